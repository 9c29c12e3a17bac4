// Stand-in for Minecraft server v1_8_R3.
package net.minecraft.server.v1_8_R3;

public record PacketPlayInBlockPlace(BlockPosition a, int getFace, float d, float e, float f) {
}
