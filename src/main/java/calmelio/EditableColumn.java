/*
 * Text column titled Editable that shows Yes or No from a working file's read-only state. It gives
 * null for nodes that are not files and sorts by that same text.
 */
package calmelio;

final class EditableColumn extends TextOnlyColumn
{
	public EditableColumn()
	{
		super("Editable");
	}

	/**
	 * Null marks nodes that are not files, and compare relies on that to keep them apart from the
	 * Yes and No values.
	 */
	private static String editableText(final WorkingFileNode file)
	{
		if(!file.isFile())
			return null;

		if(file.isReadOnly())
			return "No";
		else
			return "Yes";
	}

	@Override
	protected final String formatValue(final Object object)
	{
		return editableText((WorkingFileNode)object);
	}

	@Override
	public final int compare(final Object o1, final Object o2, final boolean ascending)
	{
		final WorkingFileNode file1;
		final WorkingFileNode file2;
		final String stringA;
		final String stringB;
		final int nullityDiff;

		file1 = (WorkingFileNode)o1;
		file2 = (WorkingFileNode)o2;
		stringA = editableText(file1);
		stringB = editableText(file2);

		// Nulls are ordered by compareNullity before direction is applied, so nodes that are not
		// files keep their place whatever the sort direction.
		if((nullityDiff = Comparisons.compareNullity(stringA, stringB)) != 0)
		{
			return nullityDiff;
		}

		return Comparisons.applyDirection(Comparisons.compareNullSafe((Comparable)stringA, (Comparable)stringB), ascending);
	}
}
