// Stand-in for the Bukkit API, written for CrownConquest's build and tests: not the real server.
package org.bukkit.plugin;

import java.util.HashMap;
import java.util.Map;

/**
 * The services that plug-ins offer each other, one provider a service type.
 */
public class ServicesManager {
	private final Map<Class<?>, RegisteredServiceProvider<?>> registrations = new HashMap<Class<?>, RegisteredServiceProvider<?>>();

	public <T> void register(Class<T> service, T provider, Plugin plugin) {
		registrations.put(service, new RegisteredServiceProvider<T>(provider));
	}

	@SuppressWarnings("unchecked")
	public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
		return (RegisteredServiceProvider<T>) registrations.get(service);
	}
}
