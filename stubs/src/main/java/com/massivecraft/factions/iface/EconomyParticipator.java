// Stand-in for the Factions EconomyParticipator type; nothing here calls its members.
package com.massivecraft.factions.iface;

public interface EconomyParticipator {
}
