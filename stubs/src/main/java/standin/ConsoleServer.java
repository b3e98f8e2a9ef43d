// Stand-in for a Bukkit server (not a Minecraft server: no world, network or rendering). It loads the plug-in
// jars named on its command line and turns the lines typed on standard input into players' joins, commands,
// chat and actions, printing what each player and the console are sent, colour codes stripped, and the log.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.PriorityQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Creature;
import org.bukkit.entity.Entity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.java.JavaPluginLoader;
import org.bukkit.scheduler.BukkitScheduler;

public class ConsoleServer implements Server, BukkitScheduler {
    private record Task(long due, int id, Runnable runnable) {
    }

    private final PrintStream out;
    private final Logger logger = Logger.getAnonymousLogger();
    private final PluginManager pluginManager = new PluginManager();
    private final JavaPluginLoader loader;
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final Map<String, StandInPlayer> players = new LinkedHashMap<>();
    private final Map<String, Location> worlds = new LinkedHashMap<>();
    private final PriorityQueue<Task> tasks = new PriorityQueue<>((a, b) -> a.due != b.due
            ? Long.compare(a.due, b.due) : Integer.compare(a.id, b.id));
    private int taskIds;

    private final CommandSender console = new CommandSender() {
        @Override
        public void sendMessage(String message) {
            print("[console] " + message);
        }

        @Override
        public String getName() {
            return "CONSOLE";
        }

        @Override
        public boolean hasPermission(String name) {
            // Every permission is granted here, whereas Bukkit's console has op's defaults, so a
            // permission whose default is false is denied to it.
            return true;
        }
    };

    public ConsoleServer(File pluginsFolder, PrintStream out) {
        this.out = out;
        loader = new JavaPluginLoader(pluginsFolder);
        logger.setUseParentHandlers(false);
        logger.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                print("[" + record.getLevel() + "] " + record.getMessage());
                if (record.getThrown() != null) {
                    record.getThrown().printStackTrace(out);
                }
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
        Bukkit.setServer(this);
    }

