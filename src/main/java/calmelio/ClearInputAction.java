/*
 * Clears the search field's text and gives keyboard focus back to the field when the action runs.
 */
package calmelio;

final class ClearInputAction extends SmartAction
{
    private SearchField _field;
    
    ClearInputAction(final SearchField field) {
        super();
        this._field = field;
    }
    
    public final void performAction() {
        SearchField.getTextField(this._field).setText(null);
        this._field.requestFocus();
    }
}
