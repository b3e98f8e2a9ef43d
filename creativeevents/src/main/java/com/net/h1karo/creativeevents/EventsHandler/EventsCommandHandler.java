/*
 * Runs the join and leave commands for the sender's own name. Each first checks that the event
 * exists and reports EventNotFound when it does not; EventsConfig then edits the participant list
 * and sends the reply.
 */
package com.net.h1karo.creativeevents.EventsHandler;

import com.net.h1karo.creativeevents.Localization.EventsLocalization;

import org.bukkit.command.CommandSender;

public class EventsCommandHandler {
    
    public static void join(CommandSender sender, String name) {
        if (!EventsConfig.CheckFile(name)) {
            EventsLocalization.EventNotFound(sender, name);
            return;
        }
        String playerName = sender.getName();
                // The maker may not join their own event; names match ignoring case, so "Steve"
                // and "steve" count as the same player.
                if (EventsConfig.getMaker(name).compareToIgnoreCase(playerName)!=0) {
                    EventsConfig.addmember(playerName, name, sender);
                } else {
                    EventsLocalization.YouMaker(sender, name);
                }
    }
    
    public static void leave(CommandSender sender, String name) {
        if (!EventsConfig.CheckFile(name)) {
            EventsLocalization.EventNotFound(sender, name);
            return;
        }
        String playerName = sender.getName();
        EventsConfig.removeparticipants(playerName, name, sender);
    }
}
