/*
 * Keeps lifetime game statistics for one named category in SharedPreferences and turns them into
 * display results. Play time is measured in segments: gameStartTime marks the start of the running
 * segment and gameAccumTime sums closed ones, with pauseGame closing a segment and restartGame
 * opening a new one. takeTurn counts guesses and starts the clock on the first guess of a game,
 * and endGame folds the game into the stored totals and resets per-game state. Per-game counters
 * survive activity re-creation via updateInstanceState and the constructor's Bundle read.
 */
package com.lannovan.tonic5.achievements;

import android.content.SharedPreferences;
import android.os.Bundle;

import com.lannovan.tonic5.achievements.AchievementArbiter.AchievementContext;
import com.lannovan.tonic5.achievements.AchievementArbiter.Statistic;
import com.lannovan.tonic5.achievements.AchievementArbiter.StatisticalResult;
import com.lannovan.tonic5.game_backend.FLWord;

import java.util.ArrayList;
import java.util.List;

public class BasicStatistics implements Statistic {
	
	private SharedPreferences sharedPreferences;
	/**
	 * All times are milliseconds from System.currentTimeMillis.
	 */
	private Long totalGameTime,gameStartTime,gameAccumTime,totalTimeWins;
	/**
	 * currentGuesses counts guesses in the current game only; totalWinGuesses sums guesses from
	 * won games.
	 */
	private int totalWins,totalLosses,totalWinGuesses,sortingCategory,currentGuesses;
	private boolean firstGuessMade;
    private String name;
    private String descriptiveName;
	
	public BasicStatistics(String name, String descriptiveName,AchievementContext achievementContext,int sortingCategory)
	{
		firstGuessMade = false;
		this.currentGuesses = 0;
		this.name = name;
		this.descriptiveName = descriptiveName;
		this.sharedPreferences = achievementContext.sharedPreferences;
		this.totalWins = sharedPreferences.getInt(name + "TotalWins", 0);
		this.totalWinGuesses = sharedPreferences.getInt(name + "TotalWinGuesses", 0);
		this.totalLosses = sharedPreferences.getInt(name + "TotalLosses", 0);
		this.sortingCategory = sortingCategory;
		this.totalTimeWins = sharedPreferences.getLong(name + "TotalTimeWins", 0l);
		this.totalGameTime = sharedPreferences.getLong(name + "TotalGameTime", 0l);
		// The clock starts at construction, so time between saving and restoring state is not
		// counted.
		this.gameStartTime = System.currentTimeMillis();
		this.gameAccumTime = 0l;
		
		Bundle savedInstanceState = achievementContext.savedInstanceState;
		if(savedInstanceState != null)
		{
			this.gameAccumTime = savedInstanceState.getLong(name + "GameAccumTime", 0);
			// A missing key defaults to true here, unlike the field's false default, so a restored
			// game does not restart its clock on the next guess.
			this.firstGuessMade = savedInstanceState.getBoolean(name + "FirstGuess", true);
			this.currentGuesses = savedInstanceState.getInt(name + "CurrentGuesses", currentGuesses);
		}
	}

	@Override
	public void takeTurn(FLWord.ScoreResult scoreResult) {
		currentGuesses++;
		//if first guess this level record game start time
		if(!firstGuessMade){
			gameStartTime = System.currentTimeMillis();
			gameAccumTime = 0l;
			firstGuessMade = true;
		}
	}

	@Override
	public void clearAchs() {
		// Resets only lifetime totals; the current game's guesses and clock are left as they are.
		this.totalWins = 0;
		this.totalWinGuesses = 0;
		this.totalLosses = 0;
		this.totalGameTime = 0l;
		this.totalTimeWins = 0l;
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putInt(name + "TotalWins", totalWins);
		editor.putInt(name + "TotalWinGuesses", totalWinGuesses);
		editor.putInt(name + "TotalLosses", totalLosses);
		editor.putLong(name + "TotalGameTime", totalGameTime);
		editor.putLong(name + "TotalTimeWins", totalTimeWins);
		
		editor.commit();
	}

	@Override
	public void pauseGame() {
		Long currentTime = System.currentTimeMillis();
		// Adds the running segment and moves the start to now, e.g. a start of 10,000 and a pause
		// at 25,000 adds 15,000 ms.
		gameAccumTime += currentTime - gameStartTime;
		gameStartTime = currentTime;
	}
	
	@Override
	public void restartGame()
	{
		Long currentTime = System.currentTimeMillis();
		// Only moves the start, so time spent paused between pauseGame and this call is not added.
		gameStartTime = currentTime;
	}

	@Override
	public void endGame(Boolean isWin) {
		SharedPreferences.Editor editor = sharedPreferences.edit();
		
		long currentTime = System.currentTimeMillis();
		gameAccumTime += currentTime - gameStartTime;
		
		// A game ended with no guesses adds no play time and no loss, but a win is still counted
		// along with its time.
		if(currentGuesses > 0){
			this.totalGameTime += gameAccumTime;
			editor.putLong(name + "TotalGameTime", totalGameTime);
		}
		
		if(isWin) {
			totalWins++;
			totalWinGuesses += currentGuesses;
			totalTimeWins += gameAccumTime;
			editor.putLong(name + "TotalTimeWins", totalTimeWins);
			editor.putInt(name + "TotalWins", totalWins);
			editor.putInt(name + "TotalWinGuesses", totalWinGuesses);
		} else {
			if(currentGuesses > 0){
				totalLosses++;
				editor.putInt(name + "TotalLosses", totalLosses);				
			}
		}
		editor.commit();
		
		// Per-game state is reset so the next takeTurn starts a fresh clock.
		currentGuesses = 0;
		gameStartTime = System.currentTimeMillis();
		gameAccumTime = 0l;
		firstGuessMade = false;
	}

