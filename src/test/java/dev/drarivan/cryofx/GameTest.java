/*
 * Starts a game in a fresh temporary directory, types chat commands into it or edits its config
 * file, and checks what was printed: chat answers, a [Resources] line for each pack on each
 * reload, and the saved TOML. play, type and edit all run inside capture, which sends System.out
 * and System.err into one buffer and restores both afterwards. type ends with one tick, which is
 * when file edits are noticed. All tests share one game and config, so each test switches back on
 * what it turned off.
 */
package dev.drarivan.cryofx;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.drarivan.cryofx.fx.FxPack;
import dev.drarivan.cryofx.fx.RainWind;
import dev.drarivan.cryofx.fx.WeatherTextures;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.PackResources;
import net.minecraft.server.packs.PackType;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Each test leaves the config at its defaults. */
public class GameTest {
    static final Minecraft MC = Minecraft.getInstance();
    /**
     * Path of the TOML in the newest game directory, set by play and then read or rewritten by
     * edit and the tests.
     */
    static Path config;
    private static final Identifier RAIN = Identifier.fromNamespaceAndPath("minecraft", "textures/environment/rain.png");
    private static final Identifier FIRE = Identifier.fromNamespaceAndPath("minecraft", "textures/block/fire_0.png");
    private static String start;

    @BeforeAll
    static void start() throws Exception {
        start = play();
    }

    public interface Step {
        void run() throws Exception;
    }

    /** Each returns what the game printed: chat, reloads and log. */
    public static String play() throws Exception {
        // A new directory on every call, so the config is written fresh with its defaults.
        Path game = Files.createTempDirectory("game");
        config = game.resolve("config/cryofx-client.toml");
        return capture(() -> Main.load(game));
    }

    static String type(String... commands) throws Exception {
        return capture(() -> {
            for (String command : commands) {
                MC.player.connection.sendCommand(command);
            }
            // The tick after the commands is when file edits are seen and Reloading is posted, so
            // calling type() with no commands runs just that tick.
            Main.tick();
        });
    }

    static String edit(String from, String to) throws Exception {
        // replace changes every match, so from should occur once in the file, as a whole key =
        // value line does.
        Files.writeString(config, Files.readString(config).replace(from, to));
        return type();
    }

    static int reloads(String printed) {
        // Splitting with limit -1 keeps trailing empty pieces, so text that ends in a marker still
        // counts: "x[Resources]" gives two pieces, which is one reload.
        return printed.split("\\[Resources]", -1).length - 1;
    }

    public static String capture(Step step) throws Exception {
        PrintStream out = System.out;
        PrintStream err = System.err;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        // Errors and logs go into the same buffer, so they come back mixed with chat in the order
        // they were printed.
        System.setErr(System.out);
        try {
            step.run();
        } finally {
            System.setOut(out);
            System.setErr(err);
        }
        return printed.toString();
    }

    @Test
    void startLoadsTheModWithItsConfigPackCommandsAndScreen() throws Exception {
        assertTrue(start.matches("(?s).*\\[CRYOFX] loaded.*textures/block 12 \\[campfire_fire.png, campfire_fire.png.mcmeta, .*particle 12 .*"));
        String toml = Files.readString(config);
        assertTrue(toml.startsWith("#Master switch for all CryoFX effects.\nenabled = true\n#"));
        // With comment lines removed, only the keys remain, in their declared order and with their
        // defaults.
        assertEquals("enabled = true\nweatherTextures = true\nfireTextures = true\nsmokeTextures = true\nrainWind = true\nrainSlant = 0.25\n",
                toml.replaceAll("#.*\n", ""));
        assertEquals("[Chat] CryoFX aktiv\n", type("cryofx stats"));
        ModContainer mod = ModList.get().getModContainerById(CryoFx.MOD_ID).orElseThrow();
        assertInstanceOf(ConfigurationScreen.class, mod.getCustomExtension(IConfigScreenFactory.class).orElseThrow().createScreen(mod, null));
    }

