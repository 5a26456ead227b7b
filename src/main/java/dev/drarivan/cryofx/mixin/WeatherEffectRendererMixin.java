/*
 * Swaps the rain and snow textures that the game's weather renderer binds for what
 * WeatherTextures.pick returns, and shifts each weather vertex sideways by an amount RainWind
 * derives from its height. RainWind.begin runs at the head of each batch of columns with that
 * batch's maxAlpha and intensity, so the shearX and shearZ calls for the batch's vertices read
 * values set just before them.
 */
package dev.drarivan.cryofx.mixin;

import com.mojang.blaze3d.vertex.VertexConsumer;

import dev.drarivan.cryofx.fx.RainWind;
import dev.drarivan.cryofx.fx.WeatherTextures;

import java.util.List;

import net.minecraft.client.renderer.WeatherEffectRenderer;
import net.minecraft.resources.Identifier;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Hooks WeatherTextures and RainWind into the game's rain and snow rendering.
 */
@Mixin(WeatherEffectRenderer.class)
public abstract class WeatherEffectRendererMixin {
    @Shadow
    @Final
    private static Identifier RAIN_LOCATION;
    @Shadow
    @Final
    private static Identifier SNOW_LOCATION;

    @Redirect(method = "render", at = @At(value = "FIELD",
            target = "Lnet/minecraft/client/renderer/WeatherEffectRenderer;RAIN_LOCATION:Lnet/minecraft/resources/Identifier;"))
    private Identifier cryofx$rain() {
        // The game's own identifier goes in, and with weather textures switched off it comes back
        // unchanged.
        return WeatherTextures.pick(RAIN_LOCATION);
    }

    @Redirect(method = "render", at = @At(value = "FIELD",
            target = "Lnet/minecraft/client/renderer/WeatherEffectRenderer;SNOW_LOCATION:Lnet/minecraft/resources/Identifier;"))
    private Identifier cryofx$snow() {
        return WeatherTextures.pick(SNOW_LOCATION);
    }

    /** Called for rain with maxAlpha 1.0 and for snow with 0.8. */
    @Inject(method = "renderInstances", at = @At("HEAD"))
    private void cryofx$wind(VertexConsumer builder, List<WeatherEffectRenderer.ColumnInstance> columns, Vec3 cameraPos,
            float maxAlpha, int radius, float intensity, CallbackInfo ci) {
        RainWind.begin(maxAlpha, intensity);
    }

    /** The coordinates are camera-relative, so y is the height the shear grows with. */
    @Redirect(method = "renderInstances", at = @At(value = "INVOKE",
            target = "Lcom/mojang/blaze3d/vertex/VertexConsumer;addVertex(FFF)Lcom/mojang/blaze3d/vertex/VertexConsumer;"))
    private VertexConsumer cryofx$shear(VertexConsumer builder, float x, float y, float z) {
        // Only x and z move, and they move in proportion to y: if shearX(1) were 0.1, a vertex 3
        // above the camera would move 0.3 in x, so columns lean more the higher they reach.
        return builder.addVertex(x + RainWind.shearX(y), y, z + RainWind.shearZ(y));
    }
}
