/*
 * Builds the user message saying that no file comparator was found for a given file, quoting the
 * file's name.
 */
package calmelio;

public final class ComparatorErrors {

	public static String noComparatorMessage(final WorkingFileNode file) {
		StringBuffer message = new StringBuffer();
		message.append("No file comparator was found for file \"");
		message.append(file.getName());
		message.append("\".");
		return message.toString();
	}
}
