/*
 * Stateless class with only a package-private no-argument constructor.
 */
package calmelio;

final class EmptyMarker {

   EmptyMarker() {
   }
}
