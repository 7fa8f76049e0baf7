package calmelio;

import java.util.ArrayList;
import java.util.List;

/**
 * Passes what the server reports during a command on to the registered listeners: output lines
 * to OptionListeners, entries to ResultHandlers, directories to ChangeListener2s, parsed objects
 * to ObjectReceivers, module names to TextSink2s, and the end of the command to the attached
 * VisitableActions. Listeners are called in the order they were added.
 */
public final class FileSink
{
    private final List optionListeners = new ArrayList();
    private final List resultHandlers = new ArrayList();
    private final List changeListeners = new ArrayList();
    private final List objectReceivers = new ArrayList();
    private final List nameListeners = new ArrayList();
    private final List actions = new ArrayList();

    public final void addListener(OptionListener listener)
    {
        optionListeners.add(listener);
    }

    public final void removeListener(OptionListener listener)
    {
        optionListeners.remove(listener);
    }

    public final void addListener(ResultHandler listener)
    {
        resultHandlers.add(listener);
    }

    public final void removeListener(ResultHandler listener)
    {
        resultHandlers.remove(listener);
    }

    public final void addListener(DirectoryListener listener)
    {
        changeListeners.add(listener);
    }

    public final void removeListener(DirectoryListener listener)
    {
        changeListeners.remove(listener);
    }

    public final void addListener(ObjectReceiver listener)
    {
        objectReceivers.add(listener);
    }

    public final void removeListener(ObjectReceiver listener)
    {
        objectReceivers.remove(listener);
    }

    public final void attach(VisitableAction action)
    {
        actions.add(action);
    }

    public final void detach(VisitableAction action)
    {
        actions.remove(action);
    }

    /**
     * A line of server output: error is set for standard error, tagged for an "MT" line.
     */
    public final void optionChanged(String line, boolean error, boolean tagged)
    {
        Object[] listeners = optionListeners.toArray();
        for (int i = 0; i < listeners.length; i++)
        {
            ((OptionListener) listeners[i]).optionChanged(line, error, tagged);
        }
    }

    /**
     * An entry was written for path; entry is null when it was removed.
     */
    public final void entryChanged(RemoteFilePath path, EntryLine entry)
    {
        Object[] listeners = resultHandlers.toArray();
        for (int i = 0; i < listeners.length; i++)
        {
            ((ResultHandler) listeners[i]).handleResult(path, entry);
        }
    }

    public final void remoteChanged(RemotePath path)
    {
        Object[] listeners = changeListeners.toArray();
        for (int i = 0; i < listeners.length; i++)
        {
            ((DirectoryListener) listeners[i]).handle(path);
        }
    }

    public final void accept(Object object)
    {
        Object[] listeners = objectReceivers.toArray();
        for (int i = 0; i < listeners.length; i++)
        {
            ((ObjectReceiver) listeners[i]).accept(object);
        }
    }

    public final void addListener(TextReceiver listener)
    {
        nameListeners.add(listener);
    }

    public final void removeListener(TextReceiver listener)
    {
        nameListeners.remove(listener);
    }

    /**
     * A module name of a "Module-expansion" response.
     */
    public final void nameChanged(String name)
    {
        Object[] listeners = nameListeners.toArray();
        for (int i = 0; i < listeners.length; i++)
        {
            ((TextReceiver) listeners[i]).accept(name);
        }
    }

    /**
     * The command ended, with failed set when the server answered "error".
     */
    public final void setActive(boolean failed)
    {
        Object[] listeners = actions.toArray();
        for (int i = 0; i < listeners.length; i++)
        {
            ((VisitableAction) listeners[i]).performWith(failed);
        }
    }
}
