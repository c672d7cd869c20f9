/*
 * Names the two server key kinds, DEFAULT and SIGN, as enum constants.
 */
package com.lanralix.common.constant;

public enum ServerKeyType {
    DEFAULT,
    SIGN
}
