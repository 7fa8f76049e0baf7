package calmelio;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JScrollPane;

/**
 * Builds a panel of actions wrapped into a scroll pane.
 *    
 */
public abstract class ScrollPanelBuilder {
    
    /**
     * Three fixed sections share one InsertEvent controller over the table passed in.
     */
    private final FileTable context;
    private final InsertEvent controller;
    private final ValueEditor settings;
    private final ResultHandler3 scope;
    private final ErrorDisplay listener;
    private boolean enabled = true;
    private ProcessorBase titleSection;
    private ProcessorBase diffSection;
    private ProcessorBase logSection;
    
    /**
     * Creates a new instance.
     */
    protected ScrollPanelBuilder(FileTable container, ValueEditor settings, ResultHandler3 scope, ErrorDisplay listener) {
        this.context = Preconditions.requireNonNull(container);
        this.settings = Preconditions.requireNonNull(settings);
        this.scope = Preconditions.requireNonNull(scope);
        this.listener = Preconditions.requireNonNull(listener);
        // The controller must exist before the sections, which are each given it.
        controller = new InsertEvent(this.context);
        titleSection = new InsertItemAction(controller, this);
        diffSection = new SelectionActionHandler(controller, this);
        logSection = new RemoveRowsAction(controller, this);
        // A double-click in the table runs the diff section.
        DoubleClickHandler.installDoubleClickAction(this.context, diffSection);
        // Activated only after all sections are created and the double-click action is installed.
        controller.setActive(true);
    }
    
    
    /**
     * Returns whether this is enabled.
     */
    final boolean isEnabled() {
        return enabled;
    }
    
    /** 
     * @return Returns the settings.
     */
    public final ValueEditor getSettings() {
        return settings;
    }

    /**
     * @return Returns the listener.
     */
    final ErrorDisplay getListener() {
        return listener;
    }
    
    /**
     * @return Returns the scope.
     */
    final ResultHandler3 getScope() {
        return scope;
    }

    /**
     * Returns the context.
     */
    public FileTable getContext() {
        return context;
    }
    
    
    /**
     * @return Returns the controller.
     */
    public final InsertEvent getController() {
        return controller;
    }

    /**
     * Returns the panel with the actions, wrapped into the given scroll pane.
     */
    public final JComponent buildPanel(JScrollPane jsp, MnemonicAssigner jb) {
        // Same panel with no extra actions.
        return buildPanel(jsp, Collections.EMPTY_LIST, jb);
    }
    
    /**
     * Returns the panel with the actions and the given additional ones, wrapped into the given scroll pane.
     */
    public JComponent buildPanel(JScrollPane jsp, List list, MnemonicAssigner jb) {
        // Order is title, diff, gap, log, gap, then the extra actions in list order.
        final GridLayoutHelper builder = new GridLayoutHelper(jb);
        builder.addItem(titleSection);
        builder.addItem(diffSection);
        builder.markGap();
        builder.addItem(logSection);
        builder.markGap();
        // Every element must be a SmartAction or the cast fails; an empty list leaves only the
        // fixed sections.
        for (final Iterator it = list.iterator(); it.hasNext(); ) {
            SmartAction descriptor = (SmartAction) it.next(); 
            builder.addItem(descriptor);
        }
        return builder.wrapScrollPane(jsp);
    }
}
