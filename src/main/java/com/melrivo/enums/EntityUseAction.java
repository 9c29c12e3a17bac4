/*
 * Ways a player uses an entity, matched by constant name to the server's actions.
 */
package com.melrivo.enums;

public enum EntityUseAction {
    ATTACK, INTERACT, INTERACT_AT
}
