/*
 * Builds and sends the chat replies for the events commands. Each method takes a template string
 * from LocalFiles, fills a placeholder such as %name% or %command%, turns & codes into chat
 * colors, and hands the line to the MessageManager singleton with a message type. The list and
 * info pages read event data through EventsConfig and the event names in Configuration.List. They
 * show only events whose view equals LocalFiles.OpenView, ignoring case.
 */
package com.net.h1karo.creativeevents.Localization;

import com.net.h1karo.creativeevents.Configuration.Configuration;
import com.net.h1karo.creativeevents.CreativeEvents;
import com.net.h1karo.creativeevents.EventsHandler.EventsConfig;
import com.net.h1karo.creativeevents.MessageManager;

import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

public class EventsLocalization {
	
	private final CreativeEvents main;
	public EventsLocalization(CreativeEvents plugin){
		this.main = plugin;
	}
	
	/**
	 * Set once, when the class is first loaded, so LocalFiles.Prefix must hold its text by then.
	 * Later changes to LocalFiles.Prefix do not reach this field.
	 */
	public static String prefix = ChatColor.translateAlternateColorCodes('&', LocalFiles.Prefix);

	
	/**
	 * Five command lines, each with its command text put into the %command% slot by getLangcmd.
	 * They sit between a header that carries the prefix and a gray closing rule.
	 */
	public static void helpMenu(CommandSender sender){
		
		String msg = getLangcmd(LocalFiles.PMthis, " /events");
		String msg2 = getLangcmd(LocalFiles.PMlist, " /e list");
		String msg3 = getLangcmd(LocalFiles.PMinfo, " /e info <name>");
		String msg4 = getLangcmd(LocalFiles.PMjoin, " /e join <name>");
		String msg5 = getLangcmd(LocalFiles.PMleave, " /e leave <name>");
		
		MessageManager.getManager().msg(sender, MessageManager.MessageType.MENU, "========"+ prefix+ChatColor.GRAY+"========");
		MessageManager.getManager().msg(sender, MessageManager.MessageType.MENU, msg);
		MessageManager.getManager().msg(sender, MessageManager.MessageType.MENU, msg2);
		MessageManager.getManager().msg(sender, MessageManager.MessageType.MENU, msg3);
		MessageManager.getManager().msg(sender, MessageManager.MessageType.MENU, msg4);
		MessageManager.getManager().msg(sender, MessageManager.MessageType.MENU, msg5);
		MessageManager.getManager().msg(sender, MessageManager.MessageType.MENU,
			ChatColor.GRAY+"=================================");
		
	}
	
	/**
	 * The %command% slot is filled before the color codes are translated, so & codes inside the
	 * command text are turned into colors too.
	 */
	public static void Using(CommandSender sender, String command){
		String msg = ChatColor.translateAlternateColorCodes('&', LocalFiles.using.replace("%command%", command));
		MessageManager.getManager().msg(sender, MessageManager.MessageType.EBAD, msg);
	}
	
	public static void ListOfEvent(CommandSender sender){
		
		// An empty name list and a list with no open event get the same reply. Returning here
		// means the header below is never sent for an empty page.
		if((Configuration.List.size() == 0) || (!ExisteOpenedEvents())){
			String notexist = ChatColor.translateAlternateColorCodes('&', LocalFiles.EventsNotExist);
			MessageManager.getManager().msg(sender, MessageManager.MessageType.EBAD, notexist);
			return ;
		}
		
		String msg = ChatColor.translateAlternateColorCodes('&', LocalFiles.EventsList);
		MessageManager.getManager().msg(sender, MessageManager.MessageType.MENU, msg);
		
		for(int i=0; i<Configuration.List.size(); i++){
			String name = Configuration.List.get(i);
			
			String list = ChatColor.translateAlternateColorCodes('&', 
					LocalFiles.ELPPoint.replace("%name%", name));
			// A compareToIgnoreCase result of zero means the two strings are equal ignoring case,
			// so a view of "OPEN" matches an OpenView of "open". Events with any other view are
			// skipped silently.
			if(EventsConfig.getView(name).compareToIgnoreCase(LocalFiles.OpenView) == 0){
				MessageManager.getManager().msg(sender, MessageManager.MessageType.MENU, list);
			}
		}
	}
	
