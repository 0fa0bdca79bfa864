// Stand-in for Minecraft's ClientboundAnimatePacket: an entity's animation; nothing draws it here.
package net.minecraft.network.protocol.game;

import net.minecraft.world.entity.Entity;

public record ClientboundAnimatePacket(Entity entity, int action) {}
