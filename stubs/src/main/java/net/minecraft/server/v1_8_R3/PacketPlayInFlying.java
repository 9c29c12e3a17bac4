// Stand-in for Minecraft server v1_8_R3.
package net.minecraft.server.v1_8_R3;

/**
 * Unlike the server's class, which reports hasPos and hasLook through g() and h(), this stub keeps
 * no such flags, so a missing position or rotation reads as zero.
 */
public class PacketPlayInFlying {
    protected double x, y, z;
    protected float yaw, pitch;
    protected final boolean onGround;
    public PacketPlayInFlying(boolean onGround) { this.onGround = onGround; }
    public double a() { return x; }
    public double b() { return y; }
    public double c() { return z; }
    public float d() { return yaw; }
    public float e() { return pitch; }
    public boolean f() { return onGround; }
    public static class PacketPlayInPosition extends PacketPlayInFlying {
        public PacketPlayInPosition(double x, double y, double z, boolean onGround) { super(onGround); this.x = x; this.y = y; this.z = z; }
    }
    public static class PacketPlayInLook extends PacketPlayInFlying {
        public PacketPlayInLook(float yaw, float pitch, boolean onGround) { super(onGround); this.yaw = yaw; this.pitch = pitch; }
    }
    public static class PacketPlayInPositionLook extends PacketPlayInFlying {
        public PacketPlayInPositionLook(double x, double y, double z, float yaw, float pitch, boolean onGround) { super(onGround); this.x = x; this.y = y; this.z = z; this.yaw = yaw; this.pitch = pitch; }
    }
}
