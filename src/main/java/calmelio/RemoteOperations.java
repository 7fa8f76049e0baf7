package calmelio;

import java.io.IOException;
import java.util.Date;

/**
 * Receives the responses of the CVS server, one call per response, as ResponseReader parses them.
 * Path arguments are the local pathname and the repository line of the response.
 */
public interface RemoteOperations
{
    /** "ok": the command ended without error. */
    void flush();

    /** "error": the command failed; the text is the server's message. */
    void sendCommand(String line);

    /** "E": a line for standard error. */
    void sendDirectory(String line);

    /** "M": a line for standard output. */
    void sendFile(String line);

    /** "MT": a tagged line, e.g. "fname a.txt" or "newline". */
    void sendDelete(String text);

    /** "Checked-in". */
    void sendText(String pathname, String repository, String entryLine) throws IOException;

    /** "New-entry". */
    void sendBinary(String pathname, String repository, String entryLine) throws IOException;

    /** "Set-static-directory". */
    void expectText(String pathname, String repository) throws IOException;

    /** "Clear-static-directory". */
    void expectBinary(String pathname, String repository) throws IOException;

    /** "Set-sticky", with the tag line of the response. */
    void expectRevision(String pathname, String tag) throws IOException;

    /** "Clear-sticky". */
    void expectStatus(String pathname, String repository) throws IOException;

    /** "Notified". */
    void expectMessage(String pathname, String repository);

    /** "Removed". */
    void expectEntry(String pathname, String repository) throws IOException;

    /** "Remove-entry". */
    void expectPath(String pathname, String repository) throws IOException;

    /** "Copy-file", with the new name. */
    void expectDelta(String pathname, String repository, String newName) throws IOException;

    /** "Mod-time": the date for the next file that arrives. */
    void setModifiedDate(Date date);

    /** "Mode": the mode for the next "Checked-in". */
    void sendMessage(String mode);

    /** "Template": length bytes of the template file follow on the streams. */
    void sendFileWithMode(String pathname, int length, ConnectionStreams streams) throws IOException;

    /** "Module-expansion". */
    void sendRemove(String module);

    /** "Updated": length bytes of the file follow on the streams. */
    void sendFileContent(String pathname, String repository, String entryLine, String mode, int length, ConnectionStreams streams) throws IOException;

    /** "Merged": length bytes of the merged file follow on the streams. */
    void sendPatchContent(String pathname, String repository, String entryLine, String mode, int length, ConnectionStreams streams) throws IOException;

    /** "Valid-requests": the request names the server accepts, separated by spaces. */
    void sendRemoveDirectory(String requests);
}
