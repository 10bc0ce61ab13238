package dao;

/**
 * Signals that a DAO insert found the record already stored; Marriage and Person turn it into
 * their own already-exists exceptions.
 */
public class DuplicateInsertException extends DAOException {

	/**
	 * Constructor for DuplicateInsertException.
	 */
	public DuplicateInsertException() {
		super();
	}

	/**
	 * Constructor for DuplicateInsertException.
	 * @param message
	 */
	public DuplicateInsertException(String message) {
		super(message);
	}

	/**
	 * Constructor for DuplicateInsertException.
	 * @param message
	 * @param cause
	 */
	public DuplicateInsertException(String message, Throwable cause) {
		super(message, cause);
	}

	/**
	 * Constructor for DuplicateInsertException.
	 * @param cause
	 */
	public DuplicateInsertException(Throwable cause) {
		super(cause);
	}

}
