/*
 * Holds what is needed to start an external tool for one file: the variable map, a type name, a
 * working directory and a result scope. run passes them to the tool's execute call, with false as
 * the second argument.
 */
package calmelio;

import java.io.File;
import java.util.Map;

public final class FileTypeAction {

    private final ExternalTool starter;
    private final Map variables;
    private final String typeName;
    private final File directory;
    private final ResultHandler3 scope;

    public FileTypeAction(ExternalTool starter, Map variables, String typeName, File directory, ResultHandler3 scope) {
        this.starter = starter;
        this.variables = variables;
        this.typeName = typeName;
        this.directory = directory;
        this.scope = scope;
    }


    public final void run() {
        this.starter.execute(variables, false, typeName, directory, scope);
    }

}
