package calmelio;

final class SimpleNodeWrapper extends FileEventListener {
    public SimpleNodeWrapper(FileSink node, FileLocator2 address) {
        super(node, address);
    }
}
