// Stand-in for Minecraft's client main: a singleplayer game that runs each typed line as the player's command.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import net.fabricmc.loader.impl.FabricLoaderImpl;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class Main {
    public static void main(String[] args) throws IOException {
        FabricLoaderImpl.boot();
        MinecraftServer server = new MinecraftServer(Path.of(args.length > 0 ? args[0] : "run/world"));
        Minecraft client = new Minecraft();
        ServerPlayer player = client.joinSingleplayer(server, "Player");
        System.out.println("Joined as " + player.getScoreboardName() + ". Type a command, such as /mana 3");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        int seen = player.chat().size();
        for (String line; (line = in.readLine()) != null; ) {
            if (line.isBlank()) continue;
            server.getCommands().performPrefixedCommand(player.createCommandSourceStack(), line.trim());
            // Each typed line advances exactly one server tick and one client tick, unlike the
            // real game, which ticks on a timer.
            server.tickServer();
            client.tick();
            for (; seen < player.chat().size(); seen++) System.out.println("[chat] " + player.chat().get(seen).getString());
            for (GuiGraphicsExtractor.Text text : client.render().texts()) System.out.println("[hud] " + text.text());
        }
        server.stopServer();
    }
}