	@Override
	public List<StatisticalResult> getStatistics() {
		List<StatisticalResult> statisticalResults = new ArrayList<StatisticalResult>();
		StatisticalResult avgGuesses = new StatisticalResult();
		avgGuesses.descriptiveName = "Average Guesses in Games Won";
		if(totalWins > 0){
			// Example: 7 guesses over 2 wins gives 3.5, shown as "3.50"; String.format uses the
			// default locale, so the decimal mark can differ.
			avgGuesses.floatingResult = ((totalWinGuesses * 1.0) / (totalWins * 1.0));
		} else {
			avgGuesses.floatingResult = 0;
		}
		avgGuesses.stringResult = "" + String.format("%.02f", avgGuesses.floatingResult);
		avgGuesses.sortingMode = sortingCategory;
		statisticalResults.add(avgGuesses);
		
		StatisticalResult totalWinsResult = new StatisticalResult();
		totalWinsResult.descriptiveName = "Total Games Won";
		totalWinsResult.intResult = totalWins;
		totalWinsResult.stringResult = totalWins+"";
		totalWinsResult.sortingMode = sortingCategory;
		statisticalResults.add(totalWinsResult);
		
		StatisticalResult totalGamesResult = new StatisticalResult();
		totalGamesResult.descriptiveName = "Total Games Played";
		totalGamesResult.intResult = totalWins + totalLosses;
		totalGamesResult.stringResult = totalGamesResult.intResult + "";
		totalGamesResult.sortingMode = sortingCategory;
		statisticalResults.add(totalGamesResult);
		
		StatisticalResult totalGameTimeResult = new StatisticalResult();
		totalGameTimeResult.descriptiveName = "Total Time Played";
		totalGameTimeResult.sortingMode = sortingCategory;
		// Example: 3,725,000 ms is 3725 s, leaving 5 s and 62 min, which leaves 2 min and 1 hr,
		// giving "1 hrs 2 mins 5 secs".
		long totalSeconds = totalGameTime / 1000;
		long leftOverSeconds = (totalSeconds % 60);
		long totalMinutes = totalSeconds / 60;
		long leftOverMinutes = (totalMinutes % 60);
		long totalHours = totalMinutes / 60;
		totalGameTimeResult.stringResult = totalHours + " hrs " + leftOverMinutes + " mins " + leftOverSeconds + " secs";
		statisticalResults.add(totalGameTimeResult);

		StatisticalResult avgTimePerWin = new StatisticalResult();
		long avgWinTimeMillis;
		if(totalWins != 0){
			// Integer division truncates, e.g. 150,000 ms over 2 wins is 75,000 ms, shown as "1
			// min 15 secs"; minutes are not split into hours here.
			avgWinTimeMillis = totalTimeWins / totalWins;
		}else {
			avgWinTimeMillis = 0;
		}
		long avgSecsWins = avgWinTimeMillis / 1000;
		long avgLeftOverSecs = (avgSecsWins % 60);
		long avgMinsWins = avgSecsWins / 60;
		avgTimePerWin.descriptiveName = "Average Time per Game Won";
		avgTimePerWin.stringResult = avgMinsWins + " min " + avgLeftOverSecs + " secs";
		avgTimePerWin.sortingMode = sortingCategory;
		statisticalResults.add(avgTimePerWin);
		
		StatisticalResult avgTimePerGuess = new StatisticalResult();
		long avgGuessTime;
		if(totalWinGuesses != 0){
			// Uses only won games for both time and guesses, so lost games never affect this
			// average.
			avgGuessTime = totalTimeWins / totalWinGuesses;
		}else {
			avgGuessTime = 0;
		}
		long guessTimeSecs = avgGuessTime / 1000;
		long guessLeftOverSecs = (guessTimeSecs % 60);
		long guessTimeMins = guessTimeSecs / 60;
		avgTimePerGuess.descriptiveName = "Average Time per Guess";
		avgTimePerGuess.stringResult = guessTimeMins + " min " + guessLeftOverSecs + " secs";
		avgTimePerGuess.sortingMode = sortingCategory;
		statisticalResults.add(avgTimePerGuess);
		
		return statisticalResults;
	}

	@Override
	public void updateInstanceState(Bundle achInstanceState) {
		// Saves per-game counters only, since the totals are already in SharedPreferences.
		achInstanceState.putLong(name + "GameAccumTime", gameAccumTime);
		achInstanceState.putBoolean(name + "FirstGuess", firstGuessMade);
		achInstanceState.putInt(name + "CurrentGuesses", currentGuesses);
	}
	
	/**
	 * Sums the stored total, this game's closed segments and the time since gameStartTime, without
	 * writing anything.
	 */
	public long getTimeInLevel(){
		
		long timeAtLevel = totalGameTime + gameAccumTime;
		timeAtLevel += System.currentTimeMillis() - gameStartTime;
		return timeAtLevel;
	}

}
