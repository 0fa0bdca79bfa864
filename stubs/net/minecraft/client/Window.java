// Stand-in for Minecraft's Window: a real GLFW window on GLFW's null platform, invisible and without a graphics API.
package net.minecraft.client;

import org.lwjgl.glfw.GLFW;

public class Window {
    private final long handle;
    private double scrolled;

    public Window(int width, int height, String title) {
        GLFW.glfwInitHint(GLFW.GLFW_PLATFORM, GLFW.GLFW_PLATFORM_NULL);
        if (!GLFW.glfwInit()) throw new IllegalStateException("GLFW could not start");
        GLFW.glfwDefaultWindowHints();
        GLFW.glfwWindowHint(GLFW.GLFW_CLIENT_API, GLFW.GLFW_NO_API);
        GLFW.glfwWindowHint(GLFW.GLFW_VISIBLE, GLFW.GLFW_FALSE);
        handle = GLFW.glfwCreateWindow(width, height, title, 0, 0);
        if (handle == 0) throw new IllegalStateException("GLFW could not create a window");
        // The game's own scroll handling, installed first as the game does.
        GLFW.glfwSetScrollCallback(handle, (window, xOffset, yOffset) -> scrolled += yOffset);
    }

    public long handle() { return handle; }

    /** The scroll the game itself has received. */
    public double scrolled() { return scrolled; }

    public int getGuiScaledWidth() { return 427; }

    public int getGuiScaledHeight() { return 240; }
}
