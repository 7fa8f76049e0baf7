/*
 * Declares a single factory method that builds a Rankable from a TextBlockLine.
 */
package calmelio;

public interface ActionFactory
{
	Rankable create( TextBlockLine source );
}
