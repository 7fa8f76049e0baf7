package calmelio;

/**
 * Implements NotificationListener and declares no members of its own.
 */
final class DefaultNotificationListener implements NotificationListener {
}
