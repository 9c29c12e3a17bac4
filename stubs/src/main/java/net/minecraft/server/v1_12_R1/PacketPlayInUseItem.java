// Stand-in for Minecraft server v1_12_R1.
package net.minecraft.server.v1_12_R1;

public record PacketPlayInUseItem(BlockPosition a, EnumDirection b, float d, float e, float f) {
}
