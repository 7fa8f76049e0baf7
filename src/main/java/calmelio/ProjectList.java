/*
 * Keeps the ordered list of known projects (RepositoryRoot entries) and the most recently used
 * one, stored as projects.xml in the application directories. load deserializes that file and
 * falls back to an empty list when it is missing, malformed or yields null, and save writes the
 * list back as UTF-8 XML. One observable list holds all entries: getProjects exposes a read-only
 * view of it and getProjectList the list itself, so both see every add and remove.
 */
package calmelio;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class ProjectList
    implements Persistable
{

    /**
     * Malformed files are passed, with set, to FileErrors.quarantineCorrupt, and a missing file is
     * only reported. Each caught failure, like a null result, gives a new empty ProjectList, so
     * the return value is never null.
     */
    public static ProjectList load(Set set)
    {
        ProjectList projectlist;
        try
        {
            QpHolder document = XmlFiles.loadDocument(projectsFile);
            projectlist = (ProjectList)XmlFiles.serialize(document, SettingsRegistry.getInstance(), XmlErrorReporter.getInstance());
        }
        catch(CvsException4 parseexception)
        {
            FileErrors.quarantineCorrupt(parseexception, projectsFile, logger, set);
            projectlist = new ProjectList();
            return projectlist;
        }
        catch(DocumentFormatException structureexception)
        {
            FileErrors.quarantineCorrupt(structureexception, projectsFile, logger, set);
            projectlist = new ProjectList();
            return projectlist;
        }
        catch(FileNotFoundException filenotfoundexception)
        {
            FileErrors.reportMissingFile(filenotfoundexception, projectsFile, logger);
            projectlist = new ProjectList();
            return projectlist;
        }
        if(projectlist == null)
            projectlist = new ProjectList();
        return projectlist;
    }

    public final List getProjects()
    {
        return projects;
    }

    public final ObservableList getProjectList()
    {
        return projectList;
    }

    public final RepositoryRoot getLastRecentlyUsedProject()
    {
        if(lastRecentlyUsedProject == null)
            return null;
        // A remembered project that has since left the list is reported as null instead of
        // returned.
        return !projectList.contains(lastRecentlyUsedProject) ? null : lastRecentlyUsedProject;
    }

    public final void setLastRecentlyUsedProject(RepositoryRoot repositoryroot)
    {
        lastRecentlyUsedProject = repositoryroot;
    }

    /**
     * Returns the projects whose root path is not an existing directory, in list order, without
     * changing the list.
     */
    public final Collection getMissingProjects()
    {
        ArrayList arraylist = new ArrayList(projectList.size());
        for(Iterator iterator = projectList.iterator(); iterator.hasNext();)
        {
            RepositoryRoot repositoryroot = (RepositoryRoot)iterator.next();
            if(!(new File(repositoryroot.getRootPath())).isDirectory())
                arraylist.add(repositoryroot);
        }

        return arraylist;
    }

    /**
     * The argument goes through FileUtils.withTrailingSeparator and is then compared exactly with
     * each stored root path; the first match is returned, otherwise null.
     */
    public final RepositoryRoot findProject(String s)
    {
        s = FileUtils.withTrailingSeparator(s);
        for(Iterator iterator = projects.iterator(); iterator.hasNext();)
        {
            RepositoryRoot repositoryroot = (RepositoryRoot)iterator.next();
            String s1 = repositoryroot.getRootPath();
            if(Comparisons.equalsNullSafe(s1, s))
                return repositoryroot;
        }

        return null;
    }

    public final void addProject(RepositoryRoot repositoryroot)
    {
        // Inserting at index 0 puts the most recently added project first; no check is made for
        // one already listed.
        projectList.add(0, repositoryroot);
    }

    public final void removeProjects(Collection collection)
    {
        for(Iterator iterator = collection.iterator(); iterator.hasNext();)
        {
            RepositoryRoot repositoryroot = (RepositoryRoot)iterator.next();
            // Only projects actually present are removed and logged; others are ignored.
            if(projectList.remove(repositoryroot))
                logger.info((new StringBuffer()).append("Removed project '").append(repositoryroot.getName()).append(" (").append(repositoryroot.getRootPath()).append(").").toString());
        }

    }

    /**
     * Returns true once the XML is written; an IOException or CvsException4 is logged and gives
     * false.
     */
    public final boolean save()
    {
        try
        {
            QpHolder document = XmlFiles.parseDocument(this, "CalmeLio-Projects", SettingsRegistry.getInstance());
            XmlFiles.saveDocument(document, projectsFile, "UTF-8");
            return true;
        }
        catch(IOException ioexception)
        {
            Preconditions.logError("Exception occurred", ioexception);
            return false;
        }
        catch(CvsException4 parseexception)
        {
            Preconditions.logError("Exception occurred", parseexception);
        }
        return false;
    }

    public final void saveState(SettingsWriter settingswriter)
    {
        settingswriter.writeCollection("projectList", projectList, BasicTypes.OBJECT);
        // Written through the getter, so a last-used project no longer in the list is stored as a
        // null reference.
        settingswriter.writeReference("lastRecentlyUsedProject", getLastRecentlyUsedProject());
    }

    /**
     * Any entry that is not a RepositoryRoot is removed from projectList and reported in a
     * CvsException4. In that case lastRecentlyUsedProject is left unchanged.
     */
    public final void restoreState(SafePropertyReader safepropertyreader)
        throws CvsException4
    {
        safepropertyreader.getCollection("projectList", projectList, BasicTypes.OBJECT);
        // projectClass caches the RepositoryRoot class, taken as the component type of an empty
        // RepositoryRoot array.
        Class class1 = projectClass;
        if(class1 == null)
        {
            class1 = (new RepositoryRoot[0]).getClass().getComponentType();
            projectClass = class1;
        }
        // Entries that are not projects are taken out of the list and reported
        ArrayList arraylist = new ArrayList();
        Iterator iterator = projectList.iterator();
        do
        {
            if(!iterator.hasNext())
                break;
            Object obj = iterator.next();
            if(!class1.isInstance(obj))
            {
                arraylist.add(obj);
                iterator.remove();
            }
        } while(true);
        if(arraylist.size() > 0)
        {
            String s = (new StringBuffer()).append("Invalid entries found: ").append(arraylist).toString();
            throw new CvsException4(s);
        } else
        {
            // Read only after every entry was valid, with null as the default.
            lastRecentlyUsedProject = (RepositoryRoot)safepropertyreader.getObjectOrNull("lastRecentlyUsedProject", null);
            return;
        }
    }

    private final ObservableList projectList = new ObservableList();
    /**
     * Read-only view over projectList, so it always reflects the current entries.
     */
    private final List projects = Collections.unmodifiableList(projectList);
    private RepositoryRoot lastRecentlyUsedProject;
    private static Class projectClass;
    private static final Logger2 logger = ProviderRegistry.lookup("sm.projects");
    private static final File projectsFile;

    static 
    {
        // Location of the saved project list, resolved once when the class loads.
        projectsFile = AppDirectories.resolve("projects.xml");
    }

}
