package com.melrivo.packet.type;

import com.melrivo.enums.PacketDirection;

/** Base of the packet types, each keeping its values in public final fields. */
public abstract class Packet {

    public final PacketDirection direction;

    protected Packet(PacketDirection direction) {
        this.direction = direction;
    }
}
