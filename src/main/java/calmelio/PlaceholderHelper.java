/*
 * Package-private class that declares no fields or methods, so it holds no state.
 */
package calmelio;

final class PlaceholderHelper
{
}
