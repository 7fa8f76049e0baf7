package calmelio;

import java.util.List;

/**
 * Panel view with the default adapters and command factories.
 */
final class DefaultPanelView extends TreeTablePanel {

    public DefaultPanelView(List panels,NodeFormatter formatter,ChoiceLister choiceLister) {
        // Two separate CommandFactory instances are passed; the base class does not get one shared
        // factory.
        super(panels,formatter,choiceLister,new ListAdapter(new ItemListAdapter()),new CommandFactory(),new CommandFactory());
    }

}
