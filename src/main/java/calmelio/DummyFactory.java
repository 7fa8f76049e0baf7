/*
 * ResultSupplier whose createResult throws CommandException on every call and never yields a
 * Persistable.
 */
package calmelio;

final class DummyFactory implements ResultSupplier {

    private DummyFactory() {
    }

    public final Persistable createResult() throws CommandException {
        throw new CommandException("Dummy creator");
    }

    DummyFactory(EmptyHolder p2) {
        this();
    }
}
