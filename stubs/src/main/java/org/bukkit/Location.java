// Stand-in for the Bukkit API (not the real Bukkit): only what CreativeEvents and the console stand-in server call.
package org.bukkit;

public class Location {
    private final World world;

    public Location(World world) {
        this.world = world;
    }

    public World getWorld() {
        return world;
    }
}
