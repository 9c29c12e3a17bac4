/*
 * Server versions, told apart in the test as MC108 for v1_8_R3 and MC112 for v1_12_R1.
 */
package com.melrivo.enums;

public enum ServerVersion {
    MC108, MC112
}
