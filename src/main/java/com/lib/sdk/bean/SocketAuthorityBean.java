/*
 * Holds two ints, ability and level, each 0 until set; setters accept any value, negatives
 * included.
 */
package com.lib.sdk.bean;

public class SocketAuthorityBean {
    public int ability;
    public int level;

    public int getAbility() {
        return this.ability;
    }

    public int getLevel() {
        return this.level;
    }

    public void setAbility(int ability) {
        this.ability = ability;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
