/*
 * Base for panels whose buttons get keyboard mnemonics. A subclass builds its button through the
 * two-argument createButton and registers labels with the MnemonicAssigner it receives; mnemonics
 * are chosen only after that call returns. Buttons come from one ButtonFactory per panel, whose
 * mnemonics are bound to the panel's component in initComponents. On dispose, the default button,
 * if any, asks for focus.
 */
package calmelio;

import javax.swing.JButton;

public abstract class ButtonPanelBase extends FormPanel
{
    private final ButtonFactory buttonFactory;

    protected ButtonPanelBase()
    {
        this.buttonFactory = new ButtonFactory();
    }

    protected final JButton createButton(final ButtonBar buttons)
    {
        final MnemonicAssigner builder;
        builder = MnemonicAssigner.create();

        final JButton button;
        button = createButton(buttons, builder);
        // Runs after the subclass call, so every label the subclass added to the assigner is known
        // before mnemonics are picked.
        builder.assignMnemonics();
        return button;
    }

    protected abstract JButton createButton(ButtonBar buttons, MnemonicAssigner keyAssigner);

    protected final void initComponents()
    {
        super.initComponents();
        // Binding happens after the superclass setup, on the component built by createComponent.
        buttonFactory.bindMnemonics(createComponent());
    }

    protected final void onDispose()
    {
        super.onDispose();

        final JButton defaultButton;
        defaultButton = getDefaultButton();

        // With no default button set, focus is left where it is.
        if (defaultButton != null)
        {
            defaultButton.requestFocusInWindow();
        }
    }

    protected final JButton newButton(final String title, final int mnemonic, final DialogAnswer answer,
        final ButtonBar context, final MnemonicAssigner assigner)
    {
        // This panel is passed to the factory along with the bar and assigner the caller got from
        // createButton.
        return buttonFactory.createButton(title, mnemonic, answer, this, context, assigner);
    }
}
