package calmelio;

/**
 * The "valid-requests" request; the server answers with the "Valid-requests" response.
 */
public final class ProtocolVersionRequest extends NoActionTarget
{
    public final String getName()
    {
        return "valid-requests\n";
    }
}
