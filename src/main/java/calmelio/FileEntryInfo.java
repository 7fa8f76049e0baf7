/*
 * Captures a file's size, modification time and name once at construction, along with texts
 * formatted by shared default-locale number and date-time formats. Later changes to the file are
 * not reflected, and the getters only return these stored values.
 */
package calmelio;

import java.io.File;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.Date;

public final class FileEntryInfo {

  private static final DateFormat dateFormat;

  private static final NumberFormat numberFormat;

  private final boolean binary;

  private final Date modified;

  private final String modifiedText;

  private final long size;

  private final String sizeText;

  private final String fileName;

  static {
    numberFormat = NumberFormat.getNumberInstance();
    dateFormat = DateFormat.getDateTimeInstance();
  }

  public FileEntryInfo(final File file) {
    binary = FileUtils.isSymbolicLink(file);
    // File.length and File.lastModified return 0 for a missing file, giving size 0 and the epoch
    // as modification time.
    size = file.length();
    sizeText = numberFormat.format(size);
    modified = new Date(file.lastModified());
    modifiedText = dateFormat.format(modified);
    fileName = file.getName();
  }

  public final String getModifiedText() {
    return modifiedText;
  }

  public final Date getModified() {
    return modified;
  }

  public final long getSize() {
    return size;
  }

  public final String getSizeText() {
    return sizeText;
  }

  public final String getFileName() {
    return fileName;
  }

  public final boolean isBinary() {
    return binary;
  }
}