	public static void EventNotFound(CommandSender sender, String name){
		String msg = ChatColor.translateAlternateColorCodes('&', LocalFiles.NotFoundFile.replace("%name%", name));
		MessageManager.getManager().msg(sender, MessageManager.MessageType.EBAD, msg);
	}
	
	/**
	 * Sent as EBAD, like the other one-line replies in this class.
	 */
	public static void addedmember(CommandSender sender, String name){
		String msg = ChatColor.translateAlternateColorCodes('&', LocalFiles.addedMember.replace("%name%", name));
		MessageManager.getManager().msg(sender, MessageManager.MessageType.EBAD, msg);
	}
	
	public static void removedmember(CommandSender sender, String name){
		String msg = ChatColor.translateAlternateColorCodes('&', LocalFiles.removedMember.replace("%name%", name));
		MessageManager.getManager().msg(sender, MessageManager.MessageType.EBAD, msg);
	}
	
	public static void alreadyRegistered(CommandSender sender, String name){
		String msg = ChatColor.translateAlternateColorCodes('&', LocalFiles.alreadyReg.replace("%name%", name));
		MessageManager.getManager().msg(sender, MessageManager.MessageType.EBAD, msg);
	}
	
	public static void notRegistered(CommandSender sender, String name){
		String msg = ChatColor.translateAlternateColorCodes('&', LocalFiles.notReg.replace("%name%", name));
		MessageManager.getManager().msg(sender, MessageManager.MessageType.EBAD, msg);
	}
	
	public static void YouMaker(CommandSender sender, String name){
		String msg = ChatColor.translateAlternateColorCodes('&', LocalFiles.YouMaker.replace("%name%", name));
		MessageManager.getManager().msg(sender, MessageManager.MessageType.EBAD, msg);
	}
	
