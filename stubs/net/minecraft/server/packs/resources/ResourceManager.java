// Stand-in for Minecraft's ResourceManager: data packs as folders, later ones over earlier ones.
package net.minecraft.server.packs.resources;

import net.minecraft.resources.ResourceLocation;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

/**
 * Reads pack folders straight from disk; Minecraft's ResourceManager is an interface over loaded
 * packs.
 */
public class ResourceManager {
    private final List<Path> packs;

    public ResourceManager(List<Path> packs) {
        this.packs = packs;
    }

    // The JSON files under data/<namespace>/<directory>/, keyed namespace:path without the extension
    public Map<ResourceLocation, Path> listJson(String directory) {
        Map<ResourceLocation, Path> files = new LinkedHashMap<>();
        for (Path pack : packs) {
            Path data = pack.resolve("data");
            if (!Files.isDirectory(data)) continue;
            try (Stream<Path> namespaces = Files.list(data)) {
                for (Path namespace : namespaces.toList()) {
                    Path root = namespace.resolve(directory);
                    if (!Files.isDirectory(root)) continue;
                    try (Stream<Path> found = Files.walk(root)) {
                        found.filter(file -> file.toString().endsWith(".json")).sorted().forEach(file -> {
                            String path = root.relativize(file).toString().replace('\\', '/');
                            files.put(ResourceLocation.fromNamespaceAndPath(namespace.getFileName().toString(),
                                    path.substring(0, path.length() - ".json".length())), file);
                        });
                    }
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return files;
    }
}
