/*
 * Tests client-side behavior through the shared client and the text captured from each render:
 * scroll-wheel and selector cycling, the HUD ability label, the Abilities entry on the pause
 * screen, and the single-page tome screen. The press helper clicks buttons by their label.
 */
package com.obranex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.obranex.client.AbilitySelector;
import com.obranex.client.screen.AbilitiesScreen;
import com.obranex.client.screen.TomeScreen;

import java.util.List;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class ClientTest {

    /**
     * Clicks the first child whose label matches exactly, and throws if no child has that label.
     */
    private static void press(String label) {
        Host.CLIENT.screen.children().stream().filter(b -> b.getMessage().getString().equals(label)).findFirst().orElseThrow().onPress();
    }

    /**
     * Every call renders a new frame, so the texts reflect the current screen and state.
     */
    private static List<GuiGraphicsExtractor.Text> drawn() {
        return Host.CLIENT.render().texts();
    }

    @Test
    void scrollSelectionAndHud() throws Exception {
        ServerPlayer player = Host.join();
        Host.CLIENT.tick();
        long window = Host.CLIENT.getWindow().handle();
        // glfwSetScrollCallback returns the previous callback, so setting null and then restoring
        // it is how the test gets hold of the installed handler.
        var callback = GLFW.glfwSetScrollCallback(window, null);
        GLFW.glfwSetScrollCallback(window, callback);
        var selected = AbilitySelector.getSelected();
        double scrolled = Host.CLIENT.getWindow().scrolled();
        // One scroll step moves the window's scrolled counter by 1 but leaves the selected ability
        // unchanged.
        callback.invoke(window, 0, 1);
        assertEquals(selected, AbilitySelector.getSelected());
        assertEquals(scrolled + 1, Host.CLIENT.getWindow().scrolled());

        // Two steps in either direction bring back the starting selection while one step changes
        // it, so the selector cycles through two entries in this state.
        AbilitySelector.cyclePrevious();
        AbilitySelector.cyclePrevious();
        assertEquals(selected, AbilitySelector.getSelected());
        AbilitySelector.cycleNext();
        assertNotEquals(selected, AbilitySelector.getSelected());
        AbilitySelector.cycleNext();
        assertEquals(selected, AbilitySelector.getSelected());

        // Before jump is owned, the HUD draws "Ability: Jump" at x 427 - 78 - 6 and y 216 in
        // 0xFF888888. After the grant, the first drawn text switches to 0xFFFFAA00.
        Host.activate("jump");
        assertTrue(drawn().contains(new GuiGraphicsExtractor.Text("Ability: Jump", 427 - 78 - 6, 216, 0xFF888888)));
        Host.run(player, "/ability grant noob_warrior:jump");
        assertEquals(0xFFFFAA00, drawn().get(0).color());
    }

    @Test
    void pauseScreenOpensAbilities() throws Exception {
        ServerPlayer player = Host.join();
        Host.run(player, "/ability grant noob_warrior:jump");
        Host.CLIENT.pauseGame();
        press("Abilities");
        assertInstanceOf(AbilitiesScreen.class, Host.CLIENT.screen);
        // The rows between y 45 and 200 are split at x 213 into a left column and a right column.
        List<GuiGraphicsExtractor.Text> rows = drawn().stream().filter(t -> t.y() >= 45 && t.y() < 200).toList();
        List<GuiGraphicsExtractor.Text> left = rows.stream().filter(t -> t.x() < 213).toList();
        List<GuiGraphicsExtractor.Text> right = rows.stream().filter(t -> t.x() >= 213).toList();
        // The left column lists only the owned ability. The right column has three entries, and
        // only Jump is drawn in 0xFF55FF55.
        assertEquals(List.of("Jump"), left.stream().map(GuiGraphicsExtractor.Text::text).toList());
        assertEquals(3, right.size());
        assertEquals(List.of("Jump"), right.stream().filter(t -> t.color() == 0xFF55FF55).map(GuiGraphicsExtractor.Text::text).toList());
        press("Back");
        assertInstanceOf(PauseScreen.class, Host.CLIENT.screen);
    }

    @Test
    void tomeListsAbilitiesOnOnePage() throws Exception {
        ServerPlayer player = Host.join();
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ObraNexMod.MANA_TOME));
        // Using the tome opens TomeScreen.
        Host.CLIENT.useItem(InteractionHand.MAIN_HAND);
        assertInstanceOf(TomeScreen.class, Host.CLIENT.screen);
        List<String> texts = drawn().stream().map(GuiGraphicsExtractor.Text::text).toList();
        // All three costs appear on one page, and none of them is shown as free.
        assertTrue(texts.containsAll(List.of("Jump", "Launch yourself high into the air", "Mana cost: 0.5", "Mana cost: 3.0", "Mana cost: 0.1")));
        assertFalse(texts.contains("Mana cost: free"));
        // Only the Back button is active.
        for (Button button : Host.CLIENT.screen.children()) {
            assertEquals(button.getMessage().getString().equals("Back"), button.active);
        }
        // The down key is handled but leaves the drawn text unchanged, because there is only one
        // page.
        assertTrue(Host.CLIENT.screen.keyPressed(new KeyEvent(GLFW.GLFW_KEY_DOWN, 0, 0)));
        assertEquals(texts, drawn().stream().map(GuiGraphicsExtractor.Text::text).toList());
        press("Back");
        assertNull(Host.CLIENT.screen);
        // Closing with Back leaves the screen null, and the tome is not used up.
        assertEquals(1, player.getMainHandItem().getCount());
    }
}
