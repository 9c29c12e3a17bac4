/*
 * Held item slot number from the packet, stored as sent.
 */
package com.melrivo.packet.type;

import com.melrivo.enums.PacketDirection;

public class C09PacketHeldItemChange extends Packet {

    public final int slot;

    public C09PacketHeldItemChange(PacketDirection direction, int slot) {
        super(direction);
        this.slot = slot;
    }
}
