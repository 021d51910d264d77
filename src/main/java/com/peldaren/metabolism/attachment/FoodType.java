/*
 * Macronutrient categories; the network codec depends on their declaration order.
 */
package com.peldaren.metabolism.attachment;

public enum FoodType {
    CARB, GREEN, PROTEIN, FAT, POTION, ROT
}
