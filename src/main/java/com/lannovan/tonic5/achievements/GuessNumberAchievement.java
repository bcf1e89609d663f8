/*
 * Counts turns and awards up to three tiered achievements as the count passes fixed thresholds,
 * either within one game or added up across games. takeTurn advances the count and, when it
 * reaches the next threshold, shows a toast and queues a result; endGame hands the queued results
 * back and persists progress. The awarded level is kept in SharedPreferences under name +
 * "LevelAwarded". The count is kept in the instance-state Bundle for single-game use, and also in
 * SharedPreferences under name + "Count" in multi-game mode. Message templates use $count for the
 * threshold reached and, in multi-game mode, $level for capLevelString.
 */
package com.lannovan.tonic5.achievements;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Toast;

import com.lannovan.tonic5.achievements.AchievementArbiter.Achievement;
import com.lannovan.tonic5.achievements.AchievementArbiter.AchievementContext;
import com.lannovan.tonic5.achievements.AchievementArbiter.AchievementResult;
import com.lannovan.tonic5.achievements.AchievementArbiter.AchievementStatus;
import com.lannovan.tonic5.game_backend.FLWord;
import com.lannovan.tonic5.game_layouts.GameLayout;

import java.util.ArrayList;
import java.util.List;

public class GuessNumberAchievement implements Achievement {

    private List<AchievementResult> achievementResults;
    /**
     * Single-game thresholds indexed by levelAwarded: entry i is the count needed to earn level i
     * + 1. The constructor swaps in multiGameLevels in multi-game mode.
     */
    private int[] levels = {10, 15, 20};
    private int[] multiGameLevels = {25, 150, 500};
    /**
     * Number of tiers already earned, starting at 0; takeTurn also uses it as the index of the
     * next threshold to check.
     */
    private int levelAwarded;
    private String name;
    /**
     * Incremented once per takeTurn; reset at each endGame unless multiGame is set.
     */
    private int count;
    private SharedPreferences sharedPreferences;
    private String longString;
    private String shortString;
    private Activity activity;
    private GameLayout gameLayout;
    private Context context;
    private String descriptiveName;
    private int sortingMode;
    private boolean multiGame = false;
    private String capLevelString;
    private AchievementContext achievementContext;

    public GuessNumberAchievement(String name, String descriptiveName, String shortString,
                                  String longString, AchievementContext achievementContext,
                                  int sortingMode) {
        // Single-game form: with no $level substitution, an empty capLevelString is passed.
        this(name, descriptiveName, shortString, longString, achievementContext,
                false, "", sortingMode);
    }

    public GuessNumberAchievement(String name, String descriptiveName, String shortString,
                                  String longString, AchievementContext achievementContext,
                                  Boolean multiGame, String capLevelString, int sortingMode) {
        this.achievementResults = new ArrayList<>();
        this.name = name;
        this.descriptiveName = descriptiveName;
        this.achievementContext = achievementContext;
        this.sharedPreferences = achievementContext.sharedPreferences;
        this.activity = achievementContext.activity;
        this.context = achievementContext.context;
        this.gameLayout = achievementContext.gameLayout;
        this.shortString = shortString;
        this.longString = longString;
        this.multiGame = multiGame;
        this.sortingMode = sortingMode;

        this.count = 0;
        this.levelAwarded = sharedPreferences.getInt(name + "LevelAwarded", 0);

        Bundle achInstanceState = achievementContext.savedInstanceState;
        if (achInstanceState != null) {
            // Only a single-game count is restored from the Bundle; in multi-game mode the
            // persisted count read below replaces it anyway.
            if (multiGame == false) {
                this.count = achInstanceState.getInt(name + "GuessCount");
            }
        }

        this.capLevelString = capLevelString;

        // Runs after the Bundle restore, so in multi-game mode the larger thresholds and the count
        // from SharedPreferences take effect.
        if (multiGame) {
            this.levels = multiGameLevels;
            this.count = sharedPreferences.getInt(this.name + "Count", 0);
        }

    }

