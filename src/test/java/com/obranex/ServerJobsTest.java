/*
 * Exercises the mod end to end through the Host harness: a joined server player uses items,
 * sleeps, runs chat commands and is ticked. Each test then checks the server's mana and ability
 * state. Where the client mirrors that state, it also checks ManaCache, AbilityCache or the
 * client's game renderer. The last two tests start servers on a chosen world directory. One seeds
 * stored state before a player joins, and the other stops the server and starts it again on the
 * same directory.
 */
package com.obranex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.obranex.ability.PlayerAbilityState;
import com.obranex.client.AbilityCache;
import com.obranex.client.ManaCache;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

class ServerJobsTest {

    /**
     * Reads the named static float of ManaCache through reflection, with a null receiver because
     * the field is static. This lets the client-side copy of mana be asserted without an accessor.
     * A field name that does not exist throws NoSuchFieldException.
     */
    private static float cached(String field) throws Exception {
        var f = ManaCache.class.getDeclaredField(field);
        f.setAccessible(true);
        return f.getFloat(null);
    }

    @Test
    void purifiedManaRaisesManaAndShowsTotem() throws Exception {
        ServerPlayer player = Host.join();
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ObraNexMod.PURIFIED_MANA, 2));
        Host.CLIENT.useItem(InteractionHand.MAIN_HAND);
        // The player holds two purified mana and uses them once. That single use must set both
        // maximum and current mana to 25 and leave one item in the stack, so one use consumes
        // exactly one item.
        assertEquals(25f, Host.mana(player).getMaxMana(player.getUUID()));
        assertEquals(25f, Host.mana(player).getCurrentMana(player.getUUID()));
        assertEquals(1, player.getMainHandItem().getCount());
        // The item activation animation, the one vanilla plays for a totem, must show the purified
        // mana stack on the client.
        assertTrue(Host.CLIENT.gameRenderer.getItemActivationItem().is(ObraNexMod.PURIFIED_MANA));
    }

    @Test
    void eatingManaOreRaisesMana() throws Exception {
        ServerPlayer player = Host.join();
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ObraNexMod.MANA_ORE));
        Host.CLIENT.useItem(InteractionHand.MAIN_HAND);
        assertEquals(10f, Host.mana(player).getMaxMana(player.getUUID()));
        assertEquals(10f, Host.mana(player).getCurrentMana(player.getUUID()));
        // A stack of one mana ore is emptied by a single use.
        assertTrue(player.getMainHandItem().isEmpty());
    }

    @Test
    void wakingRefillsMana() throws Exception {
        ServerPlayer player = Host.join();
        // Dropping current mana to 1 makes the refill after waking visible. Mana must be back at 5
        // on the server and in the client cache.
        Host.run(player, "/mana 1");
        player.startSleeping(new BlockPos(0, 64, 0));
        player.stopSleeping();
        assertEquals(5f, Host.mana(player).getCurrentMana(player.getUUID()));
        assertEquals(5f, cached("currentMana"));
    }

    @Test
    void joiningRestoresStoredAbilities() throws Exception {
        MinecraftServer server = Host.server(Files.createTempDirectory("world"));
        // A name-based UUID for the offline name Returning lets the ability be granted in the
        // overworld's saved state before that player has ever joined.
        UUID uuid = UUID.nameUUIDFromBytes("OfflinePlayer:Returning".getBytes());
        PlayerAbilityState.get(server.overworld()).grantAbility(uuid, Host.id("jump"));
        Host.join(server, "Returning");
        // Joining must push the stored ability set and the maximum mana of 5 to the client caches.
        assertEquals(Set.of(Host.id("jump")), AbilityCache.getOwnedAbilities());
        assertEquals(5f, cached("maxMana"));
    }

    @Test
    void levelTickRegeneratesAndRewardsEating() throws Exception {
        ServerPlayer player = Host.join();
        Host.run(player, "/mana 0");
        player.getFoodData().setFoodLevel(14);
        Host.tick(player, 1);
        // Worked numbers pinned by the assertions: from 0, one tick at food level 14 gives 1.
        // Twenty more ticks at food level 20 give 2.1, and 1180 more give 3.1.
        assertEquals(1f, Host.mana(player).getCurrentMana(player.getUUID()), 1e-4);

        player.getFoodData().setFoodLevel(20);
        Host.tick(player, 20);
        assertEquals(2.1f, Host.mana(player).getCurrentMana(player.getUUID()), 1e-4);
        assertEquals(2.1f, cached("currentMana"), 1e-4);

        Host.tick(player, 1180);
        assertEquals(3.1f, Host.mana(player).getCurrentMana(player.getUUID()), 1e-4);
        Host.run(player, "/mana 5");
        // Once mana is set to its maximum of 5, 1200 further ticks must leave it at exactly 5.
        Host.tick(player, 1200);
        assertEquals(5f, Host.mana(player).getCurrentMana(player.getUUID()));
    }

    @Test
    void abilitiesAndManaSurviveRestart(@org.junit.jupiter.api.io.TempDir Path world) {
        ServerPlayer player = Host.join(Host.server(world), "Saver");
        Host.run(player, "/ability grant noob_warrior:critical_hit");
        Host.run(player, "/manalimit 8");
        Host.run(player, "/mana 6");
        // Stopping the server must write the ability and both mana values into the world
        // directory, which the restarted server then reads back.
        Host.server(player).stopServer();

        MinecraftServer restarted = Host.server(world);
        assertEquals(Set.of(Host.id("critical_hit")),
                PlayerAbilityState.get(restarted.overworld()).getPlayerAbilities(player.getUUID()));
        var mana = com.obranex.mana.ManaData.get(restarted.overworld());
        assertEquals(6f, mana.getCurrentMana(player.getUUID()));
        assertEquals(8f, mana.getMaxMana(player.getUUID()));
    }
}
