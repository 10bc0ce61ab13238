/*
 * Drives ControllerServlet with mocked requests against an in-memory HSQLDB database, reached
 * through an Atomikos XA pool and UserTransaction that are bound in a test JNDI context, then
 * checks both the forward path and what DomainFacade finds stored. setUp binds the JNDI names,
 * primes the DAOs, lets BaseTest build the tables and only then initialises the servlet, in that
 * order. The helpers build request parameters from name and value pairs, and send keeps the
 * attributes of the latest request in a field for the assertions that follow it. The list tests
 * also drive PersonListHandler and MarriageListHandler directly to check their batches of ten
 * rows.
 */
package test.servlet;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.atomikos.icatch.jta.UserTransactionImp;
import com.atomikos.jdbc.AtomikosDataSourceBean;

import dao.DAOFactory;
import dao.MarriagesDAO;

import egov.DocumentTO;
import egov.MarriageNotFoundException;
import egov.MarriageTO;
import egov.PersonNotFoundException;
import egov.PersonTO;

import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.servlet.RequestDispatcher;
import javax.servlet.ServletContext;
import javax.servlet.ServletContextEvent;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.hsqldb.jdbc.pool.JDBCXADataSource;

import service.DomainFacade;
import service.MarriageListHandler;
import service.MarriageViewHelper;
import service.PersonListHandler;
import service.PersonViewHelper;
import service.StartupListener;

import servlet.ControllerServlet;

import test.BaseTest;
import test.resource.TestDataSource;

/**
 * Runs each job of the web application through ControllerServlet as web.xml sets it up, over an
 * XA data source on BaseTest's database and the Atomikos UserTransaction.
 */
public class ControllerTest extends BaseTest
{
    /**
     * Parameter pairs naming Ann Lee as first partner and Bob Ray as second; marriage() puts them
     * ahead of its own pairs.
     */
    private static final String[] ANN_AND_BOB = {"firstPartnerFirstName", "Ann",
        "firstPartnerLastName", "Lee", "secondPartnerFirstName", "Bob", "secondPartnerLastName", "Ray"};
    /**
     * Created on the first setUp only and then shared by every later test, so one pool serves the
     * whole class.
     */
    private static AtomikosDataSourceBean xaDataSource;
    private ControllerServlet servlet;
    /**
     * Attributes the servlet set on the most recent request sent through send; each request
     * replaces the whole map, so earlier values are lost.
     */
    private Map attributes;

    public ControllerTest(String testName)
    {
        super(testName);
    }

    public void setUp() throws Exception
    {
        // The property must be set before the first InitialContext is created, because that
        // context takes its factory class from it.
        System.setProperty("java.naming.factory.initial", "test.TestInitialContextFactory");
        if (xaDataSource == null)
        {
            // DAOTest is the same in-memory database that TestDataSource opens in testStart, so
            // both reach the same tables.
            JDBCXADataSource xa = new JDBCXADataSource();
            xa.setUrl("jdbc:hsqldb:mem:DAOTest");
            xa.setUser("sa");
            xa.setPassword("");
            xaDataSource = new AtomikosDataSourceBean();
            xaDataSource.setUniqueResourceName("ControllerTest");
            xaDataSource.setXaDataSource(xa);
            xaDataSource.setMaxPoolSize(10);
            // BaseTest creates the tables outside of a transaction.
            xaDataSource.setLocalTransactionMode(true);
        }
        Context ctx = new InitialContext();
        ctx.bind("java:comp/env/PersonsDAOClassName", "resource.PersonsDAOImp");
        ctx.bind("java:comp/env/MarriagesDAOClassName", "resource.MarriagesDAOImp");
        // Both DAO data source names point at the one XA pool, so persons and marriages live in a
        // single database.
        ctx.bind("java:comp/env/jdbc/personsDB", xaDataSource);
        ctx.bind("java:comp/env/jdbc/marriagesDB", xaDataSource);
        // UserTransactionName holds the JNDI name under which the transaction object itself is
        // bound on the next line.
        ctx.bind("java:comp/env/UserTransactionName", "java:comp/UserTransaction");
        ctx.bind("java:comp/UserTransaction", new UserTransactionImp());
        // The DAOs keep the data source they find first: the XA one, before BaseTest binds its own.
        DAOFactory.getPersonsDAO();
        super.setUp();
        // The servlet is initialised last, so it sees the bound names and the tables BaseTest has
        // prepared.
        servlet = new ControllerServlet();
        servlet.init();
    }

