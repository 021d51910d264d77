/*
 * Exercises the server-side metabolism through ExampleHost: players join, eat, tick and receive
 * posted NeoForge events, and each test then reads the stomach attachment, a queue of FoodIcons.
 * The helpers reduce that queue to its types, its total remaining kcal and the chat text sent to
 * the player. A fresh join starts with five carbs worth 3000 kcal and natural regeneration off.
 * Many expected values are that baseline minus traced costs, such as 1 kcal per resting tick.
 */
package com.peldaren.metabolism;

import static com.peldaren.metabolism.attachment.FoodType.*;
import static host.ExampleHost.eat;
import static host.ExampleHost.join;
import static host.ExampleHost.tick;
import static org.junit.jupiter.api.Assertions.*;

import com.mojang.serialization.Codec;
import com.peldaren.metabolism.attachment.FoodIcon;
import com.peldaren.metabolism.attachment.FoodType;
import com.peldaren.metabolism.attachment.ModAttachments;
import com.peldaren.metabolism.attachment.StomachData;
import com.peldaren.metabolism.attribute.ModAttributes;
import com.peldaren.metabolism.event.MetabolicEngine;
import com.peldaren.metabolism.registry.ModDataComponents;
import host.ExampleHost;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingEntityUseItemEvent;
import net.neoforged.neoforge.event.entity.player.CanPlayerSleepEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.level.SleepFinishedTimeEvent;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.util.Collections;
import java.util.List;

class ServerJobsTest {
    /**
     * Exact chat text of the full-stomach warning, including its § colour code.
     */
    static final String FULL = "§cYour stomach is completely full!";

    @BeforeAll
    static void boot() {
        ExampleHost.boot(List.of());
    }

    static StomachData stomach(Player player) {
        return player.getData(ModAttachments.STOMACH);
    }

    static List<FoodType> types(Player player) {
        return stomach(player).getQueue().stream().map(FoodIcon::type).toList();
    }

    static double calories(Player player) {
        // Total remaining energy across all icons in kcal; tests compare it with a 1e-3 tolerance
        // because the costs are fractional.
        return stomach(player).getQueue().stream().mapToDouble(FoodIcon::remainingEnergy).sum();
    }

    static List<String> chat(Player player) {
        return player.messages.stream().map(message -> message.getString()).toList();
    }

    // Joined, past the first 60 ticks, with a full stomach
    static ServerPlayer fullPlayer() {
        ServerPlayer player = join();
        tick(player, 61);
        while (stomach(player).addFood(new FoodIcon(CARB), 10)) ;
        return player;
    }

    @Test
    void joinTurnsOffNaturalRegenerationAndGivesTheStartingCarbsOnlyOnce() {
        ServerPlayer player = join();
        // Joining turns the natural regeneration game rule off, so vanilla passive healing does
        // not run alongside the mod's.
        assertFalse(player.getServer().getGameRules().getRule(GameRules.RULE_NATURAL_REGENERATION).get());
        assertEquals(Collections.nCopies(5, CARB), types(player));
        // Five carbs at 600 kcal each make 3000.
        assertEquals(3000, calories(player));
        eat(player, new ItemStack(Items.APPLE));
        // A second login after eating must neither reset the queue nor add another five carbs.
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        assertEquals(List.of(CARB, CARB, CARB, CARB, CARB, GREEN), types(player));
    }

