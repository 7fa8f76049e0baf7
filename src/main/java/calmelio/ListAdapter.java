/*
 * Adapts a ChildProvider to ItemLookup: lookup returns the provider's getChildren result for the
 * given parent, unchanged.
 */
package calmelio;

import java.util.List;

public final class ListAdapter implements ItemLookup
{
   private final ChildProvider delegate;

   public ListAdapter(ChildProvider tree)
   {
      delegate = tree;
   }

   @Override
   public final List lookup(Object parent)
   {
      return delegate.getChildren(parent);
   }
}
