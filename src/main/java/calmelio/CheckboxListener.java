package calmelio;

final class CheckboxListener implements ResultHandler2 {
    private PublicKeyAuthPanel owner;

    CheckboxListener(PublicKeyAuthPanel owner) {
        this.owner = owner;
    }

    /**
     * Any state change marks the passphrase field as required; this class never clears it.
     */
    public final void handle(VisibleComponent source) {
        PublicKeyAuthPanel.getPassphraseField(owner).setRequired(true);
    }
}
