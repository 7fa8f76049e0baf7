/*
 * Text-only column showing, for a FileTypeMapping row, the value of its file type.
 */
package calmelio;

final class NameColumnLabel extends TextOnlyColumn {
    NameColumnLabel(FileTypesPanel filecomparisonmodel, String s) {
		super(s);
    }

    protected final String formatValue(Object obj) {
		FileTypeMapping mapping;
		mapping = (FileTypeMapping) obj;
		return mapping.getFileType().getValue();
    }

}
