// Stand-in for Minecraft server v1_8_R3.
package net.minecraft.server.v1_8_R3;

import java.util.Map;

/** Finds its entities by their ids. */
public record World(Map<Integer, Entity> entities) {
}
