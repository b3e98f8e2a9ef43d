/*
 * Main plugin class. On enable it registers itself and two listeners, builds the language, main
 * and events config objects, points both commands at one executor, and loads and saves the config.
 * If version checking is on, it also polls the update feed and logs when a newer release exists. A
 * static self-reference is kept while the plugin is enabled and cleared on disable. The class also
 * formats the info screen and sends the localized notices that tell creative-mode players an
 * action was blocked.
 */
package com.net.h1karo.creativeevents;

import com.net.h1karo.creativeevents.Configuration.Configuration;
import com.net.h1karo.creativeevents.EventsHandler.EventsConfig;
import com.net.h1karo.creativeevents.EventsHandler.EventsCreater;
import com.net.h1karo.creativeevents.Localization.CreativeEventsLocalization;
import com.net.h1karo.creativeevents.Localization.LocalFiles;
import com.net.h1karo.sharecontrol.Listeners.EventsHandler;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

public class CreativeEvents extends JavaPlugin implements Listener {
	
	/**
	 * Set in onEnable and cleared in onDisable, so instance() returns null before enabling and
	 * after disabling.
	 */
	private static CreativeEvents instance;
	
	/**
	 * Outcome of updateCheck, stored in result. ERROR covers an empty feed and any exception while
	 * fetching or parsing.
	 */
	public enum UpdateResult{
		NO_UPDATE,UPDATE_AVAILABLE,ERROR
	}
	
/**
 * Fetched once when the plugin object is constructed, before onEnable runs.
 */
FileConfiguration config = this.getConfig();

	
	public static CreativeEvents instance(){
		return instance;
	}
	
    /**
     * version and stringVersion both hold the description's version. updateCheck parses version,
     * and pluginInfo prints stringVersion.
     */
    public String version = this.getDescription().getVersion();
    private static Configuration mainconfig;
    private static EventsConfig eventconfig;
    public static File eventsFolder;
    String stringVersion = getDescription().getVersion();
	/**
	 * The author list's toString is stripped of its brackets, so [A, B] becomes "A, B".
	 */
	String authors = this.getDescription().getAuthors().toString().replace("[", "").replace("]", "");
	private CreativeEventsCommandExecutor ECExecutor;
	private static LocalFiles language;
	
    /**
     * The language, config and events objects are built in setupListeners before loadCfg and
     * saveCfg run. The update check runs on the enabling thread and holds it until the request
     * ends.
     */
    public void onEnable(){
    	instance = this;
    	setupListeners();
    	ECExecutor = new CreativeEventsCommandExecutor(this);
    	getCommand("creativeevents").setExecutor(ECExecutor);
    	getCommand("events").setExecutor(ECExecutor);
    	Configuration.loadCfg();
    	Configuration.saveCfg();
    	// result is only read after updateCheck has set it. When versionCheck is off it stays
    	// null.
    	if(Configuration.versionCheck){
    		updateCheck();
    		if(result == UpdateResult.UPDATE_AVAILABLE){
    			UpdateFound();
    		}
    	}
    }
    
    public void onDisable(){
    	instance = null;
    }

    /**
     * Registers this class plus the event creator and event handler listeners with the server,
     * then builds the shared static language, main config and events config objects.
     */
    private void setupListeners(){
    	PluginManager pm = Bukkit.getPluginManager();
    	pm.registerEvents(this, this);
    	pm.registerEvents(new EventsCreater(this), this);
    	pm.registerEvents(new EventsHandler(this), this);
    	language = new LocalFiles(this);
    	mainconfig = new Configuration(this);
    	eventconfig = new EventsConfig(this);
    }
    
    /**
     * Returns true for any sender that is not a Player, such as the console.
     */
    public boolean checkSender(CommandSender sender){
    	 if (sender instanceof Player){
    		 return false;
    	 }
    	 else{
    		 return true;
    	 }
    }
    
    /**
     * Returns the Configuration built in setupListeners, which is null until onEnable has run.
     */
    public static Configuration getMainConfig(){
    	return mainconfig;
    }   

