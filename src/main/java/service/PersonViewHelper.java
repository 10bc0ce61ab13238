/*
 * Backs a person view: setters collect name, address and sex, setOperation picks an action, and
 * performOperation obtains the DomainFacade singleton and runs load, create, update or delete
 * against it. load fills the remaining fields from the stored person, while the other actions send
 * a PersonTO built by toPerson. load and update let PersonNotFoundException through, and create
 * lets PersonAlreadyExistsException through. Other EgovExceptions become RuntimeException with the
 * same message.
 */
package service;

import egov.EgovException;
import egov.PersonAlreadyExistsException;
import egov.PersonNotFoundException;
import egov.PersonTO;

import java.io.Serializable;

/**
 * Helper class for the person view.
 */
public class PersonViewHelper implements Serializable {
    private String firstName;

    private String lastName;

    private String address;

    private boolean male;

    private String partnerFirstName;

    private String partnerLastName;

    /**
     * Derived in load: true when the stored person has a partner first name.
     */
    private boolean married = false;

    private DomainFacade facade;

    /**
     * Starts as load after reset; performOperation rejects any value other than load, update,
     * delete or create with EgovException.
     */
    private String operation;

    /**
     * Constructs a new instance.
     */
    public PersonViewHelper() {
	reset();
    }

    /**
     * Creates a PersonTO with the data.
     * Partner data is not set.
     * 
     * @return PersonTO
     */
    private PersonTO toPerson() {
	// Partner fields are not set here: create sends them as the PersonTO constructor leaves them,
	// and DomainFacade.updatePerson keeps the stored ones.
	PersonTO person = new PersonTO(firstName, lastName, male);
	person.setAddress(address);
	return person;
    }

    /**
     * Sets operation to perform.
     * 
     * @param op
     *            Inteded values are
     *            <ol>
     *            <li><b>load </b></li>
     *            <li><b>create</b></li>
     *            <li><b>update</b></li>
     *            <li><b>delete</b></li>
     *            </ol>
     */
    public void setOperation(String op) {
	operation = op;
    }

    /**
     * Resets all propeties to the not initialized state.
     */
    public void reset() {
	firstName = "";
	lastName = "";
	address = "";
	male = false;
	married = false;
	partnerFirstName = "";
	partnerLastName = "";
	operation = "load";
    }

    /**
     * Relies on facade, which performOperation sets first. The name fields are the lookup key and
     * stay as entered; the other fields are replaced by stored values.
     */
    private void load() throws PersonNotFoundException {
	PersonTO person = null;
	try {
	    person = facade.findPerson(firstName, lastName);
	}

	catch (PersonNotFoundException nf) {
	    throw nf;
	} catch (EgovException e) {
	    throw new RuntimeException(e.getMessage());
	}
	address = person.getAddress();
	male = person.isMale();
	married = person.getPartnerFirstName() != null;
	// Partner fields may become null here instead of the empty strings reset sets.
	partnerFirstName = person.getPartnerFirstName();
	partnerLastName = person.getPartnerLastName();
    }

    private void update() throws PersonNotFoundException {
	PersonTO person = toPerson();
	try {
	    facade.updatePerson(person);
	} catch (PersonNotFoundException nf) {
	    throw nf;
	} catch (EgovException e) {
	    throw new RuntimeException(e.getMessage());
	}
    }

    private void create() throws PersonAlreadyExistsException {
	try {
	    PersonTO person = toPerson();
	    facade.addPerson(person);
	} catch (PersonAlreadyExistsException ex) {
	    throw ex;
	} catch (EgovException e) {
	    throw new RuntimeException(e.getMessage());
	}
    }

    /**
     * Only the two names matter, since DomainFacade.removePerson looks the person up by them
     * before deleting.
     */
    private void delete() {
	PersonTO person = toPerson();
	try {
	    facade.removePerson(person);
	} catch (EgovException e) {
	    throw new RuntimeException(e.getMessage());
	}
    }

    /**
     * Perofrms the Operation.
     * 
     * @throws egov.EgovException
     */

    public void performOperation() throws EgovException {
	// Fetched on every call, so the private actions have a facade even on a newly constructed
	// helper.
	facade = DomainFacade.getInstance();
	if (operation.equals("load")) {
	    load();
	} else if (operation.equals("update")) {
	    update();
	} else if (operation.equals("delete")) {
	    delete();
	} else if (operation.equals("create")) {
	    create();
	} else {
	    throw new EgovException("Unknown operation in PersonViewHelper: " + operation);
	}
    }

    public void setFirstName(String fName) {
	this.firstName = fName;
    }

    public void setLastName(String lName) {
	this.lastName = lName;
    }

    /**
     * Returns the firstName.
     * @return String
     */
    public String getFirstName() {
        return firstName;
    }
    
    public String getLastName() {
	return lastName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public boolean isMale() {
        return male;
    }

    public void setMale(boolean male) {
        this.male = male;
    }

    public boolean isMarried() {
        return married;
    }
    
    public String getPartnerFirstName() {
	return partnerFirstName;
    }

    public String getPartnerLastName() {
	return partnerLastName;
    }




}
