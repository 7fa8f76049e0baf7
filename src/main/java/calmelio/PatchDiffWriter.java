package calmelio;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Writes the patch of Create Patch: given the temporary directory into which CreatePatchCommand
 * updated clean copies, diffs each selected file's clean copy (old side, labelled with its
 * revision) against the working file (new side, labelled with its modification date) into the
 * target file. A side that has no file counts as empty.
 */
final class PatchDiffWriter implements FileProcessor {
	private final File targetFile;
	private final Set files;
	private final WorkingDirectoryNode root;
	private final ViewKey settings;

	/**
	 * The action is not kept.
	 */
	public PatchDiffWriter(PatchSaveAction action, File targetFile, Set files, WorkingDirectoryNode root, ViewKey settings) {
		this.targetFile = targetFile;
		this.files = files;
		this.root = root;
		this.settings = settings;
	}

	/**
	 * Clean copies lie at the file's path relative to the root, as CreatePatchCommand lays them out.
	 */
	public final void process(File tempDir) throws IOException {
		List pairs = new ArrayList(files.size());
		for (Iterator i = files.iterator(); i.hasNext();) {
			WorkingFileNode node = (WorkingFileNode) i.next();
			String path = TreeUtils.relativePath(node, root).substring(1);
			File clean = new File(tempDir, path);
			File working = node.getFile();
			pairs.add(new SourcePair(path,
				clean.isFile() ? FileStreamSource.of(clean) : null,
				PatchSaveAction.formatRevision(node.getEntryRevision()),
				working.isFile() ? FileStreamSource.of(working) : null,
				working.isFile() ? PatchSaveAction.getDateFormat().format(new Date(working.lastModified())) : null));
		}
		new DiffReportWriter(settings.getFileSystem(), settings.getRepository(), settings.getFormat()).write(pairs, targetFile);
	}
}
