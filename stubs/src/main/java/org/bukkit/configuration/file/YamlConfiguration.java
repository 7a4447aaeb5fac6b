// Stand-in for the Bukkit API, written for CrownConquest's build and tests: not the real server.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.InvalidConfigurationException;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

/**
 * A configuration read from and written to a YAML file (SnakeYAML does the YAML).
 */
public class YamlConfiguration extends FileConfiguration {

	public void load(File file) throws IOException, InvalidConfigurationException {
		load(new FileInputStream(file));
	}

	/**
	 * Replaces the values with those of the YAML document; an empty document holds none.
	 */
	public void load(InputStream in) throws IOException, InvalidConfigurationException {
		Object document;
		try (InputStreamReader reader = new InputStreamReader(in, "UTF-8")) {
			document = new Yaml().load(reader);
		} catch (YAMLException e) {
			throw new InvalidConfigurationException(e.getMessage());
		}
		if (document != null && !(document instanceof Map)) {
			throw new InvalidConfigurationException("The top level is not a map of keys");
		}
		root = section((Map<?, ?>) document);
	}

	@Override
	public void save(File file) throws IOException {
		if (options().copyDefaults() && defaults != null) {
			copyMissing(defaults.root, root);
		}
		DumperOptions style = new DumperOptions();
		style.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		file.getParentFile().mkdirs();
		try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), "UTF-8")) {
			new Yaml(style).dump(root, writer);
		}
	}

	/**
	 * A section with text keys, however the YAML wrote them.
	 */
	private static Map<String, Object> section(Map<?, ?> map) {
		Map<String, Object> section = new LinkedHashMap<String, Object>();
		if (map != null) {
			for (Map.Entry<?, ?> entry : map.entrySet()) {
				Object value = entry.getValue();
				section.put(String.valueOf(entry.getKey()), value instanceof Map ? section((Map<?, ?>) value) : value);
			}
		}
		return section;
	}

	@SuppressWarnings("unchecked")
	private static void copyMissing(Map<String, Object> from, Map<String, Object> into) {
		for (Map.Entry<String, Object> entry : from.entrySet()) {
			Object own = into.get(entry.getKey());
			if (own == null) {
				into.put(entry.getKey(), entry.getValue() instanceof Map ? section((Map<?, ?>) entry.getValue()) : entry.getValue());
			} else if (own instanceof Map && entry.getValue() instanceof Map) {
				copyMissing((Map<String, Object>) entry.getValue(), (Map<String, Object>) own);
			}
		}
	}
}
