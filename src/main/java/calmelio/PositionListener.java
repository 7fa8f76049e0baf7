package calmelio;

/**
 * A listener for position changes.
 */
public interface PositionListener
{
    /**
     * Invoked with the pane that sent the notification and two position values.
     *
     * @param pane     the pane that sent the notification
     * @param position the position
     * @param depth    the depth
     */
    void positionChanged(ActionMenuBuilder pane, int position, int depth);
}
