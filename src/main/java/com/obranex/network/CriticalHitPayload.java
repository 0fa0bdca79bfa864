/*
 * An empty signal packet, identified only by its type noob_warrior:critical_hit; it carries no
 * data.
 */
package com.obranex.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record CriticalHitPayload() implements CustomPacketPayload {
    public static final Type<CriticalHitPayload> TYPE = new Type<>(Identifier.parse("noob_warrior:critical_hit"));

    public static final StreamCodec<RegistryFriendlyByteBuf, CriticalHitPayload> CODEC = StreamCodec.of(
            (buf, payload) -> encode(buf, payload),
            buf -> decode(buf)
    );

    /**
     * Writes nothing, so the packet body is empty.
     */
    private static void encode(RegistryFriendlyByteBuf buf, CriticalHitPayload payload) {
    }

    /**
     * Reads nothing and builds a fresh instance, mirroring the empty encoder; every decoded packet
     * equals every other.
     */
    private static CriticalHitPayload decode(RegistryFriendlyByteBuf buf) {
        return new CriticalHitPayload();
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
