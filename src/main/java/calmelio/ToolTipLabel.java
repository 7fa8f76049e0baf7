package calmelio;

import java.awt.Dimension;

import javax.swing.JToolTip;

/**
 * A truncating label that updates its visible tool tip when the tool tip
 * text changes.
 */
final class ToolTipLabel extends TruncatingLabel
    {
    private JToolTip toolTip;

    ToolTipLabel(StatusBarBuilder toolBarFactory)
        {
        }

    /**
     * Overriden to make the tool tip accessible for this class.
     */
    @Override
    public JToolTip createToolTip()
        {
        // Keeps the last tool tip created so setToolTipText can update it while it is shown.
        toolTip = super.createToolTip();
        return toolTip;
        }
    
    @Override
    public void setToolTipText(String text)
        {
        super.setToolTipText(text);
        
        // Only a tip on screen is changed and resized to fit the new text. Otherwise the text
        // applies when the next tip is created.
        if (toolTip != null && toolTip.isVisible())
            {
            toolTip.setTipText(text);
            Dimension preferredSize = toolTip.getPreferredSize();
            toolTip.setSize(preferredSize);
            }
        }
    }
