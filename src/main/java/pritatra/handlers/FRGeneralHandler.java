/*
 * Drives revolutions from server and Factions events, using data.yml in the plugin folder as
 * shared state. Per-player keys under Players.<name> record membership, leadership and revolution
 * id, and BF.Factions.<factionId>.boolean marks a faction in revolution. Each handler reloads the
 * file from disk, so it sees what the others saved. A leader killed by a faction mate fails the
 * revolution, while the leader killing the admin, or the admin quitting, hands over leadership
 * through SuccessRevolution. Leaving or disbanding a faction calls the plugin's disband routine.
 */
package pritatra.handlers;

import com.massivecraft.factions.FPlayer;
import com.massivecraft.factions.FPlayers;
import com.massivecraft.factions.Faction;
import com.massivecraft.factions.event.FPlayerLeaveEvent;
import com.massivecraft.factions.event.FactionDisbandEvent;
import com.massivecraft.factions.perms.Role;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

import pritatra.main.FactionRevolutions;

public class FRGeneralHandler implements Listener {
    /**
     * Owning plugin, used for logging, the data folder, the config and the revolution outcome
     * routines.
     */
    private FactionRevolutions plugin;

    public FRGeneralHandler(FactionRevolutions factionRevolutions) {
        this.plugin = factionRevolutions;        
    }

