/*
 * Package-private final class that declares no members at all.
 */
package calmelio;

final class Constants2
{
}
