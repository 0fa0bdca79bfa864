/*
 * Tests ability activation through Host.activate, which selects an ability and presses the
 * activate key on the client, then checks the server side: mana, the strength effect, vertical
 * velocity and chat. It also checks the client HUD border. Every new player starts with 5 mana, as
 * the unchanged-mana assertions show.
 */
package com.obranex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

class AbilityKeyTest {

    /**
     * Counts filled rectangles from a fresh render that use the color 0x88FF6600 and are more than
     * 6 pixels wide or tall. An active strike draws 4 of them, and none are drawn once it ends.
     */
    private static long borderFills() {
        return Host.CLIENT.render().fills().stream().filter(f -> f.color() == 0x88FF6600 && (f.x2() - f.x1() > 6 || f.y2() - f.y1() > 6)).count();
    }

    /**
     * Puts the item in the main hand, pins tickCount at 20, grants critical_hit, runs any extra
     * commands such as /mana 2, and only then activates.
     */
    private static ServerPlayer striker(ItemStack held, String... commands) throws Exception {
        ServerPlayer player = Host.join();
        player.setItemInHand(InteractionHand.MAIN_HAND, held);
        player.tickCount = 20;
        Host.run(player, "/ability grant noob_warrior:critical_hit");
        for (String command : commands) Host.run(player, command);
        Host.activate("critical_hit");
        return player;
    }

    @Test
    void criticalHitLaunchesUntilLanding() throws Exception {
        ServerPlayer player = striker(new ItemStack(Items.DIAMOND_SWORD));
        // Mana drops from 5 to 2, a cost of 3 that matches the "Mana cost: 3.0" line in the tome.
        assertEquals(2f, Host.mana(player).getCurrentMana(player.getUUID()));
        MobEffectInstance strength = player.getEffect(MobEffects.STRENGTH);
        assertEquals(7, strength.getAmplifier());
        assertEquals(140, strength.getDuration());
        assertEquals(1.3, player.getDeltaMovement().y);
        assertEquals(4, borderFills());

        // Landing means being on the ground with zero motion, and one server tick is enough to
        // remove the effect and the border.
        player.setOnGround(true);
        player.setDeltaMovement(0, 0, 0);
        Host.tick(player, 1);
        assertNull(player.getEffect(MobEffects.STRENGTH));
        assertEquals(0, borderFills());
    }

    @Test
    void criticalHitBranches() throws Exception {
        // With an empty hand, activation fails with a message, gives no strength and spends no
        // mana.
        ServerPlayer unarmed = striker(ItemStack.EMPTY);
        assertNull(unarmed.getEffect(MobEffects.STRENGTH));
        assertEquals("You need a sword or an axe in your main hand!", Host.lastChat(unarmed));
        assertEquals(5f, Host.mana(unarmed).getCurrentMana(unarmed.getUUID()));

        unarmed.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.DIAMOND_SWORD));
        // Even with a sword in hand, a second activation at tickCount 21 gives no strength and
        // leaves mana at 5.
        unarmed.tickCount = 21;
        Host.activate("critical_hit");
        assertNull(unarmed.getEffect(MobEffects.STRENGTH));
        assertEquals(5f, Host.mana(unarmed).getCurrentMana(unarmed.getUUID()));

        // /mana 2 runs before activation, and 2 is below the cost of 3.
        ServerPlayer tired = striker(new ItemStack(Items.DIAMOND_SWORD), "/mana 2");
        assertEquals("Not enough mana!", Host.lastChat(tired));
        assertNull(tired.getEffect(MobEffects.STRENGTH));

        ServerPlayer falling = striker(new ItemStack(Items.DIAMOND_SWORD));
        // Moving tickCount 101 ticks forward without landing, then ticking once, also ends the
        // strike.
        falling.tickCount += 101;
        Host.tick(falling, 1);
        assertNull(falling.getEffect(MobEffects.STRENGTH));
        assertEquals(0, borderFills());
    }

    @Test
    void jumpLaunchesFromTheGround() throws Exception {
        ServerPlayer player = Host.join();
        Host.run(player, "/ability grant noob_warrior:jump");
        player.setOnGround(true);
        Host.activate("jump");
        // Mana goes from 5 to 4.5 for the 0.5 jump cost, and the upward velocity equals the jump
        // power of 1.2.
        assertEquals(4.5f, Host.mana(player).getCurrentMana(player.getUUID()));
        assertEquals(1.2, player.getDeltaMovement().y);
    }

    @Test
    void jumpBranches() throws Exception {
        ServerPlayer player = Host.join();
        Host.run(player, "/ability grant noob_warrior:jump");
        Host.activate("jump");
        // A player off the ground gets a message and keeps all 5 mana.
        assertEquals("You need to be on the ground!", Host.lastChat(player));
        assertEquals(5f, Host.mana(player).getCurrentMana(player.getUUID()));

        player.setOnGround(true);
        // 0.25 is below the 0.5 cost, so there is no launch and vertical velocity stays 0.
        Host.run(player, "/mana 0.25");
        Host.activate("jump");
        assertEquals("Not enough mana!", Host.lastChat(player));
        assertEquals(0.0, player.getDeltaMovement().y);

        // With instabuild set, the jump launches without charging, so mana stays at 0.25.
        player.getAbilities().instabuild = true;
        Host.activate("jump");
        assertEquals(0.25f, Host.mana(player).getCurrentMana(player.getUUID()));
        assertEquals(1.2, player.getDeltaMovement().y);
    }

    @Test
    void unownedSelectionSendsNothing() throws Exception {
        ServerPlayer player = Host.join();
        player.setOnGround(true);
        int lines = player.chat().size();
        Host.activate("jump");
        assertEquals(0.0, player.getDeltaMovement().y);
        assertEquals(lines, player.chat().size());
    }
}
