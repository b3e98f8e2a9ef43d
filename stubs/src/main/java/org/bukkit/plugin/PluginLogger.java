// Stand-in for the Bukkit API (not the real Bukkit): only what CreativeEvents and the console stand-in server call.
package org.bukkit.plugin;

import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Bukkit;

/** A plug-in's logger: its records go to the server's logger with "[plug-in name] " before them. */
public class PluginLogger extends Logger {
    private final String prefix;

    public PluginLogger(Plugin context) {
        super(context.getClass().getCanonicalName(), null);
        prefix = "[" + context.getDescription().getName() + "] ";
        setParent(Bukkit.getServer().getLogger());
    }

    @Override
    public void log(LogRecord record) {
        record.setMessage(prefix + record.getMessage());
        super.log(record);
    }
}
