/*
 * Sets up the mod at startup: it registers the network payload types, three items and a creative
 * tab, the default abilities, the commands, and the server event handlers. The handlers read and
 * change the per-level ManaData and PlayerAbilityState, then push the results to clients through
 * syncMana and syncAbilities. Key presses from the client arrive as CriticalHitPayload or
 * JumpPayload and run on the server only after an ability check. A level-tick handler runs passive
 * regeneration, regeneration from eating, a periodic mana sync and each held ability's tick, and
 * it keeps the last food level seen for each player in PREV_FOOD_LEVEL.
 */
package com.obranex;

import com.obranex.ability.Ability;
import com.obranex.ability.AbilityRegistry;
import com.obranex.ability.CriticalHitAbility;
import com.obranex.ability.JumpAbility;
import com.obranex.ability.PlayerAbilityState;
import com.obranex.command.AbilityCommand;
import com.obranex.command.ManaCommand;
import com.obranex.command.ManaLimitCommand;
import com.obranex.item.ManaItem;
import com.obranex.mana.ManaData;
import com.obranex.network.AbilitySyncPayload;
import com.obranex.network.CriticalHitPayload;
import com.obranex.network.CriticalHitStatePayload;
import com.obranex.network.JumpPayload;
import com.obranex.network.ManaSyncPayload;
import com.obranex.network.TotemEffectPayload;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.entity.event.v1.EntitySleepEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Fabric calls onInitialize through ModInitializer. The helpers below are static, so other classes
 * such as CriticalHitAbility can call syncMana directly.
 */
public class ObraNexMod implements ModInitializer {

    /**
     * The same namespace is written out by hand in every Identifier parsed below, so changing this
     * constant alone does not rename those ids.
     */
    public static final String MOD_ID = "noob_warrior";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    /**
     * These three fields are assigned in onInitialize and stay null until then. The creative tab's
     * icon and display lambdas read them and must not run earlier.
     */
    public static Item PURIFIED_MANA;
    public static Item MANA_ORE;
    public static Item MANA_TOME;

    /**
     * Keyed only by player UUID and shared by every level, because the tick handler runs once per
     * level but reads and writes the same map.
     */
    private static final Map<UUID, Integer> PREV_FOOD_LEVEL = new HashMap<>();

