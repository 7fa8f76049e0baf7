/*
 * Builds read-only, transparent text components sized to their text. createWrappedText measures
 * the text unwrapped and keeps that size if it fits the given width. Otherwise it turns on word
 * wrapping and finds the height needed at the widest allowed width. It then binary-searches for
 * the narrowest width that keeps that height and fixes the component at that size. maxWordWidth
 * raises the allowed width to at least the widest single word. createLabel returns a JLabel in the
 * given font.
 */
package calmelio;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.util.StringTokenizer;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextArea;

/**
 * Utilities to render text nicer.
 */
public final class WrappedLabels extends JTextArea
{

    /**
     * Creates a non-editable, transparent text component. If the text is wider
     * than maxDefaultWidth, words are wrapped and the smallest width that keeps
     * the minimal height is used.
     */
    public static JComponent createWrappedText(String text, Font font, int maxDefaultWidth) {
        // The logger is looked up on each call, and every debug line is guarded by isDebugEnabled.
        Logger2 log = ProviderRegistry.lookup("q.textLabel.autoWrapping");
        if( log.isDebugEnabled() ) {
            log.debug("'"+text+"' - maxDefaultWidth="+maxDefaultWidth);
        }

        JTextArea component = new JTextArea(text);
        component.setEditable(false);
        component.setFocusable(false);
        component.setOpaque(false);
        component.setMargin(new Insets(0, 0, 0, 0));
        component.setFont(font);
        component.setBorder(ComponentUtils.emptyBorder);
        // A colour with zero alpha, combined with setOpaque(false), keeps the area from painting a
        // background.
        component.setBackground(new Color(0, 0, 0, 0));

        // get preferred size with line wrap off
        Dimension preferredSize = component.getPreferredSize();
        if( log.isDebugEnabled() ) {
            log.debug(" preferredSize for text="+preferredSize.width+"x"+preferredSize.height);
        }
        // Line wrap is still off, so this preferred width is the length of the longest unwrapped
        // line.
        if( preferredSize.width <= maxDefaultWidth ) {
            if( log.isDebugEnabled() ) {
                log.debug(" already smaller than maxDefaultWidth");
            }
            ComponentUtils.setFixedSize(component, preferredSize); // it fits
            return component;
        }
        // Widening to the widest word keeps every single word on one line at the starting width.
        int maxWidth = Math.max(maxDefaultWidth, maxWordWidth(text, font));

        // enable word wrapping and determine minimum height
        component.setLineWrap(true);
        component.setWrapStyleWord(true);
        // An unbounded height makes the preferred height depend only on the width under word
        // wrapping.
        component.setSize(new Dimension(maxWidth, Integer.MAX_VALUE));
        component.setMinimumSize(new Dimension(1, 1));
        // The height at the widest allowed width is the smallest the wrapped text can reach, so it
        // is the target for every narrower width.
        int minHeight = component.getPreferredSize().height;
        if( log.isDebugEnabled() ) {
            log.debug(" minHeight="+minHeight);
        }

        // binary search until smallest width is found
        int lowWidth  = 10;
        int highWidth = maxWidth;
        // Through the loop, highWidth always gives minHeight, and lowWidth starts at 10 as a lower
        // bound. For example, with 10 and 300 the first probe is (10 + 1 + 300) / 2 = 155.
        while( highWidth - lowWidth > 1 ) {
            int width = (lowWidth + 1 + highWidth) / 2; // round up
            component.setSize(new Dimension(width, Integer.MAX_VALUE));
            Dimension preferredBounds = component.getPreferredSize();
            if( log.isDebugEnabled() ) {
                log.debug(" preferredSize for width="+width + ": " + preferredBounds.width + "x" + preferredBounds.height);
            }
            // A narrower width can never give a shorter text, so a height below minHeight fails
            // this check.
            Preconditions.check(preferredBounds.height >= minHeight, "");
            // A taller result means the width is too narrow, so the lower bound moves up.
            // Otherwise the upper bound moves down.
            if( preferredBounds.height > minHeight ) {
                lowWidth = width;
            } else {
                highWidth = width;
            }
        }

        // smallest width that keeps the minimum height
        highWidth = lowWidth + 1;
        if( log.isDebugEnabled() ) {
            log.debug(" preferredSize for '"+text+"': "+highWidth+"x"+minHeight);
        }
        ComponentUtils.setFixedSize(component, new Dimension(highWidth, minHeight));
        return component;
    }

    public static JComponent createLabel(String text, Font font) {
        JLabel jlabel = new JLabel(text);
        jlabel.setFont(font);
        return jlabel;
    }

    /**
     * Gets the maximum required width of any word.
     */
    private static int maxWordWidth(String text, Font font) {
        JLabel wordLabel = new JLabel();
        wordLabel.setFont(font);
        wordLabel.setBorder(null);
        int maxWordWidth = 0;
        // Words are split on spaces and newlines and measured one at a time with a borderless
        // JLabel in the same font. Text with no words gives 0.
        for( StringTokenizer toks = new StringTokenizer(text, " \n", false);
             toks.hasMoreTokens();
        ) {
            wordLabel.setText(toks.nextToken());
            maxWordWidth = Math.max(maxWordWidth, wordLabel.getPreferredSize().width);
        }
        return maxWordWidth;
    }

}
