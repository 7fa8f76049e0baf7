/*
 * Package-private final class implementing TaggingMarker without declaring any members.
 */
package calmelio;

final class NoOpHandler implements TaggingMarker
{
}
