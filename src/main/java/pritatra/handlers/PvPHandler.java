/*
 * Applies the Factions plugin's player-versus-player rules to hits between two players, with one
 * addition: members of the same faction may hurt each other while the plugin reports friendly fire
 * on for that faction. The listener cancels the hit when canDamagerHurtDamagee returns false. That
 * method follows the Factions configuration for safe zones, peaceful factions, login protection,
 * factionless players and relations, and messages the attacker when it refuses.
 */
package pritatra.handlers;

import com.massivecraft.factions.Board;
import com.massivecraft.factions.FLocation;
import com.massivecraft.factions.FPlayer;
import com.massivecraft.factions.FPlayers;
import com.massivecraft.factions.Faction;
import com.massivecraft.factions.FactionsPlugin;
import com.massivecraft.factions.config.file.MainConfig;
import com.massivecraft.factions.perms.Relation;
import com.massivecraft.factions.util.TL;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

import pritatra.main.FactionRevolutions;

public class PvPHandler implements Listener {
    private FactionRevolutions plugin;

    public PvPHandler(FactionRevolutions plugin) {
        this.plugin = plugin;
    }

    /**
     * Tests rules in a fixed order and returns at the first that applies. The member test runs
     * first, so any pair whose relation is member is decided by friendly fire alone, before
     * territory, login or peaceful rules. Both casts rely on the instanceof checks in Damage.
     */
    private boolean canDamagerHurtDamagee(EntityDamageByEntityEvent e) {
        MainConfig.Factions factions = FactionsPlugin.getInstance().conf().factions();
        Player damager = (Player) e.getDamager();
        Player player = (Player) e.getEntity();
        FPlayer fdamager = FPlayers.getInstance().getByPlayer(damager);
        FPlayer fplayer = FPlayers.getInstance().getByPlayer(player);
        Faction factionDamager = fdamager.getFaction();
        Faction factionPlayer = fplayer.getFaction();
        // Relation is taken from the victim's faction towards the damager's faction.
        Relation relation = factionPlayer.getRelationTo(factionDamager);
        if (relation.isMember()) {
            if(plugin.FriendlyFireIsOn(factionPlayer)){
                return true;
            }
            return false;
        }
        if (fdamager != null && fplayer.getPlayer() != null) {
            // Past the member test, a player hurting themselves is always allowed.
            if(damager == player){
                return true;
            }
            Location location = player.getLocation();
            Faction factionAtPlayer = Board.getInstance().getFactionAt(new FLocation(location));
            // The victim's location is checked before the damager's, so a victim in a safe or
            // peaceful zone is shielded wherever the hit comes from.
            if (factionAtPlayer.noPvPInTerritory()) {
                fdamager.msg(TL.PLAYER_CANTHURT, factionAtPlayer.isSafeZone() ? TL.REGION_SAFEZONE.toString() : TL.REGION_PEACEFUL.toString());
                return false;
            }
            if (fdamager != null && damager != null) {
                if (fdamager.hasLoginPvpDisabled()) {
                    fdamager.msg(TL.PLAYER_PVP_LOGIN, factions.pvp().getNoPVPDamageToOthersForXSecondsAfterLogin());
                    return false;
                }
                Faction factionAtDamager = Board.getInstance().getFactionAt(new FLocation(fdamager));
                if (factionAtDamager.noPvPInTerritory()) {
                    fdamager.msg(TL.PLAYER_CANTHURT, factionAtDamager.isSafeZone() ? TL.REGION_SAFEZONE.toString() : TL.REGION_PEACEFUL.toString());
                    return false;
                }
                // In a war zone with friendly fire enabled, the remaining faction rules are
                // skipped.
                if (factionAtDamager.isWarZone() && factions.protection().isWarZoneFriendlyFire()) {
                    return true;
                }
                if (factionDamager.isWilderness() && factions.pvp().isDisablePVPForFactionlessPlayers()) {
                    fdamager.msg(TL.PLAYER_PVP_REQUIREFACTION);
                    return false;
                }
                if (factionPlayer.isWilderness()) {
                    // A factionless victim standing in the attacker's land may be hit when the
                    // setting allows it.
                    if (factionAtPlayer == factionDamager && factions.pvp().isEnablePVPAgainstFactionlessInAttackersLand()) {
                        return true;
                    }
                    if (factions.pvp().isDisablePVPForFactionlessPlayers()) {
                        fdamager.msg(TL.PLAYER_PVP_FACTIONLESS);
                        return false;
                    }
                  
                }
                // Peaceful protection applies outside war zones, or inside them when the config
                // disables peaceful PvP there. A peaceful faction hitting its own member with
                // friendly fire on is allowed before the refusals.
                if (!factionAtPlayer.isWarZone() || factions.pvp().isDisablePeacefulPVPInWarzone()) {
                    if (factionPlayer.isPeaceful() && factionPlayer.equals(factionDamager) && plugin.FriendlyFireIsOn(factionPlayer)) {
                        return true;
                    }
                    if (factionPlayer.isPeaceful()) {
                        fdamager.msg(TL.PLAYER_PVP_PEACEFUL);
                        return false;
                    }
                    if (factionDamager.isPeaceful()) {
                        fdamager.msg(TL.PLAYER_PVP_PEACEFUL);
                        return false;
                    }
                }
                if (factions.pvp().isDisablePVPBetweenNeutralFactions() && relation.isNeutral()) {
                    fdamager.msg(TL.PLAYER_PVP_NEUTRAL);
                    return false;
                }
                if (!fplayer.hasFaction()) {
                    return true;
                }
                // Enemies can be hit here; neutrals only outside the victim's own territory.
                // Allies and truce partners fall through to the final refusal.
                if (!relation.isAlly() && !relation.isTruce()) {
                    boolean inOwnTerritory = fplayer.isInOwnTerritory();
                    if (inOwnTerritory && relation.isNeutral()) {
                        fdamager.msg(TL.PLAYER_PVP_NEUTRALFAIL, fplayer.describeTo(fdamager));
                        fplayer.msg(TL.PLAYER_PVP_TRIED, fdamager.describeTo(fplayer, true));
                        return false;
                    }
                    return true;
                }
                fdamager.msg(TL.PLAYER_PVP_CANTHURT, fplayer.describeTo(fdamager));
                return false;
            }
            return true;
        }else
            return true;
    }

    /**
     * Arrows and other projectiles have a non-player damager, so their hits pass through
     * unchanged; this handler only ever cancels, never uncancels.
     */
    @EventHandler
    public void Damage(EntityDamageByEntityEvent e){
        if(e.getDamager() instanceof Player && e.getEntity() instanceof Player){
            if(!canDamagerHurtDamagee(e)){
                e.setCancelled(true);
            }
        }
    }
}