    /**
     * Sends one request with the given name and value pairs; returns the path it forwards to.
     */
    private String send(String... params) throws Exception
    {
        // Names and values alternate, so params needs an even length; an odd length throws
        // ArrayIndexOutOfBoundsException at params[i + 1]. A name given twice keeps its last
        // value, and a name never given reads as null, which is how send() with no pairs produces
        // a null operation.
        final Map parameters = new HashMap();
        for (int i = 0; i < params.length; i += 2)
            parameters.put(params[i], params[i + 1]);
        final Map attrs = new HashMap();
        // A one-element array lets the lambda below record the dispatcher path; it stays null if
        // the servlet never asks for a dispatcher.
        final String[] forward = new String[1];
        HttpServletRequest req = mock(HttpServletRequest.class);
        when(req.getParameter(anyString())).thenAnswer(a -> parameters.get(a.getArgument(0)));
        when(req.getParameterNames()).thenAnswer(a -> Collections.enumeration(parameters.keySet()));
        // setAttribute is stubbed to write into attrs, so the test can read what the servlet
        // handed to the page.
        doAnswer(a -> attrs.put(a.getArgument(0), a.getArgument(1))).when(req)
            .setAttribute(anyString(), any());
        when(req.getRequestDispatcher(anyString())).thenAnswer(a -> {
            forward[0] = a.getArgument(0);
            // The returned dispatcher is a bare mock, so forwarding does nothing and no JSP is
            // rendered.
            return mock(RequestDispatcher.class);
        });
        servlet.doPost(req, mock(HttpServletResponse.class));
        // Published only after doPost returns; if doPost throws, attributes keeps the map of the
        // previous request.
        attributes = attrs;
        return forward[0];
    }

    private static String[] join(String[] a, String... b)
    {
        // Concatenates a and then b, for example {"a","b"} with "c","d" gives {"a","b","c","d"},
        // so extra pairs land behind the fixed ones.
        List all = new ArrayList();
        Collections.addAll(all, a);
        Collections.addAll(all, b);
        return (String[]) all.toArray(new String[0]);
    }

    private String person(String operation, String firstName, String lastName, String... more)
        throws Exception
    {
        // The fixed pairs come first, so a name repeated in more overrides them in send's map.
        return send(join(new String[] {"operation", operation, "firstName", firstName,
            "lastName", lastName}, more));
    }

    /** Runs a marriage operation on the marriage of Ann Lee and Bob Ray. */
    private String marriage(String operation, String... more) throws Exception
    {
        // The inner join appends the operation after the four partner names, and the outer one
        // appends any extra pairs.
        return send(join(join(ANN_AND_BOB, "operation", operation), more));
    }

    private void marryAnnAndBob() throws Exception
    {
        // Both persons must exist before createMarriage, which refuses an unknown partner.
        person("createPerson", "Ann", "Lee");
        person("createPerson", "Bob", "Ray");
        assertEquals("view.jsp?page=editMarriage", marriage("createMarriage"));
    }

    private static DomainFacade facade() throws Exception
    {
        return DomainFacade.getInstance();
    }

    private MarriageTO storedMarriage() throws Exception
    {
        // The marriage is looked up through Ann's stored record, so Ann Lee must exist.
        return facade().findMarriage(facade().findPerson("Ann", "Lee"));
    }

