package calmelio;

final class ConfigPanel extends SideAction {
    /**
     * This side action is bound to the left editor and shows the take-left icon.
     */
    public ConfigPanel(MergePanel panel) {
        super(panel, panel.getLeftEditor());
        setSmallIcon(DiffIcons.getTakeLeftIcon());
    }
}
