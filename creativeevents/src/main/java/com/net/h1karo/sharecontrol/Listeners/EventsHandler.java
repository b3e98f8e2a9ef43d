/*
 * Enforces creative-mode limits on a Bukkit server by cancelling events from players in creative
 * mode: block right-clicks, placement and breakage of listed materials, item pickup and drop,
 * inventory opening, listed items on the cursor or being consumed, creature and player damage, and
 * entity clicks. A separate set of handlers switches creative players to survival in worlds listed
 * in Configuration.BlockingCreative when WorldsCfgEnable is on. Each list handler resolves config
 * entries to a Material by calling isInteger and then reading the shared ifInt field, so that call
 * must come right before the branch. Reports go to methods on the plugin instance, most of them
 * only when Configuration.globalNotify is true. On join the player gets an info line and a delayed
 * update notice.
 */
package com.net.h1karo.sharecontrol.Listeners;

import com.net.h1karo.creativeevents.Configuration.Configuration;
import com.net.h1karo.creativeevents.CreativeEvents;
import com.net.h1karo.creativeevents.Localization.CreativeEventsLocalization;
import com.net.h1karo.creativeevents.MessageManager;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.entity.Creature;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.scheduler.BukkitScheduler;

public class EventsHandler implements Listener{
	
	private final CreativeEvents main;
	private static EventsHandler instance;
	
	public static EventsHandler instance()
	{
		return instance;
	}
	
    /**
     * Scratch flag written by isInteger and read on the next branch of the same handler; it holds
     * only the result of the latest call.
     */
    boolean ifInt;
    
	public EventsHandler(final CreativeEvents plugin) {
		// The plugin instance serves as the notifier for blocked actions, as the source of the
		// update result and as the owner of the scheduled update task.
		this.main = plugin;
	}
	
	
	@EventHandler
	public void onJoin(PlayerJoinEvent e) {
	  // Stays "Error!" when langText equals none of "en", "ru" or "fr", and the player then sees
	  // "Error!" followed by the prefix.
	  String msg1 = "Error!";
	  final Player p = e.getPlayer();

	  if (Configuration.langText == "en") msg1 = "This server used a plugin ";
	  if (Configuration.langText == "ru") msg1 = "Этот сервер использует плагин ";
	  if (Configuration.langText == "fr") msg1 = "Ce serveur utilise un plugin ";	  
	  
	  MessageManager.getManager().msg(e.getPlayer(), MessageManager.MessageType.INFO, msg1+CreativeEventsLocalization.prefix+"!");
	  // The update notice is scheduled rather than sent here, so it arrives a few ticks after the
	  // info line.
	  msgUpdate(p);
	  return;
	}
	
	   @EventHandler
	    public void onInteract(PlayerInteractEvent e)
	    {
	    	final Player p = e.getPlayer();
	    	// The whole check is skipped if the player has the bypass permission or the list
	    	// prints as "[none]", which is how a config value of just none shows up.
	    	if (p.hasPermission("sharecontrol.allow.blocking-interact") || Configuration.BlockingBlocksInteractList.toString().equals("[none]")) {return;}
	    	
	    	// Only right-clicks on a block by a creative player are checked, so getClickedBlock
	    	// has a block to return.
	    	if(e.getAction() == Action.RIGHT_CLICK_BLOCK && e.getPlayer().getGameMode() == GameMode.CREATIVE) {
	    	for(int i = 0; i < Configuration.BlockingBlocksInteractList.toArray().length; i++) {
	    	Material typeThisBlock = e.getClickedBlock().getType(); 
	    	String StrListBlock = (String)(Configuration.BlockingBlocksInteractList.toArray())[i];
	    	// Sets ifInt: an entry such as "12" is looked up by numeric id, and any other entry
	    	// such as "STONE" is looked up by name.
	    	isInteger(StrListBlock);
	    	Material typeListBlock; 
	    	if (ifInt) {
	    		String NewStr =  StrListBlock.replace("'", ""); 
	    		int ID = Integer.parseInt( NewStr ); 
	    		typeListBlock = Material.getMaterial(ID);
	    	}
	    	else {
	    		typeListBlock = Material.getMaterial(StrListBlock);
	    	}
	    	// A name that getMaterial cannot resolve gives null, which never equals a real block
	    	// type. The loop keeps going after a match, so a duplicate entry notifies twice.
	    	if (typeThisBlock == typeListBlock) {
	      	  main.interactNotify(typeThisBlock, e.getPlayer());
	      	  e.setCancelled(true);
	    	  }
	    	}	
	    }
	   }
	
	
	    @EventHandler
	    public void onPickup(PlayerPickupItemEvent e)
	    {
	    	Player p = e.getPlayer();
	        // Pickup by creative players is blocked without any notification.
	        if(p.getGameMode() == GameMode.CREATIVE && !p.hasPermission("sharecontrol.allow.pickup")) {
	            e.setCancelled(true);
	    }

	    }
	    
