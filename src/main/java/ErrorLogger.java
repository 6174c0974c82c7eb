/**
 * Prints the tagged messages that the error paths of the client report.
 */
public class ErrorLogger {

	public static void log(String message) {
		// Goes to standard output, not standard error.
		System.out.println("Error: " + message);
	}
}
