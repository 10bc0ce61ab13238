/*
 * Stores and reads person records in one relational table, PERSONS, through JDBC, using a
 * DataSource looked up once in the constructor. Each public method opens its own connection, runs
 * one prepared statement built from the SQL strings in the fields, and closes the connection in
 * finally, so no connection state is shared between calls. Rows are keyed by first and last name.
 * Sex is stored as the text MALE or FEMALE, and a missing partner as the text NULL;
 * loadFromCurrentRow turns a row back into a PersonTO. Database errors are rethrown as
 * DAOException with the original message, while findPerson and updatePerson report an absent row
 * as NotFoundException.
 */
package resource;

import dao.DAOException;
import dao.DuplicateInsertException;
import dao.NotFoundException;
import dao.PersonsDAO;

import egov.PersonTO;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import javax.sql.DataSource;

import util.ServiceLocator;

public class PersonsDAOImp implements PersonsDAO {
    /**
     * Looked up once in the constructor; every method takes a fresh connection from it per call.
     */
    private DataSource ds;
    /**
     * Probe query for initialized: only whether it runs matters, not what it returns.
     */
    private String tester = "select * from PERSONS";
    /**
     * Every column is text, so sex and the missing-partner marker are stored as the strings MALE,
     * FEMALE and NULL.
     */
    private String createPersons = "create table PERSONS ( "
	    + "FIRST_NAME " + "VARCHAR(100), " + "LAST_NAME "
	    + "VARCHAR(100),"	    
	    + "ADDRESS VARCHAR(100), "
	    + "MALE VARCHAR(20) , "	    
	    + "PARTNER_FIRST_NAME VARCHAR(100), "
	    + "PARTNER_LAST_NAME VARCHAR(100) "
	    + ")";
private String inserter = "insert into PERSONS ( "
	    + "FIRST_NAME, "	  
	    + "LAST_NAME , "
	    + "ADDRESS , "	  
	    + "MALE , "	    
	    + "PARTNER_FIRST_NAME , "
	    + "PARTNER_LAST_NAME"
	    + " )  values ( ? , ? , ? , ? , ? , ? )";
    
    /**
     * The two name columns are only matched, never set, so an update cannot rename a person;
     * parameters 1 to 4 are the new values and 5 and 6 the key.
     */
    private String updater = "update PERSONS set " + "ADDRESS = ? , "
	    + "MALE = ? ,  "
	    + "PARTNER_FIRST_NAME = ? , "
	    + "PARTNER_LAST_NAME = ? "
	    + "where FIRST_NAME = ? and LAST_NAME = ?";
    
    
    private String deleter = "delete from PERSONS where FIRST_NAME = ? and "
	    + "LAST_NAME = ?";
 /**
  * Column order here is the order loadFromCurrentRow reads by index 1 to 6; allLoader keeps the
  * same order.
  */
 private String loader = "select "
	    + "FIRST_NAME , " 
	    + "LAST_NAME , " 
	    + "ADDRESS, "
	    + "MALE, "
	    + "PARTNER_FIRST_NAME, "
	    + "PARTNER_LAST_NAME "
	    +" from PERSONS "	    
	    + "where FIRST_NAME = ? and "
	    + "LAST_NAME = ?";
    
    
    private String allLoader = "select "
	    + "FIRST_NAME, "
	    + "LAST_NAME, "
	    + "ADDRESS , "
	    + "MALE , "
	    + "PARTNER_FIRST_NAME, "
	    + "PARTNER_LAST_NAME "
	    + "from PERSONS";
	    

    /**
     * Constructs a PersonsDAOImp object.
     * 
     * @exception DAOException
     *                if service locator cannot be found
     */
    
    public PersonsDAOImp() throws DAOException {
	// Any failure of the lookup, including getting the locator itself, becomes a DAOException
	// carrying the original message.
	try {
	    ServiceLocator locator = ServiceLocator.getInstance();
	    ds = locator.getDataSource("java:comp/env/jdbc/personsDB");
	} catch (Exception e) {
	    e.printStackTrace();
	    throw new DAOException(e.getMessage());
	}
    }

    /**
     * Safe closing of connection.
     */
    
