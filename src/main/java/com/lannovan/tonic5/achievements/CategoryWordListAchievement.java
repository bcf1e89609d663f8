/*
 * Tracks which words from a category word list the player has formed, and awards a single-level
 * achievement once enough distinct words are found. The constructor reads the list from a raw
 * resource, one word per line, and gives each line a fixed bit in a four-element long array. It
 * then restores that array and the awarded flag from shared preferences and recounts the set bits.
 * takeTurn sets a word's bit the first time it is seen, and shows a toast and queues a result when
 * the count reaches the target. endGame and updateInstanceState write the bits back, and endGame
 * also hands over the queued results.
 */
package com.lannovan.tonic5.achievements;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Toast;

import com.lannovan.tonic5.game_backend.FLWord;
import com.lannovan.tonic5.game_layouts.GameLayout;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CategoryWordListAchievement implements AchievementArbiter.Achievement{

	
	/**
	 * Maps each word line to the bit that records it; a repeated line keeps the bit of its last
	 * occurrence, because put replaces the entry.
	 */
	private HashMap<String, WordEntry> wordList = new HashMap<String, WordEntry>();
	/**
	 * Seen-word bitset, 64 words per element, stored in preferences under the keys name +
	 * "WordStatus" + 0 to 3.
	 */
	private long[] wordsSeen = new long[4];
	/**
	 * Number of set bits in wordsSeen, kept in step with it so takeTurn never has to recount.
	 */
	private int wordsSeenCount;
	
	private boolean awarded;
	
	private String name;
	private int sizeNeeded;
	
	private SharedPreferences sharedPreferences;
	
	private Context context;
	private Activity activity;
	private GameLayout gameLayout;
	
	private String shortString;
	private String longString;
	private String descriptiveName;
	
	private List<AchievementArbiter.AchievementResult> achievementResults = new ArrayList<AchievementArbiter.AchievementResult>();
	
	/**
	 * wordLocation picks the wordsSeen element and wordMaskLocation picks the bit inside it.
	 */
	private class WordEntry
	{
		public int wordLocation;
		public int wordMaskLocation;
	}
	
	
	public CategoryWordListAchievement(String name, String descriptiveName, String shortString, String longString, int categoryDictRes, int countNeeded, AchievementArbiter.AchievementContext achievementContext)
	{
		
		this.name = name;
		this.sizeNeeded = countNeeded;
		this.descriptiveName = descriptiveName;
		
		this.sharedPreferences = achievementContext.sharedPreferences;
		this.activity = achievementContext.activity;
		this.context = achievementContext.context;
		this.gameLayout = achievementContext.gameLayout;
		
		this.shortString = shortString;
		this.longString = longString;
		
		
		//read the word list
		InputStream categoryInpStr = achievementContext.context.getResources().openRawResource(categoryDictRes);
		BufferedReader categoryReader = new BufferedReader(new InputStreamReader(categoryInpStr));
		String categoryLine;
		int wordLocation = 0, wordMaskLocation = 0;
		long wordMask = 1;
		
		do  {
			try {
				categoryLine = categoryReader.readLine();
				if(categoryLine != null)
				{
					WordEntry newEntry = new WordEntry();
					newEntry.wordLocation = wordLocation;
					newEntry.wordMaskLocation = wordMaskLocation;
					
					wordList.put(categoryLine, newEntry);
				}
				
				wordMask = wordMask << 1;
				// The position advances on every read, so positions follow line order, and after
				// 64 bits it rolls over to the next element.
				wordMaskLocation++;
				if(wordMaskLocation == 64)
				{
					wordMaskLocation = 0;
					wordLocation++;
				}
				
			} catch (IOException e) {
				// A read error ends the loop, keeping the words read so far.
				categoryLine = null;
				e.printStackTrace();
			}			
		} while(categoryLine != null);
		try {
			categoryReader.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		
		//load which words have been seen
		for(int i = 0; i<4; i++)
		{
			// Missing keys read as 0, so a first run starts with no words seen.
			wordsSeen[i] = sharedPreferences.getLong(name + "WordStatus" + i, 0);
		}
		
		awarded = sharedPreferences.getBoolean(name + "Awarded", false);
		
		//create the word seen count
		wordsSeenCount = 0;
		// Counts set bits by testing the low bit and shifting, 64 times per element; for example,
		// a stored value of 5 (binary 101) adds 2.
		for(int i = 0; i<4; i++)
		{
			long wordsSeenTemp = wordsSeen[i];
			for(int j = 0; j<64; j++)
			{
				if((wordsSeenTemp & 1) == 1)
					wordsSeenCount++;
				wordsSeenTemp = wordsSeenTemp >> 1;
				
			}
		}
		
	}
	
	
	@Override
	public void takeTurn(FLWord.ScoreResult scoreResult) {
		
		String wordString = scoreResult.getWordString();
		//see if the word has been found before
		if(wordList.containsKey(wordString))
		{
			WordEntry wordEntry = wordList.get(wordString);
			int wordLoc = wordEntry.wordLocation;
			// The 1l literal keeps the shift 64-bit; an int 1 would wrap around for bit positions
			// 32 and above.
			long wordMask = (1l << wordEntry.wordMaskLocation);
			
			// Only a first sighting counts, so forming the same word twice adds nothing.
			if((wordsSeen[wordLoc] & wordMask) != wordMask)
			{
				//the word has not been found before
				wordsSeen[wordLoc] = wordsSeen[wordLoc] | wordMask;
				
				wordsSeenCount++;
				
				if(wordsSeenCount >= this.sizeNeeded)
				{
					// awarded stops a second toast and result when more words arrive after the
					// target is reached.
					if(!awarded)
					{
						awarded = true;
						
						String congratString = AchievementArbiter.getCongratsMessage();
						
						
						String message = congratString + " You have achieved " + descriptiveName + "! " + shortString;
						message = message.replace("$count", "" + sizeNeeded);
						// The literal 3 is passed as the toast's level argument.
						Toast toast = this.gameLayout.makeAchievementToast(activity, context, message, 3,Toast.LENGTH_LONG);
						toast.show();
						
						AchievementArbiter.AchievementResult achievementResult = new AchievementArbiter.AchievementResult();
						achievementResult.displayString = longString.replace("$count", "" + sizeNeeded);
						achievementResult.descriptiveName = descriptiveName;
						achievementResult.progress = 1;
						achievementResult.maxProgress = 1;
						achievementResults.add(achievementResult);							
					}
				}
				
			}
		}
		
	}

	@Override
	public void clearAchs() {
		// Resets memory and preferences together, so a later constructor run reads zero words and
		// no award.
		this.wordsSeenCount = 0;
		awarded = false;
		
		SharedPreferences.Editor prefsEditor = sharedPreferences.edit();
		for(int i = 0; i<4; i++)
		{
			this.wordsSeen[i] = 0;
			prefsEditor.putLong(name + "WordStatus" + i, wordsSeen[i]);
		}
		
		prefsEditor.putBoolean(name + "Awarded", awarded);
		
		
		prefsEditor.commit();
		
	}

	@Override
	public List<AchievementArbiter.AchievementResult> endGame(Boolean isWin) {
		
		SharedPreferences.Editor prefsEditor = sharedPreferences.edit();
		for(int i = 0; i<4; i++)
		{
			prefsEditor.putLong(name + "WordStatus" + i, wordsSeen[i]);
		}
		
		
		prefsEditor.putBoolean(name + "Awarded", awarded);
		prefsEditor.commit();
		
		// Hands back the queued results and starts a fresh list, so each result is returned only
		// once.
		List<AchievementArbiter.AchievementResult> toReturn = achievementResults;
		achievementResults = new ArrayList<AchievementArbiter.AchievementResult>();
		return toReturn;
	}

	@Override
	public List<AchievementArbiter.AchievementStatus> getStatus() {
		AchievementArbiter.AchievementStatus achievementStatus = new AchievementArbiter.AchievementStatus();
		List<AchievementArbiter.AchievementStatus> achievementStatusList = new ArrayList<AchievementArbiter.AchievementStatus>();
		
		achievementStatus.sortingString = this.descriptiveName;
		achievementStatus.sortingCategory = AchievementArbiter.SORT_GENERAL;
		achievementStatus.maxAchievementLevel = 1;
		
		if(awarded)
			achievementStatus.achievementLevel = 1;
		else
			achievementStatus.achievementLevel = 0;
		
		achievementStatus.shortString = shortString.replace("$count", "" + this.sizeNeeded);
		achievementStatus.longString = longString.replace("$count", "" + this.sizeNeeded);
		achievementStatus.descriptiveName = descriptiveName;
		
		// Both progress fields are set to -1 rather than to word counts.
		achievementStatus.progressNextLevel = -1;
		achievementStatus.neededNextLevel = -1;
		
		achievementStatusList.add(achievementStatus);
		
		
		return achievementStatusList;
	}


	@Override
	public void updateInstanceState(Bundle achInstanceState) {
		
		// Writes to shared preferences rather than to the bundle, so the seen words outlive the
		// process.
		SharedPreferences.Editor prefsEditor = sharedPreferences.edit();
		
		//save the word list
		for(int i = 0; i<4; i++)
		{
			prefsEditor.putLong(name + "WordStatus" + i, wordsSeen[i]);
		}
		
		prefsEditor.putBoolean(name + "Awarded", awarded);
		
		prefsEditor.commit();
		
		
		
	}
}
