/*
 * Stores marriages and their documents in two SQL tables, reached through a DataSource looked up
 * by JNDI name, using plain JDBC statements. Each public method opens its own connection and
 * closes it in a finally block through closeConnection. Rows are matched by partner names, and
 * every DOCUMENTS row repeats its marriage's four names to tie it to that marriage. init creates
 * both tables and initialized probes for MARRIAGES; the tables must exist before the other methods
 * can work. Updates are carried out as a remove followed by an insert.
 */
package resource;

import dao.DAOException;
import dao.DAOFactory;
import dao.DuplicateInsertException;
import dao.MarriagesDAO;
import dao.NotFoundException;
import dao.PersonsDAO;

import egov.DocumentTO;
import egov.MarriageTO;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;

import javax.sql.DataSource;

import util.ServiceLocator;

public class MarriagesDAOImp implements MarriagesDAO {
	
	private DataSource ds; 
	private PersonsDAO personsDAO;
	
	/**
	 * Default constructor. Obtains the datasource for databases through the service locator.
	 */
	public MarriagesDAOImp() throws DAOException {
		// Any lookup failure is printed and rethrown as DAOException, which surfaces as a failure
		// of DAOFactory's static initializer.
		try {
			ServiceLocator locator = ServiceLocator.getInstance();
			ds = locator.getDataSource("java:comp/env/jdbc/marriagesDB");
			personsDAO = DAOFactory.getPersonsDAO();
		} catch (Exception e) {
			e.printStackTrace();
			throw new DAOException(e.getMessage());
		}
	}

	/**
	 * Null is accepted so finally blocks can call this even when getConnection failed; a failing
	 * close becomes a DAOException, which, thrown from finally, replaces any exception already in
	 * flight.
	 */
	private void closeConnection(Connection c) throws DAOException {
		try {
			if (c != null) {
				c.close();
			}
		} catch (Exception e) {
			throw new DAOException(e.getMessage());
		}
	}
	
	/**
	 * Reads columns by position in the order of the select lists in loader and allLoader. It then
	 * runs a second query on the same connection to attach this marriage's documents. The outer
	 * cursor stays open and is not advanced.
	 */
	private MarriageTO loadFromCurrentRow(ResultSet rs, Connection conn) throws SQLException, DAOException {
		String firstName1 = rs.getString(1);
        String lastName1 = rs.getString(2);
        String firstName2 = rs.getString(3);
        String lastName2 = rs.getString(4);
        String place = rs.getString(5);
        String date = rs.getString(6);
        // Any text other than YES, such as NO, reads as not done; a NULL column makes equals throw
        // NullPointerException.
        boolean done = rs.getString(7).equals("YES");
        MarriageTO ret = new MarriageTO(place, date, firstName1, lastName1, firstName2, lastName2);
        // The constructor always sets done to false, so the stored flag is reapplied here.
        ret.setDone(done);
		PreparedStatement ps = conn.prepareStatement(docLoader);
		ps.setString(1, firstName1);
		ps.setString(2, lastName1);
		ps.setString(3, firstName2);
		ps.setString(4, lastName2);
		ResultSet docRs = ps.executeQuery();
		ArrayList docs = new ArrayList();
		while (docRs.next()) {
			// Columns 5 and 6 of docLoader are DTYPE and DDAT; the first four only echo the key.
			String type = docRs.getString(5);
			String deliveryDate = docRs.getString(6);
			DocumentTO d = new DocumentTO(type);
			d.setDeliveryDate(deliveryDate);
			docs.add(d);
		}
		ps.close();
		docRs.close();
		// Replaces the constructor's list, so a marriage with no document rows gets an empty list,
		// never null.
		ret.setDocuments(docs);
		return ret;
	}
	
	/**
	 * No key or unique constraint is declared, so duplicate marriages are kept out only by the
	 * lookup in insertMarriage.
	 */
	private static final String createMarriages =
				"create table MARRIAGES ( FIRST_NAME1 VARCHAR(100), LAST_NAME1 VARCHAR(100)," +
				"FIRST_NAME2 VARCHAR(100), LAST_NAME2 VARCHAR(100), PLACE VARCHAR(100), " +
				"DAT VARCHAR(100), DONE VARCHAR(10) )";
	
	/**
	 * Each document row repeats the four partner names of its marriage, which is how docLoader and
	 * docDeleter find it.
	 */
	private static final String createDocuments =
				"create table DOCUMENTS ( DFIRST_NAME1 VARCHAR(100), DLAST_NAME1 VARCHAR(100)," +
				"DFIRST_NAME2 VARCHAR(100), DLAST_NAME2 VARCHAR(100), DTYPE VARCHAR(100), " +
				"DDAT VARCHAR(100))";
	
	private static final String deleteMarriages =
		"drop table MARRIAGES";
	
	private static final String deleteDocuments =
		"drop table DOCUMENTS";
	
	/**
	 * Used only by initialized, where a failing query is taken to mean MARRIAGES is absent.
	 */
	private String tester = "select * from MARRIAGES";

