package com.lannovan.tonic5.achievements;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.widget.Toast;

import com.lannovan.tonic5.achievements.AchievementArbiter.AchievementResult;
import com.lannovan.tonic5.achievements.AchievementArbiter.AchievementStatus;
import com.lannovan.tonic5.game_backend.FLWord;
import com.lannovan.tonic5.game_layouts.GameLayout;

import java.util.ArrayList;
import java.util.List;

/*
 * Given a single letter, awards the achievement the first time a guessed word
 * contains that letter.
 */
public class SingleLetterAchievement implements AchievementArbiter.Achievement {
	private String name, descriptiveName, shortString, longString;
	private boolean achieved = false;
	private char letter;
	private AchievementArbiter.AchievementContext achievementContext;
	Activity activity;
	Context context;
	private List <AchievementResult> achievementResults = new ArrayList<AchievementArbiter.AchievementResult>();
	private SharedPreferences sharedPreferences;
	private GameLayout gameLayout;
	
	/*
	 * Load whether we have been awarded that achievement.
	 * @param name Name of the badge to store achievement (used in shared prefs)
	 * @param descriptiveName The descriptive title.
	 * @param shortString A short string describing what the badge is for (used in toast)
	 * @param longString A longer string for badge description.
	 * @param letter The letter we wish to use for the achievement
	 * @param achievementContext Everything we need to know about the initial context
	 */
	public SingleLetterAchievement(String name, String descriptiveName, String shortString,
			String longString, char letter, AchievementArbiter.AchievementContext achievementContext) {
		this.name = name;
		this.descriptiveName = descriptiveName;
		this.shortString = shortString;
		this.longString = longString;
		this.letter = letter;
		this.achievementContext = achievementContext;
		this.activity = achievementContext.activity;
		this.context = achievementContext.context;
		sharedPreferences = achievementContext.sharedPreferences;
		gameLayout = achievementContext.gameLayout;
		achieved = sharedPreferences.getBoolean(name+"Achieved", false);
	}
	
	/*
	 * @return The character set by this achievement
	 */
	public char getLetter() {
		return letter;
	}

	/*
	 * Checks if the guessed word contains the letter; if so, awards the achievement.
	 * @param scoreResult The result of the scoring
	 */
	@Override
	public void takeTurn(FLWord.ScoreResult scoreResult) {
		if (!achieved) {
			// Case-sensitive match on the single character converted to a string.
			if (scoreResult.getWordString().contains(letter+"")) {
				String congratsString = AchievementArbiter.getCongratsMessage();
				String toastText = congratsString+" You have achieved "+descriptiveName+"! "+shortString;
				gameLayout.makeAchievementToast(activity, context, toastText, 3, Toast.LENGTH_LONG).show();
			    AchievementResult achievementResult = new AchievementResult();
			    achievementResult.descriptiveName = descriptiveName;
			    achievementResult.displayString = longString;
			    achievementResult.progress = 1;
			    achievementResult.maxProgress = 1;
			    achievementResults.add(achievementResult);
				// Set after building the result so later turns cannot add a duplicate; persisted
				// only in endGame, clearAchs or updateInstanceState.
				achieved = true;
			}
		}
	}
	
	/*
	 * Clear the achievement
	 */
	@Override
	public void clearAchs() {
		// Results already queued for endGame are kept; only the flag is reset.
		achieved = false;
		Editor editor = sharedPreferences.edit();
		editor.putBoolean(name+"Achieved", achieved);
		editor.commit();
	}
	/*
	 * Saves the achievement; it is never lost at the end of a game
	 */
	@Override
	public List <AchievementResult> endGame(Boolean isWin) {
		Editor editor = sharedPreferences.edit();
		editor.putBoolean(name+"Achieved", achieved);
		editor.commit();
		// Pending results are returned once and replaced by an empty list.
		List<AchievementResult> toReturn = achievementResults;
		achievementResults = new ArrayList<AchievementArbiter.AchievementResult>();
		return toReturn;
	}

	@Override
	public List<AchievementStatus> getStatus() {
		AchievementStatus status = new AchievementArbiter.AchievementStatus();
		List<AchievementStatus> achievementStatusList = new ArrayList<AchievementArbiter.AchievementStatus>();
		status.shortString = shortString;
		status.longString = longString;
		status.descriptiveName = descriptiveName;
		status.achievementLevel = achieved ? 1 : 0;
		status.maxAchievementLevel = 1;
		status.progressNextLevel = -1;
		status.neededNextLevel = -1;
		achievementStatusList.add(status);
		return achievementStatusList;
	}

	@Override
	public void updateInstanceState(Bundle achInstanceState) {
		// No per-game progress exists, so only the achieved flag is saved.
		Editor editor = sharedPreferences.edit();
		editor.putBoolean(name+"Achieved", achieved);
		editor.commit();
	}
}