    @Override
    public void onInitialize() {
        // 注册网络包
        PayloadTypeRegistry.clientboundPlay().register(AbilitySyncPayload.TYPE, AbilitySyncPayload.CODEC);
        // Serverbound types are the ones the client sends. They are registered here, ahead of the
        // registerGlobalReceiver calls below that listen for them.
        PayloadTypeRegistry.serverboundPlay().register(CriticalHitPayload.TYPE, CriticalHitPayload.CODEC);
        PayloadTypeRegistry.serverboundPlay().register(JumpPayload.TYPE, JumpPayload.CODEC);
        PayloadTypeRegistry.clientboundPlay().register(ManaSyncPayload.TYPE, ManaSyncPayload.CODEC);
        PayloadTypeRegistry.clientboundPlay().register(CriticalHitStatePayload.TYPE, CriticalHitStatePayload.CODEC);
        PayloadTypeRegistry.clientboundPlay().register(TotemEffectPayload.TYPE, TotemEffectPayload.CODEC);

        // ===== 注册物品 =====
        Identifier purifiedId = Identifier.parse("noob_warrior:purified_mana");
        Identifier manaOreId = Identifier.parse("noob_warrior:mana_ore");
        // Each item's ResourceKey is built from the same Identifier it is registered under, and
        // the two must match.
        PURIFIED_MANA = Registry.register(BuiltInRegistries.ITEM, purifiedId,
                new ManaItem(new Item.Properties().setId(ResourceKey.create(Registries.ITEM, purifiedId)), 20.0f, true));
        MANA_ORE = Registry.register(BuiltInRegistries.ITEM, manaOreId,
                new ManaItem(ManaItem.createFoodProperties().setId(ResourceKey.create(Registries.ITEM, manaOreId)), 5.0f, false));

        // 魔法书物品
        Identifier tomeId = Identifier.parse("noob_warrior:mana_tome");
        MANA_TOME = Registry.register(BuiltInRegistries.ITEM, tomeId,
                new Item(new Item.Properties().setId(ResourceKey.create(Registries.ITEM, tomeId))));

        // 注册创造模式标签页
        Registry.register(
                BuiltInRegistries.CREATIVE_MODE_TAB,
                Identifier.parse("noob_warrior:main"),
                CreativeModeTab.builder(CreativeModeTab.Row.TOP, 12) // 位置参数
                        .title(Component.translatable("itemGroup.noob_warrior"))
                        .icon(() -> new ItemStack(PURIFIED_MANA))
                        .displayItems((params, output) -> {
                            // The tab lists the items in the order they are accepted here.
                            output.accept(PURIFIED_MANA);
                            output.accept(MANA_ORE);
                            output.accept(MANA_TOME);
                        })
                        .build()
        );
        // ===== 注册技能 =====
        AbilityRegistry.registerDefaults();

        // 注册命令
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
            // This callback runs whenever a command dispatcher is built, so the commands are added
            // again on each rebuild.
            AbilityCommand.register(dispatcher);
            ManaCommand.register(dispatcher);
            ManaLimitCommand.register(dispatcher);
        });

        // ===== 全局睡觉事件：起床后魔法值直接填满 =====
        EntitySleepEvents.STOP_SLEEPING.register((entity, sleepingPos) -> {
            // STOP_SLEEPING can fire for any sleeping entity, and the pattern match limits the
            // refill to server players. Mana is set to the maximum whatever it was before, so with
            // a maximum of 20 and a current value of 3 the player wakes with 20.
            if (entity instanceof ServerPlayer player) {
                ServerLevel level = player.level();
                ManaData manaData = ManaData.get(level);
                float max = manaData.getMaxMana(player.getUUID());
                manaData.setMana(player.getUUID(), max);
                syncMana(player);
            }
        });

        // ===== 登录事件：同步状态 =====
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
            // On join, onActivate runs again for every stored ability so its effects return for
            // the new session. Ids with no registered Ability give null and are skipped, and both
            // states are then sent so the client starts in step.
            ServerPlayer player = handler.player;
            ServerLevel level = player.level();
            PlayerAbilityState state = PlayerAbilityState.get(level);
            for (Identifier id : state.getPlayerAbilities(player.getUUID())) {
                Ability ability = AbilityRegistry.get(id);
                if (ability != null) ability.onActivate(player);
            }
            syncAbilities(player);
            syncMana(player);
        });

        // ===== 客户端按键监听 =====
        ServerPlayNetworking.registerGlobalReceiver(
                CriticalHitPayload.TYPE,
                (payload, context) -> {
                    // The work is handed to the server through execute. The payload carries no
                    // data, so the only input is the sending player.
                    context.server().execute(() -> {
                        ServerPlayer player = context.player();
                        ServerLevel level = player.level();
                        PlayerAbilityState state = PlayerAbilityState.get(level);
                        Identifier critId = Identifier.parse("noob_warrior:critical_hit");
                        // Only ownership is checked here. CriticalHitAbility.activate does its own
                        // weapon, timing and mana checks, and its boolean result is ignored.
                        if (state.hasAbility(player.getUUID(), critId)) {
                            CriticalHitAbility.activate(player);
                        }
                    });
                }
        );
        ServerPlayNetworking.registerGlobalReceiver(
                JumpPayload.TYPE,
                (payload, context) -> {
                    context.server().execute(() -> {
                        ServerPlayer player = context.player();
                        ServerLevel level = player.level();
                        PlayerAbilityState state = PlayerAbilityState.get(level);
                        Identifier jumpId = Identifier.parse("noob_warrior:jump");
                        // Unlike the critical hit, the jump is charged here rather than inside
                        // activate. The ground check runs first, so a press in mid-air costs
                        // nothing. In creative (instabuild) both the charge and the sync are
                        // skipped. With 0.4 mana left, consumeMana(0.5) fails and the player only
                        // gets the message.
                        if (state.hasAbility(player.getUUID(), jumpId)) {
                            // 地面检测 + 创造模式绕过魔法值
                            if (!player.onGround()) {
                                player.sendSystemMessage(Component.translatable("text.noob_warrior.need_ground"));
                                return;
                            }
                            if (!player.getAbilities().instabuild) {
                                ManaData manaData = ManaData.get(level);
                                if (!manaData.consumeMana(player.getUUID(), 0.5f)) {
                                    player.sendSystemMessage(Component.translatable("text.noob_warrior.not_enough_mana"));
                                    return;
                                }
                                syncMana(player);
                            }
                            JumpAbility.activate(player);
                        }
                    });
                }
        );

        // ===== 每 Tick 事件 =====
        ServerTickEvents.START_LEVEL_TICK.register(world -> {
            // 全局状态检查：超时或玩家离线后清除暴击状态
            CriticalHitAbility.tickCheck(world);

            // START_LEVEL_TICK fires once per level per tick, so each loop below covers only that
            // level's players, and tickCheck runs once for each level.
            ManaData manaData = ManaData.get(world);
            long gameTime = world.getGameTime();

            // 被动回复：每分钟 +1.0f
            if (gameTime % (60 * 20) == 0) {
                for (ServerPlayer player : world.players()) {
                    manaData.addMana(player.getUUID(), 1.0f);
                }
            }

            // 进食恢复魔法值（每 20 tick 检查一次饥饿变化）
            if (gameTime % 20 == 0) {
                for (ServerPlayer player : world.players()) {
                    // An unseen player defaults to 20, so a first check never counts as eating.
                    // When food rises from 14 to 20, gain is 6 and mana grows by 0.5 + 6 * 0.1 =
                    // 1.1.
                    int prevFood = PREV_FOOD_LEVEL.getOrDefault(player.getUUID(), 20);
                    int currentFood = player.getFoodData().getFoodLevel();
                    if (currentFood > prevFood) {
                        int gain = currentFood - prevFood;
                        float mana = 0.5f + gain * 0.1f;
                        manaData.addMana(player.getUUID(), mana);
                    }
                    // The level is stored even when food has dropped, so the next rise is measured
                    // from the lower value.
                    PREV_FOOD_LEVEL.put(player.getUUID(), currentFood);
                }
            }

            // 每秒同步魔法信息
            if (gameTime % 20 == 0) {
                // This runs after both regeneration steps in the same tick. Since 1200 is a
                // multiple of 20, passive regeneration is also synced in the tick it happens.
                for (ServerPlayer player : world.players()) {
                    syncMana(player);
                }
            }

            // 能力 tick 逻辑
            for (ServerPlayer player : world.players()) {
                // Every ability a player holds is ticked on every tick of that player's level, and
                // unregistered ids are skipped.
                PlayerAbilityState state = PlayerAbilityState.get(world);
                for (Identifier id : state.getPlayerAbilities(player.getUUID())) {
                    Ability ability = AbilityRegistry.get(id);
                    if (ability != null) ability.tick(player);
                }
            }
        });

        LOGGER.info("N̶o̶o̶b̶ Warrior abilities initialized!");
    }

    /**
     * The stored ids are copied into a new HashSet, so the payload does not share the collection
     * held by PlayerAbilityState.
     */
    public static void syncAbilities(ServerPlayer player) {
        ServerLevel level = player.level();
        PlayerAbilityState state = PlayerAbilityState.get(level);
        Set<Identifier> abilityIds = new HashSet<>(state.getPlayerAbilities(player.getUUID()));
        ServerPlayNetworking.send(player, new AbilitySyncPayload(abilityIds));
    }

    // 同步魔法信息到客户端
    public static void syncMana(ServerPlayer player) {
        // When the player's level is not a ServerLevel, nothing is sent.
        if (player.level() instanceof ServerLevel serverLevel) {
            ManaData manaData = ManaData.get(serverLevel);
            float current = manaData.getCurrentMana(player.getUUID());
            float max = manaData.getMaxMana(player.getUUID());
            ServerPlayNetworking.send(player, new ManaSyncPayload(current, max));
        }
    }
}
