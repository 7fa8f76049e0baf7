/*
 * Popup action that writes its full text into the popup's text area. Its name is that text with
 * newlines turned into slashes, cut to 40 characters plus three dots.
 */
package calmelio;

final class ShortTextItem extends ContextPopupAction
{
	private final String text;

	ShortTextItem(final String text)
	{
		String itemName;

		this.text = text;

		itemName = text.replace('\n', '/');

		if(itemName.length() > 40)
		{
			itemName = new StringBuffer().append(itemName.substring(0, 40)).append("...").toString();
		}

		this.setName(itemName);
		this.setShortDescription("");
	}

	/**
	 * The popup's inner field must be a TextAreaField.
	 */
	protected final void perform(final ContextPopup context)
	{
		((TextAreaField)context.getInner()).setText(this.text);
	}
}
