/*
 * Checked exception type with no state or constructors of its own.
 */
package calmelio;

public final class InvalidStateException extends Exception
{
}
