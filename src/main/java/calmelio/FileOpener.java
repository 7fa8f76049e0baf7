/*
 * Opens a file for viewing. A file-type entry registered for the file name takes over the whole
 * job. Otherwise the content is read as text lines or, if the file is not text, as hex-dump lines.
 * Those lines are shown through a BackgroundTask run with EdtUtils.runAndWait. An IOException from
 * the text check or the hex dump becomes a "Could not open file" message with the absolute path.
 */
package calmelio;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class FileOpener
{
  public static void openFile(FileOpenerRegistry registry, File file, TextReaderFactory readerFactory, ResultHandler3 resultHandler, GlobalPreferences preferences)
  {
    FileTypeSettings entry;
    // The lookup uses only the file name, not its directory, and a match skips all reading below.
    if ((entry = registry.findEntry(file.getName())) != null)
    {
      entry.createFileType(file, resultHandler).run();
      return;
    }
    List lines = new ArrayList();
    try
    {
      // TextFileChecker picks between line parsing and the hex dump.
      if (new TextFileChecker(readerFactory).isTextFile(file)) {
        parseFile(file, lines, readerFactory);
      } else {
        readHexDump(file, lines);
      }
      TextSettings textSettings = preferences.getGlobalTextComponent();
      MergeSettings mergeSettings = preferences.getDefaultTextView();
      EdtUtils.runAndWait(new BackgroundTask(textSettings, mergeSettings, file, lines, resultHandler));
      return;
    }
    catch (IOException e)
    {
      UiResources.runRemoteTask("Default Editor", "Could not open file\n'" + file.getAbsolutePath() + "'!", null, resultHandler);
    }
  }
  
  /**
   * An IOException while parsing is swallowed here, so the view still opens with whatever lines
   * were added before the failure.
   */
  private static void parseFile(File file, List lines, TextReaderFactory readerFactory)
  {
    try
    {
      lines.addAll(new TextLineReader().parse(new FileStreamSource(file), readerFactory));
      return;
    }
    catch (IOException ignored) {}
  }
  
  /**
   * Writes each byte as two uppercase hex digits and starts a new line after every 16 bytes, with
   * one space between bytes and an extra space after the eighth.
   */
  private static void readHexDump(File file, List lines)
    throws IOException
  {
    StringBuffer line = new StringBuffer();
    BufferedInputStream in = null;
    try
    {
      in = new BufferedInputStream(new FileInputStream(file));
      int i = 0;
      int j = 0;
      String str = null;
      byte[] arrayOfByte = new byte[1024];
      // The file is read in chunks of up to 1024 bytes until read returns no data.
      for (int k = in.read(arrayOfByte, 0, 1024); k > 0; k = in.read(arrayOfByte, 0, 1024)) {
        for (int m = 0; m < k; m++)
        {
          if (str == null) {
            str = Integer.toHexString(i).toUpperCase();
          }
          // Masking before the shift removes Java's sign extension, so byte -1 (0xFF) gives 0xF0
          // >> 4 = 15, which is 'F'.
          char highDigit = "0123456789ABCDEF".charAt((arrayOfByte[m] & 0xF0) >> 4);
          line.insert(line.length(), highDigit);
          char lowDigit = "0123456789ABCDEF".charAt(arrayOfByte[m] & 0xF);
          line.insert(line.length(), lowDigit);
          // j counts the bytes on the current line. With bytes 1 to 15 a space follows, byte 8
          // gets a second one, and byte 16 flushes the line with no trailing space, giving "00 01
          // ... 07  08 ... 0F".
          if (++j < 16)
          {
            line.append(' ');
            if (j == 8) {
              line.append(' ');
            }
          }
          else
          {
            flushLine(line, lines);
            str = null;
            j = 0;
          }
          i++;
        }
      }
      // Flushes the last line, which is partial when the size is not a multiple of 16.
      flushLine(line, lines);
    }
    finally
    {
      // Errors from close are ignored, so they cannot replace a result or an exception from the
      // reading.
      if (in != null) {
        try
        {
          in.close();
        }
        catch (IOException ignored) {}
      }
    }
  }
  
  /**
   * The buffer is emptied after each line so the same StringBuffer is reused for the next one.
   */
  private static void flushLine(StringBuffer line, List lines)
  {
    lines.add(line.toString());
    line.setLength(0);
  }
}
