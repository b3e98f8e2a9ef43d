// Stand-in for the Bukkit API (not the real Bukkit): only what CreativeEvents and the console stand-in server call.
package org.bukkit;

/** A handful of materials with their old numeric ids. */
public enum Material {
    AIR(0), STONE(1), DIRT(3), BEDROCK(7), TNT(46), CHEST(54), APPLE(260), DIAMOND(264), LAVA_BUCKET(327);

    private final int id;

    Material(int id) {
        this.id = id;
    }

    public static Material getMaterial(int id) {
        for (Material m : values()) {
            if (m.id == id) {
                return m;
            }
        }
        return null;
    }

    public static Material getMaterial(String name) {
        for (Material m : values()) {
            if (m.name().equals(name)) {
                return m;
            }
        }
        return null;
    }
}
