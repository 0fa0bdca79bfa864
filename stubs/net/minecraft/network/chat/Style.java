// Stand-in for Minecraft's Style: only the colour a ChatFormatting gives.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public record Style(ChatFormatting color) {
    public static final Style EMPTY = new Style(null);
}
