/*
 * Block faces matched by name to server directions; NONE stands for no direction.
 */
package com.melrivo.enums;

public enum EnumFacing {
    DOWN, UP, NORTH, SOUTH, WEST, EAST, NONE
}
