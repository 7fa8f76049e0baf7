/*
 * Base for selection handlers that also hold a ScrollPanelBuilder. The builder must be non-null at
 * construction and is exposed to subclasses through getProcessor.
 */
package calmelio;

abstract class ProcessorBase extends AbstractSelectionHandler {
    private final ScrollPanelBuilder processor;

    public ProcessorBase(final InsertEvent gadgetAdapter, final ScrollPanelBuilder processor) {
        super(gadgetAdapter);
        this.processor = Preconditions.requireNonNull(processor);
    }

    protected final ScrollPanelBuilder getProcessor() {
        return this.processor;
    }
}
