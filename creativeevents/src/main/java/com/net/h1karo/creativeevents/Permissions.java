/*
 * Checks plugin permissions and ranks a sender for a named event. The admin permission gives 4,
 * being its maker (case ignored) gives 3, being a sponsor gives 2, and anyone else gets 1.
 */
package com.net.h1karo.creativeevents;

import com.net.h1karo.creativeevents.EventsHandler.EventsConfig;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Permissions {
	public static boolean perms(Player p, String per) {
		if (p.hasPermission("creativeevents." + per)) {
	      return true;
		} else {
		return false;
		}
	}
	public static int getPermGroup(CommandSender sender, String name){
    	//4 Admin
    	//3 Creater
    	//2 Sponsors
    	//1 Players
		if (Permissions.perms((Player)sender, "admins")){
			return 4;
		}
		if(EventsConfig.getMaker(name).compareToIgnoreCase(sender.getName())==0){
			return 3;
		}
		if(EventsConfig.getSponsors(name).contains(sender.getName())){
			return 2;
		}
		return 1;
	}
	
}
