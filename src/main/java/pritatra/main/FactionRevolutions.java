/*
 * Runs the FactionRevolutions plugin: it keeps revolutions, their member lists and friendly-fire
 * flags in data.yml, pending invites in invitedplayers.yml, and messages and settings in
 * config.yml. Each method that changes state reloads its YAML file from disk, edits keys, saves
 * it, then saves and reloads config.yml. RRevolutionStart sets the flags and schedules a later
 * check that calls RevolutionNotSuccess and then RevolutionDisband unless the starter is still
 * faction admin and the flag is still set. onEnable creates missing files, replaces an outdated
 * config, registers the command and two listeners, then initialises EconomyManager.
 */
package pritatra.main;

import com.massivecraft.factions.FPlayer;
import com.massivecraft.factions.FPlayers;
import com.massivecraft.factions.Faction;
import com.massivecraft.factions.FactionsPlugin;
import com.massivecraft.factions.perms.Role;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

import pritatra.commands.FRevolution;
import pritatra.handlers.FRGeneralHandler;
import pritatra.handlers.PvPHandler;

public class FactionRevolutions extends JavaPlugin{

	public boolean success;

	/**
	 * A missing BF.Factions.<faction id>.boolean key reads as false.
	 */
	public boolean FriendlyFireIsOn(Faction f) {
		// Reloads data.yml so that a flag saved by RRevolutionStart or RevolutionNotSuccess since
		// the last read is seen.
		datafile = YamlConfiguration.loadConfiguration(data);
		if (datafile.getBoolean("BF.Factions." + f.getId()+".boolean") == true) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Set by setupEconomy and kept apart from the provider held by EconomyManager.
	 */
	public static Economy economy = null;
	public ArrayList<String> BF;

	public boolean setupEconomy() {
		RegisteredServiceProvider<Economy> economyProvider = getServer().getServicesManager()
				.getRegistration(Economy.class);
		if (economyProvider != null) {
			economy = economyProvider.getProvider();
			// True only when the registration yielded a non-null provider; no registration returns
			// false.
			return (economy != null);
		}
		return false;
	}

	public String getMessage(String path) {
		return colorize(getConfig().getString(path));
	}
	public String colorize(String s) {
		return ChatColor.translateAlternateColorCodes('&', s);
	}

	/**
	 * Built with the plugin object, before onEnable creates data.yml; every method below loads it
	 * again from data.yml before it reads or writes it.
	 */
	File data = new File(getDataFolder() + File.separator+"data.yml");
	FileConfiguration datafile = YamlConfiguration.loadConfiguration(data);


	/**
	 * Removes the player's name from the member list of their revolution and clears their flags,
	 * resetting IDOfRevolution to 0, while RevolutionDisband resets it to -1.
	 */
	public void leave(Player p) {
		datafile = YamlConfiguration.loadConfiguration(data);

		// getInt gives 0 for a missing key, so a player with no entry reads the list at
		// Revolutions.0.Players.
		String RevolutionIDStr=String.valueOf(datafile.getInt("Players." + p.getName()+".IDOfRevolution"));

		List<String> list = datafile.getStringList("Revolutions." + RevolutionIDStr + ".Players");
		list.remove(p.getName());

		datafile.set("Revolutions." + RevolutionIDStr + ".Players", list);
		datafile.set("Players." + p.getName() + ".InRevolution", false);
		datafile.set("Players." + p.getName() + ".LeaderOfRevolution", false);
		datafile.set("Players." + p.getName() + ".IDOfRevolution", 0);


		try {
			datafile.save(data);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// data.yml is already written above; these two calls write the in-memory config to
		// config.yml and read it back.
		saveConfig();
		reloadConfig();
	}

	/**
	 * Finds the revolution through p's IDOfRevolution entry, messages each online member, resets
	 * every listed member's flags with ID -1, then deletes the whole Revolutions.<id> section and
	 * saves.
	 */
	public void RevolutionDisband(OfflinePlayer p) {
		datafile = YamlConfiguration.loadConfiguration(data);
		int integer=datafile.getInt("Players." + p.getName()+".IDOfRevolution");
		String RevolutionIDStr=String.valueOf(integer);

		//removes all players from the revolution
		List<String> listPlayers=datafile.getStringList("Revolutions."+RevolutionIDStr+".Players");
		String str=getConfig().getString("Messages.Disband");
		for(String s:listPlayers){
			// An offline member gets a null here and receives no message, but their flags are
			// still reset below.
			Player plr=Bukkit.getPlayer(s);
			if (plr != null) {
				plr.sendMessage(colorize(str));
			}
			datafile.set("Players." + s+".InRevolution", false);
			datafile.set("Players." + s+".LeaderOfRevolution", false);
			datafile.set("Players." + s+".IDOfRevolution", -1);

		}
		// Setting a path to null removes that section together with its Players list.
		datafile.set("Revolutions."+RevolutionIDStr, null);

		try {
			datafile.save(data);
		} catch (IOException e) {
			e.printStackTrace();
		}
		saveConfig();
		reloadConfig();
		getLogger().info(ChatColor.GREEN+"["+ChatColor.YELLOW+"FactionRevolutions"+ChatColor.GREEN+"] "+ChatColor.DARK_GREEN+"Revolution "+RevolutionIDStr+" was dissolved. The leader was: "+p.getName());
	}

	/**
	 * Schedules a task that, after Settings.Invite-Duration seconds, drops p from InvitedPlayers
	 * in invitedplayers.yml and clears BF.<name> in that file; the expiry message goes out only if
	 * the name was still listed when the task ran.
	 */
	public void RInviteRun(Player p){
		Runnable r = new Runnable() {
			@Override
			public void run() {
				File invitedplayers = new File(getDataFolder() + File.separator+"invitedplayers.yml");
				// This local shadows the datafile field, so the field and data.yml are untouched
				// by the task.
				FileConfiguration datafile = YamlConfiguration.loadConfiguration(invitedplayers);
				List<String> list = datafile.getStringList("InvitedPlayers");
				if (list == null) {
					list = new ArrayList<String>();
				}
				boolean wasInvited = list.remove(p.getName());
				datafile.set("InvitedPlayers", list);

				datafile.set("BF."+p.getName(), null);

				String str=getConfig().getString("Messages.Invite-Not-Valid");
				getLogger().info("test");

				try {
					datafile.save(invitedplayers);
				} catch (IOException e) {
					e.printStackTrace();
				}
				saveConfig();
				reloadConfig();
				if(wasInvited){
					p.sendMessage(colorize(str));
				}
			}
		};
		// 20 ticks per second, so an Invite-Duration of 60 becomes 1200 ticks.
		int intticks=getConfig().getInt("Settings.Invite-Duration")*20;
		getLogger().info(String.valueOf(intticks));
		Bukkit.getScheduler().runTaskLater(this,r,intticks);
	}

    /**
     * Returns null when no plugin named Factions is loaded or it is not a FactionsPlugin.
     */
    public static FactionsPlugin getFactions() {
        Plugin factions = Bukkit.getServer().getPluginManager().getPlugin("Factions");
        if (factions instanceof FactionsPlugin) {
            return (FactionsPlugin)factions;
        }
        return null;
    }

	/**
	 * s is the revolution ID; it and the faction each get a flag in data.yml before the
	 * end-of-revolution check is scheduled.
	 */
	public void RRevolutionStart(int s, Faction f,Player p) {
		datafile = YamlConfiguration.loadConfiguration(data);
		datafile.set("BF."+String.valueOf(s)+".boolean", true);
		datafile.set("BF.Factions."+f.getId()+".boolean", true);
		try {
			datafile.save(data);
		} catch (IOException e) {
			e.printStackTrace();
		}
		saveConfig();
		reloadConfig();


		Runnable r = new Runnable() {
			@Override
			public void run() {

				FPlayer fp = FPlayers.getInstance().getByPlayer(p);
				// Reloaded at run time because other methods may have saved data.yml since the
				// start.
				datafile = YamlConfiguration.loadConfiguration(data);
				// A starter who is no longer faction ADMIN makes the revolution fail whatever the
				// flag says; an ADMIN with the flag still true leaves everything as it is.
				if(fp.getRole()==Role.ADMIN) {

					if (datafile.getBoolean("BF." + String.valueOf(s) + ".boolean")) {
					} else {
						RevolutionNotSuccess(f, s);
						RevolutionDisband(p);
					}

				}else {
					RevolutionNotSuccess(f, s);
					RevolutionDisband(p);

				}

			}
		};

		// Minutes times 60 times 20 ticks, so a duration of 10 becomes 12000 ticks.
		int intticks=getConfig().getInt("Settings.Duration-Of-Revolution")*20*60;
		Bukkit.getScheduler().runTaskLater(this,r,intticks);

	}

	/**
	 * Clears the flags. The broadcast goes out only while BF.<s>.boolean2 is set in data.yml, so
	 * once.
	 */
	public void RevolutionNotSuccess(Faction f, int s) {

		String str=String.valueOf(s);
		datafile = YamlConfiguration.loadConfiguration(data);
		// Read before it is cleared, so the broadcast below depends on the value saved before this
		// call.
		boolean announce = datafile.getBoolean("BF."+str+".boolean2");
		datafile.set("BF."+str+".boolean2", false);
		datafile.set("BF."+str+".boolean", false);
		datafile.set("BF.Factions."+f.getId()+".boolean", false);
		try {
			datafile.save(data);
		} catch (IOException e) {
			e.printStackTrace();
		}
		saveConfig();
		reloadConfig();
		String message=getConfig().getString("Messages.Revolution-End-No-Success");

		if(announce==true) {
			// {faction} in the configured message is replaced by the faction's tag.
			Bukkit.broadcastMessage(colorize(message).replace("{faction}",f.getTag()));
			getLogger().info(ChatColor.GREEN+"["+ChatColor.YELLOW+"FactionRevolutions"+ChatColor.GREEN+"] "+ChatColor.DARK_GREEN+"The revolution "+str+" ended unsuccessfully.");
		}

	}

	/**
	 * Read from config.yml when the plugin object is built, in seconds and not turned into ticks.
	 */
	public int intticks1=getConfig().getInt("Settings.Invite-Duration");

	/**
	 * Works on a fresh load of data.yml, as the other methods do. The RevolutionID field keeps the
	 * LastRevolutionID read when the plugin object was built.
	 */
	public void RevolutionIDChange() {
		// A local File with the same path as the data field, loaded into its own configuration
		// object.
		File data = new File(getDataFolder() + File.separator + "data.yml");
		FileConfiguration rev = YamlConfiguration.loadConfiguration(data);
		int RevolutionID = rev.getInt("LastRevolutionID");
		// LastRevolutionID 4 becomes 5; a missing key reads as 0 and becomes 1.
		RevolutionID++;
		rev.set("LastRevolutionID", RevolutionID);
		try {
			rev.save(data);
		} catch (IOException e) {
			e.printStackTrace();
		}
		saveConfig();
		reloadConfig();
	}
	public static FactionRevolutions getInstance() {return instance;}

	File old_config = new File(getDataFolder() + File.separator+"old_config.yml");

	public int RevolutionID = datafile.getInt("LastRevolutionID");
	private static FactionRevolutions instance;
	public void onEnable() {
		Plugin plugin = getFactions();

		// Drops every listener that the Factions plugin registered for these two damage events, so
		// only other listeners, such as the PvPHandler registered below, receive them.
		EntityDamageEvent.getHandlerList().unregister(plugin);
		EntityDamageByEntityEvent.getHandlerList().unregister(plugin);

		// getInstance returns null until this assignment runs.
		instance = this;
		File config = new File(getDataFolder() + File.separator+"config.yml");
		// Defaults are copied and written only when config.yml does not exist yet.
		if(config.exists() == false ){
			getLogger().info(ChatColor.GREEN+"["+ChatColor.YELLOW+"FactionRevolutions"+ChatColor.GREEN+"]"+ChatColor.DARK_GREEN+" Creating new config file...");
			getConfig().options().copyDefaults(true);

			saveDefaultConfig();
		}
		File data = new File(getDataFolder() + File.separator+"data.yml");
		File invitedplayers = new File(getDataFolder() + File.separator+"invitedplayers.yml");
		File old_config = new File(getDataFolder() + File.separator+"old_config.yml");

		if(data.exists() == false){
			getLogger().info(ChatColor.GREEN+"["+ChatColor.YELLOW+"FactionRevolutions"+ChatColor.GREEN+"]"+ChatColor.DARK_GREEN+" Creating new data file...");

			try {
				data.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
			saveDefaultConfig();

		}
		if(invitedplayers.exists() == false){
			try {
				invitedplayers.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
			saveDefaultConfig();
		}
		// A Config-Vesion below 0 counts as outdated; a missing key reads as 0 and does not
		// trigger this. The old file is renamed to old_config.yml and defaults are written in its
		// place.
		if(getConfig().getInt("Config-Vesion")<0) {
			config.renameTo(old_config);
			saveConfig();
			getLogger().info(ChatColor.GREEN+"["+ChatColor.YELLOW+"FactionRevolutions"+ChatColor.GREEN+"]"+ChatColor.RED+" Your config file is outdated!"+ChatColor.DARK_GREEN+" Creating new config file...");

			config.delete();
			getConfig().options().copyDefaults(true);
			saveDefaultConfig();
			reloadConfig();
		}


		getCommand("revolution").setExecutor(new FRevolution(this));
		Bukkit.getPluginManager().registerEvents(new FRGeneralHandler(this), this);
		Bukkit.getPluginManager().registerEvents(new PvPHandler(this), this);

		getLogger().info(ChatColor.GREEN+"["+ChatColor.YELLOW+"FactionRevolutions"+ChatColor.GREEN+"] "+ChatColor.DARK_GREEN+"Add-on by Maplewood");

		getLogger().info(ChatColor.GREEN+"["+ChatColor.YELLOW+"FactionRevolutions"+ChatColor.GREEN+"] "+ChatColor.DARK_GREEN+ "FactionRevolutions is enabled. Version: " + ChatColor.YELLOW + getDescription().getVersion());

		// Runs after the listeners are registered, so a TakeMoney call before this point finds no
		// economy and charges nothing.
		EconomyManager.init();
	}

	public void onDisable() {
		getLogger().info(ChatColor.RED + "FactionRevolutions Add-on by Maplewood");
		getLogger().info(ChatColor.RED + "FactionRevolutions is disabled");
	}
}
