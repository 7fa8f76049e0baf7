/*
 * Supplies a fresh DirectoryCommandHandler on each createResult call.
 */
package calmelio;

final class DirectoryCommandHandlerFactory implements ResultSupplier {
    public final Persistable createResult() {
        return new DirectoryCommandHandler();
    }
}
