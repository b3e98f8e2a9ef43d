/*
 * Keeps the plugin's config.yml settings in static fields shared across the plugin. loadCfg
 * rereads the file and copies each key into its field. saveCfg writes the fields back and then
 * reloads the data file of every event named in List. AddList and RemoveList edit that list by
 * load, change and save, so each edit starts from the file's current contents. The constructor
 * must run before any static method, since each of them uses the plugin instance it stores.
 */
package com.net.h1karo.creativeevents.Configuration;

import com.net.h1karo.creativeevents.CreativeEvents;
import com.net.h1karo.creativeevents.EventsHandler.EventsConfig;
import com.net.h1karo.creativeevents.Localization.LocalFiles;
import com.net.h1karo.creativeevents.MessageManager;

import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

public class Configuration {
    /**
     * Set only by the constructor; every static method here dereferences it.
     */
    private static CreativeEvents main;
    
    public Configuration(CreativeEvents plugin) {
        Configuration.main = plugin;
    }
    public static boolean versionCheck;
    /**
     * Event names registered in config.yml. EventsConfig.CheckFile treats a name found here as an
     * existing event even when it has no file.
     */
    public static List<String> List;
    public static boolean autoDelete;
    public static String langText;
    public static String updateFeed;
    public static List<String> BlockingBlocksInteractList;
    public static List<String> BlockingBlocksPlaceList;
    public static List<String> BlockingBlocksBreakList;
    public static List<String> BlockingItemInvList;
    public static boolean globalNotify;
    public static boolean CreatureInteract;
    public static boolean PlayerInteract;
    public static boolean WorldsCfgEnable;
    public static List<String> BlockingCreative;
    
    public static void saveCfg() {
        main.getConfig().set("general.check-updates", versionCheck);
        // Written from main.version, not from a field loaded here, so each save overwrites
        // general.version.
        main.getConfig().set("general.version", main.version);
        main.getConfig().set("general.language", langText);
        main.getConfig().set("general.update-feed", updateFeed);
        
        main.getConfig().set("settings.events-list", List);
        main.getConfig().set("settings.auto-delete", autoDelete);
        main.getConfig().set("settings.notify", globalNotify);
        main.getConfig().set("settings.creature-interact", CreatureInteract);
        main.getConfig().set("settings.player-interact", PlayerInteract);
        
        main.getConfig().set("blocking.interact", BlockingBlocksInteractList);
        main.getConfig().set("blocking.placement", BlockingBlocksPlaceList);
        main.getConfig().set("blocking.breakage", BlockingBlocksBreakList);
        main.getConfig().set("blocking.inventory", BlockingItemInvList);
        
        main.getConfig().set("worlds.enable", WorldsCfgEnable);
        main.getConfig().set("worlds.blocking-creative", BlockingCreative);
        
        main.saveConfig();
        
        // Runs after saveConfig, once per listed name. reloadevents also writes each file back,
        // and the shared EventsConfig state ends on the last name, or stays untouched when List is
        // empty.
        for (int i = 0; i < List.size(); i++) {
            EventsConfig.reloadevents(List.get(i));
        }
    }

    /**
     * reloadConfig comes first so the getters read the file rather than the cached copy. The
     * flags default to true when their key is absent, all but worlds.enable.
     */
    public static void loadCfg() {
        main.reloadConfig();

        versionCheck = main.getConfig().getBoolean("general.check-updates", true);
        // Interned, because the listener compares the language with "en", "ru" and "fr" by ==.
        langText = main.getConfig().getString("general.language", "en").intern();
        updateFeed = main.getConfig().getString("general.update-feed", "https://api.curseforge.com/servermods/files?projectids=90354");
        
        // Bukkit returns an empty list when the key is absent, so List is not null after a load.
        List = main.getConfig().getStringList("settings.events-list");
        autoDelete = main.getConfig().getBoolean("settings.auto-delete", true);
        globalNotify = main.getConfig().getBoolean("settings.notify", true);
        CreatureInteract = main.getConfig().getBoolean("settings.creature-interact", true);
        PlayerInteract = main.getConfig().getBoolean("settings.player-interact", true);
        
        BlockingBlocksInteractList = main.getConfig().getStringList("blocking.interact");
        BlockingBlocksPlaceList = main.getConfig().getStringList("blocking.placement");
        BlockingBlocksBreakList = main.getConfig().getStringList("blocking.breakage");
        BlockingItemInvList = main.getConfig().getStringList("blocking.inventory");
        
        WorldsCfgEnable = main.getConfig().getBoolean("worlds.enable", false);
        BlockingCreative = main.getConfig().getStringList("worlds.blocking-creative");
        
        // The language file is reloaded and saved at the end of every load, after langText has
        // been read.
        LocalFiles.reloadlanguageConfig();
        LocalFiles.savelanguageConfig();
    }
    
    public static void Error(CommandSender sender) {
        String msg = "CAUTION! An error is found in the file config.yml! Work plugin suspended!";
        // The console warning is logged in both branches; checkSender's result only decides
        // whether the sender is also sent the message.
        if(main.checkSender(sender)) {
            main.getLogger().warning(ChatColor.RED + msg);
        } else {
            main.getLogger().warning(ChatColor.RED + msg);
            MessageManager.getManager().msg(sender, MessageManager.MessageType.ERROR, msg);
        }
        // Disabling comes after the messages so they go out first.
        main.getPluginLoader().disablePlugin(main);
    }
    
    public static void AddList(String name) {
        // There is no duplicate check, so adding a name already listed gives a second entry;
        // saveCfg then reloads every listed event.
        loadCfg();
        List.add(name);
        saveCfg();
    }
    
    /**
     * Reloads before removing so the removal applies to the current file contents. The name is
     * matched ignoring case, as the event's file is.
     */
    public static void RemoveList(String name) {
        loadCfg();
            if (List.size()>0) {
        // For example, removing "build" drops both "Build" and "BUILD"; the file is saved even
        // when nothing matched.
        List.removeIf(name::equalsIgnoreCase);
    }
        saveCfg();
    }
}
