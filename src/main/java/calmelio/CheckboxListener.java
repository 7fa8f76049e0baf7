package calmelio;

final class CheckboxListener implements FieldChangeListener {
    private PublicKeyAuthPanel owner;

    CheckboxListener(PublicKeyAuthPanel owner) {
        this.owner = owner;
    }

    /**
     * Any state change moves the focus to the passphrase field.
     */
    public final void handle(VisibleComponent source) {
        PublicKeyAuthPanel.getPassphraseField(owner).focusInput(true);
    }
}
