/*
 * Registers the operator-only /ability tree and runs grant or revoke for the player who typed it,
 * against the PlayerAbilityState of that player's level. Both paths follow the same order: resolve
 * the id through find, check ownership, change the stored state, call the ability's hook, then
 * push the owned set to the client with ObraNexMod.syncAbilities. Any failure sends a translated
 * message and returns 0 before the state is touched. Success returns Command.SINGLE_SUCCESS.
 */
package com.obranex.command;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.obranex.ObraNexMod;
import com.obranex.ability.Ability;
import com.obranex.ability.AbilityRegistry;
import com.obranex.ability.PlayerAbilityState;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.IdentifierArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;

/**
 * /ability grant|revoke <ability>, for operators. Acts on the player who runs it, the same way an
 * ability book grants (grant, activate, sync) and in reverse for revoke.
 */
public class AbilityCommand {

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // Permission level 2 guards the whole tree. IdentifierArgument rejects a malformed id such
        // as Bad:Id while parsing, so grant and revoke only ever see a well-formed Identifier.
        dispatcher.register(Commands.literal("ability")
                .requires(source -> source.hasPermission(2))
                .then(Commands.literal("grant")
                        .then(Commands.argument("ability", IdentifierArgument.id())
                                .executes(ctx -> grant(ctx.getSource(), IdentifierArgument.getId(ctx, "ability")))))
                .then(Commands.literal("revoke")
                        .then(Commands.argument("ability", IdentifierArgument.id())
                                .executes(ctx -> revoke(ctx.getSource(), IdentifierArgument.getId(ctx, "ability"))))));
    }

    /** Returns the registered ability, or null after telling the source that the id is unknown. */
    private static Ability find(CommandSourceStack source, Identifier abilityId) {
        // A well-formed id that is not registered, such as noob_warrior:flight, comes back null
        // here and is reported as unknown.
        Ability ability = AbilityRegistry.get(abilityId);
        if (ability == null) {
            source.sendFailure(Component.translatable("text.noob_warrior.unknown_ability", abilityId.toString()));
        }
        return ability;
    }

    private static int grant(CommandSourceStack source, Identifier abilityId) throws CommandSyntaxException {
        // getPlayerOrException throws CommandSyntaxException when the source is not a player, so
        // the command fails before any lookup.
        ServerPlayer player = source.getPlayerOrException();
        Ability ability = find(source, abilityId);
        if (ability == null) return 0;
        // Ownership is read from the player's level and keyed by the player's UUID.
        PlayerAbilityState state = PlayerAbilityState.get(player.level());
        // Already owned: nothing is granted or activated again.
        if (state.hasAbility(player.getUUID(), abilityId)) {
            source.sendFailure(Component.translatable("text.noob_warrior.already_have"));
            // Returning here skips grantAbility, onActivate and the sync, so a repeated grant
            // changes nothing.
            return 0;
        }
        state.grantAbility(player.getUUID(), abilityId);
        ability.onActivate(player);
        // The sync runs after the state change, so the client's AbilityCache holds the new id once
        // the command returns.
        ObraNexMod.syncAbilities(player);
        // The reply is built lazily through the supplier, and the true flag also reports the
        // change to other operators.
        source.sendSuccess(() -> Component.translatable("text.noob_warrior.ability_granted", ability.getDisplayName()), true);
        return Command.SINGLE_SUCCESS;
    }

    private static int revoke(CommandSourceStack source, Identifier abilityId) throws CommandSyntaxException {
        ServerPlayer player = source.getPlayerOrException();
        Ability ability = find(source, abilityId);
        if (ability == null) return 0;
        PlayerAbilityState state = PlayerAbilityState.get(player.level());
        // Revoking an ability that was never granted stops here, so onDeactivate only runs for an
        // owned ability.
        if (!state.hasAbility(player.getUUID(), abilityId)) {
            source.sendFailure(Component.translatable("text.noob_warrior.not_owned"));
            return 0;
        }
        // onDeactivate ends anything still running, such as an active critical strike.
        state.revokeAbility(player.getUUID(), abilityId);
        ability.onDeactivate(player);
        // After a revoke, the sync leaves the client cache without the id, and it becomes an empty
        // set when nothing else is owned.
        ObraNexMod.syncAbilities(player);
        source.sendSuccess(() -> Component.translatable("text.noob_warrior.ability_revoked", ability.getDisplayName()), true);
        return Command.SINGLE_SUCCESS;
    }
}
