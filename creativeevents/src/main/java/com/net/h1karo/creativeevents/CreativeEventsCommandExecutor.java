/*
 * Routes the plugin's two commands by subcommand name and argument count to the localization,
 * event-config, creator and editor helpers. Most /creativeevents branches and all /events branches
 * first call checkSender on the plugin, and for non-players they log a warning instead of
 * replying. The update branch runs the plugin's update check on the calling thread and then reads
 * the result field that the check leaves behind. The delete and edit branches consult Permissions
 * group numbers before they change an event.
 */
package com.net.h1karo.creativeevents;

import com.net.h1karo.creativeevents.EventsHandler.EventsCommandHandler;
import com.net.h1karo.creativeevents.EventsHandler.EventsConfig;
import com.net.h1karo.creativeevents.EventsHandler.EventsCreater;
import com.net.h1karo.creativeevents.EventsHandler.EventsEditer;
import com.net.h1karo.creativeevents.Localization.CreativeEventsLocalization;
import com.net.h1karo.creativeevents.Localization.EventsLocalization;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Handles both /creativeevents (alias ce) and /events.
 */
public class CreativeEventsCommandExecutor implements CommandExecutor {
	
	  /**
	   * The plugin is used for the update check and its result, for the info screen, for
	   * checkSender and for its logger.
	   */
	  private CreativeEvents main;
	

	/**
	 * onEnable passes the plugin here, and one executor instance serves both commands.
	 */
	public CreativeEventsCommandExecutor(CreativeEvents plugin) {
		this.main = plugin;
	}
	
