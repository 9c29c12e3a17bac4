/*
 * Sample OListener that echoes non-Forge custom payloads back to the sending player and broadcasts
 * the mods reported by a Forge client. It also adds a note when the list holds no more than the
 * base entries.
 */
package com.melrivo.examples;

import com.melrivo.OUtil;
import com.melrivo.event.OListener;
import com.melrivo.event.events.ModEvent;
import com.melrivo.event.events.PacketEvent;
import com.melrivo.packet.type.C17PacketCustomPayload;

import org.bukkit.Bukkit;

public class Example implements OListener {

    @Override
    public void onPacket(PacketEvent e) {
        if (e.getPacket() instanceof C17PacketCustomPayload) {
            byte[] bytes = ((C17PacketCustomPayload) e.getPacket()).read();
            String payload = new String(bytes);
            payload = payload.replaceAll("[^A-Za-z0-9]", "");
            if (!payload.contains("FML")) {
                e.getPlayer().sendMessage("§7Received a plugin message: §c" + payload);
            }
        }
    }

    @Override
    public void onMod(ModEvent e) {
        // Broadcasts each key with its mapped value, one message per entry, to every online
        // player.
        for (String key : e.getMods().getModsMap().keySet()) {
            Bukkit.broadcastMessage(OUtil.getColouredMessage("&7Found Mod: &b" + key + " &8| &b" + e.getMods().getModsMap().get(key)));
        }
        // A Forge client with no added mods lists four entries: minecraft, mcp, FML and Forge.
        if (e.getMods().getMods().size() <= 4) {
            Bukkit.broadcastMessage(OUtil.getColouredMessage("&b" + e.getPlayer().getName() + "&7 joined with &bForge&7, but doesn't have any mods."));
        }
    }
}
