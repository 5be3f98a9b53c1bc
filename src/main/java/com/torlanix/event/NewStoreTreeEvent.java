package com.torlanix.event;

import java.util.HashMap;

/**
 * A choice in the store tree: the chosen id and type under the store tree's keys.
 */
public class NewStoreTreeEvent {

    private final HashMap<String, Object> map;

    public NewStoreTreeEvent(HashMap<String, Object> map) {
        this.map = map;
    }

    public HashMap<String, Object> getMap() {
        return map;
    }
}
