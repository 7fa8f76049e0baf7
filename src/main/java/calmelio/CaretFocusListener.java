package calmelio;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

/**
 * Makes the actions that move to the previous and next change of the focused editor of a group,
 * and hands them the focused editor again whenever the focus, a caret or a document of the group
 * changes.
 */
public final class CaretFocusListener implements CaretListener, FocusedEditorListener, EditorChangeListener
{
	private final PairFactory factory;
	private final FocusGroup editors;
	private final List actions = new ArrayList();

	private CaretFocusListener(PairFactory factory, FocusGroup editors)
	{
		this.factory = Preconditions.requireNonNull(factory);
		this.editors = Preconditions.requireNonNull(editors);
	}

	/**
	 * The previous change comes from the factory's createPrimary, the next from createSecondary.
	 */
	public static CaretFocusListener create(PairFactory factory, FocusGroup editors)
	{
		final CaretFocusListener listener = new CaretFocusListener(factory, editors);
		for (Iterator i = editors.iterator(); i.hasNext();)
		{
			final Editor editor = ((EditorViewport) i.next()).getEditor();
			editor.addCaretListener(listener);
			editor.addListener(listener);
		}
		editors.addListener(listener);
		return listener;
	}

	public SmartAction createFirstTarget()
	{
		return add(new JumpToChangeAction(this) {
			protected RevealTarget createTarget(TextBlockLine token, LineRootElement lines, DiffNavigationSource filter)
			{
				return factory.createPrimary(token, lines, filter);
			}
		});
	}

	public SmartAction createSecondTarget()
	{
		return add(new JumpToChangeAction(this) {
			protected RevealTarget createTarget(TextBlockLine token, LineRootElement lines, DiffNavigationSource filter)
			{
				return factory.createSecondary(token, lines, filter);
			}
		});
	}

	/**
	 * Every action made here recomputes its target in the focused editor.
	 */
	public void fireChanged()
	{
		final EditorViewport focused = editors.getFocused();
		for (Iterator i = actions.iterator(); i.hasNext();)
		{
			((JumpToChangeAction) i.next()).setSelection(focused);
		}
	}

	public void caretUpdate(CaretEvent event)
	{
		fireChanged();
	}

	public void refresh()
	{
		fireChanged();
	}

	public void refresh2()
	{
		fireChanged();
	}

	private SmartAction add(JumpToChangeAction action)
	{
		actions.add(action);
		action.setSelection(editors.getFocused());
		return action;
	}
}
