/*
 * Builds and sends the plugin's chat messages. Most methods take a template from LocalFiles, fill
 * its %placeholder% tokens with command syntax, names or values, turn '&' color codes into chat
 * colors with ChatColor.translateAlternateColorCodes, and pass the text to the MessageManager
 * singleton tagged with a MessageType. The MessageType sets how the line is shown. The public
 * static fields name and link feed the update notice. Besides messaging, reloadMsg drives a
 * configuration load and save, and ListOfEvent reads Configuration.List and EventsConfig to print
 * the stored events.
 */
package com.net.h1karo.creativeevents.Localization;

import com.net.h1karo.creativeevents.Configuration.Configuration;
import com.net.h1karo.creativeevents.CreativeEvents;
import com.net.h1karo.creativeevents.EventsHandler.EventsConfig;
import com.net.h1karo.creativeevents.MessageManager;
import com.net.h1karo.creativeevents.MessageManager.MessageType;
import com.net.h1karo.creativeevents.Permissions;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Every member is static, so callers use the class directly and all of them share its fields.
 */
public class CreativeEventsLocalization {
	
	private static CreativeEvents main;
	/**
	 * Starts empty and is overwritten with CreativeEvents.newVersionTitle on each
	 * UpdateFoundPlayer call that gets past the checks, so it holds the most recent title.
	 */
	public static String name = "";
	public static String LatVersion = "";
	public static String type = "";
	/**
	 * Substituted for %link% in the update-available message.
	 */
	public static String link = "http://dev.bukkit.org/bukkit-plugins/creativeevents/";

	//Update
	public static void UpdateNotFound(CommandSender p){
		// This template has no placeholders, so only color translation is applied.
		String msg = ChatColor.translateAlternateColorCodes('&', LocalFiles.UpdateNotFound);
		MessageManager.getManager().msg(p, MessageType.UPDATE, msg);
	}
	
	public static void UpdateFoundPlayer(CommandSender sender){	
		// A player needs both the "update" permission and Configuration.versionCheck. Any other
		// sender, such as the console, needs only versionCheck. The permission is tested first, so
		// a player without it returns before the config flag is read.
		if (sender instanceof Player) {
			Player p = (Player) sender;
			if (!Permissions.perms(p, "update")) return;
			if (!Configuration.versionCheck) return;
		} else {
			if (!Configuration.versionCheck) return;
		}
		// String.replace throws NullPointerException on a null replacement, so newVersionTitle
		// must be set before this runs.
		name=CreativeEvents.newVersionTitle;

		// Placeholders are replaced before colors are translated, so '&' codes inside the title or
		// link are colored too. For example, "&aNew: %update% %link%" with name "1.2" becomes a
		// green "New: 1.2 " followed by the link.
		String msg = ChatColor.translateAlternateColorCodes('&', LocalFiles.UpdateAvailable.replace("%update%", name).replace("%link%", link));
		MessageManager.getManager().msg(sender, MessageManager.MessageType.UPDATE, msg);
	}
	
	//Other
	public static String prefix = ChatColor.GOLD + "Creative" + ChatColor.WHITE + "Events" +  ChatColor.RESET;
	
	//NoPerms
	public static void NoPerms(Player p){
		// Sent as BAD, the type the other error methods here also use.
		String msg = ChatColor.translateAlternateColorCodes('&', LocalFiles.NoPerms);
		MessageManager.getManager().msg(p, MessageType.BAD, msg);
	}
	
	//MENU
	
	public static void helpMenu(CommandSender sender){
		// Each command string begins with a space, so the template supplies the text on either
		// side. The single local is reassigned before each template, so every template gets its
		// own syntax.
		String command = " /creativeevents";
		String menu = ChatColor.translateAlternateColorCodes('&', LocalFiles.menu.replace("%command%", command));
		command = " /ce reload";
		String reload = ChatColor.translateAlternateColorCodes('&', LocalFiles.menureload.replace("%command%", command));
		command = " /ce plugin";
		String plugin = ChatColor.translateAlternateColorCodes('&', LocalFiles.menuplugin.replace("%command%", command));
		command = " /ce update";
		String update = ChatColor.translateAlternateColorCodes('&', LocalFiles.menuupdate.replace("%command%", command));
		command = " /ce create [name]";
		String create = ChatColor.translateAlternateColorCodes('&', LocalFiles.menucreater.replace("%command%", command));
		command = " /ce delete <name>";
		String delete = ChatColor.translateAlternateColorCodes('&', LocalFiles.menudelete.replace("%command%", command));
		command = " /ce edit";
		String edit = ChatColor.translateAlternateColorCodes('&', LocalFiles.menuedit.replace("%command%", command));
		command = " /events";
		String events = ChatColor.translateAlternateColorCodes('&', LocalFiles.menuevents.replace("%command%", command));
		
		// The header and footer are built from prefix and fixed ChatColor text, not from
		// LocalFiles, so they are not localized. The order of these calls is the order the lines
		// appear.
		MessageManager.getManager().msg(sender, MessageType.MENU, "========[" + prefix + ChatColor.YELLOW + " Menu" + ChatColor.GRAY + "]========");
		MessageManager.getManager().msg(sender, MessageType.MENU, menu);
		MessageManager.getManager().msg(sender, MessageType.MENU, reload);
		MessageManager.getManager().msg(sender, MessageType.MENU, plugin);
		MessageManager.getManager().msg(sender, MessageType.MENU, update);
		MessageManager.getManager().msg(sender, MessageType.MENU, create);
		MessageManager.getManager().msg(sender, MessageType.MENU, delete);
		MessageManager.getManager().msg(sender, MessageType.MENU, edit);
		MessageManager.getManager().msg(sender, MessageType.MENU, events);
		MessageManager.getManager().msg(sender, MessageType.MENU, ChatColor.GRAY + "=================================");
	
	}
	
