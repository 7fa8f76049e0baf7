/*
 * Fixed set of three refresh options, each with a name and an integer code. The code, not the
 * name, is what gets stored and read back through the settings writer and reader.
 */
package calmelio;

public final class RefreshMode extends NamedOption {

    public static final RefreshMode NO = new RefreshMode("no", 0);
    public static final RefreshMode FAST = new RefreshMode("fast", 1);
    public static final RefreshMode DEEP = new RefreshMode("deep", 2);
    private final int code;

    private RefreshMode(String name, int code) {
        super(name);
        this.code = code;
    }

    public static void writeOption(SettingsWriter stateWriter, String optionName, RefreshMode value) {
        stateWriter.writeInt(optionName, value.code);
    }

    public static RefreshMode readOption(SafePropertyReader stateReader, String optionName, RefreshMode defaultValue) throws CvsException4 {
        // The default's code is used when the option is missing. A stored code that matches none
        // of the three, for example 5, raises CvsException4 instead of falling back to the
        // default.
        final int code = stateReader.getInt(optionName, defaultValue.code);
        if (code == NO.code)
            return NO;
        else if (code == FAST.code)
            return FAST;
        else if (code == DEEP.code)
            return DEEP;
        else
            throw new CvsException4("No matching refresh option found for " + code);
    }

}
