/*
 * Carries one item stack, which ManaItem sends to the player who used an instant mana item, under
 * noob_warrior:totem_effect.
 */
package com.obranex.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

public record TotemEffectPayload(ItemStack stack) implements CustomPacketPayload {
    public static final Type<TotemEffectPayload> TYPE = new Type<>(Identifier.parse("noob_warrior:totem_effect"));

    /**
     * Uses the vanilla ItemStack stream codec, which needs the registry-aware buffer this codec is
     * typed for.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, TotemEffectPayload> CODEC = StreamCodec.composite(
            ItemStack.STREAM_CODEC, TotemEffectPayload::stack,
            TotemEffectPayload::new
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
