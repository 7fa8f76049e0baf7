/*
 * Base for an optional text-field section that picks a file. The field's action is forwarded to
 * performAction, which asks the subclass for a file starting from the current path. It then passes
 * the chosen absolute path and the trimmed field text to applyPath.
 */
package calmelio;

import java.io.File;

public abstract class FileChooserPanel extends OptionalSectionPanel
{

	protected FileChooserPanel(TextFieldBase vo, boolean z, ResultHandler3 context)
	{
		super(vo, z);
		this.context = context;
		getValueComponent().setSmallIcon(Icons.getEditorFileChooserIcon());
		vo.addListener(new ActionForwarder(this));
	}

	protected abstract File chooseFile(ResultHandler3 context, File file);

	protected abstract void applyPath(String s, String s1);

	protected final void performAction()
	{
		File current = getFile();
		File chosen = chooseFile(context, current);
		// A null choice leaves the field unchanged, and focus returns to the input either way.
		if(chosen != null)
			if(chosen == null)
				setPath(null);
			else
				applyPath(chosen.getAbsolutePath(), ((TextFieldBase)getInner()).getText().trim());
		focusInput(true);
	}

	public final String getPath()
	{
		return ((TextFieldBase)getInner()).getNonEmptyText();
	}

	public final void setPath(String path)
	{
		((TextFieldBase)getInner()).setText(path);
	}

	public final File getFile()
	{
		String path = getPath();
		// When getPath gives null, no File is built and null is returned.
		if(path == null)
			return null;
		else
			return new File(path);
	}

	private final ResultHandler3 context;
}
