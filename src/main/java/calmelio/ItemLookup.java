package calmelio;

import java.util.List;

/**
 * Provides a lookup which determines entities related to a given entity.
 */
public interface ItemLookup {
    /**
     * Returns the entities related to the given one.
     *
     * @param owner     The entity for which to find related instances.
     * @return The list of related entities.
     */
    List lookup(Object owner);
}
