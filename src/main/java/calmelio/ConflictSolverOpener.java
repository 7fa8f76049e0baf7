/*
 * Command that opens a file window for a conflict solver context, built by FileWindowFactory from
 * the application model and main window kept here.
 */
package calmelio;

final class ConflictSolverOpener extends BaseCommand
{
    private AppModel model;
    private MainWindow context;


    ConflictSolverOpener(ConflictSolverAction solverAction,
            ConflictSolverContext context,
            AppModel model,
            MainWindow context1)
    {
        super(context);
        this.model = model;
        this.context = context1;
    }

    protected final FileWindow createHandler(String title, ConflictSolverContext context) {
        // this.context is the MainWindow field; the parameter of the same name is the solver
        // context.
        return FileWindowFactory.create(title, context, model, this.context);
    }

}
