package calmelio;

import java.util.ArrayList;
import java.util.List;

import javax.swing.ListCellRenderer;

/**
 * A factory for creating a list of actions for a row source.
 */
public final class ActionListFactory {

    /**
     * Creates a list with the actions for the given row source.
     *
     * @param rowSource the item that is to be manipulated by the actions.
     * @param headers   passed to each action
     * @param colors    the renderer for the first action
     *
     * @return a list with the actions
     */
    public static List createActions(AnnotateView rowSource, LogSummary headers,
                                     ListCellRenderer colors) {
        // A new list on each call. Only the first action receives the renderer, so the order
        // matters.
        java.util.List result = new ArrayList();
        result.add(new RevisionColorMode(rowSource, headers, colors));
        result.add(new AgeColorMode(rowSource, headers));
        result.add(new AuthorColorMap(rowSource, headers));

        return result;
    }
}
