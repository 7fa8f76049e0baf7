/*
 * Opens the search field's popup menu, anchored at its text field, when the action runs.
 */
package calmelio;

final class ReloadAction extends SmartAction
{
    private SearchField _field;
    
    ReloadAction(final SearchField field) {
        super();
        this._field = field;
    }
    
    public final void performAction() {
        MenuUtil.showMenu(SearchField.getTextField(this._field), SearchField.getPopupMenu(this._field));
    }
}
