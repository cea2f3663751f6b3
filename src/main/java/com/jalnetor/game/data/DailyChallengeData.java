/*
 * Tracks one day's challenge logos. done marks solved ids, and the getters report whether the day
 * is complete and which logo to play next.
 */
package com.jalnetor.game.data;

/**
 * One date of the daily challenge: its logo ids in play order and which are solved.
 */
public class DailyChallengeData {
    public int[] logoIds;
    public boolean[] dones;

    public DailyChallengeData(int[] logoIds) {
        this.logoIds = logoIds;
        dones = new boolean[logoIds.length];
    }

    public void done(int logoId) {
        for (int i = 0; i < logoIds.length; i++) {
            // Every position that holds the id is marked, so a duplicate id is solved everywhere
            // it appears. An unknown id changes nothing.
            if (logoIds[i] == logoId) {
                dones[i] = true;
            }
        }
    }

    public boolean isDone() {
        for (boolean done : dones) {
            if (!done) {
                return false;
            }
        }
        return true;
    }

    /**
     * The position of the first unsolved logo; the last one when all are solved.
     */
    public int getTodoIndex() {
        for (int i = 0; i < dones.length; i++) {
            if (!dones[i]) {
                return i;
            }
        }
        // With ids {7,8,9} all solved, this gives 2 and getTodoLogoId returns 9. An empty array
        // gives -1, and getTodoLogoId then throws.
        return logoIds.length - 1;
    }

    public int getTodoLogoId() {
        return logoIds[getTodoIndex()];
    }
}
