/*
 * Handles one server response after the caller has read its name: each known name reads a fixed
 * number of newline-terminated argument lines and passes them to one RemoteOperations call. Some
 * names also read a byte count and hand the ConnectionStreams to the operation, which reads the
 * file contents from the raw input itself. The caller should keep reading names and calling
 * readResponse while it returns null. An unknown name stops the reading with a
 * MalformedDataException.
 */
package calmelio;

import java.io.IOException;
import java.io.Reader;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Reads the rest of one server response, whose name has already been read, and passes it to the
 * RemoteOperations. Pathnames and other arguments are whole lines; file contents stay on the raw
 * input of the streams for the operations to read.
 */
public final class ResponseReader
{
    private final RemoteOperations ops;

    public ResponseReader(RemoteOperations ops)
    {
        ValidationChecks.checkNotNull(ops);
        this.ops = ops;
    }

    /**
     * Returns TRUE for "ok", FALSE for "error" and null for every other response, after which
     * more responses follow.
     */
    public final Boolean readResponse(String name, ConnectionStreams streams) throws IOException
    {
        Reader reader = streams.getReader();

        if (name.equals("ok"))
        {
            // Flushes ops on the closing "ok" before the caller learns that the sequence has
            // ended.
            ops.flush();
            return Boolean.TRUE;
        }
        if (name.equals("error"))
        {
            // "error errno text": the error number may be empty.
            String rest = readLine(reader);
            // For "error 13 No such file", rest is "13 No such file", space is 2, and "No such
            // file" is passed on. For an empty errno, " text" gives space 0 and "text". Without
            // any space, the whole line is passed.
            int space = rest.indexOf(' ');
            ops.sendCommand(space >= 0 ? rest.substring(space + 1) : rest);
            return Boolean.FALSE;
        }

        if (name.equals("E"))
        {
            ops.sendDirectory(readLine(reader));
        }
        else if (name.equals("M"))
        {
            ops.sendFile(readLine(reader));
        }
        else if (name.equals("MT"))
        {
            ops.sendDelete(readLine(reader));
        }
        else if (name.equals("Valid-requests"))
        {
            ops.sendRemoveDirectory(readLine(reader));
        }
        else if (name.equals("Mode"))
        {
            ops.sendMessage(readLine(reader));
        }
        else if (name.equals("Mod-time"))
        {
            ops.setModifiedDate(parseDate(readLine(reader)));
        }
        else if (name.equals("Module-expansion"))
        {
            ops.sendRemove(readLine(reader));
        }
        else if (name.equals("Template"))
        {
            String pathname = readLine(reader);
            // This line sits between the pathname and the length and is read only to keep the
            // stream aligned.
            readLine(reader);
            ops.sendFileWithMode(pathname, readLength(reader), streams);
        }
        else if (name.equals("Updated") || name.equals("Merged"))
        {
            // All five header lines are read in this fixed order before branching, so "Updated"
            // and "Merged" consume the same header. The length bytes that follow stay unread for
            // ops.
            String pathname = readLine(reader);
            String repository = readLine(reader);
            String entry = readLine(reader);
            String mode = readLine(reader);
            int length = readLength(reader);
            if (name.equals("Updated"))
            {
                ops.sendFileContent(pathname, repository, entry, mode, length, streams);
            }
            else
            {
                ops.sendPatchContent(pathname, repository, entry, mode, length, streams);
            }
        }
        else if (name.equals("Checked-in"))
        {
            // Java evaluates arguments left to right, so the three lines reach ops in the order
            // they arrive.
            ops.sendText(readLine(reader), readLine(reader), readLine(reader));
        }
        else if (name.equals("New-entry"))
        {
            ops.sendBinary(readLine(reader), readLine(reader), readLine(reader));
        }
        else if (name.equals("Copy-file"))
        {
            ops.expectDelta(readLine(reader), readLine(reader), readLine(reader));
        }
        else if (name.equals("Set-sticky"))
        {
            String pathname = readLine(reader);
            // The middle line is discarded, and ops gets the pathname and the third line.
            readLine(reader);
            ops.expectRevision(pathname, readLine(reader));
        }
        else if (name.equals("Set-static-directory"))
        {
            ops.expectText(readLine(reader), readLine(reader));
        }
        else if (name.equals("Clear-static-directory"))
        {
            ops.expectBinary(readLine(reader), readLine(reader));
        }
        else if (name.equals("Clear-sticky"))
        {
            ops.expectStatus(readLine(reader), readLine(reader));
        }
        else if (name.equals("Notified"))
        {
            ops.expectMessage(readLine(reader), readLine(reader));
        }
        else if (name.equals("Removed"))
        {
            ops.expectEntry(readLine(reader), readLine(reader));
        }
        else if (name.equals("Remove-entry"))
        {
            ops.expectPath(readLine(reader), readLine(reader));
        }
        else
        {
            // Any name not matched above ends here, with its argument lines left unread on the
            // stream.
            throw new MalformedDataException("Unexpected response '" + name + "'");
        }
        return null;
    }

    /**
     * Reads up to the next newline, which is consumed but not returned.
     */
    private static String readLine(Reader reader) throws IOException
    {
        return ServerLineReader.readLine(reader);
    }

    private static int readLength(Reader reader) throws IOException
    {
        String line = readLine(reader);
        try
        {
            // The trim accepts padding, so " 42 " gives 42. Text such as "abc" is reported with
            // the untrimmed line.
            return Integer.parseInt(line.trim());
        }
        catch (NumberFormatException e)
        {
            throw new MalformedDataException("Invalid file length '" + line + "'");
        }
    }

    /**
     * Dates come as in "7 Apr 1996 01:29:26 -0000".
     */
    private static Date parseDate(String text) throws IOException
    {
        // Locale.US makes month names such as "Apr" parse whatever the default locale is. A new
        // format on each call avoids sharing a SimpleDateFormat, which is not thread-safe.
        DateFormat format = new SimpleDateFormat("d MMM yyyy HH:mm:ss Z", Locale.US);
        try
        {
            // Z reads "-0000" as a zero offset, so the example date is read as UTC.
            // DateFormat.parse(String) ignores any text after a parsable start.
            return format.parse(text);
        }
        catch (ParseException e)
        {
            throw new MalformedDataException("Invalid date '" + text + "'");
        }
    }
}
