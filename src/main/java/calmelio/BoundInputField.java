/*
 * Wraps a status bar that holds one label and shows written text there as a warning, always under
 * the same fixed order key. write must run on the event dispatch thread. accept passes this object
 * to MenuHelpListener.install for the given frame.
 */
package calmelio;

import javax.swing.JComponent;

public final class BoundInputField implements TextOutput {
    private static final Comparable ORDER_KEY = Integer.valueOf(1);

    private final MessageSink binder;
    private final JComponent component;

    public BoundInputField(final String s) {
        final StatusBarBuilder builder;
        this.binder = (builder = new StatusBarBuilder()).addLabel(s);
        this.component = builder.build();
    }

    @Override
    public final void write(final String message) {
        EdtUtils.assertEventThread();
        this.binder.addWarning(BoundInputField.ORDER_KEY, message);
    }

    public final JComponent getComponent() {
        return this.component;
    }

    public final void accept(final BaseFrame compositeWindow) {
        MenuHelpListener.install(compositeWindow, this);
    }
}
