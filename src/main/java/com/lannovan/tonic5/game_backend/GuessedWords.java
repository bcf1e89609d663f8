/*
 * Collects one round's scored guesses and keeps several views of them: arrival order, a copy
 * sorted by score, a copy sorted alphabetically, a running HTML string of rendered guesses, and a
 * top-five table. addGuess updates every view at once. The mode fixed at construction picks the
 * rendering and decides whether location matches count in the ranking. bundle saves only the
 * guessed words, and unBundle rebuilds every view by rescoring them against the current word
 * through addGuess.
 */
package com.lannovan.tonic5.game_backend;

import android.os.Bundle;

import com.lannovan.tonic5.activities.GuessActivity;
import com.lannovan.tonic5.game_backend.FLWord.ScoreResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class GuessedWords {
	ArrayList<ScoreResult> guesses = new ArrayList<ScoreResult>();
	ArrayList<ScoreResult> guessesByScore = new ArrayList<ScoreResult>();
	ArrayList<ScoreResult> guessesAlphabetical = new ArrayList<ScoreResult>();
	ScoreResult[] topFive = new ScoreResult[5];
	/**
	 * -1 marks an empty slot, so any guess with a key of 0 or more fills it; topFive holds null in
	 * such slots.
	 */
	int[] topFiveScores = {-1,-1,-1,-1,-1};
	private int mode;
	private String resultString = "";
	
	public GuessedWords(int mode) {
		this.mode=mode;
	}
	
	public ScoreResult[] getTopFive() {
		return topFive;
	}
	
	public ArrayList<ScoreResult> getGuessList() {
		return guesses;
	}
	
	public void addGuess(ScoreResult guessedWord) {
		
		guesses.add(guessedWord);
		
		int sortingScoreNewWord;
		// The ranking key at MEDIUM_MODE or above is the letter count alone. Otherwise it is 10 ×
		// letter count + location count, so 3 letters with 2 in place gives 32 and beats 31.
		// Location count is at most five, so the letter count always decides first.
		if (mode >= GuessActivity.MEDIUM_MODE) 
			sortingScoreNewWord = guessedWord.getScore();
		else
			sortingScoreNewWord = guessedWord.getScore() * 10 + guessedWord.getLocationScore();
		
		boolean wordAdded = false;
		int scoreMoveDown = -1;
		ScoreResult scoreResultMoveDown = null;
		
		
		switch (mode) {
		
			case GuessActivity.EASY_MODE:
				resultString = resultString + guessedWord.getEasyString();
				break;
				
			case GuessActivity.MEDIUM_MODE:
				resultString = resultString + guessedWord.getMediumString();
				break;
				
			case GuessActivity.HARD_MODE:
				resultString = resultString + guessedWord.getHardString();
				break;
		}
		
		// Both views are rebuilt as new lists on every guess, so a list fetched earlier does not
		// see later guesses.
		guessesByScore = new ArrayList<ScoreResult>(guesses);
		guessesAlphabetical = new ArrayList<ScoreResult>(guesses);
		Collections.sort(guessesByScore, new Comparator<ScoreResult>() {
			public int compare(ScoreResult lhs, ScoreResult rhs) {
				
				//Return difference in score in medium/hard levels
				if (mode != GuessActivity.EASY_MODE)
					return rhs.getScore() - lhs.getScore();
				
				//return difference cal = 10*score + locScore on easy
				return  (rhs.getScore() - lhs.getScore()) * 10 +
						rhs.getLocationScore() - lhs.getLocationScore();
				
			}
		});
		Collections.sort(guessesAlphabetical, new Comparator<ScoreResult>() {
			public int compare(ScoreResult lhs, ScoreResult rhs) {
				return lhs.getWordString().compareToIgnoreCase(rhs.getWordString());
			}
		});
		
		resultString = resultString + "  "+ guessedWord.getScore() + "  ";
		
		// The first slot with a strictly lower key takes the new guess, each later slot takes the
		// previous occupant, and the fifth entry drops off. Ties go after existing equal keys; for
		// example, keys 32, 21, 10, -1, -1 plus 21 give 32, 21, 21, 10, -1.
		for (int i=0;i<5;i++) {
				if (wordAdded) {
					int tempMoveDown = topFiveScores[i];
					ScoreResult tempResultMoveDown = topFive[i];
					topFiveScores[i] = scoreMoveDown;
					topFive[i] = scoreResultMoveDown;
					scoreMoveDown = tempMoveDown;
					scoreResultMoveDown = tempResultMoveDown;
				}
				else if (sortingScoreNewWord > topFiveScores[i]) {
					scoreMoveDown = topFiveScores[i];
					scoreResultMoveDown = topFive[i];
					topFiveScores[i] = sortingScoreNewWord;
					topFive[i] = guessedWord;
					wordAdded = true;
				}	
		}
		for (int i=0;i<5;i++) {
			ScoreResult sr = topFive[i];
		}
		
		
	}	
	

	public String getResultString() {
		return resultString;
	}
	
	
	public ArrayList<ScoreResult> getGuesses() {
		return guesses;
	}
	
	public ArrayList<ScoreResult> getGuessesByScore() {
		return guessesByScore;
	}
	
	public ArrayList<ScoreResult> getGuessesAlphabetical() {
		return guessesAlphabetical;
	}
	
	/**
	 * Saves only the guessed words; their scores are recomputed when the bundle is restored.
	 */
	public Bundle bundle() {
		Bundle bundle = new Bundle();
		bundle.putInt("numberGuesses",guesses.size());
		String[] wordGuesses = new String[guesses.size()];
		for (int i=0;i<guesses.size();i++) {
			wordGuesses[i] = guesses.get(i).getWordString();
		}
		bundle.putStringArray("guesses", wordGuesses);
		
		return bundle;
	}
	
	/**
	 * Guesses are appended to whatever is already held. currentWord must be the word the guesses
	 * were originally scored against for the rebuilt scores to match.
	 */
	public void unBundle(Bundle bundle,FLWord currentWord) {
		String []wordGuesses = bundle.getStringArray("guesses");
		for (int i=0;i<wordGuesses.length;i++) {
			addGuess(currentWord.score(wordGuesses[i]));
		}
	}
	
}
