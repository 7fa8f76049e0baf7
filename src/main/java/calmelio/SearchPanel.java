/*
 * Search form with a text field above a scrollable result list. A key listener built with this
 * panel is attached to the field. applyQuery reads the field's text, passes it to the search
 * manager, and replaces the list's contents with what comes back. getComponent returns the
 * container built once in the constructor.
 */
package calmelio;

import java.awt.Dimension;

import javax.swing.JComponent;

public final class SearchPanel
{

    private final TextFieldEditor panel;
    private final SearchManager service;
    private final SearchResultsPanel model;
    private final FormBuilder layout;

    public SearchPanel(
        SearchManager service, HelpNavigator helpNavigator, ResultHandler3 context)
    {
        // All three arguments are checked before any component is built, so a null one fails
        // without creating any components.
        Preconditions.requireNonNull(service);
        Preconditions.requireNonNull(helpNavigator);
        Preconditions.requireNonNull(context);

        this.service = service;
        this.model = new SearchResultsPanel(helpNavigator, context);
        this.panel = new TextFieldEditor(DialogText.getSearchForLabel());
        this.panel.getField().addKeyListener(new EnterKeyListener(this));

        PopupScrollPane view =
            PopupScrollPane.createSized(this.model.getResultList(), new Dimension(150, 100));

        // Build the panel for the editor and the table
        this.layout = new FormBuilder();
        this.layout.addColumn();
        this.layout.addBorderColumn();
        this.layout.addColumnStretchOnResize();
        this.layout.addRow();
        this.layout.addSmallGapRow();
        this.layout.addRowStretchOnResize(0);
        this.layout.add(this.panel, 0, 0);
        this.layout.add(view, 2, 0, 1, 3);
    }

    public final JComponent getComponent()
    {
        return this.layout.getContainer();
    }

    static void applyQuery(SearchPanel searchPanel)
    {
        String query = searchPanel.panel.getText();
        // The query is used as typed, and an empty field is still sent to the search manager.
        searchPanel.model.setResults(searchPanel.service.search(query));
    }
}
