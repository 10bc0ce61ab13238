/*
 * Builds one JUnit suite from the domain test and both DAO tests, so a single runner executes all
 * three test classes together.
 */
package test;

import junit.framework.TestSuite;

public class AllTests extends TestSuite
{

    public AllTests()
    {
        
    }
    
    public static TestSuite suite()
    {
        TestSuite ret = new TestSuite();

	ret.addTestSuite(test.domain.DomainTest.class);
	ret.addTestSuite(test.resource.MarriageDAOTest.class);
	ret.addTestSuite(test.resource.PersonDAOTest.class);

        return ret;
    }
}
