// Stand-in for the Factions relations between factions.
package com.massivecraft.factions.perms;

public enum Relation {
    MEMBER, ALLY, TRUCE, NEUTRAL, ENEMY;

    public boolean isMember() { return this == MEMBER; }
    public boolean isAlly() { return this == ALLY; }
    public boolean isTruce() { return this == TRUCE; }
    public boolean isNeutral() { return this == NEUTRAL; }
}
