package calmelio;

import javax.swing.JComponent;

/**
 * A ValueEditor that delegates to a ResourceDataSource. When converting a
 * value, all other current items are passed to the data source holder first.
 */
public final class DelegatingStep implements ValueEditor
{
    private final ResourceDataSource delegate;

    /**
     * Create a new DelegatingStep.
     * @param delegate the data source to delegate to.
     */
    DelegatingStep( ResourceDataSource delegate )
    {
        this.delegate = Preconditions.requireNonNull( delegate );
    }

    public final void setValue( Object value )
    {
        this.delegate.setValue( value );
    }


    public final Object convert( Object value ) throws UserInputException
    {
        // pass every other current item to the data source holder
        final ThrowingConsumer parentModel = this.delegate.getDataSource();

        // Without a data source holder no items are passed on.
        if( null != parentModel )
        {
            for( Object item : getState() )
            {
                // Compared by identity, so an equal but distinct item is still passed on.
                if( item != value )
                    parentModel.accept( item );
            }
        }

        return this.delegate.convert( value );
    }

    public final void clear()
    {
        this.delegate.clear();
    }

    public final ObservableList getState()
    {
        return this.delegate.getState();
    }

    public final JComponent getComponent()
    {
        return this.delegate.getComponent();
    }

    public final void validate()
    {
        this.delegate.validate();
    }
}
