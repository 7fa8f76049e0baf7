package calmelio;

/**
 * Named item with an option for entering a date.
 */
public final class DateEntry extends LabeledCommandHandler {
  /**
   * The text option area for entering the date.
   */
  private final TextFieldEditor dateOption;

  /**
   * Creates a new date item with the given name.
   *
   * @param name the name.
   * @return the created command handler.
   */
  public static CommandHandler create(String name) {
    return new DateEntry(name);
  }

  /**
   * Creates a new date item with the given name.
   *
   * @param name the name.
   */
  private DateEntry(String name) {
    super(name);
    // Each item owns its own date option.
    dateOption = new TextFieldEditor("Date");
  }

  /**
   * {@inheritDoc}
   */
  public final LabeledComponentBase getOptions() {
    return dateOption;
  }

  /**
   * {@inheritDoc}
   */
  public final void execute() throws UserInputException {
    // Only validates, and fails with UserInputException when no date is entered.
    InputValidators.checkDateNotEmpty(dateOption);
  }

  /**
   * {@inheritDoc}
   */
  public final void setOption(SettingsSink sink, boolean resource) {
    super.setOption(sink, resource);
    // Set after super.setOption, so this title is the last one written by this method.
    sink.setTitle(dateOption.getNonEmptyText());
  }
}
