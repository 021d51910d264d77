package com.peldaren.metabolism.attachment;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * Queue of food icons for one player. Index 0 is being digested; later indexes wait their turn.
 */
public class StomachData {
    // The Queue (Index 0 is leftmost/oldest, last index is rightmost/newest)
    private final List<FoodIcon> queue;

    public StomachData() {
        this.queue = new ArrayList<>();
    }

    public StomachData(List<FoodIcon> queue) {
        // Copies into an ArrayList so a list handed in by the codec can still be mutated.
        this.queue = new ArrayList<>(queue);
    }

    /**
     * Returns the live list; changes made through it alter the stomach directly.
     */
    public List<FoodIcon> getQueue() {
        return queue;
    }

    /**
     * Never negative, even if capacity shrank below the current size.
     */
    public int getEmptySlots(int maxCapacity) {
        return Math.max(0, maxCapacity - queue.size());
    }

    // --- THE QUEUE SORTING LOGIC ---
    public boolean addFood(FoodIcon food, int maxCapacity) {
        // A full stomach refuses food. With maxCapacity of 0 or less, nothing is ever added.
        if (queue.size() >= maxCapacity) return false;
        if (queue.isEmpty()) {
            queue.add(food); // Queue is empty, just add it to the end
            return true;
        }

        // Example: queue [PROTEIN, GREEN, FAT]. A CARB goes to index 1, a GREEN goes to index 2
        // (before FAT), and a FAT goes to the end. Index 0 is never displaced.
        switch (food.type()) {
            case CARB -> {
                // Carbs go right behind the icon being digested.
                queue.add(1, food);
            }
            case FAT -> {
                // Fat goes at the end of the line.
                queue.add(food);
            }
            default -> {
                // Everything else must cut in front of any FAT that is currently in the line.
                int insertIndex = queue.size(); // Default to the end

                // Find the first FAT item to cut in front of
                // We start at index 1 because index 0 is being digested RIGHT NOW.
                for (int i = 1; i < queue.size(); i++) {
                    if (queue.get(i).type() == FoodType.FAT) {
                        insertIndex = i;
                        break;
                    }
                }
                queue.add(insertIndex, food);
            }
        }
        return true;
    }

    // --- QUEUE PROCESSING ---

    // Removes the leftmost icon
    public void popLeftmost() {
        if (!queue.isEmpty()) {
            queue.remove(0);
        }
    }

    // Sets the remaining energy of the leftmost icon
    public void updateLeftmost(float newRemainingEnergy) {
        if (!queue.isEmpty()) {
            FoodIcon oldIcon = queue.get(0);
            // Replace the leftmost icon with a new one (since records are immutable)
            queue.set(0, new FoodIcon(oldIcon.type(), newRemainingEnergy, oldIcon.maxEnergy()));
        }
    }

    public static final Codec<StomachData> CODEC = RecordCodecBuilder.create(instance ->
            instance.group(
                    FoodIcon.CODEC.listOf().fieldOf("queue").forGetter(StomachData::getQueue)
            ).apply(instance, StomachData::new)
    );
}
