/*
 * Loads words from raw resources, one word per line. A full dictionary goes into a hash map for
 * validity checks, and the guess lists chosen by bit flags go into a list from which secret words
 * are drawn. readWordsFromFile has to run before isWord or getRandomWord have any words to work
 * with.
 */
package com.lannovan.tonic5.game_backend;

import android.content.Context;

import com.lannovan.tonic5.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public class FLWordList {
	
	/**
	 * Each line of each chosen list becomes its own FLWord, so a word listed twice gives two
	 * entries with separate used flags.
	 */
	private ArrayList<FLWord> guessWords = new ArrayList<FLWord>();
	private Random random = new Random();
	private HashMap<String, FLWord> allWordsHash = new HashMap<String, FLWord>();
	private int listLevels;
	
	
	// bit flags combined in listLevels
	public static int LEVEL_EASY = 1;
	public static int LEVEL_MEDIUM = 2;
	public static int LEVEL_HARD = 4;
	
	/**
	 * listLevels is a bitwise OR of the LEVEL_ flags; for example, 5 (EASY|HARD) loads the easy
	 * and hard lists.
	 */
	public FLWordList(int listLevels) {
		this.listLevels = listLevels;
	}
	
	/**
	 * @param context app Activity context
	 */
	public void readGuessableList(Context context, int listFileId) {
		
		// On an IOException the stack trace is printed, and the words read before it stay in
		// guessWords.
		InputStream guessInputStream = context.getResources().openRawResource(listFileId);
		BufferedReader guessReader = new BufferedReader(new InputStreamReader(guessInputStream));
		
		String word;
		try {
			do {
				word = guessReader.readLine();
				if (word != null) {
					guessWords.add(new FLWord(word));
			}
		
			} while (word != null);
			guessReader.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public void readWordsFromFile(Context context) {
		
		// The full dictionary loads first, then each flagged guess list is appended in easy,
		// medium, hard order.
		readFullWordList(context, R.raw.flwall);
		if ((listLevels & LEVEL_EASY) == LEVEL_EASY)
			readGuessableList(context, R.raw.words_easy);
		if ((listLevels &LEVEL_MEDIUM) == LEVEL_MEDIUM)
			readGuessableList(context, R.raw.words_medium);
		if ((listLevels & LEVEL_HARD) == LEVEL_HARD)
			readGuessableList(context, R.raw.words_hard);
	}	
	
	
	public void readFullWordList(Context context, int listResourceId) {
		
		InputStream inputStream = context.getResources().openRawResource(R.raw.flwall);
		BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
		
		String word;
		try {
			do {
				word = reader.readLine();
				if (word != null) {
					allWordsHash.put(word, new FLWord(word));
			}
			
			} while (word != null);
			reader.close();
		} catch (IOException e) {
			e.printStackTrace();
		}	
	}
	
	/**
	 * The match is on the exact line text, so case and spacing must agree with the dictionary
	 * file.
	 */
	public boolean isWord(String checkWord) {
		return allWordsHash.containsKey(checkWord);
		
	}
	
	public FLWord getRandomWord() {
		int randomWordChoice;
		FLWord randomWord;
		do {
			// nextInt throws if guessWords is empty, and if every word is used or has repeats the
			// loop never ends.
			randomWordChoice = random.nextInt(guessWords.size());
			randomWord = guessWords.get(randomWordChoice);
			
		} while (randomWord.isUsed() || randomWord.hasReps());
		
		// Marking the word used stops later calls from returning it again unless the flag is
		// cleared.
		randomWord.setUsed(true);
		
		return randomWord;
		
	}
}
