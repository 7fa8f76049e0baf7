package calmelio;

/**
 * Thread that passes a command and its argument to the command launcher.
 */
final class ProcessLaunchThread extends Thread
{
    private String command;
    private String host;

    ProcessLaunchThread(String command, String arguments)
    {
        this.command = command;
        this.host = arguments;
    }

    /**
     * Run the thread.
     */
    public void run()
    {
        // Passed as a two-element array: the command first, then the arguments string kept in
        // host.
        BrowserLauncher.runCommandPublic(new String[] {command, host});
    }
}
