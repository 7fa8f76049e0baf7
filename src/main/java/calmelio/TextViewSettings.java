/*
 * Holds text view settings (tab size, whitespace display, line number display) and saves or
 * restores them by key. copy clones an instance, and toBinding wraps one; both use a new registry
 * that maps the name TextComponentViewSettings to this class.
 */
package calmelio;

public class TextViewSettings implements Persistable {
    public static TextViewSettings copy(TextViewSettings s) {
        CreatorRegistry factories = createRegistry();
        s = (TextViewSettings) ObjectCloner.cloneObject(
                s,
                new FallbackConverter(factories));
        return s;
    }

    public static RevisionCache toBinding(TextViewSettings s) {
        return new RevisionCache(s, createRegistry());
    }

    // instance data for initialized instances
    private int                                     tabSize = 4;
    private boolean                   showWhitespaces;
    private boolean                   showLineNumbers;

    // static data
    private static Class                           componentClass;

    public final int getTabSize() {
        return tabSize;
    }

    public final void setTabSize(int tabSize) {
        // Every tab size, whether set directly or restored, passes through IndexRange.clamp with
        // the bounds 1 and 16.
        this.tabSize = IndexRange.clamp(1, tabSize, 16);
    }

    public final boolean isShowWhitespaces() {
        return showWhitespaces;
    }

    public final void setShowWhitespaces(boolean showWhitespaces) {
        this.showWhitespaces = showWhitespaces;
    }

    public final boolean isShowLineNumbers() {
        return showLineNumbers;
    }

    public final void setShowLineNumbers(boolean showLineNumbers) {
        this.showLineNumbers = showLineNumbers;
    }

    private static CreatorRegistry createRegistry() {
        CreatorRegistry factories = new CreatorRegistry();
        // The array's component type is TextViewSettings.class; it is stored in componentClass
        // after the first call.
        Class cls = componentClass;
        if (cls == null) {
            cls = new TextViewSettings[0].getClass()
                                         .getComponentType();
            componentClass = cls;
        }
        factories.registerWithClass(
                "TextComponentViewSettings",
                cls,
                new MappingProvider());
        return factories;
    }

    public void saveState(SettingsWriter writer) {
        // These keys must match the ones restoreState reads.
        writer.writeInt("tabSize", tabSize);
        writer.writeBoolean("showWhitespaces", showWhitespaces);
        writer.writeBoolean("showLineNumbers", showLineNumbers);
    }

    public void restoreState(SafePropertyReader reader) throws CvsException4 {
        // Each current value serves as the default, so a missing key leaves that setting
        // unchanged.
        setTabSize(reader.getInt("tabSize", tabSize));
        showWhitespaces = reader.getBoolean(
                "showWhitespaces",
                showWhitespaces);
        showLineNumbers = reader.getBoolean(
                "showLineNumbers",
                showLineNumbers);
    }
}
