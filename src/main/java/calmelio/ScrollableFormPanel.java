/*
 * Background-job panel that switches a CardPanel between an empty panel, a progress content pane
 * and any components added later. runTask shows the content pane and resets the pending component
 * to the empty panel. setContent picks another component, which must already have been added.
 * finishTask reads that choice under the lock and waits while a RepaintTask runs on the event
 * thread with it.
 */
package calmelio;

import javax.swing.JComponent;
import javax.swing.JPanel;

public class ScrollableFormPanel extends BackgroundJob
{
    private final JComponent emptyPanel;
    private final JComponent contentPane;
    private final CardPanel container;
    /**
     * Outside the constructor, this field is read and written only inside synchronized blocks on
     * this object.
     */
    private JComponent currentComponent;

    public ScrollableFormPanel(ActionCallback parent)
    {
        this(true, parent);
    }

    private ScrollableFormPanel(boolean active, ActionCallback parent)
    {
        super(true, parent);
        
        emptyPanel = new JPanel();
        // handler is inherited from BackgroundJob and builds the content pane.
        contentPane = handler.createPanel(false);
        container = new CardPanel();

        container.add(emptyPanel);

        container.add(contentPane);
        // A job that ends before its progress is shown leaves the empty panel in front.
        currentComponent = emptyPanel;
    }

    protected final void runTask()
    {
        container.showComponent(contentPane);
        synchronized (this)
        {
            currentComponent = emptyPanel;
        }
    }


    protected final void finishTask()
    {
        JComponent target;
        synchronized (this)
        {
            target = currentComponent;
        }

        EdtUtils.runAndWait(new RepaintTask(this, target));
    }

    public final JComponent getView()
    {
        return container;
    }

    public final void showEmptyPanel()
    {
        container.showComponent(emptyPanel);
    }

    public final void addTitled(Applier applier)
    {
        execute("", applier);
    }

    public final void addComponent(JComponent component)
    {
        container.add(component);
    }

    public final void setContent(JComponent c)
    {
        Preconditions.requireNonNull(c);
        // Throws if c has not been added to the container first, for example through addComponent.
        Preconditions.check(ComponentUtils.containsChild(container, c), "");

        synchronized (this)
        {
            currentComponent = c;
        }
    }
}
