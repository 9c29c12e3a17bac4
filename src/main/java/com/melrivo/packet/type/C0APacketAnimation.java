/*
 * A player's arm swing; it carries nothing beyond its direction.
 */
package com.melrivo.packet.type;

import com.melrivo.enums.PacketDirection;

public class C0APacketAnimation extends Packet {

    public C0APacketAnimation(PacketDirection direction) {
        super(direction);
    }
}
