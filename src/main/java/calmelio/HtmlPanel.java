package calmelio;

import java.awt.BorderLayout;
import java.awt.Color;
import java.io.IOException;
import java.io.StringReader;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextPane;
import javax.swing.UIManager;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.StyleSheet;

/**
 * Implements a simple HTML box with a fixed width where the text gets wrapped.
 *
 */
public final class HtmlPanel {
    /**
     * The editor that displays the content.
     */
    private final JTextPane editor = new JTextPane();
    
    /**
     * The wrapper which holds the editor.
     */
    private final JPanel wrapper;

    public HtmlPanel() {
        // Uses a default width of 400.
        this(400);
    }

    /**
     * Creates a new HTML box with the given width.
     *
     * @param width	the initial width of the panel.
     */
    public HtmlPanel(int width) {
        editor.setEditable(false);
        editor.setContentType("text/html");

        // The style sheet for the document is taken from the editor kit.
        HTMLEditorKit kit = (HTMLEditorKit) editor.getEditorKit();
        StyleSheet styleSheet = kit.getStyleSheet();
        // The document uses the editor kit's style sheet, so rules added to that sheet apply to
        // the displayed HTML.
        HTMLDocument html = new HTMLDocument(styleSheet);
        
        editor.setDocument(html);
        editor.setForeground(UIManager.getColor("Panel.foreground"));
        editor.setBackground(UIManager.getColor("Panel.background"));

		editor.setBorder(ComponentUtils.emptyBorder);
		// The pane cannot take the focus, so focus traversal skips it.
		editor.setFocusable(false);
	
		// Make the editor non-opaque.
        editor.setOpaque(false);
		// Alpha 0 replaces the Panel.background color set above, so whatever is behind the panel
		// shows through.
		Color clr = new Color(0,0,0,0);
        editor.setBackground(clr);
        
        wrapper = new FixedWidthPanel(new BorderLayout(), width);
        // Callers add the fixed-width wrapper, not the editor, so the width limit applies.
        wrapper.add(editor);
    }

    public final JComponent getComponent() {
		return wrapper;
    }


    /**
     * Sets the raw HTML text that should be displayed in the panel.
     * <p>
     * The size is automatically updated.
     *
     * @param text 	the text to be shown.
     */
    public final void setHtml(String text) {
        try {
            // Clear the currently loaded document.
            HTMLDocument html = (HTMLDocument) editor.getDocument();
            // The old content is removed first; the new text is then read in at offset 0.
            html.remove(0, html.getLength());
                
            // Now read the text into the document.
            editor.getEditorKit().read(new StringReader(text), html, 0);
		} catch (BadLocationException e) {
            // Ignore; keep the pane empty.
        } catch (IOException e) {
            // Ignore; keep the pane empty.
        }
		/*
		 * Size the wrapper to its preferred size, lay it out and size it again.
		 */
		wrapper.setSize(wrapper.getPreferredSize());
		// Sizes the wrapper again after layout, because the preferred size can change once text
		// wraps at the fixed width.
		wrapper.doLayout();
		wrapper.setSize(wrapper.getPreferredSize());
    }

	/**
	 * Adds the given listener to the panel.
	 *
	 */
	public final void addLinkListener(HyperlinkListener l) {
        // Only hyperlink listeners are passed through; links are reported to them, not followed by
        // the panel.
        editor.addHyperlinkListener(l);
   }
}