	private String inserter =
				"insert into MARRIAGES ( FIRST_NAME1 , LAST_NAME1 , " +
				"FIRST_NAME2 , LAST_NAME2, PLACE, DAT, DONE ) values ( ?,?,?,?,?,?,?)";
	
	private String deleter =
				"delete from MARRIAGES where FIRST_NAME1 = ? and LAST_NAME1 = ? and " +
				"FIRST_NAME2 = ? and LAST_NAME2 = ?";
	
	/**
	 * Matches a person in either partner position; binding the same two names twice fills both
	 * halves of the OR.
	 */
	private String loader =
				"select FIRST_NAME1 , LAST_NAME1 , " +
				"FIRST_NAME2 , LAST_NAME2, PLACE, DAT, DONE " +
				"from MARRIAGES WHERE (FIRST_NAME1=? " +
				"and LAST_NAME1=?) or (FIRST_NAME2=? " +
				"and LAST_NAME2=?)";

	/**
	 * Has no ORDER BY, so getMarriagesBatch pages over rows in whatever order the database returns
	 * them.
	 */
	private String allLoader =
				"select FIRST_NAME1 , LAST_NAME1 , " +
				"FIRST_NAME2 , LAST_NAME2, PLACE, DAT, DONE from MARRIAGES";

	private String docInserter =
				"insert into DOCUMENTS ( DFIRST_NAME1 , DLAST_NAME1 , " +
				"DFIRST_NAME2 , DLAST_NAME2, DTYPE , DDAT ) values ( ?,?,?,?,?,?)";
				
	private String docDeleter =
				"delete from DOCUMENTS where DFIRST_NAME1 = ? and DLAST_NAME1 = ? and " +
				"DFIRST_NAME2 = ? and DLAST_NAME2 = ?";	
				
	private String docLoader =
				"select DFIRST_NAME1 , DLAST_NAME1 , " +
				"DFIRST_NAME2 , DLAST_NAME2, DTYPE, DDAT " +
				"from DOCUMENTS WHERE DFIRST_NAME1=? " +
				"and DLAST_NAME1=? and DFIRST_NAME2=? " +
				"and DLAST_NAME2=?";
	
	/**
	 * Inserts MarriageTO in database. 
	 * @throws DuplicateInsertException If the first partner is already married.
	 * The second partner is not checked.
	 * @see dao.MarriagesDAO#insertMarriage(MarriageTO)
	 */
	public void insertMarriage(MarriageTO marriage) throws DAOException {
		String fName = marriage.getFirstPartnerFirstName();
		String lName = marriage.getFirstPartnerLastName();
		String fName2 = marriage.getSecondPartnerFirstName();
		String lName2 = marriage.getSecondPartnerLastName();
		try {
		    // Any existing marriage naming the first partner, in either position, blocks the
		    // insert. The throw sits inside the try, so it escapes only when findMarriage
		    // succeeded. NotFoundException is swallowed, and other DAOExceptions from the lookup
		    // propagate.
		    findMarriage(fName, lName); //exists
		    throw new DuplicateInsertException("Person already married: " + fName + lName);
		} catch (NotFoundException nfe) {
		    //doesn't exist
		}
		
		Connection conn = null;
		try {
			conn = ds.getConnection();
			PreparedStatement ps = conn.prepareStatement(inserter);
			ps.setString(1, fName);
			ps.setString(2, lName);
			ps.setString(3, fName2);
			ps.setString(4, lName2);
			ps.setString(5, marriage.getPlace());
			ps.setString(6, marriage.getDate());
			// Stored as YES or NO text, matching what loadFromCurrentRow reads back.
			String done = "";
			if (marriage.isDone())
				done = "YES";
			else
				done = "NO";
			ps.setString(7, done);
			ps.executeUpdate();
			ps.close();
			// Each document becomes one DOCUMENTS row under the same four names. No commit or
			// rollback is issued, so with auto-commit a failure here leaves the marriage row
			// already written.
			Iterator documents = marriage.getDocuments().iterator();
			while (documents.hasNext()) {
				// An element that is not a DocumentTO throws ClassCastException, which is reported
				// as DAOException.
				DocumentTO next = (DocumentTO)documents.next();
				ps = conn.prepareStatement(docInserter);
				ps.setString(1, fName);
				ps.setString(2, lName);
				ps.setString(3, fName2);
				ps.setString(4, lName2);
				ps.setString(5, next.getType());
				ps.setString(6, next.getDeliveryDate());
				ps.executeUpdate();				
				ps.close();
			}

		} catch (Exception e) {
			// Every failure, SQL or otherwise, is reduced to a DAOException carrying only the
			// message.
			throw new DAOException(e.getMessage());
		} finally {
			closeConnection(conn);
		}

	}

