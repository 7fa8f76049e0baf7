package calmelio;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import net.sf.retrotranslator.runtime.java.lang._String;

/**
 * Description of an external tool.
 */

public final class ExternalTool implements Persistable
{
    private static final Logger2 LOG = ProviderRegistry.lookup("sc.externalTool");

    /**
     * Characters that get a caret prefix when passed to cmd.exe.
     */
    private static final char[] specialChars = new char[]
    {
        '&', '<', '>', '[', ']', '{', '}', '=', ';', '!', '\'', '+', ',',
        '`', '~'
    };

    private String command;
    private String parameters;

    /**
     * Get the command.
     * @return the command
     */

    public final String getCommand()
    {
        return command;
    }

    /**
     * Set the command.
     * @param text The new command value
     */

    public final void setCommand(String text)
    {
        command = text;
    }

    /**
     * Get the parameters.
     * @return the parameters
     */

    public final String getParameters()
    {
        // Returns "" rather than null, since restoreState may leave the field null.
        if (parameters == null)
        {
            parameters = "";
        }
        return parameters;
    }

    /**
     * Set the parameters.
     * @param params the parameters
     */

    public final void setParameters(String params)
    {
        parameters = params;
    }

    /**
     * Run the tool and report a failure to the handler.
     *
     * @param fileMapping Maps from the substitution variable names to values
     * @param waitForTermination if true, the executing thread will wait for termination of the program
     * @param command passed to the error report together with the message
     * @param parent the working directory
     * @param handler the handler
     * @return true if started successfully,  false if not.
     */

    public final boolean execute(Map fileMapping, boolean waitForTermination, String command, File parent,
        ResultHandler3 handler  )
    {
        try
        {
            run(fileMapping, Collections.EMPTY_MAP, waitForTermination, parent);
            return true;
        }
        catch (IOException e)
        {
            UiResources.runRemoteTask(command, e.getMessage(), null, handler);
            return false;
        }
    }

    /**
     * Runs the tool.
     * @param fileMapping Maps the from substitution variable names to values
     * @param fileListsMapping Provides substitution variables for multiple files
     * @param waitForTermination if true, the executing thread will wait for termination of the program
     * @param baseDirectory the base directory or null for the default directory
     * @exception IOException if the tool can't be launched
     */

    public final void run(Map fileMapping, Map fileListsMapping, boolean waitForTermination,
        File baseDirectory) throws IOException
    {
        String[] args;
        try
        {
            // A null or blank command is rejected and reaches the caller as an IOException.
            if (StringUtils.trimToNull(command) == null)
            {
                throw new ToolSetupException("Command not specified.");
            }

            List argList = new ArrayList();
            // A macOS application bundle is a directory, so an absolute path ending in ".app" is
            // launched through "open -a".
            if (PlatformInfo.isMacOs() && this.command.startsWith("/") && this.command.endsWith(".app") &&
                new File(this.command).isDirectory())
            {
                if (LOG.isDebugEnabled())
                {
                    LOG.debug("Mac .app/ detected: prefixing with 'open -a'");
                }
                argList.add("open");
                argList.add("-a");
            }

            argList.add(this.command);
            // escape the cmd.exe special characters in the file path values
            if (PlatformInfo.isWindows() && this.command.equals("cmd.exe"))
            {
                if (LOG.isDebugEnabled())
                {
                    LOG.debug("Windows cmd.exe detected: escaping characters");
                }

                String filePathOptionName = FileTypeSettings.FILE_PATH_OPTION.getKey();

                // Both maps are copied before any values are replaced, so the caller's maps stay
                // unchanged.
                fileMapping = new HashMap(fileMapping);
                fileListsMapping = new HashMap(fileListsMapping);

                // Iterates over a copy of the key set so that replacing values cannot disturb the
                // iteration; only the file-path variable is escaped.
                for (String key : new HashSet<String>(fileMapping.keySet()))
                {
                    if (filePathOptionName.equals(key))
                        fileMapping.put(filePathOptionName, escapeForCmd((String) fileMapping.get(key)));
                }
                for (String key : new HashSet<String>(fileListsMapping.keySet()))
                {
                    if (filePathOptionName.equals(key))
                    {
                        List values = (List) fileListsMapping.get(key);
                        List escapedValues = new ArrayList();
                        for (String value : (List<String>)values)
                            escapedValues.add(escapeForCmd(value));
                        fileListsMapping.put(filePathOptionName, escapedValues);
                    }
                }
            }

            VariableExpander expander =
                new VariableExpander(fileMapping);
            expander.putLists(fileListsMapping);

            // The expanded parameters follow the command (and any "open -a" prefix) as separate
            // arguments.
            argList.addAll(expander.splitArguments(getParameters()));

            args = new String[argList.size()];
            argList.toArray(args);

            if (LOG.isDebugEnabled())
            {
                LOG.debug("command line (" + args.length + " entries):");
                for (int i = 0; i < args.length; i++)
                {
                    LOG.debug(String.valueOf(i) + ": " + args[i]);
                }
            }
        }
        catch (ToolSetupException e)
        {
            throw new IOException(e.getLocalizedMessage());
        }
        catch (ParseException e)
        {
            throw new IOException(e.getLocalizedMessage());
        }

        Process process;
        try
        {
            LOG.debug("Starting command line in directory '" + baseDirectory + "'");
            // A null baseDirectory starts the process in the current working directory.
            process = Runtime.getRuntime().exec(args, null, baseDirectory);
        }
        catch (IOException e)
        {
            throw new IOException(e.getLocalizedMessage());
        }
        catch (IllegalArgumentException e)
        {
            throw new IOException(e.getLocalizedMessage());
        }

        // Consume the process output
        StreamEater.eatOutput(process);

        if (waitForTermination)
        {
            try
            {
                LOG.debug("Waiting for process");
                // The exit code is only logged; a non-zero code does not cause an error.
                int code = process.waitFor();

                LOG.debug("Process result: " + code);
            }
            catch (InterruptedException e)
            {
                throw new IOException(e.getLocalizedMessage());
            }
            finally
            {
                LOG.debug("Destroying process");

                // The process is destroyed even when waiting is interrupted.
                process.destroy();
            }
        }
    }

    public final void saveState(SettingsWriter store)
    {
        store.writeString("command", command);
        store.writeString("parameters", parameters);
    }

    public final void restoreState(SafePropertyReader store) throws CvsException4
    {
        command = store.getString("command", null);
        parameters = store.getString("parameters", null);
    }

    /**
     * Worked example: a&b^c becomes a^&b^^c. Carets are parked as tabs first, so the carets added
     * for special characters are not doubled.
     */
    private static String escapeForCmd(String arg)
    {
        String escapeChar = "\t";
        // A tab would be indistinguishable from a parked caret, so input containing one is
        // rejected.
        Preconditions.check(_String.contains(arg, escapeChar) == false, "");

        String escapedArg;

        escapedArg = arg.replaceAll("\\^", escapeChar);
        for (char c : specialChars)
        {
            escapedArg = escapedArg.replaceAll("\\" + c, "\\^" + "\\" + c);
        }
        escapedArg = escapedArg.replaceAll(escapeChar, "\\^^");
        
        return escapedArg;
    }
}
