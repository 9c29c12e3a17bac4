package com.melrivo.forge;

import com.melrivo.OUtil;
import com.melrivo.event.events.ModEvent;

import org.bukkit.entity.Player;
import org.bukkit.plugin.messaging.PluginMessageListener;

/**
 * Raises a ModEvent for a Forge client's mod list (2) on FML|HS, but not for its hello (1) or ack (-1).
 */
public class ForgeHandler implements PluginMessageListener {

    @Override
    public void onPluginMessageReceived(String channel, Player player, byte[] message) {
        if (message[0] == 2) {
            OUtil.getInstance().callEvent(new ModEvent(player, new ModList(message)));
        }
    }
}
