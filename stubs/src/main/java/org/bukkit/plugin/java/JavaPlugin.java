// Stand-in for the Bukkit API (not the real Bukkit): only what CreativeEvents and the console stand-in server call.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginLoader;
import org.bukkit.plugin.PluginLogger;

/**
 * A plug-in's main class. Its description, data folder (plugins/&lt;name&gt;/), commands and logger are set
 * while it is constructed, by the loader creating it, so that the subclass's field initialisers may use them.
 */
public abstract class JavaPlugin implements Plugin {
    private final JavaPluginLoader loader;
    private final PluginDescriptionFile description;
    private final File dataFolder;
    private final Map<String, PluginCommand> commands = new LinkedHashMap<>();
    private final Logger logger;
    private FileConfiguration config;
    private boolean enabled;

    protected JavaPlugin() {
        loader = JavaPluginLoader.creating;
        description = loader.creatingDescription;
        dataFolder = new File(loader.pluginsFolder, description.getName());
        for (Map.Entry<String, List<String>> c : description.getCommands().entrySet()) {
            commands.put(c.getKey().toLowerCase(), new PluginCommand(c.getKey(), c.getValue()));
        }
        logger = new PluginLogger(this);
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    @Override
    public final boolean isEnabled() {
        return enabled;
    }

    final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public final PluginDescriptionFile getDescription() {
        return description;
    }

    @Override
    public Logger getLogger() {
        return logger;
    }

    public File getDataFolder() {
        return dataFolder;
    }

    public PluginLoader getPluginLoader() {
        return loader;
    }

    public PluginCommand getCommand(String name) {
        return commands.get(name.toLowerCase());
    }

    public FileConfiguration getConfig() {
        if (config == null) {
            reloadConfig();
        }
        return config;
    }

    /** Reads config.yml from the data folder, with the jar's config.yml, if any, as its defaults. */
    public void reloadConfig() {
        config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
        InputStream defaults = getResource("config.yml");
        if (defaults != null) {
            config.setDefaults(YamlConfiguration.loadConfiguration(defaults));
        }
    }

    public void saveConfig() {
        try {
            getConfig().save(new File(dataFolder, "config.yml"));
        } catch (IOException ex) {
            logger.log(Level.SEVERE, "Could not save config to " + new File(dataFolder, "config.yml"), ex);
        }
    }

    /** The named file in the plug-in's jar, or null when it holds none. */
    public InputStream getResource(String filename) {
        try {
            URL url = getClass().getClassLoader().getResource(filename);
            if (url == null) {
                return null;
            }
            URLConnection connection = url.openConnection();
            connection.setUseCaches(false);
            return connection.getInputStream();
        } catch (IOException ex) {
            return null;
        }
    }
}
