/*
 * Checks the refusals and their order for invite and start, the peaceful-faction and power-rule
 * settings, the once-only failure notice, and the PvP rules applied to hits. Settings change
 * either by writing config.yml with Play.config before the plug-in starts or by assigning fields
 * on the Factions config between commands. Each test plays a state from Play, then removes one
 * obstacle at a time so the next refusal shows.
 */
package pritatra;

import static pritatra.Play.FACTION;
import static pritatra.Play.REVOLUTION;
import static pritatra.Play.STARTED;
import static pritatra.Play.has;
import static pritatra.Play.hasNot;

import com.massivecraft.factions.FactionsPlugin;
import com.massivecraft.factions.config.file.MainConfig;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The refusals, check orders and rules that the jobs rest on, grouped by job. */
class RulesTest {
    @TempDir
    File dir;

    /**
     * Returns the live Factions config section, so assigning its fields changes the rules for
     * commands run afterwards.
     */
    private static MainConfig.Factions factions() { return FactionsPlugin.getInstance().conf().factions(); }

    @Test
    void inviteRefusals() throws Exception {
        // A limit of 3 is written before the start, so Bob, Carol and Dave fill the revolution and
        // Erin is refused.
        Play.config(dir, "Settings:\n  Max-Players-In-Revolution: 3\n");
        Play p = new Play(dir, FACTION, "join Dave", "join Erin", "faction Others Erin Dave");
        has(p.run("Bob /revolution invite Carol"), "[Bob] You are not in a revolution.");
        p.run("Bob /revolution new", "Bob /revolution invite Carol", "Carol /revolution accept");
        has(p.run("Carol /revolution invite Dave"), "[Carol] You are not the leader of your revolution.");
        has(p.run("Bob /revolution invite"), "[Bob] Name one player: /revolution invite <player>");
        has(p.run("Bob /revolution invite Zed"), "[Bob] There is no such player online.");
        // The test expects lowercase carol to find Carol, so the name match ignores case.
        has(p.run("Bob /revolution invite carol"), "[Bob] That player is already in a revolution.");
        has(p.run("Bob /revolution invite Alice"), "[Bob] The leader of the faction cannot be invited.");
        p.run("Bob /revolution invite Dave");
        has(p.run("Bob /revolution invite Dave"), "[Bob] That player is already invited.");
        p.run("Dave /revolution accept");
        has(p.run("Bob /revolution invite Erin"), "[Bob] Your revolution is full.");
    }

    @Test
    void startChecksInOrder() throws Exception {
        // Dave joins Rebels, making four members; the start checks then fail in turn: member
        // count, members online, power against the leader, leader online, revolution power, money.
        Play p = new Play(dir, FACTION, "join Dave", "faction Rebels Alice Bob Carol Dave", "Bob /revolution new");
        has(p.run("Bob /revolution start"), "[Bob] A revolution needs 2 members to start.");
        p.run("Bob /revolution invite Carol", "Carol /revolution accept", "quit Dave", "quit Carol");
        // With Carol and Dave gone only Alice and Bob are online, two of four, while three are
        // needed.
        has(p.run("Bob /revolution start"), "[Bob] 3 members of your faction must be online.");
        // Bob's power 9 is below Alice's default 10.
        has(p.run("join Carol", "power Bob 9", "Bob /revolution start"), "[Bob] Your power is lower than the faction leader's.");
        // Alice drops to 1 and goes offline, so the power check passes and the leader-online check
        // fails next.
        has(p.run("join Dave", "power Alice 1", "quit Alice", "Bob /revolution start"), "[Bob] The faction leader is not online.");
        // Bob 1 plus Carol 1 gives 2.0, under the 10.0 needed.
        has(p.run("join Alice", "power Bob 1", "power Carol 1", "Bob /revolution start"),
                "[Bob] Your revolution has 2.0 power and needs 10.0.");
        has(p.run("power Carol 10", "Bob /revolution start"), "[Bob] You need 100.0 to start a revolution.");
        // Power 1 + 10 = 11 passes, and Carol quitting leaves Alice, Bob and Dave, still the three
        // online members needed.
        has(p.run("money Bob 100", "quit Carol", "Bob /revolution start"), "[broadcast] Bob started a revolution in Rebels!");
    }

    @Test
    void peacefulFactionIsProtected() throws Exception {
        Play p = new Play(dir, REVOLUTION, "money Bob 1000", "peaceful Rebels");
        has(p.run("Bob /revolution start"), "[Bob] A peaceful faction is safe from revolutions.");
        hasNot(p.out, "[broadcast] Bob started a revolution in Rebels!");
    }

