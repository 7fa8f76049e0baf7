package calmelio;

/**
 * Base class for items carrying a fixed label.
 */
abstract class LabeledBrowserNode extends TreeNodeBase implements NamedRevision, 
                                                         Labeled {
  private final String name;

  
  public LabeledBrowserNode (String label) {
    // The label must be non-null and never changes.
    Preconditions.requireNonNull ((Object) label);
    this.name = label;
  }

  public final String getLabel() {
    return name;
  }
} // LabeledBrowserNode
