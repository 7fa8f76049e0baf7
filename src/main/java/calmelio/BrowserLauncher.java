/*
 * Opens a URL in an external browser chosen by platform: on Windows through rundll32's URL
 * handler, on macOS first through a reflective call to the Apple file manager class and then
 * through the open command, and elsewhere by probing a fixed list of browser names and launching
 * the first one found on a separate thread. Activated hyperlink events feed their URL into the
 * same path. Every command that is waited on counts as a success only when its process exits with
 * code zero.
 */
package calmelio;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

public final class BrowserLauncher implements HyperlinkListener {
    private static final Logger2 LOG = ProviderRegistry.lookup("q.browserLauncher");

    /**
     * On Windows and macOS the result reports whether the launch succeeded; on other platforms
     * true means only that the launching thread was started, not that the page opened.
     */
    public static boolean openInBrowser(String url) {
        if (PlatformInfo.isWindows()) {
            return runCommandAndWait(new String[] {"rundll32", "url.dll,FileProtocolHandler", url});
        }
        if (PlatformInfo.isMacOs()) {
            if (openUrlViaReflection(url)) {
                return true;
            }
            return runCommandAndWait(new String[] {"open", url});
        }
        // The order of this list sets the preference: the first name for which the which command
        // exits with zero is used, and the rest are not probed.
        String[] browsers = {"firefox", "opera", "konqueror", "epiphany", "mozilla", "netscape"};
        String browser = null;
        for (String b : browsers) {
            if (runCommandAndWait(new String[] {"which", b})) {
                browser = b;
                break;
            }
        }
        if (browser == null) {
            LOG.warn("Could not find web browser");
            return false;
        }
        Thread t = new ProcessLaunchThread(browser, url);
        // A daemon thread does not keep the JVM running if the application exits while the browser
        // process is still being started.
        t.setDaemon(true);
        t.start();
        return true;
    }

    public final void hyperlinkUpdate(HyperlinkEvent e) {
        // Only activation opens the URL; entered and exited events are ignored.
        if (e.getEventType() != HyperlinkEvent.EventType.ACTIVATED) return;
        String url = e.getURL().toString();
        openInBrowser(url);
    }

    /**
     * Builds a log text from the command. The flag starts false and is set after the first
     * element, so a separator goes before every element but the first; for example {"which",
     * "firefox"} gives ["which", "firefox"].
     */
    private static String formatCommand(String[] commandArray) {
        StringBuffer sb = new StringBuffer();
        sb.append("[");
        boolean first = false;
        for (String command : commandArray) {
            if (first) sb.append(", ");
            first = true;
            sb.append('"');
            sb.append(command);
            sb.append('"');
        }
        sb.append("]");
        return sb.toString();
    }

    private static boolean runCommandAndWait(String[] commandArray) {
        try {
            // An IOException from starting the process, such as a missing program, is logged below
            // and the method returns false.
            Process p = Runtime.getRuntime().exec(commandArray);
            try {
                // Blocks the calling thread until the process ends.
                int exitcode = p.waitFor();
                return exitcode == 0;
            } catch (InterruptedException x) {
                LOG.error("Error launching command='" + formatCommand(commandArray) + "'", x);
            } finally {
                // Runs whether the wait returned or was interrupted, so the process is destroyed
                // on every path after it started.
                p.destroy();
            }
        } catch (IOException x) {
            LOG.error("Error launching command='" + formatCommand(commandArray) + "'", x);
        }
        return false;
    }

    private static Class stringArrayClass;

    private static boolean openUrlViaReflection(String url) {
        try {
            Class fileManager = Class.forName("com.apple.eio.FileManager");
            Object o = fileManager.newInstance();
            // The cached value is the component type of a String array, which is String itself, so
            // openURL is looked up with one String parameter; it is computed once and kept in
            // stringArrayClass.
            Class[] types = new Class[] {stringArrayClass != null ? stringArrayClass : (stringArrayClass = new String[0].getClass().getComponentType())};
            Method meth = fileManager.getMethod("openURL", types);
            meth.invoke(o, url);
            return true;
        } catch (ClassNotFoundException e) {
            LOG.error("could not open URL " + url, e);
        } catch (IllegalAccessException e) {
            LOG.error("could not open URL " + url, e);
        } catch (InstantiationException e) {
            LOG.error("could not open URL " + url, e);
        } catch (NoSuchMethodException e) {
            LOG.error("could not open URL " + url, e);
        } catch (InvocationTargetException e) {
            LOG.error("could not open URL " + url, e);
        }
        return false;
    }

    /**
     * Gives other classes in the package the same wait-for-exit-code behavior.
     */
    static boolean runCommandPublic(String[] cmd) {
        return runCommandAndWait(cmd);
    }
}
