/*
 * Declares the mod's config spec: calories each food icon type holds, calories burned by actions
 * and healing, and how many Carb icons a player starts with, each with a default and an allowed
 * range. The static block pushes three named sections on the shared builder, defines the values
 * inside them, pops back out, and builds SPEC last, so every handle is defined before the spec
 * exists. Other code reads current values through the handles, as with JUMP_COST.get().
 */
package com.peldaren.metabolism.config;

import net.neoforged.neoforge.common.ModConfigSpec;

public class MetabolismConfig {

    /**
     * Values defined on this builder after the build call at the end of the static block are not
     * part of SPEC.
     */
    public static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();
    public static final ModConfigSpec SPEC;

    /**
     * Whole icon count from 0 to 100, default 5.
     */
    public static final ModConfigSpec.IntValue STARTING_CARBS;

    static {
        BUILDER.push("Food Energy Values");
        // Energy values have a floor of 1.0, so no icon type can be set to hold zero calories.
        CARB_ENERGY = BUILDER.comment("Calories granted by one Carb").defineInRange("carbEnergy", 600.0, 1.0, 100000.0);
        PROTEIN_ENERGY = BUILDER.comment("Calories granted by one Protein").defineInRange("proteinEnergy", 800.0, 1.0, 100000.0);
        GREEN_ENERGY = BUILDER.comment("Calories granted by one Green").defineInRange("greenEnergy", 400.0, 1.0, 100000.0);
        FAT_ENERGY = BUILDER.comment("Calories granted by one Fat").defineInRange("fatEnergy", 1000.0, 1.0, 100000.0);
        POTION_ENERGY = BUILDER.comment("Toxin load of one Potion").defineInRange("potionEnergy", 200.0, 1.0, 100000.0);
        ROT_ENERGY = BUILDER.comment("Calories granted by one Rot").defineInRange("rotEnergy", 200.0, 1.0, 100000.0);
        BUILDER.pop();

        BUILDER.push("Action Calorie Costs");
        JUMP_COST = BUILDER.comment("Calories burned per jump").defineInRange("jumpCost", 2.0, 0.0, 1000.0);
        SPRINT_COST = BUILDER.comment("Calories burned per tick while sprinting").defineInRange("sprintCost", 0.5, 0.0, 100.0);
        SWIM_COST = BUILDER.comment("Calories burned per tick while swimming").defineInRange("swimCost", 0.3, 0.0, 100.0);
        // A cost of 0.0 switches that drain off, because the engine only burns positive amounts;
        // walking is free by default.
        WALK_COST = BUILDER.comment("Calories burned per tick while walking").defineInRange("walkCost", 0.0, 0.0, 100.0);
        IDLE_COST = BUILDER.comment("Calories burned per tick while standing still").defineInRange("idleCost", 1.0, 0.0, 100.0);
        SLEEP_COST = BUILDER.comment("Calories burned per TICK of sleep (applies on wake)").defineInRange("sleepCost", 0.05, 0.0, 100.0);

        HEAL_COST = BUILDER.comment("Calories burned per 1 HP healed").defineInRange("healCost", 15.0, 0.0, 1000.0);
        BUILDER.pop();

        BUILDER.push("Spawn Settings");
        STARTING_CARBS = BUILDER.comment("How many Carb icons a player spawns with.")
                .defineInRange("startingCarbs", 5, 0, 100);
        BUILDER.pop();

        SPEC = BUILDER.build();
    }

    /**
     * Declared after the static block that fills them, which Java allows because the block only
     * assigns these fields by name and never reads them.
     */
    public static final ModConfigSpec.DoubleValue CARB_ENERGY;
    public static final ModConfigSpec.DoubleValue PROTEIN_ENERGY;
    public static final ModConfigSpec.DoubleValue GREEN_ENERGY;
    public static final ModConfigSpec.DoubleValue FAT_ENERGY;
    public static final ModConfigSpec.DoubleValue POTION_ENERGY;
    public static final ModConfigSpec.DoubleValue ROT_ENERGY;

    public static final ModConfigSpec.DoubleValue JUMP_COST;
    public static final ModConfigSpec.DoubleValue SPRINT_COST;
    public static final ModConfigSpec.DoubleValue SWIM_COST;
    public static final ModConfigSpec.DoubleValue WALK_COST;
    public static final ModConfigSpec.DoubleValue IDLE_COST;
    public static final ModConfigSpec.DoubleValue SLEEP_COST;

    public static final ModConfigSpec.DoubleValue HEAL_COST;
}
