/*
 * Context source built from a working file node. The constructor checks all four arguments for
 * null and derives its values once: the relative path used as the name, the node's directory, a
 * stream source over that directory, the navigator's codec, and a save-task writer. The getters
 * then return these fixed values.
 */
package calmelio;

import java.io.File;

/**
 * Combines file system root and access to its settings.
 */
final class RepositoryContext implements ContextSource {
	private final String repositoryName;
	private final File localDirectory;
	private final FileStreamSource rootEntry;
	private final BomAwareCodec settings;
	private final DocumentWriter repository;
  
	public RepositoryContext(WorkingFileNode node, TreeTableSelectionHandler handler, FileHandler operations, NavigatorProvider core) {
		Preconditions.requireNonNull(node);
		Preconditions.requireNonNull(handler);
		Preconditions.requireNonNull(operations);
		Preconditions.requireNonNull(core);
	  this.repositoryName = TreeNodes.relativePath(node, null);
		this.localDirectory = node.getFile();
		this.rootEntry = FileStreamSource.of(this.localDirectory);
		this.settings = core.getNavigator().getCodec();
		// This line comes after settings is assigned, because the writer is given the codec along
		// with the directory and the operations.
		this.repository = FileSaveTask.create(this.localDirectory, operations, this.settings);
  }

	public final String getName() {
		return this.repositoryName;
  }

	public final FileStreamSource getStore() {
		return this.rootEntry;
	}

	public final DocumentWriter getSession() {
		return this.repository;
  }

	public final File getDirectory() {
		return this.localDirectory;
	}

	/**
	 * The codec is returned under the TextReaderFactory type.
	 */
	public final TextReaderFactory getSettings() {
		return this.settings;
  }
}
