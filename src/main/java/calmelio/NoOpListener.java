package calmelio;

public final class NoOpListener implements Checkable
{
    /**
     * Does nothing, so calling check never fails or changes state.
     */
    public final void check()
    {
    }
}