	public static void Information(CommandSender sender, String name){
		
		// Thanks to the short-circuit ||, getView runs only once CheckFile has found the event. A
		// hidden event gets the same reply as a missing one.
		if(!(EventsConfig.CheckFile(name)) || (EventsConfig.getView(name).compareToIgnoreCase(LocalFiles.OpenView) != 0)){
			EventNotFound(sender, name);
			return ;
		}
		
		// The info text gets its colors translated here. Once it is in the %info% slot, the
		// template is translated again.
		String info = ChatColor.translateAlternateColorCodes('&', EventsConfig.getInfo(name));
		String aname = EventsConfig.getName(name);
		String maker = EventsConfig.getMaker(name);
		List<String> participants = EventsConfig.getParticipants(name);
		List<String> sponsors = EventsConfig.getSponsors(name);
		int number = participants.size();
		int max = EventsConfig.getMaxParticipants(name);
		
		String msg = "==========[ "+ChatColor.GOLD+aname+ChatColor.YELLOW+" ]==========";
		MessageManager.getManager().msg(sender, MessageManager.MessageType.EINFO, msg);
		msg = ChatColor.translateAlternateColorCodes('&', LocalFiles.info.replace("%info%", info));
		MessageManager.getManager().msg(sender, MessageManager.MessageType.EINFO, msg);
		
		getindent(sender);
		
		// Three cases, each chosen by number and max. With 3 participants and max 0, the plain
		// count "3" is sent, then the list hint. With 3 and max 10, participantsNumberOf gets "3"
		// and "10". With 0 participants, only notParticipants is sent, whatever max is.
		if (max == 0 && number !=0) {
			msg = ChatColor.translateAlternateColorCodes('&', LocalFiles.participantsNumber.replace("%number%", ""+number));
			MessageManager.getManager().msg(sender, MessageManager.MessageType.EINFO, msg);
			// The hint is filled with the name key passed in, not with aname from the config.
			msg = ChatColor.translateAlternateColorCodes('&', LocalFiles.getparticipantsList.replace("%name%", name));
			MessageManager.getManager().msg(sender, MessageManager.MessageType.EINFO, msg);
		}
		
		if(number == 0){
			msg = ChatColor.translateAlternateColorCodes('&', LocalFiles.notParticipants);
			MessageManager.getManager().msg(sender, MessageManager.MessageType.EINFO, msg);
		}
		
		if (max != 0 && number !=0) {
			msg = ChatColor.translateAlternateColorCodes('&', LocalFiles.participantsNumberOf.replace("%number%", 
					""+number).replace("%max_number%", ""+max));
			MessageManager.getManager().msg(sender, MessageManager.MessageType.EINFO, msg);
			msg = ChatColor.translateAlternateColorCodes('&', LocalFiles.getparticipantsList.replace("%name%", name));
			MessageManager.getManager().msg(sender, MessageManager.MessageType.EINFO, msg);
		}
		
		getindent(sender);
		msg = ChatColor.translateAlternateColorCodes('&', LocalFiles.sponsorsList);
		MessageManager.getManager().msg(sender, MessageManager.MessageType.EINFO, msg);
		// The maker always comes first, marked with ListPointMaker. Each sponsor follows in list
		// order with ListPoint, so an empty sponsor list still shows the maker.
		String list = ChatColor.translateAlternateColorCodes('&', LocalFiles.ListPointMaker.replace("%nickname%", maker));
		MessageManager.getManager().msg(sender, MessageManager.MessageType.EINFO, list);
		
		for(int i=0; i<sponsors.size(); i++){		
			String nickname = sponsors.get(i);
			
			list = ChatColor.translateAlternateColorCodes('&', LocalFiles.ListPoint.replace("%nickname%", nickname));
			MessageManager.getManager().msg(sender, MessageManager.MessageType.EINFO, list);
		}
		
	}
	
	/**
	 * The header, then one line a participant. A hidden event gets the same reply as a missing one,
	 * as in Information.
	 */
	public static void ParticipantsList(CommandSender sender, String name){
		if(!(EventsConfig.CheckFile(name)) || (EventsConfig.getView(name).compareToIgnoreCase(LocalFiles.OpenView) != 0)){
			EventNotFound(sender, name);
			return ;
		}
		String msg = ChatColor.translateAlternateColorCodes('&', LocalFiles.participantsList.replace("%name%", name));
		MessageManager.getManager().msg(sender, MessageManager.MessageType.EINFO, msg);
		// This builds on the same open-view check as Information. With no participants, only the
		// header is sent.
		for(String nickname : EventsConfig.getParticipants(name)){
			msg = ChatColor.translateAlternateColorCodes('&', LocalFiles.ListPoint.replace("%nickname%", nickname));
			MessageManager.getManager().msg(sender, MessageManager.MessageType.EINFO, msg);
		}
	}
	
	/**
	 * Fills %command% and then translates the & codes. variable must not be null.
	 */
	private static String getLangcmd(String variable, String cmd){
		return ChatColor.translateAlternateColorCodes('&', variable.replace("%command%", cmd));
	}
	
	/**
	 * Stops at the first event whose view matches OpenView. An empty Configuration.List returns
	 * false without calling getView.
	 */
	private static boolean ExisteOpenedEvents(){
		
		for(int i=0; i<Configuration.List.size(); i++){
			if(EventsConfig.getView(Configuration.List.get(i)).compareToIgnoreCase(LocalFiles.OpenView) == 0)
				return true;
		}
		
		return false;
	}
		
	/**
	 * Sends a newline as a MENU message, which gives a spacer line. Information sends one before
	 * the participant block and one before the sponsor block.
	 */
	public static void getindent(CommandSender sender){
		MessageManager.getManager().msg(sender, MessageManager.MessageType.MENU,
				"\n");
	}

}
