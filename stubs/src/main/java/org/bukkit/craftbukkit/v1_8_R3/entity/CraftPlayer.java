// Stand-in for Minecraft server v1_8_R3.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import net.minecraft.server.v1_8_R3.EntityPlayer;

import org.bukkit.craftbukkit.v1_8_R3.CraftWorld;
import org.bukkit.entity.Player;

public class CraftPlayer extends Player {
    public CraftPlayer(String name) { super(name, new CraftWorld()); }
    /**
     * Returns a new EntityPlayer on each call, unlike CraftBukkit, which keeps one handle.
     */
    public EntityPlayer getHandle() { return new EntityPlayer(channel); }
}
