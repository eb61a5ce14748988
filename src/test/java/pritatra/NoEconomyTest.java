package pritatra;

import static pritatra.Play.REVOLUTION;
import static pritatra.Play.has;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Without a Vault economy; a class of its own, as the plug-in keeps its economy for the JVM. */
class NoEconomyTest {
    @Test
    void startIsFreeAndWarns(@TempDir File dir) throws Exception {
        has(new Play(dir, false, REVOLUTION).run("Bob /revolution start"),
                "[broadcast] Bob started a revolution in Rebels!", "[FactionRevolutions] Vault is not installed! Economy is Disabled.");
    }
}
