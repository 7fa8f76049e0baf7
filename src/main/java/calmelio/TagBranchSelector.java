/*
 * Labelled command handler wrapping a tag-or-branch input; its name is whatever the input
 * currently holds.
 */
package calmelio;

public final class TagBranchSelector extends LabeledCommandHandler implements NamedItem {

    private final ChoiceOption tagBranchInput;

    public TagBranchSelector(String label, ResultHandler3 context) {
        super(label);
        tagBranchInput = new ChoiceOption("Tag/Branch", BranchTagFilter.BRANCHES_AND_TAGS, context);
    }

    /**
     * Validates the input, which throws UserInputException when it is rejected.
     */
    public final void execute() throws UserInputException {
        tagBranchInput.validate();
    }

    public final String getName() {
        return tagBranchInput.getValue();
    }

    /**
     * After the superclass applies the option, the sink's label is set to the current input value.
     */
    public final void setOption(SettingsSink sink, final boolean on) {
        super.setOption(sink, on);
        sink.setLabel(getName());
    }

    public final ChoiceOption getOptions() {
        return tagBranchInput;
    }

}
