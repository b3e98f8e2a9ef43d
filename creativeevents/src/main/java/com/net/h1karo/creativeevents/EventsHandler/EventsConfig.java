/*
 * Stores each event as a YAML file under data/events in the plugin folder, named by the lowercased
 * event name. reloadevents resolves that file and loads it into the shared cache. Each setter
 * follows the order reload, set, save, so every write starts from the file on disk. The membership
 * and sponsor methods first check that the event exists, then edit a string list, write it back
 * and reply to the sender. The constructor must run before any static method, since they use the
 * plugin instance it stores.
 */
package com.net.h1karo.creativeevents.EventsHandler;

import com.net.h1karo.creativeevents.Configuration.Configuration;
import com.net.h1karo.creativeevents.CreativeEvents;
import com.net.h1karo.creativeevents.Localization.CreativeEventsLocalization;
import com.net.h1karo.creativeevents.Localization.EventsLocalization;
import com.net.h1karo.creativeevents.Localization.LocalFiles;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.logging.Level;

import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * One shared events/eventsFile pair serves every event. Callers reload for a name before writing,
 * and a read of another name loads that event first, so the config used matches that name.
 */
public class EventsConfig {
    private static CreativeEvents main;
    
    public EventsConfig(CreativeEvents plugin) {
        EventsConfig.main = plugin;
        eventsFolder = new File(plugin.getDataFolder(), "data" + File.separator + "events");
    }

    private static File dataFolder;
    private static File eventsFolder;
    private static FileConfiguration events = null;
    private static File eventsFile = null;
    /**
     * Lowercased name of the cached event; getevents compares it ignoring case to decide whether
     * to reload.
     */
    private static String eventsName = null;
    
    /**
     * Creates the data folders as needed. When the path is rejected, it leaves an empty config
     * with no file, so saveevents writes nothing. Otherwise it loads the file, attaches any
     * same-named defaults bundled in the jar, and saves, so loading a name that has no file yet
     * writes one.
     */
    public static void reloadevents(String name) {
        
        dataFolder = new File(main.getDataFolder(), "data");
	if (!dataFolder.exists()) {
            dataFolder.mkdirs();
        }
        eventsFolder = new File(main.getDataFolder(), "data" + File.separator + "events");
	if (!eventsFolder.exists()) {
            eventsFolder.mkdirs();
        }
        
        // Lowercasing makes "Build" and "build" share one file and one cache entry.
        name = name.toLowerCase();
        eventsName = name;
        
        eventsFile = eventFile(name);
        
        if (eventsFile == null) {
            events = new YamlConfiguration();
            return;
        }
        
        events = YamlConfiguration.loadConfiguration(eventsFile);
        
        // Look for defaults in the jar
        InputStream defConfigStream = main.getResource("data/events/" + name + ".yml");
        if (defConfigStream != null) {
            YamlConfiguration defConfig = YamlConfiguration.loadConfiguration(defConfigStream);
            events.setDefaults(defConfig);
        }

        saveevents(name);
    }
    
    /**
     * Returns null when the canonical path falls outside the events folder or cannot be resolved;
     * for example "../x" resolves to data/x.yml and is rejected.
     */
    private static File eventFile(String name) {
        File file = new File(eventsFolder + File.separator + name.toLowerCase() + ".yml");
        try {
            // The trailing separator stops a sibling folder whose name starts with "events" from
            // passing the prefix test.
            String basePath = eventsFolder.getCanonicalPath() + File.separator;
            if (file.getCanonicalPath().startsWith(basePath)) {
                return file;
            }
        } catch (IOException ex) {
            main.getLogger().log(Level.WARNING, "Could not resolve event file for " + name, ex);
        }
        return null;
    }
    
    /**
     * Loads when nothing or another event is loaded, so the named event's config is returned.
     */
    public static FileConfiguration getevents(String name) {
        if (events == null || !name.equalsIgnoreCase(eventsName)) {
            reloadevents(name);
        }
        return events;
    }
    
