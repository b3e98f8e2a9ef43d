// Stand-in for the Bukkit API (not the real Bukkit): only what CreativeEvents and the console stand-in server call.
package org.bukkit;

public interface World {
    String getName();
}
