package test;

import java.util.HashMap;

import javax.naming.Context;
import javax.naming.NamingException;

/**
 * In-memory JNDI context: only String-keyed bind, lookup and unbind work. Lookup by Name returns
 * null, and every other operation throws NamingException.
 */
public class TestContext implements Context
{
    /**
     * Names are plain map keys with no parsing, so "java:comp/env/x" and "x" are unrelated
     * entries.
     */
    private HashMap cache;
    
    public TestContext()
    {
        cache = new HashMap();
    }
    
    /**
     * @param arg0 javax.naming.Name
     * @return java.lang.Object
     * @throws javax.naming.NamingException
     */
    public java.lang.Object lookup(javax.naming.Name arg0) throws javax.naming.NamingException
    {
       // Returns null for any Name and never a bound object.
       return null;
    }
    
    /**
     * Shared failure for unsupported operations. Methods that return a value still need a return
     * after this call to compile.
     */
    private void notImplemented() throws NamingException
    {
        throw new NamingException("Not implemented");
    }
  
    /**
     * @param name java.lang.String
     * @return java.lang.Object
     * @throws javax.naming.NamingException
     */
    public java.lang.Object lookup(java.lang.String name) throws javax.naming.NamingException
    {
        // An unbound name yields null rather than NameNotFoundException, so callers must check for
        // null.
        return cache.get(name);
    }
    
    /**
     * @param arg0 javax.naming.Name
     * @param arg1 java.lang.Object
     * @throws javax.naming.NamingException
     */
    public void bind(javax.naming.Name arg0, java.lang.Object arg1) throws javax.naming.NamingException
    {
       notImplemented();
    }
    
    /**
     * @param name java.lang.String
     * @param obj java.lang.Object
     * @throws javax.naming.NamingException
     */
    public void bind(java.lang.String name, java.lang.Object obj) throws javax.naming.NamingException
    {
        // Replaces an existing binding without complaint, unlike the usual bind contract, so
        // repeated setUp calls do not fail.
        cache.put(name,obj);
    }
    
    /**
     * @param arg0 javax.naming.Name
     * @param arg1 java.lang.Object
     * @throws javax.naming.NamingException
     */
    public void rebind(javax.naming.Name arg0, java.lang.Object arg1) throws javax.naming.NamingException
    {
        notImplemented();
    }
    
    /**
     * @param arg0 java.lang.String
     * @param arg1 java.lang.Object
     * @throws javax.naming.NamingException
     */
    public void rebind(java.lang.String arg0, java.lang.Object arg1) throws javax.naming.NamingException
    {
       // Not supported; bind(String, Object) already replaces existing entries.
       notImplemented();
    }
    
    /**
     * @param arg0 javax.naming.Name
     * @throws javax.naming.NamingException
     */
    public void unbind(javax.naming.Name arg0) throws javax.naming.NamingException
    {
       notImplemented();
    }
    
    /**
     * @param name java.lang.String
     * @throws javax.naming.NamingException
     */
    public void unbind(java.lang.String name) throws javax.naming.NamingException
    {
        // Removing an absent name does nothing, so tearDown can unbind names that were never
        // bound.
        cache.remove(name);
    }
    
    /**
     * @param arg0 javax.naming.Name
     * @param arg1 javax.naming.Name
     * @throws javax.naming.NamingException
     */
    public void rename(javax.naming.Name arg0, javax.naming.Name arg1) throws javax.naming.NamingException
    {
       notImplemented();
    }
    
    /**
     * @param arg0 java.lang.String
     * @param arg1 java.lang.String
     * @throws javax.naming.NamingException
     */
    public void rename(java.lang.String arg0, java.lang.String arg1) throws javax.naming.NamingException
    {
       notImplemented();
    }
    
    /**
     * @param arg0 javax.naming.Name
     * @return javax.naming.NamingEnumeration
     * @throws javax.naming.NamingException
     */
    public javax.naming.NamingEnumeration list(javax.naming.Name arg0) throws javax.naming.NamingException
    {
       notImplemented();
        // Never reached, because notImplemented always throws.
        return null;
    }
    
    /**
     * @param arg0 java.lang.String
     * @return javax.naming.NamingEnumeration
     * @throws javax.naming.NamingException
     */
    public javax.naming.NamingEnumeration list(java.lang.String arg0) throws javax.naming.NamingException
    {
       notImplemented();
        return null;
    }
    
    /**
     * @param arg0 javax.naming.Name
     * @return javax.naming.NamingEnumeration
     * @throws javax.naming.NamingException
     */
    public javax.naming.NamingEnumeration listBindings(javax.naming.Name arg0) throws javax.naming.NamingException
    {
       notImplemented();
        return null;
    }
    
