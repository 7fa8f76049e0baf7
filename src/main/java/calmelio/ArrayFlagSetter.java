package calmelio;

/**
 * Runnable that passes a flag to each listener of an array.
 */
final class ArrayFlagSetter implements Runnable {

    private BooleanListener[] items;
    private boolean flag;

    ArrayFlagSetter(RunnableManager owner, BooleanListener[] items, boolean flag) {
        this.items = items;
        this.flag = flag;
    }

    /**
     * Listeners are called in array order. An exception from one stops the rest.
     */
    public void run() {
        BooleanListener[] targets = this.items;
        int i = 0;
        for (int n = targets.length; i < n; ++i) {
            BooleanListener target = targets[i];
            target.onStateChanged(this.flag);
        }
    }

}
