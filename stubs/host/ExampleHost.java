// The host example: does NeoForge's and Minecraft's part, loading the mod as a client would and
// playing a short session. The tests boot the mod through it too.
package host;

import com.peldaren.metabolism.BuckshotsMetabolicRework;
import com.peldaren.metabolism.ExampleModClient;
import com.peldaren.metabolism.attachment.FoodIcon;
import com.peldaren.metabolism.attachment.ModAttachments;
import com.peldaren.metabolism.client.StomachHudOverlay;
import com.peldaren.metabolism.client.TooltipEventHandler;
import com.peldaren.metabolism.event.EatingEvent;
import com.peldaren.metabolism.event.MetabolicEngine;
import com.peldaren.metabolism.event.PlayerSpawnEvent;
import com.peldaren.metabolism.event.SleepEvent;
import com.peldaren.metabolism.event.StatusEffectInterceptor;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.RenderGuiLayerEvent;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.AddReloadListenerEvent;
import net.neoforged.neoforge.event.entity.EntityAttributeModificationEvent;
import net.neoforged.neoforge.event.entity.living.LivingEntityUseItemEvent;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

import java.net.URISyntaxException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

public final class ExampleHost {
    public static final IEventBus MOD_BUS = BusBuilder.builder().build();
    public static final ModContainer CONTAINER = new ModContainer(BuckshotsMetabolicRework.MODID);
    public static final List<SimpleJsonResourceReloadListener> RELOAD_LISTENERS = new ArrayList<>();
    private static boolean booted;

    // Loads the mod once per JVM: its classes, its subscribers, the mod-bus events, then the data
    public static synchronized void boot(List<Path> dataPacks) {
        if (booted) return;
        booted = true;
        new BuckshotsMetabolicRework(MOD_BUS, CONTAINER);
        new ExampleModClient(CONTAINER);
        for (Class<?> subscriber : List.of(EatingEvent.class, MetabolicEngine.class, PlayerSpawnEvent.class, SleepEvent.class,
                StatusEffectInterceptor.class, StomachHudOverlay.class, TooltipEventHandler.class)) {
            NeoForge.EVENT_BUS.register(subscriber);
        }
        MOD_BUS.register(ExampleModClient.class);
        // Only these three mod-bus events fire here, in this order; NeoForge fires many more while
        // loading a mod.
        MOD_BUS.post(new EntityAttributeModificationEvent());
        MOD_BUS.post(new RegisterPayloadHandlersEvent());
        MOD_BUS.post(new FMLClientSetupEvent());
        // Listeners are collected once, at boot, and reused by every reload; NeoForge fires
        // AddReloadListenerEvent again on each data reload.
        RELOAD_LISTENERS.addAll(NeoForge.EVENT_BUS.post(new AddReloadListenerEvent()).getListeners());
        reload(dataPacks);
    }

