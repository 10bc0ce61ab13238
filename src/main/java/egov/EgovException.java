package egov;

/**
 * Checked base exception of the logic layer. DAO failures are rewrapped into it, keeping only
 * their message.
 */
public class EgovException extends Exception {

	/**
	 * Constructor for EgovException.
	 */
	public EgovException() {
		super();
	}

	/**
	 * Constructor for EgovException.
	 * @param message
	 */
	public EgovException(String message) {
		super(message);
	}

	/**
	 * Constructor for EgovException.
	 * @param message
	 * @param cause
	 */
	public EgovException(String message, Throwable cause) {
		super(message, cause);
	}

	/**
	 * Constructor for EgovException.
	 * @param cause
	 */
	public EgovException(Throwable cause) {
		super(cause);
	}

}
