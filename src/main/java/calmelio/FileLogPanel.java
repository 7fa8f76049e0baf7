/*
 * Shows the lines of a file in a text panel: setContent names the component after the file, copies
 * each line into a new document and installs that document in the panel's context, replacing what
 * was shown. The panel's color scheme is built from a copy of the given view settings together
 * with the font and color settings of the text settings.
 */
package calmelio;

import java.io.File;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;

public final class FileLogPanel extends ButtonBase {
    private final ModulePanel panel;

    public FileLogPanel(TextSettings actions, TextViewSettings colorSettings) {
        this.panel = new ModulePanel(new SettingsColorScheme(TextViewSettings.copy(colorSettings), actions.getFontSettings(), actions.getColorSettings()), false, actions.getActionSettings());
        initComponents();
    }

    protected final JComponent createContent() {
        return this.panel.getComponent();
    }

    public final void setContent(File file, List lines) {
        setName(file.getName());

        final DefaultRule rule = new DefaultRule();
        final ManagedDocument d = new ManagedDocument(NullRevisionSource.INSTANCE, NullEditTracker.newInstance(), new CharBufferList(), WorkerFactory.INSTANCE);
        // Every element of lines must be a String; any other type fails the cast.
        for (Iterator i = lines.iterator(); i.hasNext();) {
            String text = (String) i.next();
            // Only one trailing newline is removed, so "a\n" becomes "a" and "a\r\n" becomes
            // "a\r".
            if (text.endsWith("\n")) {
                text = text.substring(0, text.length() - 1);
            }
            d.appendText(text, rule);
        }

        this.panel.getContext().setDocument(d);
    }
}
