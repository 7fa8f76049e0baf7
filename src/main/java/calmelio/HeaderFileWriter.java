/*
 * Writes a header string, then a TextWritable's content, to a file in the platform default
 * charset.
 */
package calmelio;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public final class HeaderFileWriter
{
    public static void writeFile(File target, String header, TextWritable out)
        throws IOException
    {
        BufferedWriter writer = null;
        try
        {
            (writer = new BufferedWriter(new FileWriter(target))).write(header);
            out.write(writer);
        }
        catch(Throwable e)
        {
            // The writer is closed quietly, dropping any close error, so the original throwable is
            // what the caller sees.
            if(writer != null)
                try
                {
                    writer.close();
                }
                catch(IOException ie) { }
            throw e;
        }
        // Closing flushes the buffer, and any error from it propagates.
        writer.close();
    }

    private HeaderFileWriter()
    {
    }
}
