package calmelio;

/**
 * Hands the built tag structure to the builder's callback on the event thread.
 */
final class DelegatingTask implements Runnable {
    private final TagStructureBuilder owner;
    private final Revision structure;

    DelegatingTask(TagStructureBuilder owner, Revision structure) {
        this.owner = owner;
        this.structure = structure;
    }

    public final void run() {
        TagStructureBuilder.getCallback(owner).handle(structure);
    }
}
