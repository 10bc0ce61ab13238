package egov;

/**
 * @stereotype exception
 */
public class PersonAlreadyExistsException extends EgovException {

	/**
	 * Constructor for PersonAlreadyExistsException.
	 */
	public PersonAlreadyExistsException() {
		super();
	}

	/**
	 * Constructor for PersonAlreadyExistsException.
	 */
	public PersonAlreadyExistsException(String message) {
		// Person.createPerson uses this form when the DAO reports a duplicate insert.
		super(message);
	}


}