    public static void saveevents(String name) {
        if (events == null || eventsFile == null) {
            return;
        } else {
            try {
                // getevents runs before eventsFile is read as the argument, so when another event
                // was cached the reload also points eventsFile at the named event's file.
                getevents(name).save(eventsFile);
            } catch (IOException ex) {
                main.getLogger().log(Level.WARNING, "Could not save config to " + eventsFile, ex);
            }
        }
    }
        
    public static void DeleteFile(String name) {
        eventsFile = eventFile(name);
        if (eventsFile != null) {
            eventsFile.delete();
        }
        // Clearing eventsFile makes saveevents skip until the next reloadevents; RemoveList then
        // drops the name from config.yml, ignoring case.
        eventsFile = null;
        Configuration.RemoveList(name);
    }
        
    public static boolean CheckFile(String name) {
        eventsFile = eventFile(name);
        // True when the event's file exists or the name is in Configuration.List, whose lookup is
        // case-sensitive: with no file and List holding "Build", "build" gives false.
        if ((eventsFile == null || !eventsFile.exists()) && !Configuration.List.contains(name)) {
            // eventsFile is reset on both paths, so saveevents does nothing until the next
            // reloadevents.
            eventsFile = null;
            return false;
        } else {
            eventsFile = null;
            return true;
        }
    }
        
    public static void CreateFile(String name) {

        reloadevents(name);
        // reloadevents has already written the file for an accepted path; a rejected one returns
        // here before config.yml is touched.
        if (eventFile(name) == null) {
            return;
        }
        // Stores the name as typed, while the file name is lowercased.
        getevents(name).set("name", name);
        saveevents(name);
        
        // AddList saves config.yml, which reloads every listed event; this name was just appended,
        // so the cache ends on it.
        Configuration.AddList(name);
    }

    public static void setAName(String name, String aname) {

        // Reloading first means the set starts from the file's current keys, so only message-name
        // changes when it is saved.
        reloadevents(name);

        getevents(name).set("message-name", aname);

        saveevents(name);
    }

    public static void setMaker(String name, String p) {

        reloadevents(name);

        getevents(name).set("maker", p);

        saveevents(name);
    }

    public static void setView(String name, String view) {

        // Stored lowercase, so later ignore-case comparisons such as addmember's open-view check
        // match either way.
        view = view.toLowerCase();
        reloadevents(name);

        getevents(name).set("view", view);

        saveevents(name);
    }

    public static void setType(String name, String type) {

        // Stored lowercase like the view.
        type = type.toLowerCase();
        reloadevents(name);

        getevents(name).set("type", type);

        saveevents(name);
    }

    public static void setInformation(String name, String info) {

        reloadevents(name);

        getevents(name).set("information", info);

        saveevents(name);
    }
    
    public static void addmember(String playerName, String name, CommandSender sender) {
        if (!CheckFile(name)) {
            CreativeEventsLocalization.FileNotFound(sender, name);
            return;
        }
        
        reloadevents(name);
                
        // getStringList gives an empty list when no one has joined yet.
        List<String> participants = getevents(name).getStringList("participants");
        
        if (!participants.contains(playerName)) {
            participants.add(playerName);
            // Only an open view accepts members. For any other view the player is sent
            // EventNotFound, and since the return skips the save, the file keeps the old list.
            if (getView(name).compareToIgnoreCase(LocalFiles.OpenView)!=0) {
                EventsLocalization.EventNotFound(sender, name);
                return;
            }
        } else {
            EventsLocalization.alreadyRegistered(sender, name);
            return;
        }

        getevents(name).set("participants", participants);

        saveevents(name);
        
        // The reply uses the public message-name, not the file name.
        String aname = getName(name);
        
        EventsLocalization.addedmember(sender, aname);
    }
    
