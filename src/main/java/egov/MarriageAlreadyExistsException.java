package egov;

/**
 * 
 * A checked exception class that signals that we intented to marry a couple registered 
 * as married in either of the records.
 */
public final class MarriageAlreadyExistsException extends EgovException {

	/**
	 * Constructor for MarriageAlreadyExistsException.
	 */
	public MarriageAlreadyExistsException() {
		// Marriage.createMarriage uses this form, so the exception carries no message. The store
		// checks only whether the first partner already appears in a marriage.
		super();
	}

	/**
	 * Constructor for MarriageAlreadyExistsException.
	 * @param message
	 */
	public MarriageAlreadyExistsException(String message) {
		super(message);
	}

	/**
	 * Constructor for MarriageAlreadyExistsException.
	 * @param message
	 * @param cause
	 */
	public MarriageAlreadyExistsException(String message, Throwable cause) {
		super(message, cause);
	}

	/**
	 * Constructor for MarriageAlreadyExistsException.
	 * @param cause
	 */
	public MarriageAlreadyExistsException(Throwable cause) {
		super(cause);
	}

}
