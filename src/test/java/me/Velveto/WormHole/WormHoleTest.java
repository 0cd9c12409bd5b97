/*
 * Runs the compiled plugin through the stub host, with target/test-server as the server folder,
 * and checks that enabling it writes the plugin's config.yml.
 */
package me.Velveto.WormHole;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.plugin.java.PluginHost;
import org.junit.jupiter.api.Test;

class WormHoleTest {

    @Test
    void enablingThroughTheHostSavesTheConfig() throws Exception {
        Path server = Path.of("target", "test-server");
        Path config = server.resolve("plugins/WormHole/config.yml");
        // Removing a file left by an earlier run makes the check depend on this run writing it.
        Files.deleteIfExists(config);
        PluginHost.main(new String[] {"target/classes", server.toString()});
        assertTrue(Files.exists(config));
    }
}
