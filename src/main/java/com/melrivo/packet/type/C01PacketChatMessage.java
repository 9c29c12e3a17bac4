/*
 * Chat text a player sent, as taken from the server's chat packet.
 */
package com.melrivo.packet.type;

import com.melrivo.enums.PacketDirection;

public class C01PacketChatMessage extends Packet {

    public final String message;

    public C01PacketChatMessage(PacketDirection direction, String message) {
        super(direction);
        this.message = message;
    }
}
