/*
 * Static helpers that wrap arguments, options, paths, entries, notifications and dates in request
 * objects and pass each one to a CommandWriter. The writer receives them in call order, so callers
 * fix the request order by the order of their calls. Multiline values are split so that only the
 * first line goes out as a plain argument and each later line goes out as an ArgumentLiteral.
 */
package calmelio;

import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

public final class CommandWriters {

    /**
     * Every plain argument passes through here as one ArgumentError request, including file paths,
     * the -m flag and the first line of a multiline value.
     */
    public static void writeArg(String argument, CommandWriter writer)
        throws IOException {
        writer.writeTo(new ArgumentError(argument));
    }

    public static void writeArgs(
        String argument1,
        String argument2,
        CommandWriter writer)
        throws IOException {
        writeArg(argument1, writer);
        writeArg(argument2, writer);
    }

    /**
     * Paths are written in the collection's iteration order, and an empty collection writes
     * nothing. Each element must be a RepoPath, or the cast throws ClassCastException.
     */
    public static void writeFiles(
        Collection files,
        CommandWriter writer)
        throws IOException {
        Iterator iter;
        RepoPath resource;

        iter = files.iterator();
        while (iter.hasNext()) {
            resource = (RepoPath) iter.next();
            writeFile(resource, writer);
        }
    }

    public static void writeFile(RepoPath file, CommandWriter writer)
        throws IOException {
        writeArg(CvsPathUtils.normalizeEntryPath(file, true), writer);
    }

    public static void writeMessage(String message, CommandWriter writer)
        throws IOException {
        writeArg("-m", writer);
        writeMultiline(message, writer);
    }

    /**
     * The first line goes out through writeArg and every later line as an ArgumentLiteral.
     * Example: "a\n\nb" gives "a", then "" and "b". A value starting with a newline first writes
     * an empty argument.
     */
    public static void writeMultiline(String value, CommandWriter writer)
        throws IOException {
        int start;
        int end;

        start = 0;
        end = value.indexOf('\n', 0);
        // Each newline ends a segment and start moves just past it, so two consecutive newlines
        // produce an empty segment between them.
        while (end >= 0) {
            writeSubstring(value, start, end, writer);
            start = end + 1;
            end = value.indexOf('\n', start);
        }
        // The tail is written unless the value ended with a newline. The start == 0 case covers a
        // value with no newline at all, so the empty string still writes one empty argument, while
        // "a\n" writes only "a".
        if ((start == 0) || (start != value.length())) {
            writeSubstring(value, start, value.length(), writer);
        }
    }

    public static void writeOption(LineSettings options, CommandWriter writer)
        throws IOException {
        writer.writeTo(new DirectoryRequest(options.getOption()));
    }

    public static void writeNamedOption(
        String name,
        LineSettings options,
        CommandWriter writer)
        throws IOException {
        writer.writeTo(new DirectoryRequest(options.getOption(name)));
    }

    public static void writeRevisionOption(
        OutputEncoding handler,
        LineSettings options,
        CommandWriter writer)
        throws IOException {
        String repositoryDirectory;

        repositoryDirectory = options.getOption(RemotePath.ROOT, handler);
        writer.writeTo(new DirectoryRequest(repositoryDirectory));
    }

    public static void writeFileRevision(
        RemotePath context,
        OutputEncoding handler,
        LineSettings options,
        CommandWriter writer)
        throws IOException {
        String path;
        String repositoryDirectory;

        // The local path is normalized the same way as file arguments, and the options supply its
        // repository directory; both go out together in one DirectoryNotice.
        path = CvsPathUtils.normalizeEntryPath(context, true);
        repositoryDirectory = options.getOption(context, handler);
        writer.writeTo(new DirectoryNotice(path, repositoryDirectory));
    }

    public static void writeFileRevisionWithTag(
        RemotePath context,
        OutputEncoding handler,
        LineSettings options,
        CommandWriter writer)
        throws IOException {
        writeFileRevision(context, handler, options, writer);
        // The StaticDirectoryTag marker is sent only when the handler reports a tag. The tag text
        // itself then follows through writeOptionalArg, which writes nothing for null.
        if (handler.hasTag(context)) {
            writer.writeTo(StaticDirectoryTag.instance);
        }
        writeOptionalArg(handler.getTag(context), writer);
    }

    public static void writeOptionalArg(String argument, CommandWriter writer)
        throws IOException {
        // A null argument means the option is absent, so no request is written.
        if (argument == null) {
            return;
        }
        writer.writeTo(new StickyOption(argument));
    }

    public static void writeRepositoryOption(
        RemoteFilePath root,
        boolean sendPath,
        FilePermissions options,
        CommandWriter writer)
        throws IOException {
        writer
            .writeTo(new ModifiedFileItem(root, sendPath, options));
    }

    public static void writeRepository(RemoteFilePath root, CommandWriter writer)
        throws IOException {
        writer.writeTo(new UnchangedStatusEntry(root));
    }

    public static void writeEntry(EntryLine entry, CommandWriter writer)
        throws IOException {
        writer.writeTo(new EntryDescriptor(entry));
    }

    public static void writeAbsolutePath(
        RemoteFilePath file,
        LocalFileLocator localizer,
        String event,
        String watches,
        CommandWriter writer)
        throws IOException {
        File fileObj;
        String absolutePath;

        // The locator maps the remote path to a local File, so the notification carries the local
        // absolute path together with the event and watches strings.
        fileObj = localizer.locate(file);
        absolutePath = fileObj.getAbsolutePath();
        writer.writeTo(new NotifyMessage(
            file,
            absolutePath,
            event,
            watches));
    }

    public static void writeDate(Date date, CommandWriter writer)
        throws IOException {
        writer.writeTo(new CheckinTimeProperty(date));
    }

    private static void writeSubstring(
        String value,
        int start,
        int end,
        CommandWriter writer)
        throws IOException {
        String str;

        str = value.substring(start, end);
        // Later segments always start just past a newline, so start == 0 identifies the first
        // line. Only that line is written as a plain argument; every later line becomes an
        // ArgumentLiteral.
        if (start == 0) {
            writeArg(str, writer);
        } else {
            writer.writeTo(new ArgumentLiteral(str));
        }
    }

}
