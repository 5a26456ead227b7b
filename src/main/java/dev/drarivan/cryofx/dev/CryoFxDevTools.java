/*
 * Drives the client from a text file for scripted testing and benchmarking, and does nothing
 * unless the cryofx.devtools system property is true. register attaches a tick listener and a
 * per-frame listener. Each tick first finishes any due measurement, then moves the lines of
 * devtools/cmd.txt into a queue and deletes the file. It then runs queued commands until the queue
 * is empty, a wait is pending or a measurement starts. The frame listener counts frames and
 * records frame-to-frame gaps in nanoseconds only while measureUntil is nonzero; the tick logs
 * FPS, the 1 % low, the worst frame and the median frame once the window ends.
 */
package dev.drarivan.cryofx.dev;

import dev.drarivan.cryofx.CryoFx;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.InactivityFpsLimit;
import net.minecraft.client.Minecraft;
import net.minecraft.client.Screenshot;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RenderFrameEvent;
import net.neoforged.neoforge.common.NeoForge;

/**
 * Dev-only automation, active only with -Dcryofx.devtools=true. Each client
 * tick reads commands from devtools/cmd.txt and runs them in order; it can
 * also write FPS and frame time measurements to the log.
 */
public final class CryoFxDevTools {

    /**
     * A relative path, so it resolves against the game process's working directory; the absolute
     * form is logged at registration.
     */
    private static final Path COMMANDS = Path.of("devtools", "cmd.txt");
    /**
     * Holds trimmed, non-blank command lines across ticks until they are allowed to run.
     */
    private static final ArrayDeque<String> queue = new ArrayDeque<>();
    /**
     * Wall-clock milliseconds before which no queued command runs; 0 means no wait has been set.
     */
    private static long waitUntil = 0L;
    /**
     * End of the current measurement in milliseconds; 0 means none is running, and both listeners
     * use it as the on/off flag.
     */
    private static long measureUntil = 0L;
    private static long measureFrames = 0L;
    private static long measureStart = 0L;
    private static int lastFrameCount = 0;

    private CryoFxDevTools() {
    }

    /**
     * Frame times of the running measurement, taken once per rendered frame
     * rather than per tick.
     */
    private static final ArrayList<Long> frameTimes = new ArrayList<>();
    /**
     * Nano time of the previous measured frame; 0 means the next frame only sets it, so n frames
     * yield n-1 gaps.
     */
    private static long lastFrameNanos = 0L;

    public static void register() {
        // Boolean.getBoolean is true only when the property equals "true", ignoring case;
        // otherwise no listener is added.
        if (!Boolean.getBoolean("cryofx.devtools")) {
            return;
        }
        NeoForge.EVENT_BUS.addListener(ClientTickEvent.Post.class, e -> tick());
        NeoForge.EVENT_BUS.addListener(RenderFrameEvent.Post.class, e -> {
            if (measureUntil != 0L) {
                measureFrames++;
                long t = System.nanoTime();
                if (lastFrameNanos != 0L) {
                    frameTimes.add(t - lastFrameNanos);
                }
                lastFrameNanos = t;
            }
        });
        CryoFx.LOG.info("[DEVTOOLS] aktiv, Befehle aus {}", COMMANDS.toAbsolutePath());
    }

    private static void tick() {
        Minecraft mc = Minecraft.getInstance();
        long now = System.currentTimeMillis();

        // Checked before new commands are read, so a finished measurement is reported and cleared
        // before queued commands resume.
        if (measureUntil != 0L && now >= measureUntil) {
            // Uses the real elapsed time rather than the requested length, because the tick can
            // come after measureUntil; for example, 612 frames over 10.2 s logs fps=60.0.
            double seconds = (now - measureStart) / 1000.0;
            CryoFx.LOG.info("[DEVTOOLS] measure fps={} ({} Bilder in {} s)",
                    String.format("%.1f", measureFrames / seconds), measureFrames, String.format("%.1f", seconds));
            if (!frameTimes.isEmpty()) {
                // Sorting in ascending order puts the slowest gaps at the tail and the median at
                // index n / 2.
                frameTimes.sort(null);
                int n = frameTimes.size();
                // 1 % low = average frame rate of the slowest 1 % of the frames.
                int k = Math.max(1, n / 100);
                double slowSum = 0.0;
                for (int i = n - k; i < n; i++) {
                    slowSum += frameTimes.get(i);
                }
                // low1 turns the mean of those k gaps from nanoseconds into frames per second (a
                // mean of 25,000,000 ns gives 40.0); maxms and medianms are in milliseconds.
                CryoFx.LOG.info("[DEVTOOLS] frametimes low1={} maxms={} medianms={}",
                        String.format("%.1f", 1_000_000_000.0 / (slowSum / k)),
                        String.format("%.1f", frameTimes.get(n - 1) / 1e6),
                        String.format("%.2f", frameTimes.get(n / 2) / 1e6));
            }
            // Clearing this stops the frame listener from recording and lets the queue run again.
            measureUntil = 0L;
        }

        // A new file can be dropped in at any time; each one is consumed once.
        if (Files.exists(COMMANDS)) {
            try {
                List<String> lines = Files.readAllLines(COMMANDS, StandardCharsets.UTF_8);
                // The file is deleted before its lines are queued, so if deletion fails nothing
                // from this read is queued and the file is read again next tick.
                Files.delete(COMMANDS);
                for (String line : lines) {
                    if (!line.isBlank()) {
                        queue.add(line.trim());
                    }
                }
            } catch (IOException ex) {
                CryoFx.LOG.warn("[DEVTOOLS] cmd.txt nicht lesbar", ex);
            }
        }

        // Several commands can run in one tick. wait and measure stop the loop by moving waitUntil
        // past now or by making measureUntil nonzero; "wait 0" does not stop it.
        while (!queue.isEmpty() && now >= waitUntil && measureUntil == 0L) {
            run(mc, queue.poll(), now);
        }
    }

