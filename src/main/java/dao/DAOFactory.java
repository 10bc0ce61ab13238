/*
 * Builds one PersonsDAO and one MarriagesDAO when the class is first loaded, choosing each
 * implementation by a class name read through ServiceLocator. It then hands out those shared
 * instances through static getters.
 */
package dao;

import util.ServiceLocator;

public class DAOFactory {

	static PersonsDAO personsDAO = null;
	static MarriagesDAO marriagesDAO = null;
	static {
		try {
			ServiceLocator locator = ServiceLocator.getInstance();
			String personsClassName = locator.getString("java:comp/env/PersonsDAOClassName");
			personsDAO = (PersonsDAO)Class.forName(personsClassName).newInstance();
			// The persons DAO is assigned first, so a marriages implementation that reads
			// getPersonsDAO in its constructor, as MarriagesDAOImp does, already sees it set.
			String marriagesClassName = locator
                                                .getString("java:comp/env/MarriagesDAOClassName");
			marriagesDAO = (MarriagesDAO)Class.forName(marriagesClassName).newInstance();
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e.getMessage());
		}
	}
	
	public static PersonsDAO getPersonsDAO() {
		return personsDAO;
	}
	
	public static MarriagesDAO getMarriagesDAO() {
		return marriagesDAO;
	}
}
