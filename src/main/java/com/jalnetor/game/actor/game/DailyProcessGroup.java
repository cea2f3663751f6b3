/*
 * Builds one numbered marker per daily logo for a date from the puzzle data, lays them out in a
 * single row and keeps them for later updates through getDailyProcessItemGroups.
 */
package com.jalnetor.game.actor.game;

import com.jalnetor.game.MainGame;
import com.jalnetor.game.actor.base.BaseGroup;
import com.jalnetor.game.data.DailyChallengeData;
import com.jalnetor.game.util.DailyChallengeUtil;

import java.util.ArrayList;

/**
 * The row of the date's daily logos: solved, the one in play, and those still to come.
 */
public class DailyProcessGroup extends BaseGroup {
    private ArrayList<DailyProcessItemGroup> dailyProcessItemGroups = new ArrayList<DailyProcessItemGroup>();

    public DailyProcessGroup(MainGame mainGame) {
        super(mainGame);
    }

    /**
     * Returns the 0-based position of the logo in play, the first unsolved one.
     */
    public int init(int year, int month, int day) {
        DailyChallengeData data = DailyChallengeUtil.getDailyChallengeData(year, month, day, getMainGame().getCsv());
        int todo = data.getTodoIndex();
        for (int i = 0; i < data.logoIds.length; i++) {
            DailyProcessItemGroup item = new DailyProcessItemGroup(i + 1, data.dones[i], i == todo);
            // Markers are 56 wide on a 66 pitch, leaving 10 between them.
            item.setX(i * 66);
            addActor(item);
            dailyProcessItemGroups.add(item);
        }
        // The trailing gap is dropped: five logos give 5 × 66 − 10 = 320 wide.
        setSize(data.logoIds.length * 66 - 10, 56);
        return todo;
    }

    public ArrayList<DailyProcessItemGroup> getDailyProcessItemGroups() {
        return dailyProcessItemGroups;
    }
}
