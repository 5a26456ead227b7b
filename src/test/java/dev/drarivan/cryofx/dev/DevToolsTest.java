/*
 * Turns the dev tools on through a system property, starts a game, and writes a command file for
 * the next tick to run. The tick consumes the file and runs its lines in order, reporting and
 * skipping bad ones, but a measure line holds back the lines after it until frames have run and
 * the measurement is printed.
 */
package dev.drarivan.cryofx.dev;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.drarivan.cryofx.GameTest;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.Test;

class DevToolsTest {
    @Test
    void commandFileRunsInOrderAndAMeasurementHoldsTheRestBack() throws Exception {
        System.setProperty("cryofx.devtools", "true");
        assertTrue(GameTest.play().contains("[DEVTOOLS] aktiv"));
        Minecraft mc = Minecraft.getInstance();
        Path commands = Files.createDirectories(Path.of("devtools")).resolve("cmd.txt");
        // uncap comes before measure and takes effect at once, while f3, hud off and inventory
        // come after it and wait.
        Files.write(commands, List.of("cmd cryofx fire off", "bogus", "look 1", "look 90 30", "uncap", "measure 0.2", "f3", "hud off", "inventory"));

        String first = GameTest.capture(Main::tick);
        assertFalse(Files.exists(commands));
        assertTrue(first.matches("(?s)\\[Chat] CryoFX: Weiches Feuer aus.*\\[Resources].*unbekannt: bogus.*Fehler bei 'look 1'.*"));
        assertEquals(90.0F, mc.player.yRot);
        assertEquals(260, mc.options.framerateLimit().get());
        assertFalse(mc.debugEntries.overlayVisible, "held back by the measurement");

        String later = GameTest.capture(() -> {
            // About 250 ms of frames feed the measurement, then the tick prints it and runs the
            // held lines.
            for (long end = System.currentTimeMillis() + 250; System.currentTimeMillis() < end; Thread.sleep(5)) {
                Main.frame();
            }
            Main.tick();
        });
        assertTrue(later.matches("(?s).*\\[DEVTOOLS] measure fps=.*\\[DEVTOOLS] frametimes low1=.*"));
        assertTrue(mc.debugEntries.overlayVisible && mc.gui.hud.isHidden() && mc.gui.screen instanceof InventoryScreen);
    }
}
