/*
 * Gets passwords from the user for a password store by building a prompt through
 * EdtUtils.evaluateAndWait and reading the password from it once UiResources reports success. Both
 * methods follow the same pattern: render yields a password from a MasterPasswordPrompt, and
 * renderSummary yields a master password from a MasterPasswordPanel.
 */
package calmelio;

public final class LabelResolver implements ReportFormatter {
  private final String label;

  public LabelResolver(String label) {
    this.label = label;
  }

  public final String render(final MasterPasswordStore store, final ErrorDisplay errorDisplay,
                             final ResultHandler3 context) throws PasswordStoreCancelledException {
    MasterPasswordPrompt value =
      (MasterPasswordPrompt) EdtUtils.evaluateAndWait(new SourceProvider(this, store, errorDisplay));
    // A failed or cancelled prompt is turned into PasswordStoreCancelledException, so callers
    // never receive a password from an unfinished prompt.
    boolean taskSucceeded = UiResources.isTaskSucceeded(value, context);
    if (!taskSucceeded) {
      throw new PasswordStoreCancelledException();
    }
    return value.getPassword();
  }

  public final String renderSummary(final MasterPasswordStore store, final ErrorDisplay errorDisplay,
                                    final ResultHandler3 context) throws PasswordStoreCancelledException {
    MasterPasswordPanel value =
      (MasterPasswordPanel) EdtUtils.evaluateAndWait(new ContextProvider(this, store, errorDisplay));
    boolean taskSucceeded = UiResources.isTaskSucceeded(value, context);
    if (!taskSucceeded) {
      throw new PasswordStoreCancelledException();
    }
    return value.getMasterPassword();
  }

  /**
   * Static accessor that lets code holding a resolver read its fixed label, which is set once in
   * the constructor.
   */
  static String getLabel(LabelResolver resolver) {
    return resolver.label;
  }
}
