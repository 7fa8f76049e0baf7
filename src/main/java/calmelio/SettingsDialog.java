package calmelio;

import java.awt.Rectangle;
import java.awt.Window;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.swing.JDialog;
import javax.swing.JFrame;

/**
 * Implements a settings dialog.
 */
public final class SettingsDialog extends ModalDialog {

    // the model of this dialog
    private final QDialogBase model;


    /**
     * Creates and returns a new instance of the
     * dialog class.
     *
     * @param   model           the model to attach to the dialog
     * @param   parent          the parent window of the dialog (or null)
     * @return  the new dialog
     */
    public static SettingsDialog createFor(final QDialogBase model, final Window parent) {
        // make sure call is in AWT thread
        EdtUtils.assertEventThread();

        // use JDialog as parent, if applicable
        if (parent instanceof JDialog) {
            // JDialog is checked before JFrame. Any other Window, or null, gets a dialog without
            // an owner.
            return new SettingsDialog((JDialog) parent, model);
        }

        // use JFrame as parent, if applicable
        if (parent instanceof JFrame) {
            return new SettingsDialog((JFrame) parent, model);
        }

        // fallback version
        return new SettingsDialog(model);
    }


    /**
     * <p>Shows the dialog modally and disposes it afterwards.</p>
     *
     * @param   modal           true for document modality, false for
     *                          application modality
     */
    public static void applyModality(final SettingsDialog dialog, final boolean modal) {
        Preconditions.requireNonNull(dialog);

        // this method needs to be called in the AWT thread
        EdtUtils.assertEventThread();

        // use the modality types, if available
        if (!JavaVersion.isAtLeast16()) {
            // Before Java 6 only boolean modality exists, so the flag has no effect and the dialog
            // is always modal.
            dialog.setModal(true);
        } else {
            try {
                final Class c;
                final Field f;
                // Reflection keeps Dialog.ModalityType out of the linked code. True selects
                // DOCUMENT_MODAL and false selects APPLICATION_MODAL.
                f = (c = Class.forName("java.awt.Dialog$ModalityType")).getDeclaredField(modal ? "DOCUMENT_MODAL" : "APPLICATION_MODAL");

                final Method m;
                (m = dialog.getClass().getMethod("setModalityType", c)).invoke(dialog, f.get(null));
            } catch (ClassNotFoundException e) {
                // Every reflection failure is rethrown unchecked; the dialog is then not shown.
                throw new AppRuntimeException(e);
            } catch (NoSuchFieldException e) {
                throw new AppRuntimeException(e);
            } catch (NoSuchMethodException e) {
                throw new AppRuntimeException(e);
            } catch (IllegalAccessException e) {
                throw new AppRuntimeException(e);
            } catch (InvocationTargetException e) {
                throw new AppRuntimeException(e);
            }
        }

        final QDialogBase model;

        {
            // The order is: set up, title, pack, place, show, save bounds, dispose. Bounds are
            // saved only after show() returns.
            model = dialog.model;

            // build content pane of the dialog
            dialog.setup();

            // initialize dialog
            dialog.setTitle(model.getName());
            // Resizing follows model.isVisible().
            dialog.setResizable(model.isVisible());

            // set dimensions of the dialog box
            ComponentUtils.packKeepingSize(dialog, model.createComponent());

            final Rectangle bounds;

            // check whether bounds have been saved
            if ((bounds = model.getDialogManager().getBounds2()) != null) {
                // restore previous location
                dialog.setBounds(bounds);
            } else {
                // center on parent window
                dialog.setLocationRelativeTo(dialog.getOwner());
            }

            // show the dialog
            dialog.show();

            // save location of the dialog
            model.getDialogManager().setBounds(dialog.getBounds());

            // Exceptions from dispose() are swallowed so the caller always returns normally once
            // the bounds are saved.
            try {
                // release dialog resources
                dialog.dispose();
            } catch (Exception e) {
                // ignored
            }
        }
    }


    /**
     * Constructs a settings dialog without parent.
     *
     * @param   model           the model of the dialog
     */
    private SettingsDialog(final QDialogBase model) {
        // This constructor passes no owner to the superclass.
        this.model = Preconditions.requireNonNull(model);
    }


    /**
     * Constructs a settings dialog.
     *
     * @param   parent          the parent frame
     * @param   model           the model of the dialog
     */
    private SettingsDialog(final JFrame parent, final QDialogBase model) {
        super(parent);
        this.model = Preconditions.requireNonNull(model);
    }


    /**
     * Constructs a settings dialog.
     *
     * @param   parent          the parent dialog
     * @param   model           the model of the dialog
     */
    private SettingsDialog(final JDialog parent, final QDialogBase model) {
        super(parent);
        this.model = Preconditions.requireNonNull(model);
    }


    /**
     * Builds the contents of the dialog.
     */
    protected final void buildContent() {
        // initialize model
        this.model.show();

        // set content pane
        this.setContentPane(this.model.createComponent());

        // set default button
        this.getRootPane().setDefaultButton(this.model.getDefaultButton());

        // prepare model for new round
        this.model.reset();
    }


    // ModalDialog method
    protected final void pushModal() {
        super.pushModal();

        // onDispose() of the model runs after the superclass step.
        this.model.onDispose();
    }


    // ModalDialog method
    protected final void dismiss() {
        // Dismissing only hides the model.
        this.model.hide();
    }
}
