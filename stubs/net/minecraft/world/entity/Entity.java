// Stand-in for Minecraft's Entity: position, look, motion and name; no physics runs here.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class Entity {
    private static int nextId;

    private final int id = ++nextId;
    private final EntityType type;
    private final Level level;
    private final UUID uuid;
    private double x, y, z;
    private float xRot, yRot;
    private Vec3 deltaMovement = new Vec3(0, 0, 0);
    private boolean onGround;
    private Component customName;
    private boolean customNameVisible;
    public int tickCount;
    public boolean hurtMarked;

    public Entity(EntityType type, Level level, UUID uuid) {
        this.type = type;
        this.level = level;
        this.uuid = uuid;
    }

    public int getId() { return id; }

    public UUID getUUID() { return uuid; }

    public EntityType getType() { return type; }

    /**
     * Generic, so a server player's level reads as a ServerLevel where one is wanted and as a plain
     * Level elsewhere, which Java 17's pattern matching needs.
     */
    @SuppressWarnings("unchecked")
    public <L extends Level> L level() { return (L) level; }

    /**
     * Always true for a plain entity, where Minecraft answers whether it has been removed.
     */
    public boolean isAlive() { return true; }

    public void tick() { tickCount++; }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void setRot(float yRot, float xRot) {
        this.yRot = yRot;
        this.xRot = xRot;
    }

    public double getX() { return x; }

    public double getY() { return y; }

    public double getZ() { return z; }

    public Vec3 position() { return new Vec3(x, y, z); }

    /**
     * partialTick is ignored, so the current position is used, where Minecraft blends the previous
     * and current positions by it.
     */
    public Vec3 getEyePosition(float partialTick) { return new Vec3(x, y + type.eyeHeight(), z); }

    public Vec3 getLookAngle() { return Vec3.directionFromRotation(xRot, yRot); }

    public AABB getBoundingBox() {
        double half = type.width() / 2;
        return new AABB(x - half, y, z - half, x + half, y + type.height(), z + half);
    }

    public Vec3 getDeltaMovement() { return deltaMovement; }

    public void setDeltaMovement(double x, double y, double z) { deltaMovement = new Vec3(x, y, z); }

    public boolean onGround() { return onGround; }

    public void setOnGround(boolean onGround) { this.onGround = onGround; }

    public Component getCustomName() { return customName; }

    public void setCustomName(Component name) { customName = name; }

    public boolean isCustomNameVisible() { return customNameVisible; }

    public void setCustomNameVisible(boolean visible) { customNameVisible = visible; }
}
