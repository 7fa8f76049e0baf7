package calmelio;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class TreeBuilder {
   
   /**
    * Builds the tree below a new head: positive names (branches) become nodes
    * with their children, the other names (tags) become leaves.
    */
   public static Revision build(TagGraphManager graph) {
      Revision head = Revision.createHead();
      MultiValueMap map = new MultiValueMap();
      List children = new ArrayList();
      
      // Numbering starts at 1. The visited set is shared by the whole recursion.
      buildLevel(graph, head, null, map, children, 1, new HashSet());
      
      head.setChildren(children);
      return head;
   }
   
   
   /**
    * Adds one name-sorted list per non-empty tag group and returns the next free number. Numbers
    * go depth first, so a revision's subtree follows it in sequence, and branches also use up a
    * number.
    */
   private static int buildLevel(TagGraphManager graph, Revision parent,
                                 SignedName ancestor, MultiValueMap map, List children,
                                 int next, Set visited) {
      Set hierarchyNames = new HashSet(graph.getHierarchyTags(ancestor, visited));
      Set selectedTags = new HashSet();
      
      List lists = graph.getOrderedTags(ancestor, hierarchyNames, selectedTags);
      final SignedName ancestor2 = parent.getHandler();
      // visited holds only the names on the current path, so a name repeats in separate subtrees
      // but never inside its own.
      visited.add(ancestor2);
      try {
         for (Iterator iter1 = lists.iterator(); iter1.hasNext(); ) {
            List list = new ArrayList((Set) iter1.next());
            Collections.sort(list, CaseInsensitiveNameComparator.getInstance());
            
            List nextLevel = new ArrayList();
            for (Iterator iter2 = list.iterator(); iter2.hasNext(); ) {
               SignedName n = (SignedName) iter2.next();
               AbstractRequest node;
               
               if (n.isPositive()) {
                  if (!visited.contains(n)) {
                     Revision revision = Revision.create(n, parent, next++);
                     List children2 = new ArrayList();
                     next = buildLevel(graph, revision, n, map, children2, next, visited);
                     revision.setChildren(children2);
                     node = revision;
                  } else {
                     node = null;
                     parent.markDone(true);
                  }
               } else {
                  // Non-positive names (tags) always become leaves.
                  BranchFactory branch = BranchFactory.create(n, parent, next++);
                  node = branch;
               }
               
               if (node != null) {
                  nextLevel.add(node);
                  map.put(n, node);
                  markSelection(n, graph.getTagGraph(), selectedTags, node, map);
               }
            }
            
            if (!nextLevel.isEmpty()) {
               children.add(nextLevel);
            }
         }
      } finally {
         // Removing the name in finally keeps visited equal to the current path even when a call
         // throws.
         visited.remove(ancestor2);
      }
      
      return next;
   }
   
   
   /**
    * Marks a node when its name is selected or the parser also knows it as the other kind (a tag
    * name that is a branch name too, or the reverse). When a name maps to several nodes, all of them are marked, including
    * earlier ones. The node mapped to a name first stays unmarked until a second node appears.
    */
   private static void markSelection(SignedName n, RevisionParser parser, Set selectedNames,
                                     AbstractRequest r, MultiValueMap map) {
      if (selectedNames.contains(n)) {
         r.markDone(true);
         
      } else if (n.isPositive() && parser.findRevision(n.getName(), false) != null
                 || !n.isPositive() && parser.findRevision(n.getName(), true) != null) {
         r.markDone(true);
         
      } else {
         Set requests = map.get(n);
         // Holds because map.put runs just before this call.
         Preconditions.check(requests.size() >= 1, "");
         if (requests.size() == 1) {
            // only one request for this name: nothing to mark
            
         } else {
            for (Iterator iter3 = requests.iterator(); iter3.hasNext(); ) {
               AbstractRequest m = (AbstractRequest) iter3.next();
               m.markDone(true);
            }
         }
      }
   }
   
}
