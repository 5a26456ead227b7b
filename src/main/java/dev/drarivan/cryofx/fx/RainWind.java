package dev.drarivan.cryofx.fx;

import dev.drarivan.cryofx.CryoFxConfig;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;

/**
 * Slants falling rain with a wind whose direction changes per day and meanders
 * slowly, and whose strength gusts over time.
 */
public final class RainWind {
    private static boolean active;
    private static float sx;
    private static float sz;

    private RainWind() {}

    public static void begin(float maxAlpha, float intensity) {
        // Cleared first so every early return leaves both shears at zero.
        active = false;
        if (!CryoFxConfig.ENABLED.get() || !CryoFxConfig.RAIN_WIND.get()) return;
        ClientLevel level = Minecraft.getInstance().level;
        if (level == null) return;
        double t = System.nanoTime() / 1e9;
        // A day is 24000 ticks; for example, game time 30000 gives day 1.
        double day = Math.floor(level.getGameTime() / 24000.0);
        // pseudo-random hash of the day number picks that day's wind direction
        double dayHash = Math.sin(day * 12.9898) * 43758.5453;
        // The fractional part in [0, 1) maps to an angle in [0, 2π). It meanders by ±0.15 rad over
        // about 300 s.
        double base = (dayHash - Math.floor(dayHash)) * Math.PI * 2 + 0.15 * Math.sin(t * 0.021);
        // Gust ranges from about 0.24 to 1.0.
        double gust = 0.62 + 0.26 * Math.sin(t * 0.37) + 0.12 * Math.sin(t * 1.31 + 1.7);
        // Intensity is clamped to [0.35, 1], so its factor runs from 0.74 to 1.0.
        double within = Math.max(0.35, Math.min(1.0, intensity));
        double slant = CryoFxConfig.RAIN_SLANT.get() * gust * (0.6 + 0.4 * within)
                * (maxAlpha < 0.95f ? 0.45 : 1.0);
        sx = (float) (Math.cos(base) * slant);
        sz = (float) (Math.sin(base) * slant);
        active = true;
    }

    /**
     * The offset grows linearly with rel and is zero while inactive.
     */
    public static float shearX(float rel) {
        return active ? sx * rel : 0f;
    }

    public static float shearZ(float rel) {
        return active ? sz * rel : 0f;
    }
}
