/*
 * Describes one external tool, decides whether it applies to a given revision or branch, and
 * launches it on a list of selected file nodes. run builds an ExternalTool from the command name
 * and parameter string. Only the variables that the parameter string mentions get filled: a
 * temporary selection file, a list of absolute paths, or both. The working directory is passed on
 * as a File when it is set and as null otherwise. Every field is final, so a request is fixed once
 * it is built.
 */
package calmelio;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

final class ExecuteToolRequest {

    private final String name;
    private final String description;
    private final String category;
    private final String commandName;
    private final String parameterKey;
    private final String workingDirectory;
    private final boolean localOnly;

    /**
     * Revision matching is switched on by this flag, and its bounds are inclusive; a null bound
     * leaves that side open.
     */
    private final boolean revisionEnabled;
    private final Integer minRevision;
    private final Integer maxRevision;

    /**
     * Branch matching has its own flag and inclusive, nullable bounds.
     */
    private final boolean branchEnabled;
    private final Integer minBranch;
    private final Integer maxBranch;

    public ExecuteToolRequest(String name, String description, String category, String commandName,
                              String parameterKey, String workingDirectory, boolean localOnly,
                              boolean revisionEnabled, Integer minRevision, Integer maxRevision,
                              boolean branchEnabled, Integer minBranch, Integer maxBranch) {
        this.name = name;
        this.description = description;
        this.category = category;
        this.commandName = commandName;
        this.parameterKey = parameterKey;
        this.workingDirectory = workingDirectory;
        this.localOnly = localOnly;
        this.revisionEnabled = revisionEnabled;
        this.minRevision = minRevision;
        this.maxRevision = maxRevision;
        this.branchEnabled = branchEnabled;
        this.minBranch = minBranch;
        this.maxBranch = maxBranch;
    }

    public final String getName() {
        return this.name;
    }

    public final String getDescription() {
        return this.description;
    }

    public final String getCategory() {
        return this.category;
    }

    /**
     * The revision path is tried first and needs version > 0, e.g. version 5 with minRevision 3
     * and a null maxRevision gives true; version 0 skips straight to the branch test.
     */
    public final boolean isApplicable(int version, boolean isBranch) {
        if (version > 0 && this.revisionEnabled) {
            if ((this.minRevision == null || this.minRevision.intValue() <= version) && (this.maxRevision == null || this.maxRevision.intValue() >= version)) {
                return true;
            }
        }
        // Branch bounds are compared with the fixed value 1, not with version, so minBranch 2
        // makes this path false for every branch.
        return isBranch && this.branchEnabled && (this.minBranch == null || this.minBranch.intValue() <= 1) && (this.maxBranch == null || this.maxBranch.intValue() >= 1);
    }

    /**
     * selectedNodes must hold only FileNode items; the casts below throw ClassCastException for
     * anything else.
     */
    public final void run(List selectedNodes, DoubleListener progressListener) throws IOException {
        ExternalTool tool = new ExternalTool();
        tool.setCommand(this.commandName);
        tool.setParameters(this.parameterKey);

        Map valueMap = new HashMap();
        // The temporary file is only written when the parameter string refers to selectionFile, so
        // tools that don't use it leave nothing on disk.
        if (VariableExpander.containsVariable(this.parameterKey, "selectionFile")) {
            File targetFile = createSelectionFile(selectedNodes, progressListener);
            valueMap.put("selectionFile", targetFile.getAbsolutePath());
        }

        // List-valued variables go in a separate map from the single-value map, and both are
        // handed to the tool together.
        Map listMap = new HashMap();
        if (VariableExpander.containsVariable(this.parameterKey, "selectedFiles")) {
            List paths = new ArrayList();
            // Paths keep the order of selectedNodes.
            for (FileNode node : (List<FileNode>) selectedNodes) {
                paths.add(node.getFile().getAbsolutePath());
            }
            listMap.put("selectedFiles", paths);
        }

        tool.run(valueMap, listMap, this.localOnly, this.workingDirectory != null ? new File(this.workingDirectory) : null);
    }

    // Writes one tab-separated line per node: kind (d/f), absolute path and the two entry columns.
    private File createSelectionFile(List selectedNodes, DoubleListener progressListener) throws IOException {
        // The file is created in the application's temp directory, and nothing here deletes it
        // after the tool has run.
        File tempFile = File.createTempFile("execute-tool_", "_selection-file", AppDirectories.getTempDirectory());
        PrintWriter writer = new PrintWriter(new FileWriter(tempFile));
        try {
            // The progress listener goes to the iterator; this method never updates it directly.
            Iterator it = new ProgressIterator(selectedNodes, progressListener);
            while (it.hasNext()) {
                FileNode node = (FileNode) it.next();
                StringBuffer record = new StringBuffer();
                // Only WorkingDirectoryNode gets "d"; every other node type, directories included,
                // gets "f".
                String status = node instanceof WorkingDirectoryNode ? "d" : "f";
                record.append(status).append("\t").append(node.getFile().getAbsolutePath()).append("\t");
                // Nodes that are not WorkingFileNode, and null entry values, both give empty columns, so
                // every line keeps four fields, e.g. "f\t/p/a.txt\t\t".
                String entryName = node instanceof WorkingFileNode ? ((WorkingFileNode) node).getEntryRevision() : "";
                if (entryName != null) {
                    record.append(entryName);
                }
                record.append("\t");
                String entryConflict = node instanceof WorkingFileNode ? ((WorkingFileNode) node).getEntryConflict() : "";
                if (entryConflict != null) {
                    record.append(entryConflict);
                }
                writer.println(record.toString());
            }
        } finally {
            // Closing in finally releases the file handle even when a node throws partway through,
            // which leaves a partly written file.
            writer.close();
        }
        return tempFile;
    }
}
