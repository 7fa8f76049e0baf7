package calmelio;

/**
 * Password prompt for a store that is only read: it never asks and provides no password.
 */
final class NullLabelProvider implements ReportFormatter {

    public final String render(MasterPasswordStore store, ErrorDisplay errorDisplay, ResultHandler3 context) {
        return null;
    }

    public final String renderSummary(MasterPasswordStore store, ErrorDisplay errorDisplay, ResultHandler3 context) {
        return null;
    }
}
