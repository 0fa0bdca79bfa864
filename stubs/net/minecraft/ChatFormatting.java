// Stand-in for Minecraft's ChatFormatting: the text colours the mod and the host use.
package net.minecraft;

public enum ChatFormatting {
    GOLD,
    RED
}
