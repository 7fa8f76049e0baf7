package calmelio;

/**
 * Column that shows the keystroke of an action binding, formatted for the platform.
 */
final class AcceleratorColumn extends TextOnlyColumn {
    AcceleratorColumn(AcceleratorsPanel panel, String title) {
        super(title);
    }

    protected final String formatValue(Object value) {
        // Cells must hold ActionBinding values; the keystroke is written in the platform's
        // notation.
        final ActionBinding binding = (ActionBinding) value;
        return KeyStrokeText.formatPlatform(binding.getKeyStroke());
    }
}
