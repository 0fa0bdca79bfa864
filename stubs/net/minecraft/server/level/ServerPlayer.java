// Stand-in for Minecraft's ServerPlayer: a joined player; chat sent to it is kept as the lines it sees.
package net.minecraft.server.level;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public final ServerPlayerGameMode gameMode = new ServerPlayerGameMode();
    private final String name;
    private final List<Component> chat = new ArrayList<>();
    /** Operators have level 2 or more; the singleplayer host has 4. */
    public int permissionLevel;

    public ServerPlayer(ServerLevel level, String name) {
        super(level, UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), new Inventory());
        this.name = name;
    }

    public String getScoreboardName() { return name; }

    public void sendSystemMessage(Component message) { chat.add(message); }

    /** Every chat line this player has received, oldest first. */
    public List<Component> chat() { return chat; }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(this, permissionLevel);
    }
}
