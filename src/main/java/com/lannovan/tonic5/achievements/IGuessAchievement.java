/*
 * Awards a medal for winning a game in few guesses, with limits that tighten as the level rises.
 * takeTurn counts guesses. On a win, endGame raises the stored level past every limit the count
 * meets, shows one toast, queues one result and persists the level. The guess count survives
 * activity recreation through the instance-state Bundle, while the level is kept in
 * SharedPreferences under name + "LevelAwarded". mapLevel folds the six internal levels into the
 * three medals shown to the player.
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

public class IGuessAchievement implements Achievement {

    private List<AchievementResult> achievementResults;
    /**
     * Guess limits for levels 1 to 6: reaching level i + 1 needs a win with at most levels[i]
     * guesses. The values descend, so one win can pass several limits at once.
     */
    public static int[] levels = {10, 5, 4, 3, 2, 1};
    private int levelAwarded;
    private String name;
    private String shortString;
    private String longString;
    private GameLayout gameLayout;
    private Activity activity;
    private Context context;
    private int guesses;
    private String descriptiveName;
    private int sortingMode;
    private AchievementContext achievementContext;

    private String capLevelString;

    public IGuessAchievement(String name, String descriptiveName, String capLevelString,
                             String shortString, String longString,
                             AchievementContext achievementContext, int sortingMode) {
        this.achievementResults = new ArrayList<>();
        this.levelAwarded = 0;
        this.guesses = 0;

        this.name = name;
        this.descriptiveName = descriptiveName;
        this.capLevelString = capLevelString;

        this.shortString = shortString;
        this.longString = longString;

        this.achievementContext = achievementContext;

        this.levelAwarded = achievementContext.sharedPreferences.getInt(
                name + "LevelAwarded", 0);

        this.gameLayout = achievementContext.gameLayout;
        this.activity = achievementContext.activity;
        this.context = achievementContext.context;

        this.sortingMode = sortingMode;

        Bundle achInstanceState = achievementContext.savedInstanceState;
        if (achInstanceState != null) {
            // Restores the guesses of a game in progress after the activity is recreated.
            this.guesses = achInstanceState.getInt(name + "Guesses", 0);
        }
    }

    @Override
    public void takeTurn(FLWord.ScoreResult scoreResult) {
        guesses++;
    }

    @Override
    public void clearAchs() {
        guesses = 0;
        levelAwarded = 0;

        SharedPreferences.Editor editor = achievementContext.sharedPreferences.edit();
        editor.putInt(name + "LevelAwarded", levelAwarded);
        editor.commit();
    }

    @Override
    public List<AchievementResult> endGame(Boolean isWin) {

        // The do loop keeps climbing while the next, smaller limit is also met. E.g. from level 0,
        // a win in 3 guesses passes 10, 5, 4 and 3 but not 2, so it ends at level 4 with
        // guessesLevel 3 and medal 2. A loss, or a win that meets no new limit, shows no toast and
        // queues no result.
        if (isWin && levelAwarded < levels.length && guesses <= levels[levelAwarded]) {
            do {
                levelAwarded++;
            } while (levelAwarded < levels.length && guesses <= levels[levelAwarded]);

            // levelAwarded is at least 1 here because the do loop ran at least once.
            int guessesLevel = levels[levelAwarded - 1];

            String congratsString = AchievementArbiter.getCongratsMessage();

            String toastString =
                    congratsString + " You have achieved " + descriptiveName + "! " + shortString;

            toastString = toastString.replace("$number", guessesLevel + "");

            int medalLevel = mapLevel(levelAwarded);

            gameLayout.makeAchievementToast(activity, context, toastString,
                    medalLevel, Toast.LENGTH_LONG).show();

            String dialogString =
                    longString.replace("$number", guessesLevel + "");
            // $mode is filled in the dialog text only; the toast replaces just $number.
            dialogString = dialogString.replace("$mode", capLevelString);

            AchievementResult achievementResult = new AchievementResult();
            achievementResult.displayString = dialogString;
            achievementResult.descriptiveName = descriptiveName;
            achievementResult.progress = medalLevel;
            achievementResult.maxProgress = 3;

            achievementResults.add(achievementResult);

            // The level is written only when it rises.
            SharedPreferences.Editor editor = achievementContext.sharedPreferences.edit();
            editor.putInt(name + "LevelAwarded", levelAwarded);
            editor.commit();
        }

        // Guesses start over after every game, won or lost.
        guesses = 0;

        List<AchievementResult> toReturn = achievementResults;
        achievementResults = new ArrayList<>();
        return toReturn;
    }

    @Override
    public List<AchievementStatus> getStatus() {
        AchievementStatus status = new AchievementStatus();
        List<AchievementStatus> achievementStatusList = new ArrayList<>();

        int medalLevel = mapLevel(levelAwarded);

        int guessesLevel;
        // guessesLevel is the limit of the highest level earned, or 0 before any level.
        if (levelAwarded > 0) {
            guessesLevel = levels[levelAwarded - 1];
        } else {
            guessesLevel = 0;
        }

        status.shortString = shortString.replace("$number", guessesLevel + "");
        status.longString = longString.replace("$number", guessesLevel + "");
        status.longString = status.longString.replace("$mode", capLevelString);
        status.descriptiveName = descriptiveName;
        status.achievementLevel = medalLevel;
        status.maxAchievementLevel = 3;

        status.sortingCategory = sortingMode;
        status.sortingString = descriptiveName;

        // Medal 1 reports the 5-guess limit as the next target, and medal 2 reports the 1-guess
        // limit; medals 0 and 3 leave both progress fields unset here.
        switch (medalLevel) {
            case 1:
                status.progressNextLevel = guessesLevel;
                status.neededNextLevel = 5;
                break;
            case 2:
                status.progressNextLevel = guessesLevel;
                status.neededNextLevel = 1;
                break;
        }

        achievementStatusList.add(status);
        return achievementStatusList;
    }

    @Override
    public void updateInstanceState(Bundle achInstanceState) {
        achInstanceState.putInt(name + "Guesses", guesses);
    }

    /**
     * Level 0 maps to medal 0 and level 1 to medal 1; levels 2 to 5 map to medal 2, and level 6 or
     * higher maps to medal 3.
     */
    private int mapLevel(int level) {
        int medalLevel;

        if (level == 0) {
            medalLevel = 0;
        } else if (level == 1) {
            medalLevel = 1;
        } else if (level < 6) {
            medalLevel = 2;
        } else {
            medalLevel = 3;
        }

        return medalLevel;
    }

}
