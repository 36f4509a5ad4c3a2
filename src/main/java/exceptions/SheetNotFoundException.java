package exceptions;

/**
 * Thrown when a requested sheet is not found
 */
public class SheetNotFoundException extends Exception {
	private static final long serialVersionUID = 1L;

	/**
	 * Checked, so callers must catch or declare it.
	 */
	public SheetNotFoundException(String message) {
		super(message);
	}
}
