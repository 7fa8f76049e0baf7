/*
 * Interface adding no members of its own to FileLocator.
 */
package calmelio;

public interface GlobalSettings extends FileLocator
{
}
