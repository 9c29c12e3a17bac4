// Stand-in for the Bukkit API: plugin channels, for the one plug-in it loads.
package org.bukkit.plugin.messaging;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Messenger {
    final Map<String, PluginMessageListener> incoming = new HashMap<>();
    final Set<String> outgoing = new HashSet<>();
    /**
     * One listener per channel, unlike Bukkit.
     */
    public void registerIncomingPluginChannel(JavaPlugin plugin, String channel, PluginMessageListener listener) { incoming.put(channel, listener); }
    public void registerOutgoingPluginChannel(JavaPlugin plugin, String channel) { outgoing.add(channel); }
    public boolean isOutgoingChannelRegistered(String channel) { return outgoing.contains(channel); }
    public void dispatchIncomingMessage(Player source, String channel, byte[] message) {
        // An unregistered channel throws NullPointerException, where Bukkit delivers nothing.
        incoming.get(channel).onPluginMessageReceived(channel, source, message);
    }
}
