/*
 * Renders a password-store report as a string, in full or as a summary; either call may end with
 * PasswordStoreCancelledException.
 */
package calmelio;

public interface ReportFormatter {

	public String render(MasterPasswordStore itemSource, ErrorDisplay errorDisplay,
			ResultHandler3 resultHandler) throws PasswordStoreCancelledException;

	public String renderSummary(MasterPasswordStore itemSource,
			ErrorDisplay errorDisplay, ResultHandler3 resultHandler)
			throws PasswordStoreCancelledException;

}
