/*
 * Adds nothing to FileEventListener; it only passes both arguments on.
 */
package calmelio;

final class SimpleNodeWrapper extends FileEventListener {
    public SimpleNodeWrapper(FileSink node, LocalFileLocator address) {
        super(node, address);
    }
}