    @Test
    void respawnResetsTheStomach() {
        ServerPlayer player = join();
        eat(player, new ItemStack(Items.COOKED_BEEF));
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(player));
        // Respawn drops the beef's protein and fat and restores just the five starting carbs.
        assertEquals(Collections.nCopies(5, CARB), types(player));
    }

    @Test
    void eatingStartIsRefusedWhenFullWithOneWarningPer60TicksAndTakesTheBlueprintsTime() {
        ServerPlayer player = fullPlayer();
        // Both the apple and the potion are refused, yet only one warning and one burp result,
        // because the second try falls inside the 60-tick cooldown.
        assertFalse(eat(player, new ItemStack(Items.APPLE)));
        assertFalse(eat(player, new ItemStack(Items.POTION)));
        assertEquals(List.of(FULL), chat(player));
        assertEquals(List.of(SoundEvents.PLAYER_BURP), player.level().playedSounds);
        // After 61 more ticks the cooldown has passed and a new warning is sent.
        tick(player, 61);
        eat(player, new ItemStack(Items.APPLE));
        assertEquals(List.of(FULL, FULL), chat(player));

        ServerPlayer hungry = join();
        // For a hungry player the apple's blueprint sets 16 ticks, while the carrot keeps the 32
        // passed in.
        assertEquals(16, NeoForge.EVENT_BUS.post(new LivingEntityUseItemEvent.Start(hungry, new ItemStack(Items.APPLE), 32)).getDuration());
        assertEquals(32, NeoForge.EVENT_BUS.post(new LivingEntityUseItemEvent.Start(hungry, new ItemStack(Items.CARROT), 32)).getDuration());
    }

    @Test
    void eatingEndAddsAPotionTheBlueprintTheComponentOrOneCarb() {
        ServerPlayer player = join();
        // A potion adds a POTION icon even though it is not a food.
        eat(player, new ItemStack(Items.POTION));
        player.addEffect(new MobEffectInstance(MobEffects.HUNGER, 600, 0));
        eat(player, new ItemStack(Items.ROTTEN_FLESH));
        // Rotten flesh clears Hunger and leaves 200 ticks of Nausea.
        assertFalse(player.hasEffect(MobEffects.HUNGER));
        assertEquals(200, player.getEffect(MobEffects.NAUSEA).getDuration());
        ItemStack labelled = new ItemStack(Items.CARROT);
        labelled.set(ModDataComponents.MACRONUTRIENTS.get(), List.of(new FoodIcon(PROTEIN, 50)));
        eat(player, labelled);
        eat(player, new ItemStack(Items.CARROT));
        // Six carbs lead, the five starting ones plus the plain carrot's single carb, placed ahead
        // of the potion, rot and protein icons rather than in eating order.
        assertEquals(List.of(CARB, CARB, CARB, CARB, CARB, CARB, POTION, ROT, PROTEIN), types(player));
        // Index 8 is the labelled carrot's protein icon, holding the 50 kcal from its component.
        assertEquals(50, stomach(player).getQueue().get(8).remainingEnergy());
    }

    @Test
    void rightClickingAFoodBlockEatsItUnlessTheStomachIsFull() {
        ServerPlayer player = join();
        BlockPos pos = new BlockPos(1, 64, 0);
        player.level().setBlockAndUpdate(pos, Blocks.CAKE.defaultBlockState());
        // Eating cake from the block is not cancelled and adds its carb and fat.
        assertFalse(NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(player, pos)).isCanceled());
        assertEquals(List.of(CARB, CARB, CARB, CARB, CARB, CARB, FAT), types(player));

        ServerPlayer full = fullPlayer();
        full.level().setBlockAndUpdate(pos, Blocks.CAKE.defaultBlockState());
        // A full stomach cancels the interaction and sends one warning.
        assertTrue(NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(full, pos)).isCanceled());
        assertEquals(List.of(FULL), chat(full));
        // A position where no cake was placed is not cancelled, even for a full player.
        assertFalse(NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(full, new BlockPos(5, 5, 5))).isCanceled());
    }

    @Test
    void tickHoldsTheFoodLevelChargesEachMovementAndHealsOnTheInterval() {
        ServerPlayer player = join();
        tick(player, 1);
        // With food in the stomach the vanilla food level is held at 17, and one resting tick
        // costs 1 kcal.
        assertEquals(17, player.getFoodData().getFoodLevel());
        assertEquals(2999, calories(player), 1e-3);
        player.setSprinting(true);
        tick(player, 1);
        player.setSprinting(false);
        player.setSwimming(true);
        tick(player, 1);
        player.setSwimming(false);
        player.setDeltaMovement(new Vec3(0.2, 0, 0));
        tick(player, 1);
        // The sprinting, swimming and moving ticks together are expected to cost 0.8 kcal, not 1
        // kcal each as resting ticks do.
        assertEquals(2999 - 0.5 - 0.3, calories(player), 1e-3);
        player.setDeltaMovement(Vec3.ZERO);
        player.hurt(player.damageSources().starve(), 4);
        // Health falls from 20 to 16, and one 0.75 heal fires within the 96 resting ticks.
        tick(player, 96);
        // regen 1.0 less 5 empty slots x 5% = 0.75 HP, for 0.75 x 15 kcal
        assertEquals(16.75f, player.getHealth(), 1e-4);
        // 96 kcal for the resting ticks plus 11.25 kcal paid for the heal, on top of the earlier
        // 1.8.
        assertEquals(2999 - 0.8 - 96 - 11.25, calories(player), 1e-3);
    }

    @Test
    void anEmptyStomachStarves() {
        ServerPlayer player = join();
        // Clearing the queue leaves nothing to burn.
        stomach(player).getQueue().clear();
        tick(player, 100);
        // After 100 ticks with an empty stomach, the food level drops to 5 and one health point is
        // lost.
        assertEquals(5, player.getFoodData().getFoodLevel());
        assertEquals(19, player.getHealth());
    }

    @Test
    void hungerSaturationAndRegenerationChangeEfficiencyAndInterval() {
        ServerPlayer player = join();
        player.addEffect(new MobEffectInstance(MobEffects.HUNGER, 600, 0));
        tick(player, 1);
        // Hunger raises one tick's cost from 1 to 1.5 kcal.
        assertEquals(3000 - 1.5, calories(player), 1e-3);
        player.removeEffect(MobEffects.HUNGER);
        player.addEffect(new MobEffectInstance(MobEffects.SATURATION, 600, 1));
        tick(player, 1);
        // Saturation at amplifier 1 lowers one tick's cost to 0.5 kcal.
        assertEquals(3000 - 1.5 - 0.5, calories(player), 1e-3);
        player.addEffect(new MobEffectInstance(MobEffects.REGENERATION, 600, 0));
        player.hurt(player.damageSources().starve(), 4);
        tick(player, 73);
        // With Regeneration active, the 0.75 heal lands within 73 ticks.
        assertEquals(16.75f, player.getHealth(), 1e-4);
    }

    @Test
    void jumpingBurnsTheJumpCost() {
        ServerPlayer player = join();
        player.jumpFromGround();
        // A jump costs 2 kcal; no tick runs here, so nothing else is charged.
        assertEquals(2998, calories(player), 1e-3);
    }

    @Test
    void attributesFollowTheStomach() {
        ServerPlayer player = join();
        // With five of the ten slots empty, the regen amount is 0.75, as in the tick test.
        assertEquals(1.0, player.getAttributeValue(ModAttributes.STOMACH_EFFICIENCY), 1e-9);
        assertEquals(0.75, player.getAttributeValue(ModAttributes.REGEN_AMOUNT), 1e-9);
        for (var item : List.of(Items.APPLE, Items.POTION, Items.COOKED_BEEF, Items.ROTTEN_FLESH)) eat(player, new ItemStack(item));
        // These four foods add five icons and fill all ten slots; the empty-slot penalty is gone,
        // and both attributes move by the offsets in the expected sums.
        assertEquals(1.0 - 0.15 + 0.20, player.getAttributeValue(ModAttributes.STOMACH_EFFICIENCY), 1e-9);
        assertEquals(1.0 + 0.25 - 0.20, player.getAttributeValue(ModAttributes.REGEN_AMOUNT), 1e-9);
    }

    @Test
    void vanillaRegenerationHealsAreCancelledButTheModsOwnPass() {
        ServerPlayer player = join();
        // Five carrots add five carbs and fill the stomach, so no empty-slot penalty applies.
        for (int i = 0; i < 5; i++) eat(player, new ItemStack(Items.CARROT));
        player.addEffect(new MobEffectInstance(MobEffects.REGENERATION, 600, 0));
        player.hurt(player.damageSources().starve(), 4);
        player.heal(1.0f);
        // A 1.0 heal while Regeneration is active is cancelled and health stays at 16, but a 2.0
        // heal goes through to 18.
        assertEquals(16, player.getHealth());
        player.heal(2.0f);
        assertEquals(18, player.getHealth());
        tick(player, 75);
        // The mod's own pass heals a full 1.0 within 75 ticks, bringing health to 19.
        assertEquals(19, player.getHealth(), 1e-4);
    }

    @Test
    void sleepIsRefusedWithoutTheNightsCaloriesAndTheNightIsPaidFor() {
        ServerPlayer player = join();
        // With 3000 kcal the sleep check reports no problem.
        assertNull(NeoForge.EVENT_BUS.post(new CanPlayerSleepEvent(player, null)).getProblem());
        player.startSleeping(player.blockPosition());
        NeoForge.EVENT_BUS.post(new SleepFinishedTimeEvent(player.level()));
        // Finishing the night burns 400 kcal, taking 3000 to 2600, and reports it in chat.
        assertEquals(2600, calories(player), 1e-3);
        assertEquals(List.of("§3You burned 400 calories while resting."), chat(player));

        ServerPlayer hungry = join();
        // Leaves a single carb at 399 kcal, one short of the 400 a night costs, so sleep is
        // refused with OTHER_PROBLEM and a chat message.
        stomach(hungry).getQueue().set(0, new FoodIcon(CARB, 399));
        stomach(hungry).getQueue().subList(1, 5).clear();
        assertEquals(Player.BedSleepingProblem.OTHER_PROBLEM, NeoForge.EVENT_BUS.post(new CanPlayerSleepEvent(hungry, null)).getProblem());
        assertEquals(List.of("§cYou are too hungry to sleep through the night!"), chat(hungry));
    }

    @Test
    void theStomachAndTheComponentAreSavedAndReadBack() {
        // One icon is built with three arguments and one with the type only, so the round trip
        // covers both forms.
        List<FoodIcon> icons = List.of(new FoodIcon(CARB, 250, 600), new FoodIcon(FAT));
        Codec<StomachData> stomachCodec = ModAttachments.STOMACH.get().codec();
        assertEquals(icons, stomachCodec.decode(stomachCodec.encode(new StomachData(icons))).getQueue());
        Codec<List<FoodIcon>> componentCodec = ModDataComponents.MACRONUTRIENTS.get().codec();
        assertEquals(icons, componentCodec.decode(componentCodec.encode(icons)));
    }

    @Test
    void addFoodKeepsTheQueueRules() {
        StomachData stomach = new StomachData(List.of(new FoodIcon(FAT)));
        // With a limit of 10 every add succeeds; the first FAT keeps index 0 while the later icons
        // come out in a different order from the one they were added in.
        assertTrue(stomach.addFood(new FoodIcon(GREEN), 10));
        assertTrue(stomach.addFood(new FoodIcon(FAT), 10));
        assertTrue(stomach.addFood(new FoodIcon(PROTEIN), 10));
        assertTrue(stomach.addFood(new FoodIcon(CARB), 10));
        assertTrue(stomach.addFood(new FoodIcon(FAT), 10));
        assertEquals(List.of(FAT, CARB, GREEN, PROTEIN, FAT, FAT), stomach.getQueue().stream().map(FoodIcon::type).toList());
        // Six icons against a limit of 6 make the add fail and leave the size unchanged.
        assertFalse(stomach.addFood(new FoodIcon(CARB), 6));
        assertEquals(6, stomach.getQueue().size());
    }

    @Test
    void consumeCaloriesBurnsAcrossIconsAndSaysWhenTheStomachRunsOut() {
        ServerPlayer player = join();
        // 700 kcal empties the first 600 kcal carb, which drops out, and takes 100 from the next,
        // leaving 500, 600, 600 and 600.
        assertTrue(MetabolicEngine.consumeCalories(player, stomach(player), 700));
        assertEquals(List.of(500f, 600f, 600f, 600f), stomach(player).getQueue().stream().map(FoodIcon::remainingEnergy).toList());
        // The 2300 kcal left cannot cover 5000, so it burns everything, leaves the queue empty and
        // returns false.
        assertFalse(MetabolicEngine.consumeCalories(player, stomach(player), 5000));
        assertTrue(stomach(player).getQueue().isEmpty());
    }
}