    /**
     * Swaps the faction's leadership: the current admin drops to recruit and the killer becomes
     * admin. The result is then broadcast with {player} and {faction} filled in, and the faction
     * flag is cleared. data.yml is loaded fresh here, so the copies that callers loaded are not
     * written back by this method.
     */
    private void SuccessRevolution(Faction f, Player killer){
        plugin.getLogger().info("TEST: SuccessRevolutions Event enabled");
        File data = new File(plugin.getDataFolder()+ File.separator + "data.yml");
        FileConfiguration users = YamlConfiguration.loadConfiguration(data);
        FPlayer fkiller = FPlayers.getInstance().getByPlayer(killer);
        FPlayer leader = f.getFPlayerAdmin();
        leader.setRole(Role.RECRUIT);
        fkiller.setRole(Role.ADMIN);
        String message = plugin.getConfig().getString("Messages.Revolution-End-Success");
        String s = f.getId();
        Bukkit.broadcastMessage(plugin.colorize(message).replace("{player}", killer.getName()).replace("{faction}", f.getTag()));
        plugin.getLogger().info(ChatColor.GREEN + "[" + ChatColor.YELLOW + "FactionRevolutions"+ ChatColor.GREEN + "] "+ ChatColor.DARK_GREEN + "The revolution in faction"+ f.getTag() + " ended successfully. New leader of faction: " + killer.getName());
        // Clears the faction's flag in data.yml, which ends friendly fire in it.
        users.set("BF.Factions." + s + ".boolean", false);
        try {
            users.save(data);
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        plugin.saveConfig();
        plugin.reloadConfig();
    }

    /**
     * Runs on quit, but only for an admin of a faction flagged in revolution. Each online member
     * marked as both in a revolution and its leader has their id looked up and takes over if
     * BF.<id>.boolean is set. For example, IDOfRevolution 3 needs BF.3.boolean; a missing id reads
     * as 0 and checks BF.0.boolean.
     */
    @EventHandler
    public void FLeaderLeaveEvent(PlayerQuitEvent e) {
        File data = new File(plugin.getDataFolder()+ File.separator + "data.yml");
        FileConfiguration datafile = YamlConfiguration.loadConfiguration(data);
        Player p = e.getPlayer();
        FPlayer fplayer = FPlayers.getInstance().getByPlayer(p);
        Faction f = fplayer.getFaction();
        boolean InRevolution = datafile.getBoolean("BF.Factions." + f.getId() + ".boolean");
        if(InRevolution && fplayer.getRole().equals(Role.ADMIN)) {
            List<Player> list = f.getOnlinePlayers();
            for(Player player : list){
                String name = player.getName();
                 if(datafile.getBoolean("Players." + name + ".InRevolution") && datafile.getBoolean("Players." + name + ".LeaderOfRevolution")){
                     String id = String.valueOf(datafile.getInt("Players." + name + ".IDOfRevolution"));
                     boolean b = datafile.getBoolean("BF." + id + ".boolean");
                     if(b){
                        SuccessRevolution(f, player);
                     }
                 }
            }
        }
        return;
    }


    /**
     * Seeds a player's keys only on their first join, tracked by name in PlayersDebugList, so a
     * returning player keeps their revolution state instead of being reset to false, false and -1.
     */
    @EventHandler
    public void join(PlayerJoinEvent e){
        File data = new File(plugin.getDataFolder()+ File.separator + "data.yml");
        FileConfiguration datafile = YamlConfiguration.loadConfiguration(data);
        Player p = e.getPlayer();
        List<String> listdebug = datafile.getStringList("PlayersDebugList");
        if(listdebug == null){
            listdebug = new ArrayList<>();
        }
        if(!listdebug.contains(p.getName())){
            listdebug.add(p.getName());
            datafile.set("PlayersDebugList", listdebug);
            datafile.set("Players." + p.getName() + ".InRevolution", false);
            datafile.set("Players." + p.getName() + ".LeaderOfRevolution", false);
            datafile.set("Players." + p.getName() + ".IDOfRevolution", -1);
            try {
                datafile.save(data);
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            plugin.saveConfig();
            plugin.reloadConfig();
        }
    }
	
	/**
	 * A member leaving their faction while marked as a revolution leader has that revolution
	 * disbanded, with the player resolved by name into the OfflinePlayer that RevolutionDisband
	 * takes.
	 */
	@EventHandler()
	public void leave(FPlayerLeaveEvent e){
		File data = new File(plugin.getDataFolder()+ File.separator + "data.yml");
		FileConfiguration datafile = YamlConfiguration.loadConfiguration(data);
		OfflinePlayer p = Bukkit.getOfflinePlayer(e.getfPlayer().getName());
		if(datafile.getBoolean("Players." + p.getName() + ".InRevolution") && datafile.getBoolean("Players." + p.getName() + ".LeaderOfRevolution")){
			plugin.RevolutionDisband(p);
		}
	}
	
	/**
	 * getKiller is null when no player made the kill, so the instanceof test also filters out that
	 * case.
	 */
	@EventHandler()
	public void death(PlayerDeathEvent e){
		plugin.getLogger().info("TEST: PlayerDeathEvent");
		if((e.getEntity().getKiller() instanceof Player) && (e.getEntity() instanceof Player)){
            plugin.getLogger().info("TEST: PlayerDeathEvent entity : killer " + e.getEntity().getName() + " : " + e.getEntity().getKiller());
			plugin.getLogger().info("TEST: ins of player");
			File data = new File(plugin.getDataFolder() + File.separator + "data.yml");
	        FileConfiguration users = YamlConfiguration.loadConfiguration(data);
	        Player p = e.getEntity();
	        Player killer = p.getKiller();
	        FPlayer fplayer = FPlayers.getInstance().getByPlayer(p);
	        FPlayer fkiller = FPlayers.getInstance().getByPlayer(killer);
	        Faction victimFaction = fplayer.getFaction();
	        Faction killerFaction = fkiller.getFaction();
	        String s = victimFaction.getId();
            plugin.getLogger().info("TEST: id faction " + s);
            plugin.getLogger().info("TEST: bool faction in conf " + plugin.getConfig().getBoolean("BF." + s + ".boolean"));
	        // A revolution leader killed by anyone in their own faction fails the revolution under
	        // the id stored for the victim.
	        int victimRevolutionId = users.getInt("Players."+ p.getName() + ".IDOfRevolution");
	        if(users.getBoolean("Players." + p.getName() + ".LeaderOfRevolution") && victimFaction.equals(killerFaction)){plugin.RevolutionNotSuccess(victimFaction, victimRevolutionId);}
            plugin.getLogger().info("TEST: fplayer and faction | killer fp + f" + fplayer.getName() + victimFaction.getTag() + "  | killer " + fkiller.getName() + fkiller.getFaction().getTag());
	        boolean killerInRevolution = users.getBoolean("Players." + killer.getName() + ".InRevolution");
	        boolean killerLeadsRevolution = users.getBoolean("Players." + killer.getName() + ".LeaderOfRevolution");
	        boolean factionInRevolution = users.getBoolean("BF.Factions." + s + ".boolean");
	        boolean sameFaction = victimFaction.equals(killerFaction);
	        boolean victimIsAdmin = fplayer.getRole() == Role.ADMIN;
	        if(killerInRevolution){plugin.getLogger().info("TEST: b1 true");}
	        if(killerLeadsRevolution){plugin.getLogger().info("TEST: b2 true");}
	        if(factionInRevolution){plugin.getLogger().info("TEST: b3 true");}
	        if(sameFaction){plugin.getLogger().info("TEST: b4 true");}
	        // Success needs the killer to be in a revolution and to lead it, the victim's faction
	        // to be flagged in data.yml, both players to share a faction, and the victim to be its
	        // admin. The revolution is disbanded before SuccessRevolution swaps the roles.
	        if(victimFaction.equals(killerFaction) && killerInRevolution && killerLeadsRevolution && factionInRevolution && sameFaction && victimIsAdmin){
	            plugin.getLogger().info("TEST: TEST EVENT 1! BOOLEAN IS TRUE!");
	            plugin.RevolutionDisband(killer);
	            SuccessRevolution(victimFaction, killer);
	        }
		}
	}
	
	/**
	 * data.yml is reloaded for each member, so each check reads the file as it stands then,
	 * including anything saved during earlier iterations.
	 */
	@EventHandler()
	public void disband(FactionDisbandEvent e){
		Faction f = e.getFaction();
		for(FPlayer fp : f.getFPlayers()){
            OfflinePlayer p = Bukkit.getOfflinePlayer(fp.getName());
            File data = new File(plugin.getDataFolder()+ File.separator + "data.yml");
	        FileConfiguration users = YamlConfiguration.loadConfiguration(data);
	        if(users.getBoolean("Players." + p.getName() + ".InRevolution")){
	        	plugin.RevolutionDisband(p);
	        }
		}
	}
}
