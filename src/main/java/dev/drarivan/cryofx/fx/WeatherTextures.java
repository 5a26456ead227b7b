/*
 * Maps the vanilla rain and snow identifiers to same-path textures in the mod namespace, and
 * returns every other identifier unchanged.
 */
package dev.drarivan.cryofx.fx;

import dev.drarivan.cryofx.CryoFx;
import dev.drarivan.cryofx.CryoFxConfig;

import net.minecraft.resources.Identifier;

/**
 * Swaps the vanilla rain and snow textures for the CryoFX ones when enabled.
 */
public final class WeatherTextures {
    private static final Identifier RAIN = Identifier.fromNamespaceAndPath(CryoFx.MOD_ID, "textures/environment/rain.png");
    private static final Identifier SNOW = Identifier.fromNamespaceAndPath(CryoFx.MOD_ID, "textures/environment/snow.png");

    private WeatherTextures() {}

    public static Identifier pick(Identifier vanilla) {
        // Both switches are read on every call, and, unlike FxPack.on, no exception from the
        // config reads is caught here.
        if (!CryoFxConfig.ENABLED.get() || !CryoFxConfig.WEATHER_TEXTURES.get()) return vanilla;
        String path = vanilla.getPath();
        // Only the minecraft namespace is swapped, and only on an exact path match, so a rain.png
        // from another namespace passes through.
        if (vanilla.getNamespace().equals("minecraft")) {
            if (path.equals("textures/environment/rain.png")) return RAIN;
            if (path.equals("textures/environment/snow.png")) return SNOW;
        }
        return vanilla;
    }
}