    @Test
    void fireAndSmokeSwitchesSaveAnswerAndReloadOnce() throws Exception {
        String fireOff = type("cryofx fire off");
        assertTrue(fireOff.startsWith("[Chat] CryoFX: Weiches Feuer aus (die Ressourcen laden neu)\n"
                + "[Resources] CryoFX effects: textures/block 0 [] textures/particle 12"));
        // The command saves and reloads on its own, and the tick then sees the file change the
        // command wrote, which must not add a second [Resources] line.
        assertEquals(1, reloads(fireOff), "not again on the watcher's Reloading");
        assertTrue(Files.readString(config).contains("fireTextures = false"), "saved");
        assertEquals(2, FxPack.state());
        assertNull(pack().getResource(PackType.CLIENT_RESOURCES, FIRE), "looked up as it is listed");

        assertTrue(type("cryofx smoke off").contains("textures/block 0 [] textures/particle 0 []"));
        assertEquals(0, FxPack.state());
        String on = type("cryofx smoke on", "cryofx fire on");
        assertEquals(2, reloads(on), "one a command");
        // Only the last reload is checked, because the first one ran while fire was still off.
        assertTrue(on.substring(on.lastIndexOf("[Resources]")).matches("(?s).*block 12 .*particle 12 .*"));
        assertNotNull(pack().getResource(PackType.CLIENT_RESOURCES, FIRE));
    }

    private static PackResources pack() {
        PackResources[] pack = new PackResources[1];
        // The only source is the one the mod gave to AddPackFindersEvent at load, and its first
        // opened pack holds the mod's resources.
        MC.packSources.get(0).loadPacks(p -> pack[0] = p.open().findFirst().orElseThrow());
        return pack[0];
    }

    @Test
    void weatherSwitchesSaveWithoutReloadAndReachTheRenderer() throws Exception {
        assertEquals("cryofx:textures/environment/rain.png", WeatherTextures.pick(RAIN).toString());
        assertEquals(FIRE, WeatherTextures.pick(FIRE));
        assertNotNull(GameTest.class.getResource("/assets/cryofx/textures/environment/snow.png"));
        RainWind.begin(1.0F, 1.0F);
        double rain = Math.hypot(RainWind.shearX(1.0F), RainWind.shearZ(1.0F));
        // rainSlant, 0.25 by default, caps the sideways shift per block of height.
        assertTrue(rain > 0.0 && rain <= 0.25, "at most rainSlant per block");
        assertEquals(2 * RainWind.shearX(1.0F), RainWind.shearX(2.0F), 1e-6);
        RainWind.begin(0.8F, 1.0F);
        // Snow, begun with maxAlpha 0.8, leans about 0.45 times as far as rain at equal intensity.
        assertEquals(0.45, Math.hypot(RainWind.shearX(1.0F), RainWind.shearZ(1.0F)) / rain, 0.01, "snow");

        assertEquals("[Chat] CryoFX: Weiche Wettertexturen aus\n[Chat] CryoFX: Regen-Wind aus\n",
                type("cryofx textures off", "cryofx rainwind off"));
        assertEquals(RAIN, WeatherTextures.pick(RAIN));
        RainWind.begin(1.0F, 1.0F);
        assertEquals(0.0F, RainWind.shearX(5.0F));
        type("cryofx textures on", "cryofx rainwind on");
    }

    @Test
    void slantTakesOnlyValuesFromItsRange() throws Exception {
        // 0.9 is above the 0.8 maximum and abc is not a number, so each gets a chat error and the
        // value stays 0.25.
        assertTrue(type("cryofx rainwind slant 0.9", "cryofx rainwind slant abc")
                .matches("\\[Chat] Double must be within 0.0 and 0.8.*\n\\[Chat] Expected double.*\n"));
        assertEquals(0.25, CryoFxConfig.RAIN_SLANT.get());
        assertEquals("[Chat] CryoFX: Regen-Neigung gesetzt\n", type("cryofx rainwind slant 0.8"));
        assertTrue(Files.readString(config).contains("rainSlant = 0.8"));
        type("cryofx rainwind slant 0.25");
    }
}
