// Stand-in for the Bukkit API (not the real Bukkit): only what CreativeEvents and the console stand-in server call.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.logging.Level;

import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginLoader;

/** Loads plug-in jars: reads plugin.yml, creates the main class, enables and disables it. */
public class JavaPluginLoader implements PluginLoader {
    static JavaPluginLoader creating;
    PluginDescriptionFile creatingDescription;
    final File pluginsFolder;

    public JavaPluginLoader(File pluginsFolder) {
        this.pluginsFolder = pluginsFolder;
    }

    public synchronized JavaPlugin loadPlugin(File file) throws Exception {
        URLClassLoader classLoader = new URLClassLoader(new URL[] {file.toURI().toURL()}, getClass().getClassLoader());
        URL yml = classLoader.findResource("plugin.yml");
        if (yml == null) {
            throw new IllegalArgumentException(file + " holds no plugin.yml");
        }
        try (InputStream in = yml.openStream()) {
            creatingDescription = new PluginDescriptionFile(in);
        }
        creating = this;
        try {
            return classLoader.loadClass(creatingDescription.getMain()).asSubclass(JavaPlugin.class)
                    .getDeclaredConstructor().newInstance();
        } finally {
            creating = null;
        }
    }

    /** An error while enabling is logged and leaves the plug-in disabled. */
    public void enablePlugin(Plugin plugin) {
        JavaPlugin p = (JavaPlugin) plugin;
        if (!p.isEnabled()) {
            p.setEnabled(true);
            try {
                p.onEnable();
            } catch (Throwable ex) {
                p.getLogger().log(Level.SEVERE, "Error occurred while enabling " + p.getDescription().getName(), ex);
                disablePlugin(p);
            }
        }
    }

    @Override
    public void disablePlugin(Plugin plugin) {
        JavaPlugin p = (JavaPlugin) plugin;
        if (p.isEnabled()) {
            p.setEnabled(false);
            p.onDisable();
        }
    }
}