	    @EventHandler
	    public void onBlockPlace(BlockPlaceEvent e) {
        // An empty list runs no iterations, so nothing is blocked. The permission and game-mode
        // returns sit inside the loop and so run only when there is at least one entry.
        for(int i = 0; i < Configuration.BlockingBlocksPlaceList.toArray().length; i++) {
    	Player p = e.getPlayer();
    	if (p.hasPermission("sharecontrol.allow.blocking-placement") || Configuration.BlockingBlocksPlaceList.toString().equals("[none]")) {return;}
        if (p.getGameMode() != GameMode.CREATIVE) {return;}
    	Material typeThisBlock = e.getBlock().getType();
    	String StrListBlock = (String)(Configuration.BlockingBlocksPlaceList.toArray())[i];
    	isInteger(StrListBlock);
    	Material typeListBlock; 
    	if (ifInt) {
    		String NewStr =  StrListBlock.replace("'", ""); 
    		int ID = Integer.parseInt( NewStr ); 
    		typeListBlock = Material.getMaterial(ID);
    	}
    	else {
    		typeListBlock = Material.getMaterial(StrListBlock);
    	}
    	
    	// Cancelling keeps the block from being placed. blockEvent is called without checking
    	// globalNotify, unlike the drop and damage handlers.
    	if (typeThisBlock == typeListBlock) {
    	  	  main.blockEvent(typeThisBlock, p, "place");
  	      	  e.setCancelled(true);
    	  }
        }
	    }
	    
	    @EventHandler
	    public void onBlockBreak(BlockBreakEvent e) {
        // Works like onBlockPlace, but it reads the break list and its own bypass permission and
        // reports "break" to blockEvent.
        for(int i = 0; i < Configuration.BlockingBlocksBreakList.toArray().length; i++) {
    	Player p = e.getPlayer();
    	if (p.hasPermission("sharecontrol.allow.blocking-breakage") || Configuration.BlockingBlocksBreakList.toString().equals("[none]")) {return;}
    	if (p.getGameMode() != GameMode.CREATIVE) {return;}
    	Material typeThisBlock = e.getBlock().getType();
    	String StrListBlock = (String)(Configuration.BlockingBlocksBreakList.toArray())[i];
    	isInteger(StrListBlock);
    	Material typeListBlock; 
    	if (ifInt) {
    		String NewStr =  StrListBlock.replace("'", ""); 
    		int ID = Integer.parseInt( NewStr ); 
    		typeListBlock = Material.getMaterial(ID);
    	}
    	else {
    		typeListBlock = Material.getMaterial(StrListBlock);
    	}
    	
    	if (typeThisBlock == typeListBlock) {
    	  	  main.blockEvent(typeThisBlock, p, "break");
  	      	  e.setCancelled(true);
    	  }
        }
	    }
	    
	    
	    @EventHandler
	    public void onDrop(PlayerDropItemEvent e)
	    {
	    	Player p = e.getPlayer();
	        if(p.getGameMode() == GameMode.CREATIVE && !p.hasPermission("sharecontrol.allow.drop")) {
	            e.setCancelled(true);
	            // The drop is cancelled even when notifications are off. Only the message depends
	            // on globalNotify.
	            if (!Configuration.globalNotify) return;
                main.dropNotify(p);
	    }

	    }
	    
	    @EventHandler
	    public void PlayerInteractEntity (final PlayerInteractEntityEvent e) {
	    	final Player p = e.getPlayer();
	    	final Entity entClicked = e.getRightClicked();
	    	// Only entities whose toString is exactly "CraftVillager" or "CraftSlime" count here.
	    	// Any other clicked entity passes through untouched.
	    	if (entClicked.toString()=="CraftVillager" || entClicked.toString()=="CraftSlime") {
	    	if (p.getGameMode() == GameMode.CREATIVE && !p.hasPermission("sharecontrol.allow.creature-interact")) {
		        e.setCancelled(true);
		        if (!Configuration.globalNotify) return;
	            main.interactMonNotify(p);
	    }
	    }
	    }	
	    
	    	    
	    @EventHandler
	    public void InventoryOpen (final InventoryOpenEvent e) {
	    	// Every inventory open by a creative player is cancelled. There is no permission
	    	// bypass here, unlike the other handlers.
	    	final Player p = (Player) e.getPlayer();
	    	    if (p.getGameMode() == GameMode.CREATIVE) {
		        e.setCancelled(true);
		        if (!Configuration.globalNotify) return;
	            main.openInv(p);
	    }
	    }	
	    
