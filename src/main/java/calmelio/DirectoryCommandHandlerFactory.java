package calmelio;

final class DirectoryCommandHandlerFactory implements ResultSupplier {
    public final CommandHandler createResult() {
        return new DirectoryCommandHandler();
    }
}
