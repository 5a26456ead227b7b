// Stand-in for FML's JarContents: the files of a mod, from its folder or jar.
package net.neoforged.fml.jarcontents;

import java.io.IOException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;

public record JarContents(Path root) {
    public static JarContents of(Path path) throws IOException {
        return new JarContents(Files.isDirectory(path) ? path : FileSystems.newFileSystem(path).getPath("/"));
    }
}
