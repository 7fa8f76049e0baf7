package calmelio;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Opens a file with its registered type if there is one. Otherwise it shows it as text or as a hex
 * dump.
 */
public final class FileOpener
{
  public static void openFile(FileOpenerRegistry paramFileOpenerRegistry, File paramFile, TextReaderFactory paramReaderFactory3, ResultHandler3 paramContext3, GlobalPreferences paramPreferences2)
  {
    FileTypeSettings localFileTypeSettings;
    // A registry entry matching the file name takes precedence over the built-in viewer.
    if ((localFileTypeSettings = paramFileOpenerRegistry.findEntry(paramFile.getName())) != null)
    {
      localFileTypeSettings.createFileType(paramFile, paramContext3).run();
      return;
    }
    List lines = new ArrayList();
    try
    {
      if (new TextFileChecker(paramReaderFactory3).isTextFile(paramFile)) {
        parseFile(paramFile, lines, paramReaderFactory3);
      } else {
        readHexDump(paramFile, lines);
      }
      TextSettings localTextSettings = paramPreferences2.getGlobalTextComponent();
      MergeSettings localMergeSettings = paramPreferences2.getDefaultTextView();
      EdtUtils.runAndWait(new BackgroundTask(localTextSettings, localMergeSettings, paramFile, lines, paramContext3));
      return;
    }
    catch (IOException localIOException)
    {
      UiResources.runRemoteTask("Default Editor", "Could not open file\n'" + paramFile.getAbsolutePath() + "'!", null, paramContext3);
    }
  }
  
  private static void parseFile(File paramFile, List paramList, TextReaderFactory paramReaderFactory3)
  {
    try
    {
      paramList.addAll(new TextLineReader().parse(new FileStreamSource(paramFile), paramReaderFactory3));
      return;
    }
    catch (IOException localIOException) {}
  }
  
  /**
   * Writes 16 bytes per line as two-digit uppercase hex, with an extra space after the eighth
   * byte.
   */
  private static void readHexDump(File paramFile, List paramList)
    throws IOException
  {
    StringBuffer localStringBuffer = new StringBuffer();
    BufferedInputStream localBufferedInputStream = null;
    try
    {
      localBufferedInputStream = new BufferedInputStream(new FileInputStream(paramFile));
      int i = 0;
      int j = 0;
      String str = null;
      byte[] arrayOfByte = new byte[1024];
      for (int k = localBufferedInputStream.read(arrayOfByte, 0, 1024); k > 0; k = localBufferedInputStream.read(arrayOfByte, 0, 1024)) {
        for (int m = 0; m < k; m++)
        {
          if (str == null) {
            str = Integer.toHexString(i).toUpperCase();
          }
          // The mask keeps negative bytes in range. For example, byte -1 gives (0xFF & 0xF0) >> 4
          // = 15, which is "F".
          char highDigit = "0123456789ABCDEF".charAt((arrayOfByte[m] & 0xF0) >> 4);
          localStringBuffer.insert(localStringBuffer.length(), highDigit);
          char lowDigit = "0123456789ABCDEF".charAt(arrayOfByte[m] & 0xF);
          localStringBuffer.insert(localStringBuffer.length(), lowDigit);
          // Bytes 1 to 15 of a line are followed by a space, and the sixteenth ends the line.
          if (++j < 16)
          {
            localStringBuffer.append(' ');
            if (j == 8) {
              localStringBuffer.append(' ');
            }
          }
          else
          {
            flushLine(localStringBuffer, paramList);
            str = null;
            j = 0;
          }
          i++;
        }
      }
      // Adds the last partial line. An empty file gives one empty line.
      flushLine(localStringBuffer, paramList);
    }
    finally
    {
      // The stream is always closed. A failure while closing is ignored so it does not hide an
      // earlier exception.
      if (localBufferedInputStream != null) {
        try
        {
          localBufferedInputStream.close();
        }
        catch (IOException localIOException1) {}
      }
    }
  }
  
  private static void flushLine(StringBuffer paramStringBuffer, List paramList)
  {
    paramList.add(paramStringBuffer.toString());
    paramStringBuffer.setLength(0);
  }
}
