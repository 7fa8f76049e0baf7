/*
 * Declares an empty final class with no members or behaviour.
 */
package calmelio;

public final class Placeholder3
{
}
