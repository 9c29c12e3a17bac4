/*
 * Base of the raised events, holding the player whose connection produced them.
 */
package com.melrivo.event;

import org.bukkit.entity.Player;

public abstract class Event {

    private final Player player;

    protected Event(Player player) {
        this.player = player;
    }

    public Player getPlayer() {
        return player;
    }
}
