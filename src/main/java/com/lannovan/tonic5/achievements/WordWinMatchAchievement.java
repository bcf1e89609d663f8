/*
 * Tracks a one-off achievement earned by winning a game whose last guess was exactly a given word,
 * compared case-sensitively. takeTurn only records the latest guessed word. endGame decides from
 * that guess and the win flag, then persists the earned flag under name plus "Achieved" and hands
 * over any queued result. A guess of the word that did not end the game does not count.
 */
package com.lannovan.tonic5.achievements;

import android.content.SharedPreferences;
import android.os.Bundle;

import com.lannovan.tonic5.achievements.AchievementArbiter.Achievement;
import com.lannovan.tonic5.achievements.AchievementArbiter.AchievementContext;
import com.lannovan.tonic5.achievements.AchievementArbiter.AchievementResult;
import com.lannovan.tonic5.achievements.AchievementArbiter.AchievementStatus;
import com.lannovan.tonic5.game_backend.FLWord;

import java.util.ArrayList;
import java.util.List;

public class WordWinMatchAchievement implements Achievement{
	private String name;
	private String descriptiveName;
	private String shortString;
	private String longString;
	private String word;
	boolean achieved = false;
	/**
	 * Overwritten on every turn, so at endGame it holds the final guess of the game.
	 */
	private String lastGuess = "";
	
	private SharedPreferences sharedPreferences;
	
	private List<AchievementResult> achievementResults = new ArrayList<AchievementResult>();
	
	
	public WordWinMatchAchievement(String name, String descriptiveName, String shortString, String longString, String word, AchievementContext achievementContext){
		this.name = name;
		this.descriptiveName = descriptiveName;
		this.longString = longString;
		this.shortString = shortString;
		this.word = word;
		
		sharedPreferences = achievementContext.sharedPreferences;
		achieved = sharedPreferences.getBoolean(name + "Achieved", false);
	}
	
	@Override
	public void takeTurn(FLWord.ScoreResult scoreResult) {
		lastGuess = scoreResult.getWordString();
	}

	@Override
	public void clearAchs() {
		achieved = false;
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean(name + "Achieved", achieved);
		editor.commit();
	}
	
	@Override
	public List<AchievementResult> endGame(Boolean isWin) {
		// isWin is unboxed only while the achievement is not yet earned, and a null there throws
		// NullPointerException. E.g. a win whose last guess is "Stone" does not qualify for the
		// word "stone", because equals is case-sensitive.
		if(!achieved && isWin && lastGuess.equals(word)){
			AchievementResult achievementResult = new AchievementResult();
			achievementResult.descriptiveName = descriptiveName;
			achievementResult.displayString = longString;
			achievementResult.progress = 1;
			achievementResult.maxProgress = 1;
			achievementResults.add(achievementResult);
			achieved = true;
		}
		
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean(name + "Achieved", achieved);
		editor.commit();
		
		// Hands back the results queued this game and starts a fresh list, so each result is
		// reported only once.
		List<AchievementResult> toReturn = achievementResults;
		achievementResults = new ArrayList<AchievementResult>();

		return toReturn;
	}
	
	@Override
	public List<AchievementStatus> getStatus() {
		AchievementStatus status = new AchievementStatus();
		List<AchievementStatus> achievementStatusList = new ArrayList<AchievementStatus>();
		status.shortString = shortString;
		status.longString = longString;
		status.descriptiveName = descriptiveName;
		status.achievementLevel = (achieved ? 1 : 0);
		status.maxAchievementLevel = 1;
		status.progressNextLevel = -1;
		status.neededNextLevel = -1;
		// Sorts by its descriptive name within the general category.
		status.sortingString = status.descriptiveName;
		status.sortingCategory = AchievementArbiter.SORT_GENERAL;
		achievementStatusList.add(status);
		
		return achievementStatusList;
	}

	@Override
	public void updateInstanceState(Bundle achInstanceState) {
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean(name + "Achieved", achieved);
		editor.commit();
	}

}
