/*
 * Applier that runs its ToolAction's tool source over the stored list with the status listener. An
 * IOException is logged and reported through FileErrors instead of being thrown.
 */
package calmelio;

import java.io.IOException;
import java.util.List;

final class ListWriteAction
    implements Applier {
    
    private List s_;
    private ToolAction t;
    
    ListWriteAction(ToolAction tool, List s) {
	t = tool;
	s_ = s;
    }
    
    public final void apply(DoubleListener status, Selectable bar) {
	try {
	    ToolAction.getToolSource(t).run(s_, status);
	} catch (final IOException e) {
            ToolAction.getLogger().error(e.getMessage(), e);
	    FileErrors.reportIOError(e, ToolAction.getToolHost(t).getPreferencesStore());
	}
    }
}
