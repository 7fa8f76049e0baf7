/*
 * Runs an EdtComputation and keeps its value for getResult(); an exception is logged and leaves
 * the result as it was, null before any success.
 */
package calmelio;

final class ResultTask implements Runnable {

    private final EdtComputation callable;
    private Object result;

    public ResultTask(EdtComputation callable) {
        this.callable = callable;
    }

    public final void run() {
        try {
            result = callable.getValue();
        } catch (Exception e) {
            ProviderRegistry.lookup("q.thread").error(
                    "", e);
        }
    }

    public final Object getResult() {
        return result;
    }
}
