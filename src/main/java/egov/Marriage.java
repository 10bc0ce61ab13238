package egov;

import dao.DAOException;
import dao.DAOFactory;
import dao.DuplicateInsertException;
import dao.MarriagesDAO;
import dao.NotFoundException;

/**
 * @stereotype control
 */
public class Marriage {
    private static final MarriagesDAO marriagesDAO = DAOFactory.getMarriagesDAO();
    
    private MarriageTO marriage;
    
    /**
     * Logic version of DAO function. Returns Marriage found in database.
     * @param partnerFirstName First name of either married person
     * @param partnerLastName Last name of either married person
     * @return Marriage found for given person. Throws MarriageNotFoundException if not found
     */
    public static final Marriage findMarriage(String partnerFirstName, String partnerLastName) throws EgovException, MarriageNotFoundException {
    	MarriageTO marriageTO = null;
    	try {
    		marriageTO = marriagesDAO.findMarriage(partnerFirstName, partnerLastName);
    	} catch (NotFoundException nfe) {
    		throw new MarriageNotFoundException();
    	} catch (DAOException de) {
    		// Only the message survives; the DAO cause and its stack trace are dropped.
    		throw new EgovException(de.getMessage());
    	}    	
    	return new Marriage(marriageTO);
    }
	
    /**
     * Logic version of DAO function. Inserts integrity checking.
     * @param marriageTO TO of marriage to create
     * @return Marriage class responsible for the TO
     * @throws MarriageAlreadyExistsException if Marriage already in the database. This exception always is thrown when getting a marriage constraint violation
     */
    public static final Marriage createMarriage(MarriageTO marriageTO) throws EgovException, MarriageAlreadyExistsException {
    	// The row is inserted before the partners are looked up, so a failure while linking them
    	// leaves the marriage stored.
    	Marriage newMarriage = new Marriage(marriageTO);
		try {
			marriagesDAO.insertMarriage(marriageTO);
		} catch (DuplicateInsertException die) {
			// This clause must come before the DAOException clause because
			// DuplicateInsertException is a subclass; Java rejects the reverse order.
			throw new MarriageAlreadyExistsException();						
		} catch (DAOException de) {
			throw new EgovException(de.getMessage());
		}
		Person partner1 = Person.findPerson(marriageTO.getFirstPartnerFirstName(), marriageTO.getFirstPartnerLastName());
		Person partner2 = Person.findPerson(marriageTO.getSecondPartnerFirstName(), marriageTO.getSecondPartnerLastName()); 
		// marryTo stores both partner records, each pointing at the other.
		partner1.marryTo(partner2);
		return newMarriage;
    }
    
    /**
     * Constructor for Marriage class.
     * @param m TO with marriage data
     */
    protected Marriage(MarriageTO m) {
    	this.marriage = m;
    }
	
    /**
     * Logic version of DAO function. Updates Marriage in the system.
     */
    protected void update() throws EgovException, MarriageNotFoundException {
    	// The marriage row is written first, then the partner records are brought in line with the
    	// done flag.
    	try {
    		marriagesDAO.updateMarriage(marriage);
    	} catch (NotFoundException nfe) {
    		throw new MarriageNotFoundException();
    	} catch (DAOException de) {
    		throw new EgovException(de.getMessage());
    	}
       	Person partner1 = Person.findPerson(marriage.getFirstPartnerFirstName(), marriage.getFirstPartnerLastName());
       	Person partner2 = Person.findPerson(marriage.getSecondPartnerFirstName(), marriage.getSecondPartnerLastName());
       	// When the marriage is not done, divorcing the first partner also clears the second
       	// partner's link.
       	if (!marriage.isDone()) {
       		partner1.divorce();
       	} else {
        	partner1.marryTo(partner2);
       	}
    
    }

    /**
     * Logic version of DAO delete function. Removes marriage from system.
     * Deletes marriage and divorces partner of marriage
     */
    public void delete() throws EgovException {
        // Partners are unlinked before the row is removed, so if the removal fails they stay
        // divorced.
        Person partner1 = Person.findPerson(marriage.getFirstPartnerFirstName(), marriage.getFirstPartnerLastName());
        partner1.divorce();        
		try {
			marriagesDAO.removeMarriage(marriage);
		} catch (DAOException de) {
			throw new EgovException(de.getMessage());
		}
    }
   		 
    /**
     * Returns TO from this class
     * @return The TO that is the marriage this class represents
     */
    public MarriageTO getMarriageTO() {
    	// Returns the held TO itself. Changes made to it are stored only through setMarriageTO.
    	return marriage; 
    }
    
    /**
     * Updates TO of marriage this class represents
     * @param marriage TO to update with
     * @throws MarriageNotFoundException
     * @throws EgovException
     */
    public void setMarriageTO(MarriageTO marriage) throws EgovException {
    	// The new TO is kept even if update() then fails, so this object can differ from the
    	// stored row.
    	this.marriage = marriage;
    	this.update();    	
    }
   
}
