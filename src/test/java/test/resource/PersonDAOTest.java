/*
 * Checks PersonsDAO against the shared test database. testBasic takes one person through a failed
 * lookup, an insert, a rejected duplicate, an address update and removal. The two batch tests load
 * ten generated persons with insertBatch and check the result sizes of getPersonsBatch at and
 * beyond the end of the table.
 */
package test.resource;

import dao.DAOFactory;
import dao.DuplicateInsertException;
import dao.NotFoundException;
import dao.PersonsDAO;

import egov.PersonTO;

import junit.framework.Assert;
import junit.framework.TestSuite;

import test.BaseTest;

public class PersonDAOTest extends BaseTest
{
    private PersonsDAO dao;
   
    public PersonDAOTest(String testName)
    {
        super(testName);
    }
    
    /**
     * Inserts persons 0 to nrPersons-1 named like fName3 name3 with address ADDRESS3. Even indices
     * are male, so index 3 is female.
     */
    private void insertBatch(int nrPersons) throws Exception
    {
	for (int i = 0; i < nrPersons; i++)
	{
	    String fName = "fName" + i;
	    String name = "name" + i;
	    boolean male = ((i % 2) == 0);
	    String address = "ADDRESS" + i;
	    PersonTO p = new PersonTO(fName,name,male);
	    p.setAddress(address);
	    dao.insertPerson(p);
	}
    }
    
    /**
     * @throws java.lang.Exception
     */
    public void setUp() throws Exception
    {
	super.setUp();
        dao = DAOFactory.getPersonsDAO();
    }
    
    public void testBasic() throws Exception
    {
        PersonTO p1 = new PersonTO("A","B",true);
        // A partner first name without a last name must still read back.
        p1.setPartnerFirstName("C");
	PersonTO p = null;
        
        try
        {
            dao.findPerson("A","B");
            Assert.fail("Person already in DB before first insert");
        } catch (NotFoundException e) {}

        // The second insert of the same names must throw DuplicateInsertException, otherwise fail
        // is reached.
        dao.insertPerson(p1);
        try
        {
            dao.insertPerson(p1);
            Assert.fail("Duplicate inserts allowed?");
        } catch (DuplicateInsertException e) {}

        p = dao.findPerson("A","B");
        p.setAddress("ADDRESS");
        dao.updatePerson(p);
        p = dao.findPerson("A","B");
        Assert.assertEquals("ADDRESS",p.getAddress());
        // Only a partner first name was set before insert, so the partner last name has to come
        // back null.
        Assert.assertNull(p.getPartnerLastName());
        
        dao.removePerson(p);
        try
        {
            dao.findPerson("A","B");
            Assert.fail("Person exists after remove?");
        } catch (NotFoundException e) {}
    }
    
    public void testOversizedBatch() throws Exception
    {
	insertBatch(10);
	
	// The test treats the arguments as start index and size. With ten rows, start 0 fills all 6,
	// start 6 leaves only 4, and start 10 is past the end and must give an empty array.
	PersonTO[] batch = dao.getPersonsBatch(0,6);
	Assert.assertTrue(batch.length == 6);
	batch = dao.getPersonsBatch(6,6);
	Assert.assertTrue(batch.length == 4);
	batch = dao.getPersonsBatch(10,6);
	Assert.assertTrue(batch.length == 0);	
    }
    
    public void testUndersizedBatch() throws Exception
    {
	insertBatch(10);
	
	// A size larger than the table returns just the 10 rows present. BaseTest.setUp drops the
	// tables first, so no rows from other tests are counted.
	PersonTO[] batch = dao.getPersonsBatch(0,15);
	Assert.assertTrue(batch.length == 10);
    }
    
   /**
     * @return junit.framework.TestSuite
     */
    public static TestSuite suite() 
    {
        Class c = null;
        
        try
        {
            c = Class.forName("test.resource.PersonDAOTest");
        } catch (java.lang.ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
         
	return new TestSuite(c);
    }
}
