/*
 * A toggle action whose selected state starts from the unchanged-files view option. Each toggle
 * writes the new state back to the settings and reloads the file list panel.
 */
package calmelio;

public final class UnchangedFilesOption extends SmartAction {

	private final ChangeReportContext settings;
	private final FileListPanel controller;
	
	public UnchangedFilesOption(ChangeReportContext settings, FileListPanel controller) {
		
		this.settings = Preconditions.requireNonNull(settings);
		this.controller = Preconditions.requireNonNull(controller);
		
		setName("Unchanged Files");
		
		setSmallIcon(ChangeReportIcons.getViewUnchangedIcon());
		
		setShortDescription("If selected, unchanged files will be shown.");
		
		setSelectable(true);
		setSelected(settings.getViewOptions().isViewUnchangedFiles());
	}

	public final void performAction() {
		
		settings.getViewOptions().setViewUnchangedFiles(isSelected());
		
		controller.reload();
	}
}
