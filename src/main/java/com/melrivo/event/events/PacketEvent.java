/*
 * Event raised for each inbound packet the listener converts, carrying the player and the
 * library's packet built from it.
 */
package com.melrivo.event.events;

import com.melrivo.event.Event;
import com.melrivo.packet.type.Packet;

import org.bukkit.entity.Player;

public class PacketEvent extends Event {

    private final Packet packet;

    public PacketEvent(Player player, Packet packet) {
        super(player);
        this.packet = packet;
    }

    public Packet getPacket() {
        return packet;
    }
}
