package calmelio;

final class SetEnabledListener implements FieldChangeListener {

    private PasswordPage target;

    SetEnabledListener(PasswordPage target) {
        this.target = target;
    }

    /**
     * The page argument is ignored; every change of the check box moves the focus to the target's
     * password field.
     */
    public final void handle(VisibleComponent context) {
        PasswordPage.passwordFieldOf(this.target).focusInput(true);
    }
}
