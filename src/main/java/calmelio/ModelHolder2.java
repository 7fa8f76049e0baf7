package calmelio;

/**
 * A mutable holder for one ModelValue; the value is null until set.
 */
public final class ModelHolder2 {

    private ModelValue value;

    public final ModelValue getValue() {
        return value;
    }

    public final void setValue(ModelValue value) {
        this.value = value;
    }

}
