package calmelio;

final class NameColumnLabel extends LabelColumn2 {
    NameColumnLabel(FileTypesPanel filecomparisonmodel, String s) {
		super(s);
    }

    protected final String formatValue(Object obj) {
		FileTypeMapping mapping;
		mapping = (FileTypeMapping) obj;
		return mapping.getFileType().getValue();
    }

}
