/*
 * Plays each job of the plug-in end to end through the console and checks both the lines it prints
 * and the YAML files it leaves in the plug-in folder. Each test builds a fresh Play in its own
 * temporary folder, usually starting from one of Play's scripted states (FACTION, REVOLUTION,
 * STARTED). It then runs further console lines and asserts on what those lines printed with has
 * and hasNot. Stored state is checked by re-reading data.yml or invitedplayers.yml from disk after
 * the commands, so the assertions see what was saved.
 */
package pritatra;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static pritatra.Play.FACTION;
import static pritatra.Play.REVOLUTION;
import static pritatra.Play.STARTED;
import static pritatra.Play.has;
import static pritatra.Play.hasNot;

import com.massivecraft.factions.FPlayers;
import com.massivecraft.factions.perms.Role;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.bukkit.configuration.file.FileConfiguration;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** One test for each job of the plug-in, played through the stand-in console. */
class JobsTest {
    /**
     * JUnit gives each test method a new empty folder, so files written by one test never reach
     * another.
     */
    @TempDir
    File dir;

    /**
     * Reads the role through the Factions player registry, so it shows the setRole calls the
     * plug-in makes when a revolution succeeds.
     */
    private static Role role(String name) { return FPlayers.getInstance().getByName(name).getRole(); }

    @Test
    void enableWritesFilesRegistersAndDisableLogs() throws Exception {
        Play p = new Play(dir);
        // The doubled prefix is expected: one from the plug-in's logger and one inside the logged
        // text.
        has(p.out, "[FactionRevolutions] [FactionRevolutions] FactionRevolutions is enabled. Version: 1.0");
        // Enabling alone must create all three files the plug-in keeps, before any player joins.
        for (String name : List.of("config.yml", "data.yml", "invitedplayers.yml")) {
            assertTrue(new File(dir, "plugins/FactionRevolutions/" + name).exists(), name);
        }
        // A line with no player name is run by the console itself, which is not a player and is
        // refused.
        has(p.run("/revolution new"), "[console] Only a player can do this.");
        // Disabling goes through the server's plugin manager, so the plug-in's own disable path
        // logs the line checked next.
        p.console.server.getPluginManager().disablePlugins();
        has(p.out, "[FactionRevolutions] FactionRevolutions is disabled");

        // An outdated config version, -1 here, must make the next start keep the old file as
        // old_config.yml and write a fresh config.yml at version 1.
        Files.writeString(new File(dir, "plugins/FactionRevolutions/config.yml").toPath(), "Config-Vesion: -1\n");
        p = new Play(dir);
        assertEquals(-1, p.file("old_config.yml").getInt("Config-Vesion"));
        assertEquals(1, p.file("config.yml").getInt("Config-Vesion"));
    }

    @Test
    void usageAndTheChecksBeforeEverySubcommand() throws Exception {
        // Dave joins the server but no faction, for the not-in-a-faction refusal; Alice is the
        // Rebels admin, as the first name after the faction tag.
        Play p = new Play(dir, FACTION, "join Dave");
        // A bare /revolution and an unknown subcommand both print the usage list; each check looks
        // for one line of it.
        has(p.run("Bob /revolution"), "[Bob] /revolution new - make a new revolution");
        has(p.run("Bob /revolution dance"), "[Bob] /revolution info - about your revolution");
        has(p.run("Dave /revolution new"), "[Dave] You are not in a faction.");
        has(p.run("Alice /revolution new"), "[Alice] The leader of a faction or a revolution cannot do this.");
        // Turning off factionrevolutions.use makes even a valid subcommand fail the permission
        // check.
        has(p.run("perm Bob factionrevolutions.use false", "Bob /revolution new"), "[Bob] You do not have permission.");
    }

