package service;

import dao.DAOException;
import dao.DAOFactory;
import dao.MarriagesDAO;
import dao.PersonsDAO;

import egov.EgovException;
import egov.Marriage;
import egov.MarriageAlreadyExistsException;
import egov.MarriageNotFoundException;
import egov.MarriageTO;
import egov.Person;
import egov.PersonAlreadyExistsException;
import egov.PersonNotFoundException;
import egov.PersonTO;

import javax.transaction.Status;
import javax.transaction.UserTransaction;

import util.ServiceLocator;

/**
 * Single shared entry point. Every public operation runs in its own user transaction, which
 * commits only when the body finishes without an exception.
 */
public class DomainFacade {

    private static DomainFacade instance = null;
    private PersonsDAO personsDAO;
    private MarriagesDAO marriagesDAO;
    private UserTransaction utx;

    /**
     * Returns an instance of DomainFacade.
     * 
     * @return instance
     * @exception EgovException
     *                if anything is not found
     */
    public static synchronized DomainFacade getInstance() throws EgovException {
	// Created lazily under the class lock. If construction throws, instance stays null and the
	// next call tries again.
	if (instance == null) {
	    instance = new DomainFacade();
	}
	return instance;
    }


    /**
     * Constructs a DomainFacade and initializes the DAOs(during system
     * startup). If the persistent store is not yet initialized, it is
     * created.
     * 
     * @exception EgovException
     *                if anything is not found or database is unaccessible.
     */
    private DomainFacade() throws EgovException {
	try {
	    personsDAO = DAOFactory.getPersonsDAO();
	    marriagesDAO = DAOFactory.getMarriagesDAO();
	    ServiceLocator locator=ServiceLocator.getInstance();
	    // The name used to look up the user transaction is itself read from the environment.
	    String utxName=locator.getString("java:comp/env/UserTransactionName");
	    utx = locator.getUserTransaction(utxName);
	    // Runs last because it needs both DAOs and utx.
	    init();
	} catch (Exception e) {
	    e.printStackTrace();
	    throw new EgovException(e.getMessage());
	}
    }

    /**
     * If the persistent store is not yet initialized, it is created.
     * 
     * @exception DAOException
     *                if store cannot be accessed.
     */
    private void init() throws DAOException {
	// Exceptions while creating tables are printed and rethrown. The transaction rolls back
	// and construction fails.
	boolean commit = false;
	startTransaction();
	try {
	    if (!personsDAO.initialized()) {
		personsDAO.init();
	    }
	    if (!marriagesDAO.initialized()) {
		marriagesDAO.init();
	    }
	    commit = true;
	} catch (Exception e) {
	    e.printStackTrace();
	    throw new DAOException(e.getMessage());
	} finally {
	    endTransaction(commit);
	}
    }

    /**
     * Starts a transaction.
     * 
     * @exception RuntimeException
     *                if a nested transaction is requested or a system error
     *                occures.
     */
    private  void startTransaction() {
	try {
	    // Nested transactions are refused. The IllegalStateException reaches the caller as a
	    // RuntimeException with only its message. Callers invoke this before their try, so a
	    // failure here skips endTransaction.
	    if (utx.getStatus() == Status.STATUS_NO_TRANSACTION) {
		utx.begin();
	    } else {
		throw new IllegalStateException(
			"Attempt to start new transaction -- please terminate existing one first! ");

	    }
	} catch (Exception e) {
	    throw new RuntimeException(e.getMessage());
	}
    }

    /**
     * Terminates a transaction.
     * 
     * @param commit
     *            if true the transaction is commited, else rollbacked.
     */
    private void endTransaction(boolean commit) {
	// When this runs in a finally block, an exception thrown here replaces any exception the body
	// was already throwing.
	try {
	    if (commit)
		utx.commit();
	    else
		utx.rollback();
	} catch (Exception e) {
	    throw new RuntimeException(e.getMessage());
	}
    }

    /**
     * Creates a person in the repository.
     * 
     * @param person
     *            The person to add.
     */
    public void addPerson(PersonTO person) throws EgovException, 
	    PersonAlreadyExistsException {
	// commit is set as the last step of the try. Any exception leaves it false, so finally rolls
	// back and the exception propagates.
	boolean commit = false;
	startTransaction();
	try {
	    Person.createPerson(person);
	    commit = true;
	} finally {
	    endTransaction(commit);
	}
    }

    /**
     * Finds the Person with the corresponding name.
     * 
     * @param lastName
     *            of the PersonTO
     * 
     * @param firstName
     *            of the PersonTO
     * @return PersonTO. The PersonTO
     */
    public PersonTO findPerson(String firstName, String lastName)
	    throws EgovException, PersonNotFoundException {
	boolean commit = false;
	PersonTO ret = null;
	startTransaction();
	try {
	    Person p = Person.findPerson(firstName, lastName);
	    ret = p.getPersonTO();
	    commit = true;
	} finally {
	    endTransaction(commit);
	}
	return ret;
    }

