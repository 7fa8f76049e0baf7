/*
 * Base for actions bound to an InsertEvent model; it only hands that model on to ModelBoundAction.
 */
package calmelio;

public abstract class AbstractSelectionHandler extends ModelBoundAction {

    protected AbstractSelectionHandler(InsertEvent actionModel) {
        super(actionModel);
    }
}
