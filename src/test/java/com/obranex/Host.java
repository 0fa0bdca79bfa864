/*
 * Test harness shared by every test class. A static block boots the Fabric loader and builds one
 * client for the whole JVM, and each join starts a server in a fresh temporary directory and joins
 * it as a new, uniquely named player. The other helpers send commands through the server's
 * dispatcher, read the player's chat, tick the server, reach ManaData and PlayerAbilityState, and
 * drive activation the way a player would, through the selector and the activate key.
 */
package com.obranex;

import com.obranex.ability.PlayerAbilityState;
import com.obranex.client.AbilitySelector;
import com.obranex.mana.ManaData;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.loader.impl.FabricLoaderImpl;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

import org.lwjgl.glfw.GLFW;

/** The booted stand-in host: one client for the JVM, a fresh world and player for each test. */
final class Host {
    /**
     * A single client is shared by all tests, so selector and screen state can carry over from one
     * test to the next.
     */
    static final Minecraft CLIENT;
    /**
     * Counts joins so that names run Player1, Player2 and so on.
     */
    private static int players;

    static {
        // The loader is booted before the client is created.
        FabricLoaderImpl.boot();
        CLIENT = new Minecraft();
    }

    static MinecraftServer server(Path world) {
        return new MinecraftServer(world);
    }

    static MinecraftServer server(ServerPlayer player) {
        return player.<ServerLevel>level().getServer();
    }

    static ServerPlayer join(MinecraftServer server, String name) {
        // Clearing the screen first keeps a screen left open by an earlier test from affecting
        // this one.
        CLIENT.setScreen(null);
        return CLIENT.joinSingleplayer(server, name);
    }

    static ServerPlayer join() throws Exception {
        return join(server(Files.createTempDirectory("world")), "Player" + ++players);
    }

    static void run(ServerPlayer player, String command) {
        // performPrefixedCommand accepts the leading slash that the tests include.
        server(player).getCommands().performPrefixedCommand(player.createCommandSourceStack(), command);
    }

    static String lastChat(ServerPlayer player) {
        List<Component> chat = player.chat();
        // Returns null when the chat is empty, and otherwise the text of the newest line.
        return chat.isEmpty() ? null : chat.get(chat.size() - 1).getString();
    }

    static void tick(ServerPlayer player, int ticks) {
        // Ticks the whole server once per iteration, not just this player.
        for (int i = 0; i < ticks; i++) server(player).tickServer();
    }

    static ManaData mana(ServerPlayer player) {
        return ManaData.get(player.level());
    }

    static boolean owns(ServerPlayer player, String ability) {
        return PlayerAbilityState.get(player.level()).hasAbility(player.getUUID(), id(ability));
    }

    static Identifier id(String path) {
        return Identifier.parse(ObraNexMod.MOD_ID + ":" + path);
    }

    /** Selects an ability, then presses the activate key and lets the client tick. */
    static void activate(String ability) {
        while (!AbilitySelector.getSelected().getPath().equals(ability)) AbilitySelector.cycleNext();
        // After the client tick, tests check the server's results directly, with no server tick in
        // between.
        KeyMapping.click(GLFW.GLFW_KEY_R);
        CLIENT.tick();
    }

    private Host() {}
}
