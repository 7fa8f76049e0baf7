package calmelio;

import java.util.HashSet;

/**
 * The values of one key of a {@link MultiValueMap}. Its own type tells it apart from a single
 * value that happens to be a set.
 */
final class ValueSet extends HashSet {
}
