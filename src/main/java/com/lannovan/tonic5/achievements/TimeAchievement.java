package com.lannovan.tonic5.achievements;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.widget.Toast;

import com.lannovan.tonic5.achievements.AchievementArbiter.AchievementContext;
import com.lannovan.tonic5.achievements.AchievementArbiter.AchievementResult;
import com.lannovan.tonic5.achievements.AchievementArbiter.AchievementStatus;
import com.lannovan.tonic5.game_backend.FLWord;
import com.lannovan.tonic5.game_layouts.GameLayout;

import java.util.ArrayList;
import java.util.List;

/*
 * Give the achievement if the person has achieved a total number of hours playing the game
 * in a given mode.  Uses BasicStatistics as input to determine this.  Has multiple levels.
 */
public class TimeAchievement implements AchievementArbiter.Achievement {
	private String name;
	private String descriptiveName;
	private String capLevelString;
	private String shortString, longString;
	private AchievementContext achievementContext;
	private SharedPreferences sharedPreferences;
	private Activity activity;
	private Context context;
	private GameLayout gameLayout;
	private int sortingMode;
	
	private List<AchievementResult> achievementResults = 
			new ArrayList<AchievementArbiter.AchievementResult>();
	private BasicStatistics basicStatistics;
	/**
	 * Hour thresholds for levels 1, 2 and 3, in increasing order.
	 */
	private int[] times = {1, 5, 20};
	private long[] timesMillis;
	private int levelAwarded = 0;
	
	/*
	 * @param name The name of this achievement
	 * @param descriptiveName The descriptiveName for the achievement
	 * @param capLevelString Capital string for the sort of level the time is achieved in
	 * 	(e.g. Easy, Medium)
	 * @param shortString A short string that describes the achievement for use in a toast
	 * @param longString A long string that describes the achievement for use in a dialog
	 * @param achievementContext All the information we gather about the context
	 */
	public TimeAchievement(String name, String descriptiveName, String capLevelString,
			String shortString, String longString, AchievementContext achievementContext,
			int sortingMode) {
		this.name = name;
		this.descriptiveName = descriptiveName;
		this.capLevelString = capLevelString;
		this.shortString = shortString;
		this.longString = longString;
		this.achievementContext = achievementContext;
		this.sharedPreferences = achievementContext.sharedPreferences;
		this.activity = achievementContext.activity;
		this.context = achievementContext.context;
		gameLayout = achievementContext.gameLayout;
		this.sortingMode = sortingMode;
		timesMillis = new long[times.length];
		for (int i = 0; i < times.length; i++) {
			// Converted to milliseconds to compare with getTimeInLevel, e.g. 5 hours is 18,000,000
			// ms.
			timesMillis[i] = times[i]*60L*60L*1000L;
		}

		levelAwarded = sharedPreferences.getInt(name+"LevelAwarded", 0);
	}
	/*
	 * Include the basic statistics engine in this achievement so we can get the time from it.
	 * This should be the basic statistics engine for the last level we played.
	 * @param basicStatistics The basic statistics we are using.
	 */
	public void setBasicStatistics(BasicStatistics basicStatistics) {
		this.basicStatistics = basicStatistics;
	}
	/* 
	 * Checks whether the time played so far passes the next level's threshold, and if so
	 * awards that level.
	 * @param scoreResult The result of the scoring.
	 */
	public void takeTurn(FLWord.ScoreResult scoreResult) {
		long timeSoFar = 0L;
		// Without statistics, time stays 0 and no level can be awarded.
		if (basicStatistics != null) timeSoFar = basicStatistics.getTimeInLevel();
		// Only one level is awarded per turn, even if time passes several thresholds; later turns
		// award the rest.
		if (levelAwarded < times.length && timeSoFar > timesMillis[levelAwarded]) {
			levelAwarded++;
			// Index of the level just awarded, e.g. levelAwarded 2 gives 5 hours.
			int hoursAch = times[levelAwarded-1];
			String congratsString = AchievementArbiter.getCongratsMessage();
			String toastString = congratsString+" You have achieved "+descriptiveName+"! "+shortString;
			toastString = toastString.replace("$number", ""+hoursAch);
			toastString = toastString.replace("$mode", capLevelString);
			// The toast uses the level number as its tier.
			gameLayout.makeAchievementToast(activity, context, toastString, levelAwarded, Toast.LENGTH_LONG).show();
			String dialogString = longString.replace("$number", ""+hoursAch);
			dialogString = dialogString.replace("$mode", capLevelString);
			AchievementResult achievementResult = new AchievementArbiter.AchievementResult();
			achievementResult.displayString = dialogString;
			achievementResult.descriptiveName = descriptiveName;
			achievementResult.progress = levelAwarded;
			// Fixed at 3 to match the length of times.
			achievementResult.maxProgress = 3;
			achievementResults.add(achievementResult);
			
			Editor editor = sharedPreferences.edit();
			// Saved as soon as it is awarded, since updateInstanceState and endGame store nothing.
			editor.putInt(name+"LevelAwarded", levelAwarded);
			editor.commit();
		}
	}
	/*
	 * Clears all the progress that we have achieved
	 */
	public void clearAchs() {
		levelAwarded = 0;
		Editor editor = sharedPreferences.edit();
		editor.putInt(name+"LevelAwarded", 0);
		editor.commit();
	}
	/*
	 * @param isWin true if winner, false if loser
	 * @return results list of achievement results
	 */
	public List<AchievementResult> endGame(Boolean isWin) {
		List<AchievementResult> toReturn = achievementResults;
		achievementResults = new ArrayList<AchievementArbiter.AchievementResult>();
		return toReturn;
	}
	@Override
	public List<AchievementStatus> getStatus() {
		AchievementStatus status = new AchievementArbiter.AchievementStatus();
		List<AchievementStatus> achievementStatusList = new ArrayList<AchievementArbiter.AchievementStatus>();
		int hoursAch = 0;
		// Shows the hours of the highest level reached, or 0 before any.
		if (levelAwarded > 0) hoursAch = times[levelAwarded-1];
		status.shortString = shortString.replace("$number", ""+hoursAch);
		status.shortString = status.shortString.replace("$mode", capLevelString);
		status.longString = longString.replace("$number", ""+hoursAch);
		status.longString = status.longString.replace("$mode", capLevelString);
		status.descriptiveName = descriptiveName;
		status.achievementLevel = levelAwarded;
		status.maxAchievementLevel = 3;
		int hours = 0;
		if (basicStatistics != null) {
			// Truncated to whole hours, e.g. 2.9 hours shows as 2.
			hours = (int) (basicStatistics.getTimeInLevel()/(1000L*60L*60L));
		}
		// Progress is shown only between levels; at level 0 and at level 3 both fields are -1.
		if (levelAwarded == 1 || levelAwarded == 2) {
			status.progressNextLevel = hours;
			// times[levelAwarded] is the next threshold, e.g. level 1 needs 5 hours.
			status.neededNextLevel = times[levelAwarded];
		}
		else {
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
	}
}
