/*
 * Declares the storage operations for person records keyed by first and last name, plus paged
 * listing and an initialized/init pair for preparing storage.
 */
package dao;

import egov.PersonTO;

public interface PersonsDAO {
	
	public void insertPerson(PersonTO person) throws DAOException;
	public void removePerson(PersonTO person) throws DAOException;
	public PersonTO findPerson(String firstName, String name) throws DAOException;
	public void updatePerson(PersonTO person) throws DAOException;
    public PersonTO[] getPersonsBatch(int from, int size) throws DAOException;
    public boolean initialized() throws DAOException;
    public void init() throws DAOException;

}
