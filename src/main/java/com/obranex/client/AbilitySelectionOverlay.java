/*
 * A HUD element that, after register adds it last to the HUD, draws the name of the ability chosen
 * in AbilitySelector at the bottom-right. The text is amber on a dark box when AbilityCache lists
 * that ability as owned, and grey otherwise.
 */
package com.obranex.client;

import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElement;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

public class AbilitySelectionOverlay implements HudElement {

    private static final Identifier OVERLAY_ID = Identifier.parse("noob_warrior:ability_selection");

    public static void register() {
        HudElementRegistry.addLast(OVERLAY_ID, new AbilitySelectionOverlay());
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, DeltaTracker tracker) {
        Minecraft client = Minecraft.getInstance();
        // Nothing is drawn outside a world or while the HUD is hidden.
        if (client.player == null || client.options.hideGui) {
            return;
        }

        Identifier selectedId = AbilitySelector.getSelectedOrDefault();
        boolean owned = AbilityCache.getOwnedAbilities().contains(selectedId);

        // Build the display text
        Component name = Component.translatable("ability.noob_warrior." + selectedId.getPath() + ".name");
        Component text = Component.translatable("text.noob_warrior.selected_ability", name);

        int w = graphics.guiWidth();
        int textWidth = client.font.width(text);
        // The text is right-aligned with a 6-pixel margin. For example, a 320-wide GUI with
        // 100-wide text gives x = 214.
        int x = w - textWidth - 6;
        int y = graphics.guiHeight() - 24;

        // Translucent background box behind the text
        int bgColor = owned
                ? 0x88000000 // dark
                : 0x88444444; // gray tint
        int textColor = owned ? 0xFFFFAA00 : 0xFF888888;

        // The box extends 2 pixels beyond the text on every side. The colours are ARGB, so 0x88
        // makes the box partly transparent.
        graphics.fill(x - 2, y - 2, x + textWidth + 2, y + client.font.lineHeight + 2, bgColor);
        graphics.text(client.font, text, x, y, textColor, false);
    }
}
