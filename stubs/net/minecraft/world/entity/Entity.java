// Stand-in for Minecraft's Entity: its level, id, motion, persistent data and NeoForge data attachments.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.Supplier;

public abstract class Entity {
    private static final DamageSources DAMAGE_SOURCES = new DamageSources();

    public int tickCount;
    private final Level level;
    private final UUID uuid = UUID.randomUUID();
    private final CompoundTag persistentData = new CompoundTag();
    private final Map<AttachmentType<?>, Object> attachments = new HashMap<>();
    private Vec3 deltaMovement = Vec3.ZERO;
    private boolean sprinting;
    private boolean swimming;

    protected Entity(Level level) {
        this.level = level;
        // Creating an entity puts it in its level at once here; in Minecraft it joins a level only
        // when added.
        level.entities.add(this);
    }

    public void tick() {
        // Only the count and the post-tick event happen here; NeoForge also fires
        // EntityTickEvent.Pre first, and Minecraft moves the entity.
        tickCount++;
        NeoForge.EVENT_BUS.post(new EntityTickEvent.Post(this));
    }

    public Level level() {
        return level;
    }

    public MinecraftServer getServer() {
        return level.getServer();
    }

    public UUID getUUID() {
        return uuid;
    }

    public BlockPos blockPosition() {
        // Always block 0, 64, 0 here; Minecraft derives it from the entity's position.
        return new BlockPos(0, 64, 0);
    }

    public Vec3 getDeltaMovement() {
        return deltaMovement;
    }

    public void setDeltaMovement(Vec3 deltaMovement) {
        this.deltaMovement = deltaMovement;
    }

    public boolean isSprinting() {
        return sprinting;
    }

    public void setSprinting(boolean sprinting) {
        this.sprinting = sprinting;
    }

    public boolean isSwimming() {
        return swimming;
    }

    public void setSwimming(boolean swimming) {
        this.swimming = swimming;
    }

    public DamageSources damageSources() {
        return DAMAGE_SOURCES;
    }

    public CompoundTag getPersistentData() {
        return persistentData;
    }

    @SuppressWarnings("unchecked")
    public <T> T getData(Supplier<AttachmentType<T>> type) {
        return (T) attachments.computeIfAbsent(type.get(), AttachmentType::createDefault);
    }

    public <T> void setData(Supplier<AttachmentType<T>> type, T data) {
        attachments.put(type.get(), data);
    }

    public <T> boolean hasData(Supplier<AttachmentType<T>> type) {
        return attachments.containsKey(type.get());
    }
}
