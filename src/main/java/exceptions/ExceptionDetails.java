/*
 * Holds six strings describing a failure and prints them to standard error as soon as it is built,
 * through printMessage and toString. Because it extends Throwable directly, it is a checked
 * throwable that callers must declare or catch. The static formatStackTrace turns a stack trace
 * array into text that can be passed in as the stack trace string.
 */
package exceptions;

public class ExceptionDetails extends Throwable {
	private static final long serialVersionUID = -4291432299786405061L;
	private String exception;
	private String exceptionName;
	private String exceptionType;
	private String target;
	private String exceptionDescription;
	private String stackTraceText;
	public ExceptionDetails(String exception, String exceptionName, String exceptionType, String target,
	                        String exceptionDescription, String stackTraceText) {
		this.exception = exception;
		this.exceptionName = exceptionName;
		this.exceptionType = exceptionType;
		this.target = target;
		this.exceptionDescription = exceptionDescription;
		this.stackTraceText = stackTraceText;
		// Printing happens at construction, so every instance prints once even if it is never
		// thrown, and later setter calls do not print again.
		printMessage();
	}

	public String getExceptionName() {
		return exceptionName;
	}

	public void setExceptionName(String exceptionName) {
		this.exceptionName = exceptionName;
	}

	public String getExceptionType() {
		return exceptionType;
	}

	public void setExceptionType(String exceptionType) {
		this.exceptionType = exceptionType;
	}

	public String getTarget() {
		return target;
	}

	public void setTarget(String target) {
		this.target = target;
	}

	public String getExceptionDescription() {
		return exceptionDescription;
	}

	public void setExceptionDescription(String exceptionDescription) {
		this.exceptionDescription = exceptionDescription;
	}

	public String getStackTraceText() {
		return stackTraceText;
	}

	public void setStackTraceText(String stackTraceText) {
		this.stackTraceText = stackTraceText;
	}

	/**
	 * Can be called again after setters to print the updated values.
	 */
	public void printMessage() {
		System.err.println(toString());
	}

	public String getException() {
		return exception;
	}

	public void setException(String exception) {
		this.exception = exception;
	}

	/**
	 * Each element is followed by a newline and two tabs, including the last, and an empty array
	 * gives an empty string.
	 */
	public static String formatStackTrace(StackTraceElement[] stackTraceElements) {
		StringBuilder sbuilder = new StringBuilder();
		for (StackTraceElement stackTraceElement : stackTraceElements) {
			sbuilder.append(stackTraceElement.toString() + "\n\t\t");
		}
		return sbuilder.toString();
	}

	@Override
	public String toString() {
		// Overrides Throwable's own format, so the class name and message do not appear; null
		// fields print as null.
		return "Exception = " + exception + "\n\n" +
				"Exception Name = " + exceptionName + "\n\n" +
				"Exception Type = " + exceptionType + "\n\n" +
				"Target = " + target + "\n\n" +
				"Exception Description = " + exceptionDescription + "\n\n" +
				"Stack Trace = " + stackTraceText;
	}
}