	    @EventHandler
	    public void PlayerDamageCreature (final EntityDamageByEntityEvent e) {
	    	final Entity entDamager = e.getDamager();
	    	final Entity entDamage = e.getEntity();
	    	// Matches a player attacking any Creature, or an entity whose toString is
	    	// "CraftSlime". Damage from projectiles or other entities is not matched.
	    	if (entDamager instanceof Player && (entDamage instanceof Creature||entDamage.toString()=="CraftSlime")) {
	    	final Player p = (Player)e.getDamager();
	    	// Blocking also needs Configuration.CreatureInteract to be true, so that config flag
	    	// turns the rule off for everyone.
	    	if (p.getGameMode() == GameMode.CREATIVE && !p.hasPermission("sharecontrol.allow.creature-interact") && Configuration.CreatureInteract) {
		        e.setCancelled(true);
		        if (!Configuration.globalNotify) return;
	            main.DamageMonNotify(p);
	    }
	    }
	    }	
	    
	    @EventHandler
	    public void PlayerDamagePlayer (final EntityDamageByEntityEvent e) {
	    	final Entity entDamager = e.getDamager();
	    	final Entity entDamage = e.getEntity();
	    	if (entDamager instanceof Player && entDamage instanceof Player) {
	    	final Player p = (Player)e.getDamager();
	    	// Only the attacker's game mode matters, so a creative player can still be hit by
	    	// survival players.
	    	if (p.getGameMode() == GameMode.CREATIVE && !p.hasPermission("sharecontrol.allow.player-interact") && Configuration.PlayerInteract) {
		        e.setCancelled(true);
		        if (!Configuration.globalNotify) return;
	            main.interactPlNotify(p);
	    }
	    }
	    }	
	    
	    
	    @EventHandler
	    public void itemInventory (final InventoryClickEvent e) {
	        for(int i = 0; i < Configuration.BlockingItemInvList.toArray().length; i++) {
	    	final Player p = (Player)e.getWhoClicked();
	    	// Unlike the block handlers, this tests each element's own string against "[none]" and
	    	// stops the whole loop at the first such element.
	    	if (p.hasPermission("sharecontrol.allow.blocking-inventory") || Configuration.BlockingItemInvList.toArray()[i].toString().equals("[none]")) {return;}
	    	// The item tested is the one on the cursor, so a click that has no item on the cursor
	    	// does not match a listed entry.
	    	final Material typeThisItem = e.getCursor().getType();
	    	String StrListItem = (String)(Configuration.BlockingItemInvList.toArray())[i];
	    	isInteger(StrListItem    );
	    	Material typeListItem; 
	    	if (ifInt) {
	    		String NewStr =  StrListItem.replace("'", ""); 
	    		int ID = Integer.parseInt( NewStr ); 
	    		typeListItem = Material.getMaterial(ID);
	    	}
	    	else {
	    		typeListItem = Material.getMaterial(StrListItem);
	    	}
	    	// The game mode is tested only after a match, so survival players still go through the
	    	// list lookup on every click.
	    	if (typeThisItem == typeListItem && p.getGameMode() == GameMode.CREATIVE) {
	    		      e.setCancelled(true);	    	
	              if (!Configuration.globalNotify) return;
	                main.invNotify(typeThisItem, p);
	    	}
	        }
		   }
	    
	    
	    @EventHandler
	    public void itemConsume (final PlayerItemConsumeEvent e) {
	        // Reads the same list and bypass permission as itemInventory, so one entry blocks an
	        // item both on the cursor and when consumed.
	        for(int i = 0; i < Configuration.BlockingItemInvList.toArray().length; i++) {
	    	final Player p = e.getPlayer();
	    	if (p.hasPermission("sharecontrol.allow.blocking-inventory") || Configuration.BlockingItemInvList.toArray()[i].toString().equals("[none]")) {return;}
	    	final Material typeThisItem = e.getItem().getType();
	    	String StrListItem = (String)(Configuration.BlockingItemInvList.toArray())[i];
	    	isInteger(StrListItem    );
	    	Material typeListItem; 
	    	if (ifInt) {
	    		String NewStr =  StrListItem.replace("'", ""); 
	    		int ID = Integer.parseInt( NewStr ); 
	    		typeListItem = Material.getMaterial(ID);
	    	}
	    	else {
	    		typeListItem = Material.getMaterial(StrListItem);
	    	}
	    	if (typeThisItem == typeListItem && p.getGameMode() == GameMode.CREATIVE) {
	    		      e.setCancelled(true);
	              if (!Configuration.globalNotify) return;
	                main.invNotify(typeThisItem, p);
	    	}
	    	
	        }
	   }
	    
