package calmelio;

import java.io.File;

/**
 * Asks file by file whether an existing backup file is overwritten. An answer given for all files
 * is kept for the files that follow.
 */
final class OverwriteBackupPrompt {

	private final ResultHandler3 handler;
	private int answerForAll;

	OverwriteBackupPrompt(ResultHandler3 handler) {
		this.handler = Preconditions.requireNonNull(handler);
	}

	/**
	 * Whether the file is overwritten; false when it is skipped or the question was cancelled.
	 */
	boolean isOverwrite(File file) {
		int answer = answerForAll;
		if (answer == 0) {
			answer = handler.handle(new OverwriteDialogPanel(this, MessagePanel.QUESTION, "Overwrite File",
					"The file " + file.getPath() + " already exists.", null));
			// 24 and 20 are Overwrite and Skip with the flag 16 for all files.
			if ((answer & 16) != 0) {
				answerForAll = answer & ~16;
			}
		}
		return (answer & 8) != 0;
	}
}
