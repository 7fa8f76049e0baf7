/*
 * Declares one conversion from a collection of items to a set.
 */
package calmelio;

import java.util.Collection;
import java.util.Set;

public interface CollectionConverter {
    Set convert(Collection items);
}