	    // Also stores the result in ifInt, which the handlers above read.
	    public boolean isInteger( String input )
	    {
	       try
	       {
	          Integer.parseInt( input );
	       }
	       catch( NumberFormatException e)
	       {
	    	   // Both "abc" and an entry with quotes such as "'12'" throw here and leave ifInt
	    	   // false, so the caller then looks the raw text up by name.
	    	   ifInt = false;
	    	   return false;
	       }
	       ifInt = true;
	       return true;
	    }
	    
	    
	    @EventHandler
	    public void onBreakWorld(BlockBreakEvent e) {
	    	// All four world handlers do nothing unless the worlds config is enabled.
	    	if (!Configuration.WorldsCfgEnable) return;
	    	Player p = e.getPlayer();
	    	if (p.getGameMode() == GameMode.CREATIVE) {
	            for(int i = 0; i < Configuration.BlockingCreative.toArray().length; i++) {
		        if (p.hasPermission("sharecontrol.allow.blocking-creative") || Configuration.BlockingCreative.toArray()[i].toString().equals("[none]")) {return;}
	            String ListWorld = Configuration.BlockingCreative.toArray()[i].toString();
	            // Case-insensitive name match, so "World_Nether" matches a listed "world_nether".
	            // The break is cancelled and the player is switched to survival.
	            if (e.getBlock().getLocation().getWorld().getName().compareToIgnoreCase(ListWorld)==0) {
		      	e.setCancelled(true);
		      	p.setGameMode(GameMode.SURVIVAL);
	            // The game mode has already changed by this point, so turning notifications off
	            // hides only the message.
	            if (!Configuration.globalNotify) return;
	            main.InBlockWorld(p);
	        }
		   }
	    } 
	    }
	    
	    @EventHandler
	    public void onPlaceWorld(BlockPlaceEvent e) {
	    	// Works like onBreakWorld, but cancels a block placement in a listed world.
	    	if (!Configuration.WorldsCfgEnable) return;
	    	Player p = e.getPlayer();
	    	if (p.getGameMode() == GameMode.CREATIVE) {
	            for(int i = 0; i < Configuration.BlockingCreative.toArray().length; i++) {
		        if (p.hasPermission("sharecontrol.allow.blocking-creative") || Configuration.BlockingCreative.toArray()[i].toString().equals("[none]")) {return;}
	            String ListWorld = Configuration.BlockingCreative.toArray()[i].toString();
	            if (e.getBlock().getLocation().getWorld().getName().compareToIgnoreCase(ListWorld)==0) {
		      	e.setCancelled(true);
		      	p.setGameMode(GameMode.SURVIVAL);
	            if (!Configuration.globalNotify) return;
	            main.InBlockWorld(p);
	        }
		   }
	    } 
	    }
	    
