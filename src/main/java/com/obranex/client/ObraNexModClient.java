/*
 * Sets up the client side at startup. A key binding and a Ctrl+scroll hook select abilities and
 * send activation requests to the server. Receivers for server payloads update the client caches
 * and the critical-hit overlay, and play a totem-style effect. The tome screen opens when that
 * item is used, the pause screen gains an abilities button, and enchanted books that store a
 * registered ability enchantment get a new tooltip name. Each receiver passes its work to the
 * client thread through execute, and the scroll hook is installed once, guarded by a static flag.
 */
package com.obranex.client;

import com.obranex.ObraNexMod;
import com.obranex.ability.AbilityRegistry;
import com.obranex.client.screen.AbilitiesScreen;
import com.obranex.client.screen.TomeScreen;
import com.obranex.network.AbilitySyncPayload;
import com.obranex.network.CriticalHitPayload;
import com.obranex.network.CriticalHitStatePayload;
import com.obranex.network.JumpPayload;
import com.obranex.network.ManaSyncPayload;
import com.obranex.network.TotemEffectPayload;

import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.item.v1.ItemTooltipCallback;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.fabricmc.fabric.api.client.screen.v1.Screens;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.minecraft.ChatFormatting;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.lwjgl.glfw.GLFW;

/**
 * Client-side entry point for ObraNex mod.
 */
public class ObraNexModClient implements ClientModInitializer
{
	/**
	 * Set once in onInitializeClient; the tick handler drains its queued presses each tick.
	 */
	private static KeyMapping activateKey;