	/**
	 * Same pattern as helpMenu: seven templates, each filled with the syntax of one edit feature,
	 * framed by a fixed header and footer.
	 */
	public static void EditMenu(CommandSender sender){
		String command = " /ce edit <feature> <name> <new_value>";
		String msg = ChatColor.translateAlternateColorCodes('&', LocalFiles.EMmain.replace("%command%", command));
		command = " /ce edit name <name> <new_value>";
		String msg2 = ChatColor.translateAlternateColorCodes('&', LocalFiles.EMname.replace("%command%", command));
		command = " /ce edit view <name> <new_value>";
		String msg3 = ChatColor.translateAlternateColorCodes('&', LocalFiles.EMview.replace("%command%", command));
		command = " /ce edit type <name> <new_value>";
		String msg4 = ChatColor.translateAlternateColorCodes('&', LocalFiles.EMtype.replace("%command%", command));
		command = " /ce edit info <name> <new_value>";
		String msg5 = ChatColor.translateAlternateColorCodes('&', LocalFiles.EMinfo.replace("%command%", command));
		command = " /ce edit addsponsors <name> <nickname>";
		String msg6 = ChatColor.translateAlternateColorCodes('&', LocalFiles.EMaddSponsors.replace("%command%", command));
		command = " /ce edit removesponsors <name> <nickname>";
		String msg7 = ChatColor.translateAlternateColorCodes('&', LocalFiles.EMremoveSponsors.replace("%command%", command));
		MessageManager.getManager().msg(sender, MessageType.MENU, "========[" + prefix + ChatColor.YELLOW + " Edit Menu" + ChatColor.GRAY + "]========");
		MessageManager.getManager().msg(sender, MessageType.MENU, msg);
		MessageManager.getManager().msg(sender, MessageType.MENU, msg2);
		MessageManager.getManager().msg(sender, MessageType.MENU, msg3);
		MessageManager.getManager().msg(sender, MessageType.MENU, msg4);
		MessageManager.getManager().msg(sender, MessageType.MENU, msg5);
		MessageManager.getManager().msg(sender, MessageType.MENU, msg6);
		MessageManager.getManager().msg(sender, MessageType.MENU, msg7);
		MessageManager.getManager().msg(sender, MessageType.MENU, ChatColor.GRAY + "=====================================");
	}
	
	/**
	 * Both messages are translated before the reload, so the success text comes from the
	 * LocalFiles value as it was before loadCfg ran.
	 */
	public static void reloadMsg(CommandSender sender){
		String msg = ChatColor.translateAlternateColorCodes('&', LocalFiles.reloading);
		String msg2 = ChatColor.translateAlternateColorCodes('&', LocalFiles.reloadsuccess);
		MessageManager.getManager().msg(sender, MessageType.INFO, msg);
		// Loads, then saves. The success line is sent only after both calls return, so if either
		// throws, the sender sees only the "reloading" line.
		Configuration.loadCfg();
		Configuration.saveCfg();
		MessageManager.getManager().msg(sender, MessageType.INFO, msg2);	
	}
	
	//Creater
	
	public static void CreaterName(CommandSender sender){
		// Unlike the other creation steps, this one takes any CommandSender, not just a Player.
		String msg = ChatColor.translateAlternateColorCodes('&', LocalFiles.NameStepCreater);
		MessageManager.getManager().msg(sender, MessageType.CREATER, msg);
	}
	
	public static void CreaterPublicName(Player p){
		String msg = ChatColor.translateAlternateColorCodes('&', LocalFiles.ANameStepCreater);
		MessageManager.getManager().msg(p, MessageType.CREATER, msg);
	}
	