    private void closeConnection(Connection connection) throws DAOException {
	// Null occurs when getConnection failed before the variable was assigned, since callers pass
	// it from their finally blocks.
	if (connection != null) {
	    try {
		connection.close();
	    } catch (Exception e) {
		throw new DAOException(e.getMessage());
	    }
	}
    }

   
    /**
    Loads the PersonTO at the current row of the passed ResultSet.
     * @param rs The ResultSet
     * @return The PersonTO from the current row.
     * @throws SQLException if a DB error occures.
     */
   
    private PersonTO loadFromCurrentRow(ResultSet rs,Connection conn ) throws SQLException{
	String firstName=rs.getString(1);
	String lastName=rs.getString(2);
	String address=rs.getString(3);
	// Any text other than MALE, including FEMALE, reads back as female.
	boolean male=rs.getString(4).equals("MALE");
	String partnerFirstName=rs.getString(5);
	String partnerLastName=rs.getString(6);
	PersonTO ret = new PersonTO(firstName, lastName, male);
	ret.setAddress(address);
	// "NULL" marks a missing partner
	if (!partnerFirstName.equals("NULL"))
	    ret.setPartnerFirstName(partnerFirstName);
	else ret.setPartnerFirstName(null);
	// Same rule as for the first name: the column must not be SQL NULL. The marker reads back as
	// null.
	if (!partnerLastName.equals("NULL"))
	    ret.setPartnerLastName(partnerLastName);
	else ret.setPartnerLastName(null);
        return ret;
       
    }
    
    
    
    /**
     * @see PersonsDAO#insertPerson(PersonTO p)
     */
    public void insertPerson(PersonTO p) throws DAOException {
	Connection conn = null;

	// Check if person already exists

	try {

	    // Used only as an existence test: a normal return means the name is taken, while
	    // NotFoundException sends control to the insert branch below. Other DAOExceptions from the
	    // lookup are not caught here and propagate.
	    findPerson(p.getFirstName(), p.getName());
	    // throw exception if exists
	    throw new DuplicateInsertException("Person already exists: " + p.getFirstName() + p.getName());
	}
	// insert only if not found.

	catch (NotFoundException e) {
	    try {
		conn = ds.getConnection();
		// Parameter indexes follow the column list of inserter.
		PreparedStatement ps = conn.prepareStatement(inserter);
		// execute SQL-INSERT statement
		ps.setString(1, p.getFirstName());
		ps.setString(2, p.getName());
		ps.setString(3, p.getAddress());
		String male = "";
		if (p.isMale())
		    male = "MALE";
		else
		    male = "FEMALE";
		ps.setString(4, male);
		// The partner last name is taken only when the partner first name is non-null. Otherwise
		// both columns get the NULL marker, and so does a null last name.
		String partnerFirstName = "NULL";
		String partnerLastName = "NULL";
		if (p.getPartnerFirstName()!=null) {
		    partnerFirstName = p.getPartnerFirstName();
		    if (p.getPartnerLastName()!=null) partnerLastName = p.getPartnerLastName();
		} 
		ps.setString(5, partnerFirstName);
		ps.setString(6, partnerLastName);
		ps.executeUpdate();
		ps.close();
	    } catch (Exception e1) {
		throw new DAOException(e1.getMessage());
	    } finally {
		closeConnection(conn);
	    }
	}
    }

    /**
     * @see PersonsDAO#removePerson(PersonTO)
     */
    public void removePerson(PersonTO p) throws DAOException {
	Connection conn = null;
	try {
	    conn = ds.getConnection();
	    PreparedStatement ps = conn.prepareStatement(deleter);
	    // execute SQL-DELETE statement
	    ps.setString(1, p.getFirstName());
	    // Rows are matched on both names only; deleting a name that is not stored changes nothing
	    // and raises no error.
	    ps.setString(2, p.getName());	    
	    ps.executeUpdate();
	    ps.close();
	} catch (Exception e) {
	    throw new DAOException(e.getMessage());
	} finally {
	    closeConnection(conn);
	}
    }

    /**
     * @see PersonsDAO#findPerson(String,String)
     */
    public PersonTO findPerson(String firstName, String lastName)
	    throws DAOException {
	PersonTO ret = null;
	Connection conn = null;
	try {
	    conn = ds.getConnection();
	    PreparedStatement ps = conn.prepareStatement(loader);
	    ps.setString(1, firstName);
	    ps.setString(2, lastName);
	   
	    ResultSet rs = ps.executeQuery();
	    if (rs.next()) {
		
		// If several rows share the name, only the first one returned is read.
		ret = loadFromCurrentRow(rs,conn);
	    }
	    rs.close();
	    ps.close();
	} catch (Exception e) {
	    throw new DAOException(e.getMessage());
        } finally {
	    closeConnection(conn);
	}
	// Thrown after the try so the catch above does not rewrap it as a plain DAOException;
	// insertPerson relies on getting the NotFoundException type.
	if (ret == null) {
	    throw new NotFoundException("Person not found: " + firstName + lastName);
	} else
	    return ret;
    }

