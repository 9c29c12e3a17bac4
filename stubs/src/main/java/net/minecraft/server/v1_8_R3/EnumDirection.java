// Stand-in for Minecraft server v1_8_R3.
package net.minecraft.server.v1_8_R3;

public enum EnumDirection {
    DOWN, UP, NORTH, SOUTH, WEST, EAST
}
