// Stand-in for the Bukkit API (not the real Bukkit): only what CreativeEvents and the console stand-in server call.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/** Reads and writes YAML through SnakeYAML; the header is saved as "# " comment lines. */
public class YamlConfiguration extends FileConfiguration {

    /** A missing file gives an empty configuration; an unreadable one is logged and gives an empty one. */
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        if (file.exists()) {
            try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
                config.load(reader);
            } catch (IOException | RuntimeException ex) {
                Bukkit.getServer().getLogger().log(Level.SEVERE, "Cannot load " + file, ex);
            }
        }
        return config;
    }

    public static YamlConfiguration loadConfiguration(InputStream stream) {
        YamlConfiguration config = new YamlConfiguration();
        // A malformed stream throws SnakeYAML's exception out of this method, unlike Bukkit's
        // loader, which logs the error and returns an empty configuration.
        config.load(new InputStreamReader(stream, StandardCharsets.UTF_8));
        return config;
    }

    private void load(Reader reader) {
        Object data = new Yaml().load(reader);
        // Top-level YAML that is not a map, such as a list, is silently ignored here; Bukkit
        // rejects it as invalid.
        if (data instanceof Map) {
            root.putAll(copy((Map<?, ?>) data));
        }
    }

    private static Map<String, Object> copy(Map<?, ?> map) {
        Map<String, Object> result = new LinkedHashMap<>();
        for (Map.Entry<?, ?> e : map.entrySet()) {
            Object value = e.getValue() instanceof Map ? copy((Map<?, ?>) e.getValue()) : e.getValue();
            result.put(String.valueOf(e.getKey()), value);
        }
        return result;
    }

    @Override
    public String saveToString() {
        DumperOptions dump = new DumperOptions();
        dump.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        dump.setIndent(2);
        dump.setAllowUnicode(true);
        dump.setWidth(Integer.MAX_VALUE);
        StringBuilder text = new StringBuilder();
        if (options().header() != null) {
            for (String line : options().header().split("\n")) {
                text.append(line.isEmpty() ? "#" : "# " + line).append('\n');
            }
            text.append('\n');
        }
        if (!root.isEmpty()) {
            text.append(new Yaml(dump).dump(root));
        }
        return text.toString();
    }
}
