/*
 * Offers file-name completions for a text component while a path is typed. updateHints splits the
 * text at its last slash or backslash and lists the directory before it, resolving relative paths
 * against the optional base directory. It keeps entries whose names start with the rest, ignoring
 * case, and hands sorted names to the inherited list. getCaretPositionForPopup and acceptHint both
 * find the text after the last separator on the caret's visual line: the first to place the popup,
 * the second to select that text and queue its replacement.
 */
package calmelio;

import java.awt.Rectangle;
import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.SwingUtilities;
import javax.swing.plaf.TextUI;
import javax.swing.text.BadLocationException;
import javax.swing.text.Caret;
import javax.swing.text.JTextComponent;

public final class FileNameHints extends ResizableListHints
{

    public FileNameHints(JTextComponent jtextcomponent, boolean flag)
    {
        super(jtextcomponent);
        directoriesOnly = flag;
    }

    public final boolean updateHints(Object obj)
    {
        // Null or empty text returns false without touching the current hint list.
        if(obj == null)
            return false;
        String s = obj.toString();
        if(s.length() == 0)
            return false;
        File file;
        // Example: "src/ma" gives i = 3, so "src/" is listed and "ma" is the prefix; with no
        // separator i is -1 and the whole text is the prefix.
        int i = Math.max(s.lastIndexOf('\\'), s.lastIndexOf('/'));
        if(i >= 0)
        {
            String s1 = s.substring(0, i + 1);
            file = new File(s1);
            if(baseDirectory != null && !file.isAbsolute())
                file = new File(baseDirectory, s1);
        } else
        {
            if(baseDirectory == null)
                return false;
            file = baseDirectory;
        }
        List list = FileUtils.listFiles(file);
        String s2 = s.substring(i + 1).toLowerCase();
        filterEntries(s2, list);
        File file1;
        String s3;
        // A single match whose name already equals the typed name, ignoring case, needs no
        // completion, so the hints are cleared.
        if(list.size() == 1 && (s3 = (file1 = (File)list.iterator().next()).getName()).equalsIgnoreCase(s2))
        {
            clearHints();
            return false;
        }
        if(list.isEmpty())
        {
            clearHints();
            return false;
        }
        String as[] = toDisplayNames(list);
        setListData(as);
        return true;
    }

    protected final int getCaretPositionForPopup()
    {
        JTextComponent jtextcomponent;
        Caret caret;
        int i;
        int j;
        String s;
        int k;
        try
        {
            jtextcomponent = getTextComponent();
            caret = jtextcomponent.getCaret();
            i = Math.min(caret.getDot(), caret.getMark());
            j = getWordStart(i, jtextcomponent);
            s = jtextcomponent.getText(j, i - j);
            k = Math.max(s.lastIndexOf('\\'), s.lastIndexOf('/'));
        }
        catch(BadLocationException ex)
        {
            return 0;
        }
        // Offset just after the last separator, capped at the caret, or the line start when there
        // is none; a BadLocationException gives 0.
        return k < 0 ? j : Math.min(j + k + 1, i);
    }

    public final void acceptHint(Object obj)
    {
        if(obj == null)
            return;
        String s = String.valueOf(obj);
        JTextComponent jtextcomponent = getTextComponent();
        int i;
        int j;
        String s1;
        try
        {
            i = jtextcomponent.getCaretPosition();
            j = getWordStart(i, jtextcomponent);
            s1 = jtextcomponent.getText(j, i - j);
        }
        catch(BadLocationException ex)
        {
            return;
        }
        // With no separator the max is -1, so k equals the line start j and the whole line up to
        // the caret is selected.
        int k = j + (Math.max(s1.lastIndexOf('\\', i), s1.lastIndexOf('/', i)) + 1);
        jtextcomponent.select(k, i);
        // The selection is replaced with the chosen hint later, on the event dispatch thread.
        SwingUtilities.invokeLater(new ReplaceSelectionTask(this, jtextcomponent, s));
    }

    public final void setBaseDirectory(File file)
    {
        baseDirectory = file;
    }

    /**
     * Maps offset i to view coordinates, moves x to 0 and maps back, giving the offset at the left
     * edge of i's visual line.
     */
    private static int getWordStart(int i, JTextComponent jtextcomponent)
        throws BadLocationException
    {
        TextUI textui = jtextcomponent.getUI();
        Rectangle rectangle = textui.modelToView(jtextcomponent, i);
        rectangle.x = 0;
        return textui.viewToModel(jtextcomponent, rectangle.getLocation());
    }

    /**
     * Hidden entries (dot names when PlatformInfo reports a Unix separator, or File.isHidden) are
     * moved out of the given list in place. Visible names are returned, or the hidden ones only
     * when none are visible, so typing "." still lists dot files.
     */
    private String[] toDisplayNames(List list)
    {
        ArrayList arraylist = new ArrayList();
        Iterator iterator = list.iterator();
        do
        {
            if(!iterator.hasNext())
                break;
            File file = (File)iterator.next();
            if((PlatformInfo.isUnixFileSeparator() && file.getName().startsWith(".") ? true : file.isHidden()))
            {
                iterator.remove();
                arraylist.add(file);
            }
        } while(true);
        List list1;
        if((list1 = toSortedNames(list)).isEmpty())
            list1 = toSortedNames(arraylist);
        return (String[])list1.toArray(new String[list1.size()]);
    }

    private List toSortedNames(List list)
    {
        ArrayList arraylist = new ArrayList(list.size());
        Iterator iterator = list.iterator();
        do
        {
            if(!iterator.hasNext())
                break;
            File file = (File)iterator.next();
            String s = file.getName();
            boolean flag;
            if(flag = file.isDirectory())
                if(PlatformInfo.isMacOs() && s.lastIndexOf(".app") > 0)
                    flag = false;
            // Directories get a trailing separator, except on macOS where a directory whose name
            // contains ".app" after its first character is shown as a plain name.
            arraylist.add(flag ? (new StringBuffer()).append(s).append(File.separatorChar).toString() : s);
        } while(true);
        Collections.sort(arraylist, new DirectoriesFirstNameComparator(this));
        return arraylist;
    }

    private void filterEntries(String s, Collection collection)
    {
        Iterator iterator = collection.iterator();
        do
        {
            if(!iterator.hasNext())
                break;
            File file = (File)iterator.next();
            // An empty prefix keeps every name; with directoriesOnly set, plain files are dropped
            // whatever their name.
            if(s.length() > 0 && !file.getName().toLowerCase().startsWith(s) || directoriesOnly && !file.isDirectory())
                iterator.remove();
        } while(true);
    }

    private void clearHints()
    {
        setListData(new String[0]);
    }

    private boolean directoriesOnly;
    private File baseDirectory;
}
