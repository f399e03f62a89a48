/*
 * Pairs a control-center shortcut kind with its slot. Both values are fixed once the item is
 * built, so moving a shortcut means building a new item.
 */
package com.ralrefen.openlauncher.model;

/**
 * One control-center shortcut slot: the shortcut kind (1 flashlight, 2 location, 3 brightness,
 * 4 camera, 5 alarm, 6 calendar, 7 battery, 8 screen recorder, 9 to 20 the other shortcuts the
 * control center knows) and its slot position.
 */
public class ControlCenterItem {
    private final int id;
    private final int position;

    public ControlCenterItem(int id, int position) {
        this.id = id;
        this.position = position;
    }

    public int getId() {
        return id;
    }

    public int getPosition() {
        return position;
    }
}
