/*
 * Tracks a one-off achievement earned by guessing one particular word, with its earned flag stored
 * in shared preferences under the key name plus "Achieved". The constructor loads that flag, and
 * takeTurn checks each scored guess. On the first case-insensitive match it shows a toast and
 * queues a result. endGame, updateInstanceState and clearAchs write the flag back with a
 * synchronous commit, and endGame hands over the queued results once before starting a fresh list.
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

public class WordAchievement implements Achievement{
	private String name;
	private String descriptiveName;
	private String shortString;
	private String longString;
	private String word;
	private boolean achieved = false;
	
	private AchievementContext achievementContext;
	
	Activity activity;
	Context context;
	private SharedPreferences sharedPreferences;
	private GameLayout gameLayout;
	
	/**
	 * Results earned since the last endGame; endGame returns this list and replaces it, so each
	 * result is reported only once.
	 */
	private List<AchievementResult> achievementResults = new ArrayList<AchievementResult>();
	
	public WordAchievement(String name, String descriptiveName, String shortString, String longString, String word, AchievementContext achievementContext) {
		this.name = name;
		this.descriptiveName = descriptiveName;
		this.shortString = shortString;
		this.longString = longString;
		this.word = word;
		
		this.achievementContext = achievementContext;
		this.activity = achievementContext.activity;
		this.context = achievementContext.context;
		this.sharedPreferences = achievementContext.sharedPreferences;
		this.gameLayout = achievementContext.gameLayout;
		
		// Restores the earned state, so a word guessed in an earlier session is not rewarded
		// again.
		achieved = sharedPreferences.getBoolean(name + "Achieved", false);
	}
	
	public String getWord(){
		return word;
	}
	
	@Override
	public void takeTurn(FLWord.ScoreResult scoreResult) {
		// The achieved guard makes the toast and result fire at most once; e.g. a guess "Cat"
		// matches the word "cat" because case is ignored.
		if(!achieved && scoreResult.getWordString().equalsIgnoreCase(word)){
			String congratsString = AchievementArbiter.getCongratsMessage();
			
			String toastText = congratsString + " You have achieved " + descriptiveName + "! " + shortString;
			gameLayout.makeAchievementToast(activity, context, toastText, 3, Toast.LENGTH_LONG).show();
			
			AchievementResult achievementResult = new AchievementResult();
			achievementResult.descriptiveName = descriptiveName;
			achievementResult.displayString = longString;
			// Progress 1 of 1 marks this single-step achievement as complete.
			achievementResult.progress = 1;
			achievementResult.maxProgress = 1;
			achievementResults.add(achievementResult);
			achieved = true;
		}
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
		SharedPreferences.Editor editor = sharedPreferences.edit();
		// Persists the flag whether or not it changed during the game.
		editor.putBoolean(name + "Achieved", achieved);
		editor.commit();
		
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
		// WordWiz reads element 0 of this list and treats any level above 0 as earned, so the list
		// must keep exactly one entry.
		status.achievementLevel = (achieved ? 1 : 0);
		status.maxAchievementLevel = 1;
		status.progressNextLevel = -1;
		status.neededNextLevel = -1;
		achievementStatusList.add(status);
		
		return achievementStatusList;
	}

	@Override
	public void updateInstanceState(Bundle achInstanceState) {
		// The bundle is not used; state is saved only to shared preferences.
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean(name + "Achieved", achieved);
		editor.commit();
	}

}
