package calmelio;

import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

/**
 * A labelled field for a tag or branch name. Typing completes the names of the tags and branches
 * the selected directories stick to; the name is checked like every tag name.
 */
public final class ChoiceOption extends TextFieldEditor
{
	private final BranchTagFilter filter;
	private final Set tags = new TreeSet();

	public ChoiceOption(String label, BranchTagFilter filter, ResultHandler3 context)
	{
		super(label);
		this.filter = Preconditions.requireNonNull(filter);
		Preconditions.requireNonNull(context);
		TagAutoCompletion.install(getTextComponent(), new SetHolder(null, tags));
		setColumns2(20);
	}

	/** Which names the field is for. */
	public final BranchTagFilter getFilter()
	{
		return filter;
	}

	/**
	 * The completion offers the sticky tags of the selected folder and the folders below it.
	 */
	public final void loadFromRequest(ChangeContext context, MainWindow window)
	{
		tags.clear();
		if (context.getFolder() != null)
			collectTags(context.getFolder());
	}

	private void collectTags(WorkingDirectoryNode directory)
	{
		String tag = directory.getStickyTag();
		if (tag != null && tag.length() > 0)
			tags.add(tag);
		for (Iterator it = directory.getDirectories().iterator(); it.hasNext();)
			collectTags((WorkingDirectoryNode)it.next());
	}

	/** The name entered, or null when the field is empty. */
	public final String getValue()
	{
		String text = getText().trim();
		return text.length() == 0 ? null : text;
	}

	public final void validate() throws UserInputException
	{
		InputValidators.checkTag(getValue(), this);
	}
}
