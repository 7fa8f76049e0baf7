/*
 * Keeps the keyboard shortcuts for nine application windows and moves them between memory, an XML
 * file and the registries that apply them. load reads accelerators.xml through XmlFiles with the
 * codec from createNameCodec, and falls back to a fresh instance built from each window's default
 * key strokes. save writes the object back with the same codec under the root tag
 * "AllAccelerators". During serialization the Persistable callbacks saveState and restoreState map
 * each KeyBindingMap to a named setting, paired with the live registry it binds. createKeyMap
 * gathers the same nine maps, with their menus and registries, into one EntryRegistry.
 */
package calmelio;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Set;

public final class AcceleratorSettings
    implements Persistable
{
    /**
     * Resolved once when the class loads; load and save both use this same path.
     */
    private static final File settingsFile = AppDirectories.resolve( "accelerators.xml" );

    private static final Logger2 logger = ProviderRegistry.lookup( "calmelio.accelerators" );

    /**
     * Always returns a usable instance: the finally block substitutes defaults whenever reading
     * fails or the decoded result is null. The set argument is only passed on to
     * quarantineCorrupt.
     */
    public static AcceleratorSettings load( Set set )
    {
        AcceleratorSettings acceleratorSettings = null;
        try
        {
            final QpHolder document = XmlFiles.loadDocument( settingsFile );
            final ObjectNameCodec codec = createNameCodec();
            final XmlErrorReporter errorReporter = XmlErrorReporter.getInstance();
            // A ClassCastException here means the file's root decoded to some other type; it is
            // handled like a malformed file.
            acceleratorSettings = (AcceleratorSettings) XmlFiles.serialize( document, codec, errorReporter );
        }
        catch ( ClassCastException ex )
        {
            // The three corrupt-file cases below all pass the same exception, file, logger and set
            // to quarantineCorrupt.
            FileErrors.quarantineCorrupt( ex, settingsFile, logger, set );
        }
        catch ( CvsException4 ex )
        {
            FileErrors.quarantineCorrupt( ex, settingsFile, logger, set );
        }
        catch ( DocumentFormatException ex )
        {
            FileErrors.quarantineCorrupt( ex, settingsFile, logger, set );
        }
        catch ( FileNotFoundException ex )
        {
            // A missing file takes a different path from the corrupt cases, and reportMissingFile
            // does not receive the set.
            FileErrors.reportMissingFile( ex, settingsFile, logger );
        }
        finally
        {
            // Runs on success as well, so a null result from serialize also yields defaults;
            // exceptions not caught above still propagate after this block.
            if ( acceleratorSettings == null )
            {
                acceleratorSettings = new AcceleratorSettings();
            }
        }
        return acceleratorSettings;
    }

    /**
     * Builds a fresh registry on every call; load and save must share this tag name and these
     * descriptors, or a saved file no longer decodes to this class.
     */
    public static ObjectNameCodec createNameCodec()
    {
        final CreatorRegistry registry = new CreatorRegistry();
        // the AcceleratorSettings class object is resolved once and cached
        Class class1;
        if ( ( class1 = componentClass ) == null )
        {
            // The component type of an AcceleratorSettings array is AcceleratorSettings.class
            // itself.
            class1 = componentClass = ( new AcceleratorSettings[0] ).getClass().getComponentType();
        }
        registry.registerWithClass( "AllAccelerators", class1, new ProviderFactory() );
        // Adds AcceleratorMapping's own registrations, which the AcceleratorMapping objects
        // written by saveState and read by restoreState rely on.
        AcceleratorMapping.registerDescriptors( registry );
        return registry;
    }

    /**
     * Each map starts from the key strokes its window's action set reports; these maps are what
     * applyAccelerator and registerAccelerator receive as defaultMap.
     */
    AcceleratorSettings()
    {
        annotate = new KeyBindingMap( MainMenu.getMenuRegistry().getKeyStrokes() );
        changeReport = new KeyBindingMap( FileActions.getActionMap() );
        compare = new KeyBindingMap( CompareActionSet.getActionBindings() );
        conflictSolver = new KeyBindingMap( ConflictSolverMenu.getActionMap() );
        log = new KeyBindingMap( RevisionLogFrame.getPreferenceMap() );
        mainFrame = new KeyBindingMap( CommandRegistry.getInstance().getKeyStrokes() );
        compareRepositoryFiles = new KeyBindingMap( CompareRepositoryActions.getActionMap() );
        // Both repository-file maps start from the same CompareRepositoryActions action map, but
        // they are separate KeyBindingMap objects.
        listRepositoryFiles = new KeyBindingMap( CompareRepositoryActions.getActionMap() );
        transactions = new KeyBindingMap( LogPanel.getOptions() );
    }

    public final KeyBindingMap getAnnotate()
    {
        return annotate;
    }

    public final KeyBindingMap getChangeReport()
    {
        return changeReport;
    }

    public final KeyBindingMap getCompare()
    {
        return compare;
    }

    public final KeyBindingMap getConflictSolver()
    {
        return conflictSolver;
    }

    public final KeyBindingMap getMainFrame()
    {
        return mainFrame;
    }

    public final KeyBindingMap getLog()
    {
        return log;
    }

    public final KeyBindingMap getCompareRepositoryFiles()
    {
        return compareRepositoryFiles;
    }

    public final KeyBindingMap getListRepositoryFiles()
    {
        return listRepositoryFiles;
    }

    public final KeyBindingMap getTransactions()
    {
        return transactions;
    }

    /**
     * Each register call ties one map to a menu, a registry and that window's default key strokes.
     * The two repository-file maps share the menu bar and action manager of
     * CompareRepositoryActions. A new EntryRegistry is built on every call.
     */
    public final EntryRegistry createKeyMap()
    {
        final EntryRegistry currentMap = new EntryRegistry();
        currentMap.register( mainFrame, MainWindowMenus.getRootMenu(), CommandRegistry.getInstance(), CommandRegistry.getInstance().getKeyStrokes() );
        currentMap.register( compare, CompareActionSet.getMenu(), CompareActionSet.getActionMap(), CompareActionSet.getActionBindings() );
        currentMap.register( changeReport, FileActions.getChangeReportMenu(), FileActions.getActionManager(), FileActions.getActionMap() );
        currentMap.register( conflictSolver, ConflictSolverMenu.getMenu(), ConflictSolverMenu.getActions(), ConflictSolverMenu.getActionMap() );
        currentMap.register( log, RevisionLogFrame.getCommandRegistry(), RevisionLogFrame.getMenuFactory(), RevisionLogFrame.getPreferenceMap() );
        currentMap.register( annotate, MainMenu.getMenu(), MainMenu.getMenuRegistry(), MainMenu.getMenuRegistry().getKeyStrokes() );
        currentMap.register( compareRepositoryFiles, CompareRepositoryActions.getMenuBar(), CompareRepositoryActions.getActionManager(), CompareRepositoryActions.getActionMap() );
        currentMap.register( listRepositoryFiles, CompareRepositoryActions.getMenuBar(), CompareRepositoryActions.getActionManager(), CompareRepositoryActions.getActionMap() );
        currentMap.register( transactions, LogPanel.getPreferences(), LogPanel.getRepositoryList(), LogPanel.getOptions() );
        return currentMap;
    }

    /**
     * Failures are logged, not thrown, so a caller cannot tell whether the file was written.
     */
    public final void save()
    {
        try
        {
            // Converts this object into a document whose root is tagged "AllAccelerators", the
            // name createNameCodec registers for this class.
            final QpHolder document = XmlFiles.parseDocument( this, "AllAccelerators", createNameCodec() );
            XmlFiles.saveDocument( document, settingsFile, "UTF-8" );
        }
        catch ( IOException ex )
        {
            Preconditions.logError( "Exception occurred", ex );
        }
        catch ( CvsException4 ex )
        {
            Preconditions.logError( "Exception occurred", ex );
        }
    }

    /**
     * Reads the mapping stored under propertyKey. A missing key yields null and leaves keyMap
     * untouched, so a file without that key keeps the window's defaults.
     */
    private static void applyAccelerator( SafePropertyReader propertyReader, String propertyKey, KeyBindingMap defaultMap, KeyBindingRegistry keyMap )
        throws CvsException4
    {
        final AcceleratorMapping mapping = (AcceleratorMapping) propertyReader.getObject( propertyKey, null );
        if ( mapping != null )
        {
            mapping.applyTo( keyMap, defaultMap );
        }
    }

    /**
     * Stores an AcceleratorMapping built from the map and the registry, or null when defaultMap is
     * null; the nine calls from saveState always pass a constructed map.
     */
    private static void registerAccelerator( SettingsWriter settingsWriter, String settingName, KeyBindingMap defaultMap, KeyBindingRegistry keyMap )
    {
        final AcceleratorMapping val = defaultMap != null ? new AcceleratorMapping( defaultMap, keyMap ) : null;
        settingsWriter.writeObject( settingName, val );
    }

    /**
     * Setting names and registry arguments here must match restoreState key for key, or saved
     * shortcuts are restored to the wrong window or dropped.
     */
    public final void saveState( SettingsWriter settingsWriter )
    {
        registerAccelerator( settingsWriter, "annotateAccelerators", annotate, MainMenu.getMenuRegistry() );
        registerAccelerator( settingsWriter, "changeReportAccelerators", changeReport, FileActions.getActionManager() );
        registerAccelerator( settingsWriter, "compareAccelerators", compare, CompareActionSet.getActionMap() );
        registerAccelerator( settingsWriter, "conflictSolverAccelerators", conflictSolver, ConflictSolverMenu.getActions() );
        registerAccelerator( settingsWriter, "logAccelerators", log, RevisionLogFrame.getMenuFactory() );
        registerAccelerator( settingsWriter, "mainFrameAccelerators", mainFrame, CommandRegistry.getInstance() );
        registerAccelerator( settingsWriter, "compareRepositoryFilesAccelerators", compareRepositoryFiles, CompareRepositoryActions.getActionManager() );
        registerAccelerator( settingsWriter, "listRepositoryFilesAccelerators", listRepositoryFiles, CompareRepositoryActions.getActionManager() );
        registerAccelerator( settingsWriter, "transactionsAccelerators", transactions, LogPanel.getRepositoryList() );
    }

    /**
     * Applied in order. A CvsException4 stops at that entry, and the maps already applied keep
     * their restored bindings.
     */
    public final void restoreState( SafePropertyReader propertyReader )
        throws CvsException4
    {
        applyAccelerator( propertyReader, "annotateAccelerators", annotate, MainMenu.getMenuRegistry() );
        applyAccelerator( propertyReader, "changeReportAccelerators", changeReport, FileActions.getActionManager() );
        applyAccelerator( propertyReader, "compareAccelerators", compare, CompareActionSet.getActionMap() );
        applyAccelerator( propertyReader, "conflictSolverAccelerators", conflictSolver, ConflictSolverMenu.getActions() );
        applyAccelerator( propertyReader, "logAccelerators", log, RevisionLogFrame.getMenuFactory() );
        applyAccelerator( propertyReader, "mainFrameAccelerators", mainFrame, CommandRegistry.getInstance() );
        applyAccelerator( propertyReader, "compareRepositoryFilesAccelerators", compareRepositoryFiles, CompareRepositoryActions.getActionManager() );
        applyAccelerator( propertyReader, "listRepositoryFilesAccelerators", listRepositoryFiles, CompareRepositoryActions.getActionManager() );
        applyAccelerator( propertyReader, "transactionsAccelerators", transactions, LogPanel.getRepositoryList() );
    }

    /**
     * Filled on first use by createNameCodec; every fill stores the same Class, so a repeated fill
     * changes nothing.
     */
    private static Class componentClass;
    private final KeyBindingMap annotate;
    private final KeyBindingMap changeReport;
    private final KeyBindingMap compare;
    private final KeyBindingMap conflictSolver;
    private final KeyBindingMap log;
    private final KeyBindingMap mainFrame;
    private final KeyBindingMap compareRepositoryFiles;
    private final KeyBindingMap listRepositoryFiles;
    private final KeyBindingMap transactions;
}
