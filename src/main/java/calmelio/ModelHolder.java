package calmelio;

/**
 * Holds a text field model and applies an alignment and a column count to it.
 */
public class ModelHolder
{
	private final TextFieldEditor model;


	/**
	 * Create a ModelHolder.
	 *
	 * @param model  model of this component
	 * @param columns  number of columns; values of zero or less set no column count
	 * @param alignment  alignment applied to the model's field
	 */
	protected ModelHolder(TextFieldEditor model, int columns, Alignment alignment)
	{
		Preconditions.requireNonNull(model);
		Preconditions.requireNonNull(alignment);
		this.model = model;
		alignment.applyTo(model.getField());
		// Positive counts get one extra column, so 20 becomes 21. Zero or less is passed on as 0.
		model.setColumns2(columns <= 0 ? 0 : columns + 1);
	}

	/**
	 * Return this component's model.
	 *
	 * @return the model.
	 */
	public final TextFieldEditor getModel()
	{
		return model;
	}
}
