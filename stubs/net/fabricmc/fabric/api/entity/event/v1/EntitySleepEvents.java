// Stand-in for Fabric API's EntitySleepEvents: fired when an entity wakes up.
package net.fabricmc.fabric.api.entity.event.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;

public final class EntitySleepEvents {
    public static final Event<StopSleeping> STOP_SLEEPING = new Event<>(listeners -> (entity, sleepingPos) -> {
        for (StopSleeping listener : listeners) listener.onStopSleeping(entity, sleepingPos);
    });

    private EntitySleepEvents() {}

    @FunctionalInterface
    public interface StopSleeping {
        void onStopSleeping(LivingEntity entity, BlockPos sleepingPos);
    }
}
