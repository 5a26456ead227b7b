/*
 * Registers a built-in client resource pack that reads from a folder inside the mod's own jar and
 * filters what it serves according to the config. register builds the Pack once per finder event.
 * The Supplier hands out Filtered resources for both metadata and content, and Filtered asks
 * allowed about every lookup and listing. allowed and state both go through on, which combines the
 * global switch with a group toggle. Any path outside the fire and smoke sets is always served.
 */
package dev.drarivan.cryofx.fx;

import dev.drarivan.cryofx.CryoFx;
import dev.drarivan.cryofx.CryoFxConfig;

import java.io.InputStream;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.PackLocationInfo;
import net.minecraft.server.packs.PackResources;
import net.minecraft.server.packs.PackSelectionConfig;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.repository.KnownPack;
import net.minecraft.server.packs.repository.Pack;
import net.minecraft.server.packs.repository.PackSource;
import net.minecraft.server.packs.resources.IoSupplier;
import net.neoforged.fml.ModList;
import net.neoforged.fml.jarcontents.JarContents;
import net.neoforged.neoforge.common.ModConfigSpec;
import net.neoforged.neoforge.event.AddPackFindersEvent;
import net.neoforged.neoforge.resource.JarContentsPackResources;
import net.neoforged.neoforgespi.language.IModInfo;

import org.jspecify.annotations.Nullable;

/**
 * Built-in client resource pack serving the bundled fire and smoke textures.
 * Each group is hidden when its config toggle (or the global switch) is off.
 */
public final class FxPack {
    private static final String PREFIX = "resourcepacks/cryofx_fx";

    /**
     * Fire textures are paired with their .mcmeta animation files, so turning the group off hides
     * the frames and their animation data together. Matching is exact on the path, without the
     * namespace.
     */
    private static final Set<String> FIRE = Set.of(
            "textures/block/fire_0.png", "textures/block/fire_0.png.mcmeta",
            "textures/block/fire_1.png", "textures/block/fire_1.png.mcmeta",
            "textures/block/soul_fire_0.png", "textures/block/soul_fire_0.png.mcmeta",
            "textures/block/soul_fire_1.png", "textures/block/soul_fire_1.png.mcmeta",
            "textures/block/campfire_fire.png", "textures/block/campfire_fire.png.mcmeta",
            "textures/block/soul_campfire_fire.png", "textures/block/soul_campfire_fire.png.mcmeta");

    /**
     * Twelve smoke particle frames, listed without .mcmeta files, so only the PNGs are filtered.
     */
    private static final Set<String> SMOKE = Set.of(
            "textures/particle/big_smoke_0.png", "textures/particle/big_smoke_1.png",
            "textures/particle/big_smoke_2.png", "textures/particle/big_smoke_3.png",
            "textures/particle/big_smoke_4.png", "textures/particle/big_smoke_5.png",
            "textures/particle/big_smoke_6.png", "textures/particle/big_smoke_7.png",
            "textures/particle/big_smoke_8.png", "textures/particle/big_smoke_9.png",
            "textures/particle/big_smoke_10.png", "textures/particle/big_smoke_11.png");

    private FxPack() {}

    /**
     * Decides each path at call time. For example, textures/block/fire_0.png with the fire toggle
     * off gives false, while textures/block/stone.png matches neither set and gives true.
     */
    static boolean allowed(String path) {
        if (FIRE.contains(path)) {
            return on(CryoFxConfig.FIRE_TEXTURES);
        }
        if (SMOKE.contains(path)) {
            return on(CryoFxConfig.SMOKE_TEXTURES);
        }
        return true;
    }

    /**
     * Both the global switch and the group toggle must be true. If the config is not loaded yet,
     * the read throws and the group is treated as on.
     */
    private static boolean on(ModConfigSpec.BooleanValue value) {
        try {
            return CryoFxConfig.ENABLED.get() && value.get();
        } catch (IllegalStateException notLoadedYet) {
            return true;
        }
    }

    /** Bit 1: fire textures active, bit 2: smoke textures active. */
    public static int state() {
        // For example, fire on and smoke off gives 1, both on gives 3, and both off gives 0.
        return (on(CryoFxConfig.FIRE_TEXTURES) ? 1 : 0) | (on(CryoFxConfig.SMOKE_TEXTURES) ? 2 : 0);
    }

    public static void register(AddPackFindersEvent event) {
        // Server data pack finders get nothing from this method.
        if (event.getPackType() != PackType.CLIENT_RESOURCES) {
            return;
        }
        // Throws if the mod container is missing. The version feeds the KnownPack entry, and the
        // owning file supplies the jar contents to read from.
        IModInfo info = ModList.get().getModContainerById(CryoFx.MOD_ID).orElseThrow().getModInfo();
        // always enabled, fixed at the top of the pack list
        Pack pack = Pack.readMetaAndCreate(
                new PackLocationInfo("mod/cryofx/fx", Component.literal("CryoFX effects"),
                        PackSource.BUILT_IN,
                        Optional.of(new KnownPack("neoforge", "mod/cryofx/fx", info.getVersion().toString()))),
                new Supplier(info.getOwningFile().getFile().getContents(), PREFIX),
                PackType.CLIENT_RESOURCES,
                new PackSelectionConfig(true, Pack.Position.TOP, false));
        // The same Pack instance is offered each time the source is queried.
        event.addRepositorySource(acceptor -> acceptor.accept(pack));
    }

    /**
     * Holds the jar contents and folder prefix, and every open call builds a new Filtered view
     * over them.
     */
    private record Supplier(JarContents contents, String prefix) implements Pack.ResourcesSupplier {
        @Override
        public PackResources openMetadata(PackLocationInfo packLocation) {
            return new Filtered(packLocation, this.contents, this.prefix);
        }

        @Override
        public Stream<PackResources> openResources(PackLocationInfo packLocation, Pack.Metadata metadata) {
            return Stream.of(new Filtered(packLocation, this.contents, this.prefix));
        }
    }

    /** Pack resources over the bundled folder that report disabled effect textures as missing. */
    private static final class Filtered extends JarContentsPackResources {
        Filtered(PackLocationInfo location, JarContents contents, String prefix) {
            super(location, contents, prefix);
        }

        @Override
        public @Nullable IoSupplier<InputStream> getResource(PackType type, Identifier location) {
            // Returning null makes a disabled texture look absent from this pack, so the lookup
            // falls through to packs below it, such as vanilla.
            return allowed(location.getPath()) ? super.getResource(type, location) : null;
        }

        @Override
        public void listResources(PackType type, String namespace, String path, PackResources.ResourceOutput output) {
            // Wraps the output so disabled entries are dropped, while the enumeration still walks
            // the whole folder.
            super.listResources(type, namespace, path, (id, supplier) -> {
                if (allowed(id.getPath())) {
                    output.accept(id, supplier);
                }
            });
        }
    }
}
