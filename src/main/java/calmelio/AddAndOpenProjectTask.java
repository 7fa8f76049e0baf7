package calmelio;

final class AddAndOpenProjectTask implements Runnable
{
    private SaveCommand target;

    AddAndOpenProjectTask( SaveCommand saveCommand )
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
