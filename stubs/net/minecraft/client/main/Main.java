// Stand-in for Minecraft's client start: loads CryoFX as NeoForge's client does and runs a game loop fed by typed commands.
package net.minecraft.client.main;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlFormat;

import dev.drarivan.cryofx.CryoFxMod;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.locks.LockSupport;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.server.packs.PackType;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.fml.jarcontents.JarContents;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterClientCommandsEvent;
import net.neoforged.neoforge.client.event.RenderFrameEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.AddPackFindersEvent;
import net.neoforged.neoforgespi.language.IModInfo;

public final class Main {
    private static IEventBus modBus;
    private static ModContainer container;

    private Main() {}

    public static void main(String[] args) throws Exception {
        Minecraft mc = Minecraft.getInstance();
        load(Path.of(""));
        BlockingQueue<String> typed = new LinkedBlockingQueue<>();
        CompletableFuture<Void> input = CompletableFuture.runAsync(
                () -> new BufferedReader(new InputStreamReader(System.in)).lines().forEach(typed::add));
        for (long nextTick = System.nanoTime(); !(input.isDone() && typed.isEmpty()); ) {
            if (System.nanoTime() >= nextTick) {
                for (String line; (line = typed.poll()) != null; ) {
                    if (line.startsWith("/")) {
                        mc.player.connection.sendCommand(line.substring(1));
                    }
                }
                tick();
                nextTick += 50_000_000L;
            }
            frame();
            int limit = mc.options.framerateLimit().get();
            LockSupport.parkNanos(1_000_000_000L / (mc.options.enableVsync().get() ? Math.min(60, limit) : limit));
        }
    }

    /** Loads the mod from its classes as NeoForge's client does, then puts a player in a world. */
    public static void load(Path gameDir) throws Exception {
        Minecraft mc = Minecraft.getInstance();
        mc.gameDirectory = gameDir.toFile();
        modBus = BusBuilder.builder().build();
        JarContents contents = JarContents.of(Path.of(CryoFxMod.class.getProtectionDomain().getCodeSource().getLocation().toURI()));
        Config mod = TomlFormat.instance().createParser()
                .parse(Files.readString(contents.root().resolve("META-INF/neoforge.mods.toml"))).<List<Config>>get("mods").get(0);
        container = new ModContainer(new IModInfo(mod.get("modId"), mod.get("version"),
                new IModInfo.ModFileInfo(new IModInfo.ModFile(contents))));
        ModList.get().add(container);
        new CryoFxMod(modBus, container);
        for (ModConfig config : container.getConfigs()) {
            config.spec().load(gameDir.resolve("config").resolve(config.fileName()));
            // Posted without a config here, whereas NeoForge's Loading and Reloading events carry
            // the ModConfig they concern.
            modBus.post(new ModConfigEvent.Loading());
        }
        modBus.post(new AddPackFindersEvent(PackType.CLIENT_RESOURCES, mc.packSources::add));
        NeoForge.EVENT_BUS.post(new RegisterClientCommandsEvent(mc.clientCommands));
        mc.reloadResourcePacks();
        mc.level = new ClientLevel();
        mc.player = new Minecraft.LocalPlayer();
    }

    public static void tick() throws IOException {
        for (ModConfig config : container.getConfigs()) {
            // Checked once a tick here, whereas NeoForge watches config files on a thread of its
            // own.
            if (config.spec().reloadIfChanged()) {
                modBus.post(new ModConfigEvent.Reloading());
            }
        }
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
        Minecraft.getInstance().level.tick();
    }

    public static void frame() {
        NeoForge.EVENT_BUS.post(new RenderFrameEvent.Post());
    }
}
