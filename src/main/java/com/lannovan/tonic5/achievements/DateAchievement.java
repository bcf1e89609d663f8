/*
 * Awards up to five time-based steps, measured from the first time this achievement was ever
 * constructed: 7, 30, 60, 180 and 360 days. The first-game timestamp is stored once in shared
 * preferences and reused afterwards, and the number of steps reached is restored alongside it.
 * takeTurn checks the elapsed time on every turn and grants at most one step per call, showing a
 * toast and queuing a result. endGame and updateInstanceState persist the step count, and endGame
 * also returns the queued results. getAchievementLevel folds the five steps into three display
 * levels.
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

public class DateAchievement implements AchievementArbiter.Achievement{

	long time;
	public int [] dayAchs = {7, 30, 60, 180, 360}; //the length (in days) of Date Achievement 1 - 5
	/**
	 * dayAchs converted to milliseconds; filled in by the constructor.
	 */
	private long[] dayAchsMS;
	
	private List<AchievementArbiter.AchievementResult> achievementResults = new ArrayList<AchievementArbiter.AchievementResult>();
	/**
	 * Number of steps reached, from 0 to dayAchs.length; it is also the index of the next
	 * threshold.
	 */
	private int achLevel;
	
	private long firstGameTime;
	
	private String name;
	private String descriptiveName;
	private SharedPreferences sharedPreferences;
	
	private Context context;
	private Activity activity;
	private GameLayout gameLayout;
	
	private String shortString;
	private String longString;
	
	
	public DateAchievement(String name, String descriptiveName, String shortAchString, String longAchString, AchievementArbiter.AchievementContext achievementContext)
	{
		this.name = name;
		this.descriptiveName = descriptiveName;
		
		this.sharedPreferences = achievementContext.sharedPreferences;
		this.activity = achievementContext.activity;
		this.context = achievementContext.context;
		this.gameLayout = achievementContext.gameLayout;
		
		this.shortString = shortAchString;
		this.longString = longAchString;
		
		firstGameTime = sharedPreferences.getLong(name + "FirstGameTime", -1);
		
		achLevel = sharedPreferences.getInt(name + "AchLevel", 0);
		
		// -1 means no timestamp is stored, so the current time is saved as the start of the count.
		if(firstGameTime == -1)
		{
			firstGameTime = System.currentTimeMillis();
			SharedPreferences.Editor prefsEditor = sharedPreferences.edit();
			prefsEditor.putLong(name + "FirstGameTime", firstGameTime);
			prefsEditor.commit();
		}
		
		this.dayAchsMS = new long[dayAchs.length];
		
		for(int i = 0; i< this.dayAchs.length; i++)
		{
			// The long literals make the product 64-bit; 360 days is 31,104,000,000 ms, which is
			// beyond the int range.
			dayAchsMS[i] = dayAchs[i] * 24l * 60l * 60l * 1000l;
		}
	}



	@Override
	public void updateInstanceState(Bundle achInstanceState) {
		SharedPreferences.Editor prefsEditor = sharedPreferences.edit();
		prefsEditor.putInt(name + "AchLevel", achLevel);
		prefsEditor.commit();
		
	}
	
	@Override
	public void takeTurn(FLWord.ScoreResult scoreResult)
	{	
			// Once all five steps are reached, nothing more happens.
			if(achLevel < dayAchs.length)
			{
				long time = System.currentTimeMillis();
				long elapsedTime = time - firstGameTime;
				// Only one threshold is tested per turn, so if several have already passed, they
				// are granted on successive turns.
				if(elapsedTime >= this.dayAchsMS[achLevel])
				{
					
					int days = dayAchs[achLevel];

					String congratString = AchievementArbiter.getCongratsMessage();
					
					String message = congratString + " You have achieved " + descriptiveName + "! " + shortString;
					message = message.replace("$count", "" + days);
					
					// achLevel + 1 is the step now being reached; for example, step 3 (60 days)
					// maps to display level 2.
					int level = this.getAchievementLevel(achLevel + 1);
					
					Toast toast = this.gameLayout.makeAchievementToast(activity, context, message, level,Toast.LENGTH_LONG);
					toast.show();
					
					AchievementArbiter.AchievementResult achievementResult = new AchievementArbiter.AchievementResult();
					achievementResult.descriptiveName = descriptiveName;
					achievementResult.displayString = longString.replace("$count", "" + days);
					achievementResult.progress = level;
					// maxProgress counts the three display levels, not the five steps.
					achievementResult.maxProgress = 3;
					achievementResults.add(achievementResult);
					achLevel++;
				}
			}
		
	}



	@Override
	public void clearAchs() {
		// Restarts the clock from now, so every step must be earned again.
		firstGameTime = System.currentTimeMillis();
		achLevel = 0;
		
		SharedPreferences.Editor prefsEditor = sharedPreferences.edit();
		prefsEditor.putLong(name + "FirstGameTime", firstGameTime);
		prefsEditor.putInt(name + "AchLevel", achLevel);
		prefsEditor.commit();
		
	}


	@Override
	public List<AchievementArbiter.AchievementResult> endGame(Boolean isWin) {
		
		SharedPreferences.Editor prefsEditor = sharedPreferences.edit();
		prefsEditor.putInt(name + "AchLevel", achLevel);
		prefsEditor.commit();
		
		List<AchievementArbiter.AchievementResult> toReturn = achievementResults;
		achievementResults = new ArrayList<AchievementArbiter.AchievementResult>();
		return toReturn;
	}



	@Override
	public List<AchievementArbiter.AchievementStatus> getStatus() {
		AchievementArbiter.AchievementStatus achievementStatus = new AchievementArbiter.AchievementStatus();
		List<AchievementArbiter.AchievementStatus> achievementStatusList = new ArrayList<AchievementArbiter.AchievementStatus>();
		
		// $count shows the days of the last step reached, or 0 before any step.
		int days = 0;
		if(achLevel == 0)
			days = 0;
		else
		days = this.dayAchs[achLevel-1];
		
		achievementStatus.shortString = shortString.replace("$count", "" + days);
		achievementStatus.longString = longString.replace("$count", "" + days);
		achievementStatus.descriptiveName = descriptiveName;
		achievementStatus.achievementLevel = this.getAchievementLevel(achLevel);
		achievementStatus.maxAchievementLevel = 3;
		
		// A day counter toward the next step is shown only after step 1 or 2; for example, at step
		// 1 neededNextLevel is 30 and progress is the whole days since the first game.
		if(achLevel == 1 || achLevel == 2)
		{
			long time = System.currentTimeMillis();
			long timeDiff = time - firstGameTime;
			long timeDays = timeDiff / (24l * 60l * 60l * 1000l);
			
			achievementStatus.progressNextLevel = (int) timeDays;
			achievementStatus.neededNextLevel = this.dayAchs[achLevel];
		}
		else
		{
			achievementStatus.progressNextLevel = -1;
			achievementStatus.neededNextLevel = -1;
		}
		
		achievementStatus.sortingString = achievementStatus.descriptiveName;
		achievementStatus.sortingCategory = AchievementArbiter.SORT_GENERAL;
		
		achievementStatusList.add(achievementStatus);
		return achievementStatusList;
	}
	
	/**
	 * Maps a step count to a display level: 0 gives 0, 1 to 2 give 1, 3 to 4 give 2, and 5 or more
	 * give 3. The parameter shadows the field of the same name.
	 */
	private int getAchievementLevel(int achLevel)
	{
		
    	int achLevelNum = 0;
    	if(achLevel <= 0)
    	{
    		achLevelNum = 0;
    	}
    	else if(achLevel <=2)
    	{
    		achLevelNum = 1;
    	}
    	else if(achLevel <=4)
    	{
    		achLevelNum = 2;
    	}
    	else
    	{
    		achLevelNum = 3;
    	}

    	return achLevelNum;
	}


}
