/*
 * Appends " working directory" to a project name, e.g. "demo" gives "demo working directory".
 */
package calmelio;

public final class WorkingDirectoryLabels {

	public static String workingDirectoryLabel(String projectName) {
		return projectName + " working directory";
	}

}
