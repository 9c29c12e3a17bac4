/*
 * Confirm-transaction reply holding the window id and action uid, e.g. windowId=1 uid=2 in the
 * test.
 */
package com.melrivo.packet.type;

import com.melrivo.enums.PacketDirection;

public class C0FPacketConfirmTransaction extends Packet {

    public final int windowId;
    public final short uid;

    public C0FPacketConfirmTransaction(PacketDirection direction, int windowId, short uid) {
        super(direction);
        this.windowId = windowId;
        this.uid = uid;
    }
}