    @Test
    void newRevolutionUnderTheNextId() throws Exception {
        // Revolution ids count up from 1: Bob's gets 1, Carol's gets 2, and LastRevolutionID keeps
        // the highest handed out.
        Play p = new Play(dir, FACTION, "Bob /revolution new");
        has(p.out, "[Bob] You made a new revolution.");
        has(p.run("Carol /revolution new"), "[Carol] You made a new revolution.");
        has(p.run("Bob /revolution new"), "[Bob] You are already in a revolution.");
        FileConfiguration data = p.file("data.yml");
        assertEquals(2, data.getInt("LastRevolutionID"));
        // A new revolution's member list starts with its leader only, and the leader gets
        // LeaderOfRevolution true.
        assertEquals(List.of("Carol"), data.getStringList("Revolutions.2.Players"));
        assertEquals("Bob", data.getString("Revolutions.1.Leader"));
        assertTrue(data.getBoolean("Players.Bob.LeaderOfRevolution"));
    }

    @Test
    void inviteIsSentKeptAndExpires() throws Exception {
        Play p = new Play(dir, FACTION, "Bob /revolution new");
        // An invite is told to both players and stored in invitedplayers.yml: the invited name
        // under InvitedPlayers and, under BF, the name of who invited them.
        has(p.run("Bob /revolution invite Carol"), "[Bob] You invited Carol.",
                "[Carol] Bob invites you to a revolution.", "[Carol] Type /revolution accept within 30 seconds.");
        assertEquals(List.of("Carol"), p.file("invitedplayers.yml").getStringList("InvitedPlayers"));
        assertEquals("Bob", p.file("invitedplayers.yml").getString("BF.Carol"));
        // Expiry is 600 ticks, 30 seconds at 20 ticks a second: no notice after 599 ticks, the
        // notice on the next one, and the name is then gone from InvitedPlayers.
        hasNot(p.run("tick 599"), "[Carol] Your revolution invite has expired.");
        has(p.run("tick 1"), "[Carol] Your revolution invite has expired.");
        assertEquals(List.of(), p.file("invitedplayers.yml").getStringList("InvitedPlayers"));
        // Once expired, accept finds no invite.
        has(p.run("Carol /revolution accept"), "[Carol] You have no invite.");
    }

    @Test
    void acceptJoinsTheInvitersRevolution() throws Exception {
        Play p = new Play(dir, FACTION, "Bob /revolution new", "Bob /revolution invite Carol");
        // Accepting adds Carol to revolution 1 after Bob, sets her IDOfRevolution to 1, and
        // announces the join to every member, Carol included.
        has(p.run("Carol /revolution accept"), "[Carol] You joined the revolution.",
                "[Bob] Carol joined the revolution.", "[Carol] Carol joined the revolution.");
        assertEquals(List.of("Bob", "Carol"), p.file("data.yml").getStringList("Revolutions.1.Players"));
        assertEquals(1, p.file("data.yml").getInt("Players.Carol.IDOfRevolution"));
        // Accepting must also cancel the pending expiry, so no expiry notice comes a full 600
        // ticks later.
        hasNot(p.run("tick 600"), "[Carol] Your revolution invite has expired.");
    }

    @Test
    void memberLeavesAndLeaderIsRefused() throws Exception {
        // REVOLUTION leaves Bob leading revolution 1 with Carol as its only other member.
        Play p = new Play(dir, REVOLUTION);
        // A leaving member is told to the leader and the leaver; she is taken off the member list
        // and her InRevolution flag cleared, while the revolution itself and LastRevolutionID
        // stay.
        has(p.run("Carol /revolution leave"), "[Bob] Carol left the revolution.", "[Carol] You left the revolution.");
        FileConfiguration data = p.file("data.yml");
        assertEquals(List.of("Bob"), data.getStringList("Revolutions.1.Players"));
        assertFalse(data.getBoolean("Players.Carol.InRevolution"));
        assertEquals(1, data.getInt("LastRevolutionID"));
        assertTrue(data.getBoolean("Players.Bob.LeaderOfRevolution"));
        // The leader is refused the same subcommand with the shared faction-or-revolution leader
        // refusal.
        has(p.run("Bob /revolution leave"), "[Bob] The leader of a faction or a revolution cannot do this.");
    }

