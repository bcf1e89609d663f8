/*
 * Tracks a one-level achievement that can only make progress on one chosen weekday. The
 * constructor reads the saved achieved flag and count from shared preferences and decides once,
 * from today's calendar day, whether progress is allowed. takeTurn awards the word-guess types as
 * soon as the guessed word matches, while endGame advances the game-count types and awards once
 * count reaches countReq. achAchieve shows the toast, queues a result and saves at once; endGame
 * hands the queued results back and starts a new list.
 */
package com.lannovan.tonic5.achievements;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.text.format.Time;
import android.widget.Toast;

import com.lannovan.tonic5.achievements.AchievementArbiter.AchievementContext;
import com.lannovan.tonic5.achievements.AchievementArbiter.AchievementResult;
import com.lannovan.tonic5.achievements.AchievementArbiter.AchievementStatus;
import com.lannovan.tonic5.game_backend.FLWord;
import com.lannovan.tonic5.game_layouts.GameLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/*
 * Makes an achievement tied to a specific day of the week: playing games, losing games,
 * playing after five o'clock, or guessing a specific word on that day.
 */
public class SpecificWeekDayAchievement implements
		AchievementArbiter.Achievement {
	private String name;
	private String descriptiveName;
	private String shortString;
	private String longString;
	private AchievementArbiter.AchievementContext achievementContext;
	private GameLayout gameLayout;
	private Activity activity;
	private Context context;
	private SharedPreferences sharedPreferences;
	
	/**
	 * Picks one of the type constants below: the GUESS_ types are checked in takeTurn, and
	 * LOSE_GAME, PLAY_AFTER_FIVE and PLAY_GAME are checked in endGame.
	 */
	private int achType;
	private int dayWeek; //if season = 0, then the day of the week we want
	private int season; //0 is day of the week; other values never match
	/**
	 * count is kept in shared preferences under name+"Count" and is compared against countReq in
	 * endGame.
	 */
	private int count, countReq, mode, sortingMode;
	/**
	 * isProperTimeFrame is set only in the constructor, so it stays fixed for the life of this
	 * object even if the day changes.
	 */
	private boolean achieved, isProperTimeFrame;
	/**
	 * Set by any guess and cleared at end of game, so LOSE_GAME only counts games where a guess
	 * was made.
	 */
	public boolean guessMade;
	private String capLevelString;
	
	private Time time;

	private List<AchievementResult> achievementResults =
			new ArrayList<AchievementArbiter.AchievementResult>();
	
	public static int PLAY_GAME = 0, PLAY_AFTER_FIVE = 1, WIN_GAME = 2, LOSE_GAME = 3;
	public static int GUESS_CHILD = 4, GUESS_THANK = 5, GUESS_FEVER = 6;
	
	public SpecificWeekDayAchievement(String name, String descriptiveName, String shortString,
			String longString, int achType, int dayWeek, int season, int countReq,
			AchievementContext achievementContext, int mode, String capLevelString,
			int sortingMode) {
		achieved = false;
		isProperTimeFrame = false;
		this.name = name;
		this.descriptiveName = descriptiveName;
		this.shortString = shortString;
		this.longString = longString;
		
		this.achievementContext = achievementContext;
		gameLayout = achievementContext.gameLayout;
		this.activity = achievementContext.activity;
		this.context = achievementContext.context;
		sharedPreferences = achievementContext.sharedPreferences;
		this.countReq = countReq;
		
		count = 0;
		
		this.achType = achType;
		this.dayWeek = dayWeek;
		this.season = season;
		this.mode = mode;
		this.sortingMode = sortingMode;
		this.capLevelString = capLevelString;
		
		achieved = sharedPreferences.getBoolean(name+"Achieved", false);
		count = sharedPreferences.getInt(name+"Count", 0);
		// Calendar.DAY_OF_WEEK runs from SUNDAY = 1 to SATURDAY = 7, so dayWeek must use these
		// values; for example, dayWeek 2 matches only on a Monday.
		int currentDay = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
		if (season == 0) {
			if (currentDay == dayWeek) {
				isProperTimeFrame = true;
			}
			else isProperTimeFrame = false;
		}
		else isProperTimeFrame = false;
		
		// The time is taken once here, so the PLAY_AFTER_FIVE check in endGame sees the hour at
		// which this object was built.
		time = new Time();
		time.setToNow();
	}
	
	public SpecificWeekDayAchievement(String name, String descriptiveName, String shortString,
			String longString, int achType, int dayWeek, int season, int countReq,
			AchievementContext achievementContext) {
		this(name, descriptiveName, shortString, longString, achType, dayWeek, season, countReq,
				achievementContext, -1, "", AchievementArbiter.SORT_GENERAL);
	}

	@Override
	public void takeTurn(FLWord.ScoreResult scoreResult) {
		guessMade = true;
		// Each word check needs an exact lowercase match and runs only on the proper day and
		// before the award.
		if (!achieved && isProperTimeFrame) {
			if (achType == GUESS_CHILD) {
				if (scoreResult.getWordString().equals("child")) achAchieve();
			}
			if (achType == GUESS_THANK) {
				if (scoreResult.getWordString().equals("thank")) achAchieve();
			}
			if (achType == GUESS_FEVER) {
				if (scoreResult.getWordString().equals("fever")) achAchieve();
			}
		}
	}
	
	private void achAchieve() {
		String congratsString = AchievementArbiter.getCongratsMessage();
		String toastText = congratsString+" You have achieved "+descriptiveName+"! "+shortString;
		// The "$mode" placeholder becomes capLevelString; the short constructor passes "", so the
		// placeholder is simply removed.
		toastText = toastText.replace("$mode", capLevelString);
		gameLayout.makeAchievementToast(activity, context, toastText, 3, Toast.LENGTH_LONG).show();
		AchievementResult achievementResult = new AchievementArbiter.AchievementResult();
		achievementResult.descriptiveName = descriptiveName;
		achievementResult.displayString = longString.replace("$mode", capLevelString);
		achievementResult.progress = 1;
		achievementResult.maxProgress = 1;
		achievementResults.add(achievementResult);
		achieved = true;
		// Writes at once, so the award is stored even if endGame or updateInstanceState is not
		// called afterwards.
		Editor editor = sharedPreferences.edit();
		editor.putBoolean(name+"Achieved", achieved);
		editor.putInt(name+"Count", count);
		editor.commit();
	}

	@Override
	public void clearAchs() {
		achieved = false;
		count = 0;
		Editor editor = sharedPreferences.edit();
		editor.putBoolean(name+"Achieved", achieved);
		editor.putInt(name+"Count", count);
		editor.commit();
	}

	@Override
	public List<AchievementResult> endGame(Boolean isWin) {
		// Example: a PLAY_GAME entry with countReq 3 and a saved count of 2 reaches 3 at this
		// game's end and is awarded. LOSE_GAME counts only lost games in which a guess was made.
		if (!achieved && isProperTimeFrame) {
			if (achType == LOSE_GAME && guessMade) {
				if (!isWin) count++;
				if (count >= countReq) achAchieve();
			}
			if (achType == PLAY_AFTER_FIVE) {
				if (time.hour >= 17) count++;
				if (count >= countReq) achAchieve();
			}
			if (achType == PLAY_GAME) {
				count++;
				if (count >= countReq) achAchieve();
			}
		}
		// Cleared on every game end, whether or not the achievement applies, so the next game
		// starts without a guess.
		guessMade = false;
		
		// Swapping in a new list means each result is returned once only.
		List<AchievementResult> toReturn = achievementResults;
		achievementResults = new ArrayList<AchievementArbiter.AchievementResult>();
		return toReturn;
	}

	@Override
	public List<AchievementStatus> getStatus() {
		AchievementStatus status = new AchievementArbiter.AchievementStatus();
		List<AchievementStatus> achievementStatusList = new ArrayList<AchievementArbiter.AchievementStatus>();
		status.shortString = shortString.replace("$mode", capLevelString);
		status.longString = longString.replace("$mode", capLevelString);
		status.descriptiveName = descriptiveName;
		status.achievementLevel = achieved ? 1 : 0;
		status.maxAchievementLevel = 1;
		status.progressNextLevel = -1;
		status.neededNextLevel = -1;
		status.sortingString = status.descriptiveName;
		// Callers can set sorting order; the short constructor uses SORT_GENERAL.
		status.sortingCategory = sortingMode;
		achievementStatusList.add(status);
		return achievementStatusList;
	}

	@Override
	public void updateInstanceState(Bundle achInstanceState) {
		// The Bundle is not used; all state goes to shared preferences, and count is only saved
		// here, in achAchieve or in clearAchs.
		Editor editor = sharedPreferences.edit();
		editor.putBoolean(name+"Achieved", achieved);
		editor.putInt(name+"Count", count);
		editor.commit();
	}

}
