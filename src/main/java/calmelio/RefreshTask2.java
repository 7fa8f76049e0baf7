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
        // The project is added to the project list first, then opened in the window.
        SaveCommand.getContext( target ).getApplication().getDateIndex().addProject( SaveCommand.getSessionStore( target ) );
        SaveCommand.getContext( target ).openFile( SaveCommand.getSessionStore( target ), null );
    }
}
