/*
 * Refresh action that calls refreshSelection on the dialog it was built with; its name,
 * description, icon and key stroke are set once in the constructor.
 */
package calmelio;

final class RecompareAction extends SmartAction {

	public RecompareAction(ConfigurationDialog frame2) {
	    frame = frame2;
	    setName("Refresh");
	    setShortDescription("Refresh content from file system and recompare.");
	    setSmallIcon(IconCache.getInstance().getRefreshIcon());
	    // 82 is the key code of 'R'
	    setKeyStrokeCodes(82, Accelerators.modifierMask);
	}

    public final void performAction() {
	    frame.refreshSelection();
    }
    
    private final ConfigurationDialog frame;

}
