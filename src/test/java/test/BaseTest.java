/*
 * Gives each database test a fresh environment. setUp points JNDI at the test context factory,
 * binds the two DAO class names and one shared in-memory data source under both database names,
 * drops any leftover tables, then initialises both DAOs. tearDown removes those four bindings and
 * drops the three tables again. Subclasses call super.setUp first and only then fetch their DAO
 * from DAOFactory.
 */
package test;

import dao.DAOFactory;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

import javax.naming.Context;
import javax.naming.InitialContext;

import junit.framework.TestCase;

import test.resource.TestDataSource;

public abstract class BaseTest extends TestCase
{
    private final static String createPersons = "create table PERSONS ( " +
        "FIRST_NAME VARCHAR(100), LAST_NAME VARCHAR(100)," + 
	"ADDRESS VARCHAR(100), MALE BIT, PARTNER_FIRST_NAME VARCHAR(100), " +
	"PARTNER_LAST_NAME VARCHAR(100) )";

    private final static String createMarriages = "create table MARRIAGES ( " +
        "FIRST_NAME1 VARCHAR(100), LAST_NAME1 VARCHAR(100),FIRST_NAME2 VARCHAR(100), " +
	"LAST_NAME2 VARCHAR(100), PLACE VARCHAR(100), DATE VARCHAR(100), DONE BIT )";

    private final static String createDocuments = "create table DOCUMENTS ( " +
        "FIRST_NAME1 VARCHAR(100), LAST_NAME1 VARCHAR(100)," +
	"FIRST_NAME2 VARCHAR(100), LAST_NAME2 VARCHAR(100), TYPE VARCHAR(100), DATE VARCHAR(100))";

    private final static String deletePersons = "drop table PERSONS";
    private final static String deleteMarriages = "drop table MARRIAGES";
    private final static String deleteDocuments = "drop table DOCUMENTS";

    /**
     * Kept from setUp so tearDown can reach the same database after the JNDI names are gone.
     */
    private TestDataSource ds;

    public BaseTest(String testName)
    {
	super(testName);
    }
    
    /**
     * @throws java.lang.Exception
     */
    public void setUp() throws Exception
    {
        //
        // Bind the context factory to the "standard" one so that we can pick up the environment
        //
        System.setProperty("java.naming.factory.initial","test.TestInitialContextFactory");
        //
        // Fake up the environment
        //
        Context ctx = new InitialContext();
        // The implementation class names are bound as plain strings before the DAOs are fetched
        // and initialised at the end of setUp.
        ctx.bind("java:comp/env/PersonsDAOClassName","resource.PersonsDAOImp");
        ctx.bind("java:comp/env/MarriagesDAOClassName","resource.MarriagesDAOImp");
        //
        // Set up a data source for both PERSONS and MARRIAGES
        //
        ds = new TestDataSource("DAOTest");
	// Both names point at the same TestDataSource object, so persons and marriages share one
	// in-memory database named DAOTest.
	ctx.bind("java:comp/env/jdbc/personsDB",ds);
	ctx.bind("java:comp/env/jdbc/marriagesDB",ds);
        //
        // For safety, drop the tables _and_ ignore the exceptions
        //
        Connection conn = ds.getConnection();
        Statement statement = conn.createStatement();
	// Each drop has its own try, so a table that does not exist fails only that statement and the
	// remaining drops still run.
	try
	{
	    statement.executeUpdate(deletePersons);
	} catch (SQLException e) {}
	try
	{
	    statement.executeUpdate(deleteMarriages);
	} catch (SQLException e) {}
	try
	{
	    statement.executeUpdate(deleteDocuments);
	} catch (SQLException e) {}
        statement.close();
	conn.close();
        //
        // Init the DAOs
        //
        DAOFactory.getPersonsDAO().init();
        DAOFactory.getMarriagesDAO().init();
    }

    /**
     * @throws java.lang.Exception
     */
    public void tearDown() throws Exception
    {
        //
        // Clean out the environment
        //
        Context ctx = new InitialContext();
        // TestContext is one static instance shared by every test, so these names are removed to
        // keep one test's bindings out of the next.
        ctx.unbind("java:comp/env/PersonsDAOClassName");
        ctx.unbind("java:comp/env/MarriagesDAOClassName");
        ctx.unbind("java:comp/env/jdbc/personsDB");
        ctx.unbind("java:comp/env/jdbc/marriagesDB");
	//
	// Delete the tables; exceptions are passed on
	//
	Connection conn = ds.getConnection();
	Statement s = conn.createStatement();
	s.executeUpdate(deletePersons);
	s.executeUpdate(deleteMarriages);
	s.executeUpdate(deleteDocuments);
	s.close();
	conn.close();
    }

}
