/*
 * Builds the client config spec in a static initializer, defining every option on one builder with
 * a comment, a translation key and a default. The built spec and the per-option handles are
 * published as static fields. Other code reads and sets options through these handles and writes
 * them to disk through SPEC.
 */
package dev.drarivan.cryofx;

import net.neoforged.neoforge.common.ModConfigSpec;

public final class CryoFxConfig {

    public static final ModConfigSpec SPEC;

    public static final ModConfigSpec.BooleanValue ENABLED;
    public static final ModConfigSpec.BooleanValue WEATHER_TEXTURES;
    public static final ModConfigSpec.BooleanValue FIRE_TEXTURES;
    public static final ModConfigSpec.BooleanValue SMOKE_TEXTURES;
    public static final ModConfigSpec.BooleanValue RAIN_WIND;
    public static final ModConfigSpec.DoubleValue RAIN_SLANT;

    static {
        ModConfigSpec.Builder b = new ModConfigSpec.Builder();
        ENABLED = b.comment("Master switch for all CryoFX effects.")
                .translation("cryofx.configuration.enabled").define("enabled", true);
        WEATHER_TEXTURES = b.comment("Softer rain and snow: rain streaks with a bright head and a "
                        + "fading tail, round snow flakes. Replaces vanilla's textures while on.")
                .translation("cryofx.configuration.weatherTextures").define("weatherTextures", true);
        FIRE_TEXTURES = b.comment("Soft, higher resolution fire: flame tongues with a white-yellow "
                        + "core fading to orange and red, blue soul fire. Replaces vanilla's fire "
                        + "and campfire flame textures (a built-in resource pack that CryoFX "
                        + "switches on and off; the resources reload when this changes).")
                .translation("cryofx.configuration.fireTextures").define("fireTextures", true);
        SMOKE_TEXTURES = b.comment("Soft smoke clouds for campfire smoke instead of vanilla's pixel "
                        + "blobs (built-in resource pack; resources reload when this changes).")
                .translation("cryofx.configuration.smokeTextures").define("smokeTextures", true);
        RAIN_WIND = b.comment("Rain and snow lean with the wind and the lean changes with gusts. "
                        + "The wind direction changes every game day.")
                .translation("cryofx.configuration.rainWind").define("rainWind", true);
        // The value is the tangent of the lean angle: atan(0.25) is about 14 degrees, and the 0.8
        // maximum is about 38.7 degrees.
        RAIN_SLANT = b.comment("How far the rain leans at most, in blocks sideways per block of "
                        + "height (0.0 - 0.8; 0.25 is about 14 degrees).")
                .translation("cryofx.configuration.rainSlant")
                .defineInRange("rainSlant", 0.25D, 0.0D, 0.8D);
        // Built last so that every value defined above belongs to the spec; a value defined after
        // build() would not be part of it.
        SPEC = b.build();
    }

    private CryoFxConfig() {
    }
}
