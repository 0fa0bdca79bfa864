/*
 * Carries one boolean, the active flag, under the type noob_warrior:critical_hit_state.
 */
package com.obranex.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record CriticalHitStatePayload(boolean active) implements CustomPacketPayload {
    public static final Type<CriticalHitStatePayload> TYPE = new Type<>(Identifier.parse("noob_warrior:critical_hit_state"));

    /**
     * The body is that single boolean; the decoder reads it back from the same position, so both
     * lambdas must agree on this one field.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, CriticalHitStatePayload> CODEC = StreamCodec.of(
            (buf, payload) -> buf.writeBoolean(payload.active),
            buf -> new CriticalHitStatePayload(buf.readBoolean())
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
