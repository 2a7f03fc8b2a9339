package net.alrinix.pokebadges.fabric;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import org.junit.jupiter.api.Test;
import standin.GameRun;

class LoadingTest {
    @Test
    void startsAndWritesBothConfigs() throws Exception {
        var dir = GameRun.runFolder("loading");
        String out = GameRun.play("FabricMain", dir, "/pokebadges info");
        assertTrue(out.contains("[chat] Lock badges in badge box: true"), out);
        assertTrue(Files.exists(dir.resolve("config/pokebadges/pokebadges-server.cfg")));
        assertTrue(Files.exists(dir.resolve("config/pokebadges/pokebadges-client.cfg")));
    }
}
