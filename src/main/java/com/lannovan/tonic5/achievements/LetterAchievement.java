/*
 * Awards a one-time achievement once every letter in a target bit mask has appeared in played
 * words. Each turn ORs the letters of the played word into lettersSeen and checks whether the
 * target mask is covered; when it is, it shows a toast and queues a result. With gameAchievement
 * set, the seen letters start over each game and are kept only in the instance-state Bundle;
 * otherwise they add up across games in SharedPreferences. The awarded flag is always persisted,
 * and once it is set the check is skipped.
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

public class LetterAchievement implements Achievement {

    public static int LETTERS_ALL = 0x3FFFFFF;
    /**
     * Bit i stands for the letter 'a' + i, as in takeTurn; this mask sets only the vowel bits 0,
     * 4, 8, 14 and 20.
     */
    public static int LETTERS_VOWELS = (1 << ('a' - 'a')) | (1 << ('e' - 'a'))
            | (1 << ('i' - 'a')) | (1 << ('o' - 'a')) | (1 << ('u' - 'a'));

    private List<AchievementResult> achievementResults;
    private String descriptiveName;
    private String longString;
    private String shortString;
    /**
     * Union of the letter bits from words played so far.
     */
    private int lettersSeen;
    /**
     * Target mask; the award fires when all of its bits are in lettersSeen.
     */
    private int letters;
    private Boolean awarded;
    private Context context;
    private Activity activity;
    private String name;
    private Boolean gameAchievement;
    private SharedPreferences sharedPreferences;
    private GameLayout gameLayout;

    public LetterAchievement(String name, String descriptiveName, String shortString,
                             String longString, int letters, Boolean gameAchievement,
                             AchievementContext achievementContext) {
        this.achievementResults = new ArrayList<>();
        this.letters = letters;

        context = achievementContext.context;
        activity = achievementContext.activity;

        this.name = name;
        this.gameAchievement = gameAchievement;

        this.sharedPreferences = achievementContext.sharedPreferences;
        this.gameLayout = achievementContext.gameLayout;

        this.descriptiveName = descriptiveName;
        this.longString = longString;
        this.shortString = shortString;

        if (gameAchievement) {
            lettersSeen = 0;

            Bundle achInstanceState = achievementContext.savedInstanceState;
            if (achInstanceState != null) {
                lettersSeen = achInstanceState.getInt(name + "LettersSeen", 0);
            }
        } else {
            lettersSeen = sharedPreferences.getInt(name + "LettersSeen", 0);
        }

        awarded = sharedPreferences.getBoolean(name + "Awarded", false);
    }


    @Override
    public void takeTurn(FLWord.ScoreResult scoreResult) {
        if (awarded == false) {
            String word = scoreResult.getWordString();

            int lettersInWord = 0;
            // Reads only the first five characters, and each must be a lowercase letter from a to
            // z so the shift lands in bits 0 to 25. E.g. "about" sets bits 0, 1, 14, 19 and 20.
            for (int i = 0; i < 5; i++) {
                int letter = word.charAt(i) - 'a';
                int letterToAdd = 1 << letter;
                lettersInWord |= letterToAdd;
            }

            lettersSeen |= lettersInWord;

            // Subset test, so letters outside the mask don't matter. With the vowel mask, playing
            // "about" and then "piece" covers a, o and u first, then adds e and i, so the second
            // turn awards.
            if ((lettersSeen & letters) == letters) {
                awarded = true;

                String congratsString = AchievementArbiter.getCongratsMessage();

                String toastString =
                        congratsString + " You have achieved " + descriptiveName + "!  " + shortString;

                // Single-tier achievements show medal level 3 in the toast and record progress 1
                // of 1.
                gameLayout.makeAchievementToast(activity, context, toastString, 3, Toast.LENGTH_LONG).show();

                AchievementResult achievementResult = new AchievementResult();
                achievementResult.displayString = longString;
                achievementResult.descriptiveName = descriptiveName;
                achievementResult.progress = 1;
                achievementResult.maxProgress = 1;
                achievementResults.add(achievementResult);
            }


        }
    }

    @Override
    public void clearAchs() {
        lettersSeen = 0;
        awarded = false;

        SharedPreferences.Editor prefsEditor = sharedPreferences.edit();
        if (gameAchievement == false) {
            prefsEditor.putInt(name + "LettersSeen", lettersSeen);
        }
        prefsEditor.putBoolean(name + "Awarded", awarded);
        prefsEditor.commit();
    }

    @Override
    public List<AchievementResult> endGame(Boolean isWin) {
        SharedPreferences.Editor prefsEditor = sharedPreferences.edit();

        // Per-game letters are cleared when the game ends, and cumulative letters are saved to
        // SharedPreferences.
        if (gameAchievement) {
            lettersSeen = 0;
        } else {
            prefsEditor.putInt(name + "LettersSeen", lettersSeen);
        }
        prefsEditor.putBoolean(name + "Awarded", awarded);
        prefsEditor.commit();

        List<AchievementResult> toReturn = achievementResults;
        achievementResults = new ArrayList<>();
        return toReturn;
    }

    @Override
    public List<AchievementStatus> getStatus() {
        AchievementStatus status = new AchievementStatus();
        List<AchievementStatus> achievementStatusList = new ArrayList<>();

        status.shortString = shortString;
        status.longString = longString;
        status.descriptiveName = descriptiveName;
        // The status is all or nothing: level 0 or 1 of 1, with no progress counts.
        status.achievementLevel = (awarded == true) ? 1 : 0;
        status.maxAchievementLevel = 1;
        status.progressNextLevel = -1;
        status.neededNextLevel = -1;
        status.sortingString = descriptiveName;
        status.sortingCategory = AchievementArbiter.SORT_GENERAL;

        achievementStatusList.add(status);
        return achievementStatusList;
    }

    @Override
    public void updateInstanceState(Bundle achInstanceState) {
        SharedPreferences.Editor prefsEditor = sharedPreferences.edit();

        // Per-game letters go into the Bundle and cumulative letters go into SharedPreferences;
        // the awarded flag is saved in both cases.
        if (gameAchievement) {
            achInstanceState.putInt(name + "LettersSeen", lettersSeen);
        } else {
            prefsEditor.putInt(name + "LettersSeen", lettersSeen);
        }
        prefsEditor.putBoolean(name + "Awarded", awarded);
        prefsEditor.commit();
    }
}
