/*
 * Edits the config file by hand between ticks and checks what each edit does: a texture switch
 * reloads resources once, the wind switch prints nothing, and the master switch empties or refills
 * the served textures.
 */
package dev.drarivan.cryofx;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.drarivan.cryofx.fx.FxPack;
import dev.drarivan.cryofx.fx.RainWind;

import org.junit.jupiter.api.Test;

/** A game of its own, so that its first Reloading is the first. */
class ConfigWatchTest {
    @Test
    void handEditsReachTheModAndOnlyPackChangesReload() throws Exception {
        // 3 means fire and smoke both on; GameTest sees 2 with fire off and 0 with both off.
        assertEquals(3, FxPack.state(), "textures count as on before the config is loaded");
        GameTest.play();
        assertEquals(1, GameTest.reloads(GameTest.edit("fireTextures = true", "fireTextures = false")), "also the first");
        assertEquals("", GameTest.edit("rainWind = true", "rainWind = false"));
        assertTrue(GameTest.edit("enabled = true", "enabled = false").contains("textures/block 0 [] textures/particle 0 []"));
        assertEquals("[Chat] CryoFX aus\n", GameTest.type("cryofx stats"));
        assertTrue(GameTest.edit("enabled = false", "enabled = true").contains("block 0 [] textures/particle 12"));
        GameTest.MC.level = null;
        RainWind.begin(1.0F, 1.0F);
        assertEquals(0.0F, RainWind.shearZ(5.0F), "no level, no wind");
    }
}
