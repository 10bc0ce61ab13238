package test.resource;

import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.logging.Logger;

import javax.naming.NamingException;
import javax.naming.Reference;
import javax.naming.Referenceable;
import javax.naming.StringRefAddr;
import javax.sql.DataSource;

/**
 * Opens a new HSQLDB connection on every call, with no pooling. It is Referenceable so it
 * can be stored as a Reference and rebuilt by TestDataSourceObjectFactory.
 */
public class TestDataSource implements DataSource, Referenceable
{
    private String dbName;
    
    /**
     * @param dbName name of the in-memory HSQLDB database
     */
    public TestDataSource(String dbName)
    {
        this.dbName = dbName;
    }
    
    /**
     * @return java.sql.Connection
     * @throws java.sql.SQLException
     */
    public Connection getConnection() throws SQLException
    {
        // The driver is loaded on each call, and loading it again is harmless. A missing driver
        // surfaces as SQLException, so callers handle one exception type.
        try
        {
            //
            // Hard code the driver here
            //
            Class.forName("org.hsqldb.jdbc.JDBCDriver");
        } catch (Exception e)
        {
            e.printStackTrace();
            throw new SQLException(e.getMessage());
        }
        // For example, dbName "DAOTest" gives jdbc:hsqldb:mem:DAOTest, opened as user sa.
        return DriverManager.getConnection("jdbc:hsqldb:mem:" + dbName,"sa","");
    }
    
    /**
     * @param arg0 java.lang.String
     * @param arg1 java.lang.String
     * @return java.sql.Connection
     * @throws java.sql.SQLException
     */
    public Connection getConnection(String arg0, String arg1) throws SQLException
    {
       // Credentials cannot be chosen; only the no-argument form connects.
       throw new SQLException("Not implemented");
    }
    
    /**
     * @return java.io.PrintWriter
     * @throws java.sql.SQLException
     */
    public PrintWriter getLogWriter() throws SQLException
    {
       throw new SQLException("Not implemented");
    }
    
    /**
     * @param arg0 java.io.PrintWriter
     * @throws java.sql.SQLException
     */
    public void setLogWriter(PrintWriter arg0) throws SQLException
    {
       throw new SQLException("Not implemented");
    }
    
    /**
     * @param arg0 int
     * @throws java.sql.SQLException
     */
    public void setLoginTimeout(int arg0) throws SQLException
    {
	throw new SQLException("Not implemented");
    }

    /**
     * @return int
     * @throws java.sql.SQLException
     */
    public int getLoginTimeout() throws SQLException
    {
        // 0 means no timeout is set, so this returns normally even though the setter throws.
        return 0;
    }

    public Logger getParentLogger() throws SQLFeatureNotSupportedException
    {
        throw new SQLFeatureNotSupportedException("Not implemented");
    }

    public <T> T unwrap(Class<T> iface) throws SQLException
    {
        throw new SQLException("Not implemented");
    }

    public boolean isWrapperFor(Class<?> iface) throws SQLException
    {
        // Wraps nothing, so this is false for every interface.
        return false;
    }
    
    /**
     * @return javax.naming.Reference
     * @throws javax.naming.NamingException
     */
    public Reference getReference() throws NamingException
    {
	// The class name and the "dbName" address must match what TestDataSourceObjectFactory checks
	// and reads; renaming either side breaks the rebuild.
	String name = getClass().getName();
	StringRefAddr addr = new StringRefAddr("dbName",dbName);
	Reference ref = new Reference(name,addr,TestDataSourceObjectFactory.class.getName(),null);

	return ref;
    }
}
