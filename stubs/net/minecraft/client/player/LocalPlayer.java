// Stand-in for Minecraft's LocalPlayer: the client's player, sharing its server player's uuid and inventory.
package net.minecraft.client.player;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class LocalPlayer extends Player {
    public LocalPlayer(Level clientLevel, ServerPlayer serverPlayer) {
        super(clientLevel, serverPlayer.getUUID(), serverPlayer.getInventory());
    }
}