    @Override
    public void takeTurn(FLWord.ScoreResult scoreResult) {
        count++;

        // The guard keeps levels[levelAwarded] in range once every tier is earned. At most one
        // tier is awarded per call, since count grows by one each turn. E.g. with single-game
        // levels, the tenth turn makes count 10 >= levels[0], so the toast and result say 10 with
        // medal level 1, then levelAwarded becomes 1 and the next check needs 15.
        if (levelAwarded < levels.length) {
            if (count >= levels[levelAwarded]) {
                int countAch = levels[levelAwarded];

                String congratsString = AchievementArbiter.getCongratsMessage();

                String toastString =
                        congratsString + " You have achieved " + descriptiveName + "! " + shortString;
                toastString = toastString.replace("$count", "" + countAch);
                if (multiGame) {
                    toastString = toastString.replace("$level", capLevelString);
                }

                gameLayout.makeAchievementToast(activity, context, toastString,
                        levelAwarded + 1, Toast.LENGTH_LONG).show();

                String dialogString =
                        longString.replace("$count", countAch + "");

                if (multiGame) {
                    dialogString = dialogString.replace("$level", capLevelString);
                }

                AchievementResult achievementResult = new AchievementResult();
                achievementResult.displayString = dialogString;
                achievementResult.descriptiveName = descriptiveName;
                achievementResult.progress = levelAwarded + 1;
                // Fixed at 3, the length of both threshold arrays.
                achievementResult.maxProgress = 3;
                achievementResults.add(achievementResult);

                levelAwarded++;
            }
        }
    }

    @Override
    public void clearAchs() {
        levelAwarded = 0;
        SharedPreferences.Editor prefsEditor = sharedPreferences.edit();
        prefsEditor.putInt(name + "LevelAwarded", levelAwarded);
        if (multiGame) {
            count = 0;
            prefsEditor.putInt(name + "Count", count);
        }
        prefsEditor.commit();
    }

    @Override
    public List<AchievementResult> endGame(Boolean isWin) {
        // A single-game count starts over each game; a multi-game count carries on and is saved
        // below.
        if (multiGame == false) {
            count = 0;
        }
        SharedPreferences.Editor prefsEditor = sharedPreferences.edit();

        prefsEditor.putInt(name + "LevelAwarded", levelAwarded);
        if (multiGame) {
            prefsEditor.putInt(name + "Count", count);
        }

        prefsEditor.commit();

        // A fresh list is swapped in so each queued result is returned by just one endGame call.
        List<AchievementResult> toReturn = achievementResults;
        achievementResults = new ArrayList<>();
        return toReturn;
    }

    @Override
    public List<AchievementStatus> getStatus() {
        AchievementStatus status = new AchievementStatus();
        List<AchievementStatus> achievementStatusList = new ArrayList<>();
        int countAch;
        // countAch is the threshold of the highest tier earned and fills $count. The last branch
        // uses the final threshold when a stored level is larger than the array.
        if (levelAwarded == 0) {
            countAch = 0;
        } else if (levelAwarded - 1 < levels.length) {
            countAch = levels[levelAwarded - 1];
        } else {
            countAch = levels[levels.length - 1];
        }

        status.shortString = shortString.replace("$count", countAch + "");
        status.longString = longString.replace("$count", countAch + "");
        if (multiGame) {
            status.shortString = status.shortString.replace("$level", capLevelString);
            status.longString = status.longString.replace("$level", capLevelString);
        }
        status.descriptiveName = descriptiveName;
        status.achievementLevel = levelAwarded;
        status.maxAchievementLevel = 3;
        // Progress toward the next tier is reported only at levels 1 and 2; at other levels both
        // fields are -1. E.g. in multi-game mode at level 1 with count 80, the status reports 80
        // of 150.
        if (levelAwarded == 1 || levelAwarded == 2) {
            status.progressNextLevel = count;
            status.neededNextLevel = levels[levelAwarded];
        } else {
            status.progressNextLevel = -1;
            status.neededNextLevel = -1;
        }
        status.sortingString = descriptiveName;
        status.sortingCategory = sortingMode;

        achievementStatusList.add(status);
        return achievementStatusList;
    }

    @Override
    public void updateInstanceState(Bundle achInstanceState) {
        // The count goes into the Bundle in both modes, but the constructor reads it back only in
        // single-game mode; multi-game mode also writes it to SharedPreferences.
        achInstanceState.putInt(name + "GuessCount", count);
        SharedPreferences.Editor prefsEditor = sharedPreferences.edit();
        if (multiGame) {
            prefsEditor.putInt(name + "Count", count);
        }
        prefsEditor.putInt(name + "LevelAwarded", levelAwarded);
        prefsEditor.commit();
    }
}
