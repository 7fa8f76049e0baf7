package calmelio;

import java.io.IOException;

/**
 * A visitor for nodes.
 */
public interface NodeVisitor
{
    /**
     * Visits a content writer.
     * @param writer The writer to visit.
     * @throws IOException On any I/O error.
     */
    void visit(WorkingCopyVisitor writer) throws IOException;

    /**
     * Visits an entry processor.
     * @param processor The processor to visit.
     * @throws IOException On any I/O error.
     */
    void visit(EntryLineProcessor processor) throws IOException;
}
