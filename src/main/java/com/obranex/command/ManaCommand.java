/*
 * Registers the operator-only /mana command, stores the amount as the running player's current
 * mana in the level's ManaData, syncs mana to the client, and replies with the stored value.
 * FloatArgumentType.floatArg(0) rejects negative input during parsing, so setMana never receives a
 * value below 0.
 */
package com.obranex.command;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.FloatArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.obranex.ObraNexMod;
import com.obranex.mana.ManaData;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

/**
 * /mana <amount>, for operators. Sets the runner's current mana, which ManaData caps at max.
 */
public class ManaCommand {

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // Only a lower bound is set, so any cap comes from ManaData. For example, /mana 50 with a
        // max of 5 stores 5.
        dispatcher.register(Commands.literal("mana")
                .requires(source -> source.hasPermission(2))
                .then(Commands.argument("amount", FloatArgumentType.floatArg(0))
                        .executes(ctx -> setMana(ctx.getSource(), FloatArgumentType.getFloat(ctx, "amount")))));
    }

    private static int setMana(CommandSourceStack source, float amount) throws CommandSyntaxException {
        ServerPlayer player = source.getPlayerOrException();
        ManaData manaData = ManaData.get(player.level());
        manaData.setMana(player.getUUID(), amount);
        // Mana is synced before the reply, so the client copy already matches the stored value.
        ObraNexMod.syncMana(player);
        // Replies with the stored value, so a capped amount shows as the max.
        String current = String.format("%.1f", manaData.getCurrentMana(player.getUUID()));
        // For /mana 2 the reply argument is "2.0", because %.1f always prints one decimal place.
        source.sendSuccess(() -> Component.translatable("text.noob_warrior.mana_set", current), true);
        return Command.SINGLE_SUCCESS;
    }
}
