/*
 * Player movement packets. The base class carries only the ground flag, and three nested
 * subclasses add position, look or both, mirroring the server's flying packet and its subclasses.
 * Each subclass stores just the parts its packet type holds.
 */
package com.melrivo.packet.type;

import com.melrivo.enums.PacketDirection;

public class C03PacketPlayer extends Packet {

    /**
     * Whether the client reports being on the ground; every subclass carries it through this
     * constructor.
     */
    public final boolean onGround;

    public C03PacketPlayer(PacketDirection direction, boolean onGround) {
        super(direction);
        this.onGround = onGround;
    }

    public static class C04PacketPlayerPosition extends C03PacketPlayer {

        public final double x, y, z;

        public C04PacketPlayerPosition(PacketDirection direction, double x, double y, double z, boolean onGround) {
            super(direction, onGround);
            this.x = x;
            this.y = y;
            this.z = z;
        }
    }

    public static class C05PacketPlayerLook extends C03PacketPlayer {

        public final float yaw, pitch;

        public C05PacketPlayerLook(PacketDirection direction, float yaw, float pitch, boolean onGround) {
            super(direction, onGround);
            this.yaw = yaw;
            this.pitch = pitch;
        }
    }

    public static class C06PacketPlayerPosLook extends C03PacketPlayer {

        public final double x, y, z;
        public final float yaw, pitch;

        public C06PacketPlayerPosLook(PacketDirection direction, double x, double y, double z, float yaw, float pitch, boolean onGround) {
            super(direction, onGround);
            this.x = x;
            this.y = y;
            this.z = z;
            this.yaw = yaw;
            this.pitch = pitch;
        }
    }
}
