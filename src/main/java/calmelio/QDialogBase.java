package calmelio;

import java.awt.Container;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

/**
 * Base class for dialog controllers; a new result level is reported to the
 * enclosing dialog pane.
 */
public abstract class QDialogBase
{
	private String              name;
	private int                 level;
	private boolean             visible       = true;
	private boolean             keyBound;
	private WindowBounds                 dialogManager;

	public abstract JComponent createComponent();

	protected abstract void initComponents();

	protected QDialogBase()
	{
		// Controllers must be created on the event dispatch thread.
		EdtUtils.assertEventThread();
	}

	public final String getName()
	{
		return this.name;
	}

	public final void setName( String name )
	{
		this.name = name;
	}

	public final int getLevel()
	{
		return this.level;
	}

	public final boolean isVisible()
	{
		return this.visible;
	}

	public final void setVisible( final boolean visible )
	{
		this.visible = visible;
	}

	public final WindowBounds getDialogManager()
	{
		// Created lazily on first access and reused afterwards.
		if ( this.dialogManager == null )
		{
			this.dialogManager = new WindowBounds();
		}

		return this.dialogManager;
	}

	public final void show()
	{
		EdtUtils.assertEventThread();

		// Only the first call initialises components and binds Escape; keyBound is never reset.
		if ( this.keyBound )
		{
			return;
		}

		this.initComponents();

		final CloseActionListener escapeAction = new CloseActionListener( this );

		// setLevel searches the parents of createComponent()'s result, so it should return the
		// component bound here.
		this.createComponent().registerKeyboardAction( escapeAction, KeyStroke.getKeyStroke( KeyEvent.VK_ESCAPE, 0 ),
		    JComponent.WHEN_IN_FOCUSED_WINDOW );

		this.keyBound = true;
	}

	public JButton getDefaultButton()
	{
		// by default, do not set a default button
		return null;
	}

	/**
	 * Resets the level without notifying the enclosing pane.
	 */
	protected void reset()
	{
		EdtUtils.assertEventThread();
		this.level = 0;
	}

	protected void onDispose()
	{
		EdtUtils.assertEventThread();
	}

	protected void setLevel( final int level )
	{
		EdtUtils.assertEventThread();

		// The level is stored before the search, so it stays set even when no DialogPaneHost ancestor
		// exists and the exception is thrown.
		this.level = level;

		// Executes only the nearest DialogPaneHost ancestor.
		for ( Container parent = this.createComponent().getParent(); parent != null; parent = parent.getParent() )
		{
			if ( parent instanceof DialogPaneHost )
			{
				final DialogPaneHost pane = (DialogPaneHost)parent;

				pane.execute();

				return;
			}
		}

		throw new IllegalStateException( this + " not within a QDialogPaneAdapter" );
	}

	public void hide()
	{
		// Unlike reset, this also notifies the enclosing pane.
		this.setLevel( 0 );
	}
}
