package calmelio;

final class ViewFactory2 extends BaseCommand
{
    private AppModel model;
    private MainWindow context;


    /**
     * solverAction is not kept. The repository context goes to the superclass, and the model and
     * window go into every created FileWindow.
     */
    ViewFactory2(ConflictSolverAction solverAction,
            RepositoryContext4 context,
            AppModel model,
            MainWindow context1)
    {
        super(context);
        this.model = model;
        this.context = context1;
    }

    protected final FileWindow createHandler(String title, RepositoryContext4 context) {
        // this.context is the MainWindow field. The bare context is the method parameter.
        return FileWindowFactory.create(title, context, model, this.context);
    }

}
