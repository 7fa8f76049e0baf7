package calmelio;

/**
 * Holds a shared default instance.
 */
public interface NotificationListener
{
  /**
   * One shared instance serves every user of DEFAULT.
   */
  NotificationListener DEFAULT = new DefaultNotificationListener();
}
