/*
 * Bukkit plugin entry point that, on enable, picks a server version from the CraftBukkit package
 * name and registers the packet listener for that version. It also registers the Forge
 * plugin-message channels, with a ForgeHandler receiving FML|HS, and keeps a list of OListeners
 * that callEvent fans events out to. The static instance is set first in onEnable; getInstance and
 * the static getServerVersion rely on that having happened, and the listeners and handshake code
 * call them.
 */
package com.melrivo;

import com.melrivo.enums.ServerVersion;
import com.melrivo.event.Event;
import com.melrivo.event.OListener;
import com.melrivo.event.events.ModEvent;
import com.melrivo.event.events.PacketEvent;
import com.melrivo.examples.Example;
import com.melrivo.forge.ForgeHandler;
import com.melrivo.packet.PacketListener108;
import com.melrivo.packet.PacketListener112;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public final class OUtil extends JavaPlugin {

    /**
     * Null until onEnable runs, so static getServerVersion throws NullPointerException if called
     * before then.
     */
    private static OUtil instance;
    public ForgeHandler forgeHandler;
    public ServerVersion serverVersion = ServerVersion.MC108;
    /**
     * Iterated with for-each in callEvent, so a listener must not add or remove listeners from
     * inside onPacket or onMod, or the ArrayList iterator throws ConcurrentModificationException.
     */
    public ArrayList<OListener> listeners = new ArrayList<OListener>();

    public static long temp = System.currentTimeMillis();

    @Override
    public void onEnable() {
        sendConsole("Creating the plugin instance...");
        // Assigned before any listener is registered, because the packet listeners and the
        // handshake task reach the plugin through getInstance.
        instance = this;
        sendConsole("Getting server version...");
        updateServerVersion();
        sendConsole("Registering packet listener with version " + serverVersion.name() + "...");
        // updateServerVersion only ever yields MC108 or MC112, so exactly one of these cases runs.
        switch (serverVersion) {
            case MC108:
                Bukkit.getPluginManager().registerEvents(new PacketListener108(), instance);
                break;
            case MC112:
                Bukkit.getPluginManager().registerEvents(new PacketListener112(), instance);
                break;
        }
        sendConsole("Registering forge handler...");
        forgeHandler = new ForgeHandler();
        Bukkit.getMessenger().registerIncomingPluginChannel(instance, "FML|HS", forgeHandler);
        Bukkit.getMessenger().registerOutgoingPluginChannel(instance, "FML|HS");
        Bukkit.getMessenger().registerOutgoingPluginChannel(instance, "FML");
        Bukkit.getMessenger().registerOutgoingPluginChannel(instance, "FML|MP");
        Bukkit.getMessenger().registerOutgoingPluginChannel(instance, "FORGE");
        sendConsole("Creating example class...");
        Example example = new Example();
        // Registered like any other listener, so it receives every event callEvent raises from now
        // on.
        listeners.add(example);
        sendConsole("Plugin loaded successfully...");
    }

    @Override
    public void onDisable() {

    }

    public static String getColouredMessage(String message) {
        // Converts every '&', including literal ones, so "&7Hi & bye" becomes "§7Hi § bye".
        return message.replace('&', '§');
    }

    public void sendConsole(String message) {
        // The prefix is added before the conversion so its own '&' codes become colour codes too.
        message = ("&8[&bOUtil&8] &7" + message).replace('&', '§');
        Bukkit.getConsoleSender().sendMessage(message);
    }

    public void addListener(OListener oListener) {
        listeners.add(oListener);
    }

    public void removeListener(OListener oListener) {
        listeners.remove(oListener);
    }

    public ArrayList<OListener> getListeners() {
        return listeners;
    }

    /**
     * The two checks are independent, so an event that is both kinds goes to every listener twice,
     * once per kind. Listeners run in insertion order on the caller's thread, which for packet
     * events is the player's Netty thread.
     */
    public void callEvent(Event e) {
        if (e instanceof PacketEvent) {
            for (OListener oListener : listeners) {
                oListener.onPacket((PacketEvent) e);
            }
        }
        if (e instanceof ModEvent) {
            for (OListener oListener : listeners) {
                oListener.onMod((ModEvent) e);
            }
        }
    }

    public static OUtil getInstance() {
        return instance;
    }

    public void updateServerVersion() {
        // Resets to MC108 first, so any package other than v1_12_R1 falls back to it. For example,
        // "org.bukkit.craftbukkit.v1_12_R1" gives MC112.
        serverVersion = ServerVersion.MC108;
        if (Bukkit.getServer().getClass().getPackage().getName().contains("v1_12_R1")) {
            serverVersion = ServerVersion.MC112;
        }
    }

    public static ServerVersion getServerVersion() {
        return instance.serverVersion;
    }
}
