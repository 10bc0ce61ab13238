package service;

import egov.EgovException;
import egov.PersonTO;

import java.io.Serializable;

/**
 * Helper class to show a subsequent part of a person list.
 */
public class PersonListHandler implements Serializable {

    

    private int fetchSize;
    private int nextIndex = 0;
    /**
     * Not serialized; findFacade fetches it again after deserialization.
     */
    private transient DomainFacade facade;
    private String batch;
    private boolean more;
    /**
     * False until the first fetch after reset, so that next starts at row 0.
     */
    private boolean fetched;

    
    /**
     * Constructor.
     * @throws egov.EgovException
     */
    public PersonListHandler() throws EgovException {
        this(10);
     }
    
    public PersonListHandler(int fetchSize) throws EgovException {
        this.fetchSize=fetchSize;
        // Unlike MarriageListHandler, the facade is obtained only through findFacade.
        reset();
        findFacade();
    }
    
    /**
     * Sets batch operations 
     * @param operation "next" or "reset"
     */
    public void setBatch(String operation) {
	batch = operation;
    }
    
    
    private void findFacade() throws EgovException{
	if (facade==null) 
	    facade=DomainFacade.getInstance();
	
    
    }

    public void setFetchSize(int size){
        fetchSize = size;
    }

    
    /**
     * Returns an array of @link PersonTO.
     * 
     * @return array of PersonTO
     * @throws EgovException
     */
    public PersonTO[] getNextBatch() throws EgovException {
	findFacade();
	// Same paging rule as MarriageListHandler. With fetchSize 10, reset fetches rows 0 to 9 and
	// each later next call moves on by 10.
	if (batch.equals("reset")) {
	    reset();
	} else if (batch.equals("next") && fetched){
		nextIndex += fetchSize;
	}
	    PersonTO[] ret = facade.getPersonsBatch(nextIndex, fetchSize);
	    fetched=true;
	    // A batch of exactly fetchSize rows always reports more, so a row count that is a multiple
	    // of fetchSize ends with one empty fetch.
	    more=ret.length==fetchSize;
	return ret;
    }

    /**
     * Returns true if more Persons are available.
     * @return true if more persons are available.
     */
    public boolean hasMore() {
	return more;
    }
    
    public void reset(){
	nextIndex=0;
	batch="next";
	more=true;
	fetched=false;
        
    }
}
