/*
 * Command handler base that holds a fixed label; by default setOption shows or hides the sink
 * according to enabled.
 */
package calmelio;

abstract class LabeledCommandHandler implements CommandHandler {

    private final String name;

    protected LabeledCommandHandler(String name) {
        this.name = name;
    }

    public final String getLabel() {
        return this.name;
    }

    public void setOption(SettingsSink sink, boolean enabled) {
        sink.setVisible(enabled);
    }
}
