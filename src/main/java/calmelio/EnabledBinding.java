/*
 * Each run copies the source's isActive result onto the action's enabled state.
 */
package calmelio;

final class EnabledBinding implements Task
{
    private Observable source;
    private SmartAction     component;

    EnabledBinding(Observable source, SmartAction component)
    {
        this.source    = source;
        this.component = component;
    }

    public final void run()
    {
        this.component.setEnabled(this.source.isActive());
    }
}
