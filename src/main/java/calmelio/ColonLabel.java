/*
 * Creates labels whose text may get a trailing colon and right alignment, both controlled by
 * static switches shared by all instances. Set the switches before creating labels, because each
 * one is read only when a label is built.
 */
package calmelio;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

public final class ColonLabel
	extends TruncatingLabel
{
	private static boolean colonEnabled;
	private static boolean rightAligned;

	public static ColonLabel create(String text, VisibleComponent helpProvider)
	{
		return new ColonLabel(withColon(text), helpProvider);
	}

	public static JLabel createLabel(String text)
	{
		return new ColonLabel(withColon(text), null);
	}

	public static void setColonEnabled(boolean on)
	{
		ColonLabel.colonEnabled = on;
	}

	public static void setRightAligned(boolean on)
	{
		ColonLabel.rightAligned = on;
	}

	/**
	 * Null yields an empty string and blank text gets no colon, so "Name" becomes "Name:" only
	 * while colons are enabled.
	 */
	public static String withColon(String text)
	{
		if  ( text == null )
		{
			return "";
		}
		else if  ( ColonLabel.colonEnabled  &&  ! text.endsWith( ":" ) )
		{
			if  ( StringUtils.trimToNull( text ) != null )
			{
				text += ":";
			}
		}

		return text;
	}

	private ColonLabel(String text, VisibleComponent target)
	{
		Preconditions.requireNonNull(text);

		if  ( ColonLabel.rightAligned )
		{
			this.setHorizontalAlignment(SwingConstants.RIGHT);
		}

		this.setText(text);
	}

	@Override
    public final String toString()
	{
		return this.getText();
	}

} /* class ColonLabel */
