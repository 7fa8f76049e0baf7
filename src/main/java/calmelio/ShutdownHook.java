package calmelio;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * Handles application shutdown including disconnection of all registered
 * client managers.
 */
final class ShutdownHook extends Thread
{
	/**
	 * The saved instance.
	 */
	private static ShutdownHook instance;

	/**
	 * Registers a manager to disconnect on shutdown.
	 *
	 * @param manager
	 *            The manager to disconnect on shutdown.
	 */
	public synchronized static void register(final SshClientManager manager)
	{
		Preconditions.requireNonNull(manager);
		// Only one hook per JVM is registered with the runtime. Later managers are appended to it,
		// and the synchronized static methods guard the instance.
		if (instance != null)
		{
			instance.addHook(manager);
		}
		else
		{
			instance = new ShutdownHook(manager);
			Runtime.getRuntime().addShutdownHook(instance);
		}
	}

	/**
	 * Unregister a stored manager. May only be used if a hook has been
	 * registered previously.
	 *
	 * @param manager
	 *            The manager to remove from the tracked clients.
	 */
	public synchronized static void unregister(final SshClientManager manager)
	{
		Preconditions.requireNonNull(manager);
		// Calling unregister before any register fails this precondition.
		Preconditions.requireNonNull(instance);
		// ArrayList.remove drops only the first equal element, so a manager registered twice stays
		// registered once.
		instance.hooks.remove(manager);
	}

	/**
	 * The clients to disconnect on shutdown. A collection of
	 * {@link SshClientManager} instances.
	 */
	private final Collection hooks = new ArrayList();

	/**
	 * Creates a new shutdown hook.
	 *
	 * @param client
	 *            The first client to disconnect on shutdown.
	 */
	private ShutdownHook(final SshClientManager client)
	{
		addHook(client);
	}

	@Override
	public void run()
	{
		// Iterates over a snapshot, so changes to hooks during disconnect do not affect this loop.
		final Collection collection = new ArrayList(hooks);
		final Iterator iterator = collection.iterator();
		while (iterator.hasNext())
		{
			final SshClientManager manager = (SshClientManager) iterator.next();
			final SshClientManager manager1;
			(manager1 = manager).disconnect();
		}
	}

	/**
	 * Adds a shutdown hook.
	 *
	 * @param client
	 *            The client to disconnect on shutdown.
	 */
	private void addHook(final SshClientManager client)
	{
		hooks.add(client);
	}
}
