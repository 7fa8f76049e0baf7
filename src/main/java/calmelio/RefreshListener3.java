package calmelio;

final class RefreshListener3 implements ResultHandler2 {

    private ExportPanel target;

    RefreshListener3(ExportPanel target) {
        this.target = target;
    }

    public final void handle(VisibleComponent o) {
        // The observable is ignored; every notification refreshes the whole target panel.
        ExportPanel.refresh(target);
    }
}