    // Reloads every listener over the mod's own resources, then each data-pack folder
    public static void reload(List<Path> dataPacks) {
        List<Path> packs = new ArrayList<>();
        try {
            packs.add(Path.of(BuckshotsMetabolicRework.class.getResource("/META-INF/neoforge.mods.toml").toURI()).getParent().getParent());
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        packs.addAll(dataPacks);
        ResourceManager resources = new ResourceManager(packs);
        RELOAD_LISTENERS.forEach(listener -> listener.reload(resources));
    }

    // A fresh server with one player, whose client player is Minecraft's; the player logs in
    public static ServerPlayer join() {
        ServerPlayer player = new ServerPlayer(new ServerLevel(new MinecraftServer()));
        Minecraft.getInstance().player = new Player(new Level(true));
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        return player;
    }

    // Uses a stack as Minecraft does: start, the food's own effects, then finish; false if the start was cancelled
    public static boolean eat(Player player, ItemStack stack) {
        // Every item gets a 32-tick use duration here; Minecraft takes it from the item, so fast
        // foods such as dried kelp take 16.
        LivingEntityUseItemEvent.Start start = NeoForge.EVENT_BUS.post(new LivingEntityUseItemEvent.Start(player, stack, 32));
        if (start.isCanceled()) return false;
        FoodProperties food = stack.get(DataComponents.FOOD);
        if (food != null) {
            for (FoodProperties.PossibleEffect effect : food.effects()) {
                if (player.level().random.nextFloat() < effect.probability()) player.addEffect(effect.effect());
            }
        }
        NeoForge.EVENT_BUS.post(new LivingEntityUseItemEvent.Finish(player, stack, start.getDuration()));
        return true;
    }

    // Ticks the player's level, the client's level and the gui
    public static void tick(Player player, int ticks) {
        Minecraft minecraft = Minecraft.getInstance();
        for (int i = 0; i < ticks; i++) {
            player.level().tick();
            minecraft.player.level().tick();
            minecraft.gui.tick();
        }
    }

    // Renders the food and air layers as the gui does, drawing a layer's own sprite unless it was cancelled
    public static GuiGraphics renderHud() {
        GuiGraphics graphics = new GuiGraphics(320, 240);
        for (ResourceLocation layer : List.of(VanillaGuiLayers.FOOD_LEVEL, VanillaGuiLayers.AIR_LEVEL)) {
            if (!NeoForge.EVENT_BUS.post(new RenderGuiLayerEvent.Pre(layer, graphics)).isCanceled()) {
                // One 9 by 9 sprite named after the layer stands for the whole bar; vanilla draws
                // ten icons from this spot, each 8 pixels further left.
                graphics.blitSprite(layer, graphics.guiWidth() / 2 + 82, graphics.guiHeight() - 39, 9, 9);
            }
            NeoForge.EVENT_BUS.post(new RenderGuiLayerEvent.Post(layer, graphics));
        }
        return graphics;
    }

    // The tooltip of a stack: its name and the given lines, then what the listeners make of them
    public static List<Component> tooltip(ItemStack stack, Component... lines) {
        List<Component> tooltip = new ArrayList<>();
        // The first line is the item's registry id; Minecraft's tooltip starts with the stack's
        // display name.
        tooltip.add(Component.literal(BuiltInRegistries.ITEM.getKey(stack.getItem()).toString()));
        tooltip.addAll(Arrays.asList(lines));
        return NeoForge.EVENT_BUS.post(new ItemTooltipEvent(stack, tooltip)).getToolTip();
    }

    public static void main(String[] args) {
        boot(Arrays.stream(args).map(Path::of).toList());
        ServerPlayer player = join();
        print("join", player);
        player.hurt(player.damageSources().starve(), 4);
        tick(player, 100);
        print("hurt by 4, then 100 ticks", player);
        for (Item item : List.of(Items.APPLE, Items.POTION)) {
            eat(player, new ItemStack(item));
            print("eat " + BuiltInRegistries.ITEM.getKey(item), player);
        }
        BlockPos cake = new BlockPos(0, 64, 1);
        player.level().setBlockAndUpdate(cake, Blocks.CAKE.defaultBlockState());
        NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(player, cake));
        print("right-click a cake", player);
        for (Item item : List.of(Items.COOKED_BEEF, Items.ROTTEN_FLESH)) {
            eat(player, new ItemStack(item));
            print("eat " + BuiltInRegistries.ITEM.getKey(item), player);
        }
        player.jumpFromGround();
        print("jump", player);

        Map<String, Long> drawn = renderHud().blits.stream().collect(Collectors.groupingBy(
                blit -> String.format("%s at y %d in (%.2f, %.2f, %.2f)", blit.sprite(), blit.y(), blit.red(), blit.green(), blit.blue()),
                TreeMap::new, Collectors.counting()));
        System.out.println("HUD, drawn from the client's stomach:");
        drawn.forEach((blit, count) -> System.out.println("  " + count + " x " + blit));
        for (Item item : List.of(Items.COOKED_BEEF, Items.POTION)) {
            System.out.println("tooltip: " + tooltip(new ItemStack(item), Component.translatable("tooltip.appleskin.hunger")));
        }
    }

    private static void print(String step, Player player) {
        String stomach = player.getData(ModAttachments.STOMACH).getQueue().stream()
                .map(icon -> String.format("%s %.1f", icon.type(), icon.remainingEnergy())).collect(Collectors.joining(", "));
        System.out.printf("%s: stomach [%s], health %.2f%s%n", step, stomach, player.getHealth(),
                player.messages.isEmpty() ? "" : ", chat " + player.messages);
        player.messages.clear();
    }
}
