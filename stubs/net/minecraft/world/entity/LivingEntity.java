// Stand-in for Minecraft's LivingEntity: health, attributes, effects, jumping and sleeping.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingEvent;
import net.neoforged.neoforge.event.entity.living.LivingHealEvent;

import java.util.HashMap;
import java.util.Map;

public abstract class LivingEntity extends Entity {
    private final EntityType<?> type;
    private final Map<Holder<Attribute>, AttributeInstance> attributes = new HashMap<>();
    private final Map<Holder<MobEffect>, MobEffectInstance> effects = new HashMap<>();
    private float health = 20.0f;
    private boolean sleeping;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(level);
        this.type = type;
    }

    // Null unless the entity's type was given the attribute
    public AttributeInstance getAttribute(Holder<Attribute> attribute) {
        return type.hasAttribute(attribute) ? attributes.computeIfAbsent(attribute, AttributeInstance::new) : null;
    }

    public double getAttributeValue(Holder<Attribute> attribute) {
        return getAttribute(attribute).getValue();
    }

    public boolean hasEffect(Holder<MobEffect> effect) {
        return effects.containsKey(effect);
    }

    public MobEffectInstance getEffect(Holder<MobEffect> effect) {
        return effects.get(effect);
    }

    public boolean addEffect(MobEffectInstance instance) {
        // Replaces any current instance outright; Minecraft merges it with an existing one of the
        // same effect.
        effects.put(instance.getEffect(), instance);
        return true;
    }

    public boolean removeEffect(Holder<MobEffect> effect) {
        return effects.remove(effect) != null;
    }

    public float getHealth() {
        return health;
    }

    public float getMaxHealth() {
        return 20.0f;
    }

    public boolean isAlive() {
        return health > 0;
    }

    public void heal(float amount) {
        LivingHealEvent event = NeoForge.EVENT_BUS.post(new LivingHealEvent(this, amount));
        // Heals at zero health too, and a negative amount lowers health; Minecraft skips both
        // cases.
        if (!event.isCanceled()) health = Math.min(getMaxHealth(), health + event.getAmount());
    }

    public boolean hurt(DamageSource source, float amount) {
        // Ignores the source and fires no damage event; every call lowers health and returns true.
        health = Math.max(0, health - amount);
        return true;
    }

    public void jumpFromGround() {
        NeoForge.EVENT_BUS.post(new LivingEvent.LivingJumpEvent(this));
    }

    public boolean isSleeping() {
        return sleeping;
    }

    public void startSleeping(BlockPos pos) {
        sleeping = true;
    }
}
