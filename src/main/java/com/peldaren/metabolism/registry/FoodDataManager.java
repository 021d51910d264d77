/*
 * Reload listener that rebuilds two static lookup tables of food blueprints from data-pack JSON on
 * every resource reload. apply empties both maps and passes each object to parseFoodObject,
 * whether a file holds one object or an array of them. parseFoodObject fills in defaults, builds a
 * FoodBlueprint and files it under its target id in BLOCK_FOODS or ITEM_FOODS. Other code reads
 * those public maps.
 */
package com.peldaren.metabolism.registry;

import com.peldaren.metabolism.BuckshotsMetabolicRework;
import com.peldaren.metabolism.attachment.FoodType;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.util.profiling.ProfilerFiller;

public class FoodDataManager extends SimpleJsonResourceReloadListener {
    private static final Gson GSON = new GsonBuilder().create();

    // Separate dictionaries so we know what type of blueprint to apply
    public static final Map<ResourceLocation, FoodBlueprint> ITEM_FOODS = new HashMap<>();
    /**
     * Both maps are static and shared. When two entries name the same target, the one parsed last
     * replaces the earlier one.
     */
    public static final Map<ResourceLocation, FoodBlueprint> BLOCK_FOODS = new HashMap<>();

    public FoodDataManager() {
        // "metabolism_foods" is the data-pack folder scanned for JSON files, which GSON parses
        // before apply runs.
        super(GSON, "metabolism_foods");
    }

    @Override
    protected void apply(Map<ResourceLocation, JsonElement> jsonFiles, ResourceManager resourceManager, ProfilerFiller profiler) {
        // Clearing first means foods removed from data packs stop existing after a reload.
        ITEM_FOODS.clear();
        BLOCK_FOODS.clear();

        for (Map.Entry<ResourceLocation, JsonElement> entry : jsonFiles.entrySet()) {
            // Errors are caught per file, so one bad file is logged and skipped while the others
            // still load. Objects that came before the bad one in an array stay registered.
            try {
                JsonElement rootElement = entry.getValue();

                // A root that is neither an array nor an object, such as a bare string, is skipped
                // without a log line.
                if (rootElement.isJsonArray()) {
                    for (JsonElement element : rootElement.getAsJsonArray()) {
                        parseFoodObject(element.getAsJsonObject());
                    }
                } else if (rootElement.isJsonObject()) {
                    parseFoodObject(rootElement.getAsJsonObject());
                }
            } catch (Exception e) {
                BuckshotsMetabolicRework.LOGGER.error("Failed to load metabolism JSON: " + entry.getKey(), e);
            }
        }
        BuckshotsMetabolicRework.LOGGER.info("Loaded " + ITEM_FOODS.size() + " Item Foods and " + BLOCK_FOODS.size() + " Block Foods.");
    }

    private void parseFoodObject(JsonObject json) {
        // Any type other than exactly "block" (including "Block") counts as an item.
        String type = json.has("type") ? json.get("type").getAsString() : "item";
        // "target" is required. If it is missing or malformed, this throws and apply logs the
        // file.
        ResourceLocation target = ResourceLocation.parse(json.get("target").getAsString());

        List<FoodType> nutrients = new ArrayList<>();
        for (JsonElement element : json.getAsJsonArray("nutrients")) {
            // Names are matched after upper-casing, so "protein" maps to PROTEIN. An unknown name
            // throws, and the whole entry is lost.
            nutrients.add(FoodType.valueOf(element.getAsString().toUpperCase()));
        }

        int duration = 32;
        if (json.has("speed")) {
            duration = switch (json.get("speed").getAsString().toUpperCase()) {
                case "SNACK" -> 16;
                case "SMALL" -> 24;
                case "NORMAL" -> 32;
                case "BIG" -> 40;
                // An unrecognised speed such as "huge" falls back to 32, the same as a missing
                // one.
                default -> 32;
            };
        }

        // A missing key means true. Only an explicit false keeps vanilla behaviour.
        boolean overrideVanilla = !json.has("override_vanilla") || json.get("override_vanilla").getAsBoolean();

        List<FoodBlueprint.CustomEffect> customEffects = new ArrayList<>();
        if (json.has("effects")) {
            for (JsonElement el : json.getAsJsonArray("effects")) {
                JsonObject eff = el.getAsJsonObject();
                // Any missing field except "id" gets a default: duration 600 ticks, amplifier 0,
                // probability 1.0.
                customEffects.add(new FoodBlueprint.CustomEffect(
                        eff.get("id").getAsString(),
                        eff.has("duration") ? eff.get("duration").getAsInt() : 600,
                        eff.has("amplifier") ? eff.get("amplifier").getAsInt() : 0,
                        eff.has("probability") ? eff.get("probability").getAsFloat() : 1.0f
                ));
            }
        }

        FoodBlueprint blueprint = new FoodBlueprint(nutrients, duration, overrideVanilla, customEffects);

        if (type.equals("block")) {
            BLOCK_FOODS.put(target, blueprint);
        } else {
            ITEM_FOODS.put(target, blueprint);
        }
    }
}
