// Stand-in for Minecraft server v1_8_R3.
package org.bukkit.craftbukkit.v1_8_R3;

import java.util.HashMap;

import net.minecraft.server.v1_8_R3.World;

public class CraftWorld extends org.bukkit.World {
    /**
     * Starts with no entities, so PacketPlayInUseEntity.a gives null until some are put in its
     * map.
     */
    final World handle = new World(new HashMap<>());
    public World getHandle() { return handle; }
}