	    @EventHandler
	    public void onInteractWorld(EntityDamageByEntityEvent e) {
	    	if (!Configuration.WorldsCfgEnable) return;
	    	Entity entDamager = e.getDamager();
	    	Entity entDamage = e.getEntity();
	    	if (entDamager instanceof Player && (entDamage instanceof Creature||entDamage.toString()=="CraftSlime")) {
		    	final Player p = (Player)e.getDamager();
		    	if (p.getGameMode() == GameMode.CREATIVE) {
		            for(int i = 0; i < Configuration.BlockingCreative.toArray().length; i++) {
			        if (p.hasPermission("sharecontrol.allow.blocking-creative") || Configuration.BlockingCreative.toArray()[i].toString().equals("[none]")) {return;}
		            String ListWorld = Configuration.BlockingCreative.toArray()[i].toString();
		            // Uses the attacker's world, not the target's, to decide whether the world is
		            // listed.
		            if (e.getDamager().getLocation().getWorld().getName().compareToIgnoreCase(ListWorld)==0) {
			      	  e.setCancelled(true);
			      	  p.setGameMode(GameMode.SURVIVAL);
		            if (!Configuration.globalNotify) return;
		                main.InBlockWorld(p);
		        }
			   }
	    } 
	    } 
	    }

	    
	    @EventHandler
	    public void ChangeWorld(PlayerChangedWorldEvent e) {
	    	final Player p = e.getPlayer();
	    	// Runs after the player arrives in the new world, so p.getLocation already gives the
	    	// destination world.
	    	if (!Configuration.WorldsCfgEnable || p.getGameMode() != GameMode.CREATIVE) return;
	    	for(int i = 0; i < Configuration.BlockingCreative.toArray().length; i++) {
	    		if (p.hasPermission("sharecontrol.allow.blocking-creative") || Configuration.BlockingCreative.toArray()[i].toString().equals("[none]")) {return;}
	    		String ListWorld = Configuration.BlockingCreative.toArray()[i].toString();
	            if (p.getLocation().getWorld().getName().compareToIgnoreCase(ListWorld)==0) {
	              // The world change itself goes ahead. Only the game mode switches, and no
	              // notification is sent.
	              p.setGameMode(GameMode.SURVIVAL);
	              }
	        }
	    	
	    }
   
	   public void msgUpdate(final Player p) {
		   
		   final BukkitScheduler scheduler = Bukkit.getServer().getScheduler(); 
		   // Runs on the main server thread after 5 ticks, which is about a quarter second at 20
		   // ticks per second. The Player is captured and checked only when the task runs.
		   scheduler.scheduleSyncDelayedTask(main, new Runnable() {
			    public void run() {
	 	     // The notice needs all three: the update permission, versionCheck turned on, and a
	 	     // result of UPDATE_AVAILABLE on the plugin.
	 	     if (p.hasPermission("sharecontrol.update") && Configuration.versionCheck && main.result == CreativeEvents.UpdateResult.UPDATE_AVAILABLE) {
	 	    	String msg2 = "Error!";
	 	    	String msg3 = "Error!";
	 	    	if (Configuration.langText == "en") {
	 	    		// Only the English text strips " Alpha" and " Beta" from the title, so "2.0
	 	    		// Beta" is shown as "2.0".
	 	    		msg2 = "An update is available: " + ChatColor.BLUE + CreativeEvents.newVersionTitle.replace(" Alpha", "").replace(" Beta", "") + ChatColor.WHITE + ", a " + CreativeEventsLocalization.type + " for " + ChatColor.BLUE + CreativeEventsLocalization.LatVersion + ChatColor.WHITE + " available at " + CreativeEventsLocalization.link;
	 	    		msg3 = "Type " + ChatColor.RED + "/sharecontrol update" + ChatColor.WHITE + " if you would like to automatically update.";
	 	    	}
	 	    	if (Configuration.langText == "ru") {
	 	    		msg2 = "Вышло обновление: " + ChatColor.BLUE + CreativeEvents.newVersionTitle + ChatColor.WHITE + " для " + ChatColor.BLUE + CreativeEventsLocalization.LatVersion + ChatColor.WHITE + ", скачать по этой ссылке " + ChatColor.BLUE + CreativeEventsLocalization.link;
	 	    		msg3 = "Напишите " + ChatColor.RED + "/sharecontrol update" + ChatColor.WHITE + ", если вы хотите, чтобы плагин скачался автоматически.";
	 	    	}
	 	    	
	 	    	if (Configuration.langText == "fr") {
	 	    		msg2 = "Nouvelle mise a jour: " + ChatColor.BLUE + CreativeEvents.newVersionTitle + ChatColor.WHITE + " pour " + CreativeEventsLocalization.LatVersion + " telecharger ce lien " + CreativeEventsLocalization.link;
	 	    		msg3 = "Tapez " + ChatColor.RED + "/sharecontrol update" + ChatColor.WHITE + " si vous souhaitez mettre a jour automatiquement.";
	 	    	}
	 	    	// Both lines go out with the UPDATE type. With an unknown language code both are
	 	    	// "Error!".
	 	    	MessageManager.getManager().msg(p,MessageManager.MessageType.UPDATE,msg2);
		        MessageManager.getManager().msg(p,MessageManager.MessageType.UPDATE,msg3);
	        }
			    }
		   }, 5L);
	   }
	   
}
