/*
 * Base for named sources without a file flag: getStatus returns null unless a subclass overrides
 * it.
 */
package calmelio;

abstract class NoActionTarget implements NamedSource {
    public FileFlag getStatus() {
        return null;
    }
}
