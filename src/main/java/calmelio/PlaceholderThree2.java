/*
 * Empty class with no members; it holds no state or behavior.
 */
package calmelio;

final class PlaceholderThree2
{
}