    public static void main(String[] args) throws Exception {
        PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8");
        ConsoleServer server = new ConsoleServer(new File("plugins"), out);
        for (String jar : args) {
            server.load(new File(jar));
        }
        server.print("Stand-in server ready: type lines as README.md shows; stop or end of input ends it.");
        server.run(new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)));
    }

    void print(String text) {
        out.println(ChatColor.stripColor(text));
    }

    public void load(File jar) throws Exception {
        JavaPlugin plugin = loader.loadPlugin(jar);
        plugins.add(plugin);
        plugin.getLogger().info("Enabling " + plugin.getDescription().getName() + " v" + plugin.getDescription().getVersion());
        loader.enablePlugin(plugin);
    }

    @Override
    public PluginManager getPluginManager() {
        return pluginManager;
    }

    @Override
    public BukkitScheduler getScheduler() {
        return this;
    }

    @Override
    public Logger getLogger() {
        return logger;
    }

    @Override
    public int scheduleSyncDelayedTask(org.bukkit.plugin.Plugin plugin, Runnable task, long delay) {
        tasks.add(new Task(System.currentTimeMillis() + 50 * delay, ++taskIds, task));
        return taskIds;
    }

    /**
     * Handles the input lines and the scheduled tasks on this one thread until "stop" or the end of the input;
     * the tasks still pending then run when they fall due, and the plug-ins are disabled.
     */
    public void run(BufferedReader in) throws InterruptedException {
        BlockingQueue<Optional<String>> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try {
                for (String line; (line = in.readLine()) != null; ) {
                    lines.put(Optional.of(line));
                }
            } catch (Exception ex) {
                logger.log(Level.WARNING, "Input ended", ex);
            }
            lines.add(Optional.empty());
        });
        reader.setDaemon(true);
        reader.start();
        boolean reading = true;
        // Unlike a Bukkit server, which drops pending tasks on shutdown, this loop keeps going
        // after stop until every scheduled task has run.
        while (reading || !tasks.isEmpty()) {
            long wait = tasks.isEmpty() ? 1000 : Math.max(0, tasks.peek().due - System.currentTimeMillis());
            if (reading) {
                Optional<String> line = lines.poll(wait, TimeUnit.MILLISECONDS);
                if (line != null) {
                    reading = line.isPresent() && handle(line.get());
                }
            } else {
                Thread.sleep(wait);
            }
            while (!tasks.isEmpty() && tasks.peek().due <= System.currentTimeMillis()) {
                // A task that throws ends this loop and the whole server here; Bukkit's scheduler
                // logs the exception and carries on.
                tasks.poll().runnable.run();
            }
        }
        // Plug-ins are disabled here in load order; Bukkit disables them in reverse load order.
        for (JavaPlugin plugin : plugins) {
            plugin.getLogger().info("Disabling " + plugin.getDescription().getName());
            loader.disablePlugin(plugin);
        }
    }

    /** Carries out one input line; false for "stop". */
    boolean handle(String line) {
        String[] w = line.trim().split(" +", 3);
        if (w[0].isEmpty() || w[0].startsWith("#")) {
            return true;
        }
        if (w[0].equals("stop")) {
            return false;
        }
        if (w[0].equals("console") && w.length > 1) {
            dispatch(console, line.trim().substring("console".length()).trim());
            return true;
        }
        if (w[0].equals("join") && w.length > 1) {
            join(w[1], w.length > 2 && w[2].equals("op"));
            return true;
        }
        StandInPlayer p = w.length > 1 ? players.get(w[1]) : null;
        if (p == null) {
            print("? " + (w.length > 1 ? "no player " + w[1] + " is online (join " + w[1] + ")" : "unknown line: " + line));
            return true;
        }
        String arg = w.length > 2 ? w[2] : "";
        switch (w[0]) {
            case "say" -> say(p, arg);
            case "gamemode" -> p.setGameMode(GameMode.valueOf(arg.toUpperCase()));
            case "grant" -> p.grant(arg);
            case "drop" -> report(p.getName() + " drops an item", new PlayerDropItemEvent(p));
            case "pickup" -> report(p.getName() + " picks up an item", new PlayerPickupItemEvent(p));
            case "open" -> report(p.getName() + " opens an inventory", new InventoryOpenEvent(p));
            case "hit" -> hit(p, arg);
            case "rightclick" -> rightClick(p, arg);
            case "world" -> {
                p.setLocation(world(arg));
                print("* " + p.getName() + " moves to " + arg);
                pluginManager.callEvent(new PlayerChangedWorldEvent(p));
            }
            default -> material(p, w[0], arg);
        }
        return true;
    }

    private void join(String name, boolean op) {
        if (players.containsKey(name)) {
            print("? " + name + " is online already");
            return;
        }
        StandInPlayer p = new StandInPlayer(this, name, op, world("world"));
        players.put(name, p);
        print("* " + name + " joined the game" + (op ? " (op)" : ""));
        pluginManager.callEvent(new PlayerJoinEvent(p));
    }

    private void say(StandInPlayer p, String text) {
        if (text.startsWith("/")) {
            dispatch(p, text);
        } else if (!pluginManager.callEvent(new AsyncPlayerChatEvent(p, text)).isCancelled()) {
            print("<" + p.getName() + "> " + text);
        }
    }

    /** Routes a command line, with or without its slash, to the executor of the command named or aliased. */
    void dispatch(CommandSender sender, String commandLine) {
        String[] parts = (commandLine.startsWith("/") ? commandLine.substring(1) : commandLine).split(" ");
        String label = parts[0];
        PluginCommand command = null;
        for (JavaPlugin plugin : plugins) {
            for (String name : plugin.getDescription().getCommands().keySet()) {
                PluginCommand c = plugin.getCommand(name);
                // Here the last enabled plug-in that declares a name or alias takes it, and a
                // disabled plug-in's commands count as unknown; in Bukkit the first plug-in to
                // register a label keeps it.
                if (plugin.isEnabled() && (name.equalsIgnoreCase(label)
                        || c.getAliases().stream().anyMatch(label::equalsIgnoreCase))) {
                    command = c;
                }
            }
        }
        if (command == null || command.getExecutor() == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return;
        }
        try {
            if (!command.getExecutor().onCommand(sender, command, label, Arrays.copyOfRange(parts, 1, parts.length))) {
                sender.sendMessage("Usage: /" + label);
            }
        } catch (RuntimeException ex) {
            sender.sendMessage(ChatColor.RED + "An internal error occurred while attempting to perform this command");
            logger.log(Level.SEVERE, "Exception executing command '" + commandLine + "'", ex);
        }
    }

    private void hit(StandInPlayer p, String target) {
        Entity entity = players.containsKey(target) ? players.get(target) : entity(target);
        if (entity != null) {
            report(p.getName() + " hits " + target, new EntityDamageByEntityEvent(p, entity));
        }
    }

    private void rightClick(StandInPlayer p, String target) {
        Entity entity = entity(target);
        if (entity != null) {
            report(p.getName() + " right-clicks " + target, new PlayerInteractEntityEvent(p, entity));
        }
    }

    /** The actions on a material, given by name (TNT) or numeric id (46). */
    private void material(StandInPlayer p, String verb, String name) {
        Material m = name.matches("\\d+") ? Material.getMaterial(Integer.parseInt(name)) : Material.getMaterial(name.toUpperCase());
        if (m == null) {
            print("? unknown line or material: " + verb + " " + p.getName() + " " + name);
            return;
        }
        Block block = new Block() {
            private final Location location = p.getLocation();

            @Override
            public Material getType() {
                return m;
            }

            @Override
            public Location getLocation() {
                return location;
            }
        };
        String what = p.getName() + " " + verb + " " + m;
        switch (verb) {
            case "interact" -> report(what, new PlayerInteractEvent(p, Action.RIGHT_CLICK_BLOCK, block));
            case "place" -> report(what, new BlockPlaceEvent(block, p));
            case "break" -> report(what, new BlockBreakEvent(block, p));
            case "click" -> report(what, new InventoryClickEvent(p, new ItemStack(m)));
            case "eat" -> report(what, new PlayerItemConsumeEvent(p, new ItemStack(m)));
            default -> print("? unknown line: " + verb);
        }
    }

    private <T extends Event & Cancellable> void report(String what, T event) {
        print("* " + what + ": " + (pluginManager.callEvent(event).isCancelled() ? "cancelled" : "allowed"));
    }

    /**
     * A creature (zombie, villager) or a slime, which is no creature. Like the real server's entity classes,
     * each answers toString() with a constant string.
     */
    private Entity entity(String kind) {
        Location at = world("world");
        switch (kind) {
            case "zombie":
                return new StandInCreature("CraftZombie", at);
            case "villager":
                return new StandInCreature("CraftVillager", at);
            case "slime":
                return new StandInEntity("CraftSlime", at);
            default:
                print("? no entity " + kind + ": zombie, villager, slime or an online player");
                return null;
        }
    }

    private Location world(String name) {
        return worlds.computeIfAbsent(name, n -> new Location((World) () -> n));
    }

    private static class StandInEntity implements Entity {
        private final String kind;
        private final Location location;

        StandInEntity(String kind, Location location) {
            this.kind = kind;
            this.location = location;
        }

        @Override
        public Location getLocation() {
            return location;
        }

        @Override
        public String toString() {
            return kind;
        }
    }

    private static class StandInCreature extends StandInEntity implements Creature {
        StandInCreature(String kind, Location location) {
            super(kind, location);
        }
    }
}
