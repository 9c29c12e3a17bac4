// Stand-in for Minecraft server v1_12_R1.
package net.minecraft.server.v1_12_R1;

public class Vec3D {
    public final double x;
    public final double y;
    public final double z;
    public Vec3D(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
}
