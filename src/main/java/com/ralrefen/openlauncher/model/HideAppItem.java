/*
 * Pairs an Item with a current and a default ItemStatus, and both start at the default. The
 * current state can be set freely. changeToVisible restores the default unless that default is
 * Gone, in which case it switches to Visible.
 */
package com.ralrefen.openlauncher.model;

import launcher.popup.AppPackageList.ItemStatus;

public class HideAppItem {
    private Item item;
    private ItemStatus currentState, defaultState;

    public HideAppItem(Item item, ItemStatus defaultState) {
        this.item = item;
        this.defaultState = defaultState;
        currentState = defaultState;
    }

    public HideAppItem(Item item, int defaultState) {
        this.item = item;
        // defaultState is an ordinal of ItemStatus; a value outside the enum throws
        // ArrayIndexOutOfBoundsException.
        this.defaultState = ItemStatus.values()[defaultState];
        currentState = ItemStatus.values()[defaultState];
    }

    public void changeToVisible() {
        if (defaultState == ItemStatus.Gone) currentState = ItemStatus.Visible;
        else currentState = defaultState;
    }

    public ItemStatus getCurrentState() {
        return currentState;
    }

    public ItemStatus getDefaultState() {
        return defaultState;
    }

    public Item getItem() {
        return item;
    }

    public void setCurrentState(ItemStatus currentState) {
        this.currentState = currentState;
    }
}