    public static void removeparticipants(String playerName, String name, CommandSender sender) {
        if (!CheckFile(name)) {
            CreativeEventsLocalization.FileNotFound(sender, name);
            return;
        }

        reloadevents(name);

        List<String> participants = getevents(name).getStringList("participants");
    
                if (participants.contains(playerName)) {
                    // Removes only the first entry that matches with exact case.
                    participants.remove(playerName);
                } else {
                    EventsLocalization.notRegistered(sender, name);
                    return;
        }
        
        getevents(name).set("participants", participants);
        
        saveevents(name);
        
        String aname = getName(name);
        
        EventsLocalization.removedmember(sender, aname);
    }
    
            public static void addsponsors(String name, CommandSender sender, String newsp) {
        if (!CheckFile(name)) {
            CreativeEventsLocalization.FileNotFound(sender, name);
            return;
        }
                String listsp = newsp;
                int j = 1;
                List<String> sponsors = getevents(name).getStringList("sponsors");
                // Splits newsp at single spaces and adds each token not yet listed; j grows by one
                // per space, so there is one pass per token. For "a b a" the loop runs three
                // times, adds "a" and "b", and skips the second "a".
                for (int i = 0; i < j; i++) {
                    if (listsp.indexOf(" ")!=-1) {
                        j++;
                        if (!sponsors.contains(listsp.substring(0, listsp.indexOf(" ")))) {
                            sponsors.add(listsp.substring(0, listsp.indexOf(" ")));
                        }
                        listsp = listsp.substring(listsp.indexOf(" ")+1, listsp.length());
                    } else {
                        if (!sponsors.contains(listsp)) {
                            sponsors.add(listsp);
                        }
                    }
                }
                // The list was read before this reload; the reload only refreshes the cache, and
                // the built list then replaces the stored sponsors.
                reloadevents(name);

                getevents(name).set("sponsors", sponsors);

                saveevents(name);
                CreativeEventsLocalization.addedsponsors(sender, name, newsp);
     }
    
    public static void removesponsors(String name, CommandSender sender, String newsp) {
        if (!CheckFile(name)) {
            CreativeEventsLocalization.FileNotFound(sender, name);
            return;
        }
                String listsp = newsp;

                reloadevents(name);

                List<String> sponsors = getevents(name).getStringList("sponsors");

                int j = 1;
                // Uses the same token loop as addsponsors; List.remove drops the first equal entry
                // for each token, and tokens not listed are skipped.
                for (int i = 0; i < j; i++) {
                    if (listsp.indexOf(" ")!=-1) {
                        j++;
                        if (sponsors.contains(listsp.substring(0, listsp.indexOf(" ")))) {
                            sponsors.remove(listsp.substring(0, listsp.indexOf(" ")));
                        }
                        listsp = listsp.substring(listsp.indexOf(" ")+1, listsp.length());
                    } else {
                        if (sponsors.contains(listsp)) {
                            sponsors.remove(listsp);
                        }
                    }
                }
                getevents(name).set("sponsors", sponsors);

                saveevents(name);
                CreativeEventsLocalization.removedsponsors(sender, name, newsp);
            
     }
    
    /**
     * Reads from the named event's config. getString returns null when the key is absent.
     */
    public static String getView(String name) {
        return getevents(name).getString("view");
    }

    public static String getName(String name) {
        return getevents(name).getString("message-name");
    }

    public static String getInfo(String name) {
        return getevents(name).getString("information");
    }

    public static String getMaker(String name) {
        return getevents(name).getString("maker");
    }
    
    public static List<String> getSponsors(String name) {
        // Both list getters return an empty list when the key is absent.
        return getevents(name).getStringList("sponsors");
    }
    
    public static List<String> getParticipants(String name) {
        return getevents(name).getStringList("participants");
    }
    
    public static int getMaxParticipants(String name) {
        // Returns 0 when no max is set.
        return getevents(name).getInt("max", 0);
    }
}