	/**
	 * Every path returns true, so Bukkit never prints the plugin.yml usage text.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args){
		// getName gives the registered command name, so the ce alias also lands in this branch.
		if(cmd.getName().equalsIgnoreCase("creativeevents")){   
			if(args.length == 0){
				CreativeEventsLocalization.helpMenu(sender);
				return true;
			}else if(args[0].equalsIgnoreCase("reload") || args[0].equalsIgnoreCase("rl") && args.length == 1){
				CreativeEventsLocalization.reloadMsg(sender);
				return true;
			}else if(args[0].equalsIgnoreCase("update") && args.length == 1){
				// A feed that can't be read gets no answer here: the check logs its own error.
				this.main.updateCheck();
				// updateCheck sets result on every path before it returns, including the
				// empty-feed and exception paths, so this value comes from the check just run.
				if(this.main.result == CreativeEvents.UpdateResult.UPDATE_AVAILABLE){
					CreativeEventsLocalization.UpdateFoundPlayer(sender);
				}else if(this.main.result == CreativeEvents.UpdateResult.NO_UPDATE){
					CreativeEventsLocalization.UpdateNotFound(sender);
				}
				return true;
			}else if(args[0].equalsIgnoreCase("plugin") && args.length == 1){
				this.main.pluginInfo(sender);
				return true;
			}else if(args[0].equalsIgnoreCase("info") && args.length == 1){
				// checkSender is true for non-players. Those senders get a server log warning
				// instead of a chat reply.
				if(!this.main.checkSender(sender)){
					CreativeEventsLocalization.Using(sender,"/ce info <name>");
				}
				else{
					this.main.getLogger().warning("This command only for players!");
				}
				return true;
			}else if(args[0].equalsIgnoreCase("info") && args.length == 2){
				if(!this.main.checkSender(sender)){
					EventsLocalization.Information(sender, args[1]);
				}
				else{
					this.main.getLogger().warning("This command only for players!");
				}
				return true;
			}else if(args[0].equalsIgnoreCase("create") && args.length == 1){
				if(!this.main.checkSender(sender)){
					// With no name, the first creation step starts; with a name, CreaterToTwoStep
					// receives it.
					EventsCreater.Creater(sender);
				}
				else{
					this.main.getLogger().warning("This command only for players!");
				}
				return true;
			}else if(args[0].equalsIgnoreCase("create") && args.length == 2){
				if(!this.main.checkSender(sender)){
					EventsCreater.CreaterToTwoStep(sender,args[1]);
				}
				else{
					this.main.getLogger().warning("This command only for players!");
				}
				return true;
			}else if(args[0].equalsIgnoreCase("delete") && args.length == 2){
				if(!this.main.checkSender(sender)){
					// Deleting needs an existing event file and a permission group above 2, which
					// means the event's maker or an admin.
					if (!EventsConfig.CheckFile(args[1])){
						CreativeEventsLocalization.FileNotFound(sender, args[1]);
					}
					else if(Permissions.getPermGroup(sender, args[1]) > 2){
						EventsConfig.DeleteFile(args[1]);
						CreativeEventsLocalization.Delete(sender, args[1]);
					}
					else{
						// The cast holds because checkSender returned false, so sender is a
						// Player.
						CreativeEventsLocalization.NoPerms((Player) sender);
					}
				}
				else{
					this.main.getLogger().warning("This command only for players!");
				}
				return true;
			}else if(args[0].equalsIgnoreCase("stop") && args.length == 1){
				if(!this.main.checkSender(sender)){
					// These fields are static, so stopping resets the creation mode and step for
					// everyone, not just this player.
					EventsCreater.EventsManagerMode = false;
					EventsCreater.CreaterStep = 1;
					Player p = (Player) sender;
					CreativeEventsLocalization.CreaterDisabled(p);
				}
				else{
					this.main.getLogger().warning("This command only for players!");
				}
				return true;
			}else if(args[0].equalsIgnoreCase("delete") && args.length == 1){
				if(!this.main.checkSender(sender)){
					CreativeEventsLocalization.Using(sender, "/ce delete <name>");
				}
				else{
					this.main.getLogger().warning("This command only for players!");
				}
				return true;
			}else if(args[0].equalsIgnoreCase("list") && args.length == 1){
				if(!this.main.checkSender(sender)){
					CreativeEventsLocalization.ListOfEvent(sender);
				}
				else{
					this.main.getLogger().warning("This command only for players!");
				}
				return true;
			}else if(args[0].equalsIgnoreCase("edit") && args.length == 1){
				if(!this.main.checkSender(sender)){
					CreativeEventsLocalization.EditMenu(sender);
				}
				else{
					this.main.getLogger().warning("This command only for players!");
				}
				return true;
			}else if(args[0].equalsIgnoreCase("edit") && args.length > 1){
				// When an event name is given, senders below group 3 (sponsors and plain players)
				// are refused before anything changes. A missing event gets the not-found answer below.
				if(!this.main.checkSender(sender) && args.length>2 && EventsConfig.CheckFile(args[2]) && Permissions.getPermGroup(sender, args[2]) < 3){
					CreativeEventsLocalization.NoPerms((Player)sender);
					return true;
				}
				if(!this.main.checkSender(sender)){
					// Arguments from index 3 on are joined with single spaces, e.g. "/ce edit info
					// party Fun for all" gives "Fun for all". With fewer than four arguments the
					// value stays empty.
					String newvalue = "";
					if (args.length > 3){
					for (int i=3; i < args.length;i++){
						// newvalue starts as this same "" literal, so the first pass takes args[3]
						// alone and each later word is added after one space, which leaves no
						// leading or trailing space.
						if (newvalue == ""){
							newvalue = args[i];
						}
						else{
							newvalue = newvalue + " " + args[i];
						}
					}
					}
					// Unlike the other subcommands, these field names are compared
					// case-sensitively. An empty value shows usage without reading args[2].
					if (args[1].compareTo("name") == 0){
						if (newvalue != ""){
							// args[2] is the event to change and newvalue is the joined
							// replacement.
							EventsEditer.ChangeName(args[2], newvalue, sender);
						}
						else{
							CreativeEventsLocalization.Using(sender, "/ce edit name <name> <new_value>");
						}
						return true;
					}else if (args[1].compareTo("type") == 0){
						if (newvalue != ""){
							EventsEditer.ChangeType(args[2], newvalue, sender);
						}
						else{
							CreativeEventsLocalization.Using(sender, "/ce edit type <name> <new_value>");
						}
						return true;
					}else if (args[1].compareTo("view") == 0){
						if (newvalue != ""){
							EventsEditer.ChangeView(args[2], newvalue, sender);
						}
						else{
							CreativeEventsLocalization.Using(sender, "/ce edit view <name> <new_value>");
						}
						return true;
					}else if (args[1].compareTo("info") == 0){
						if (newvalue != ""){
							EventsEditer.ChangeInfo(args[2], newvalue, sender);
						}
						else{
							CreativeEventsLocalization.Using(sender, "/ce edit info <name> <new_value>");
						}
						return true;
					}else if (args[1].compareTo("addsponsors") == 0){
						if (newvalue != ""){
							// Several nicknames arrive as one space-joined string, e.g. "/ce edit
							// addsponsors party Alex Sam" passes "Alex Sam".
							EventsConfig.addsponsors(args[2], sender, newvalue);
						}
						else{
							CreativeEventsLocalization.Using(sender, "/ce edit addsponsors <name> <nicknames>");
						}
						return true;
					}else if (args[1].compareTo("removesponsors") == 0){
						if (newvalue != ""){
							// Gets the same space-joined nickname string as addsponsors.
							EventsConfig.removesponsors(args[2], sender, newvalue);
						}
						else{
							CreativeEventsLocalization.Using(sender, "/ce edit removesponsors <name> <nicknames>");
						}
						return true;
					}else{
						 // An unknown field name shows the edit menu, and control then reaches the
						 // return true below.
						 CreativeEventsLocalization.EditMenu(sender);
					 }
				}
				else{
						this.main.getLogger().warning("This command only for players!");
				}
				return true;
			}else if(args[0].equalsIgnoreCase("edit") && args.length == 1){
				if(!this.main.checkSender(sender)){
					CreativeEventsLocalization.EditMenu(sender);
				}
				else{
						this.main.getLogger().warning("This command only for players!");
				}
				return true;
			}else{
				// Any other subcommand or argument count gets the usage line. Control then falls
				// out of this block, skips the events test because the command name differs, and
				// reaches the final return true.
				CreativeEventsLocalization.Using(sender, "/creativeevents");
				}
		}
		// Every /events subcommand is player-only.
		if(cmd.getName().equalsIgnoreCase("events")){
			// Unlike /creativeevents, even the help menu here requires a player.
			if(!this.main.checkSender(sender)){ 
				if(args.length == 0){
					EventsLocalization.helpMenu(sender);
					return true;
				}else if((args[0].equalsIgnoreCase("join") || args[0].equalsIgnoreCase("leave") || args[0].equalsIgnoreCase("info")) && args.length == 1){
					// The subcommand is lower-cased so that "/events JOIN" still shows "/events
					// join <name>".
					EventsLocalization.Using(sender, "/events " + args[0].toLowerCase() + " <name>");
					return true;
				}else if(args[0].equalsIgnoreCase("join") && args.length == 2){
					EventsCommandHandler.join(sender, args[1]);
					return true;
				}else if(args[0].equalsIgnoreCase("leave") && args.length == 2){
					EventsCommandHandler.leave(sender, args[1]);
					return true;
				}else if(args[0].equalsIgnoreCase("info") && args.length == 2){
					EventsLocalization.Information(sender, args[1]);
					return true;
				}else if(args[0].equalsIgnoreCase("info") && args.length == 3 && args[2].equalsIgnoreCase("participants")){
					EventsLocalization.ParticipantsList(sender, args[1]);
					return true;
				}else if(args[0].equalsIgnoreCase("list") && args.length == 1){
					EventsLocalization.ListOfEvent(sender);
					return true;
				}else{
					// Unmatched input gets the usage line and falls through to the final return
					// true.
					EventsLocalization.Using(sender, "/events");
					}
			}
			else{
				this.main.getLogger().warning("This command only for players!");
				return true;
		     }
		}
		// Reached after the fallback branches of both commands and for any other command name
		// routed here.
		return true;
    }
     
}