    /** Job 1: the listener builds a new facade, which creates the missing tables. */
    public void testStartCreatesTablesAndSetsFacade() throws Exception
    {
        // The tables are dropped over a separate plain connection to the same in-memory database,
        // so the listener finds them missing.
        Connection conn = new TestDataSource("DAOTest").getConnection();
        Statement s = conn.createStatement();
        s.executeUpdate("drop table PERSONS");
        s.executeUpdate("drop table MARRIAGES");
        s.executeUpdate("drop table DOCUMENTS");
        // The facade's private static instance is cleared by reflection, so contextInitialized has
        // to build a new facade rather than return the one earlier tests left behind.
        Field instance = DomainFacade.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        ServletContext context = mock(ServletContext.class);
        new StartupListener().contextInitialized(new ServletContextEvent(context));
        verify(context).setAttribute(eq("facade"), any(DomainFacade.class));
        // Each query throws SQLException if its table was not recreated, which fails the test.
        s.executeQuery("select * from PERSONS");
        s.executeQuery("select * from MARRIAGES");
        s.executeQuery("select * from DOCUMENTS");
        conn.close();
    }

    /** Jobs 2, 3, 4, 10 and 16: the pages that need no data, and unknown operations, escaped. */
    public void testPagesAndUnknownOperation() throws Exception
    {
        assertEquals("view.jsp?page=index", send("operation", "welcome"));
        assertEquals("view.jsp?page=about", send("operation", "about"));
        assertEquals("view.jsp?page=createPerson", send("operation", "newPerson"));
        assertEquals("view.jsp?page=createMarriage", send("operation", "newMarriage"));
        // The unknown name must come back HTML-escaped in the message, with < and > turned into
        // &lt; and &gt;.
        assertEquals("error.jsp", send("operation", "<b>x"));
        assertEquals("Unknown operation: &lt;b&gt;x", attributes.get("message"));
        // With no parameters at all, the operation is null and still leads to the
        // unknown-operation page.
        assertEquals("error.jsp", send());
        assertEquals("Unknown operation: null", attributes.get("message"));
    }

    /** Job 5. */
    public void testCreatePerson() throws Exception
    {
        assertEquals("view.jsp?page=editPerson", person("createPerson", "Ann", "Lee"));
        assertEquals("Lee", ((PersonViewHelper) attributes.get("person")).getLastName());
        assertEquals("Ann", facade().findPerson("Ann", "Lee").getFirstName());
        // A second create with the same names forwards to error.jsp instead of the edit page.
        assertEquals("error.jsp", person("createPerson", "Ann", "Lee"));
        assertEquals("A person with that name already exists!", attributes.get("message"));
    }

    /** Job 6: a married and an unmarried person, and an unknown one. */
    public void testLoadPerson() throws Exception
    {
        marryAnnAndBob();
        person("createPerson", "Cid", "Moe");
        assertEquals("view.jsp?page=editPerson", person("loadPerson", "Ann", "Lee"));
        PersonViewHelper ann = (PersonViewHelper) attributes.get("person");
        assertTrue(ann.isMarried());
        assertEquals("Bob", ann.getPartnerFirstName());
        assertEquals("Ray", ann.getPartnerLastName());
        // Cid was never married, so his helper reports him as not married.
        person("loadPerson", "Cid", "Moe");
        assertFalse(((PersonViewHelper) attributes.get("person")).isMarried());
        assertEquals("error.jsp", person("loadPerson", "Zed", "Nobody"));
        assertEquals("This person does not exist", attributes.get("message"));
    }

    /** Job 7: address and sex are stored, the partner link stays. */
    public void testSavePerson() throws Exception
    {
        marryAnnAndBob();
        // The sex value Male gives isMale true and Female on the later save gives false; the
        // partner names written by createMarriage survive both saves.
        assertEquals("view.jsp?page=allPersons&batch=current",
            person("savePerson", "Ann", "Lee", "address", "Main St 1", "sex", "Male"));
        PersonTO ann = facade().findPerson("Ann", "Lee");
        assertEquals("Main St 1", ann.getAddress());
        assertTrue(ann.isMale());
        assertEquals("Bob", ann.getPartnerFirstName());
        person("savePerson", "Ann", "Lee", "address", "Main St 1", "sex", "Female");
        assertFalse(facade().findPerson("Ann", "Lee").isMale());
    }

