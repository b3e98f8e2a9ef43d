// Stand-in for a Bukkit server's player (not a real Minecraft player): what the console stand-in server needs.
package standin;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.entity.Player;

/** An op has every permission node; any other player only the nodes granted to it. */
class StandInPlayer implements Player {
    private final ConsoleServer server;
    private final String name;
    private final boolean op;
    private final Set<String> granted = new HashSet<>();
    private GameMode gameMode = GameMode.SURVIVAL;
    private Location location;

    StandInPlayer(ConsoleServer server, String name, boolean op, Location location) {
        this.server = server;
        this.name = name;
        this.op = op;
        this.location = location;
    }

    @Override
    public void sendMessage(String message) {
        server.print("[" + name + "] " + message);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public boolean hasPermission(String node) {
        return op || granted.contains(node);
    }

    void grant(String node) {
        granted.add(node);
    }

    @Override
    public GameMode getGameMode() {
        return gameMode;
    }

    @Override
    public void setGameMode(GameMode mode) {
        if (mode != gameMode) {
            gameMode = mode;
            server.print("* " + name + "'s game mode is now " + mode);
        }
    }

    @Override
    public Location getLocation() {
        return location;
    }

    void setLocation(Location location) {
        this.location = location;
    }

    @Override
    public String toString() {
        return "CraftPlayer{name=" + name + "}";
    }
}
