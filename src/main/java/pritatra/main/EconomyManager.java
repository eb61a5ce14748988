/*
 * Looks up a Vault Economy provider through the Bukkit services manager and charges players with
 * it. init must run before TakeMoney, and onEnable calls it last. With no provider, TakeMoney logs
 * a warning and reports success without charging anything.
 */
package pritatra.main;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.RegisteredServiceProvider;

public class EconomyManager {

    private static EconomyManager instance;
    private static Economy economy;

    public static void init(){
        RegisteredServiceProvider<Economy> reg = Bukkit.getServicesManager().getRegistration(Economy.class);
        if(reg != null)
            economy = reg.getProvider();
    }

    public static boolean TakeMoney(Player player, double amount){
        if (economy == null){
            FactionRevolutions.getInstance().getLogger().warning("Vault is not installed! Economy is Disabled.");
            return true;
        }


        // A short balance fails before any withdrawal is tried, e.g. balance 50 and amount 60
        // returns false.
        if (economy.getBalance(player) < amount) {
            return false;
        }

        return economy.withdrawPlayer(player, amount).transactionSuccess();
    }

    public static EconomyManager getInstance(){
        return instance;
    }

}
