// Stand-in for the Bukkit API (not the real Bukkit): only what CreativeEvents and the console stand-in server call.
package org.bukkit.entity;

import org.bukkit.GameMode;
import org.bukkit.command.CommandSender;

public interface HumanEntity extends Entity, CommandSender {
    GameMode getGameMode();

    void setGameMode(GameMode mode);
}