    /**
     * Removes a Person from the repository.
     * 
     * @param person
     *            The person to remove
     */
    public void removePerson(PersonTO person) throws EgovException {
	boolean commit = false;
	startTransaction();
	try {
	    Person p = Person.findPerson(person.getFirstName(), person
		    .getName());
	    p.delete();
	    commit = true;
	} finally {
	    endTransaction(commit);
	}
    }

    /**
     * Updates the Person with the corresponding name.
     * 
     * @param person
     *            The Person to update.
     */
    public void updatePerson(PersonTO person) throws EgovException, 
	    PersonNotFoundException {
	boolean commit = false;
	startTransaction();
	try {
	    Person p = Person.findPerson(person.getFirstName(),
		    person.getName());
	    // The partner link belongs to the marriage, so the stored one is kept.
	    person.setPartnerFirstName(p.getPersonTO().getPartnerFirstName());
	    person.setPartnerLastName(p.getPersonTO().getPartnerLastName());
	    p.setPersonTO(person);
	    commit = true;
	} finally {
	    endTransaction(commit);
	}
    }

    /**
     * Adds a marriage to the repository.
     * 
     * @param marriage
     *            The marriage to add
     */
    public void addMarriage(MarriageTO marriage) throws EgovException, 
	    MarriageAlreadyExistsException {
	boolean commit = false;
	startTransaction();
	try {
	    Marriage.createMarriage(marriage);
	    commit = true;
	} finally {
	    endTransaction(commit);
	}
    }

    /**
     * Finds a Marriage.
     * 
     * @return MarriageTO.
     * @param person
     *            the partner of the marriage.
     */
    public MarriageTO findMarriage(PersonTO person) throws EgovException, 
	    MarriageNotFoundException {
	MarriageTO ret = null;
	boolean commit = false;
	startTransaction();
	try {
	    Marriage m = Marriage.findMarriage(person.getFirstName(), person
		    .getName());
	    // commit is set before getMarriageTO, so a failure there still commits the transaction.
	    commit = true;
	    ret = m.getMarriageTO();
	} finally {
	    endTransaction(commit);
	}
	return ret;
    }

    /**
     * Finds a Marriage and updates it with the supplied data.
     * 
     * @param marriage
     *            the Marriage data.
     */
    public void updateMarriage(MarriageTO marriage) throws EgovException, 
	    MarriageNotFoundException {
	boolean commit = false;
	startTransaction();
	try {
	    // The marriage is looked up by the first partner's name only.
	    Marriage m = Marriage.findMarriage(marriage.getFirstPartnerFirstName(),marriage.getFirstPartnerLastName());
	    m.setMarriageTO(marriage);	    
	    commit = true;
	} finally {
	    endTransaction(commit);
	}
    }

    /**
     * Removes a marriage with the corresponding partner from the repsoitory.
     * 
     * @param marriage
     *            the marriage to remove.
     */
    public void removeMarriage(MarriageTO marriage) throws EgovException {
	boolean commit = false;
	startTransaction();
	try {
	    Marriage m = Marriage.findMarriage(marriage
		    .getFirstPartnerFirstName(), marriage
		    .getFirstPartnerLastName());
	    m.delete();
	    commit = true;
	} finally {
	    endTransaction(commit);
	}
    }

    /**
     * Gets a bunch of Persons.
     * 
     * @param from
     *            The index of the first PersonTO (0 for first).
     * @param size
     *            The number of PersonTOs to return.
     * @return array The array of PersonTO objects.
     */
    public PersonTO[] getPersonsBatch(int from, int size) throws EgovException {
	PersonTO[] ret = null;
	startTransaction();
	boolean commit = false;
	try {
	    ret = personsDAO.getPersonsBatch(from, size);
	    commit = true;
	} catch (DAOException err) {
	    // Only the message of the DAOException is carried over.
	    throw new EgovException(err.getMessage());
	} finally {
	    endTransaction(commit);
	}
	return ret;
    }

    /**
     * Gets a bunch of Marriages.
     * 
     * @param from
     *            The index of the first MarriageTO (0 for first).
     * @param size
     *            The number of MarriageTOs to return.
     * @return array The array of MarriageTO objects.
     */
    public MarriageTO[] getMarriagesBatch(int from, int size)
	    throws EgovException {
	MarriageTO[] ret = null;
	startTransaction();
	boolean commit = false;
	try {
	    ret = marriagesDAO.getMarriagesBatch(from, size);
	    commit = true;
	} catch (DAOException err) {
	    throw new EgovException(err.getMessage());
	} finally {
	    endTransaction(commit);
	}
	return ret;
    }
}