    /**
     * The author nickname fills %nickname% in LocalFiles.Author. That result fills %author% in a
     * string that starts with a newline and two spaces, and that string fills %development-team%,
     * so the author appears on its own indented line. The & colour codes are translated last.
     */
    protected void pluginInfo(CommandSender sender) {
		String version = ChatColor.translateAlternateColorCodes('&',LocalFiles.CurrentVersion.replace("%version%", this.stringVersion));
		String Author = "\n  %author%";
		String team = ChatColor.translateAlternateColorCodes('&',LocalFiles.DevelopmentTeam.replace("%development-team%", Author.replace("%author%", LocalFiles.Author.replace("%nickname%", "ExampleAuthor"))));
		MessageManager.getManager().msg(sender, MessageManager.MessageType.MENU, "======[" + CreativeEventsLocalization.prefix + ChatColor.GOLD + " Information" + ChatColor.GRAY + "]======");
		MessageManager.getManager().msg(sender, MessageManager.MessageType.MENU, version);
		MessageManager.getManager().msg(sender, MessageManager.MessageType.MENU, team);
	}
	
    /**
     * Filled by updateCheck from the last feed entry. newVersion and currentVersion keep the
     * collapsed numeric forms, but the update decision compares the version strings.
     */
    public static String newVersionTitle = "";
	public static double newVersion = 0;
	public static double currentVersion = 0;
	public UpdateResult result;
	
	public void updateCheck(){
		// Collapses the current version the same way as the feed title below: "1.2.3" gives "1."
		// plus "23", so 1.23. With no dot, indexOf is -1 and the whole string is parsed.
		double curVer = Double.valueOf(version.substring(0, version.indexOf(".") + 1) + version.substring(version.indexOf(".") + 1,
   			      version.length()).replace(".", ""));
		CreativeEvents.currentVersion = curVer;
		
		try  {
			URL url = new URL(Configuration.updateFeed);
		      URLConnection conn = url.openConnection();
		      // The timeout caps only the wait for data. No connect timeout is set here.
		      conn.setReadTimeout(5000);
		      conn.addRequestProperty("User-Agent", "ShareControl Update Checker");
		      conn.setDoOutput(true);
		      final BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
		      // Only the first line of the response is parsed, so the feed must return its JSON
		      // array on one line.
		      final String response = reader.readLine();
		      reader.close();
		      final JSONArray array = (JSONArray)JSONValue.parse(response);
		      
		      // An empty array ends the check with ERROR before any static field is updated.
		      if (array.size() == 0){
		          this.getLogger().warning("No files found, or Feed URL is bad.");
		          this.result = UpdateResult.ERROR;
		          return;
		      }
		      
		      // The last array element is taken as the newest release. Its name, release type and
		      // game version are stored for later messages.
		      CreativeEvents.newVersionTitle = (String)((JSONObject)array.get(array.size() - 1)).get("name");
		      CreativeEventsLocalization.type = (String)((JSONObject)array.get(array.size() - 1)).get("releaseType");
		      CreativeEventsLocalization.LatVersion = (String)((JSONObject)array.get(array.size() - 1)).get("gameVersion");
		      // A title such as "CreativeEvents v1.2.3 Beta" becomes "1.2.3" and then 1.23, the same
		      // scale as curVer. The versions are compared part by part, so 1.10 is newer than 1.9.
		      String newVerString = CreativeEvents.newVersionTitle.replace("CreativeEvents v", "").replace(" Alpha", "").replace(" Beta", "").trim();
		      double newVer = Double.valueOf(newVerString.substring(0, newVerString.indexOf(".") + 1) + newVerString.substring(newVerString.indexOf(".") + 1,
	    			      newVerString.length()).replace(".", ""));
		     
		      CreativeEvents.newVersion = newVer;
		     
		      // Compares the cleaned title against the raw plugin version. A part that is not a
		      // whole number throws NumberFormatException, which the catch below turns into ERROR.
		      if (compareVersions(newVerString, version) > 0){
		          this.result = UpdateResult.UPDATE_AVAILABLE;
		      }else{
		          this.result = UpdateResult.NO_UPDATE;
		      }
		} catch (Exception localException){
			this.getLogger().info("There was an issue attempting to check for the latest version.");
		    this.result = UpdateResult.ERROR;
		    return;
		}
	}
	