    /**
     * @param arg0 java.lang.String
     * @return javax.naming.NamingEnumeration
     * @throws javax.naming.NamingException
     */
    public javax.naming.NamingEnumeration listBindings(java.lang.String arg0) throws javax.naming.NamingException
    {
        notImplemented();
        return null;
    }
    
    /**
     * @param arg0 javax.naming.Name
     * @throws javax.naming.NamingException
     */
    public void destroySubcontext(javax.naming.Name arg0) throws javax.naming.NamingException
    {
       notImplemented();
    }
    
    /**
     * @param arg0 java.lang.String
     * @throws javax.naming.NamingException
     */
    public void destroySubcontext(java.lang.String arg0) throws javax.naming.NamingException
    {
       notImplemented();
    }
    
    /**
     * @param arg0 javax.naming.Name
     * @return javax.naming.Context
     * @throws javax.naming.NamingException
     */
    public javax.naming.Context createSubcontext(javax.naming.Name arg0) throws javax.naming.NamingException
    {
       notImplemented();
        return null;
    }
    
    /**
     * @param arg0 java.lang.String
     * @return javax.naming.Context
     * @throws javax.naming.NamingException
     */
    public javax.naming.Context createSubcontext(java.lang.String arg0) throws javax.naming.NamingException
    {
        notImplemented();
        return null;
    }
    
    /**
     * @param arg0 javax.naming.Name
     * @return java.lang.Object
     * @throws javax.naming.NamingException
     */
    public java.lang.Object lookupLink(javax.naming.Name arg0) throws javax.naming.NamingException
    {
        notImplemented();
        return null;
    }
    
    /**
     * @param arg0 java.lang.String
     * @return java.lang.Object
     * @throws javax.naming.NamingException
     */
    public java.lang.Object lookupLink(java.lang.String arg0) throws javax.naming.NamingException
    {
        notImplemented();
        return null;
    }
    
    /**
     * @param arg0 javax.naming.Name
     * @return javax.naming.NameParser
     * @throws javax.naming.NamingException
     */
    public javax.naming.NameParser getNameParser(javax.naming.Name arg0) throws javax.naming.NamingException
    {
       notImplemented();
        return null;
    }
    
    /**
     * @param arg0 java.lang.String
     * @return javax.naming.NameParser
     * @throws javax.naming.NamingException
     */
    public javax.naming.NameParser getNameParser(java.lang.String arg0) throws javax.naming.NamingException
    {
        notImplemented();
        return null;
    }
    
    /**
     * @param arg0 javax.naming.Name
     * @param arg1 javax.naming.Name
     * @return javax.naming.Name
     * @throws javax.naming.NamingException
     */
    public javax.naming.Name composeName(javax.naming.Name arg0, javax.naming.Name arg1) throws javax.naming.NamingException
    {
        notImplemented();
        return null;
    }
    
    /**
     * @param arg0 java.lang.String
     * @param arg1 java.lang.String
     * @return java.lang.String
     * @throws javax.naming.NamingException
     */
    public java.lang.String composeName(java.lang.String arg0, java.lang.String arg1) throws javax.naming.NamingException
    {
        notImplemented();
        return null;
    }
    
    /**
     * @param arg0 java.lang.String
     * @param arg1 java.lang.Object
     * @return java.lang.Object
     * @throws javax.naming.NamingException
     */
    public java.lang.Object addToEnvironment(java.lang.String arg0, java.lang.Object arg1) throws javax.naming.NamingException
    {
        notImplemented();
        return null;
    }
    
    /**
     * @param arg0 java.lang.String
     * @return java.lang.Object
     * @throws javax.naming.NamingException
     */
    public java.lang.Object removeFromEnvironment(java.lang.String arg0) throws javax.naming.NamingException
    {
        notImplemented();
        return null;
    }
    
    /**
     * @return java.util.Hashtable
     * @throws javax.naming.NamingException
     */
    public java.util.Hashtable getEnvironment() throws javax.naming.NamingException
    {
        // Not supported, so no environment can be read back from this context.
        notImplemented();
        return null;
    }
    
    /**
     * @throws javax.naming.NamingException
     */
    public void close() throws javax.naming.NamingException
    {
       // Also throws, so closing an InitialContext that delegates here fails; the tests never
       // close theirs.
       notImplemented();
    }
    
    /**
     * @return java.lang.String
     * @throws javax.naming.NamingException
     */
    public java.lang.String getNameInNamespace() throws javax.naming.NamingException
    {
        notImplemented();
        return null;
    }
}
