package calmelio;

import java.io.File;

/**
 * One side of a comparison given by its name, its file, the writer that saves it (null when it
 * cannot be saved) and the codec that reads it.
 */
final class ResourceEntry implements ContextSource {
	private final String name;
	private final File file;
	private final DocumentWriter session;
	private final TextReaderFactory settings;

	public ResourceEntry(String name, File file, DocumentWriter session, TextReaderFactory settings) {
		this.name = name;
		this.file = file;
		this.session = session;
		this.settings = settings;
	}

	public final String getName() {
		return this.name;
	}

	public final FileStreamSource getStore() {
		return FileStreamSource.of(this.file);
	}

	public final DocumentWriter getSession() {
		return this.session;
	}

	public final File getDirectory() {
		return this.file;
	}

	public final TextReaderFactory getSettings() {
		return this.settings;
	}
}
