/*
 * Shows a boolean as a pair of radio buttons and converts between the selected Boolean value and a
 * primitive flag. create lays the buttons out horizontally with no model, and createWithList lays
 * them out vertically with a new LayoutGroup.
 */
package calmelio;

public final class FlagSetting extends RadioChoiceGroup
{

    public static FlagSetting create(String title, String falseLabel, String trueLabel, boolean value)
    {
        FlagSetting setting = new FlagSetting(title, falseLabel, trueLabel, InputField.HORIZONTAL, null, false);
        setting.setFlag(value);
        return setting;
    }

    public static FlagSetting createWithList(String title, String falseLabel, String trueLabel, boolean value)
    {
        LayoutGroup model = new LayoutGroup();
        FlagSetting setting = new FlagSetting(title, falseLabel, trueLabel, InputField.VERTICAL, model, false);
        setting.setFlag(value);
        return setting;
    }

    private FlagSetting(String title, String firstLabel, String secondLabel, ViewFactory orientation, LayoutGroup model, boolean firstValue)
    {
        super(title, orientation, EqualityMatcher.LOOSE, model);
        // Both factories pass false as firstValue, so the first label always stands for false and
        // the second for true.
        addButton(firstLabel, Boolean.valueOf(firstValue));
        addButton(secondLabel, Boolean.valueOf(!firstValue));
    }

    public final void setFlag(boolean flag)
    {
        setSelectedValue(Boolean.valueOf(flag));
    }

    public final boolean getFlag()
    {
        // Relies on a Boolean being selected; both factories select one before returning.
        return ((Boolean)getSelectedValue()).booleanValue();
    }
}
