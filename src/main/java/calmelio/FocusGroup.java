/*
 * Tracks which viewport in a fixed set holds focus and notifies registered listeners whenever that
 * choice is set. Each viewport's editor reports focus and property changes to this object. A focus
 * gain rescans the editors in registration order. Any property change, and every getFocused call,
 * drops the remembered viewport once its editor has no document. focusFirstEnabled picks a
 * viewport directly, preferring an enabled editor with modified content.
 */
package calmelio;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class FocusGroup extends FocusAdapter implements PropertyChangeListener
																												, net.sf.retrotranslator.runtime.java.lang.Iterable_
{
	private final List focusables;
	private final List listeners;
	/**
	 * Null when no editor in the group has focus or when the remembered editor has lost its
	 * document.
	 */
	private EditorViewport focused;


	public FocusGroup(EditorViewport viewport)
	{
		focusables = new ArrayList();
		listeners = new ArrayList();
		Preconditions.requireNonNull(viewport);
		register(viewport);
	}


	public FocusGroup(EditorViewport viewport1, EditorViewport viewport2)
	{
		focusables = new ArrayList();
		listeners = new ArrayList();
		Preconditions.requireNonNull(viewport1);
		Preconditions.requireNonNull(viewport2);
		register(viewport1);
		register(viewport2);
	}


	public FocusGroup(EditorViewport viewport1, EditorViewport viewport2, EditorViewport viewport3)
	{
		focusables = new ArrayList();
		listeners = new ArrayList();
		// Every argument is checked before any is registered, so a null argument leaves no
		// listener attached to the other editors.
		Preconditions.requireNonNull(viewport1);
		Preconditions.requireNonNull(viewport2);
		Preconditions.requireNonNull(viewport3);
		register(viewport1);
		register(viewport2);
		register(viewport3);
	}


	public void propertyChange(PropertyChangeEvent propertychangeevent)
	{
		refreshFocused();
	}


	public Iterator iterator()
	{
		return new CollectionIterator(focusables);
	}


	public void focusGained(FocusEvent focusevent)
	{
		EditorViewport viewport;

		// The first viewport, in registration order, whose editor has focus becomes the focused
		// one; if none has focus, focused becomes null.
		for (Iterator iterator = focusables.iterator(); iterator.hasNext();)
		{
			Editor editor;

			if ((editor = (viewport = (EditorViewport)iterator.next()).getEditor()).hasFocus())
			{
				setFocused(viewport);
				return;
			}
		}

		// Listeners are told even when the result is that no editor has focus.
		setFocused(null);
	}


	public EditorViewport getFocused()
	{
		refreshFocused();
		return focused;
	}


	public void addListener(FocusedEditorListener listener)
	{
		listeners.add(listener);
	}


	public Editor getFocusedComponent()
	{
		EditorViewport viewport;

		if ((viewport = getFocused()) != null)
			return viewport.getEditor();
		else
			return null;
	}


	public void focusFirstEnabled()
	{
		EditorViewport viewport;

		Editor editor;

		// The first pass looks for an enabled editor whose document is modified, and the second
		// takes any enabled editor. If no editor is enabled, the focus is cleared.
		for (Iterator iterator = focusables.iterator(); iterator.hasNext();)
			if ((editor = (viewport = (EditorViewport)iterator.next()).getEditor()).isEnabled() && editor.getDocument().isModified())
			{
				setFocused(viewport);
				return;
			}

		for (Iterator iterator1 = focusables.iterator(); iterator1.hasNext();)
			if ((editor = (viewport = (EditorViewport)iterator1.next()).getEditor()).isEnabled())
			{
				setFocused(viewport);
				return;
			}

		setFocused(null);
	}


	private void register(EditorViewport viewport)
	{
		Editor editor;

		(editor = viewport.getEditor()).addFocusListener(this);
		editor.addPropertyChangeListener(this);
		focusables.add(viewport);
	}


	private void setFocused(EditorViewport viewport)
	{
		focused = viewport;
		FocusGroup group;

		FocusedEditorListener listener;
		Iterator iterator;

		// Every listener is refreshed on each call, even when the viewport did not change.
		for (iterator = (group = this).listeners.iterator(); iterator.hasNext(); listener.refresh2())
			listener = (FocusedEditorListener)iterator.next();

	}


	private void refreshFocused()
	{
		if (focused == null)
			return;

		// An editor whose document is gone no longer counts as focused; listeners are not notified
		// of this change.
		if (focused.getEditor().getDocument() == null)
			focused = null;
	}
}
