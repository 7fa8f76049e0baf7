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
    private List otherButtons;
    private List firstButtons;
    private List secondButtons;
    private List thirdButtons;

    /**
     * The role picks the list: affirmation, dangerous affirmation, cancel, or anything else. Each
     * list is created on first use and keeps insertion order. Returns the created button.
     */
    public final JButton addButton(SmartAction action, DialogAnswer role)
    {
        Preconditions.requireNonNull(action);
        Preconditions.requireNonNull(role);
        final JButton button = ActionButtonFactory.createButton(action);
        ButtonBar bar = this;
        JButton created = button;
        DialogAnswer answer = role;
        Preconditions.requireNonNull(created);
        Preconditions.requireNonNull(answer);
        List buttons;
        ButtonBar target = bar;
        DialogAnswer chosenRole = answer;
        List selected;
        if (chosenRole == DialogAnswer.affirmation) {
            target.firstButtons = ensureList(target.firstButtons, true);
            selected = target.firstButtons;
        } else
        if (chosenRole == DialogAnswer.dangerousAffirmation) {
            target.secondButtons = ensureList(target.secondButtons, true);
            selected = target.secondButtons;
        } else
        if (chosenRole == DialogAnswer.cancel) {
            target.thirdButtons = ensureList(target.thirdButtons, true);
            selected = target.thirdButtons;
        } else
        {
            target.otherButtons = ensureList(target.otherButtons, true);
            selected = target.otherButtons;
        }
        buttons = selected;
        buttons.add(created);
        return button;
    }

    /**
     * The Apple look and feel gets FullLayout; all other platforms get MiddleLayout.
     */
    public final JComponent createPanel() {
        if (PlatformInfo.isAppleLookAndFeel())
            return buildPanel(new FullLayout(this));
        else
            return buildPanel(new MiddleLayout(this));
    }

    public final JComponent createStandalonePanel() {
        boolean noSecondButtons;
        // A standalone panel requires that no dangerous-affirmation button was added.
        Preconditions.check(noSecondButtons = secondButtons == null, "");
        if (PlatformInfo.isAppleLookAndFeel())
            return buildPanel(new FirstOrderLayout(this));
        else
            return buildPanel(new ReverseOrderLayout(this));
    }

    /**
     * Returns the existing list. A new list is created only when the list is null and create is
     * set.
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
        FormBuilder target = builder;
        int margin = 0;
        target.addRow(margin, null);
        layout.apply(builder);
        layout.finishGroup(builder);
        return builder.getContainer();
    }

    /**
     * These getters return null for a role that never had a button added.
     */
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
