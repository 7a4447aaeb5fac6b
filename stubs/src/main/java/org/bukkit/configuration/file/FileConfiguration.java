// Stand-in for the Bukkit API, written for CrownConquest's build and tests: not the real server.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Values kept under paths. A dot in a path steps into a section, so "a.b" is key b of section a.
 */
public abstract class FileConfiguration {
	protected Map<String, Object> root = new LinkedHashMap<String, Object>();
	protected FileConfiguration defaults;
	private final FileConfigurationOptions options = new FileConfigurationOptions();

	public abstract void save(File file) throws IOException;

	public FileConfigurationOptions options() {
		return options;
	}

	public void setDefaults(FileConfiguration defaults) {
		this.defaults = defaults;
	}

	@SuppressWarnings("unchecked")
	public Object get(String path) {
		Object value = root;
		for (String key : path.split("\\.")) {
			if (!(value instanceof Map)) {
				return null;
			}
			value = ((Map<String, Object>) value).get(key);
		}
		return value;
	}

	/**
	 * Sets the value at the path, making the sections on the way; null removes it.
	 */
	@SuppressWarnings("unchecked")
	public void set(String path, Object value) {
		String[] keys = path.split("\\.");
		Map<String, Object> section = root;
		for (int i = 0; i < keys.length - 1; i++) {
			if (!(section.get(keys[i]) instanceof Map)) {
				section.put(keys[i], new LinkedHashMap<String, Object>());
			}
			section = (Map<String, Object>) section.get(keys[i]);
		}
		if (value == null) {
			section.remove(keys[keys.length - 1]);
		} else {
			section.put(keys[keys.length - 1], value);
		}
	}

	public boolean contains(String path) {
		return get(path) != null;
	}

	/**
	 * Any value but a section, as text; null when there is none.
	 */
	public String getString(String path) {
		Object value = get(path);
		return value == null || value instanceof Map ? null : value.toString();
	}

	/**
	 * A number, cut to a whole one; 0 for anything else.
	 */
	public int getInt(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	public double getDouble(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).doubleValue() : 0;
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(get(path));
	}

	/**
	 * The keys of the top level, or with deep every path down to the values.
	 */
	public Set<String> getKeys(boolean deep) {
		Set<String> keys = new LinkedHashSet<String>();
		addKeys(keys, "", root, deep);
		return keys;
	}

	@SuppressWarnings("unchecked")
	private static void addKeys(Set<String> keys, String prefix, Map<String, Object> section, boolean deep) {
		for (Map.Entry<String, Object> entry : section.entrySet()) {
			keys.add(prefix + entry.getKey());
			if (deep && entry.getValue() instanceof Map) {
				addKeys(keys, prefix + entry.getKey() + ".", (Map<String, Object>) entry.getValue(), true);
			}
		}
	}
}
