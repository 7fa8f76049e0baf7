/*
 * Holds one repository's name, root path, project settings, view options, UI settings and a
 * history holder. It saves and restores them through the Persistable writer and reader. The
 * constructor is private, so instances come only from fromSnapshot, which starts from an
 * ObjectCloner clone of the global default project settings plus the global show mode, or from
 * createDefault. Registered MainWindow listeners are told to update their titles when the name
 * changes. Saving and restoring both end with UI settings, project settings and then view options,
 * in that order.
 */
package calmelio;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class RepositoryRoot implements Persistable
{
	public static RepositoryRoot fromSnapshot(final GlobalPreferences snapshot)
	{
		final RepositoryRoot repo;

		(repo = new RepositoryRoot((ProjectSettings)ObjectCloner
				.cloneObject(snapshot.getDefaultProjectSettings(), SettingsRegistry
						.getInstance()))).getPreferences().getFileTableSettings().copyFrom(snapshot.getUiSettings().getShowMode());

		return repo;
	}

	public static RepositoryRoot createDefault()
	{
		return new RepositoryRoot(new ProjectSettings());
	}

	/**
	 * Null until set; getName falls back to rootPath and stores it.
	 */
	private String name;
	private String rootPath;
	private final ViewOptions listeners;
	private MainFrameSettings uiSettings;
	/**
	 * setName casts each element to MainWindow, which addListener's parameter type guarantees.
	 */
	private final List changeListeners;
	private final ValueHolder history;
	private final ProjectSettings repositoryConfig;

	private RepositoryRoot(final ProjectSettings repositoryConfig)
	{
		this.listeners = new ViewOptions();
		this.changeListeners = new ArrayList();
		this.history = new SimpleValueHolder();

		// The field is assigned before the null check, so a null argument still makes the
		// constructor fail.
		Preconditions.requireNonNull(this.repositoryConfig = repositoryConfig);
	}

	public final String toString()
	{
		return (new StringBuffer())
				.append("name=").append(this.name)
				.append(" rootPath=").append(this.rootPath)
				.toString();
	}

	public final String getName()
	{
		// Adopts rootPath the first time an unset name is read, so a later setRootPath no longer
		// changes the name.
		if(this.name == null)
		{
			this.name = this.rootPath;
		}

		return this.name;
	}

	public final void setName(final String name)
	{
		// An unchanged name skips listener notification and so avoids title updates.
		if(Comparisons.equalsNullSafe(name, this.name))
		{
			return;
		}

		this.name = name;

		for(final Iterator it = changeListeners.iterator(); it.hasNext();)
		{
			((MainWindow)it.next()).updateTitle();
		}
	}

	public final ProjectSettings getConfig()
	{
		return this.repositoryConfig;
	}

	public final CvsOptions getRepositoryState()
	{
		return this.repositoryConfig.getCommonOptions();
	}

	public final ViewOptions getListenerStore()
	{
		return this.listeners;
	}

	public final String getRootPath()
	{
		return this.rootPath;
	}

	public final void setRootPathFile(final File rootDir)
	{
		this.setRootPath(rootDir.getAbsolutePath());
	}

	public final void setRootPath(String rootPath)
	{
		// Stored through FileUtils.withTrailingSeparator; getRootDir builds its File from this
		// stored form.
		this.rootPath = FileUtils.withTrailingSeparator(rootPath);
	}

	public final MainFrameSettings getPreferences()
	{
		// Created on first use, so getPreferences never returns null, even before restoreState.
		if(this.uiSettings == null)
		{
			this.uiSettings = new MainFrameSettings();
		}

		return this.uiSettings;
	}

	public final ValueHolder getHistory()
	{
		return this.history;
	}

	public final File getRootDir()
	{
		// A null rootPath makes the File constructor throw, so the root path must be set first.
		return new File(this.rootPath);
	}

	public final void addListener(final MainWindow changeListener)
	{
		Preconditions.requireNonNull(changeListener);
		this.changeListeners.add(changeListener);
	}

	public final void removeListener(final MainWindow changeListener)
	{
		Preconditions.requireNonNull(changeListener);
		this.changeListeners.remove(changeListener);
	}

	public final void saveState(final SettingsWriter writer)
	{
		// getName is used rather than the field, so an unset name is written as the root path.
		writer.writeString("name", this.getName());
		writer.writeString("rootPath", this.rootPath);
		writer.writeObject("uiSettings", this.getPreferences());
		this.repositoryConfig.saveState(writer);
		this.listeners.saveState(writer);
	}

	public final void restoreState(final SafePropertyReader reader) throws CvsException4
	{
		String rootPath;

		// rootPath is required; without it restoring throws before any field changes.
		if((rootPath = reader.getString("rootPath", null)) == null)
		{
			throw new CvsException4("rootPath required");
		}

		this.setRootPath(rootPath);
		// A missing name defaults to the root path as read, before the trailing-separator form is
		// applied.
		this.setName(reader.getString("name", rootPath));
		// The current preferences object is the default when no uiSettings entry is stored.
		this.uiSettings = (MainFrameSettings)reader.getObject("uiSettings", this.getPreferences());
		this.repositoryConfig.restoreState(reader);
		this.listeners.restoreState(reader);
	}
}
