/*
 * Pages through every registered ability four at a time, showing each one's name, description and
 * mana cost. Both the arrow buttons and key presses change the page, and each path keeps page
 * between 0 and (size - 1) / 4. Rendering enables or disables the arrow buttons every frame from
 * the current page, so their state follows key-driven changes too. The game keeps running while
 * the screen is open.
 */
package com.obranex.client.screen;

import com.obranex.ability.Ability;
import com.obranex.ability.AbilityRegistry;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

import org.lwjgl.glfw.GLFW;

/**
 * GUI for the Mana Tome showing ability names with descriptions & costs.
 */
public class TomeScreen extends Screen
{
	/**
	 * Each entry takes 45 pixels: the name, the description at +13 and the cost at +26.
	 */
	private static final int ENTRIES_PER_PAGE = 4;

	private final Screen parent;
	/**
	 * Refilled on each init, so a resize reloads the registry.
	 */
	private final List<Ability> abilities = new ArrayList<>();

	private int page;
	private Button prevBtn;
	private Button nextBtn;

	public TomeScreen(Screen parent)
	{
		super(Component.translatable("screen.noob_warrior.tome_title"));

		this.parent = parent;
	}

	@Override
	protected void init()
	{
		abilities.clear();
		abilities.addAll(AbilityRegistry.getAll());
		// Any init, including a resize, returns to the first page.
		page = 0;

		int midX = width / 2;

		// Back button
		addRenderableWidget(Button
				.builder(Component.translatable("gui.back"), btn -> Minecraft.getInstance().setScreen(parent))
				.bounds(midX - 50, height - 30, 100, 20)
				.build());

		// Previous button
		prevBtn = addRenderableWidget(Button
				.builder(Component.literal("<--"), btn ->
				{
					if (page > 0)
					{
						page--;
					}
				})
				.bounds(20, height - 30, 40, 20)
				.build());

		// Next button
		nextBtn = addRenderableWidget(Button
				.builder(Component.literal("-->"), btn ->
				{
					// With 9 abilities, (9 - 1) / 4 = 2, giving pages 0 to 2. With none, -1 / 4
					// truncates to 0 in Java.
					int maxPage = (abilities.size() - 1) / ENTRIES_PER_PAGE;

					if (page < maxPage)
					{
						page++;
					}
				})
				.bounds(width - 60, height - 30, 40, 20)
				.build());
	}

	@Override
	public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta)
	{
		super.extractRenderState(graphics, mouseX, mouseY, delta);

		// Title
		graphics.text(font, title, width / 2 - font.width(title) / 2, 10, 0xFFDAA520, false);

		// On page 2 with 9 abilities, start is 8 and end is min(9, 12) = 9, so one entry is drawn.
		int start = page * ENTRIES_PER_PAGE;
		int end = Math.min(abilities.size(), start + ENTRIES_PER_PAGE);

		int y = 35;

		for (int i = start; i < end; i++)
		{
			Ability ability = abilities.get(i);
			Component name = ability.getDisplayName();

			graphics.text(font, name, 20, y, 0xFF55FF55, false);

			Component description = ability.getDescription();

			graphics.text(font, description, 20, y + 13, 0xFFAAAAAA, false);

			float cost = ability.getManaCost();
			MutableComponent costText;

			// A cost of zero or below shows the free label; a positive cost shows one decimal
			// place, so 2.5 becomes "2.5".
			if (cost > 0)
			{
				costText = Component.translatable("screen.noob_warrior.mana_cost", String.format("%.1f", cost));
			}
			else
			{
				costText = Component.translatable("screen.noob_warrior.mana_cost_free");
			}

			graphics.text(font, costText, 20, y + 26, 0xFF55AAAA, false);

			y += 45;
		}

		// Enable or disable page buttons
		int maxPage = (abilities.size() - 1) / ENTRIES_PER_PAGE;

		// Set every frame, so button state catches up with key-driven page changes.
		prevBtn.active = page > 0;
		nextBtn.active = page < maxPage;
	}

	@Override
	public boolean keyPressed(KeyEvent keyEvent)
	{
		// The down arrow or the other listed code moves forward; the key is consumed even on the
		// last page, so it never reaches super.
		if (keyEvent.key() == GLFW.GLFW_KEY_DOWN || keyEvent.key() == 66)
		{
			int maxPage = (abilities.size() - 1) / ENTRIES_PER_PAGE;

			if (page < maxPage)
			{
				page++;
			}

			return true;
		}
		else if (keyEvent.key() == GLFW.GLFW_KEY_UP || keyEvent.key() == 98)
		{
			// The up arrow or its paired code moves back, stopping at page 0.
			if (page > 0)
			{
				page--;
			}

			return true;
		}

		// Other keys, such as Escape, get the default screen handling.
		return super.keyPressed(keyEvent);
	}

	@Override
	public boolean isPauseScreen()
	{
		return false;
	}
}
