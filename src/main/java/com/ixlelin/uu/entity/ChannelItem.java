/*
 * A named tag whose toString returns the name, which is the text ArrayAdapter cells display.
 */
package com.ixlelin.uu.entity;

/**
 * 标签
 */
public class ChannelItem {
    private String name;

    public ChannelItem(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
