/*
 * An empty signal packet for noob_warrior:jump; its arrival is the whole message.
 */
package com.obranex.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record JumpPayload() implements CustomPacketPayload {
    public static final Type<JumpPayload> TYPE = new Type<>(Identifier.parse("noob_warrior:jump"));

    public static final StreamCodec<RegistryFriendlyByteBuf, JumpPayload> CODEC = StreamCodec.of(
            (buf, payload) -> encode(buf, payload),
            buf -> decode(buf)
    );

    /**
     * No fields, so nothing is written and the body is empty.
     */
    private static void encode(RegistryFriendlyByteBuf buf, JumpPayload payload) {
    }

    /**
     * Decoding consumes no bytes and returns a new empty record.
     */
    private static JumpPayload decode(RegistryFriendlyByteBuf buf) {
        return new JumpPayload();
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
