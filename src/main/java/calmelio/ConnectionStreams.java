package calmelio;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;

/**
 * Holds the streams of a connection to the server: the raw streams, the
 * wrapped streams and the reader and writer on top of them.  Gzipping of
 * the content can be turned on.
 */
public final class ConnectionStreams implements ContentReaderFactory, EncodingWriterFactory
{
    /**
     * Logger shared by all instances; close() reports stream close failures through it.
     */
    private static final EventSink log = ConnectionRegistry.connect ("javacvs.connectionstreams");

    private final Connection connection;
    private final StreamWrapper wrapper;
    private InputStream wrappedInput;
    private OutputStream wrappedOutput;
    private Reader reader;
    private Writer writer;
    private InputStream rawInput;
    private OutputStream rawOutput;
    private DeflaterOutputStream gzipOutput;
    private Deflater deflater;

    private boolean compressed;


    /**
     * Both arguments must be non-null. The first reader and writer are built while compressed is
     * still false, so they are the unsigned byte reader and the Latin1 writer.
     */
    public ConnectionStreams (Connection connection, StreamWrapper wrapper)
    {
        ValidationChecks.checkNotNull (connection);
        ValidationChecks.checkNotNull (wrapper);

        this.connection = connection;
        this.wrapper = wrapper;

        setInput (connection.getInputStream());
        setOutput (connection.getOutputStream());
    }


        /**
         * Decided by the compressed flag at call time.
         */
        @Override
        public final Reader createReader (InputStream b)
        {
                if (compressed)
                {
                    return new Utf8InputStream (b);
                }
                else
                {
                    return new UnsignedByteReader (b);
                }
        }
    
    /**
     * Like createReader, the encoding is fixed when the writer is created, not when it is used.
     */
    @Override
        public final Writer createWriter (OutputStream b)
        {
                if (compressed)
                {
                    return new Utf8Writer (b);
                }
                else
                {
                    return new Latin1Writer (b);
                }
        }
    
        public final ContentReaderFactory asReaderFactory()
        {
                return this;
        }
    
        public final EncodingWriterFactory asWriterFactory()
        {
                return this;
        }
    
    /**
     * Return a reader for the input.
     * @return Reader
     */
    public final Reader getReader()
    {
        return reader;
    }


    /**
     * Return a writer for the output.
     * @return Writer
     */
    public final Writer getWriter()
    {
        return writer;
    }


    /**
     * Return an input stream for the raw data
     * @return InputStream
     */
    public final InputStream getRawInput()
    {
        return rawInput;
    }


    /**
     * Return an output stream for the raw data
     * @return OutputStream
     */
    public final OutputStream getRawOutput()
    {
        return rawOutput;
    }




    /**
     * Flush all output
     * @exception IOException thrown on error
     */
    public final void flushAll()
            throws IOException
    {
        // Flush the writer first so its buffered characters reach the deflater before finish()
        // writes the remaining compressed data.
        writer.flush();
        if (gzipOutput != null)
        {
            gzipOutput.finish();
            writeMarker ("@until here the content is gzipped@", wrapper.getStderr());
        }
        // Flushed last so everything written above, including the finished deflate data, leaves
        // the wrapped stream.
        wrappedOutput.flush();
    }


    /**
     * Close the streams
     */
    public final void close()
    {
        // Output is closed before input, and a failure on one is only logged so the other still
        // gets closed. The connection is closed in any case, even if a runtime exception escapes.
        try
        {
            if (wrappedOutput != null)
            {
                try
                {
                    wrappedOutput.close();
                }
                catch (IOException e)
                {
                    log.onFailure ("", e);
                }
            }

            if (wrappedInput != null)
            {
                try
                {
                    wrappedInput.close();
                }
                catch (IOException e)
                {
                    log.onFailure ("", e);
                }
            }
        }
        finally
        {
            if (deflater != null)
            {
                deflater.end();
                deflater = null;
            }
            connection.close();
        }
    }


    /**
     * Turn on gzipping.
     * @exception IOException thrown on error
     */
    public final void enableGzip()
            throws IOException
    {
        // Pending plain text must go out uncompressed before the streams are switched, or it would
        // end up in the compressed stream or stay in the old writer.
        writer.flush();
        wrappedOutput.flush();

        // Each marker is written only where the wrapper provides that stream; writeMarker skips
        // null.
        writeMarker ("@from now on the content is gzipped@", wrapper.getStdout());
        writeMarker ("@from now on the content is gzipped@", wrapper.getStderr());

        // Deflate and inflate sit directly on the connection's streams, not on the previous
        // wrapped streams. After this call getReader, getWriter, getRawInput and getRawOutput
        // return new objects.
        deflater = new Deflater (6);
        gzipOutput = new DeflaterOutputStream (connection.getOutputStream(), deflater);
        setOutput (gzipOutput);
        setInput (new InflaterInputStream (connection.getInputStream()));
    }


    /**
     * Use Unicode encoding instead of LATIN1
     */
    public final void useUnicode()
    {
        // The reader and writer are rebuilt on the current streams, so the switch takes effect at
        // once; those built later by enableGzip use UTF-8 too.
        compressed = true;
        reader = createReader (wrappedInput);
        writer = createWriter (wrappedOutput);
    }


    /**
     * Wrap the stream into a new reader
     * @param b InputStream raw stream
     */
    private void setInput (InputStream b)
    {
        // The raw stream is kept unwrapped; the reader is always built on the wrapped stream.
        this.rawInput = b;
        wrappedInput = wrapper.wrapInput (b);
        reader = createReader (wrappedInput);
    }


    /**
     * Wrap the stream into a new writer
     * @param b OutputStream raw stream
     */
    private void setOutput (OutputStream b)
    {
        this.rawOutput = b;
        wrappedOutput = wrapper.wrapOutput (b);
        writer = createWriter (wrappedOutput);
    }


    private void writeMarker (String marker, OutputStream stream)
            throws IOException
    {
        if (stream == null)
        {
            return;
        }

        // Uses the platform default charset. The writer is flushed but not closed, so the target
        // stream stays open.
        OutputStreamWriter b = new OutputStreamWriter (stream);
        b.write (marker);
        b.write ('\n');
        b.flush();
    }
}
