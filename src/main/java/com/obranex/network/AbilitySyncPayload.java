/*
 * Carries a player's set of ability identifiers, written as a VarInt count followed by each
 * identifier as a UTF string.
 */
package com.obranex.network;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record AbilitySyncPayload(Set<Identifier> abilities) implements CustomPacketPayload {
    public static final Type<AbilitySyncPayload> TYPE = new Type<>(Identifier.parse("noob_warrior:ability_sync"));

    public static final StreamCodec<RegistryFriendlyByteBuf, AbilitySyncPayload> CODEC = StreamCodec.of(
            (buf, payload) -> encode(buf, payload),
            buf -> decode(buf)
    );

    private static void encode(RegistryFriendlyByteBuf buf, AbilitySyncPayload payload) {
        // An empty set writes only the count 0; the decoder reads exactly this many strings, so
        // count and entries must stay in this order.
        buf.writeVarInt(payload.abilities().size());
        for (Identifier id : payload.abilities()) {
            buf.writeUtf(id.toString());
        }
    }

    private static AbilitySyncPayload decode(RegistryFriendlyByteBuf buf) {
        int size = buf.readVarInt();
        // Pre-sized with the received count; the sender's order is not kept, since the result is a
        // HashSet.
        Set<Identifier> set = new HashSet<>(size);
        for (int i = 0; i < size; i++) {
            set.add(Identifier.parse(buf.readUtf()));
        }
        return new AbilitySyncPayload(set);
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
