/*
 * Sorts buttons into four lists by their dialog role and later lays them out in one row of a form,
 * with the layout class picked by whether the Apple look and feel is active. addButton creates
 * each button from its action and appends it to the list for its role. createPanel or
 * createStandalonePanel then hand this bar to a layout object, which reads the lists back through
 * the static getters. A list stays null until its first button arrives, so readers of the getters
 * must handle null.
 */
package calmelio;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComponent;

/**
 * A panel of buttons aligned according to the current platform's guidelines.
 */
public final class ButtonBar
{
    /**
     * Buttons whose role is none of affirmation, dangerous affirmation or cancel; null until one
     * is added.
     */
    private List otherButtons;
    private List firstButtons;
    private List secondButtons;
    private List thirdButtons;

    /**
     * Appends to the role's list in call order, so two affirmation buttons keep the order they
     * were added in; the created button is returned so the caller can configure it further.
     */
    public final JButton addButton(SmartAction action, DialogAnswer role)
    {
        Preconditions.requireNonNull(action);
        Preconditions.requireNonNull(role);
        final JButton button = ActionButtonFactory.createButton(action);
        Preconditions.requireNonNull(button);
        Preconditions.requireNonNull(role);
        List selected;
        if (role == DialogAnswer.affirmation) {
            this.firstButtons = ensureList(this.firstButtons, true);
            selected = this.firstButtons;
        } else
        if (role == DialogAnswer.dangerousAffirmation) {
            this.secondButtons = ensureList(this.secondButtons, true);
            selected = this.secondButtons;
        } else
        if (role == DialogAnswer.cancel) {
            this.thirdButtons = ensureList(this.thirdButtons, true);
            selected = this.thirdButtons;
        } else
        {
            this.otherButtons = ensureList(this.otherButtons, true);
            selected = this.otherButtons;
        }
        selected.add(button);
        return button;
    }

    public final JComponent createPanel() {
        if (PlatformInfo.isAppleLookAndFeel())
            return buildPanel(new FullLayout(this));
        else
            return buildPanel(new MiddleLayout(this));
    }

    public final JComponent createStandalonePanel() {
        // Standalone panels take no dangerous-affirmation buttons; adding one before this call
        // makes the check fail.
        Preconditions.check(secondButtons == null, "");
        if (PlatformInfo.isAppleLookAndFeel())
            return buildPanel(new FirstOrderLayout(this));
        else
            return buildPanel(new ReverseOrderLayout(this));
    }

    /**
     * With create true the result is never null: an existing list is returned as is, otherwise a
     * new empty one.
     */
    private static List ensureList(List list, boolean create) {
        if (list != null || !create)
            return list;
        else
            return new ArrayList(2);
    }

    private static JComponent buildPanel(ToolbarBuilder layout) {
        FormBuilder builder;
        builder = new FormBuilder();
        int margin = 0;
        // Opens a row with a zero margin before the layout adds its buttons and closes its group.
        builder.addRow(margin, null);
        layout.apply(builder);
        layout.finishGroup(builder);
        return builder.getContainer();
    }

    static List getOtherButtons(ButtonBar bar) {
        return bar.otherButtons;
    }

    static List getSecondButtons(ButtonBar bar) {
        return bar.secondButtons;
    }

    static List getThirdButtons(ButtonBar bar) {
        return bar.thirdButtons;
    }

    static List getFirstButtons(ButtonBar bar) {
        return bar.firstButtons;
    }
}
