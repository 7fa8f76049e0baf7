/*
 * Bundles the input files of one operation: three required files with encoding names, plus an
 * optional fourth, each paired with a TextReaderFactory that turns its bytes into a Reader. The
 * constructor checks for null on everything except the optional file and its factory. Every open
 * method creates a new FileInputStream on each call and hands it to the matching factory, so
 * repeated calls give independent readers that the caller closes.
 */
package calmelio;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.Reader;

/**
 * Description of input files and their matching encoding.
 */
public final class FileSet
{
    private final File primaryFile;
    private final String primaryEncoding;
    private final File secondaryFile;
    private final String secondaryEncoding;
    private final File tertiaryFile;
    private final String tertiaryEncoding;
    private final File optionalFile;
    private final TextReaderFactory primaryCodec;
    private final TextReaderFactory secondaryCodec;
    private final TextReaderFactory tertiaryCodec;
    /**
     * Read only by openOptional, and only when optionalFile is set.
     */
    private final TextReaderFactory optionalCodec;

    /**
     * The encoding strings are kept for callers to query; the open methods decode through the
     * factories and never consult them.
     */
    public FileSet(File primaryFile, String primaryEncoding, File secondaryFile, String secondaryEncoding, File tertiaryFile, String tertiaryEncoding, File optionalFile, TextReaderFactory primaryDecoder, TextReaderFactory secondaryDecoder, TextReaderFactory tertiaryDecoder, TextReaderFactory optionalDecoder)
    {
        Preconditions.requireNonNull(primaryFile);
        Preconditions.requireNonNull(primaryEncoding);
        Preconditions.requireNonNull(secondaryFile);
        Preconditions.requireNonNull(secondaryEncoding);
        Preconditions.requireNonNull(tertiaryFile);
        Preconditions.requireNonNull(tertiaryEncoding);
        Preconditions.requireNonNull(primaryDecoder);
        Preconditions.requireNonNull(secondaryDecoder);
        Preconditions.requireNonNull(tertiaryDecoder);

        this.primaryFile = primaryFile;
        this.primaryEncoding = primaryEncoding;
        this.secondaryFile = secondaryFile;
        this.secondaryEncoding = secondaryEncoding;
        this.tertiaryFile = tertiaryFile;
        this.tertiaryEncoding = tertiaryEncoding;
        this.optionalFile = optionalFile;
        this.primaryCodec = primaryDecoder;
        this.secondaryCodec = secondaryDecoder;
        this.tertiaryCodec = tertiaryDecoder;
        this.optionalCodec = optionalDecoder;
    }

    public final File getPrimaryFile()
    {
        return this.primaryFile;
    }

    public final String getPrimaryEncoding()
    {
        return this.primaryEncoding;
    }

    public final File getSecondaryFile()
    {
        return this.secondaryFile;
    }

    public final String getSecondaryEncoding()
    {
        return this.secondaryEncoding;
    }

    public final File getTertiaryFile()
    {
        return this.tertiaryFile;
    }

    public final String getTertiaryEncoding()
    {
        return this.tertiaryEncoding;
    }

    public final File getOptionalFile()
    {
        return this.optionalFile;
    }

    public final Reader openPrimary() throws IOException
    {
        // A missing or unreadable file surfaces as the IOException thrown by FileInputStream,
        // before the factory is called.
        return this.primaryCodec.openReader(new FileInputStream(this.primaryFile));
    }

    public final Reader openSecondary() throws IOException
    {
        return this.secondaryCodec.openReader(new FileInputStream(this.secondaryFile));
    }

    public final Reader openTertiary() throws IOException
    {
        return this.tertiaryCodec.openReader(new FileInputStream(this.tertiaryFile));
    }

    public final Reader openOptional() throws IOException
    {
        // With no optional file the result is null rather than an exception, so callers test for
        // it.
        if (this.optionalFile == null)
        {
            return null;
        }
        else
        {
            return this.optionalCodec.openReader(new FileInputStream(this.optionalFile));
        }
    }
}
