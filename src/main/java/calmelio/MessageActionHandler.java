/*
 * Action bound to an ActionModel it registers itself with. It is available only while the model
 * has a value. When performed, it looks up the message for the model's key and shows it in a
 * notify task titled with the action name, and it shows nothing when the message is null.
 */
package calmelio;

public final class MessageActionHandler extends ModelBoundAction {
    private final MessageSource sourceProvider;
    private final ResultHandler3 parentComponent;

    public MessageActionHandler(ActionModel am, MessageSource ms, ResultHandler3 comp) {
        super(am);
        sourceProvider = Preconditions.requireNonNull(ms);
        parentComponent = Preconditions.requireNonNull(comp);
        am.register(this);
    }

    protected final void performOn(Observable source) {
        ActionModel am = (ActionModel)source;
        final String m;
        if((m = sourceProvider.getMessage(am.getKey())) != null) {
            UiResources.runNotifyTask(getName(), m, null, parentComponent);
        }
    }

    protected final boolean isAvailable(Observable availabilitySource) {
        ActionModel am = (ActionModel)availabilitySource;
        return am.hasValue();
    }
}