    /**
     * @see PersonsDAO#updatePerson(PersonTO)
     */
    public void updatePerson(PersonTO p) throws DAOException {
	Connection conn = null;
	int count = 0;
	try {
	    conn = ds.getConnection();
	    PreparedStatement ps = conn.prepareStatement(updater);
	    String firstName = p.getFirstName();
	    String lastName = p.getName();
	    String address = p.getAddress();	    
	    String partnerFirstName = "NULL";
	    String partnerLastName = "NULL";
	    if (p.getPartnerFirstName()!=null) {
		partnerFirstName = p.getPartnerFirstName();
		if (p.getPartnerLastName()!=null) partnerLastName = p.getPartnerLastName();
	    } 
	    ps.setString(1, address);
	    String male = "FEMALE";
	    if (p.isMale()) male = "MALE";
	    ps.setString(2, male );	    
	    ps.setString(3, partnerFirstName);
	    ps.setString(4, partnerLastName);
	    ps.setString(5, firstName);
	    ps.setString(6, lastName);
	    count = ps.executeUpdate();
	    ps.close();
	} catch (Exception e) {
	    throw new DAOException(e.getMessage());
	} finally {
	    closeConnection(conn);
	}
	// count is the number of rows changed, and zero means no row had this first and last name. It
	// is thrown outside the try for the same reason as in findPerson.
	if (count == 0)
	    throw new NotFoundException(p.getFirstName() + p.getName());
    }

    /**
     * @see PersonsDAO#getPersonsBatch(int,int)
     */
    public PersonTO[] getPersonsBatch(int from, int size) throws DAOException {
	PersonTO[] ret = new PersonTO[] {};
	Connection conn = null;
	ArrayList list = new ArrayList();
	try {
	    conn = ds.getConnection();
	    PreparedStatement ps = conn.prepareStatement(allLoader);
	    // All rows are read and paging is done in Java. The query has no ORDER BY, so positions
	    // follow the order in which the database returns rows.
	    ResultSet rs = ps.executeQuery();

	    int count = 0;
	    // iterate through the result set and build PersonTO objects
	    while (rs.next()) {	
		// Keeps rows whose zero-based position is in [from, from + size): from 10 and size 10
		// keeps positions 10 to 19, and a zero or negative size keeps none.
		if (count >= from && count < from + size)
		    list.add(loadFromCurrentRow(rs,conn));
		count++;
		}
	    ps.close();
	} catch (Exception e) {
	    throw new DAOException(e.getMessage());
	} finally {
	    closeConnection(conn);
	}
	// With no rows kept, the result is an empty array, never null.
	ret = (PersonTO[]) list.toArray(ret);
	return ret;
    }

    /**
     * @see PersonsDAO#initialized()
     */
    public boolean initialized() throws DAOException {
	boolean ret = true;
	Connection conn = null;
	try {
	    conn = ds.getConnection();
	    PreparedStatement ps = null;
	    // The inner catch separates a failing probe, taken to mean the table is missing, from
	    // connection errors, which the outer catch turns into DAOException.
	    try {
		ps = conn.prepareStatement(tester);
		ps.executeQuery();
	    } catch (SQLException notInited) {
		notInited.printStackTrace();
		ret = false; 
	    }
	    if (ps != null)
		ps.close();
	} catch (SQLException e) {
	    throw new DAOException(e.getMessage());
	} finally {
	    closeConnection(conn);
	}
	return ret;
    }

    /**
     * @see PersonsDAO#init()
     */
    public void init() throws DAOException {
	Connection conn = null;
	try {
	    conn = ds.getConnection();
	    // DomainFacade calls this only when initialized returned false, inside its startup
	    // transaction.
	    PreparedStatement ps = conn.prepareStatement(createPersons);
	    ps.executeUpdate();
	    ps.close();
	} catch (SQLException e) {
	    throw new DAOException(e.getMessage());
	} finally {
	    closeConnection(conn);
	}
    }
}
