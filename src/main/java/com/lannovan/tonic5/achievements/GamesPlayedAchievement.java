/*
 * Counts finished games of one kind (all games, wins, or non-wins) and awards a level each time
 * the count reaches the next entry of a threshold array. takeTurn tallies the turns taken, and the
 * tally is kept across recreation through the instance-state bundle. endGame counts a game only if
 * it had at least guessesReq turns, then resets the tally. The count and the level reached are
 * stored in shared preferences under keys built from the name. Message templates are filled in for
 * the $count, $level and $nextmode placeholders before display, and getStatus also fills $mode.
 */
package com.lannovan.tonic5.achievements;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Toast;

import com.lannovan.tonic5.game_backend.FLWord;
import com.lannovan.tonic5.game_layouts.GameLayout;

import java.util.ArrayList;
import java.util.List;

public class GamesPlayedAchievement implements AchievementArbiter.Achievement{

	public GamesPlayedAchievement(String name, String descriptiveName,
			String descriptiveLevelString,
			String nextCapLevelString,
			String shortString,
			String longString,
			int gamesType,
			int[] levels,
			int guessesReq,
			AchievementArbiter.AchievementContext achievementContext,
			String sortingString,
			int sortingMode)
	{
		// Delegates to the full constructor with isDictionary set to false.
		this(name, descriptiveName, descriptiveLevelString,
				nextCapLevelString, shortString, longString,
				gamesType, levels, guessesReq,
				achievementContext, sortingString, sortingMode, false);
	}
	
	
	public GamesPlayedAchievement(String name, String descriptiveName,
			String descriptiveLevelString,
			String nextCapLevelString,
			String shortString,
			String longString,
			int gamesType,
			int[] levels,
			int guessesReq,
			AchievementArbiter.AchievementContext achievementContext,
			String sortingString,
			int sortingMode,
			boolean isDictionary)
	{
		this.name = name;
		this.descriptiveName = descriptiveName;
		
		this.sharedPreferences = achievementContext.sharedPreferences;
		this.context = achievementContext.context;
		this.activity = achievementContext.activity;
		this.gameLayout = achievementContext.gameLayout;
		
		
		this.gamesType = gamesType;
		this.levels = levels;
		
		this.shortString = shortString;
		this.longString = longString;
		this.descriptiveLevelString = descriptiveLevelString;
		this.guessesReq = guessesReq;
		this.nextCapLevelString = nextCapLevelString;
		this.sortingString = sortingString;
		this.sortingMode = sortingMode;
		
		// Both counters default to 0 when nothing is stored.
		gamesCounted = sharedPreferences.getInt(name + "GamesCounted"
				, 0);
		accomplishmentLevel = sharedPreferences.getInt(name + "AccompLevel", 0);
		
		// The guess tally comes only from the saved bundle; with no bundle it stays 0.
		Bundle achInstanceState = achievementContext.savedInstanceState;
		if(achInstanceState != null)
		{
			guesses = achInstanceState.getInt(name + "Guesses");
		}
		
	}
	
	private String name;
	private String descriptiveName;
	
	
	private SharedPreferences sharedPreferences;

	private Context context;
	private Activity activity;
	private GameLayout gameLayout;
	
	private int gamesType;
	private int[] levels;
	 
	private int gamesCounted = 0;
	private int accomplishmentLevel = 0;
	private List<AchievementArbiter.AchievementResult> achievementResults = new ArrayList<AchievementArbiter.AchievementResult>();
	/**
	 * Minimum number of turns a game needs for endGame to count it.
	 */
	private int guessesReq = 0;
	/**
	 * Turns taken in the current game; endGame resets it.
	 */
	private int guesses = 0;
	
	//Games types: number of games played, games won, games quit w/o winning
	public static final int GAMES_PLAYED = 0;
	public static final int GAMES_WON = 1;
	public static final int GAMES_QUIT = 2;
	
	//Level data (avg, hard, etc) 
	private String descriptiveLevelString;
	private String nextCapLevelString;
	
	private String shortString;
	private String longString;
	
	private String sortingString;
	private int sortingMode;
	
	/**
	 * Threshold arrays for the levels argument: the three-element arrays give a three-level
	 * achievement and the one-element arrays give a single unlock.
	 */
	public static final int[] LEVELS_PLAYED = { 25,
												75,
												150
											  };

	public static final int[] LEVELS_WON = { 1, 
											 10,
											 30};
	
	public static final int[] LEVELS_QUIT = {1,
											 50,
											 100};
	
	public static final int[] LEVEL_UNLOCK = {15};
	
	public static final int[] LEVEL_EASY_DICT = {25};
	public static final int[] LEVEL_MED_DICT = {50};


	@Override
	public void updateInstanceState(Bundle achInstanceState) {
		// Saved in the bundle, not in preferences, so the tally survives activity recreation but
		// is not stored across app restarts.
		achInstanceState.putInt(this.name + "Guesses", this.guesses);
		
	}
	
	@Override
	public void takeTurn(FLWord.ScoreResult scoreResult)
	{
		guesses++;
	}

	@Override
	public void clearAchs() {
		// guesses is left alone, so the game in progress still counts normally.
		gamesCounted = 0;
		accomplishmentLevel = 0;
		SharedPreferences.Editor prefsEditor = sharedPreferences.edit();
		prefsEditor.putInt(name + "GamesCounted", gamesCounted);
		prefsEditor.putInt(name + "AccompLevel", accomplishmentLevel);
		prefsEditor.commit();
		
	}


