/*
 * Checks MarriagesDAO against the shared test database. The test inserts a marriage, repeats the
 * insert, looks the marriage up by either partner's names and reads back an updated date. After
 * removal, the lookup must throw NotFoundException.
 */
package test.resource;

import dao.DAOFactory;
import dao.DuplicateInsertException;
import dao.MarriagesDAO;
import dao.NotFoundException;

import egov.MarriageTO;

import junit.framework.Assert;
import junit.framework.TestSuite;

import test.BaseTest;

public class MarriageDAOTest extends BaseTest
{
    private MarriagesDAO dao;
    
    public MarriageDAOTest(String testName)
    {
	super(testName);
    }
    
    /**
     * @throws java.lang.Exception
     */
    public void setUp() throws Exception
    {
	super.setUp();
        // Fetched after super.setUp, which has bound the class name and data source and
        // initialised the DAO.
        dao = DAOFactory.getMarriagesDAO();
    }
    
    public void testBasic() throws Exception
    {
        MarriageTO m;
        
        m = new MarriageTO("PLACE","DATE","A","B","C","D");
        m.setDate("DATE");
        dao.insertMarriage(m);
        // The repeated insert passes whether or not it throws DuplicateInsertException, because no
        // fail call follows it.
        try
        {
            dao.insertMarriage(m);
        } catch (DuplicateInsertException e) {}
        m = dao.findMarriage("A","B");
        if (m == null)
            Assert.fail("Marriage not retrieved on first partner");
        m = dao.findMarriage("C","D");
        if (m == null)
            Assert.fail("Marriage not retrieved on second partner");
        // The record found through the second partner is changed and then read back through the
        // first, so both lookups must reach the same stored marriage.
        m.setDate("DATE2");
        dao.updateMarriage(m);
        m = dao.findMarriage("A","B");
        Assert.assertEquals(m.getDate(),"DATE2");
        dao.removeMarriage(m);
        try
        {
            m = dao.findMarriage("A","B");
            Assert.fail("removeMarriage does not work");
        } catch (NotFoundException e) {}
    }
    
   /**
     * @return junit.framework.TestSuite
     */
    public static TestSuite suite() 
    {
        Class c = null;
        
        try
        {
            c = Class.forName("test.resource.MarriageDAOTest");
        } catch (java.lang.ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
         
	return new TestSuite(c);
    }
}
