package calmelio;

/**
 * The text view of an annotate frame, with the settings its view options edit.
 */
public interface TextViewProvider
{
    ModulePanel getView();

    TextViewSettings getSettings();
}
