// Stand-in for NeoForge's IModInfo: a mod's id, version and the file it was loaded from.
package net.neoforged.neoforgespi.language;

import net.neoforged.fml.jarcontents.JarContents;

public record IModInfo(String getModId, String getVersion, ModFileInfo getOwningFile) {
    public record ModFileInfo(ModFile getFile) {}

    public record ModFile(JarContents getContents) {}
}
