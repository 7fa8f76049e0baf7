package calmelio;

import java.io.File;

public final class ProjectFile implements Provider {

	private final RepositoryPath3 project;
	private final File file;
	
	public ProjectFile(RepositoryPath3 project, File file) {
		
		// Both arguments must be non-null.
		Preconditions2.checkNotNull(project);
		Preconditions2.checkNotNull(file);
		
		this.project = project;
		this.file = file;
	}
	
	public final RepositoryPath3 getProvider() {
		
		return project;
	}

	public final String toString() {
		
		StringBuffer result = new StringBuffer();
		
		// Checks the file system at call time. An existing directory prints as "Directory /path",
		// anything else as just the path.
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
