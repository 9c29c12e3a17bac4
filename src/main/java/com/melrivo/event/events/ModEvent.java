/*
 * Event raised with the mod list a Forge client sent, paired with that player.
 */
package com.melrivo.event.events;

import com.melrivo.event.Event;
import com.melrivo.forge.ModList;

import org.bukkit.entity.Player;

public class ModEvent extends Event {

    private final ModList mods;

    public ModEvent(Player player, ModList mods) {
        super(player);
        this.mods = mods;
    }

    public ModList getMods() {
        return mods;
    }
}