    @Test
    void startWithThePowerRuleOff() throws Exception {
        // With the power rule off, Bob's power 1 under Alice's 10 no longer blocks the start; 1 +
        // 10 = 11 still meets the revolution power.
        Play.config(dir, "Settings:\n  RLeader-Power-Need-To-Be-Biggest-Than-FLeader-Power: false\n");
        Play p = new Play(dir, REVOLUTION, "money Bob 1000", "power Bob 1");
        has(p.run("Bob /revolution start"), "[broadcast] Bob started a revolution in Rebels!");
    }

    @Test
    void failedRevolutionIsAnnouncedOnce() throws Exception {
        Play p = new Play(dir, STARTED);
        // Leader Bob killed by Alice of his own faction fails the revolution at once.
        has(p.run("kill Bob Alice"), "[broadcast] The revolution in Rebels has failed.");
        has(p.run("hit Bob Carol"), "hit cancelled");
        // The fail timer must then stay quiet, so the failure is broadcast only once.
        hasNot(p.run("tick 12000"), "[broadcast] The revolution in Rebels has failed.");
        has(p.out, "[Carol] Your revolution was disbanded.");
    }

    @Test
    void pvpTerritoryLoginAndWarZone() throws Exception {
        Play p = new Play(dir, FACTION, "join Dave", "faction Others Dave", "tick 100", "relation Rebels Others ally");
        // Rebels and Others are allied, so Dave's hit on Bob is refused by relation.
        has(p.run("hit Dave Bob"), "hit cancelled", "[Dave] You can't hurt Bob.");
        // Claims go by 16-block chunk, so 160,160 lies in chunk 10,10, here a safe zone.
        has(p.run("claim safezone 160 160", "move Bob 160 160", "hit Dave Bob"), "hit cancelled",
                "[Dave] You can't hurt other players in a safe zone.");
        factions().protection().warZoneFriendlyFire = true;
        // With warZoneFriendlyFire on, Dave standing in the war zone may hurt his ally Carol.
        has(p.run("claim warzone 320 320", "move Dave 320 320", "hit Dave Carol"), "hit allowed");
        // Erin has just joined, so her hit falls inside the 3-second login window.
        has(p.run("join Erin", "faction Third Erin", "hit Erin Dave"), "hit cancelled",
                "[Erin] You can't hurt other players for 3 seconds after you log in.");
    }

    @Test
    void pvpAgainstAndByFactionlessPlayers() throws Exception {
        Play p = new Play(dir, FACTION, "join Finn", "tick 100");
        factions().pvp().disablePVPForFactionlessPlayers = true;
        // With this setting on, factionless Finn can neither hurt nor be hurt.
        has(p.run("hit Finn Bob"), "hit cancelled", "[Finn] You can't hurt other players until you join a faction.");
        has(p.run("hit Bob Finn"), "hit cancelled", "[Bob] You can't hurt players who have no faction.");
        factions().pvp().enablePVPAgainstFactionlessInAttackersLand = true;
        // This setting reopens hits on factionless players inside the attacker's own land; 480,480
        // is chunk 30,30, claimed for Rebels.
        has(p.run("claim Rebels 480 480", "move Finn 480 480", "hit Bob Finn"), "hit allowed");
    }

    @Test
    void pvpPeacefulAndNeutralFactions() throws Exception {
        Play p = new Play(dir, FACTION, "join Dave", "faction Others Dave", "join Erin", "faction Calm Erin", "tick 100");
        // A member of a peaceful faction cannot be hit.
        has(p.run("peaceful Calm", "hit Bob Erin"), "hit cancelled", "[Bob] Peaceful players can't fight.");
        // Others is neutral to Rebels, so Bob cannot hit Dave in Others land, and Dave is told of
        // the attempt.
        has(p.run("claim Others 160 160", "move Dave 160 160", "hit Bob Dave"), "hit cancelled",
                "[Bob] You can't hurt Dave in their own land unless you are enemies.", "[Dave] Bob tried to hurt you.");
        factions().pvp().disablePVPBetweenNeutralFactions = true;
        // Back in the wilderness at 0,0 the land rule no longer applies, and the neutral-factions
        // setting refuses the hit instead.
        has(p.run("move Dave 0 0", "hit Bob Dave"), "hit cancelled", "[Bob] You can't hurt neutral factions.");
    }
}
