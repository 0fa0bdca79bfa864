// Stand-in for Minecraft's LivingEntity: health, effects, attack attribute and sleep.
package net.minecraft.world.entity;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.entity.event.v1.EntitySleepEvents;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

public class LivingEntity extends Entity {
    private final Map<Holder<MobEffect>, MobEffectInstance> effects = new LinkedHashMap<>();
    private final AttributeInstance attackDamage;
    private float health;
    private BlockPos sleepingPos;

    public LivingEntity(EntityType type, Level level, UUID uuid) {
        super(type, level, uuid);
        this.health = type.maxHealth();
        this.attackDamage = new AttributeInstance(type.attackDamage());
    }

    @Override
    public boolean isAlive() { return health > 0; }

    public float getHealth() { return health; }

    /**
     * Only the top is clamped, so negative health stays negative, where Minecraft clamps at zero
     * as well.
     */
    public void setHealth(float health) { this.health = Math.min(health, getMaxHealth()); }

    public float getMaxHealth() { return getType().maxHealth(); }

    public AttributeInstance getAttribute(Holder<Attribute> attribute) {
        return attribute == Attributes.ATTACK_DAMAGE ? attackDamage : null;
    }

    /**
     * An effect replaces any of its kind outright, where Minecraft merges it into the one already
     * there.
     */
    public boolean addEffect(MobEffectInstance effect) {
        effects.put(effect.getEffect(), effect);
        return true;
    }

    public boolean removeEffect(Holder<MobEffect> effect) {
        return effects.remove(effect) != null;
    }

    public MobEffectInstance getEffect(Holder<MobEffect> effect) {
        return effects.get(effect);
    }

    public Collection<MobEffectInstance> getActiveEffects() { return effects.values(); }

    public void startSleeping(BlockPos pos) { sleepingPos = pos; }

    /** Waking fires STOP_SLEEPING with the bed's position. */
    public void stopSleeping() {
        if (sleepingPos == null) return;
        BlockPos pos = sleepingPos;
        sleepingPos = null;
        EntitySleepEvents.STOP_SLEEPING.invoker().onStopSleeping(this, pos);
    }
}
