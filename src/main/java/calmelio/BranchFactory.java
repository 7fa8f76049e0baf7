/*
 * Creates request objects through a static factory that requires a non-null name and revision and
 * a name that is not positive, then passes all three values to AbstractRequest.
 */
package calmelio;

public final class BranchFactory extends AbstractRequest
{

    public static BranchFactory create(SignedName signedname, Revision revision, int i)
    {
        Preconditions.requireNonNull(signedname);
        Preconditions.requireNonNull(revision);
        Preconditions.check(!signedname.isPositive(), "");
        return new BranchFactory(signedname, revision, i);
    }

    private BranchFactory(SignedName signedname, Revision revision, int i)
    {
        super(signedname, revision, i);
    }
}
