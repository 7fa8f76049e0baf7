package calmelio;

/**
 * Flag which verifies if a list has conflict files.
 *
 */
final class ReconnectFlag implements ObjectConsumer {
    private boolean done;

    public ReconnectFlag() {
    }

    public final boolean isDone() {
        return done;
    }

    /**
     * Once a conflict file is seen the flag stays set; later files never reset it.
     */
    public final void accept(Object file) {
        WorkingFileNode node = (WorkingFileNode) file;
        if (node.getStatus() == LocalFileStatus.CONFLICT) {
            done = true;
        }
    }
}
