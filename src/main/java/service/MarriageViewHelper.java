package service;

import egov.DocumentTO;
import egov.EgovException;
import egov.MarriageAlreadyExistsException;
import egov.MarriageNotFoundException;
import egov.MarriageTO;
import egov.PersonNotFoundException;
import egov.PersonTO;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * Helper class for the marriage view.
 */
public class MarriageViewHelper {
    /**
     * Fetched again on every performOperation.
     */
    private DomainFacade facade;

    private String firstPartnerFirstName;

    private String firstPartnerLastName;

    private String secondPartnerFirstName;

    private String secondPartnerLastName;

    private String place;

    private String date;
    /**
     * reset gives a new empty list. load replaces it with whatever the found marriage's
     * getDocuments returned, and addDocument adds to that collection.
     */
    private Collection documents;
    private boolean done;

    private String operation;

    /**
     * No-arg constructor.
     */
    public MarriageViewHelper() {
	reset();
    }
    
   

    /**
     * Maps this instance to a MarriageTO.
     * 
     * @return the MarriageTO
     * @throws egov.PersonNotFoundException
     */
    private MarriageTO toMarriage() throws PersonNotFoundException {
	// Argument order is place, date, then the first and second partner names.
	MarriageTO ret = new MarriageTO(place, date, firstPartnerFirstName, firstPartnerLastName,
		secondPartnerFirstName, secondPartnerLastName);
	ret.setDocuments(documents);
	ret.setDone(done);
	return ret;
    }
    
    /**
     * String fields become empty strings, not null, and the next operation becomes load.
     */
    public void reset() {
	done=false;
	documents=new ArrayList();
	place = "";
	date = "";
	firstPartnerFirstName = "";
	firstPartnerLastName = "";
	secondPartnerFirstName = "";
	secondPartnerLastName="";
	operation="load";
    }   

    /**
      * Sets next operation to perform.
      * Defined values are 
      * <li> <b>load</b> : load a Marriage. 
      * <li> <b>create</b> : create a new Marriage.
      * <li> <b>update</b> : update the current Marriage.
      * <li> <b>delete</b> : delete the current Marriage.
      * <li> <b>new</b> : do nothing, persons become editable.
      * @param op The operation.
      */
    
    public void setOperation(String op) {
	operation=op;
    }
    

    /**
     * Performs current operation. 
     * This method is intended to be a single action.
     * 
     * @throws egov.EgovException 
     */
    
    public void performOperation() throws EgovException {
	facade = DomainFacade.getInstance();
	// operation is compared with equals, so a null operation throws NullPointerException rather
	// than the unknown-operation exception.
	if (operation.equals("load")) {
	    load();
	} else if (operation.equals("update")) {
	    update();
	} else if (operation.equals("delete")) {
	    delete();	
	} else if (operation.equals("create")) {
	    create();
	} else if (operation.equals("new")) {
	} else
	    throw new EgovException("Unknown operation: " + operation);

    }
       
    public String getDate() {
	return date;
    }

    public boolean isDone() {
	return done;
    }

    public String getFirstPartnerFirstName() {
	return firstPartnerFirstName;
    }
    
    public String getFirstPartnerLastName() {
	return firstPartnerLastName;
    }
    
    public String getPlace() {
	return place;
    }

    public String getSecondPartnerFirstName() {
	return secondPartnerFirstName;
    }
    
    public String getSecondPartnerLastName() {
	return secondPartnerLastName;
    }


    
    public void setDate(String value) {
	date = value;
    }

    public void setDone(boolean value) {
	done = value;
    }

    public void setFirstPartnerFirstName(String value) {
	firstPartnerFirstName = value;
    }

    public void setFirstPartnerLastName(String value) {
	firstPartnerLastName = value;
    }

    public void setPlace(String value) {
	place=value;
    }

    public void setSecondPartnerFirstName(String value) {
	secondPartnerFirstName = value;
    }
    
    public Iterator getDocuments() {
	return documents.iterator();
    }
    
    public void addDocument(DocumentTO d) {
	documents.add(d);
    }

    public void setSecondPartnerLastName(String value) {
	secondPartnerLastName = value;
    }
    
    /**
     * Creates a marriage.
     * @throws egov.PersonNotFoundException
     * @throws egov.MarriageAlreadyExistsException 
     * @throws egov.EgovException 
     */
    
    private void create() throws PersonNotFoundException, MarriageAlreadyExistsException, EgovException {
	MarriageTO marriage = toMarriage();	
	facade.addMarriage(marriage);
    }
    
    /**
     * Updates a marriage.
     * @throws egov.PersonNotFoundException
     * @throws egov.MarriageNotFoundException 
     * @throws egov.EgovException 
     */
    private void update() throws PersonNotFoundException, MarriageNotFoundException, EgovException{
	MarriageTO marriage = toMarriage();
	facade.updateMarriage(marriage);
    }
       
    /**
     * Deletes a marriage.
     * @throws egov.EgovException
     */
    
    private void delete() throws EgovException {
    // The facade identifies the marriage by the first partner's name only, so the second partner
    // fields do not affect which marriage is removed.
    MarriageTO marriage = toMarriage();    
    facade.removeMarriage(marriage);
    }

    /**
     * Loads a marriage.
     * @throws egov.EgovException.
     */
    
    private void load() throws EgovException {
    // Both partners must exist. The second lookup's result is discarded and serves only to raise
    // PersonNotFoundException. The marriage itself is found through the first partner only, and
    // the partner name fields are left unchanged.
    PersonTO person = facade.findPerson(firstPartnerFirstName, firstPartnerLastName);
    facade.findPerson(secondPartnerFirstName,secondPartnerLastName);
    MarriageTO marriage = facade.findMarriage(person);
	place = marriage.getPlace();
	date = marriage.getDate();
	documents = marriage.getDocuments();
	done = marriage.isDone();
    }
    
    public boolean isPersonEditable() {
	return "new".equals(operation);
    }

    /**
     * Once a marriage is done, place, date and the done flag all read as not editable.
     */
    public boolean isPlaceEditable() {
	return !isDone();
    }

    public boolean isDateEditable() {
	return !isDone();
    }

    public boolean isDoneEditable() {
	return !isDone();
    }





}
