/*
 * Builds a view title by joining a file name, a fixed change-kind text and, when known, the
 * formatted commit time with " - " separators; the three public methods differ only in the kind
 * text they pass.
 */
package calmelio;

import java.text.DateFormat;
import java.util.Date;

public final class ChangeLabels
{
	public static String localLabel(final String fileName, final Date commitTime, final DateFormat df)
	{
		return buildLabel("Local Changes", fileName, commitTime, df);
	}

	public static String localAndRepositoryLabel(final String fileName, final Date commitTime, final DateFormat df)
	{
		return buildLabel("Local And Repository Changes", fileName, commitTime, df);
	}

	public static String repositoryLabel(final String fileName, final Date commitTime, final DateFormat df)
	{
		return buildLabel("Repository Changes", fileName, commitTime, df);
	}

	private static String buildLabel(final String type, final String fileName, final Date commitTime, final DateFormat df)
	{
		final StringBuffer name = new StringBuffer();

		name.append(fileName);
		name.append(" - ");
		name.append(type);

		// With no commit time the label stops after the kind, e.g. "Foo.java - Local Changes", and
		// df is never touched, so it may then be null.
		if (commitTime != null)
		{
			name.append(" - ");
			name.append(df.format(commitTime));
		}

		return name.toString();
	}
}
// END OF FILE
