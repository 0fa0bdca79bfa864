/*
 * Registers the operator-only /manalimit command, writes the running player's max mana into the
 * level's ManaData, syncs it, and replies with the stored max to one decimal place. Lowering the
 * max also lowers current mana. For example, a current value of 5 followed by /manalimit 3 leaves
 * both at 3.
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
 * /manalimit <amount>, for operators. Sets the runner's max mana; current mana above it is lowered.
 */
public class ManaLimitCommand {

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.literal("manalimit")
                .requires(source -> source.hasPermission(2))
                .then(Commands.argument("amount", FloatArgumentType.floatArg(0))
                        .executes(ctx -> setMaxMana(ctx.getSource(), FloatArgumentType.getFloat(ctx, "amount")))));
    }

    /**
     * Negative and non-numeric amounts never reach this method, because the float argument fails
     * to parse first.
     */
    private static int setMaxMana(CommandSourceStack source, float amount) throws CommandSyntaxException {
        ServerPlayer player = source.getPlayerOrException();
        ManaData manaData = ManaData.get(player.level());
        manaData.setMaxMana(player.getUUID(), amount);
        // One sync covers both the new max and any current mana that was lowered with it.
        ObraNexMod.syncMana(player);
        // The reply reads back from ManaData instead of echoing the argument, so it shows whatever
        // value was actually stored.
        String max = String.format("%.1f", manaData.getMaxMana(player.getUUID()));
        source.sendSuccess(() -> Component.translatable("text.noob_warrior.mana_limit_set", max), true);
        return Command.SINGLE_SUCCESS;
    }
}
