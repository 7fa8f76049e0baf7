/*
 * Three fixed instances stand for the protocol choices. Each shows its label in the interface and
 * is stored in settings under its lower-case name, which readType maps back to the same instance.
 */
package calmelio;

/**
 * The SSH protocol version an ext connection asks for: auto, SSH1 or SSH2.
 */
public final class SshType
{

    public static final SshType auto = new SshType("Auto", "auto");

    public static final SshType ssh1 = new SshType("SSH1", "ssh1");

    public static final SshType ssh2 = new SshType("SSH2", "ssh2");

    private final String label;

    private final String name;

    private SshType(String label, String name)
    {
        this.label = label;
        this.name = name;
    }

    public final String toString()
    {
        return label;
    }

    public static void writeType(SettingsWriter writer, String key, SshType type)
    {
        writer.writeString(key, type.name);
    }

    /**
     * A missing key gives the default; an unknown value throws.
     */
    public static SshType readType(SafePropertyReader reader, String key, SshType defaultValue)
        throws CvsException4
    {
        // A missing key reads as the default's name, so the loop below then returns the default
        // instance.
        String value = reader.getString(key, defaultValue.name);
        SshType[] types = { auto, ssh1, ssh2 };
        for (int i = 0; i < types.length; i++)
        {
            if (types[i].name.equals(value))
            {
                return types[i];
            }
        }
        // Names are matched case-sensitively, so a stored label such as "SSH2" instead of "ssh2"
        // ends here.
        throw new CvsException4("Unexpected SSH type " + value);
    }
}
