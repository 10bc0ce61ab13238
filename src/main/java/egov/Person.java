package egov;

import dao.DAOException;
import dao.DAOFactory;
import dao.DuplicateInsertException;
import dao.NotFoundException;
import dao.PersonsDAO;

/**
 * @stereotype control
 */
public class Person {
    /**
     * Captured once when Person is loaded, from the shared factory instance.
     */
    private static PersonsDAO personsDAO = DAOFactory.getPersonsDAO();

    private PersonTO person;

    /**
     * Static factory method for persons.
     * @param person TO of the person to create
     * @return Recently created instance pointing to record in person database
     * @exception PersonAlreadyExistsException Raised if person already exists in database
     */
    public static Person createPerson(PersonTO person) throws PersonAlreadyExistsException, EgovException {
    	// A DuplicateInsertException becomes PersonAlreadyExistsException; any other DAO failure
    	// becomes a plain EgovException.
    	Person p = new Person(person);
    	try {
	    	personsDAO.insertPerson(person);
	    	return p;
    	} catch (DuplicateInsertException die) {
    		throw new PersonAlreadyExistsException("Person already exists");
    	} catch (DAOException de) {
    		throw new EgovException(de.getMessage());
    	}    	
    }

    /**
     * Alternative static factory method based on find action.
     * @param firstName First name of person to find
     * @param lastName Last name of person to find
     * @return Person instance with Person object inside already loaded
     * @throws PersonNotFoundException if no person with these names exists
     */
    public static Person findPerson(String firstName, String lastName) throws PersonNotFoundException, EgovException {
    	// A throwaway TO carries only the names as the lookup key; load() replaces it with the
    	// stored record.
    	PersonTO personTO = new PersonTO(firstName, lastName, false);
    	Person p = new Person(personTO);
    	p.load();
    	return p;
    }

    protected Person(PersonTO person) {
        this.person = person;
    }

    public void delete() throws EgovException {
    	try {
    		// Any marriage of this person is deleted first, which also divorces the partners.
    		// Having no marriage is not an error.
    		Marriage.findMarriage(person.getFirstName(), person.getName()).delete();    			
    	} catch (MarriageNotFoundException mnfe) {
    	
    	}
    	try {
            personsDAO.removePerson(person);        			
    	} catch (DAOException de) {
    		throw new EgovException(de.getMessage());
    	}
    }

    /**
     * On success the key-only TO is replaced by the stored record; on failure it is kept.
     */
    protected void load() throws EgovException, PersonNotFoundException {
    	String firstNamePK = person.getFirstName();
    	String namePK = person.getName();
    	try {
    		person = personsDAO.findPerson(firstNamePK, namePK);
    	} catch (NotFoundException nfe) {
    		// The names are joined without a separator: "Ann" and "Lee" give "Person not found:
    		// AnnLee".
    		throw new PersonNotFoundException("Person not found: " + firstNamePK + namePK);
    	} catch (DAOException de) {
    		throw new EgovException(de.getMessage());
    	}
    	    	
    }

    protected void update() throws EgovException, PersonNotFoundException {
		try {
			personsDAO.updatePerson(person);
		} catch (NotFoundException nfe) {
			throw new PersonNotFoundException();
		} catch (DAOException de) {
			throw new EgovException(de.getMessage());
		}
    }
    
    /**
     * The new TO is kept even if update() then fails.
     */
    public void setPersonTO(PersonTO person) throws EgovException {
    	this.person = person;
    	this.update();    	
    }
    
    public PersonTO getPersonTO() throws EgovException {
    	return person;    	
    }
    
    public String getFirstName() {
        return this.person.getFirstName();
    }

    public String getName() {
        return this.person.getName();
    }

    /**
     * Writes the partner's names into this record and stores it at once. A null partner clears
     * both name fields.
     */
    protected void setPartner(Person partner) throws EgovException {
    	if (partner != null) {    		
    		this.person.setPartnerFirstName(partner.getFirstName());    	
    		this.person.setPartnerLastName(partner.getName());    	
    	} else {    		
    		this.person.setPartnerFirstName(null);
    		this.person.setPartnerLastName(null);
    	}
    	this.update();
    }

    /**
     * These are two separate stored updates. If the second fails, the link exists on one side
     * only. No earlier partner is unlinked here.
     */
    protected void marryTo(Person partner) throws EgovException {
    	this.setPartner(partner);
    	partner.setPartner(this);
    }

    protected void divorce() throws EgovException {
    	// A person counts as unmarried when both partner names are null, or both are empty.
    	if (person.getPartnerFirstName() == null && person.getPartnerLastName() == null) {
			return; 
    	}
    	if (person.getPartnerFirstName().equals("") && person.getPartnerLastName().equals("")) {
			return; 
    	}
    	// The partner is looked up by the stored names, and its link is cleared before this
    	// person's own.
    	Person partner = findPerson(this.person.getPartnerFirstName(), this.person.getPartnerLastName());
    	partner.setPartner(null);
    	this.setPartner(null);
    }
}