	public static void CreaterView(Player p){
		// The open and closed view words are lowercased with the default locale before
		// substitution, so the prompt lists the words the player should type in lower case.
		String msg = ChatColor.translateAlternateColorCodes('&', LocalFiles.ViewStepCreater.replace("%open_view%", LocalFiles.OpenView.toLowerCase()).replace("%closed_view%", LocalFiles.ClosedView.toLowerCase()));
		MessageManager.getManager().msg(p, MessageType.CREATER, msg);
	}
	
	public static void CreaterType(Player p){
		// Same substitution as CreaterView, using the words and custom type words in lower case.
		String msg = ChatColor.translateAlternateColorCodes('&', LocalFiles.TypeStepCreater.replace("%words_type%", LocalFiles.WordsType.toLowerCase()).replace("%custom_type%", LocalFiles.CustomType.toLowerCase()));
		MessageManager.getManager().msg(p, MessageType.CREATER, msg);
	}
	
	public static void CreaterInformation(Player p){
		String msg = ChatColor.translateAlternateColorCodes('&', LocalFiles.InfoStepCreater);
		MessageManager.getManager().msg(p, MessageType.CREATER, msg);
	}
	
	public static void AlreadyUse(Player p, String name){
		// Unlike the menu entries, this syntax has no leading space. %name% is filled with the
		// conflicting event name.
		String command = "/ce delete <name>";
		String msg = ChatColor.translateAlternateColorCodes('&', LocalFiles.AlreadyUse.replace("%command%", command).replace("%name%", name));
		MessageManager.getManager().msg(p, MessageType.BAD, msg);
	}
	
	public static void UnknownView(Player p, String name){
		// Reuses the lowercased view words from CreaterView, sent as an error so the player sees
		// the accepted values.
		String msg = ChatColor.translateAlternateColorCodes('&', LocalFiles.UnknownView.replace("%open_view%", LocalFiles.OpenView.toLowerCase()).replace("%closed_view%", LocalFiles.ClosedView.toLowerCase()));
		MessageManager.getManager().msg(p, MessageType.BAD, msg);
	}
	
	public static void UnknownType(Player p, String name){
		// Reuses the lowercased type words from CreaterType, sent as an error.
		String msg = ChatColor.translateAlternateColorCodes('&', LocalFiles.UnknownType.replace("%words_type%", LocalFiles.WordsType.toLowerCase()).replace("%custom_type%", LocalFiles.CustomType.toLowerCase()));
		MessageManager.getManager().msg(p, MessageType.BAD, msg);
	}
	
	public static void CreaterDisabled(Player p){
		String msg = ChatColor.translateAlternateColorCodes('&', LocalFiles.CreaterDisabled);
		MessageManager.getManager().msg(p, MessageType.BAD, msg);
	}
	
	public static void Using(CommandSender sender, String command){
		// The caller passes the full correct syntax, which is inserted unchanged for %command%.
		String msg = ChatColor.translateAlternateColorCodes('&', LocalFiles.using.replace("%command%", command));
		MessageManager.getManager().msg(sender, MessageType.BAD, msg);
	}
	
	public static void Delete(CommandSender sender, String name){
		String msg = ChatColor.translateAlternateColorCodes('&', LocalFiles.DeleteFile.replace("%name%", name));
		MessageManager.getManager().msg(sender, MessageType.BASIC, msg);
	}
	
	public static void FileNotFound(CommandSender sender, String name){
		String msg = ChatColor.translateAlternateColorCodes('&', LocalFiles.NotFoundFile.replace("%name%", name));
		MessageManager.getManager().msg(sender, MessageType.BAD, msg);
	}
	
	public static void MessageError(Player p){
		String msg = ChatColor.translateAlternateColorCodes('&', LocalFiles.MessageError);
		MessageManager.getManager().msg(p, MessageType.BAD, msg);
	}
	
	public static void EventCreated(String name, Player p){
		String msg = ChatColor.translateAlternateColorCodes('&', LocalFiles.EventCreated.replace("%name%", name));
		MessageManager.getManager().msg(p, MessageType.BASIC, msg);
	}
	
	public static void ColorError(Player p, String color){
		String msg = ChatColor.translateAlternateColorCodes('&', LocalFiles.ColorError.replace("%color%", color));
		MessageManager.getManager().msg(p, MessageType.BAD, msg);
	}
	
