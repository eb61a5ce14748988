/*
 * Runs the faction revolution player command: a faction member who is not the faction's admin can
 * create a revolution, invite players, accept an invite, leave, disband, start it, view info, or
 * reload the plugin. Its state lives in two YAML files in the plugin data folder. data.yml holds
 * per-player InRevolution, LeaderOfRevolution and IDOfRevolution entries, plus Faction, Leader and
 * Players entries under Revolutions.<id>. invitedplayers.yml holds the pending InvitedPlayers list
 * and, under BF.<invited>, the inviter's name. onCommand reloads both files from disk on each
 * call, runs shared gate checks, then picks a branch by the first argument, calling
 * newRevolutionCreate, onInvite or plugin methods.
 */
package pritatra.commands;

import com.massivecraft.factions.FPlayer;
import com.massivecraft.factions.FPlayers;
import com.massivecraft.factions.Faction;
import com.massivecraft.factions.perms.Role;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

import pritatra.main.EconomyManager;
import pritatra.main.FactionRevolutions;

/**
 * One instance serves every call, so the public fields keep their values between commands and
 * between players.
 */
public class FRevolution implements CommandExecutor {
    /**
     * Total faction power of a revolution's members, built up by the start branch; it is a field
     * rather than a local, so it can carry a value from one call into the next.
     */
    public double overallPower;
    public int oneint;
    /**
     * Supplies the data folder for both YAML files, the config messages and settings, and the
     * revolution actions this class delegates to.
     */
    private FactionRevolutions plugin;

