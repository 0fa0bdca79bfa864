/*
 * Tests the mob inspector. While it is owned and mana remains, the mob the player looks at gets a
 * generated custom name that is made visible. The original name and visibility come back once the
 * player looks away, mana reaches 0, or the ability is revoked. Each change is checked after one
 * server tick.
 */
package com.obranex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;

import org.junit.jupiter.api.Test;

class MobInspectorTest {

    @Test
    void labelsTheMobLookedAtWhileManaLasts() throws Exception {
        ServerPlayer player = Host.join();
        Host.run(player, "/ability grant noob_warrior:mob_inspector");
        ServerLevel level = player.level();
        LivingEntity zombie = new LivingEntity(EntityType.ZOMBIE, level, UUID.randomUUID());
        // In Minecraft yaw 0 faces +z, so with rotation 0 the zombie on the +z axis is in view,
        // and yaw 180 faces away from it.
        zombie.setPos(0.2, 0, 12);
        zombie.setHealth(15);
        zombie.addEffect(new MobEffectInstance(MobEffects.SPEED, 200, 1, false, true, true));
        zombie.setCustomName(Component.literal("Bob"));
        level.addFreshEntity(zombie);

        Host.tick(player, 1);
        // The label shows the type, health over max health, an attack value, and each effect at
        // amplifier + 1, so amplifier 1 on Speed shows as "Speed 2".
        assertEquals("Zombie ❤ 15/20 ⚔ 3 ✦ Speed 2", zombie.getCustomName().getString());
        assertTrue(zombie.isCustomNameVisible());
        // Inspecting costs mana, so mana is now below the starting 5.
        assertTrue(Host.mana(player).getCurrentMana(player.getUUID()) < 5f);

        player.setRot(180, 0);
        Host.tick(player, 1);
        // Looking away brings back "Bob" and hides the name again.
        assertEquals("Bob", zombie.getCustomName().getString());
        assertFalse(zombie.isCustomNameVisible());

        player.setRot(0, 0);
        Host.tick(player, 1);
        // The player looks back for one tick first, so the zero-mana check starts from a labeled
        // zombie.
        Host.run(player, "/mana 0");
        Host.tick(player, 1);
        assertEquals("Bob", zombie.getCustomName().getString());

        Host.run(player, "/mana 5");
        Host.tick(player, 1);
        Host.run(player, "/ability revoke noob_warrior:mob_inspector");
        Host.tick(player, 1);
        // After the revoke and one more tick, the label is removed and visibility is reset.
        assertEquals("Bob", zombie.getCustomName().getString());
        assertFalse(zombie.isCustomNameVisible());
    }
}
