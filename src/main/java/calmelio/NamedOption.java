package calmelio;

/**
 * Base of the fixed option values that carry a name, such as the refresh modes.
 */
public abstract class NamedOption extends LabeledConstant
{
    protected NamedOption(String name)
    {
        super(name);
    }
}
