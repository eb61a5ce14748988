// Stand-in for the Factions roles.
package com.massivecraft.factions.perms;

public enum Role {
    ADMIN, NORMAL, RECRUIT
}
