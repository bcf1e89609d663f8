/*
 * Groups one SingleLetterAchievement per given letter and reports them as one combined
 * achievement. Each child gets the letter, uppercased, in place of every $letter placeholder and a
 * name prefixed with the letter, so each child has its own name. takeTurn, clearAchs, endGame and
 * updateInstanceState are forwarded to every child in list order, and endGame joins their results.
 * getStatus builds one status whose level grows with how many children report being earned.
 */
package com.lannovan.tonic5.achievements;

import android.os.Bundle;

import com.lannovan.tonic5.achievements.AchievementArbiter.Achievement;
import com.lannovan.tonic5.achievements.AchievementArbiter.AchievementContext;
import com.lannovan.tonic5.achievements.AchievementArbiter.AchievementResult;
import com.lannovan.tonic5.achievements.AchievementArbiter.AchievementStatus;
import com.lannovan.tonic5.game_backend.FLWord;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class LordOfLetters implements Achievement {

    private ArrayList<SingleLetterAchievement> singleLettersAchs;
    private String overallDescriptiveName;
    private String overallLongString;
    private char[] letters;

    public LordOfLetters(String name, String overallDescriptiveName, String descriptiveName,
                         String overallLongString, String longString,
                         String shortString, char[] letters,
                         AchievementContext achievementContext) {
        singleLettersAchs = new ArrayList<>();

        this.overallDescriptiveName = overallDescriptiveName;
        this.overallLongString = overallLongString;
        this.letters = letters;
        for (int i = 0; i < letters.length; i++) {

            char letter = letters[i];
            String upperLetter = ("" + letter).toUpperCase(Locale.US);

            String modLongString = longString.replace("$letter", upperLetter);
            String modShortString = shortString.replace("$letter", upperLetter);
            String modDescriptiveName = descriptiveName.replace("$letter", upperLetter);
            // E.g. letter 'q' with name "Lord" gives "qLord".
            String modName = letter + name;

            singleLettersAchs.add(new SingleLetterAchievement(modName, modDescriptiveName,
                    modShortString, modLongString, letter,
                    achievementContext));
        }
    }

    @Override
    public void takeTurn(FLWord.ScoreResult scoreResult) {
        Iterator<SingleLetterAchievement> iter = singleLettersAchs.iterator();
        while (iter.hasNext()) {
            SingleLetterAchievement currentAch = iter.next();
            currentAch.takeTurn(scoreResult);
        }
    }

    @Override
    public void clearAchs() {
        Iterator<SingleLetterAchievement> iter = singleLettersAchs.iterator();
        while (iter.hasNext()) {
            SingleLetterAchievement currentAch = iter.next();
            currentAch.clearAchs();
        }
    }

    @Override
    public List<AchievementResult> endGame(Boolean isWin) {
        List<AchievementResult> achResults = new ArrayList<>();
        Iterator<SingleLetterAchievement> iter = singleLettersAchs.iterator();
        while (iter.hasNext()) {
            SingleLetterAchievement currentAch = iter.next();
            // All results come from the children; this class adds none of its own.
            achResults.addAll(currentAch.endGame(isWin));
        }
        return achResults;
    }

    @Override
    public List<AchievementStatus> getStatus() {
        List<AchievementStatus> achStatusList = new ArrayList<>();
        AchievementStatus achStatus = new AchievementStatus();

        achStatus.descriptiveName = overallDescriptiveName;

        ArrayList<Character> lettersAchieved = new ArrayList<>();
        Iterator<SingleLetterAchievement> iter = singleLettersAchs.iterator();
        int letterCount = 0;
        while (iter.hasNext()) {
            SingleLetterAchievement currentAch = iter.next();
            // A child counts as earned when the first entry of its status has a level above 0.
            AchievementStatus status = currentAch.getStatus().get(0);
            if (status.achievementLevel > 0) {
                lettersAchieved.add(currentAch.getLetter());
                letterCount++;
            }
        }

        String modLongString = "";

        // With one letter, the text is overallLongString followed by that letter. With more, every
        // "letter" in overallLongString becomes "letters", and the letters are joined with commas
        // and a final "and", as in "A, B and C".
        if (letterCount == 0) {
            achStatus.achievementLevel = 0;
        } else if (letterCount == 1) {
            modLongString = overallLongString + (" " + lettersAchieved.get(0)).toUpperCase(Locale.US);
            achStatus.achievementLevel = 1;
        } else {
            modLongString = overallLongString.replace("letter", "letters");
            modLongString += (" " + lettersAchieved.get(0)).toUpperCase(Locale.US);

            for (int i = 1; i < letterCount; i++) {
                if (i == letterCount - 1) {
                    modLongString += " and ";
                } else {
                    modLongString += ", ";
                }
                modLongString += ("" + lettersAchieved.get(i)).toUpperCase(Locale.US);
            }

            // Level 3 needs every letter and level 2 needs more than half (integer division);
            // otherwise the level is 1. E.g. with five letters, 5 earned gives level 3, 3 earned
            // gives 2 (3 > 2) and 2 earned gives 1.
            if (letterCount == letters.length) {
                achStatus.achievementLevel = 3;
            } else if (letterCount > letters.length / 2) {
                achStatus.achievementLevel = 2;
            } else {
                achStatus.achievementLevel = 1;
            }
        }


        achStatus.sortingString = achStatus.descriptiveName;
        achStatus.sortingCategory = AchievementArbiter.SORT_GENERAL;

        // Stays empty when no letter has been earned.
        achStatus.longString = modLongString;

        achStatus.maxAchievementLevel = 3;
        // No progress counts are reported for the combined achievement.
        achStatus.progressNextLevel = -1;
        achStatus.neededNextLevel = -1;

        achStatusList.add(achStatus);
        return achStatusList;
    }

    @Override
    public void updateInstanceState(Bundle achInstanceState) {
        Iterator<SingleLetterAchievement> iter = singleLettersAchs.iterator();
        while (iter.hasNext()) {
            SingleLetterAchievement currentAch = iter.next();
            currentAch.updateInstanceState(achInstanceState);
        }
    }

}
