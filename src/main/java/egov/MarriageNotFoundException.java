package egov;

/**
 * 
 * Signals that no marriage was found for the given person.
 */
public class MarriageNotFoundException extends EgovException {

}
