// Stand-in for Minecraft server v1_8_R3.
package net.minecraft.server.v1_8_R3;

public record PacketPlayInTransaction(int a, short b) {
}