    @Test
    void leaderDisbandsAndOtherRevolutionsStay() throws Exception {
        // Dave's revolution 2 in the Others faction shows that disbanding one revolution leaves
        // another untouched.
        Play p = new Play(dir, REVOLUTION, "join Dave", "join Erin", "faction Others Erin Dave", "Dave /revolution new");
        // Only the leader may disband; Carol as a member is refused.
        has(p.run("Carol /revolution disband"), "[Carol] You are not the leader of your revolution.");
        // Disbanding tells every member, removes the whole Revolutions.1 section, and resets each
        // member's entries, IDOfRevolution back to -1 as at first join.
        has(p.run("Bob /revolution disband"), "[Bob] Your revolution was disbanded.", "[Carol] Your revolution was disbanded.");
        FileConfiguration data = p.file("data.yml");
        assertNull(data.get("Revolutions.1"));
        assertEquals(List.of("Dave"), data.getStringList("Revolutions.2.Players"));
        assertEquals(-1, data.getInt("Players.Carol.IDOfRevolution"));
        assertFalse(data.getBoolean("Players.Bob.InRevolution"));
    }

    @Test
    void startBroadcastsChargesAndTurnsFriendlyFireOn() throws Exception {
        // Dave and Erin form a second faction, Others, to show that starting the Rebels revolution
        // opens friendly fire only inside Rebels.
        Play p = new Play(dir, "join Dave\njoin Erin\nfaction Others Dave Erin", REVOLUTION, "money Bob 1000");
        // Before the start, a hit between two Rebels members is cancelled.
        has(p.run("hit Bob Carol"), "hit cancelled");
        has(p.run("Bob /revolution start"), "[broadcast] Bob started a revolution in Rebels!");
        // Starting costs 100, so 1000 - 100 = 900 is left.
        assertEquals(900, p.console.economy.getBalance(p.console.server.player("Bob")));
        // After the start Bob may hit Carol in his own faction, while a hit inside Others is still
        // cancelled.
        has(p.run("hit Bob Carol", "hit Dave Erin"), "hit allowed", "hit cancelled");
        has(p.run("Bob /revolution start"), "[Bob] Your revolution has already started.");
    }

    @Test
    void infoListsIdLeaderPowerAndMembers() throws Exception {
        Play p = new Play(dir, REVOLUTION);
        // Power is summed over the members: Bob's 10 plus Carol's 10, the default power each
        // starts with, gives 20.0.
        has(p.run("Carol /revolution info"), "[Carol] Revolution 1", "[Carol] Leader: Bob", "[Carol] Power: 20.0",
                "[Carol] - Bob", "[Carol] - Carol");
        has(p.run("join Dave", "faction Others Erin Dave", "Dave /revolution info"), "[Dave] You are not in a revolution.");
        // After Bob quits, his power and his line stay in the info, so offline members still
        // count.
        has(p.run("quit Bob", "Carol /revolution info"), "[Carol] Power: 20.0", "[Carol] - Bob");
    }

    @Test
    void reloadNeedsTheReloadPermission() throws Exception {
        Play p = new Play(dir, FACTION, "perm Bob factionrevolutions.reload true");
        // The reply ends with the time the reload took, so only the start of the line is matched;
        // the reload also disables the plug-in on the way, as the next check shows.
        assertTrue(p.run("Bob /revolution reload").stream().anyMatch(l -> l.startsWith("[Bob] [FactionRevolutions] The plugin has been reloaded! Took ")));
        has(p.out, "[FactionRevolutions] FactionRevolutions is disabled");
        has(p.run("Carol /revolution reload"), "[Carol] You do not have permission.");
    }

    @Test
    void revolutionFailsWhenItsTimeEnds() throws Exception {
        Play p = new Play(dir, STARTED);
        // A started revolution fails after 12000 ticks, ten minutes at 20 ticks a second: nothing
        // after 11999, the failure broadcast on the next tick.
        hasNot(p.run("tick 11999"), "[broadcast] The revolution in Rebels has failed.");
        has(p.run("tick 1"), "[broadcast] The revolution in Rebels has failed.", "[Carol] Your revolution was disbanded.");
        // Failure drops the revolution's data and closes friendly fire in Rebels again.
        assertNull(p.file("data.yml").get("Revolutions.1"));
        has(p.run("hit Bob Carol"), "hit cancelled");
    }

