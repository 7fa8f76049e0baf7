/*
 * Runnable that sets the editor's caret to a stored position and then moves it to a stored end.
 * The FindRequest argument is not kept.
 */
package calmelio;

final class CaretSelectionTask implements Runnable
{
	private Editor textComponent;
	private int caretPosition;
	private int selectionEnd;

	CaretSelectionTask(final FindRequest place, final Editor textComponent, final int caretPosition, final int selectionEnd)
	{
		this.textComponent = textComponent;
		this.caretPosition = caretPosition;
		this.selectionEnd = selectionEnd;
	}

	public final void run()
	{
		this.textComponent.setCaretPosition(this.caretPosition);
		this.textComponent.moveCaretPosition(this.selectionEnd);
	}
}
