/*
 * A tree node with a required name and an optional description. The name serves as both its label
 * and its text; addItem adds a child topic through the base class's add.
 */
package calmelio;

public final class HelpTopicNode extends TreeNodeBase implements Labeled {
   private final String name2;
   private final String description2;

   public HelpTopicNode(String name, String description) {
      Preconditions.requireNonNull((Object)name);
      this.name2 = name;
      this.description2 = description;
   }

   public String getLabel() {
      return this.name2;
   }

   public String toString() {
      return this.name2;
   }

   public void addItem(HelpTopicNode item) {
      this.add(item);
   }

   public String getDescription2() {
      return this.description2;
   }
}
