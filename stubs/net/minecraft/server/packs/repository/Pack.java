// Stand-in for Minecraft's Pack: a pack with a pack.mcmeta, opened through its ResourcesSupplier.
package net.minecraft.server.packs.repository;

import java.util.stream.Stream;

import net.minecraft.server.packs.PackLocationInfo;
import net.minecraft.server.packs.PackResources;
import net.minecraft.server.packs.PackSelectionConfig;
import net.minecraft.server.packs.PackType;

public record Pack(PackLocationInfo location, ResourcesSupplier resources) {
    /** Null when the pack has no pack.mcmeta. */
    public static Pack readMetaAndCreate(PackLocationInfo location, ResourcesSupplier resources, PackType type, PackSelectionConfig selectionConfig) {
        // This only checks that pack.mcmeta exists and ignores type and selectionConfig; Minecraft
        // also parses the file and gives null when that fails.
        return resources.openMetadata(location).getRootResource("pack.mcmeta") == null ? null : new Pack(location, resources);
    }

    public Stream<PackResources> open() {
        return resources.openResources(location, new Metadata());
    }

    public record Metadata() {}

    public enum Position {
        TOP
    }

    public interface ResourcesSupplier {
        PackResources openMetadata(PackLocationInfo location);

        Stream<PackResources> openResources(PackLocationInfo location, Metadata metadata);
    }
}
