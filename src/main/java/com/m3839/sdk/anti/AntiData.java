package com.m3839.sdk.anti;

import java.util.ArrayList;
import java.util.List;

/**
 * The answer to one anti-addiction check.
 */
public class AntiData {

    /**
     * 0 play freely, 1 banned, 2 play with heartbeat, 3 heartbeat with local countdown items,
     * 4 heartbeat with the items shown now.
     */
    public int status;
    public long token;
    /**
     * Seconds between two heartbeats.
     */
    public int interval;
    /**
     * Beats after which the heartbeat asks for a new check.
     */
    public int heartbeatCount;
    /**
     * Seconds of play left.
     */
    public int countDown;
    public ArrayList<AntiItem> items = new ArrayList<>();
    /**
     * Prompts the heartbeat shows one per beat.
     */
    public ArrayList<AntiItem> heartItems = new ArrayList<>();

    public List<AntiItem> getItems() {
        return items;
    }

    public int getCountDown() {
        return countDown;
    }
}
