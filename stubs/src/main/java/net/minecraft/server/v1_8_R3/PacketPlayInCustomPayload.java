// Stand-in for Minecraft server v1_8_R3, whose payload is a PacketDataSerializer, a Netty ByteBuf.
package net.minecraft.server.v1_8_R3;

import io.netty.buffer.ByteBuf;

public record PacketPlayInCustomPayload(String a, ByteBuf b) {
}
