/*
 * Keeps a per-session text log file in a directory and packages it into dated zip bug reports.
 * open first prunes the directory, deleting leftover temporary logs regardless of age and
 * bug-report zips more than ten days old, then creates a fresh log whose writer is shared by the
 * synchronized logging methods. createBugReport closes that writer, copies the log into the zip
 * and reopens it in append mode. reportBug builds such a report, puts its path on the clipboard
 * and schedules a follow-up task on the Swing event thread.
 */
package calmelio;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.SwingUtilities;

public final class BugLog {
  /**
   * One format both names new bug reports and parses old names back, so pruning works only while
   * the two agree.
   */
  private static final DateFormat dateFormat =
      DateUtil.wrapFormat(new SimpleDateFormat("yyyyMMddHHmmss"));

  /**
   * Deletes leftover temporary logs and bug reports older than 10 days in the specified
   * directory and opens a new temporary log file there.
   */
  public static BugLog open(File dir) throws IOException {
    // delete temporary logs and bug reports older than 10 days
    List list = FileUtils.listFiles(dir);
    Iterator iterator = list.iterator();
    while (iterator.hasNext()) {
      File file = (File) iterator.next();
      if (file.getName().startsWith("~current-log.")) {
        file.delete();
      } else if (file.getName().startsWith("bug-") && file.getName().endsWith(".zip")) {
        String name = file.getName();
        // Stripping the fixed prefix and suffix leaves only the timestamp part of the name for
        // parsing.
        String date = name.substring("bug-".length());
        date = date.substring(0, date.length()-".zip".length());
        try {
          Date d = dateFormat.parse(date);
          // Ten days is 10*24*60*60*1000 = 864,000,000 ms; the long literal keeps the whole
          // product in long arithmetic.
          if (d.getTime() < System.currentTimeMillis() - 10L*24*60*60*1000) {
            file.delete();
          }
        } catch (ParseException ex) {
          // ignore
        }
      }
    }
    File file =
        new File(
            dir,
            "~current-log." + System.currentTimeMillis() + ".tmp");
    return new BugLog(file);
  }

  private final File logFile;
  private final long startTime;
  private PrintWriter writer;

  /**
   * startTime is the zero point for the elapsed times that formatLine writes.
   */
  private BugLog(File file) throws IOException {
    this.logFile = file;
    this.startTime = System.currentTimeMillis();
    this.writer = new PrintWriter(new FileWriter(file));
    // Registers a thread run at JVM shutdown, given this log and its file.
    Runtime.getRuntime().addShutdownHook(new FileCleanupThread(this, file));
  }

  /**
   * Writes the message, then each system-property line and a blank line; unlike the two methods
   * below it does not flush.
   */
  public synchronized final void log(String s) {
    this.writer.println(s);
    List list = SystemPropertiesReport.formatProperties();
    Iterator iterator = list.iterator();
    while (iterator.hasNext()) {
      String line = (String) iterator.next();
      this.writer.println(line);
    }
    this.writer.println();
  }

  public synchronized final void logMessage(String msg) {
    this.writer.println(this.formatLine(msg));
    this.writer.flush();
  }

  /**
   * A null message still yields a line, because StringBuffer appends null as the text "null".
   */
  public synchronized final void logThrowable(Throwable throwable) {
    this.writer.println(this.formatLine(throwable.getMessage()));
    throwable.printStackTrace(this.writer);
    this.writer.flush();
  }

  /**
   * Creates a bug report and returns the file.
   */
  public final File createBugReport(String recipient, ResultHandler3 ctx) {
    File zipFile = new File(
        this.logFile.getParentFile(),
        "bug-" + dateFormat.format(new Date()) + ".zip");
    try {
      // Holding the lock keeps the logging methods from writing while the writer is closed and
      // replaced.
      synchronized (this) {
        if (this.writer != null) {
          this.writer.close();
        }
        try {
          ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipFile));
          try {
            out.putNextEntry(new ZipEntry("bug.txt"));
            InputStream is = new FileInputStream(this.logFile);
            try {
              FileUtils.copyStream(is, out);
            } finally {
              is.close();
            }
          } finally {
            out.close();
          }
        } finally {
          // Sits in finally so the log reopens in append mode even when zipping fails, keeping its
          // earlier content and letting logging continue.
          this.writer = new PrintWriter(new FileWriter(this.logFile, true));
        }
      }
    } catch (IOException ex) {
      ex.printStackTrace();
      StringBuffer message = new StringBuffer();
      message.append("Could not copy file\n");
      message.append(this.logFile);
      message.append("\n to \n");
      message.append(zipFile);
      message.append(".\n\n");
      message.append("This file contains important information on an internal error.\n");
      message.append("Please report this problem to ");
      message.append(recipient);
      message.append(" and send the file\n");
      message.append(this.logFile);
      message.append("\nattached.");
      UiResources.runNotifyTask("Internal Error", message.toString(), null, ctx);
    }

    return zipFile;
  }

  public final void reportBug(
      String mailerTitle,
      String address,
      String from,
      String subject,
      String recipient,
      ResultHandler3 ctx) {
    File file = this.createBugReport(recipient, ctx);
    // The selection object also serves as the clipboard owner.
    StringSelection selection = new StringSelection(file.getAbsolutePath());
    Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
    clipboard.setContents(selection, selection);
    // The follow-up task runs later on the Swing event thread rather than in the caller's thread.
    SwingUtilities.invokeLater(
        new RemoteTask(this, mailerTitle, address, from, file, subject, ctx));
  }

  /**
   * Builds a line of elapsed milliseconds since open, padded via padWithPosition to width 8 with
   * spaces, then the thread and the message, e.g. 1234 ms gives the time field "1234" padded
   * before the thread name.
   */
  private String formatLine(String msg) {
    StringBuffer buffer = new StringBuffer();
    String time = String.valueOf(System.currentTimeMillis() - this.startTime);
    time = StringUtils.padWithPosition(time, 8, 0, ' ');
    buffer.append(time);
    buffer.append(" ");
    buffer.append(Thread.currentThread());
    buffer.append(" ");
    buffer.append(msg);
    return buffer.toString();
  }

  /**
   * Exposes the current writer to package classes; it is a different object after each
   * createBugReport.
   */
  static PrintWriter writerOf(BugLog x0) {
    return x0.writer;
  }
}
