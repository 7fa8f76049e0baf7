/*
 * Status source that also exposes a current value as a plain Object.
 */
package calmelio;

public interface ValueSource extends StatusSource
{
   Object getValue();

}
