/*
 * Writes the arguments of a request to a CommandWriter in a fixed order. When the toggle mode is
 * adding, it writes one "-a" option per documentation value, then the "--" terminator, then
 * whatever the tree walk writes, then the revision option and finally the file names. getResult
 * hands back the toggle mode's action.
 */
package calmelio;

import java.io.IOException;
import java.util.Collection;

/**
 * Writes the option and file arguments of a request.
 */
final class FileArgumentCommand extends EntryProcessor implements ResultProducer {
    FileArgumentCommand(NodeVisitor tree, Collection filenames, ToggleMode toggleMode,
                        MultiValueField documentationField) {
        this.tree = tree;
        files = filenames;
        this.toggleMode = toggleMode;
        valueField = documentationField;
    }

    public final void process(CommandWriter visitor, AppContext options)
            throws IOException {
        if (toggleMode.isAdding()) {
            {
                // An empty value array writes no "-a" option; values {"x", "y"} write "-a" with
                // "x", then "-a" with "y", in array order.
                String av[] = valueField.getValues();
                String s2 = null;
                String as[] = av;
                int c2 = 0;
                for (int i2 = av.length; c2 < i2; c2++) {
                    String s = as[c2];
                    s2 = s;
                    CommandWriters.writeArgs("-a", s2, visitor);
                }

            }
        }
        final String terminator = "--";
        CommandWriters.writeArg(terminator, visitor);
        // AcceptAllFilter lets the walk visit every node of the tree.
        walk(tree, AcceptAllFilter.INSTANCE, options, visitor);
        CommandWriters.writeRevisionOption(options.getFileTree(), options.getRepository(), visitor);
        CommandWriters.writeFiles(files, visitor);
    }

    public final LineItem getResult() {
        return toggleMode.getAction();
    }

    private final NodeVisitor tree;
    private final ToggleMode toggleMode;
    private final Collection files;
    private final MultiValueField valueField;

}
