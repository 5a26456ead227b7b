/*
 * Client-only entry point that wires config, the built-in pack and the /cryofx commands together
 * when it is constructed. The constructor registers the dev tools, the client config, the pack
 * finder and the config-event listeners on the mod bus, then the command tree on the game bus. The
 * fire and smoke switches change the pack and reload resources, while the weather-texture and wind
 * switches only set and save the value. Commands and config events share lastPackState, so after a
 * command has reloaded, a later Reloading event sees no change and does not reload again.
 */
package dev.drarivan.cryofx;

import com.mojang.brigadier.arguments.DoubleArgumentType;

import dev.drarivan.cryofx.dev.CryoFxDevTools;
import dev.drarivan.cryofx.fx.FxPack;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.neoforge.client.event.RegisterClientCommandsEvent;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.ModConfigSpec;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.AddPackFindersEvent;

/**
 * Client-only mod entry: config, the built-in resource pack and the /cryofx commands.
 */
@Mod(value = CryoFx.MOD_ID, dist = Dist.CLIENT)
public final class CryoFxMod {

    /**
     * Receives the mod event bus and container from the loader; pack and config listeners go on
     * the mod bus, command registration on NeoForge.EVENT_BUS.
     */
    public CryoFxMod(IEventBus modBus, ModContainer container) {
        CryoFxDevTools.register();
        container.registerConfig(ModConfig.Type.CLIENT, CryoFxConfig.SPEC);
        // Lets FxPack contribute its built-in pack when the game collects pack sources.
        modBus.addListener(AddPackFindersEvent.class, FxPack::register);
        // The first Loading event only records the initial pack state, because lastPackState is
        // still -1.
        modBus.addListener(ModConfigEvent.Loading.class, e -> reloadIfPackChanged());
        // A config reload that flipped a pack switch reloads the resources.
        modBus.addListener(ModConfigEvent.Reloading.class, e -> reloadIfPackChanged());
        // Uses NeoForge's generic ConfigurationScreen, built from the registered spec and its
        // translation keys.
        container.registerExtensionPoint(IConfigScreenFactory.class, ConfigurationScreen::new);

        // fire and smoke go through setAndReload because they switch the built-in pack; textures
        // and rainwind use set, which saves without reloading resources.
        NeoForge.EVENT_BUS.addListener(RegisterClientCommandsEvent.class, e -> e.getDispatcher().register(
                Commands.literal("cryofx")
                        .then(Commands.literal("fire")
                                .then(Commands.literal("on").executes(c -> setAndReload(c.getSource(), CryoFxConfig.FIRE_TEXTURES, true, "Weiches Feuer an")))
                                .then(Commands.literal("off").executes(c -> setAndReload(c.getSource(), CryoFxConfig.FIRE_TEXTURES, false, "Weiches Feuer aus"))))
                        .then(Commands.literal("smoke")
                                .then(Commands.literal("on").executes(c -> setAndReload(c.getSource(), CryoFxConfig.SMOKE_TEXTURES, true, "Weicher Rauch an")))
                                .then(Commands.literal("off").executes(c -> setAndReload(c.getSource(), CryoFxConfig.SMOKE_TEXTURES, false, "Weicher Rauch aus"))))
                        .then(Commands.literal("textures")
                                .then(Commands.literal("on").executes(c -> set(c.getSource(), CryoFxConfig.WEATHER_TEXTURES, true, "Weiche Wettertexturen an")))
                                .then(Commands.literal("off").executes(c -> set(c.getSource(), CryoFxConfig.WEATHER_TEXTURES, false, "Weiche Wettertexturen aus"))))
                        .then(Commands.literal("rainwind")
                                .then(Commands.literal("on").executes(c -> set(c.getSource(), CryoFxConfig.RAIN_WIND, true, "Regen-Wind an")))
                                .then(Commands.literal("off").executes(c -> set(c.getSource(), CryoFxConfig.RAIN_WIND, false, "Regen-Wind aus")))
                                .then(Commands.literal("slant")
                                        .then(Commands.argument("v", DoubleArgumentType.doubleArg(0.0D, 0.8D))
                                                .executes(c -> {
                                                    // The argument type already bounds v to 0.0 to 0.8,
                                                    // matching the spec's range; for example, /cryofx
                                                    // rainwind slant 0.25 stores 0.25.
                                                    CryoFxConfig.RAIN_SLANT.set(DoubleArgumentType.getDouble(c, "v"));
                                                    // Saving writes the new value to the config file so
                                                    // it outlasts a restart.
                                                    CryoFxConfig.SPEC.save();
                                                    c.getSource().sendSuccess(() -> Component.literal("CryoFX: Regen-Neigung gesetzt"), false);
                                                    return 1;
                                                }))))
                        .then(Commands.literal("stats")
                                .executes(c -> {
                                    // Reports only the master ENABLED switch, not the individual
                                    // options.
                                    c.getSource().sendSuccess(() -> Component.literal("CryoFX "
                                            + (CryoFxConfig.ENABLED.get() ? "aktiv" : "aus")), false);
                                    return 1;
                                }))));

        CryoFx.LOG.info("[CRYOFX] loaded");
    }

    /**
     * Sets a boolean option, saves the spec and reports success; returns 1 as Brigadier's success
     * count.
     */
    private static int set(CommandSourceStack source, ModConfigSpec.BooleanValue value, boolean on, String message) {
        value.set(on);
        CryoFxConfig.SPEC.save();
        source.sendSuccess(() -> Component.literal("CryoFX: " + message), false);
        return 1;
    }

    /**
     * -1 means no state seen yet: the load event only records the pack state and never triggers
     * a resource reload.
     */
    private static int lastPackState = -1;

    /**
     * Reloads only when an earlier state was seen and differs from the current one. For example,
     * the first call after start records the state without reloading, and a later call that sees a
     * different value queues a reload.
     */
    private static void reloadIfPackChanged() {
        int now = FxPack.state();
        if (lastPackState != -1 && now != lastPackState) {
            // Hands the reload to the client's main-thread executor instead of running it inside
            // the event listener.
            Minecraft.getInstance().execute(() -> Minecraft.getInstance().reloadResourcePacks());
        }
        // Recorded on every call, so the next event compares against this state.
        lastPackState = now;
    }

    /**
     * Unlike reloadIfPackChanged, this always reloads, even when the option already had that
     * value. lastPackState is updated before the reload, so a following config Reloading event
     * sees no difference and queues no second reload.
     */
    private static int setAndReload(CommandSourceStack source, ModConfigSpec.BooleanValue value, boolean on, String message) {
        value.set(on);
        CryoFxConfig.SPEC.save();
        lastPackState = FxPack.state();
        source.sendSuccess(() -> Component.literal("CryoFX: " + message + " (die Ressourcen laden neu)"), false);
        Minecraft.getInstance().execute(() -> Minecraft.getInstance().reloadResourcePacks());
        return 1;
    }

}
