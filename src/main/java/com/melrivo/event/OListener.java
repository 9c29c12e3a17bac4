/*
 * Callbacks that receive wrapped packets and Forge mod lists raised for players.
 */
package com.melrivo.event;

import com.melrivo.event.events.ModEvent;
import com.melrivo.event.events.PacketEvent;

public interface OListener {

    void onPacket(PacketEvent e);

    void onMod(ModEvent e);
}
