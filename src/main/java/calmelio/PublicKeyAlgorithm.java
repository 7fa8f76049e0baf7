/*
 * Fixed set of three preferred public-key choices, each with a display label and an SSH algorithm
 * name; AUTO has no name. save writes the name under a key, and load maps a stored name back to
 * the matching constant.
 */
package calmelio;

public final class PublicKeyAlgorithm
{

    private PublicKeyAlgorithm(String label, String algorithmName)
    {
        this.label = label;
        this.algorithmName = algorithmName;
    }


    public final String toString()
    {
        return label;
    }


    public final String getAlgorithmName()
    {
        return algorithmName;
    }


    public static void save(SettingsWriter writer, String key, PublicKeyAlgorithm algorithm)
    {
        writer.writeString(key, algorithm.algorithmName);
    }



    public static PublicKeyAlgorithm load(SafePropertyReader reader, String key, PublicKeyAlgorithm defaultValue)
        throws CvsException4
    {
        // When the key is missing, the default's name is used; equalsNullSafe lets a null value
        // match AUTO's null name.
        String value = reader.getString(key, defaultValue.algorithmName);
        if (Comparisons.equalsNullSafe(value, AUTO.algorithmName)) {
            return AUTO;
        }
        if (Comparisons.equalsNullSafe(value, DSA.algorithmName)) {
            return DSA;
        }
        if (Comparisons.equalsNullSafe(value, RSA.algorithmName)) {
            return RSA;
        } else {
            // Any other stored value is rejected with CvsException4 instead of falling back to a
            // default.
            throw new CvsException4(new StringBuffer().append("Unexpected PreferredPublicKey ").append(value).toString());
        }
    }

    public static final PublicKeyAlgorithm AUTO = new PublicKeyAlgorithm("Auto", null);

    public static final PublicKeyAlgorithm DSA = new PublicKeyAlgorithm("DSA", "ssh-dss");

    public static final PublicKeyAlgorithm RSA = new PublicKeyAlgorithm("RSA", "ssh-rsa");

    private final String label;

    private final String algorithmName;
}
