package calmelio;

/**
 * Column text is the file node's branch; values must be WorkingFileNode.
 */
final class JobNameColumn extends TextOnlyColumn {
    public JobNameColumn(String name) {
        super(name);
    }

    @Override
    protected final String formatValue(Object value) {
        WorkingFileNode fileNode = (WorkingFileNode) value;
        return fileNode.getBranch();
    }
}
