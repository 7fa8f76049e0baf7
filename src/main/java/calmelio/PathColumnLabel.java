/*
 * Text-only column showing, for a FileTypeMapping row, its pattern.
 */
package calmelio;

final class PathColumnLabel extends TextOnlyColumn {
	
    PathColumnLabel(FileTypesPanel filecomparisonmodel, String s) {
		super(s);
    }

    protected final String formatValue(Object obj) {
		FileTypeMapping mapping;
		mapping = (FileTypeMapping) obj;
		return mapping.getPattern();
    }

}
