/*
 * Sends chat messages to a command sender through one shared instance. Each message is coloured by
 * its MessageType, and the type also chooses the prefix: a fixed debug tag, the localized public
 * prefix, no prefix, or the plugin's coloured tag.
 */
package com.net.h1karo.creativeevents;

import com.net.h1karo.creativeevents.Localization.LocalFiles;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

public class MessageManager {
	public static enum MessageType {
		INFO(ChatColor.GRAY),
		BAD(ChatColor.RED),
		EBAD(ChatColor.RED),
		USE(ChatColor.GRAY),
		MENU(ChatColor.GRAY),
		ERROR(ChatColor.DARK_RED),
		CREATER(ChatColor.GOLD),
		EVENTS(ChatColor.YELLOW),
		BASIC(ChatColor.GRAY),
		EBASIC(ChatColor.GRAY),
		EINFO(ChatColor.YELLOW),
		DEBUG(ChatColor.DARK_RED),
		UPDATE(ChatColor.GRAY);
	
	private ChatColor color;

	MessageType(ChatColor color) {
		this.color = color;
	}

	public ChatColor getColor() {
		return this.color;
	}
  }
	

	private MessageManager() {
	}

	public static MessageManager getManager() {
		return manager;
	}

	/**
	 * Created when the class is first initialized, so prefixPub captures LocalFiles.Prefix as it
	 * was at that moment. Later changes to Prefix do not reach it.
	 */
	private static MessageManager manager = new MessageManager();
	
	CreativeEvents main;
	
	private String prefix = ChatColor.GRAY + "[" + ChatColor.GOLD + "Creative" + ChatColor.WHITE + "Events" + ChatColor.GRAY + "] " + ChatColor.RESET;
	private String prefixPub = ChatColor.translateAlternateColorCodes('&', LocalFiles.Prefix) + " ";
	
	/**
	 * MENU, CREATER and EINFO send every message bare in the type's colour. Any other unlisted
	 * type, such as INFO or BAD, sends every message after prefix. With no messages, nothing is
	 * sent.
	 */
	public void msg(CommandSender sender, MessageType type, String... msgs) {
		for (String msg : msgs){
			// Debug and public event messages only send the first message
			if (type.name() == "DEBUG"){
				sender.sendMessage(ChatColor.RED + "[CreativeEvents DEBUG] " + type.getColor() + msg);
				return;
			}else if (type.name() == "EVENTS" || type.name() == "EBAD" || type.name() == "EBASIC"){
				sender.sendMessage(this.prefixPub + type.getColor() + msg);
				return;
			}else if (type.name() == "MENU" || type.name() == "CREATER" || type.name() == "EINFO"){
				sender.sendMessage(type.getColor() + msg);
			}else{
			sender.sendMessage(this.prefix + type.getColor() + msg);
			}
		}
	}
}