	@Override
	public void onInitializeClient()
	{
		// Register activate ability key (default: R)

		activateKey = KeyMappingHelper.registerKeyMapping(new KeyMapping(
				"key.noob_warrior.activate_ability",
				GLFW.GLFW_KEY_R,
				KeyMapping.Category.GAMEPLAY));

		// Handle key presses
		ClientTickEvents.END_CLIENT_TICK.register((Minecraft client) ->
			{
				// While no player exists, consumeClick is not called, so queued presses stay
				// queued until a player is present.
				if (client.player == null)
				{
					return;
				}

				// consumeClick yields true once per queued press, so several presses within one
				// tick each send a request.
				while (activateKey.consumeClick())
				{
					Identifier selected = AbilitySelector.getSelectedOrDefault();

					// Presses for an ability the server has not synced as owned are dropped, and
					// the loop goes on to drain the remaining presses.
					if (!AbilityCache.getOwnedAbilities().contains(selected))
					{
						continue;
					}

					// Dispatch compares only the identifier path, so the namespace is ignored, and
					// any other owned ability sends nothing.
					if (selected.getPath().equals("critical_hit"))
					{
						ClientPlayNetworking.send(new CriticalHitPayload());
					}

					else if (selected.getPath().equals("jump"))
					{
						ClientPlayNetworking.send(new JumpPayload());
					}
				}
			});

		// Set up GLFW scroll callback to intercept scroll wheel with CTRL modifier.
		// Set up once on first client tick once window handle is available.
		ClientTickEvents.END_CLIENT_TICK.register(client ->
		{
			// The handler stays registered but returns at once after its first run.
			if (scrollSetupDone)
			{
				return;
			}

			scrollSetupDone = true;

			long handle = client.getWindow().handle();
			// Setting null returns the callback already installed, so it can be chained under the
			// new one.
			var oldScroll = GLFW.glfwSetScrollCallback(handle, null);

			GLFW.glfwSetScrollCallback(handle, (win, xoffset, yoffset) ->
			{
				// Either control key counts, read from the window at scroll time rather than from
				// a key event.
				boolean ctrlDown = GLFW.glfwGetKey(win, GLFW.GLFW_KEY_LEFT_CONTROL) == GLFW.GLFW_PRESS
									|| GLFW.glfwGetKey(win, GLFW.GLFW_KEY_RIGHT_CONTROL) == GLFW.GLFW_PRESS;

				if (ctrlDown)
				{
					// A positive yoffset means scrolling up. With Ctrl held, a zero vertical
					// offset does nothing and is not forwarded either.
					if (yoffset > 0)
					{
						AbilitySelector.cyclePrevious(); // scroll up -> previous
					}

					else if (yoffset < 0)
					{
						AbilitySelector.cycleNext(); // scroll down -> next
					}

				}
				else if (oldScroll != null)
				{
					// Forward to chained callback (vanilla scroll behavior)
					oldScroll.invoke(win, xoffset, yoffset);
				}
			});
		});

		// Receive ability data from server
		ClientPlayNetworking.registerGlobalReceiver(AbilitySyncPayload.TYPE, (AbilitySyncPayload payload, ClientPlayNetworking.Context context) -> context.client().execute(() ->
			{
				// Replaces the owned set that the key handler and AbilitiesScreen read.
				AbilityCache.setOwned(payload.abilities());
			}));

		// Receive critical hit state from server
		ClientPlayNetworking.registerGlobalReceiver(CriticalHitStatePayload.TYPE, (CriticalHitStatePayload payload, ClientPlayNetworking.Context context) -> context.client().execute(() ->
			{
				CriticalHitOverlay.setActive(payload.active());
			}));

		// Stores the server's current and max mana together in one call.
		ClientPlayNetworking.registerGlobalReceiver(ManaSyncPayload.TYPE, (ManaSyncPayload payload, ClientPlayNetworking.Context context) -> context.client().execute(() ->
			{
				ManaCache.set(payload.currentMana(), payload.maxMana());
			}));

		ClientPlayNetworking.registerGlobalReceiver(TotemEffectPayload.TYPE, (TotemEffectPayload payload, ClientPlayNetworking.Context context) -> context.client().execute(() ->
			{
				var mc = Minecraft.getInstance();

				// If the payload arrives while no local player exists, the whole effect is
				// skipped.
				if (mc.player == null)
				{
					return;
				}

				mc.particleEngine.createTrackingEmitter(mc.player, ParticleTypes.SOUL, 20);

				mc.particleEngine.createTrackingEmitter(mc.player, ParticleTypes.END_ROD, 10);

				// Plays only on this client, at the player's position, with volume and pitch 1.0
				// and no distance delay.
				mc.player.level().playLocalSound(mc.player.getX(), mc.player.getY(), mc.player.getZ(),
						SoundEvents.TOTEM_USE, mc.player.getSoundSource(), 1.0f, 1.0f, false);

				// Shows the item-activation animation for the stack the server sent.
				mc.gameRenderer.displayItemActivation(payload.stack());
			}));

		UseItemCallback.EVENT.register((Player player, Level level, InteractionHand hand) ->
			{
				// Any other item passes through to normal use handling.
				if (!player.getItemInHand(hand).is(ObraNexMod.MANA_TOME))
				{
					return InteractionResult.PASS;
				}

				// The callback fires on both logical sides. Only the client opens the screen, and
				// both sides return SUCCESS so the use is consumed.
				if (level.isClientSide())
				{
					Minecraft.getInstance().setScreen(new TomeScreen(Minecraft.getInstance().screen));
				}

				return InteractionResult.SUCCESS;
			});

		// Add "Abilities" button to the pause screen
		ScreenEvents.AFTER_INIT.register((Minecraft client, Screen screen, int scaledWidth, int scaledHeight) ->
			{
				if (!(screen instanceof PauseScreen pauseScreen))
				{
					return;
				}

				// The button is 200 wide, centred, and 168 pixels below a quarter of the height.
				// Its screen returns to this pause screen.
				Button abilitiesBtn = Button.builder(Component.translatable("screen.noob_warrior.title"), btn -> Minecraft.getInstance().setScreen(new AbilitiesScreen(pauseScreen)))
						.bounds(pauseScreen.width / 2 - 100, pauseScreen.height / 4 + 168, 200, 20)
						.build();

				// AFTER_INIT runs after every init, including resizes, so the button is added
				// again each time the widgets are rebuilt.
				Screens.getWidgets(pauseScreen).add(abilitiesBtn);
			});

		// Override enchanted book tooltip for ability books
		ItemTooltipCallback.EVENT.register((ItemStack stack, Item.TooltipContext context, TooltipFlag flag, List<Component> lines) ->
			{
				if (!stack.is(Items.ENCHANTED_BOOK))
				{
					return;
				}

				var ench = stack.get(DataComponents.STORED_ENCHANTMENTS);

				// Books with no stored enchantments keep their normal tooltip.
				if (ench == null || ench.isEmpty())
				{
					return;
				}

				for (var entry : ench.entrySet())
				{
					// Holders with no resource key give null and are skipped.
					var id = entry.getKey().unwrapKey().map(k -> k.identifier()).orElse(null);

					if (id == null || !AbilityRegistry.getEnchantmentIds().contains(id))
					{
						continue;
					}

					if (!lines.isEmpty())
					{
						lines.set(0, Component.translatable("item.noob_warrior.ability_book").withStyle(ChatFormatting.GOLD));
					}

					// One match is enough, so later entries are not checked.
					break;
				}
			});

		AbilitySelectionOverlay.register();
		CriticalHitOverlay.register();
	}

	/**
	 * Static so the one-time scroll setup holds for the whole client session.
	 */
	private static boolean scrollSetupDone = false;
	private static boolean ctrlHeld = false;
}
