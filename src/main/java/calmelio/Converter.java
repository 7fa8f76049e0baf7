/*
 * Converts one object into another, with the types defined by each implementation.
 */
package calmelio;

public interface Converter {
  Object convert(Object object);
}
