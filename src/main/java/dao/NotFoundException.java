package dao;

/**
 * Signals that a DAO found no record for the given key.
 */
public class NotFoundException extends DAOException {

	/**
	 * Constructor for NotFoundException.
	 * @param message
	 */
	public NotFoundException(String message) {
		super(message);
	}

}
