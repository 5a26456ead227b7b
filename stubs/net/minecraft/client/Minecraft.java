// Stand-in for Minecraft's client: the fields and calls CryoFX uses, as plain objects that keep what is set on them.
package net.minecraft.client;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.repository.RepositorySource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.phys.BlockHitResult;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public ClientLevel level;
    public LocalPlayer player;
    public final Options options = new Options();
    public final Gui gui = new Gui();
    public final MultiPlayerGameMode gameMode = new MultiPlayerGameMode();
    public Object hitResult;
    public File gameDirectory;
    public final GameRenderer gameRenderer = new GameRenderer();
    public final LevelExtractor levelExtractor = new LevelExtractor();
    public final DebugEntries debugEntries = new DebugEntries();
    public final CommandDispatcher<CommandSourceStack> clientCommands = new CommandDispatcher<>();
    public final List<RepositorySource> packSources = new ArrayList<>();

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    /** Its callers are on the client thread already. */
    public void execute(Runnable task) {
        task.run();
    }

    /** Prints what each pack serves under textures/block and textures/particle. */
    public CompletableFuture<Void> reloadResourcePacks() {
        packSources.forEach(source -> source.loadPacks(pack -> pack.open().forEach(resources -> {
            StringBuilder line = new StringBuilder("[Resources] " + pack.location().title().getString() + ":");
            for (String folder : List.of("textures/block", "textures/particle")) {
                List<String> files = new ArrayList<>();
                resources.listResources(PackType.CLIENT_RESOURCES, "minecraft", folder,
                        (id, supplier) -> files.add(id.getPath().substring(folder.length() + 1)));
                files.sort(null);
                line.append(' ').append(folder).append(' ').append(files.size()).append(' ').append(files);
            }
            System.out.println(line);
        })));
        // Completed at once here, whereas the game reloads over later frames and completes its
        // future only then.
        return CompletableFuture.completedFuture(null);
    }

    public static class LocalPlayer {
        public final ClientPacketListener connection = new ClientPacketListener();
        public float yRot;
        public float xRot;

        public void setYRot(float yRot) {
            this.yRot = yRot;
        }

        public void setXRot(float xRot) {
            this.xRot = xRot;
        }

        public boolean isDeadOrDying() {
            // Fixed at false here, whereas the game's player answers true once its health is zero
            // or less.
            return false;
        }

        /**
         * Empty here, whereas the game's player asks the server to respawn it.
         */
        public void respawn() {}
    }

    public static class ClientPacketListener {
        /** Client commands first, as NeoForge does. */
        public void sendCommand(String command) {
            CommandDispatcher<CommandSourceStack> commands = getInstance().clientCommands;
            if (commands.getRoot().getChild(command.split(" ")[0]) == null) {
                System.out.println("[Server] /" + command);
                return;
            }
            try {
                commands.execute(command, new CommandSourceStack());
            } catch (CommandSyntaxException e) {
                System.out.println("[Chat] " + e.getMessage());
            }
        }
    }

    public static class Options {
        private final OptionInstance<Integer> framerateLimit = new OptionInstance<>(120);
        private final OptionInstance<Boolean> enableVsync = new OptionInstance<>(true);
        private final OptionInstance<InactivityFpsLimit> inactivityFpsLimit = new OptionInstance<>(InactivityFpsLimit.AFK);
        public boolean pauseOnLostFocus = true;

        public OptionInstance<Integer> framerateLimit() {
            return framerateLimit;
        }

        public OptionInstance<Boolean> enableVsync() {
            return enableVsync;
        }

        public OptionInstance<InactivityFpsLimit> inactivityFpsLimit() {
            return inactivityFpsLimit;
        }
    }

    public static class OptionInstance<T> {
        private T value;

        OptionInstance(T value) {
            this.value = value;
        }

        public T get() {
            return value;
        }

        public void set(T value) {
            this.value = value;
        }
    }

    public static class Gui {
        public final Hud hud = new Hud();
        public Screen screen;

        public void setScreen(Screen screen) {
            this.screen = screen;
        }
    }

    public static class Hud {
        private boolean hidden;

        public boolean isHidden() {
            return hidden;
        }

        public void toggle() {
            hidden = !hidden;
        }

        /**
         * Gives a new chat on each call, whose clearMessages does nothing, whereas the game keeps
         * one chat and clears it.
         */
        public ChatComponent getChat() {
            return new ChatComponent();
        }
    }

    public static class ChatComponent {
        public void clearMessages(boolean clearSentHistory) {}
    }

    public static class MultiPlayerGameMode {
        /**
         * Empty and void here, whereas the game's version uses the item on the block and returns
         * an InteractionResult.
         */
        public void useItemOn(LocalPlayer player, InteractionHand hand, BlockHitResult hit) {}
    }

    public static class GameRenderer {
        public RenderTarget mainRenderTarget() {
            return new RenderTarget();
        }
    }

    public static class RenderTarget {}

    public static class LevelExtractor {
        public void allChanged() {}
    }

    public static class DebugEntries {
        public boolean overlayVisible;

        public void setOverlayVisible(boolean visible) {
            overlayVisible = visible;
        }
    }
}
