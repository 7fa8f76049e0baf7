/*
 * Formats an accelerator column cell from a binding's old and new key strokes.
 */
package calmelio;

import javax.swing.KeyStroke;

final class KeyStrokeColumn extends TextOnlyColumn {

    KeyStrokeColumn(AcceleratorsPanel owner, String name) {
        super(name);
    }

    protected final String formatValue(Object value) {
        ActionBinding binding = (ActionBinding) value;
        KeyStroke oldKeyStroke = binding.getKeyStroke();
        KeyStroke newKeyStroke = (KeyStroke) binding.getProperties().get(binding.getGroup());
        if (Comparisons.equalsNullSafe(oldKeyStroke, newKeyStroke)) {
            return null;
        }
        if (newKeyStroke == null) {
            return "<none>";
        } else {
            return KeyStrokeText.formatPlatform(newKeyStroke);
        }
    }

}
