// Stand-in for the Factions message texts, as format strings.
package com.massivecraft.factions.util;

/**
 * Fixed English texts, unlike Factions, which loads its messages from a language file.
 */
public enum TL {
    PLAYER_CANTHURT("You can't hurt other players in %s."),
    REGION_SAFEZONE("a safe zone"),
    REGION_PEACEFUL("peaceful land"),
    PLAYER_PVP_LOGIN("You can't hurt other players for %s seconds after you log in."),
    PLAYER_PVP_REQUIREFACTION("You can't hurt other players until you join a faction."),
    PLAYER_PVP_FACTIONLESS("You can't hurt players who have no faction."),
    PLAYER_PVP_PEACEFUL("Peaceful players can't fight."),
    PLAYER_PVP_NEUTRAL("You can't hurt neutral factions."),
    PLAYER_PVP_NEUTRALFAIL("You can't hurt %s in their own land unless you are enemies."),
    PLAYER_PVP_TRIED("%s tried to hurt you."),
    PLAYER_PVP_CANTHURT("You can't hurt %s.");

    private final String text;

    TL(String text) { this.text = text; }

    @Override
    public String toString() { return text; }
}
