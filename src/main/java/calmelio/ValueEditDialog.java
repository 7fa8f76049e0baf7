/*
 * Shows a shared ValueEditor in a button dialog, either to edit an existing value or to ask for a
 * new one. Both static methods take the editor, error display and scope from the builder. They
 * load or clear the editor, set the add title and run the dialog through
 * UiResources.isTaskSucceeded. onCancel converts the editor input into result, which requestValue
 * reads only after a successful run.
 */
package calmelio;

import javax.swing.JComponent;

/**
 * Allows the user to enter a new value or edit an existing one.
 */
final class ValueEditDialog extends ButtonPanel {
  private final ValueEditor editor;
  private final ErrorDisplay errorHandler;
  private final Object value;
  private Object result;

  /**
   * Shows the dialog for the given value.
   */
  public static boolean editValue(Object value, ScrollPanelBuilder builder) {
    ValueEditor editor = builder.getSettings();
    ValueEditDialog dlg = new ValueEditDialog(value, editor, builder.getListener());
    editor.setValue(value);
    dlg.setName(DialogText.getAddTitle());

    // Only success is reported here; the converted value stays in dlg.result and is not returned.
    return UiResources.isTaskSucceeded(dlg, builder.getScope());
  }

  /**
   * Asks a user for a filled-in value.
   */
  public static Object requestValue(ScrollPanelBuilder builder) {
    ValueEditor editor = builder.getSettings();
    ValueEditDialog dlg = new ValueEditDialog(null, editor, builder.getListener());
    editor.clear();
    dlg.setName(DialogText.getAddTitle());

    if (!UiResources.isTaskSucceeded(dlg, builder.getScope())) {
      return null;
    }
    return dlg.result;
  }

  /**
   * Prevent direct instantiation.
   */
  private ValueEditDialog(Object value, ValueEditor editor, ErrorDisplay errorHandler) {
    this.value = value;
    this.editor = Preconditions.requireNonNull(editor);
    this.errorHandler = Preconditions.requireNonNull(errorHandler);
  }

  @Override
  protected JComponent createContent() {
    return editor.getComponent();
  }

  @Override
  protected void onDispose() {
    super.onDispose();
    editor.validate();
  }

  public void onCancel() {
    // result is reset first, so a failed conversion leaves null. On UserInputException the error
    // is shown and super.onCancel is skipped.
    result = null;
    try {
      result = editor.convert(value);
    } catch (UserInputException e) {
      errorHandler.showError(e);
      return;
    }
    // The editor is cleared only after a successful conversion, so failed input stays in it.
    editor.clear();

    super.onCancel();
  }
}
