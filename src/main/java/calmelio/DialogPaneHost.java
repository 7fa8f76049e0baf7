package calmelio;

//
// A unit of work that can be executed.
//
public interface DialogPaneHost {

    /**
     * Runs the unit of work; no result is returned.
     */
    void execute();

}
