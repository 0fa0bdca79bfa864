// Stand-in for Minecraft's ServerChunkCache: only the chunk map that sends packets to trackers.
package net.minecraft.server.level;

import net.minecraft.world.entity.Entity;

public class ServerChunkCache {
    public final ChunkMap chunkMap = new ChunkMap();

    /** There are no other players' clients to track anything here, so nothing is sent. */
    public static class ChunkMap {
        public void sendToTrackingPlayers(Entity entity, Object packet) {}
    }
}
