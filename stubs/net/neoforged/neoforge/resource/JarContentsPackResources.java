// Stand-in for NeoForge's JarContentsPackResources: a client pack read from prefix/ inside a mod's files.
package net.neoforged.neoforge.resource;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.PackLocationInfo;
import net.minecraft.server.packs.PackResources;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.resources.IoSupplier;
import net.neoforged.fml.jarcontents.JarContents;

public class JarContentsPackResources implements PackResources {
    private final Path root;

    public JarContentsPackResources(PackLocationInfo location, JarContents contents, String prefix) {
        this.root = contents.root().resolve(prefix);
    }

    @Override
    public IoSupplier<InputStream> getRootResource(String... path) {
        return open(root.resolve(String.join("/", path)));
    }

    @Override
    public IoSupplier<InputStream> getResource(PackType type, Identifier location) {
        // This always reads under assets and ignores type; NeoForge picks assets or data by the
        // pack type.
        return open(assets(location.getNamespace()).resolve(location.getPath()));
    }

    @Override
    public void listResources(PackType type, String namespace, String path, ResourceOutput output) {
        Path folder = assets(namespace);
        if (!Files.isDirectory(folder.resolve(path))) {
            return;
        }
        try (Stream<Path> files = Files.walk(folder.resolve(path))) {
            files.filter(Files::isRegularFile).forEach(file -> output.accept(
                    Identifier.fromNamespaceAndPath(namespace, folder.relativize(file).toString()), open(file)));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private Path assets(String namespace) {
        return root.resolve("assets").resolve(namespace);
    }

    private static IoSupplier<InputStream> open(Path file) {
        return Files.isRegularFile(file) ? () -> Files.newInputStream(file) : null;
    }
}
