/*
 * Runs the plug-in in a folder and drives it with console lines, collecting every printed line in
 * out. The constructor starts the console, which enables the plug-in, then plays any given lines;
 * run clears out first so each call returns only its own output. file re-reads a YAML file from
 * disk, and has and hasNot check for exact whole lines.
 */
package pritatra;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

import standin.Console;

/** Starts the plug-in through the stand-in console in a folder and plays console lines. */
class Play {
    static final String FACTION = "join Alice\njoin Bob\njoin Carol\nfaction Rebels Alice Bob Carol";
    /**
     * Each state extends the one before, so REVOLUTION and STARTED replay all of FACTION's setup.
     */
    static final String REVOLUTION = FACTION + "\nBob /revolution new\nBob /revolution invite Carol\nCarol /revolution accept";
    static final String STARTED = REVOLUTION + "\nmoney Bob 1000\nBob /revolution start";

    final List<String> out = new ArrayList<>();
    final Console console;
    private final File folder;

    Play(File folder, boolean economy, String... lines) throws Exception {
        this.folder = folder;
        // Every printed line, log lines included, goes into out, which is why tests can match log
        // text there.
        console = new Console(folder, out::add, economy);
        if (lines.length > 0) run(lines);
    }

    Play(File folder, String... lines) throws Exception { this(folder, true, lines); }

    /** Plays the lines, each argument one or more lines, and returns what they printed. */
    List<String> run(String... lines) {
        out.clear();
        // Arguments are joined and split on newlines, so one argument may hold several lines, as
        // the constants do; empty lines are skipped.
        for (String line : String.join("\n", lines).split("\n")) if (!line.isEmpty()) console.handle(line);
        // A copy is returned, so the next run clearing out leaves lists a test still holds
        // unchanged.
        return new ArrayList<>(out);
    }

    FileConfiguration file(String name) {
        return YamlConfiguration.loadConfiguration(new File(folder, "plugins/FactionRevolutions/" + name));
    }

    /** Writes config.yml before the start; the jar's config.yml gives every key left out. */
    static void config(File folder, String yaml) throws IOException {
        File file = new File(folder, "plugins/FactionRevolutions/config.yml");
        file.getParentFile().mkdirs();
        Files.writeString(file.toPath(), yaml);
    }

    static void has(List<String> out, String... lines) {
        for (String line : lines) assertTrue(out.contains(line), () -> "missing " + line + " in " + out);
    }

    static void hasNot(List<String> out, String... lines) {
        for (String line : lines) assertFalse(out.contains(line), () -> "unexpected " + line + " in " + out);
    }
}
