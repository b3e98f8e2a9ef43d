/*
 * Runs a chat-driven wizard for creating an event. Creater or CreaterToTwoStep set the static
 * mode, step and player. OnWrite then cancels that player's chat messages and takes each one as
 * the answer for the current step: name, public name, view, information, type. A rejected view or
 * type keeps the step, so the next message is tried again. The message after a valid type writes
 * the event through EventsConfig and ends the wizard. All state is static, so one wizard runs at a
 * time and starting another replaces the player.
 */
package com.net.h1karo.creativeevents.EventsHandler;

import com.net.h1karo.creativeevents.CreativeEvents;
import com.net.h1karo.creativeevents.Localization.CreativeEventsLocalization;
import com.net.h1karo.creativeevents.Localization.LocalFiles;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class EventsCreater implements Listener {
    private final CreativeEvents main;
    
    public EventsCreater(CreativeEvents plugin) {
        main = plugin;
    }
    
        /**
         * Every chat event reads mode and step; step takes values from 1 to 6.
         */
        public static boolean EventsManagerMode;
            public static int CreaterStep;
            /**
             * The one player whose chat the wizard consumes.
             */
            public static Player Player;
    
    /**
     * Answers are held here until creation; Name and AName are cleared once the event is written.
     */
    private static String Name = null;
    private static String AName = null;
    private static String View = null;
    private static String Information = null;
    private static String Type = null;
    
    @EventHandler
    public void OnWrite(AsyncPlayerChatEvent event) {
        String PlayerMessage = event.getMessage();
        Player p = event.getPlayer();
        if(EventsManagerMode) {
            // Compares by reference, so the message must come from the stored Player object.
            if(Player == p) {
                // Cancelled so wizard answers are not broadcast to chat.
                event.setCancelled(true);
                
                if (PlayerMessage == null) {
                    CreativeEventsLocalization.MessageError(p);
                } else {
                    if (CreaterStep == 1) {
                        // A taken name ends the wizard: mode goes off and step goes back to 1.
                        if (EventsConfig.CheckFile(PlayerMessage)) {
                            CreativeEventsLocalization.AlreadyUse(p, PlayerMessage);
                            CreaterStep = 1;
                            EventsManagerMode = false;
                            PlayerMessage = null;
                            p = null;
                        } else {
                        CreativeEventsLocalization.CreaterHeader(p);
                        CreativeEventsLocalization.CreaterPublicName(p);
                        CreaterStep = 2;
                        PlayerMessage = null;
                        p = null;
                        // Read from the event because PlayerMessage was set to null just above.
                        Name = event.getMessage();
                        }
                    } else {
                        if (CreaterStep == 2) {
                            AName = event.getMessage();
                            CreativeEventsLocalization.CreaterHeader(p);
                            CreativeEventsLocalization.CreaterView(p);
                            CreaterStep = 3;
                            PlayerMessage = null;
                            p = null;
                        } else {
                            if (CreaterStep == 3) {
                                View = event.getMessage();
                                // The view must equal the localized open or closed word, ignoring
                                // case; otherwise the step stays 3 and UnknownView is sent.
                                if (LocalFiles.ClosedView.compareToIgnoreCase(View) == 0 || LocalFiles.OpenView.compareToIgnoreCase(View) == 0) {
                                     CreativeEventsLocalization.CreaterHeader(p);
                                     CreativeEventsLocalization.CreaterInformation(p);
                                     CreaterStep = 4;
                                     PlayerMessage = null;
                                     p = null;
                                } else if (LocalFiles.ClosedView.compareToIgnoreCase(View) != 0 || LocalFiles.OpenView.compareToIgnoreCase(View) != 0) {
                                    CreativeEventsLocalization.UnknownView(p, PlayerMessage);
                                }
                            } else {
                                if (CreaterStep == 4) {
                                    // Taken from PlayerMessage before it is cleared.
                                    Information = PlayerMessage;
                                    CreativeEventsLocalization.CreaterHeader(p);
                                    CreativeEventsLocalization.CreaterType(p);
                                    CreaterStep = 5;
                                    PlayerMessage = null;
                                    p = null;
                                } else {
                                    if (CreaterStep == 5) {
                                        Type = PlayerMessage;
                                        // Follows the same rule as the view, using the localized
                                        // words and custom type words; a miss keeps step 5.
                                        if (LocalFiles.WordsType.compareToIgnoreCase(Type) == 0 || LocalFiles.CustomType.compareToIgnoreCase(Type) == 0) {
                                            CreativeEventsLocalization.CreaterHeader(p);
                                            // Only the header is shown here; step 6 waits for one
                                            // more message.
                                            CreaterStep = 6;
                                            PlayerMessage = null;
                                            p = null;
                                        } else if (LocalFiles.WordsType.compareToIgnoreCase(Type) != 0 || LocalFiles.CustomType.compareToIgnoreCase(Type) != 0) {
                                            CreativeEventsLocalization.UnknownType(p, PlayerMessage);
                                        }
                                    } else {
                                        // Any later message completes the creation
                                        EventsConfig.CreateFile(Name);
                                        // CreateFile runs first so the file and list entry exist;
                                        // each setter then reloads, sets one key and saves on its
                                        // own. p is still the sender here, since this branch has
                                        // not cleared it.
                                        EventsConfig.setAName(Name, AName);
                                        EventsConfig.setMaker(Name, p.getName());
                                        EventsConfig.setView(Name, View);
                                        EventsConfig.setType(Name, Type);
                                        EventsConfig.setInformation(Name, Information);
                                        CreativeEventsLocalization.EventCreated(Name, p);
                                        // Resetting mode and step lets the player's chat flow
                                        // normally again.
                                        CreaterStep = 1;
                                        EventsManagerMode = false;
                                        PlayerMessage = null;
                                        Name = null;
                                        AName = null;
                                        View = null;
                                        p = null;
                                    }
                                }   
                            }
                        }
                    }
                }                
            }
        }
    }
    
    public static void Creater(CommandSender sender) {
                    // The sender must be a Player, since the casts below fail for any other
                    // sender. Step 1 waits for the event name.
                    EventsManagerMode = true;
                    CreaterStep = 1;
                    CreativeEventsLocalization.CreaterHeader((Player) sender);
                    CreativeEventsLocalization.CreaterName(sender);
                    Player = (Player) sender;
            }
    
        /**
         * Takes the name from the command, so step 1 is skipped. As on the chat path, the file is
         * created at step 6. The sender must be a Player.
         */
        public static void CreaterToTwoStep(CommandSender sender, String name) {
        Player p = (Player) sender;
        if (EventsConfig.CheckFile(name)) {
            CreativeEventsLocalization.AlreadyUse(p, name);
            // A taken name also switches the wizard off, ending any creation already in progress.
            CreaterStep = 1;
            EventsManagerMode = false;
        } else {
            CreativeEventsLocalization.CreaterHeader(p);
            CreativeEventsLocalization.CreaterPublicName(p);
            EventsManagerMode = true;
            Player = p;
            CreaterStep = 2;
            Name = name;
        }
            }
}
