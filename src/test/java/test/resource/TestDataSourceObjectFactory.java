/*
 * Rebuilds a TestDataSource from the Reference made by TestDataSource.getReference, reading the
 * database name from its dbName address. Anything else yields null, which JNDI takes as this
 * factory declining the object.
 */
package test.resource;

import javax.naming.RefAddr;
import javax.naming.Reference;
import javax.naming.spi.ObjectFactory;

public class TestDataSourceObjectFactory implements ObjectFactory
{
    /**
     * @param obj java.lang.Object
     * @param arg1 javax.naming.Name
     * @param arg2 javax.naming.Context
     * @param arg3 java.util.Hashtable
     * @return java.lang.Object
     * @throws java.lang.Exception
     */
    public java.lang.Object getObjectInstance(java.lang.Object obj, javax.naming.Name arg1, javax.naming.Context arg2, java.util.Hashtable arg3) throws java.lang.Exception
    {
	if (obj == null || !(obj instanceof Reference))
	    return null;
	
	Reference ref = (Reference) obj;

	// The class name must match exactly, so a reference to any other class is declined.
	if (!ref.getClassName().equals("test.resource.TestDataSource"))
	    return null;
	RefAddr addr = ref.get("dbName");

	// For example, dbName DAOTest gives a data source that opens jdbc:hsqldb:mem:DAOTest.
	String dbName = (String) addr.getContent();

	return new TestDataSource(dbName);
    }
}
