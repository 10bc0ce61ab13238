/*
 * Exercises the Person and Marriage domain objects against the shared test database. A lookup on
 * the empty table must fail. Two persons are then created, one is changed and read back, and a
 * marriage joins them. Deleting one partner must remove the marriage and clear the other partner's
 * last-name link.
 */
package test.domain;

import egov.Marriage;
import egov.MarriageNotFoundException;
import egov.MarriageTO;
import egov.Person;
import egov.PersonNotFoundException;
import egov.PersonTO;

import junit.framework.Assert;
import junit.framework.TestSuite;

import test.BaseTest;

public class DomainTest extends BaseTest
{
    private PersonTO pto1;
    private PersonTO pto2;
    
    /**
     * @throws java.lang.Exception
     */
    public void setUp() throws Exception
    {
        pto1 = new PersonTO("A","B",true);
        pto1.setAddress("ADDRESS");
        pto2 = new PersonTO("C","D",false);
        pto2.setAddress("ADDRESS");
        
	super.setUp();

    }
    
    public DomainTest(String testName)
    {
	super(testName);
    }

    public void testBasic() throws Exception
    {
	Person p1;
        Person p2;
        MarriageTO mto;
        Marriage m;
        
        try
        {
            p1 = Person.findPerson("A","B");
            Assert.fail("Found nonexisting person?");
        } catch (PersonNotFoundException e) {}
        p1 = Person.createPerson(pto1);
        p2 = Person.createPerson(pto2);
        p1 = Person.findPerson("A","B");
        Assert.assertEquals("A",p1.getFirstName());
        Assert.assertEquals("B",p1.getName());
        // The address is changed on the transfer object and pushed through setPersonTO, and the
        // fresh findPerson checks that the change was stored, not just held in p1.
        pto1.setAddress("ADDRESS2");
        p1.setPersonTO(pto1);
        p1 = Person.findPerson("A","B");
        Assert.assertEquals("ADDRESS2",p1.getPersonTO().getAddress());
        
        // Arguments are place, date, then the first and last names of each partner. The two
        // lookups that follow check that either partner finds the marriage.
        mto = new MarriageTO("PLACE","DATE","A","B","C","D");
        m = Marriage.createMarriage(mto);
        m = Marriage.findMarriage("A","B");
        m = Marriage.findMarriage("C","D");

        // Deleting A B must cascade: the marriage lookup by A B has to throw, and C D must read
        // back with a null partner last name.
        p1.delete();
        try
        {
            m = Marriage.findMarriage("A","B");
            Assert.fail("Marriage not deleted");
        } catch (MarriageNotFoundException e) {}
        p2 = Person.findPerson("C","D");
        Assert.assertNull(p2.getPersonTO().getPartnerLastName());
    }
    
    /**
     * @return junit.framework.TestSuite
     */
    public static TestSuite suite() 
    {
        Class c = null;
        
        try
        {
            c = Class.forName("test.domain.DomainTest");
        } catch (java.lang.ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
         
	return new TestSuite(c);
    }
}
