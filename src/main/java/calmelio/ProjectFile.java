/*
 * Pairs a required remote project path with a required local file. It describes itself by the
 * file's absolute path, prefixed with "Directory " when the file is a directory at the time of the
 * call.
 */
package calmelio;

import java.io.File;

public final class ProjectFile implements Provider {

	private final RemoteFilePath project;
	private final File file;
	
	public ProjectFile(RemoteFilePath project, File file) {
		
		ValidationChecks.checkNotNull(project);
		ValidationChecks.checkNotNull(file);
		
		this.project = project;
		this.file = file;
	}
	
	public final RemoteFilePath getProvider() {
		
		return project;
	}

	public final String toString() {
		
		StringBuffer result = new StringBuffer();
		
		if (file.isDirectory()) {
			
			result.append("Directory ");
		}
		
		result.append(file.getAbsolutePath());
		
		return result.toString();
	}
	
	public final File getFile() {
		
		return file;
	}
}