    @Test
    void leaderKillingTheAdminTakesTheFaction() throws Exception {
        // kill names the victim first and the killer second; Bob first kills Dave of another
        // faction, which neither ends nor wins the revolution because victim and killer are in
        // different factions.
        Play p = new Play(dir, STARTED, "join Dave", "faction Others Dave", "kill Dave Bob");
        // Bob killing the admin Alice meets every success condition in the death handler, so the
        // win is broadcast and logged.
        has(p.run("kill Alice Bob"), "[broadcast] Bob won the revolution and now leads Rebels!",
                "[FactionRevolutions] [FactionRevolutions] The revolution in factionRebels ended successfully. New leader of faction: Bob");
        assertEquals(Role.ADMIN, role("Bob"));
        // The outgoing admin drops to recruit.
        assertEquals(Role.RECRUIT, role("Alice"));
        // After a win the fail timer must not fire, so no failure broadcast comes after the full
        // 12000 ticks.
        hasNot(p.run("tick 12000"), "[broadcast] The revolution in Rebels has failed.");
        // The success clears the faction's flag, so friendly fire inside Rebels is closed again.
        has(p.run("hit Alice Carol"), "hit cancelled");
    }

    @Test
    void adminQuittingHandsTheFactionToTheLeader() throws Exception {
        Play p = new Play(dir, STARTED);
        // The admin quitting while the revolution runs hands Rebels to Bob, the online member who
        // leads an active revolution in it.
        has(p.run("quit Alice"), "[broadcast] Bob won the revolution and now leads Rebels!");
        assertEquals(Role.ADMIN, role("Bob"));
    }

    @Test
    void firstJoinWritesDefaults() throws Exception {
        // A join into an empty folder writes Alice's default entries and lists her name in
        // PlayersDebugList.
        Play p = new Play(dir, "join Alice");
        FileConfiguration data = p.file("data.yml");
        assertEquals(List.of("Alice"), data.getStringList("PlayersDebugList"));
        assertFalse(data.getBoolean("Players.Alice.InRevolution"));
        assertEquals(-1, data.getInt("Players.Alice.IDOfRevolution"));
    }

    @Test
    void leaderLeavingHisFactionDisbandsHisRevolution() throws Exception {
        // Bob is offline when he leaves his faction, so the leave handler must work from his
        // stored name rather than an online player.
        Play p = new Play(dir, REVOLUTION, "quit Bob");
        // Carol, still online, receives the disband notice.
        has(p.run("fleave Bob"), "[Carol] Your revolution was disbanded.");
        assertNull(p.file("data.yml").get("Revolutions.1"));
    }

    @Test
    void factionDisbandDisbandsItsRevolutions() throws Exception {
        Play p = new Play(dir, REVOLUTION, "quit Bob");
        // Disbanding the faction disbands the revolution of each member still in one; Bob quit
        // first, so the notice goes to Carol, who is then marked out of revolution.
        has(p.run("fdisband Rebels"), "[Carol] Your revolution was disbanded.");
        assertFalse(p.file("data.yml").getBoolean("Players.Carol.InRevolution"));
    }

    @Test
    void pvpInsideAFactionAndBetweenEnemies() throws Exception {
        // 100 ticks outlast the 3-second, 60-tick login protection, so the hits below test only
        // the faction rules.
        Play p = new Play(dir, FACTION, "join Dave", "faction Others Dave", "tick 100");
        has(p.run("hit Bob Carol"), "hit cancelled");
        has(p.run("hit Dave Bob"), "hit allowed");
    }

    @Test
    void startIsPaidOrRefusedForShortMoney() throws Exception {
        Play p = new Play(dir, REVOLUTION, "money Bob 99");
        // Bob holds 99, one short of the 100 price, so he is refused and keeps his money.
        has(p.run("Bob /revolution start"), "[Bob] You need 100.0 to start a revolution.");
        assertEquals(99, p.console.economy.getBalance(p.console.server.player("Bob")));
        // money sets the balance, so Bob holds exactly 100 and pays it all, leaving 0.
        has(p.run("money Bob 100", "Bob /revolution start"), "[broadcast] Bob started a revolution in Rebels!");
        assertEquals(0, p.console.economy.getBalance(p.console.server.player("Bob")));
    }
}
