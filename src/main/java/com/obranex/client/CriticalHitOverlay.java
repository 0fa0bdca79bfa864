/*
 * While setActive(true) is in force, this draws a translucent orange frame THICKNESS pixels wide
 * around the whole screen. A brighter band GLOW_LENGTH pixels long runs clockwise around the
 * frame, starting at the top-left. The band's position, glowHead, is a distance along the
 * perimeter that grows with real frame time and wraps at the perimeter length. It is drawn one
 * pixel column or row at a time, and separate passes brighten the corner squares the band passes
 * over.
 */
package com.obranex.client;

import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElement;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.resources.Identifier;

public class CriticalHitOverlay implements HudElement {

    private static final Identifier OVERLAY_ID = Identifier.parse("noob_warrior:critical_hit_overlay");
    private static boolean active = false;

    private static final int THICKNESS = 6;
    private static final double GLOW_SPEED = 15.0;
    private static final int GLOW_LENGTH = 200;
    private static final int HALF_GLOW = GLOW_LENGTH / 2;
    private static double glowHead = 0.0;

    public static void setActive(boolean a) {
        active = a;
        // Resetting on deactivation makes the next activation start the band at the top-left
        // corner.
        if (!a) glowHead = 0.0;
    }

    public static void register() {
        HudElementRegistry.addLast(OVERLAY_ID, new CriticalHitOverlay());
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, DeltaTracker tracker) {
        if (!active) return;

        int w = graphics.guiWidth();
        int h = graphics.guiHeight();
        int t = THICKNESS;

        // Advance glow head using real frame time
        glowHead += tracker.getRealtimeDeltaTicks() * GLOW_SPEED;

        // The perimeter without the four corner squares. For example, 480x270 with t=6 gives 2*468
        // + 2*258 = 1452.
        int totalP = 2 * (w - 2 * t) + 2 * (h - 2 * t);
        // On screens too small for a positive perimeter, nothing is drawn, which also avoids a
        // modulo by zero.
        if (totalP <= 0) return;
        glowHead = glowHead % totalP;

        // Base border
        int baseColor = 0x88FF6600;
        // The top and bottom bars span the full width. The side bars fill only the gap between
        // them, so no pixel is drawn twice.
        graphics.fill(0, 0, w, t, baseColor);
        graphics.fill(0, h - t, w, h, baseColor);
        graphics.fill(0, t, t, h - t, baseColor);
        graphics.fill(w - t, t, w, h - t, baseColor);

        // Side segment lengths (between corners)
        int topLen = w - 2 * t;
        int rightLen = h - 2 * t;
        int bottomLen = w - 2 * t;
        // left side (down to top-left corner) is the rest

        // Corner starts on the perimeter clock
        int[] cornerStarts = {
            0,                                    // top-left
            topLen,                               // top-right
            topLen + rightLen,                    // bottom-right
            topLen + rightLen + bottomLen         // bottom-left
        };

        // Pixel positions for each corner: {x, y}
        int[][] cornerPositions = {
            {0, 0},             // top-left
            {w - t, 0},         // top-right
            {w - t, h - t},     // bottom-right
            {0, h - t}          // bottom-left
        };

        // The wrapped distance from the band's centre to each corner decides its brightness. For
        // example, with a perimeter of 1452 and the head at 1440, the top-left gives 1440 - 1452 =
        // -12, then 12, so frac is 0.88 and alpha is 179.
        for (int ci = 0; ci < 4; ci++) {
            double dist = glowHead - cornerStarts[ci];
            if (dist < -HALF_GLOW) dist += totalP;
            if (dist > HALF_GLOW) dist -= totalP;
            dist = Math.abs(dist);

            if (dist < HALF_GLOW) {
                float frac = 1.0f - (float) dist / HALF_GLOW;
                // Peak alpha is 0xCC, reached at zero distance and fading linearly to 0 at
                // HALF_GLOW.
                int alpha = Math.min(0xFF, (int) (frac * 0xCC));
                int color = (alpha << 24) | 0xFF6600;
                graphics.fill(cornerPositions[ci][0], cornerPositions[ci][1],
                              cornerPositions[ci][0] + t, cornerPositions[ci][1] + t, color);
            }
        }

        // Draw around the perimeter: top-left → top-right → bottom-right → bottom-left
        for (int i = -HALF_GLOW; i <= HALF_GLOW; i++) {
            double pos = glowHead + i;
            // A single wrap in each direction brings positions just past either end of the
            // perimeter back into range.
            if (pos < 0) pos += totalP;
            if (pos >= totalP) pos -= totalP;

            float frac = 1.0f - Math.abs(i) / (float) HALF_GLOW;
            int alpha = Math.min(0xFF, (int) (frac * 0xCC));
            int glowColor = (alpha << 24) | 0xFF6600;

            // pos is reduced side by side (top, right, bottom, left), so in each branch it is the
            // offset along that side.
            if (pos < topLen) {
                // Top edge: left to right
                int x = t + (int) pos;
                // These bounds checks keep strip pixels out of the corner squares, which the
                // corner pass lights instead.
                if (x < w - t)
                    graphics.fill(x, 0, x + 1, t, glowColor);
            } else if ((pos -= topLen) < rightLen) {
                // Right edge: top to bottom
                int y = t + (int) pos;
                if (y < h - t)
                    graphics.fill(w - t, y, w, y + 1, glowColor);
            } else if ((pos -= rightLen) < bottomLen) {
                // Bottom edge: right to left
                int x = (w - t - 1) - (int) pos;
                if (x >= t)
                    graphics.fill(x, h - t, x + 1, h, glowColor);
            } else {
                // Left edge: bottom to top
                pos -= bottomLen;
                // The left side runs upward from beside the bottom-left corner.
                int y = (h - t - 1) - (int) pos;
                if (y >= t)
                    graphics.fill(0, y, t, y + 1, glowColor);
            }
        }
    }
}