    private static void run(Minecraft mc, String line, long now) {
        // Splits only at the first space: the first word picks the command and the rest is passed
        // on unchanged, so "cmd time set day" sends "time set day".
        String[] parts = line.split(" ", 2);
        String arg = parts.length > 1 ? parts[1] : "";
        try {
            switch (parts[0]) {
                case "cmd" -> {
                    // Skipped when there is no player in a world.
                    if (mc.player != null) mc.player.connection.sendCommand(arg);
                }
                case "look" -> {
                    // Expects "yaw pitch" in degrees; a missing or non-numeric value throws and is
                    // logged by the catch below.
                    String[] args = arg.split(" ");
                    if (mc.player != null) {
                        mc.player.setYRot(Float.parseFloat(args[0]));
                        mc.player.setXRot(Float.parseFloat(args[1]));
                    }
                }
                case "uncap" -> {
                    // Raises the frame cap, turns vsync off and keeps full rate while unfocused,
                    // so measurements are not capped by the display or by focus.
                    mc.options.framerateLimit().set(260);
                    mc.options.enableVsync().set(false);
                    mc.options.inactivityFpsLimit().set(InactivityFpsLimit.MINIMIZED);
                    mc.options.pauseOnLostFocus = false;
                    mc.gui.setScreen(null);
                }
                case "measure" -> {
                    measureStart = now;
                    // Converts seconds to milliseconds, so "measure 10" ends 10,000 ms from now; a
                    // non-numeric argument throws before measureUntil is set.
                    measureUntil = now + (long) (Float.parseFloat(arg) * 1000);
                    measureFrames = 0L;
                    // Reset so that the summary covers only the frames of this window.
                    frameTimes.clear();
                    lastFrameNanos = 0L;
                }
                // Writes arg.png under the game directory from the main render target; the log
                // line comes from the completion callback.
                case "shot" -> Screenshot.grab(mc.gameDirectory, arg + ".png", mc.gameRenderer.mainRenderTarget(), 1,
                        msg -> CryoFx.LOG.info("[DEVTOOLS] shot {}", arg));
                case "chunks" -> mc.levelExtractor.allChanged();
                // Logs when the asynchronous reload finishes, not when it starts.
                case "resreload" -> mc.reloadResourcePacks().thenRun(
                        () -> CryoFx.LOG.info("[DEVTOOLS] resreload fertig"));
                // Any argument other than "off", including none, shows the debug overlay.
                case "f3" -> mc.debugEntries.setOverlayVisible(!"off".equals(arg));
                case "hud" -> {
                    boolean hide = "off".equals(arg);
                    // Toggles only when the current state differs, so repeating "hud off" has no
                    // further effect.
                    if (mc.gui.hud.isHidden() != hide) mc.gui.hud.toggle();
                    // Hiding the HUD also clears the chat.
                    if (hide) mc.gui.hud.getChat().clearMessages(false);
                }
                case "close" -> mc.gui.setScreen(null);
                case "use" -> {
                    // Uses the main hand item on the block under the crosshair.
                    if (mc.gameMode != null && mc.player != null && mc.hitResult instanceof BlockHitResult bhr) {
                        mc.gameMode.useItemOn(mc.player, InteractionHand.MAIN_HAND, bhr);
                    }
                }
                case "inventory" -> {
                    if (mc.player != null) {
                        mc.gui.setScreen(new InventoryScreen(mc.player));
                    }
                }
                case "respawn" -> {
                    if (mc.player != null && mc.player.isDeadOrDying()) {
                        mc.player.respawn();
                    }
                    // Closes any open screen even when the player was alive.
                    mc.gui.setScreen(null);
                }
                // Blocks only the queue: ticks keep running, and the loop resumes once now reaches
                // waitUntil.
                case "wait" -> waitUntil = now + (long) (Float.parseFloat(arg) * 1000);
                // Unknown commands are logged and skipped, and the queue carries on.
                default -> CryoFx.LOG.warn("[DEVTOOLS] unbekannt: {}", line);
            }
        } catch (Exception ex) {
            CryoFx.LOG.warn("[DEVTOOLS] Fehler bei '{}'", line, ex);
        }
    }
}
