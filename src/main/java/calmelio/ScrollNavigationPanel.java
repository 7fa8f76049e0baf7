/*
 * Table panel whose action list always starts with move-up and move-down actions bound to its
 * controller, ahead of any actions the caller passes in. The table is built from the selection
 * model's table model.
 */
package calmelio;

import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;

/**
 * Scroll panel that puts its two move actions before the given actions.
 */
public final class ScrollNavigationPanel extends ScrollPanelBuilder {
    private final ProcessorBase firstAction;
    private final ProcessorBase secondAction;

    /**
     * Alt+Down and Alt+Up, published for the two move actions.
     */
    public static final KeyStroke downKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, KeyEvent.ALT_MASK);

    public static final KeyStroke upKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_UP, KeyEvent.ALT_MASK);

    public ScrollNavigationPanel(FileSelectionModel nodes, SinkHandler model, ResultHandler3 session, ErrorDisplay display) {
        super(FileTable.create(nodes.getModel()), model, session, display);
        final InsertEvent controller = getController();
        this.firstAction = new MoveNodeUpAction(controller, this);
        this.secondAction = new MoveNodeDownAction(controller, this);
        TableDecorator.install(nodes);
    }

    /**
     * With caller actions [Edit, Delete], the base builder receives [up, down, Edit, Delete]; the
     * list is sized for the two extra entries.
     */
    public final JComponent buildPanel(JScrollPane pane, List actions, MnemonicAssigner assigner) {
        List list;
        (list = new ArrayList(actions.size() + 2)).add(this.firstAction);
        list.add(this.secondAction);
        list.addAll(actions);
        return super.buildPanel(pane, list, assigner);
    }
}
