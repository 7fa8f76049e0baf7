package calmelio;

import javax.swing.ToolTipManager;

/**
 * A {@link TruncatingLabel} that is registered with the tool tip manager,
 * so it shows its text as tool tip if it is too long to be displayed.
 */
public class TooltipTextLabel extends TruncatingLabel
    {
    public TooltipTextLabel()
        {
        this(null);
        }
    
    public TooltipTextLabel(String text)
        {
        // Size is fixed to fit "..." before the real text is set. Longer text is then truncated
        // and shown as a tool tip rather than growing the label.
        setText("...");
        ComponentUtils.fixSizeToPreferred(this);

        // enables getting the tool tip text from this label
        ToolTipManager.sharedInstance().registerComponent(this);
        setText(text);
        }
    }
