package calmelio;

final class PathColumnLabel extends LabelColumn2 {
	
    PathColumnLabel(FileTypesPanel filecomparisonmodel, String s) {
		super(s);
    }

    protected final String formatValue(Object obj) {
		FileTypeMapping mapping;
		mapping = (FileTypeMapping) obj;
		return mapping.getPattern();
    }

}
