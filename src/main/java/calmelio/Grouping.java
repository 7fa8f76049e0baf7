/*
 * Keeps an ordered list of LinePairs and, as a PairFactory, finds the pair after or before a given
 * line. The constructor wires two CaretFocusListener chains on the host panel. One is built on a
 * MergePointBuilder, and SortOrders derives the left and right views from it. The other is built
 * on this object and yields the left and right cursor actions. dispose fires a change on both
 * chains and must run on the event thread.
 */
package calmelio;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class Grouping implements PairFactory {
   private final List items = new ArrayList();
   private final CaretFocusListener rightChain;
   private final CaretFocusListener leftChain;
   private final SmartAction leftFilter;
   private final SmartAction rightFilter;
   private final SmartAction leftView;
   private final SmartAction rightView;


   public Grouping(CompareView host) {
      this.leftChain = CaretFocusListener.create(new MergePointBuilder(), host.getPanel());
      this.leftView = SortOrders.withSecondaryOrder(this.leftChain);
      this.rightView = SortOrders.withPrimaryOrder(this.leftChain);
      this.rightChain = CaretFocusListener.create(this, host.getPanel());
      this.leftFilter = this.rightChain.createSecondTarget();
      this.rightFilter = this.rightChain.createFirstTarget();
   }

   public final SmartAction getLeftView() {
      return this.leftView;
   }

   public final SmartAction getRightView() {
      return this.rightView;
   }

   public final SmartAction getLeftCursor() {
      return this.leftFilter;
   }

   public final SmartAction getRightCursor() {
      return this.rightFilter;
   }

   public final void add(LinePair node) {
      this.items.add(node);
   }

   public final void clear() {
      this.items.clear();
   }

   public final void dispose() {
      EdtUtils.assertEventThread();
      this.leftChain.fireChanged();
      this.rightChain.fireChanged();
   }

   public final boolean hasItems() {
      return this.items.size() <= 0?false:true;
   }

   /**
    * Scans the list in insertion order and returns a target for the first pair whose first line
    * index is strictly greater than the line's. With first indexes 3, 8 and 12 and a line at 8,
    * the pair at 12 is chosen; null comes back when none is greater. line must be a MarkedEntry
    * and view a LineStyleOptions, or the casts throw.
    */
   public final RevealTarget createSecondary(TextBlockLine line, LineRootElement index, DiffNavigationSource view) {
      RevealTarget marker = null;
      MarkedEntry bar = (MarkedEntry)line;
      LineStyleOptions style = (LineStyleOptions)view;
      int offset = bar.getLineIndex();
      Iterator iterator = this.items.iterator();

      LinePair decoration;
      do {
         if(!iterator.hasNext()) {
            return null;
         }

         decoration = (LinePair)iterator.next();
      } while(((MarkedEntry)decoration.getFirst()).getLineIndex() <= offset);

      if(decoration != null) {
         marker = style.createFor(decoration);
      }

      return marker;
   }

   /**
    * Scans from the end for the last pair whose second line index is strictly below the line's.
    * With second indexes 4, 9 and 15 and a line at 9, the pair at 4 is chosen; null comes back
    * when none is lower.
    */
   public final RevealTarget createPrimary(TextBlockLine line, LineRootElement index, DiffNavigationSource view) {
      RevealTarget marker = null;
      MarkedEntry bar = (MarkedEntry)line;
      LineStyleOptions style = (LineStyleOptions)view;
      int offset = bar.getLineIndex();
      int i = this.items.size() - 1;

      LinePair decoration;
      while(true) {
         if(i < 0) {
            return null;
         }

         decoration = (LinePair)this.items.get(i);
         if(((MarkedEntry)decoration.getSecond()).getLineIndex() < offset) {
            break;
         }

         --i;
      }

      if(decoration != null) {
         marker = style.createFor(decoration);
      }

      return marker;
   }
}
