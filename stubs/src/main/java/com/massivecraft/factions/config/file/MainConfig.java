// Stand-in for the Factions main configuration: the pvp and protection settings, with defaults.
package com.massivecraft.factions.config.file;

public class MainConfig {
    private final Factions factions = new Factions();

    public Factions factions() { return factions; }

    public static class Factions {
        private final PVP pvp = new PVP();
        private final Protection protection = new Protection();

        public PVP pvp() { return pvp; }
        public Protection protection() { return protection; }
    }

    public static class PVP {
        public int noPVPDamageToOthersForXSecondsAfterLogin = 3;
        public boolean disablePVPForFactionlessPlayers, enablePVPAgainstFactionlessInAttackersLand, disablePVPBetweenNeutralFactions;
        public boolean disablePeacefulPVPInWarzone = true;

        public int getNoPVPDamageToOthersForXSecondsAfterLogin() { return noPVPDamageToOthersForXSecondsAfterLogin; }
        public boolean isDisablePVPForFactionlessPlayers() { return disablePVPForFactionlessPlayers; }
        public boolean isEnablePVPAgainstFactionlessInAttackersLand() { return enablePVPAgainstFactionlessInAttackersLand; }
        public boolean isDisablePVPBetweenNeutralFactions() { return disablePVPBetweenNeutralFactions; }
        public boolean isDisablePeacefulPVPInWarzone() { return disablePeacefulPVPInWarzone; }
    }

    public static class Protection {
        public boolean warZoneFriendlyFire;

        public boolean isWarZoneFriendlyFire() { return warZoneFriendlyFire; }
    }
}
