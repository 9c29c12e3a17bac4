// Stand-in for Minecraft server v1_8_R3.
package net.minecraft.server.v1_8_R3;

public record PacketPlayInBlockDig(BlockPosition a, EnumDirection b, EnumPlayerDigType c) {

    public enum EnumPlayerDigType {
        START_DESTROY_BLOCK, ABORT_DESTROY_BLOCK, STOP_DESTROY_BLOCK, DROP_ALL_ITEMS, DROP_ITEM, RELEASE_USE_ITEM
    }
}
