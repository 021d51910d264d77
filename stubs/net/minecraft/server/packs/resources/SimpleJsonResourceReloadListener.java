// Stand-in for Minecraft's SimpleJsonResourceReloadListener: parses a data directory's JSON and hands it to apply.
package net.minecraft.server.packs.resources;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.mojang.logging.LogUtils;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.profiling.ProfilerFiller;
import org.slf4j.Logger;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

public abstract class SimpleJsonResourceReloadListener {
    private static final Logger LOGGER = LogUtils.getLogger();

    private final Gson gson;
    private final String directory;

    public SimpleJsonResourceReloadListener(Gson gson, String directory) {
        this.gson = gson;
        this.directory = directory;
    }

    protected abstract void apply(Map<ResourceLocation, JsonElement> jsonFiles, ResourceManager resourceManager, ProfilerFiller profiler);

    /**
     * Reads and applies in one call on the caller's thread, where Minecraft prepares on a
     * background executor and applies afterwards.
     */
    public void reload(ResourceManager resourceManager) {
        Map<ResourceLocation, JsonElement> jsonFiles = new HashMap<>();
        for (Map.Entry<ResourceLocation, Path> file : resourceManager.listJson(directory).entrySet()) {
            try (Reader reader = Files.newBufferedReader(file.getValue())) {
                jsonFiles.put(file.getKey(), gson.fromJson(reader, JsonElement.class));
            } catch (IOException | JsonParseException e) {
                LOGGER.error("Couldn't parse data file {} from {}", file.getKey(), file.getValue(), e);
            }
        }
        apply(jsonFiles, resourceManager, new ProfilerFiller() {});
    }
}
