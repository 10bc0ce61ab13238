package egov;

/**
 * @stereotype exception
 */
public class PersonNotFoundException extends EgovException {

	/**
	 * Constructor for PersonNotFoundException.
	 */
	public PersonNotFoundException() {
		super();
	}

	/**
	 * Constructor for PersonNotFoundException.
	 */
	public PersonNotFoundException(String message) {
		super(message);
	}

}
