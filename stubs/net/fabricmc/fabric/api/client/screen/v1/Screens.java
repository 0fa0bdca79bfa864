// Stand-in for Fabric API's Screens: a screen's widget list, open to mods.
package net.fabricmc.fabric.api.client.screen.v1;

import java.util.List;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;

public final class Screens {
    private Screens() {}

    public static List<Button> getWidgets(Screen screen) {
        return screen.children();
    }
}
