// Stand-in for a Factions player: faction, role, power, and the PvP facts Factions works out.
package com.massivecraft.factions;

import com.massivecraft.factions.perms.Role;
import com.massivecraft.factions.util.TL;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class FPlayer {
    private final String name;
    private Faction faction = FactionsPlugin.getInstance().factions.get(0);
    private Role role = Role.NORMAL;
    private double power = 10;

    FPlayer(String name) { this.name = name; }

    void join(Faction f, Role r) {
        faction = f;
        role = r;
    }

    public String getName() { return name; }
    public Faction getFaction() { return faction; }
    public boolean hasFaction() { return !faction.isWilderness(); }
    public Role getRole() { return role; }
    public void setRole(Role role) { this.role = role; }
    public double getPower() { return power; }
    public void setPower(double power) { this.power = power; }

    /** Null while the player is offline. */
    public Player getPlayer() { return Bukkit.getServer().player(name).getPlayer(); }
    public boolean isOnline() { return getPlayer() != null; }

    public boolean isInOwnTerritory() { return Board.getInstance().getFactionAt(new FLocation(this)) == faction; }

    /** True for the pvp setting's seconds after the player joined. */
    public boolean hasLoginPvpDisabled() {
        long seconds = FactionsPlugin.getInstance().conf().factions().pvp().getNoPVPDamageToOthersForXSecondsAfterLogin();
        return Bukkit.getScheduler().currentTick - Bukkit.getServer().player(name).joinTick < seconds * 20;
    }

    /**
     * Both describeTo forms here ignore the viewer and the title flag and give the bare name; in
     * Factions the text depends on the viewer's relation.
     */
    public String describeTo(FPlayer other) { return name; }
    public String describeTo(FPlayer other, boolean title) { return name; }

    public void msg(TL message, Object... args) {
        Player p = getPlayer();
        if (p != null) p.sendMessage(String.format(message.toString(), args));
    }
}
