/*
 * Declares the storage operations for marriage records: insert, remove, lookup by one partner's
 * names, update, paged listing, and a check-then-create pair for storage.
 */
package dao;

import egov.MarriageTO;

public interface MarriagesDAO {
	
	public void insertMarriage(MarriageTO marriage) throws DAOException;
	public void removeMarriage(MarriageTO marriage) throws DAOException;
	public MarriageTO findMarriage(String partnerFirstName, String partnerLastName) throws DAOException;
	public void updateMarriage(MarriageTO marriage) throws DAOException;
    public MarriageTO[] getMarriagesBatch(int from, int size) throws DAOException;
    public boolean initialized() throws DAOException;
    public void init() throws DAOException;

}