	/**
	 * @see dao.MarriagesDAO#removeMarriage(MarriageTO)
	 */
	public void removeMarriage(MarriageTO marriage) throws DAOException {
		Connection conn = null;
		try {
			conn = ds.getConnection();
		
			// Deletes by exact match on all four names in their stored order, so a TO with the
			// partners swapped matches nothing; a missing row is not reported.
			PreparedStatement ps = conn.prepareStatement(deleter);
			ps.setString(1, marriage.getFirstPartnerFirstName());
			ps.setString(2, marriage.getFirstPartnerLastName());
			ps.setString(3, marriage.getSecondPartnerFirstName());
			ps.setString(4, marriage.getSecondPartnerLastName());
			ps.executeUpdate();
			ps.close();
			// Documents are deleted by the same key afterwards; if the first delete fails, this
			// one never runs.
			ps = conn.prepareStatement(docDeleter);
			ps.setString(1, marriage.getFirstPartnerFirstName());
			ps.setString(2, marriage.getFirstPartnerLastName());
			ps.setString(3, marriage.getSecondPartnerFirstName());
			ps.setString(4, marriage.getSecondPartnerLastName());
			ps.executeUpdate();
			ps.close();
		} catch (Exception e) {
			throw new DAOException(e.getMessage());
		} finally {
			closeConnection(conn);
		}
	}

	/**
	 * @see dao.MarriagesDAO#findMarriage(String, String)
	 */
	public MarriageTO findMarriage(String partnerFirstName, String partnerLastName) throws DAOException {
		MarriageTO ret = null;
		Connection conn = null;
		try {
			conn = ds.getConnection();
			PreparedStatement ps = conn.prepareStatement(loader);
			ps.setString(1, partnerFirstName);
			ps.setString(2, partnerLastName);
			ps.setString(3, partnerFirstName);
			ps.setString(4, partnerLastName);
			ResultSet rs = ps.executeQuery();
			// Only the first matching row is used; if the names appear in several marriages,
			// database order decides which one is returned.
			if (rs.next()) {
				ret = loadFromCurrentRow(rs, conn);
			} 
			rs.close();
			ps.close();
		} catch (Exception e) {
			e.printStackTrace();
			throw new DAOException(e.getMessage());
		} finally {
			closeConnection(conn);
		}
		// Not-found is signalled after the connection is closed, as a NotFoundException, which
		// insertMarriage tells apart from other DAOExceptions.
		if (ret == null) {
			throw new NotFoundException("Marriage not found");
		}
		return ret;
	}

	public void updateMarriage(MarriageTO marriage) throws DAOException {
		//Fails with NotFoundException if absent; otherwise the row is replaced by removing and reinserting it
		String fName = marriage.getFirstPartnerFirstName();
		String lName = marriage.getFirstPartnerLastName();
		// The existence check uses only the first partner's names, in either position.
		findMarriage(fName, lName);
		// Removal must come first because insertMarriage rejects a first partner who is already
		// married. Example: if the stored row lists the partners in the other order, the delete
		// matches nothing, and the insert then fails as a duplicate.
		removeMarriage(marriage);
		insertMarriage(marriage);
	}

	public MarriageTO[] getMarriagesBatch(int from, int size) throws DAOException {
		// Passing this typed empty array to toArray gives the result the runtime type
		// MarriageTO[], and an empty batch yields a zero-length array rather than null.
		MarriageTO[] ret = new MarriageTO[0];
		Connection conn = null;
		ArrayList marriages = new ArrayList();
		try {
		    conn = ds.getConnection();
		    PreparedStatement ps = conn.prepareStatement(allLoader);
		    ResultSet rs = ps.executeQuery();
			int count = 0;
		    while (rs.next()) {
		    	//paging is done by skipping rows outside the requested window
		        if (count >= from && count < from + size) {
					MarriageTO m = loadFromCurrentRow(rs, conn);
					marriages.add(m);
		        }
				count++;
		    }
		    ps.close();
		} catch (Exception e) {
		    e.printStackTrace();
		    throw new DAOException(e.getMessage());
		} finally {
		    closeConnection(conn);
		}
		ret = (MarriageTO[])marriages.toArray(ret);
		return ret;
	}

	/**
	 * @see dao.MarriagesDAO#initialized()
	 */
	public boolean initialized() throws DAOException {
		boolean ret = true;
		Connection conn = null;
		try {
			conn = ds.getConnection();
			PreparedStatement ps = null;
			// Any SQLException from preparing or running the probe reads as not initialized,
			// whatever its cause; only connection and close errors become DAOException.
			try {
				ps = conn.prepareStatement(tester);
				ps.executeQuery();
			} catch (SQLException notInitialized) {
				ret = false;
			}
			// ps stays null when prepareStatement itself failed.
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
	 * @see dao.MarriagesDAO#init()
	 */
	public void init() throws DAOException {
		Connection conn = null;
		try {
			conn = ds.getConnection();
			// Fails with DAOException if a table already exists; if MARRIAGES is created and
			// DOCUMENTS then fails, the first table remains.
			PreparedStatement ps = conn.prepareStatement(createMarriages);
			ps.executeUpdate();
			ps.close();
			ps = conn.prepareStatement(createDocuments);
			ps.executeUpdate();
			ps.close();
		} catch (SQLException e) {
			throw new DAOException(e.getMessage());
		} finally {
			closeConnection(conn);
		}
	}
}
