/*
 * Sends one player's mana as two floats, current then max, under noob_warrior:mana_sync.
 */
package com.obranex.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record ManaSyncPayload(float currentMana, float maxMana) implements CustomPacketPayload {
    public static final Type<ManaSyncPayload> TYPE = new Type<>(Identifier.parse("noob_warrior:mana_sync"));

    public static final StreamCodec<RegistryFriendlyByteBuf, ManaSyncPayload> CODEC = StreamCodec.of(
            (buf, payload) -> encode(buf, payload),
            buf -> decode(buf)
    );

    private static void encode(RegistryFriendlyByteBuf buf, ManaSyncPayload payload) {
        // Current is written first and max second; decode reads in that same order, so swapping
        // either side would swap the values on arrival.
        buf.writeFloat(payload.currentMana);
        buf.writeFloat(payload.maxMana);
    }

    private static ManaSyncPayload decode(RegistryFriendlyByteBuf buf) {
        float current = buf.readFloat();
        float max = buf.readFloat();
        // A payload of 3 of 7 mana travels as the floats 3.0 and 7.0 and rebuilds as
        // ManaSyncPayload(3.0, 7.0).
        return new ManaSyncPayload(current, max);
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
