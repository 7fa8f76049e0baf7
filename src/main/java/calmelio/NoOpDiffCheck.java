/*
 * A Checkable whose check does nothing and returns at once.
 */
package calmelio;

public final class NoOpDiffCheck implements Checkable
{
    public final void check()
    {
    }
}
