package calmelio;

/**
 * The model behind an action that works on one selected value: the key of that value, and
 * whether there is one.
 */
public abstract class ActionModel extends Observable {
    public abstract Object getKey();

    public abstract boolean hasValue();
}
