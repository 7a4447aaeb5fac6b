// Stand-in for the Bukkit API, written for CrownConquest's build and tests: not the real server.
package org.bukkit.plugin;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Loads, enables and disables plug-ins, holds the permission defaults their plugin.yml files
 * give, and passes events to the listeners they register.
 */
public class PluginManager {
	private final Server server;
	private final Map<String, Plugin> plugins = new LinkedHashMap<String, Plugin>();
	private final Map<String, String> permissionDefaults = new HashMap<String, String>();
	private final List<Object[]> handlers = new ArrayList<Object[]>();

	public PluginManager(Server server) {
		this.server = server;
	}

	public Plugin getPlugin(String name) {
		return plugins.get(name);
	}

	public Collection<Plugin> getPlugins() {
		return plugins.values();
	}

	/**
	 * Registers a plug-in under its name.
	 */
	public void addPlugin(Plugin plugin) {
		plugins.put(plugin.getName(), plugin);
	}

	/**
	 * Loads a plug-in from its jar (or its folders of classes): reads its plugin.yml, loads its main
	 * class in a class loader of its own, so it starts with fresh statics, and registers it.
	 */
	@SuppressWarnings("unchecked")
	public JavaPlugin loadPlugin(File... classpath) throws Exception {
		URL[] urls = new URL[classpath.length];
		for (int i = 0; i < urls.length; i++) {
			urls[i] = classpath[i].toURI().toURL();
		}
		URLClassLoader loader = new URLClassLoader(urls, getClass().getClassLoader()) {
			@Override
			protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
				synchronized (getClassLoadingLock(name)) {
					Class<?> loaded = findLoadedClass(name);
					if (loaded == null) {
						try {
							loaded = findClass(name);
						} catch (ClassNotFoundException e) {
							return super.loadClass(name, resolve);
						}
					}
					return loaded;
				}
			}
		};
		Map<String, Object> description;
		try (InputStream in = loader.findResource("plugin.yml").openStream()) {
			description = new Yaml().load(in);
		}
		Map<String, Map<String, Object>> permissions = (Map<String, Map<String, Object>>) description.get("permissions");
		for (Map.Entry<String, Map<String, Object>> permission : permissions.entrySet()) {
			permissionDefaults.put(permission.getKey(), String.valueOf(permission.getValue().get("default")));
		}
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(server, loader, description);
		addPlugin(plugin);
		return plugin;
	}

	public void enablePlugin(Plugin plugin) {
		((JavaPlugin) plugin).onEnable();
	}

	/**
	 * Disables every loaded plug-in, cancelling all tasks first.
	 */
	public void disablePlugins() {
		server.getScheduler().cancelAllTasks();
		for (Plugin plugin : plugins.values()) {
			if (plugin instanceof JavaPlugin) {
				((JavaPlugin) plugin).onDisable();
			}
		}
	}

	/**
	 * The default that plugin.yml gives this permission, or null when none declares it.
	 */
	public String getPermissionDefault(String name) {
		return permissionDefaults.get(name);
	}

	public void registerEvents(Listener listener, Plugin plugin) {
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes().length == 1) {
				handlers.add(new Object[] {listener, method});
			}
		}
	}

	/**
	 * Passes the event to each handler, in the order they were registered, whose parameter type
	 * the event is an instance of.
	 */
	public void callEvent(Event event) {
		for (Object[] handler : handlers) {
			Method method = (Method) handler[1];
			if (method.getParameterTypes()[0].isInstance(event)) {
				try {
					method.invoke(handler[0], event);
				} catch (IllegalAccessException e) {
					throw new IllegalStateException(e);
				} catch (InvocationTargetException e) {
					throw new IllegalStateException("Could not pass " + event.getClass().getSimpleName() + " to " + handler[0].getClass().getName(), e.getCause());
				}
			}
		}
	}
}