    /** Job 8: the marriage goes too, and the partner is divorced. */
    public void testDeletePerson() throws Exception
    {
        marryAnnAndBob();
        assertEquals("view.jsp?page=allPersons&batch=current", person("deletePerson", "Ann", "Lee"));
        try
        {
            facade().findPerson("Ann", "Lee");
            fail("Person not deleted");
        } catch (PersonNotFoundException e) {}
        // Deleting Ann clears Bob's partner name and removes the marriage, so findMarriage on Bob
        // throws.
        PersonTO bob = facade().findPerson("Bob", "Ray");
        assertNull(bob.getPartnerFirstName());
        try
        {
            facade().findMarriage(bob);
            fail("Marriage not deleted");
        } catch (MarriageNotFoundException e) {}
    }

    /** Job 9: the command's batch parameter and the list handler's batch rules. */
    public void testListPersons() throws Exception
    {
        // Without a batch parameter the command forwards with batch=reset; with one, the path
        // carries no batch part.
        assertEquals("view.jsp?page=allPersons&batch=reset", send("operation", "allPersons"));
        assertEquals("view.jsp?page=allPersons", send("operation", "allPersons", "batch", "next"));
        // Twelve rows against batches of ten: reset returns 10 with more left, next returns the
        // remaining 2 starting at P10 with none left, current repeats that last batch, and reset
        // starts again at P0.
        for (int i = 0; i < 12; i++)
            person("createPerson", "P" + i, "Test");
        // A new handler's default next starts at the first row.
        assertEquals("P0", new PersonListHandler().getNextBatch()[0].getFirstName());
        PersonListHandler list = new PersonListHandler();
        list.setBatch("reset");
        assertEquals(10, list.getNextBatch().length);
        assertTrue(list.hasMore());
        list.setBatch("next");
        PersonTO[] page = list.getNextBatch();
        assertEquals(2, page.length);
        assertEquals("P10", page[0].getFirstName());
        assertFalse(list.hasMore());
        list.setBatch("current");
        assertEquals("P10", list.getNextBatch()[0].getFirstName());
        list.setBatch("reset");
        assertEquals("P0", list.getNextBatch()[0].getFirstName());
    }

    /** Job 11: an unknown partner rolls back, a first partner already married is refused. */
    public void testCreateMarriage() throws Exception
    {
        person("createPerson", "Ann", "Lee");
        person("createPerson", "Bob", "Ray");
        // No Body does not exist; the message joins that first and last name with no space, and
        // the empty marriage list shows that nothing was kept.
        assertEquals("error.jsp", send("operation", "createMarriage", "firstPartnerFirstName", "Ann",
            "firstPartnerLastName", "Lee", "secondPartnerFirstName", "No", "secondPartnerLastName", "Body"));
        assertEquals("Person not found: NoBody", attributes.get("message"));
        assertEquals(0, facade().getMarriagesBatch(0, 10).length);
        assertEquals("view.jsp?page=editMarriage", marriage("createMarriage"));
        assertEquals("Bob", ((MarriageViewHelper) attributes.get("marriage")).getSecondPartnerFirstName());
        // Creating the marriage writes each partner's first name into the other's person record.
        assertEquals("Bob", facade().findPerson("Ann", "Lee").getPartnerFirstName());
        assertEquals("Ann", facade().findPerson("Bob", "Ray").getPartnerFirstName());
        // Sending the same pair again is refused with an error.
        assertEquals("error.jsp", marriage("createMarriage"));
        assertEquals("A marriage already exists for these persons", attributes.get("message"));
    }

