/*
 * Immutable point; the no-argument form is the origin, used when a packet has no hit vector.
 */
package com.melrivo.location;

public class Vec3D {

    public final double x, y, z;

    public Vec3D() {
        this(0, 0, 0);
    }

    public Vec3D(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }
}
