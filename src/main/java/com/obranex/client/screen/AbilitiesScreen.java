/*
 * Shows two centred columns: the owned abilities on the left and every registered ability on the
 * right, with owned ones in green. init copies the registry and filters it against the client's
 * owned-ability cache, so the left column reflects ownership when the screen was last initialised.
 * The right column's colouring reads the cache on every frame. Each column draws at most nine rows
 * from its current page, and the back button restores the screen passed in.
 */
package com.obranex.client.screen;

import com.obranex.ability.Ability;
import com.obranex.ability.AbilityRegistry;
import com.obranex.client.AbilityCache;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

/**
 * Abilities screen showing owned abilities and all available abilities list.
 */
public class AbilitiesScreen extends Screen
{
	/**
	 * Rows per column page; 12-pixel rows starting at y=45 put the ninth row at y=141.
	 */
	private static final int ENTRIES_PER_PAGE = 9;

	/**
	 * The screen restored by the back button, such as the pause screen.
	 */
	private final Screen parent;

	public AbilitiesScreen(Screen parent)
	{
		super(Component.literal("Abilities"));

		this.parent = parent;
	}

	@Override
	protected void init()
	{
		Set<Identifier> ownedIds = AbilityCache.getOwnedAbilities();

		List<Ability> all = new ArrayList<>(AbilityRegistry.getAll());
		allAbilities = all;

		ownedAbilities = new ArrayList<>();

		// Filtering the registry list keeps the owned column in registry order.
		for (Ability a : all)
		{
			if (ownedIds.contains(a.getId()))
			{
				ownedAbilities.add(a);
			}
		}

		// Reset on every init, including resizes.
		ownedPage = 0;
		allPage = 0;

		// Back button
		addRenderableWidget(Button.builder(Component.translatable("gui.back"), btn -> Minecraft.getInstance().setScreen(parent))
				.bounds(width / 2 - 50, height - 30, 100, 20)
				.build());
	}

	@Override
	public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta)
	{
		super.extractRenderState(graphics, mouseX, mouseY, delta);

		Set<Identifier> ownedIds = AbilityCache.getOwnedAbilities();

		// Title
		graphics.text(font, title, width / 2 - font.width(title) / 2, 10, 0xFFFFFFFF, false);

		// Column centres sit at a quarter and three quarters of the width; for a width of 800 they
		// are at 200 and 600.
		int leftCenter = width / 4;
		int rightCenter = width * 3 / 4;

		// Column headers
		Component yourAbilities = Component.translatable("screen.noob_warrior.your_abilities");

		graphics.text(font, yourAbilities, leftCenter - font.width(yourAbilities) / 2, 30, 0xFF55FF55, false);

		// Your Abilities (left column)
		int y = 45;
		// Page 0 covers indices 0 to 8, and end is clamped so a shorter list stops early.
		int start = ownedPage * ENTRIES_PER_PAGE;
		int end = Math.min(ownedAbilities.size(), start + ENTRIES_PER_PAGE);

		for (int i = start; i < end; i++)
		{
			Ability a = ownedAbilities.get(i);
			Component name = a.getDisplayName();
			graphics.text(font, name, leftCenter - font.width(name) / 2, y, 0xFFAAAAAA, false);
			y += 12;
		}

		Component allAbilitiesTitle = Component.translatable("screen.noob_warrior.all_abilities");

		graphics.text(font, allAbilitiesTitle, rightCenter - font.width(allAbilitiesTitle) / 2, 30, 0xFF55FFFF, false);

		// All Abilities (right column)
		y = 45;
		start = allPage * ENTRIES_PER_PAGE;
		end = Math.min(allAbilities.size(), start + ENTRIES_PER_PAGE);

		for (int i = start; i < end; i++)
		{
			Ability a = allAbilities.get(i);
			// Reads the live cache, so an ownership sync that arrives while the screen is open
			// changes the colours.
			boolean owned = ownedIds.contains(a.getId());
			int color = owned ? 0xFF55FF55 : 0xFFAAAAAA;
			Component name = a.getDisplayName();
			graphics.text(font, name, rightCenter - font.width(name) / 2, y, color, false);
			y += 12;
		}
	}

	@Override
	public boolean isPauseScreen()
	{
		// Returning true pauses a single-player game while the screen is open.
		return true;
	}
	/**
	 * Empty until init fills them, so a render before init draws no rows.
	 */
	private List<Ability> ownedAbilities = List.of();
	private List<Ability> allAbilities = List.of();

	private int ownedPage;
	private int allPage;
}
