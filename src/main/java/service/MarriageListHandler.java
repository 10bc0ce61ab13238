package service;

import egov.EgovException;
import egov.MarriageTO;

import java.io.Serializable;

/**
 * Helper class to show a subsequent part of a marriage list.
 */
public class MarriageListHandler implements Serializable {
    /**
     * Defaults to 10 when the no-argument constructor is used.
     */
    private int fetchSize;
    private int nextIndex;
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
     * @throws EgovException
     */
    public MarriageListHandler() throws EgovException {
        this(10);
    }
    
    public MarriageListHandler(int fetchSize) throws EgovException {
        this.fetchSize = fetchSize;
        facade = DomainFacade.getInstance();
        reset();
        findFacade();
        }
  

    private void findFacade()  throws EgovException{
        if (facade == null) {
	    facade = DomainFacade.getInstance(); 
        }
    }

    public void setFetchSize(int size) {
	this.fetchSize = size;
    }
    
    /**
      * Sets next operation to perform.
      * Defined values are 
      * <li> <b>reset</b> : start from begining of list. 
      * <li> <b>next</b> : go to next batch.
      * @param op The operation.
      */
    
    public void setBatch(String op) {
	batch = op;
    }
    
    public void reset() {
        nextIndex = 0;
        batch="next";
        more=true;
        fetched=false;
    }

    public boolean hasMore() {
        return more;
    }
    

   

       
    /**
     * Gets the nex batch of the list. 
     * @return Array of MarriageTOs.
     * @throws EgovException if startup issue occurs.
     */
    public MarriageTO[] getNextBatch() throws EgovException {
	findFacade();
	// next advances before fetching, except on the first fetch after construction or reset. With
	// fetchSize 10, reset fetches rows 0 to 9 and the following calls fetch 10 to 19 and so on.
	// Any other value fetches the same index again.
	if (batch.equals("reset")) {
	    reset();
	} else if (batch.equals("next") && fetched) {
		nextIndex += fetchSize;
	}
	    MarriageTO[] ret = facade.getMarriagesBatch(nextIndex, fetchSize);
	    fetched=true;
	    // True only for a full batch. With 20 rows and a size of 10, the third call returns an
	    // empty array.
	    more=ret.length==fetchSize;
	
	return ret;

    }

}
