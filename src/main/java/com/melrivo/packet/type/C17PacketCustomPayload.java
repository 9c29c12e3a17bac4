/*
 * A plugin channel message: the channel name and the payload buffer itself, which is not copied.
 */
package com.melrivo.packet.type;

import com.melrivo.enums.PacketDirection;

import io.netty.buffer.ByteBuf;

public class C17PacketCustomPayload extends Packet {

    public final String channel;
    public final ByteBuf data;

    public C17PacketCustomPayload(PacketDirection direction, String channel, ByteBuf data) {
        super(direction);
        this.channel = channel;
        this.data = data;
    }

    /** The payload's bytes, leaving the buffer's reader index where it was. */
    public byte[] read() {
        // Sized to the bytes between the reader and writer index, e.g. 5 for the test's "a b|c".
        byte[] bytes = new byte[data.readableBytes()];
        data.getBytes(data.readerIndex(), bytes);
        return bytes;
    }
}
