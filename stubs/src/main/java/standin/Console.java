// Stand-in for a server's console: starts the stand-in server with the Factions stand-in and an
// in-memory Vault economy, loads the plug-in that plugin.yml names, and plays lines read from input.
package standin;

import com.massivecraft.factions.Board;
import com.massivecraft.factions.FLocation;
import com.massivecraft.factions.FPlayers;
import com.massivecraft.factions.Faction;
import com.massivecraft.factions.FactionsPlugin;
import com.massivecraft.factions.perms.Relation;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;

import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.plugin.PluginDescriptionFile;
import org.yaml.snakeyaml.Yaml;

public class Console {
    static final String USAGE = "Lines: join NAME | quit NAME | NAME /revolution ARGS... | /revolution ARGS... | op NAME"
            + " | perm NAME NODE true|false | faction TAG ADMIN [MEMBER...] | fleave NAME | fdisband TAG | power NAME N"
            + " | relation TAG1 TAG2 ally|truce|neutral|enemy | peaceful TAG | claim TAG|safezone|warzone X Z | move NAME X Z"
            + " | money NAME AMOUNT | hit DAMAGER VICTIM | kill VICTIM KILLER | tick N | stop";

    /** A Vault economy with an in-memory balance per player name, 0 at first. */
    public static class MemoryEconomy implements Economy {
        /**
         * Only balance lookup and withdrawal exist here, while Vault's Economy interface also
         * declares deposits, account creation and bank methods.
         */
        final Map<String, Double> balances = new HashMap<>();

        public double getBalance(OfflinePlayer player) { return balances.getOrDefault(player.getName(), 0.0); }

        public EconomyResponse withdrawPlayer(OfflinePlayer player, double amount) {
            double balance = getBalance(player);
            if (amount < 0 || amount > balance) return new EconomyResponse(false);
            balances.put(player.getName(), balance - amount);
            return new EconomyResponse(true);
        }
    }

    public final Server server;
    public final MemoryEconomy economy = new MemoryEconomy();
    private final FactionsPlugin factions;

    /** Starts a server in the folder: Factions, the economy when asked for, then the plug-in. */
    public Console(File folder, Consumer<String> out, boolean withEconomy) throws Exception {
        server = new Server(folder, out);
        factions = (FactionsPlugin) server.getPluginManager().loadPlugin(new PluginDescriptionFile(
                Map.of("name", "Factions", "main", FactionsPlugin.class.getName(), "version", "stand-in")));
        if (withEconomy) server.getServicesManager().register(Economy.class, economy);
        try (InputStreamReader in = new InputStreamReader(Console.class.getClassLoader().getResourceAsStream("plugin.yml"))) {
            server.getPluginManager().loadPlugin(new PluginDescriptionFile(new Yaml().load(in)));
        }
        server.getPluginManager().enablePlugins();
    }

    /** Plays one input line. */
    public void handle(String line) {
        String[] w = line.trim().split("\\s+");
        if (w[0].startsWith("/")) {
            server.dispatch(server.console, line.trim().substring(1));
            return;
        }
        if (w.length > 1 && w[1].startsWith("/")) {
            server.dispatch(server.player(w[0]), line.trim().substring(w[0].length()).trim().substring(1));
            return;
        }
        switch (w[0] + " " + w.length) {
            case "join 2" -> server.join(w[1]);
            case "quit 2" -> server.quit(w[1]);
            case "op 2" -> server.player(w[1]).op = true;
            case "perm 4" -> server.player(w[1]).permissions.put(w[2], Boolean.parseBoolean(w[3]));
            case "fleave 2" -> factions.leave(FPlayers.getInstance().getByName(w[1]));
            case "fdisband 2" -> factions.disband(faction(w[1]));
            case "power 3" -> FPlayers.getInstance().getByName(w[1]).setPower(Double.parseDouble(w[2]));
            case "relation 4" -> factions.setRelation(faction(w[1]), faction(w[2]), Relation.valueOf(w[3].toUpperCase()));
            case "peaceful 2" -> faction(w[1]).peaceful = true;
            case "claim 4" -> Board.getInstance().claim(new FLocation(location(w[2], w[3])), faction(w[1]));
            case "move 4" -> server.player(w[1]).location = location(w[2], w[3]);
            case "money 3" -> economy.balances.put(w[1], Double.parseDouble(w[2]));
            case "hit 3" -> server.print(server.hit(w[1], w[2]) ? "hit allowed" : "hit cancelled");
            case "kill 3" -> server.kill(w[1], w[2]);
            case "tick 2" -> server.getScheduler().tick(Long.parseLong(w[1]));
            default -> {
                if (w[0].equals("faction") && w.length > 2) factions.createFaction(w[1], w[2], Arrays.copyOfRange(w, 3, w.length));
                else server.print(USAGE);
            }
        }
    }

    private Faction faction(String tag) {
        Faction f = factions.getFaction(tag);
        if (f == null) throw new IllegalArgumentException("No faction " + tag);
        return f;
    }

    private static Location location(String x, String z) {
        return new Location(Integer.parseInt(x), Integer.parseInt(z));
    }

    public static void main(String[] args) throws Exception {
        Console console = new Console(new File(args.length > 0 ? args[0] : "server"), System.out::println, true);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("stop"); ) {
            if (line.isBlank()) continue;
            try {
                console.handle(line);
            } catch (RuntimeException e) {
                console.server.print("[console] Error: " + e);
            }
        }
        console.server.getPluginManager().disablePlugins();
    }
}
