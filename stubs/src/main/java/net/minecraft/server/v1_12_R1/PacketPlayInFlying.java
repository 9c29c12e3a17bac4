// Stand-in for Minecraft server v1_12_R1.
package net.minecraft.server.v1_12_R1;

/** Each getter with an argument returns that argument when the packet lacks its part. */
public class PacketPlayInFlying {
    protected double x, y, z;
    protected float yaw, pitch;
    protected final boolean onGround;
    protected boolean hasPos, hasLook;
    public PacketPlayInFlying(boolean onGround) { this.onGround = onGround; }
    public double a(double x) { return hasPos ? this.x : x; }
    public double b(double y) { return hasPos ? this.y : y; }
    public double c(double z) { return hasPos ? this.z : z; }
    public float a(float yaw) { return hasLook ? this.yaw : yaw; }
    public float b(float pitch) { return hasLook ? this.pitch : pitch; }
    public boolean a() { return onGround; }
    public static class PacketPlayInPosition extends PacketPlayInFlying {
        public PacketPlayInPosition(double x, double y, double z, boolean onGround) { super(onGround); this.x = x; this.y = y; this.z = z; hasPos = true; }
    }
    public static class PacketPlayInLook extends PacketPlayInFlying {
        public PacketPlayInLook(float yaw, float pitch, boolean onGround) { super(onGround); this.yaw = yaw; this.pitch = pitch; hasLook = true; }
    }
    public static class PacketPlayInPositionLook extends PacketPlayInFlying {
        public PacketPlayInPositionLook(double x, double y, double z, float yaw, float pitch, boolean onGround) { super(onGround); this.x = x; this.y = y; this.z = z; this.yaw = yaw; this.pitch = pitch; hasPos = true; hasLook = true; }
    }
}
