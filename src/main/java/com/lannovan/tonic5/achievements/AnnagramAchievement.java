/*
 * Tracks one achievement: each scored guess goes to takeTurn, which keeps the current run of
 * distinct perfect words. When the run reaches the required count, takeTurn marks the achievement
 * achieved, shows a toast and queues a result. endGame persists the flag under name + "Achieved",
 * resets the run and hands back the queued results. updateInstanceState and the constructor carry
 * the run across activity re-creation through a Bundle, and getStatus reports it as a single-level
 * achievement.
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

/**
 * Achieved after anagramsReq distinct words in a row each score 5. Any other score clears the
 * run.
 */
public class AnnagramAchievement implements Achievement {
	private List<AchievementResult> achievementResults;
	private GameLayout gameLayout;
	private static final int anagramsReq = 3;
	/**
	 * The current run of distinct words that scored 5, in the order they were seen.
	 */
	private ArrayList<String> anagrams;
	private SharedPreferences sharedPreferences;
	private String name,descriptiveName;
	private boolean achieved;
	private String shortString, longString;
	private Context context;
	private Activity activity;
	
	public AnnagramAchievement(String name, String descriptiveName,
			String shortString, String longString, AchievementContext achievementContext) {
		anagrams = new ArrayList<String>();
		achievementResults = new ArrayList<AchievementResult>();
		achieved = false;
		
		this.name = name;
		this.descriptiveName = descriptiveName;
		this.sharedPreferences = achievementContext.sharedPreferences;
		this.activity = achievementContext.activity;
		this.context = achievementContext.context;
		this.gameLayout = achievementContext.gameLayout;
		this.shortString = shortString;
		this.longString = longString;
		
		// The achieved flag persists across games and launches, while the run itself is kept only
		// in the saved instance Bundle.
		this.achieved = sharedPreferences.getBoolean(name + "Achieved", false);
		
		Bundle achInstanceState = achievementContext.savedInstanceState;
		if(achInstanceState != null){
			// Reads the count and indexed keys written by updateInstanceState; a missing count key
			// gives 0, so nothing is restored.
			int anagramCount = achInstanceState.getInt(name + "AnCount");
			for(int i = 0;i < anagramCount;i++){
				anagrams.add(achInstanceState.getString(name + "Annagram" + i));
			}
		}
	}

	@Override
	public void takeTurn(FLWord.ScoreResult scoreResult) {
		// Once achieved, turns are ignored, so the toast and result are produced only once until
		// clearAchs resets the flag.
		if(!achieved){
			String word = scoreResult.getWordString();
			if(scoreResult.getScore() == 5){
				// Example with a requirement of 3: CRANE(5), CRANE(5), NACRE(5), CANER(5) gives
				// runs of 1, 1, 2, 3, achieving on the fourth guess; a repeated word neither
				// counts nor breaks the run.
				boolean repeat = false;
				for(int i = 0;i < anagrams .size();i++){
					if(word.equals(anagrams.get(i))){
						repeat = true;
					}
				}
				if(!repeat){
					anagrams.add(word);
				}
				if(anagrams.size() >= anagramsReq){
					achieved = true;
					String congratsString = AchievementArbiter.getCongratsMessage();
					String toastText = congratsString + " You have achieved " + descriptiveName + "! " + shortString;
					gameLayout.makeAchievementToast(activity, context, toastText, 3, Toast.LENGTH_LONG).show();
					AchievementResult achievementResult = new AchievementResult();
					achievementResult.descriptiveName = descriptiveName;
					achievementResult.displayString = longString;
					achievementResult.progress = 1;
					achievementResult.maxProgress = 1;
					// Results accumulate here until endGame returns them.
					achievementResults.add(achievementResult);
				}
			} else {
				anagrams.clear();
			}
		}
	}

	@Override
	public void clearAchs() {
		achieved = false;
		anagrams = new ArrayList<String>();
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean(name + "Achieved", achieved);
		editor.commit();
	}

	@Override
	public List<AchievementResult> endGame(Boolean isWin) {
		// The run is reset per game, so perfect words from different games never combine.
		anagrams = new ArrayList<String>();
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean(name + "Achieved", achieved);
		editor.commit();
		// The queued list is returned and replaced, so each result is reported by exactly one
		// endGame call.
		List<AchievementResult> toReturn = achievementResults;
		achievementResults = new ArrayList<AchievementResult>();
		return toReturn;
	}

	@Override
	public List<AchievementStatus> getStatus() {
		AchievementStatus status = new AchievementStatus();
		List<AchievementStatus> achievementStatusList = new ArrayList<AchievementStatus>();
		status.sortingString = descriptiveName;
		status.sortingCategory = AchievementArbiter.SORT_GENERAL;
		status.shortString = shortString;
		status.longString = longString;
		status.descriptiveName = descriptiveName;
		status.achievementLevel = achieved ? 1 : 0;
		status.maxAchievementLevel = 1;
		// No partial progress is tracked, so both progress fields are set to -1.
		status.progressNextLevel = -1;
		status.neededNextLevel = -1;
		achievementStatusList.add(status);
		return achievementStatusList;
	}

	@Override
	public void updateInstanceState(Bundle achInstanceState) {
		achInstanceState.putInt(name + "AnCount", anagrams.size());
		for(int i = 0;i < anagrams.size();i++){
			achInstanceState.putString(name + "Annagram" + i, anagrams.get(i));
		}
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean(name + "Achieved", achieved);
		editor.commit();
	}

}
