// Stand-in for Minecraft server v1_8_R3.
package org.bukkit.craftbukkit.v1_8_R3.inventory;

import org.bukkit.inventory.ItemStack;

public class CraftItemStack {
    public static ItemStack asBukkitCopy(net.minecraft.server.v1_8_R3.ItemStack item) {
        // Copies only type and amount, where CraftBukkit also keeps damage and meta.
        return new ItemStack(item.name(), item.count());
    }
}
