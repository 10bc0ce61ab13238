/*
 * Carries one marriage's data between the logic and storage layers: both partners' names, place,
 * date, completion flag and attached documents. Place and the four names can be set only through
 * the constructor because their setters are private. Date, done and the document collection can
 * still be changed afterwards.
 */
package egov;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

/**
 * @stereotype entity
 */
public class MarriageTO implements Serializable {

    /**
     * Filled with DocumentTO objects by the storage layer; the raw type lets any object in.
     */
    private Collection documents;
    /**
     * Persisted by MarriagesDAOImp as the text YES or NO.
     */
    private boolean done;
    private String place;
    /**
     * The four partner names together identify the marriage row and its document rows in storage.
     */
    private String firstName1;
    private String lastName1;    
    private String firstName2;
    private String lastName2;
    private String date;

    public MarriageTO(String place, String date, String firstName1, String lastName1, String firstName2, String lastName2) {
        setDocuments(new ArrayList());
        setPlace(place);
        setDate(date);
        // A new marriage starts not done, with an empty document list; storage reads restore the
        // stored flag afterwards through setDone.
        setDone(false);
        setFirstPartnerFirstName(firstName1);
        setFirstPartnerLastName(lastName1);
        setSecondPartnerFirstName(firstName2);
        setSecondPartnerLastName(lastName2);
    }

    public String getDate() {
        return date;
    }

    public Collection getDocuments() {
        return documents;
    }

    public boolean isDone() {
        return done;
    }
    
    public String getPlace() {
    	return place;
    }

    public void setDate(String date) {
    	this.date = date;
    }

    public void setDocuments(Collection documents) {
    	this.documents = documents;
    }

    public void setDone(boolean done) {
    	this.done = done;
    }
    
    private void setPlace(String place) {
    	this.place = place;
    }
    
    public String getFirstPartnerFirstName() {    
    	return this.firstName1;
    }
    
    public String getFirstPartnerLastName() {    
    	return this.lastName1;
    }

    public String getSecondPartnerFirstName() {
    	return this.firstName2;
    }
    
    public String getSecondPartnerLastName() {
    	return this.lastName2;
    }

    private void setFirstPartnerFirstName(String name) {    
    	this.firstName1 = name;
    }
    
    private void setFirstPartnerLastName(String name) {    
    	this.lastName1 = name;
    }

    private void setSecondPartnerFirstName(String name) {
    	this.firstName2 = name;
    }
    
    private void setSecondPartnerLastName(String name) {
    	this.lastName2 = name;
    }

}
