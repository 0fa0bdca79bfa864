// Stand-in for Minecraft's MinecraftServer: one overworld in a world folder, its players, commands and tick.
package net.minecraft.server;

import java.nio.file.Path;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.Commands;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class MinecraftServer {
    private final ServerLevel overworld;
    private final PlayerList playerList = new PlayerList(this);
    private final RegistryAccess registryAccess = new RegistryAccess();
    private final Commands commands;

    public MinecraftServer(Path worldFolder) {
        this.overworld = new ServerLevel(this, new DimensionDataStorage(worldFolder.resolve("data")));
        this.commands = new Commands(Commands.CommandSelection.INTEGRATED, new CommandBuildContext() {});
    }

    /**
     * Any other dimension gives null, as only the overworld exists here.
     */
    public ServerLevel getLevel(ResourceKey<Level> dimension) {
        return dimension.equals(Level.OVERWORLD) ? overworld : null;
    }

    public ServerLevel overworld() { return overworld; }

    public PlayerList getPlayerList() { return playerList; }

    public RegistryAccess registryAccess() { return registryAccess; }

    public Commands getCommands() { return commands; }

    /** Everything here runs on one thread, so a task runs at once. */
    public void execute(Runnable task) { task.run(); }

    /**
     * Only START_LEVEL_TICK fires, for the overworld alone, while Minecraft also fires the
     * server-wide and end-of-tick events.
     */
    public void tickServer() {
        ServerTickEvents.START_LEVEL_TICK.invoker().onStartTick(overworld);
        overworld.tick();
    }

    public void saveEverything() {
        overworld.getDataStorage().saveAndJoin();
    }

    public void stopServer() {
        saveEverything();
    }
}
