/*
 * Hands every InitialContext the same TestContext, created once when the class loads, so names
 * bound in setUp stay visible to later lookups.
 */
package test;

import javax.naming.Context;
import javax.naming.spi.InitialContextFactory;

public class TestInitialContextFactory implements InitialContextFactory
{
    private static Context ctx;
    
    static
    {
        ctx = new TestContext();
    }
    /**
     * @param arg0 java.util.Hashtable
     * @return javax.naming.Context
     * @throws javax.naming.NamingException
     */
    public javax.naming.Context getInitialContext(java.util.Hashtable arg0) throws javax.naming.NamingException
    {
        return ctx;
    }
}
