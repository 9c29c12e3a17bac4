/*
 * Direction carried by each wrapped packet; SERVER is its one constant.
 */
package com.melrivo.enums;

public enum PacketDirection {
    SERVER
}