    /** Job 12. */
    public void testLoadMarriage() throws Exception
    {
        marryAnnAndBob();
        // Documents are sent as indexed docTypeN and docDateN pairs; with no married parameter,
        // the marriage is stored as not done.
        marriage("saveMarriage", "place", "Town Hall", "date", "2026-12-01", "docType0", "Birth",
            "docDate0", "2026-11-01");
        assertEquals("view.jsp?page=editMarriage", marriage("loadMarriage"));
        MarriageViewHelper m = (MarriageViewHelper) attributes.get("marriage");
        assertEquals("Town Hall", m.getPlace());
        assertEquals("2026-12-01", m.getDate());
        assertFalse(m.isDone());
        DocumentTO doc = (DocumentTO) m.getDocuments().next();
        assertEquals("Birth", doc.getType());
        assertEquals("2026-11-01", doc.getDeliveryDate());
        person("createPerson", "Cid", "Moe");
        person("createPerson", "Dee", "Fox");
        // Cid and Dee both exist but are not married to each other, so loading their marriage
        // fails with the not-found message.
        assertEquals("error.jsp", send("operation", "loadMarriage", "firstPartnerFirstName", "Cid",
            "firstPartnerLastName", "Moe", "secondPartnerFirstName", "Dee", "secondPartnerLastName", "Fox"));
        assertEquals("The requested marriage could not be found", attributes.get("message"));
    }

    /** Job 13: a document row with an empty type is skipped. */
    public void testSaveMarriage() throws Exception
    {
        marryAnnAndBob();
        // married=on marks the marriage as done; row 1 has an empty type and is dropped, which
        // leaves two documents.
        assertEquals("view.jsp?page=allMarriages&batch=current", marriage("saveMarriage",
            "place", "Town Hall", "date", "2026-12-01", "married", "on",
            "docType0", "Birth", "docDate0", "2026-11-01", "docType1", "", "docDate1", "",
            "docType2", "Passport", "docDate2", "2026-11-02"));
        MarriageTO m = storedMarriage();
        assertEquals("Town Hall", m.getPlace());
        assertEquals("2026-12-01", m.getDate());
        assertTrue(m.isDone());
        List types = new ArrayList();
        for (Iterator docs = m.getDocuments().iterator(); docs.hasNext();)
            types.add(((DocumentTO) docs.next()).getType());
        // Sorted so the check does not depend on the order in which the documents come back.
        Collections.sort(types);
        assertEquals("[Birth, Passport]", types.toString());
        // Saving again without the married parameter clears the done flag.
        marriage("saveMarriage", "place", "Town Hall", "date", "2026-12-01");
        assertFalse(storedMarriage().isDone());
    }

    /** Job 14: both partners are divorced. */
    public void testDeleteMarriage() throws Exception
    {
        marryAnnAndBob();
        assertEquals("view.jsp?page=allMarriages&batch=current", marriage("deleteMarriage"));
        assertEquals(0, facade().getMarriagesBatch(0, 10).length);
        assertNull(facade().findPerson("Ann", "Lee").getPartnerFirstName());
        assertNull(facade().findPerson("Bob", "Ray").getPartnerFirstName());
    }

    /** Job 15: the command's batch parameter and the list handler's batch rules. */
    public void testListMarriages() throws Exception
    {
        assertEquals("view.jsp?page=allMarriages&batch=reset", send("operation", "allMarriages"));
        assertEquals("view.jsp?page=allMarriages", send("operation", "allMarriages", "batch", "current"));
        // Marriages are inserted directly through the DAO, with no person records, so only the
        // marriage table fills; the third constructor argument is what getFirstPartnerFirstName
        // returns.
        MarriagesDAO dao = DAOFactory.getMarriagesDAO();
        for (int i = 0; i < 11; i++)
            dao.insertMarriage(new MarriageTO("PLACE", "DATE", "A" + i, "B", "C" + i, "D"));
        // A new handler returns the first row without being reset first.
        assertEquals("A0", new MarriageListHandler().getNextBatch()[0].getFirstPartnerFirstName());
        // Eleven rows: reset gives 10 with more left, next gives the single row A10 with none
        // left, and current returns that same one-row batch again.
        MarriageListHandler list = new MarriageListHandler();
        list.setBatch("reset");
        assertEquals(10, list.getNextBatch().length);
        assertTrue(list.hasMore());
        list.setBatch("next");
        assertEquals("A10", list.getNextBatch()[0].getFirstPartnerFirstName());
        assertFalse(list.hasMore());
        list.setBatch("current");
        assertEquals(1, list.getNextBatch().length);
    }
}
