package calmelio;

/**
 * Column text is the file node's branch; values must be FileNode2.
 */
final class JobNameColumn extends LabelColumn2 {
    public JobNameColumn(String name) {
        super(name);
    }

    @Override
    protected final String formatValue(Object value) {
        FileNode2 fileNode = (FileNode2) value;
        return fileNode.getBranch();
    }
}
