// Stand-in for Minecraft's client: the local player in an integrated server, ticks, screens, item use and the HUD.
package net.minecraft.client;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElement;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.level.Level;

public class Minecraft {
    private static Minecraft instance;

    public final Options options = new Options();
    public final Font font = new Font();
    public final ParticleEngine particleEngine = new ParticleEngine();
    public final GameRenderer gameRenderer = new GameRenderer();
    private final Window window = new Window(854, 480, "Minecraft");
    public LocalPlayer player;
    public Screen screen;
    private MinecraftServer singleplayerServer;

    public Minecraft() {
        instance = this;
    }

    /** Null until the client has been created. */
    public static Minecraft getInstance() { return instance; }

    public Window getWindow() { return window; }

    public MinecraftServer getSingleplayerServer() { return singleplayerServer; }

    /** The client thread is the only thread here, so a task runs at once. */
    public void execute(Runnable task) { task.run(); }

    /** Joins the integrated server as its host, an operator. */
    public ServerPlayer joinSingleplayer(MinecraftServer server, String name) {
        singleplayerServer = server;
        ServerPlayer serverPlayer = new ServerPlayer(server.overworld(), name);
        serverPlayer.permissionLevel = 4;
        player = new LocalPlayer(new Level(true), serverPlayer);
        server.getPlayerList().placeNewPlayer(serverPlayer);
        return serverPlayer;
    }

    public void tick() {
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }

    public void setScreen(Screen screen) {
        this.screen = screen;
        if (screen == null) return;
        int width = window.getGuiScaledWidth();
        int height = window.getGuiScaledHeight();
        screen.init(width, height);
        ScreenEvents.AFTER_INIT.invoker().afterInit(this, screen, width, height);
    }

    public void pauseGame() {
        setScreen(new PauseScreen(true));
    }

    /** A right click: UseItemCallback runs on the client, then the use goes to the server. */
    public void useItem(InteractionHand hand) {
        UseItemCallback.EVENT.invoker().interact(player, player.level(), hand);
        ServerPlayer serverPlayer = singleplayerServer.getPlayerList().getPlayer(player.getUUID());
        serverPlayer.gameMode.useItem(serverPlayer, serverPlayer.level(), serverPlayer.getItemInHand(hand), hand);
    }

    /** One frame: the HUD's elements, then the open screen. */
    public GuiGraphicsExtractor render() {
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor(window.getGuiScaledWidth(), window.getGuiScaledHeight());
        for (HudElement element : HudElementRegistry.elements()) element.extractRenderState(graphics, DeltaTracker.ONE);
        if (screen != null) screen.extractRenderState(graphics, 0, 0, 1.0f);
        return graphics;
    }
}
