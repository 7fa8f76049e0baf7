package calmelio;

/**
 * Simple interface to allow comparison of two values.
 *
 */
public interface Comparer {
  int compare(Object a, Object b);
}
