/*
 * Wraps each status source in a recompare state that shares one disabled flag and result handler.
 * updateAll recompares every wrapper against a state and drops those no longer comparable, unless
 * the shared flag is enabled. Callers see the list only through a read-only view.
 */
package calmelio;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class WrapperList {
   public static WrapperList wrap(Collection sources, ResultHandler3 context) {
      DisabledFlag flag = new DisabledFlag();
      WrapperList list = new WrapperList(flag, context);
      Iterator iterator = sources.iterator();

      while(iterator.hasNext()) {
         StatusSource source = (StatusSource)iterator.next();
         list.wrappers.add(new RecompareState(source, flag, context));
      }

      return list;
   }

   private final List wrappers = new ArrayList();
   private final DisabledFlag cache;
   private final ResultHandler3 context;

   private WrapperList(DisabledFlag cache, ResultHandler3 context) {
      this.cache = cache;
      this.context = context;
   }

   public List getWrappers() {
      return Collections.unmodifiableList(this.wrappers);
   }

   public void updateAll(StateHolder state) {
      // Iterates a copy, so removing from the live list inside the loop does not disturb the
      // iteration.
      List snapshot = new ArrayList(this.wrappers);
      Iterator iterator = snapshot.iterator();

      while(iterator.hasNext()) {
         RecompareState wrapper;
         (wrapper = (RecompareState)iterator.next()).recompare(state, this.context);
         if (!wrapper.isComparable() && !this.cache.isEnabled()) {
            this.wrappers.remove(wrapper);
         }
      }

   }
}
