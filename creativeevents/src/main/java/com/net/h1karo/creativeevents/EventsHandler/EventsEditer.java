/*
 * Edits one field of an event that already exists, with one static method per field, each given
 * the event's name, the new value and the sender to reply to. Each method first asks
 * EventsConfig.CheckFile, which accepts either a file on disk or a name in the config list, and
 * replies FileNotFound otherwise. It then reads the current value through EventsConfig, checks the
 * new one, and writes through an EventsConfig setter, which reloads the event, sets one key and
 * saves. Replies go through CreativeEventsLocalization.
 */
package com.net.h1karo.creativeevents.EventsHandler;

import com.net.h1karo.creativeevents.CreativeEvents;
import com.net.h1karo.creativeevents.Localization.CreativeEventsLocalization;
import com.net.h1karo.creativeevents.Localization.LocalFiles;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;

public class EventsEditer implements Listener {
    private final CreativeEvents main;
    
    public EventsEditer(CreativeEvents plugin) {
        main = plugin;
    }
        public static Player Player;
        public static boolean EventsManagerMode;
            
        /**
         * Compares against the current message-name ignoring case. An equal value only sends
         * NEItself and writes nothing.
         */
        public static void ChangeName(String name, String newvalue, CommandSender sender) {
            if (!EventsConfig.CheckFile(name)) {
                CreativeEventsLocalization.FileNotFound(sender, name);
                return;
            }
            String oldvalue = EventsConfig.getName(name);
            // For example, a stored name "Fest" and a new value "FEST" give NEItself, while
            // "Fest2" is written and reported with both values.
            if (oldvalue.compareToIgnoreCase(newvalue) == 0) {
                CreativeEventsLocalization.NEItself(sender);
            } else {
                EventsConfig.setAName(name, newvalue);
                CreativeEventsLocalization.NameChanged(sender, oldvalue, newvalue);
            }
        }
        
        /**
         * Only custom or words are accepted, ignoring case, and stored lowercased. The
         * unknown-type reply casts the sender to Player.
         */
        public static void ChangeType(String name, String newvalue, CommandSender sender) {
            if (!EventsConfig.CheckFile(name)) {
                CreativeEventsLocalization.FileNotFound(sender, name);
                return;
            }
            
            // Both sides are lowercased, so the TypeChanged reply shows lowercase values; the
            // comparison below ignores case anyway.
            String oldvalue = EventsConfig.getevents(name).getString("type").toLowerCase();
            newvalue = newvalue.toLowerCase();
            if (oldvalue.compareToIgnoreCase(newvalue) == 0) {
                CreativeEventsLocalization.TEItself(sender);
            } else {
                // Validation comes after the equality check, so a new value equal to the stored
                // one gets TEItself even when the stored type is neither custom nor words.
                if (LocalFiles.CustomType.compareToIgnoreCase(newvalue)==0||LocalFiles.WordsType.compareToIgnoreCase(newvalue)==0) {
                    EventsConfig.setType(name, newvalue);
                    CreativeEventsLocalization.TypeChanged(sender, oldvalue, newvalue);
                } else {
                    Player p = (Player) sender;
                    CreativeEventsLocalization.UnknownType(p, newvalue);
                }
            }
        }
        
        /**
         * Only open or closed are accepted, ignoring case, and stored lowercased. An equal value
         * writes nothing. The unknown-view reply casts the sender to Player.
         */
        public static void ChangeView(String name, String newvalue, CommandSender sender) {
            if (!EventsConfig.CheckFile(name)) {
                CreativeEventsLocalization.FileNotFound(sender, name);
                return;
            }
            String oldvalue = EventsConfig.getView(name).toLowerCase();
            newvalue = newvalue.toLowerCase();
            if (oldvalue.compareToIgnoreCase(newvalue) == 0) {
                CreativeEventsLocalization.VEItself(sender);
            } else {
                // As in ChangeType, a stored view that matches the new value gets VEItself before
                // this check, even if it is neither open nor closed.
                if (LocalFiles.ClosedView.compareToIgnoreCase(newvalue)==0||LocalFiles.OpenView.compareToIgnoreCase(newvalue)==0) {
                    EventsConfig.setView(name, newvalue);
                    CreativeEventsLocalization.ViewChanged(sender, oldvalue, newvalue);
                } else {
                    Player p = (Player) sender;
                    CreativeEventsLocalization.UnknownView(p, newvalue);
                }
            }
        }
        
        /**
         * Information is written without comparing to the old value.
         */
        public static void ChangeInfo(String name, String newvalue, CommandSender sender) {
            if (!EventsConfig.CheckFile(name)) {
                CreativeEventsLocalization.FileNotFound(sender, name);
                return;
            }
            // setInformation reloads the event before writing, so other keys changed on disk since
            // CheckFile are kept.
            EventsConfig.setInformation(name, newvalue);
            CreativeEventsLocalization.InfoChanged(sender);
        }
}
