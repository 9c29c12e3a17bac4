/*
 * Creative slot set: the slot number and a Bukkit ItemStack, e.g. slot 36 holding 64 stone in the
 * test.
 */
package com.melrivo.packet.type;

import com.melrivo.enums.PacketDirection;

import org.bukkit.inventory.ItemStack;

public class C10PacketCreativeInventoryAction extends Packet {

    public final int slot;
    public final ItemStack itemStack;

    public C10PacketCreativeInventoryAction(PacketDirection direction, int slot, ItemStack itemStack) {
        super(direction);
        this.slot = slot;
        this.itemStack = itemStack;
    }
}