	@Override
	public List<AchievementArbiter.AchievementResult> endGame(Boolean isWin) {
		
		// A game with too few turns is not counted, but guesses is still reset below.
		if(guesses >= this.guessesReq)
			switch(gamesType)
			{
				case GAMES_PLAYED:
					gamesCounted++;
					break;
					
				case GAMES_WON:
					if(isWin)
						gamesCounted++;
					break;
					
				case GAMES_QUIT:
					if(!isWin)
						gamesCounted++;
					break;
			}
		guesses = 0;
		
		// Only one level is awarded per call; if gamesCounted has passed two thresholds, the
		// second is awarded at the next endGame.
		if(accomplishmentLevel < levels.length)
		{
			if(gamesCounted >= levels[accomplishmentLevel])
			{
				// countAcc is the threshold just met, for example 10 for the second level of
				// LEVELS_WON.
				int countAcc = levels[accomplishmentLevel];
				
				String congratString = AchievementArbiter.getCongratsMessage();
				
				String message = congratString + " You have achieved " + descriptiveName + "! " + shortString;
				message = message.replace("$count", "" + countAcc);
				message = message.replace("$level", descriptiveLevelString);
				if(this.nextCapLevelString != null)
				{
					message = message.replace("$nextmode", "" + this.nextCapLevelString);
				}
				
				
				// Multi-level achievements pass the level number, 1 to 3, to the toast;
				// single-threshold ones pass 4.
				if(levels.length > 1)
				{
					Toast toast = this.gameLayout.makeAchievementToast(activity, context, message, accomplishmentLevel+1, Toast.LENGTH_LONG);
					toast.show();
				}
				else
				{
					Toast toast = this.gameLayout.makeAchievementToast(activity, context, message, 4, Toast.LENGTH_LONG);
					toast.show();					
				}

				
				String desMessage = longString.replace("$count", "" + countAcc).replace("$level", descriptiveLevelString);
				if(this.nextCapLevelString != null)
				{
					desMessage = desMessage.replace("$nextmode", "" + this.nextCapLevelString);
				}
				
				AchievementArbiter.AchievementResult achievementResult = new AchievementArbiter.AchievementResult();
				achievementResult.displayString = desMessage;
				achievementResult.descriptiveName = descriptiveName;
				achievementResult.progress = accomplishmentLevel + 1;
				achievementResult.maxProgress = levels.length;
				achievementResults.add(achievementResult);
				accomplishmentLevel++;
			}
		}
		
		// Saved on every call, even when no new level is reached, so the count is kept.
		SharedPreferences.Editor prefsEditor = sharedPreferences.edit();
		prefsEditor.putInt(name + "GamesCounted", gamesCounted);
		prefsEditor.putInt(name + "AccompLevel", accomplishmentLevel);
		prefsEditor.commit();
		
		List<AchievementArbiter.AchievementResult> toReturn = achievementResults;
		achievementResults = new ArrayList<AchievementArbiter.AchievementResult>();
		
		return toReturn;
	}

	@Override
	public List<AchievementArbiter.AchievementStatus> getStatus() {
		AchievementArbiter.AchievementStatus achievementStatus = new AchievementArbiter.AchievementStatus();
		List<AchievementArbiter.AchievementStatus> achievementStatusList = new ArrayList<AchievementArbiter.AchievementStatus>();
		
		// $count shows the threshold of the last level reached: 0 before any level, and the top
		// threshold once all are reached; for example, LEVELS_PLAYED at level 2 shows 75.
		int countAcc;
		if(accomplishmentLevel >= levels.length) {
			countAcc = levels[levels.length-1];
		}
		else if(accomplishmentLevel == 0) {
			countAcc = 0;
		} else {
			countAcc = levels[accomplishmentLevel - 1];
		}
		
		achievementStatus.shortString = shortString.replace("$count", "" + countAcc).replace("$level", descriptiveLevelString);
		achievementStatus.longString = longString.replace("$count", "" + countAcc).replace("$level", descriptiveLevelString);
		if(this.nextCapLevelString != null)
		{
			achievementStatus.shortString = achievementStatus.shortString.replace("$nextmode", "" + this.nextCapLevelString);
			achievementStatus.longString = achievementStatus.longString.replace("$nextmode", "" + this.nextCapLevelString);
		}
		// $mode is filled only here, not in the endGame toast.
		if(this.descriptiveLevelString != null)
		{
			achievementStatus.shortString = achievementStatus.shortString.replace("$mode", this.descriptiveLevelString);
			achievementStatus.longString = achievementStatus.longString.replace("$mode", this.descriptiveLevelString);
		}
		achievementStatus.descriptiveName = this.descriptiveName;
		achievementStatus.achievementLevel = accomplishmentLevel;

		// Progress toward the next level is reported only for three-level arrays at level 1 or 2;
		// for example, LEVELS_QUIT at level 1 reports gamesCounted out of 50.
		if(levels.length == 3)
		{
			achievementStatus.maxAchievementLevel = 3;

			if(accomplishmentLevel == 1 || accomplishmentLevel == 2)
			{
				achievementStatus.progressNextLevel = gamesCounted;
				achievementStatus.neededNextLevel = this.levels[accomplishmentLevel];
			}
			else
			{
				achievementStatus.progressNextLevel = -1;
				achievementStatus.neededNextLevel = -1;
			}
		}
		else
		{
			achievementStatus.maxAchievementLevel = 1;
			achievementStatus.progressNextLevel = -1;
			achievementStatus.neededNextLevel = -1;		
		}
		
		achievementStatus.sortingString = this.sortingString;
		achievementStatus.sortingCategory = this.sortingMode;
		
		achievementStatusList.add(achievementStatus);
		return achievementStatusList;
		
	}


	

}
