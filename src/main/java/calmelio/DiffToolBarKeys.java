package calmelio;

/**
 * The identifiers of the change navigation and take buttons of the conflict solver's toolbar. They
 * are the identifiers its menu registers; an identifier that no action is registered under
 * (CURRENT_CHANGE) gives no button.
 */
final class DiffToolBarKeys
{
    static final NamedValue PREVIOUS_CHANGE = NamedValue.of("goto-previous-diff");
    static final NamedValue NEXT_CHANGE = NamedValue.of("goto-next-diff");
    static final NamedValue CURRENT_CHANGE = NamedValue.of("goto-current-diff");
    static final NamedValue TAKE_LEFT_CHANGE = NamedValue.of("edit-take-left");
    static final NamedValue TAKE_RIGHT_CHANGE = NamedValue.of("edit-take-right");

    private DiffToolBarKeys()
    {
    }
}
