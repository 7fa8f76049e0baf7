package calmelio;

/**
 * This interface allows to deal generically with labelled objects that can be selected by the
 * user.
 */
public interface TagItem extends Labelled {
}
