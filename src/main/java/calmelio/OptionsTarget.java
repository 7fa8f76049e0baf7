package calmelio;

/**
 * One authentication method of the SSH authentication page, with its own form: it is filled from
 * the connection's authentication settings and writes them back.
 */
interface OptionsTarget extends ComponentProvider, Labeled {

  void setCommitSource(LayoutGroup group);

  void setOptions(MnemonicAssigner assigner);

  /**
   * Points the user at the input that the failure (a AuthenticationFailedException key, or null) is about.
   */
  void setSelection(NamedToken failure);

  void loadSettings(ConnectionFactory settings, SshConnection connection);

  void validateInput(SshConnection connection) throws UserInputException;

  void setEditable(boolean editable);
}
