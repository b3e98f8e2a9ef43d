// Stand-in for the Bukkit API (not the real Bukkit): only what CreativeEvents and the console stand-in server call.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

/** What plugin.yml says: name, main class, version, authors and commands with their aliases. */
public class PluginDescriptionFile {
    private final Map<?, ?> map;

    public PluginDescriptionFile(InputStream stream) {
        map = new Yaml().load(stream);
    }

    /**
     * A plugin.yml without name, main or version gives the string "null" here; Bukkit refuses such
     * a file.
     */
    public String getName() {
        return String.valueOf(map.get("name"));
    }

    public String getMain() {
        return String.valueOf(map.get("main"));
    }

    public String getVersion() {
        return String.valueOf(map.get("version"));
    }

    public List<String> getAuthors() {
        List<String> authors = new ArrayList<>();
        if (map.get("author") != null) {
            authors.add(map.get("author").toString());
        }
        if (map.get("authors") instanceof List) {
            for (Object author : (List<?>) map.get("authors")) {
                authors.add(author.toString());
            }
        }
        return authors;
    }

    /** Command name to its aliases. */
    public Map<String, List<String>> getCommands() {
        Map<String, List<String>> commands = new LinkedHashMap<>();
        if (map.get("commands") instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) map.get("commands")).entrySet()) {
                List<String> aliases = new ArrayList<>();
                Object a = e.getValue() instanceof Map ? ((Map<?, ?>) e.getValue()).get("aliases") : null;
                if (a instanceof List) {
                    for (Object alias : (List<?>) a) {
                        aliases.add(alias.toString());
                    }
                } else if (a != null) {
                    aliases.add(a.toString());
                }
                commands.put(e.getKey().toString(), aliases);
            }
        }
        return commands;
    }
}