	public static void ListOfEvent(CommandSender sender){
		// With no events, only EventsNotExist is sent and the method returns before the list
		// header.
		if(Configuration.List.size()==0){
			String notexist = ChatColor.translateAlternateColorCodes('&', LocalFiles.EventsNotExist);
			MessageManager.getManager().msg(sender, MessageType.BAD, notexist);
			return;
		}
		String msg = ChatColor.translateAlternateColorCodes('&', LocalFiles.EventsList);
		MessageManager.getManager().msg(sender, MessageType.MENU, msg);
			// One ELPoint line per stored event, in list order. For List ["party"] whose view is
			// "Open", %name% becomes "party" and %view% becomes "Open".
			for(int i = 0; i < Configuration.List.size(); i++){
				String name = Configuration.List.get(i);
				// name and Configuration.List.get(i) hold the same entry. The view is looked up
				// through EventsConfig for each event.
				String list = ChatColor.translateAlternateColorCodes('&', LocalFiles.ELPoint.replace("%name%", Configuration.List.get(i)).replace("%view%", EventsConfig.getView(name)));
				MessageManager.getManager().msg(sender, MessageType.MENU, list);
			}
	}
	
	public static void TypeChanged(CommandSender sender, String oldvalue, String newvalue){
		// The old value fills %old_value% and the new one fills %new_value%, so the argument order
		// matters.
		String msg = ChatColor.translateAlternateColorCodes('&', LocalFiles.TypeEdited.replace("%old_value%", oldvalue).replace("%new_value%", newvalue));
		MessageManager.getManager().msg(sender, MessageType.BASIC, msg);
	}
	
	public static void ViewChanged(CommandSender sender, String oldvalue, String newvalue){
		String msg = ChatColor.translateAlternateColorCodes('&', LocalFiles.ViewEdited.replace("%old_value%", oldvalue).replace("%new_value%", newvalue));
		MessageManager.getManager().msg(sender, MessageType.BASIC, msg);
	}
	
	public static void NEItself(CommandSender sender){
		// A fixed error with no placeholders, sent as BAD. TEItself and VEItself below work the
		// same way with their own templates.
		String msg = ChatColor.translateAlternateColorCodes('&', LocalFiles.NEItself);
		MessageManager.getManager().msg(sender, MessageType.BAD, msg);
	}
	
	public static void TEItself(CommandSender sender){
		String msg = ChatColor.translateAlternateColorCodes('&', LocalFiles.TEItself);
		MessageManager.getManager().msg(sender, MessageType.BAD, msg);
	}
	
	public static void VEItself(CommandSender sender){
		String msg = ChatColor.translateAlternateColorCodes('&', LocalFiles.VEItself);
		MessageManager.getManager().msg(sender, MessageType.BAD, msg);
	}
	
	public static void NameChanged(CommandSender sender, String oldvalue, String newvalue){
		String msg = ChatColor.translateAlternateColorCodes('&', LocalFiles.NameEdited.replace("%old_value%", oldvalue).replace("%new_value%", newvalue));
		MessageManager.getManager().msg(sender, MessageType.BASIC, msg);
	}
	
	public static void CreaterHeader(Player p){
		// A fixed header with no LocalFiles template, so it is not localized. EditerHeader below
		// differs only in its title word.
		String header = ChatColor.GRAY+"=========["+ChatColor.GOLD + "Events" + ChatColor.WHITE + "Creater" + ChatColor.GRAY + "]=========";
		MessageManager.getManager().msg(p, MessageType.CREATER, header);
	}
	
	public static void EditerHeader(Player p){
		String header = ChatColor.GRAY+"=========["+ChatColor.GOLD + "Events" + ChatColor.WHITE + "Editer" + ChatColor.GRAY + "]=========";
		MessageManager.getManager().msg(p, MessageType.CREATER, header);
	}
	
	public static void EditerInformation(Player p){
		// Sent as CREATER, the same type as the creation steps, not BASIC.
		String msg = ChatColor.translateAlternateColorCodes('&', LocalFiles.InfoEditer);
		MessageManager.getManager().msg(p, MessageType.CREATER, msg);
	}
	
	public static void InfoChanged(CommandSender sender){
		String msg = ChatColor.translateAlternateColorCodes('&', LocalFiles.InfoEdited);
		MessageManager.getManager().msg(sender, MessageType.BASIC, msg);
	}
	
	public static void addedsponsors(CommandSender sender, String name, String newsponsors){
		// Each single space becomes ", ", so "nickA nickB" shows as "nickA, nickB". Two spaces in
		// a row produce an empty item, as in "nickA, , nickB".
		newsponsors=newsponsors.replace(" ", ", ");
		String msg = ChatColor.translateAlternateColorCodes('&', LocalFiles.SponsersAdded.replace("%nicknames%", newsponsors).replace("%name%", name));
		MessageManager.getManager().msg(sender, MessageType.BASIC, msg);
	}
	
	public static void removedsponsors(CommandSender sender, String name, String newsponsors){
		// Same space-to-comma formatting as addedsponsors, using the removal template.
		newsponsors=newsponsors.replace(" ", ", ");
		String msg = ChatColor.translateAlternateColorCodes('&', LocalFiles.SponsersRemoved.replace("%nicknames%", newsponsors).replace("%name%", name));
		MessageManager.getManager().msg(sender, MessageType.BASIC, msg);
	}
	
}
