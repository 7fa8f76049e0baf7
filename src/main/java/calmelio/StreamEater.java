/*
 * Drains a child process's output and error streams on two named background threads, each reading
 * byte by byte until end of stream. A byte is logged at debug level and is copied to an output
 * stream only when one was given. eatOutput passes null for both threads, so their bytes are only
 * logged.
 */
package calmelio;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class StreamEater extends Thread
    {
    public static void eatOutput(Process process)
    {
        new StreamEater("process-output-eater", process.getInputStream(), null).start();
        new StreamEater("process-error-eater", process.getErrorStream(), null).start();
    }

    private final Logger2 log;
    private final InputStream input;
    private final OutputStream output;

    /**
     * The input stream is required; a null output means the bytes are read and discarded.
     */
    private StreamEater(String name, InputStream input, OutputStream output)
    {
        super(name);

        this.log = ProviderRegistry.lookup("sc.process");
        this.input = Preconditions.requireNonNull(input);
        this.output = output;
    }

    public final void run()
    {
        try
        {
            // Ends at -1 (end of stream). An IOException is logged and ends the thread without
            // rethrowing.
            for(int b = this.input.read(); b != -1; b = this.input.read())
            {
                // The hex text is built only when debug logging is on, so with debug off the loop
                // merely drains.
                if(this.log.isDebugEnabled())
                {
                    StringBuffer hex = new StringBuffer(2);
                    StringUtils.appendHex((long)b, 2, hex);
                    // Printable ASCII from 32 to 127 also shows the character, so byte 0x41 logs
                    // "Read 41 A", while control bytes show the hex only.
                    this.log.debug("Read " + hex.toString() + (b >= 32 && b < 128?" " + (char)b:""));
                }

                if(this.output != null)
                {
                    this.output.write(b);
                }
            }
        }
        catch(IOException e)
        {
            this.log.error("error reading process output/error", e);
        }

    }
}
