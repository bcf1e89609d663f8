/*
 * Tracks one round's points, guess counts and playing time. The score starts at 100 and loses 10
 * or 15 per wrong guess after the first and 5 per non-word, with a floor of 5. Timing starts at
 * the first wrong guess, and pauseTime, correctGuess and gameLoss add elapsed spans to totalTime.
 * bundle and unBundle carry all five fields across a saved state.
 */
package com.lannovan.tonic5.game_backend;

import android.os.Bundle;
import android.os.SystemClock;

public class ScoreKeeper {
	private static final int standardDeduction = 10;
	private static final int secondDeduction = 15;
	private int score;
	private int numberGuesses;
	private int numberNonWords;
	private long startTime;
	private long totalTime;

	public ScoreKeeper() {

		score = 100;
		numberGuesses = 0;
		numberNonWords = 0;
		startTime = 0;
		totalTime = 0;
	}

	public Bundle bundle() {
		Bundle toStore = new Bundle();
		toStore.putInt("score", score);
		toStore.putInt("numberGuesses", numberGuesses);
		toStore.putInt("numberNonWords", numberNonWords);
		toStore.putLong("startTime", startTime);
		toStore.putLong("totalTime", totalTime);

		return toStore;
	}

	public void unBundle(Bundle savedState) {
		score = savedState.getInt("score");
		numberGuesses = savedState.getInt("numberGuesses");
		numberNonWords = savedState.getInt("numberNonWords");
		startTime = savedState.getLong("startTime");
		totalTime = savedState.getLong("totalTime");
	}

	public int getScore() {
		return score;
	}

	/**
	 * For example, a score of 70 after four guesses gives "70,4".
	 */
	public String getScoreString() {
		return score + "," + numberGuesses;
	}

	/**
	 * A non-word costs 5 points but does not count as a guess and does not start the timer.
	 */
	public void nonWordGuess() {
		score = score - 5;
		numberNonWords++;
		if (score < 5)
			score = 5;
	}

	public void wrongGuess() {
		numberGuesses++;
		
		// Guesses 2 to 4 take 10 each and guesses from the fifth on take 15 each. The score
		// therefore runs 100, 90, 80, 70, 55, 40, 25, 10, then 5 at the ninth guess, held there by
		// the floor.
		switch(numberGuesses) {
			case 1: // no deduction; the timer starts below
				break;
			case 2: // -10
				score = score - standardDeduction;
				break;
			case 3: // -10
				score = score - standardDeduction;
				break;
			case 4: // -10
				score = score - standardDeduction;
				break;
			case 5: // -15
				score = score - secondDeduction;
				break;
			case 6: // -15
				score = score - secondDeduction;
				break;
			case 7:
				score = score - secondDeduction;
				break;
			case 8:
				score = score - secondDeduction;
				break;
			case 9: // - 15
				score = score - secondDeduction;
				break;
			case 10: // -15
				score = score - secondDeduction;
				break;
			default:
				score = score - secondDeduction;
		}
		
		if (score < 5)
			score = 5;
		
		if (numberGuesses == 1)
			startTime = SystemClock.elapsedRealtime();
	}

	public int getNumberGuesses() {
		return numberGuesses;
	}

	public int getNumberNonWords() {
		return numberNonWords;
	}

	/**
	 * Measures only the time since startTime, which pauseTime and restartTime move, so time
	 * already added to totalTime is left out.
	 */
	public long getElapsedTime() {
		if (numberGuesses > 0)
			return SystemClock.elapsedRealtime() - startTime;
		else
			return 0;
	}

	/**
	 * Adds the running span to totalTime. restartTime then resets startTime, so the paused span is
	 * not counted.
	 */
	public void pauseTime() {
		totalTime = totalTime + (SystemClock.elapsedRealtime() - startTime);
		startTime = SystemClock.elapsedRealtime();
	}

	public void restartTime() {
		startTime = SystemClock.elapsedRealtime();
	}
	
	public void correctGuess() {
		score += 0;
		numberGuesses++;
		
		// Correct on the first guess records zero time, since timing starts at the first wrong guess.
		if (numberGuesses == 1)
			totalTime = 0;
		else
			totalTime += SystemClock.elapsedRealtime() - startTime;
	}
	
	public void gameLoss() {
		totalTime += SystemClock.elapsedRealtime() - startTime;
	}
	
	public long getTotalTime() {
		return totalTime;
	}
}