	/**
	 * Compares two dotted versions part by part; a missing part counts as 0.
	 */
	private static int compareVersions(String a, String b){
		// split takes a regex, so the dot is escaped. Example: "1.10" against "1.9" compares 1
		// with 1, then 10 with 9, and returns a positive value. "1.2" against "1.2.0" returns 0.
		String[] x = a.split("\\."), y = b.split("\\.");
		for(int i = 0; i < Math.max(x.length, y.length); i++){
			int d = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
			if(d != 0) return d;
		}
		return 0;
	}
	
	/**
	 * Returns without logging when versionCheck is off. Otherwise it logs the title with any Alpha
	 * or Beta suffix removed, followed by the link.
	 */
	public void UpdateFound(){
		if(!Configuration.versionCheck){
			return;
		}else{
		   String msg2 = "An update is available: "+ newVersionTitle.replace(" Alpha", "").replace(" Beta", "") +" available at "+CreativeEventsLocalization.link;
	   getLogger().info(msg2);
		}
	}
	
	/**
	 * Tells a creative-mode player what the listener blocked, in the language that langText names.
	 */
	private void blockedNotify(Player p, String en, String ru, String fr){
		// Kept when langText is none of en, ru or fr.
		String msg = "Error!";
		switch(Configuration.langText){
			case "en": msg = en; break;
			case "ru": msg = ru; break;
			case "fr": msg = fr; break;
		}
		// Every blocked notice goes out as BAD, so it carries the plugin tag and is shown in red.
		MessageManager.getManager().msg(p, MessageManager.MessageType.BAD, msg);
	}
	
	public void interactNotify(Material m, Player p){
		blockedNotify(p, "You can not interact with " + m + " in creative mode!", "Вы не можете взаимодействовать с " + m + " в творческом режиме!", "Vous ne pouvez pas interagir avec " + m + " en mode creatif!");
	}
	
	public void blockEvent(Material m, Player p, String action){
		// Only the exact action "place" picks the placing verb in Russian and French. Any other
		// action picks the breaking verb, while English uses the action word as given.
		boolean place = action.equals("place");
		blockedNotify(p, "You can not " + action + " " + m + " in creative mode!", "Вы не можете " + (place ? "ставить " : "ломать ") + m + " в творческом режиме!", "Vous ne pouvez pas " + (place ? "poser " : "casser ") + m + " en mode creatif!");
	}
	
	public void dropNotify(Player p){
		blockedNotify(p, "You can not drop items in creative mode!", "Вы не можете выбрасывать предметы в творческом режиме!", "Vous ne pouvez pas jeter des objets en mode creatif!");
	}
	
	public void interactMonNotify(Player p){
		blockedNotify(p, "You can not interact with creatures in creative mode!", "Вы не можете взаимодействовать с существами в творческом режиме!", "Vous ne pouvez pas interagir avec les creatures en mode creatif!");
	}
	
	public void openInv(Player p){
		blockedNotify(p, "You can not open inventories in creative mode!", "Вы не можете открывать инвентари в творческом режиме!", "Vous ne pouvez pas ouvrir les inventaires en mode creatif!");
	}
	
	public void DamageMonNotify(Player p){
		blockedNotify(p, "You can not hit creatures in creative mode!", "Вы не можете бить существ в творческом режиме!", "Vous ne pouvez pas frapper les creatures en mode creatif!");
	}
	
	public void interactPlNotify(Player p){
		blockedNotify(p, "You can not hit players in creative mode!", "Вы не можете бить игроков в творческом режиме!", "Vous ne pouvez pas frapper les joueurs en mode creatif!");
	}
	
	public void invNotify(Material m, Player p){
		blockedNotify(p, "You can not use the item " + m + " in creative mode!", "Вы не можете использовать предмет " + m + " в творческом режиме!", "Vous ne pouvez pas utiliser l'objet " + m + " en mode creatif!");
	}
	
	/**
	 * Only sends the notice; the game mode change it mentions is not made here.
	 */
	public void InBlockWorld(Player p){
		blockedNotify(p, "Creative mode is not allowed in this world! Your game mode is now survival.", "Творческий режим запрещён в этом мире! Теперь ваш режим игры - выживание.", "Le mode creatif est interdit dans ce monde! Votre mode de jeu est maintenant survie.");
	}
}
