// Stand-in for Minecraft's DataFixTypes: names the data a saved file holds.
package net.minecraft.util.datafix;

public enum DataFixTypes {
    LEVEL
}
