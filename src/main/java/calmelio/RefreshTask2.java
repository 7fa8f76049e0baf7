package calmelio;

final class RefreshTask2 implements Runnable
{
    private SaveCommand target;

    RefreshTask2( SaveCommand saveCommand )
    {
        this.target = saveCommand;
    }

    public final void run()
    {
        // Settings are applied first, then the project is refreshed with the same settings.
        SaveCommand.getProject( target ).getApplication().getSettingsManager().apply( SaveCommand.getSettings( target ) );
        SaveCommand.getProject( target ).refresh( SaveCommand.getSettings( target ), null );
    }
}