    // Stores the inviter under BF.<invited> and adds the invited player to InvitedPlayers
    public void onInvite(Player player, Player p){
        // The inviter is written and saved first, before the list is handled, so the BF entry
        // exists even when the invited name is already listed.
        File invitedData = new File(plugin.getDataFolder() + File.separator + "invitedplayers.yml");
        FileConfiguration invitedConfig = YamlConfiguration.loadConfiguration(invitedData);
        invitedConfig.set("BF." + p.getName(), player.getName());
        try {
            invitedConfig.save(invitedData);
        } catch (IOException e) {
            e.printStackTrace();
        }


        // invitedplayers.yml is loaded again from disk after the save above, so the list is read
        // from a copy that already holds the new BF entry.
        File data = new File(plugin.getDataFolder() +File.separator + "invitedplayers.yml");
        FileConfiguration datafile = YamlConfiguration.loadConfiguration(data);
        List<String> listdebug = datafile.getStringList("InvitedPlayers");
        if (listdebug == null) listdebug = new ArrayList<>();
        // A name that is already in the list causes no second save and no config save or reload;
        // only the BF entry above changes.
        if (!listdebug.contains(p.getName())) {
            listdebug.add(p.getName());
            datafile.set("InvitedPlayers", listdebug);
            try {
                datafile.save(data);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // saveConfig and reloadConfig act on the plugin's own config.yml, not on
            // invitedplayers.yml, which was saved separately just above.
            plugin.saveConfig();
            plugin.reloadConfig();
        }
    }

    /**
     * Registers the player as leader and only member of a fresh revolution for faction f, under
     * the ID held in LastRevolutionID. The caller has already checked that the player is not in a
     * revolution.
     */
    private void newRevolutionCreate(Player p, Faction f){
        plugin.RevolutionIDChange();
        // data.yml is loaded only after RevolutionIDChange and reloadConfig have run, so
        // LastRevolutionID is read as the file holds it at that point; getInt gives 0 if the key
        // is absent.
        plugin.reloadConfig();
        File dataFile = new File(plugin.getDataFolder() + File.separator + "data.yml");
        FileConfiguration datafile = YamlConfiguration.loadConfiguration(dataFile);
        String RevolutionIDString = String.valueOf(datafile.getInt("LastRevolutionID"));
        datafile.set("Players." + p.getName() + ".InRevolution", true);
        datafile.set("Players." + p.getName() + ".LeaderOfRevolution", true);
        // The player's IDOfRevolution is stored as an int, while the Revolutions key uses its
        // string form; for ID 7 the entries go under Revolutions.7.
        datafile.set("Players." + p.getName() + ".IDOfRevolution", datafile.getInt("LastRevolutionID"));
        datafile.set("Revolutions." + RevolutionIDString + ".Faction", f.getTag());
        datafile.set("Revolutions." + RevolutionIDString + ".Leader", p.getName());
        // Setting null first removes any Players entry left under this ID, and the list set next
        // holds just the leader, e.g. Revolutions.7.Players = [leader].
        datafile.set("Revolutions." + RevolutionIDString + ".Players", null);
        List<String> list = new ArrayList<>();
        list.add(p.getName());
        datafile.set("Revolutions." + RevolutionIDString + ".Players", list);
        try {
            datafile.save(dataFile);
        } catch (IOException e) {
            e.printStackTrace();
        }
        plugin.saveConfig();
        plugin.reloadConfig();
        p.sendMessage(plugin.getMessage("Messages.New-Revolution"));
        plugin.getLogger().info(ChatColor.GREEN + "[" + ChatColor.YELLOW + "FactionRevolutions" + ChatColor.GREEN + "] " + ChatColor.DARK_GREEN + "Registered new revolution " + RevolutionIDString + ". Leader: " + p.getName());
    }

    /**
     * Keeps the plugin reference that every file path, message and delegated action below relies
     * on.
     */
    public FRevolution(FactionRevolutions plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // data.yml is read once here, and every branch below reads this same snapshot, even after
        // a plugin call in that branch may have changed the file.
        File data = new File(plugin.getDataFolder() + File.separator + "data.yml");
        FileConfiguration datafile = YamlConfiguration.loadConfiguration(data);
        // Console and other non-player senders are stopped before the cast, since each branch
        // needs a Player and a faction.
        if (!(sender instanceof Player)) {
            sender.sendMessage(plugin.getMessage("Messages.No-Player"));
            return true;
        }

        Player player = (Player) sender;
        // The faction lookup runs before the permission check, so the sender's faction record is
        // fetched even when permission is then refused.
        FPlayer fplayer = FPlayers.getInstance().getByPlayer(player);
        Faction f = fplayer.getFaction();
        Role fplayerRole = fplayer.getRole();

        if (!sender.hasPermission("factionrevolutions.use")) {
            sender.sendMessage(plugin.getMessage("Messages.No-Perms"));
            return true;
        }

        // These gates apply to every subcommand, reload included: a sender needs
        // factionrevolutions.use, a real faction and a role other than ADMIN.
        if (f.isWilderness()) {
            sender.sendMessage(plugin.getMessage("Messages.There-Is-No-Faction"));
            return true;
        }

        if (fplayerRole == Role.ADMIN){
            sender.sendMessage(plugin.getMessage("Messages.Should-Not-Be-A-Leader"));
            return true;
        }



        // With no arguments only the usage lines are sent; every later branch can then read
        // args[0] without an index error.
        if (args.length == 0) {
            List<String> list2 = plugin.getConfig().getStringList("Messages.Command-Usage");
            for (String s1 : list2) {
                sender.sendMessage(plugin.colorize(s1));
            }
            return true;
        }

        // The faction admin's Player is kept for the invite check; it is compared with equals, so
        // a null value never matches an invited player.
        FPlayer leader = f.getFPlayerAdmin();
        Player leaderplayer = leader.getPlayer();

        // The subcommand tests are separate ifs, not else-ifs; since args[0] equals at most one
        // name, only one branch runs, and the names are case-sensitive.
        if (args[0].equals("new")){
            // getBoolean returns false for a missing key, so a player with no entry in data.yml
            // counts as not in a revolution.
            if (!datafile.getBoolean("Players." + player.getName() + ".InRevolution")){
                newRevolutionCreate(player, f);
            } else {
                sender.sendMessage(plugin.getMessage("Messages.Now-In-Revolution"));
            }
        }
        if(args[0].equals("disband")){
           // Only the revolution's leader may disband, and plugin.RevolutionDisband does the
           // removal itself.
           if (datafile.getBoolean("Players." + player.getName() + ".InRevolution")) {
               if (datafile.getBoolean("Players." + player.getName() + ".LeaderOfRevolution")) {
                   plugin.RevolutionDisband(player);
               } else {
                   sender.sendMessage(plugin.getMessage("Messages.Not-A-Leader-Of-Revolution"));
               }
           } else {
               sender.sendMessage(plugin.getMessage("Messages.No-Now-In-Revolution"));
           }
        }
        // Only ordinary members may leave; a leader is refused and must disband instead.
        if (args[0].equals("leave")) {
            if(datafile.getBoolean("Players." + player.getName() + ".InRevolution")) {
                        if (!datafile.getBoolean("Players." + player.getName() + ".LeaderOfRevolution")) {
                            String RevolutionIDStr = String.valueOf(datafile.getInt("Players." + player.getName() + ".IDOfRevolution"));
                            List<String> players = datafile.getStringList("Revolutions." + RevolutionIDStr + ".Players");
                            // The notice goes out before plugin.leave runs, so the leaving player,
                            // still in the list and online, gets it as well; offline names resolve
                            // to null and are skipped.
                            for (String s : players) {
                                Player p = Bukkit.getPlayer(s);
                                if (p != null) {
                                    String msg = plugin.getConfig().getString("Messages.LeaveBC");
                                    p.sendMessage(plugin.colorize(msg.replace("{player}", player.getName())));
                                }
                            }
                            plugin.leave(player);
                            sender.sendMessage(plugin.getMessage("Messages.Leave"));
                            } else {
                                sender.sendMessage(plugin.getMessage("Messages.Should-Not-Be-A-Leader"));
                            }
            } else {
                sender.sendMessage(plugin.getMessage("Messages.No-Now-In-Revolution"));
            }

        }
        // Reload requires factionrevolutions.reload as well as the gates above, and re-runs the
        // plugin's own onDisable and onEnable in place.
        if (args[0].equals("reload")) {
            if (sender.hasPermission("factionrevolutions.reload")) {
                long timeInitStart = System.currentTimeMillis();
                plugin.onDisable();
                plugin.onEnable();
                // The time taken in milliseconds is appended as a bare number, e.g. 42 if the
                // restart took 42 ms.
                long timeReload = System.currentTimeMillis() - timeInitStart;
                sender.sendMessage(ChatColor.GREEN + "[" + ChatColor.YELLOW + "FactionRevolutions" + ChatColor.GREEN + "]" + ChatColor.GRAY + " The plugin has been reloaded! Took " + ChatColor.DARK_GREEN + String.valueOf(timeReload));
            } else {
                sender.sendMessage(plugin.getMessage("Messages.No-Perms"));
            }
        }
        // Only a revolution leader can invite; the checks run in order and the first that fails
        // sends its message and returns: leader status, exactly two arguments, an online target,
        // target not already in a revolution, not the faction admin, not already invited, not the
        // sender.
        if (args[0].equals("invite")) {
            File invitedplayers = new File(plugin.getDataFolder() + File.separator + "invitedplayers.yml");
            FileConfiguration iplayerlist = YamlConfiguration.loadConfiguration(invitedplayers);

            if (!(datafile.getBoolean("Players." + player.getName() + ".InRevolution"))) {
                sender.sendMessage(plugin.getMessage("Messages.No-Now-In-Revolution"));
                return true;
            }

            if (!datafile.getBoolean("Players." + player.getName() + ".LeaderOfRevolution")) {
                sender.sendMessage(plugin.getMessage("Messages.Not-A-Leader-Of-Revolution"));
                return true;
            }
            if (!(args.length == 2)) {
                sender.sendMessage(plugin.getMessage("Messages.Null-Arg-Player"));
                return true;
            }

            // Bukkit.getPlayer finds only online players, so an unknown or offline name is
            // reported as Is-Empty here.
            Player p = Bukkit.getPlayer(args[1]);

            if (p == null) {
                sender.sendMessage(plugin.getMessage("Messages.Is-Empty"));
                return true;
            }

            // The double negation lets the invite go on only when the target's InRevolution reads
            // false.
            if (!(datafile.getBoolean("Players." + p.getName() + ".InRevolution") == false)) {
                sender.sendMessage(plugin.getMessage("Messages.This-Player-Now-In-Revolution"));
                return true;
            }

            if (!p.isOnline()) {
                sender.sendMessage(plugin.getMessage("Messages.No-Online"));
                return true;
            }

            if (p.equals(leaderplayer)) {
                sender.sendMessage(plugin.getMessage("Messages.Leader-Could-Not-Be-Invited"));
                return true;
            }

            // The pending-invite check reads invitedplayers.yml, not data.yml, so it sees invites
            // already recorded by onInvite.
            List<String> listdebug = iplayerlist.getStringList("InvitedPlayers");

            if (listdebug.contains(p.getName())) {
                sender.sendMessage(plugin.getMessage("Messages.Now-In-Invite"));
                return true;
            }
            if (p.equals(player)){
                sender.sendMessage(plugin.getMessage("Messages.Invite-Himself"));
                return true;
            }

            int id = datafile.getInt("Players." + player.getName() + ".IDOfRevolution");
            String idString = String.valueOf(id);

            List<String> revolutionPlayers = datafile.getStringList("Revolutions." + idString + ".Players");

            // The bound is strict: with Max-Players-In-Revolution at 5, a revolution of 4 can
            // still invite, while one of 5 is refused.
            if (revolutionPlayers.size() < plugin.getConfig().getInt("Settings.Max-Players-In-Revolution")){
                if (listdebug == null) listdebug = new ArrayList<>();
                listdebug.add(p.getName());
                datafile.set("InvitedPlayers", listdebug);

            } else {
                sender.sendMessage(plugin.getMessage("Messages.Max-Players-In-Revolution"));
                return true;
            }
            try {
                iplayerlist.save(invitedplayers);
            } catch (IOException e) {
                e.printStackTrace();
            }
            plugin.saveConfig();
            plugin.reloadConfig();
            // Only the invited player's name is written to the log.
            plugin.getLogger().info(p.getName());


            // The plugin's invite handling for the target runs before either side is told about
            // the invite.
            plugin.RInviteRun(p);

            plugin.saveConfig();
            plugin.reloadConfig();

            String str =  plugin.getConfig().getString("Messages.Invite-Sender");
            sender.sendMessage(plugin.colorize(str.replace("{player}", p.getName())));


            List<String> list = plugin.getConfig().getStringList("Messages.Invite-Recipient");
            // The Invite-Duration value is put into {seconds} as the raw config number, with no
            // conversion.
            int ticks = plugin.getConfig().getInt("Settings.Invite-Duration");
            String sec = String.valueOf(ticks);

            for (String s : list) {
                p.sendMessage(plugin.colorize(s.replace("{player}", player.getName()).replace("{seconds}", sec)));
            }

            // Recording the invite comes last, after both messages, and it is what lets the
            // target's accept command succeed.
            onInvite(player, p);
        }
        // Accept joins the revolution of whoever invited the player, found through BF.<player> in
        // invitedplayers.yml; the player must be in the InvitedPlayers list.
        if (args[0].equals("accept")) {
            File invitedFile = new File(plugin.getDataFolder() + File.separator + "invitedplayers.yml");
            FileConfiguration invitedConfig = YamlConfiguration.loadConfiguration(invitedFile);
            List<String> listpl = invitedConfig.getStringList("InvitedPlayers");
            if (listpl.contains(player.getName())) {
                String invitername = invitedConfig.getString("BF." + player.getName());
                // The revolution ID comes from the inviter's current IDOfRevolution entry, and
                // getInt gives 0 when that entry is missing.
                int id = datafile.getInt("Players." + invitername + ".IDOfRevolution");
                String IDString = String.valueOf(id);
                List<String> listplayers = datafile.getStringList("Revolutions." + IDString + "." + "Players");
                if (listplayers == null) listplayers = new ArrayList<>();
                // Capacity is checked again at accept time with >=, the mirror of the invite
                // check: with a maximum of 5 and 5 members already, the accept is refused and the
                // invite stays pending.
                if (listplayers.size() >= plugin.getConfig().getInt("Settings.Max-Players-In-Revolution")) {
                    sender.sendMessage(plugin.getMessage("Messages.Max-Players-In-Revolution"));
                    return true;
                }
                listplayers.add(player.getName());
                // Only the InvitedPlayers entry is removed; the BF.<player> inviter entry stays in
                // invitedplayers.yml.
                List<String> listp = invitedConfig.getStringList("InvitedPlayers");
                listp.remove(player.getName());
                invitedConfig.set("InvitedPlayers", listp);
                datafile.set("Revolutions." + IDString + "." + "Players", listplayers);
                datafile.set("Players." + player.getName() + ".InRevolution", true);
                datafile.set("Players." + player.getName() + ".LeaderOfRevolution", false);
                datafile.set("Players." + player.getName() + ".IDOfRevolution", id);
                // Each file is saved in its own try, so a failed write of invitedplayers.yml does
                // not stop data.yml from being saved.
                try {
                    invitedConfig.save(invitedFile);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    datafile.save(data);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                plugin.saveConfig();
                plugin.reloadConfig();
                sender.sendMessage(plugin.getMessage("Messages.New-Member"));
                // This reads the ID just set in memory above, so it equals id, and the member list
                // it loads already includes the new member.
                int IDLeaderInt = datafile.getInt("Players." + player.getName() + ".IDOfRevolution");
                String RevolutionIDStringOfLeader = String.valueOf(IDLeaderInt);
                List<String> listPlayers = datafile.getStringList("Revolutions." + RevolutionIDStringOfLeader + "." + "Players");
                // Every online member, the new one included, gets the join notice.
                for (String s : listPlayers) {
                    Player players = Bukkit.getPlayer(s);
                    if (players != null) {
                        String str = plugin.getConfig().getString("Messages.New-MemberBC");
                        players.sendMessage(plugin.colorize(str.replace("{player}", player.getName())));
                    }
                }

            } else {
                sender.sendMessage(plugin.getMessage("Messages.Not-Invited"));
            }
        }
        // Start requires the sender to be the revolution's leader. The checks run in nested order:
        // member count, not already started, enough faction players online, the optional power
        // rule, faction admin online, peaceful protection, overall power, then payment; each
        // failure sends its own message.
        if (args[0].equals("start")) {
            if (datafile.getBoolean("Players." + player.getName() + ".InRevolution")){
                if (datafile.getBoolean("Players." + player.getName() + ".LeaderOfRevolution")) {
                    int id = datafile.getInt("Players." + player.getName() + ".IDOfRevolution");
                    String str = String.valueOf(id);
                    List<String> list = datafile.getStringList("Revolutions." + str + ".Players");
                    int count_of_players = list.size();
                    int min = plugin.getConfig().getInt("Settings.Min-Amount-Of-Players-For-Start");
                    int min_in_faction = plugin.getConfig().getInt("Settings.Min-Amount-Of-Players-In-Faction-For-Start");
                    // This counts online players of the faction being revolted against, which is
                    // also the sender's own faction.
                    int fonline = f.getOnlinePlayers().size();
                    FPlayer fleader = f.getFPlayerAdmin();
                    // The minimum is inclusive: with Min-Amount-Of-Players-For-Start at 3, a
                    // revolution of exactly 3 members may start.
                    if(count_of_players >= min) {
                        // A revolution whose BF.<id>.boolean is already true in data.yml is
                        // refused as already starting.
                        if (!datafile.getBoolean("BF." + str + ".boolean")) {
                            if (fonline >= min_in_faction) {
                                    // The power rule applies only when the setting is on; equal
                                    // power is enough, because the comparison is >=.
                                    if (!plugin.getConfig().getBoolean("Settings.RLeader-Power-Need-To-Be-Biggest-Than-FLeader-Power") || fplayer.getPower() >= fleader.getPower()) {
                                        if (fleader.isOnline()) {
                                            List<String> listplayers = datafile.getStringList("Revolutions." + str + ".Players");
                                            // Overall power of the revolution members
                                            overallPower = 0;
                                            for (String s : listplayers) {
                                                // Members are looked up as offline players, so
                                                // offline members' power counts too, e.g. members
                                                // with 10, 12.5 and 7.5 give 30.0.
                                                OfflinePlayer p = Bukkit.getOfflinePlayer(s);
                                                FPlayer fp = FPlayers.getInstance().getByOfflinePlayer(p);
                                                overallPower += fp.getPower();
                                            }
                                            // The peaceful-faction check comes after the sum, so a
                                            // refusal here leaves overallPower holding that total.
                                            if (f.isPeaceful() && plugin.getConfig().getBoolean("Settings.Peaceful-Factions-Have-Protect-Of-Start-Revolution")) {
                                                sender.sendMessage(plugin.getMessage("Messages.This-Faction-Is-Peaceful"));
                                                return true;
                                            }
                                            double minOverallPower = plugin.getConfig().getDouble("Settings.Min-Overall-Power-Of-Revolution");
                                            // Inclusive comparison: 30.0 passes a minimum of 30.0
                                            // but fails one of 30.5.
                                            if (overallPower >= minOverallPower) {
                                                // The start happens only when TakeMoney returns true
                                                // for the configured price; otherwise the sender
                                                // gets the No-Money message with the price in
                                                // {amount}.
                                                if (EconomyManager.TakeMoney(player, plugin.getConfig().getDouble("Settings.Price-For-Start"))) {
                                                    plugin.RRevolutionStart(id, f, player);
                                                    String msg = plugin.getConfig().getString("Messages.Revolution-Start");
                                                    // Colour codes are applied before the placeholders
                                                    // are filled in, and the message goes to the whole
                                                    // server.
                                                    Bukkit.broadcastMessage(plugin.colorize(msg).replace("{player}", player.getName()).replace("{faction}", f.getTag()));
                                                    // These flags mark the revolution ID, and the faction
                                                    // ID under BF.Factions, as started. The check above
                                                    // reads only the revolution-ID flag.
                                                    datafile.set("BF." + str + ".boolean", true);
                                                    datafile.set("BF." + str + ".boolean2", true);
                                                    datafile.set("BF.Factions." + f.getId() + ".boolean", true);
                                                    try {
                                                        datafile.save(data);
                                                    } catch (IOException e) {
                                                        e.printStackTrace();
                                                    }
                                                    plugin.saveConfig();
                                                    plugin.reloadConfig();
                                                    // The plugin's success flag is cleared each time a
                                                    // start goes through.
                                                    plugin.success = false;
                                                    plugin.getLogger().info(ChatColor.GREEN + "[" + ChatColor.YELLOW + "FactionRevolutions" + ChatColor.GREEN + "] " + ChatColor.DARK_GREEN + "Revolution " + str + " starts now! Faction: " + f.getTag() + ". Leader of Revolution: " + player.getName());
                                                    // This return comes before the reset below, so a
                                                    // successful start also leaves overallPower holding
                                                    // the summed total.
                                                    return true;
                                                } else {
                                                    double b = plugin.getConfig().getDouble("Settings.Price-For-Start");
                                                    player.sendMessage(plugin.getMessage("Messages.No-Money").replace("{amount}", String.valueOf(b)));
                                                }
                                                overallPower = 0;

                                            } else {
                                                String replace1 = String.valueOf(overallPower);
                                                String replace2 = String.valueOf(minOverallPower);
                                                // The message shows the summed and required totals
                                                // as plain doubles, e.g. 22.5 and 30.0.
                                                sender.sendMessage(plugin.getMessage("Messages.Not-Enough-Overall-Power").replace("{current-amount}", replace1).replace("{enought-amount}", replace2));
                                                overallPower = 0;
                                            }

                                        } else {
                                            sender.sendMessage(plugin.getMessage("Messages.Leader-Is-Not-Online"));
                                        }
                                    } else {
                                        sender.sendMessage(plugin.getMessage("Messages.Leader-Power-Is-Very-Small"));
                                    }

                            } else {
                                String minInFactionString = String.valueOf(min_in_faction);
                                sender.sendMessage(plugin.colorize(plugin.getConfig().getString("Messages.Not-Enough-Players-In-Faction-Online").replace("{amount}", minInFactionString)));
                            }
                        } else {
                            sender.sendMessage(plugin.getMessage("Messages.NowInStart"));
                        }

                    } else {
                        String minString = String.valueOf(min);
                        sender.sendMessage(plugin.colorize(plugin.getConfig().getString("Messages.Not-Enough-Players-In-Revolution").replace("{amount}", minString)));
                    }

                } else {
                    sender.sendMessage(plugin.getMessage("Messages.Not-A-Leader-Of-Revolution"));
                }

            } else {
                sender.sendMessage(plugin.getMessage("Messages.No-Now-In-Revolution"));
            }
        }
        // Info is open to any revolution member, not just the leader, and sums every member's
        // power the same way the start branch does.
        if (args[0].equals("info")){
            boolean check = datafile.getBoolean("Players." + player.getName() + ".InRevolution");
            if (check){
                double power = 0.0;

                int id = datafile.getInt("Players." + player.getName() + ".IDOfRevolution");
                String str1 = String.valueOf(id);

                List<String> listplayers = datafile.getStringList("Revolutions." + str1 + ".Players");
                for (String s : listplayers) {
                    OfflinePlayer p = Bukkit.getOfflinePlayer(s);
                    FPlayer fp = FPlayers.getInstance().getByOfflinePlayer(p);
                    power += fp.getPower();
                }

                List<String> list22 = plugin.getConfig().getStringList("Messages.Info");

                String prefix = plugin.getConfig().getString("Messages.Info-Format-Prefix");

                String suffix = plugin.getConfig().getString("Messages.Info-Format-Suffix");

                // This rereads the same IDOfRevolution used above, so str and str1 match and the
                // list below is the one already summed.
                int int1 = datafile.getInt("Players." + player.getName() + ".IDOfRevolution");

                String str = String.valueOf(int1);

                List<String> players = datafile.getStringList("Revolutions." + str + ".Players");

                String leadername = datafile.getString("Revolutions." + str + ".Leader");

                for (String s1 : list22) {
                    // Each Info template line gets {id}, {leader} and the power total filled in,
                    // e.g. {power} becomes 30.0.
                    sender.sendMessage(plugin.colorize(s1.replace("{id}", str).replace("{leader}", leadername).replace("{power}", String.valueOf(power))));
                }
                // After the template, each member name is sent on its own line between the
                // coloured prefix and suffix.
                for (String s1 : players) {
                    sender.sendMessage(plugin.colorize(prefix) + plugin.colorize(s1) + plugin.colorize(suffix));
                }
            } else {
                sender.sendMessage(plugin.getMessage("Messages.No-Now-In-Revolution"));
            }

        }
        // Unknown subcommand: show usage
        if (!args[0].equals("start") && !args[0].equals("reload") && !args[0].equals("invite") && !args[0].equals("info") && !args[0].equals("new") && !args[0].equals("disband") && !args[0].equals("leave") && !args[0].equals("accept")) {
            // The zero-argument case already returned earlier, so this test always passes at this
            // point.
            if (args.length != 0) {
                List<String> list2 = plugin.getConfig().getStringList("Messages.Command-Usage");
                for (String s1 : list2) {
                    sender.sendMessage(plugin.colorize(s1));
                }
                return true;
            }
        }

        // Every path returns true, so Bukkit never falls back to the usage text from the command's
        // registration.
        return true;
    }
}
