/*
 * Groups one word-guess achievement per listed word and reports them as a single tiered status.
 * The constructor builds a WordAchievement for each word, filling "$word" in the texts with the
 * upper-cased word. It puts the word in front of the name, so each child keeps its own preference
 * key. Turn, clear, end-of-game and save calls go to every child in list order, and endGame joins
 * their results. getStatus counts the children whose level is above 0 and turns that count into a
 * level from 0 to 3 and a sentence listing the earned words.
 */
package com.lannovan.tonic5.achievements;

import android.os.Bundle;

import com.lannovan.tonic5.achievements.AchievementArbiter.Achievement;
import com.lannovan.tonic5.achievements.AchievementArbiter.AchievementContext;
import com.lannovan.tonic5.achievements.AchievementArbiter.AchievementResult;
import com.lannovan.tonic5.achievements.AchievementArbiter.AchievementStatus;
import com.lannovan.tonic5.game_backend.FLWord;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class WordWiz implements Achievement{

	private String overallDescriptiveName;
	private String overallLongString;

	//Particular Achievements
	private ArrayList<WordAchievement> wordsAchs = new ArrayList<WordAchievement>();

	private String[] words;
	
	public WordWiz(String name, String overallDescriptiveName, String descriptiveName, String overallLongString, String longString, String shortString, String[] words, AchievementContext achievementContext) {
		this.overallDescriptiveName = overallDescriptiveName;
		this.overallLongString = overallLongString;
		this.words = words;

		for(int i=0; i< words.length; i++){
			String word = words[i];
			// Locale.US keeps the upper-casing independent of the device language.
			String upperWord = word.toUpperCase(Locale.US);

			String modLongString = longString.replace("$word", upperWord);
			String modShortString = shortString.replace("$word", upperWord);
			String modDescriptiveName = descriptiveName.replace("$word", upperWord);
			// E.g. the word "cat" and the name "Wiz" give "catWiz", so no two children share a
			// stored flag.
			String modName = word + name;

			wordsAchs.add(new WordAchievement(modName, modDescriptiveName, modShortString, modLongString, word, achievementContext));
		}
	}

	@Override
	public void takeTurn(FLWord.ScoreResult scoreResult) {
		Iterator<WordAchievement> iter = wordsAchs.iterator();
		while(iter.hasNext()){
			iter.next().takeTurn(scoreResult);
		}
	}

	@Override
	public void clearAchs() {
		Iterator<WordAchievement> iter = wordsAchs.iterator();
		while(iter.hasNext()){
			iter.next().clearAchs();
		}
	}

	@Override
	public List<AchievementResult> endGame(Boolean isWin) {
		List<AchievementResult> achResults = new ArrayList<AchievementResult>();
		Iterator<WordAchievement> iter = wordsAchs.iterator();
		while(iter.hasNext()){
			achResults.addAll(iter.next().endGame(isWin));
		}
		
		return achResults;
	}

	@Override
	public List<AchievementStatus> getStatus() {
		List<AchievementStatus> achStatusList = new ArrayList<AchievementStatus>();
		AchievementStatus achStatus = new AchievementStatus();
		achStatus.descriptiveName = overallDescriptiveName;
		
		ArrayList<String> wordsAchieved = new ArrayList<String>();
		int wordCount = 0;
		
		Iterator<WordAchievement> iter = wordsAchs.iterator();
		while(iter.hasNext()){
			WordAchievement currentAch = iter.next();
			// Each child status list has one entry, so index 0 is its only status.
			AchievementStatus status = currentAch.getStatus().get(0);
			if(status.achievementLevel > 0){
				wordsAchieved.add(currentAch.getWord());
				wordCount ++;
			}
		}
		
		String modLongString = "";
		// With no words earned, the long string stays empty.
		if(wordCount == 0){
			achStatus.achievementLevel = 0;
		} else if (wordCount == 1){
			modLongString = wordsAchieved.get(0).toUpperCase(Locale.US);
			modLongString = overallLongString.replace("$wordlist", modLongString);
			achStatus.achievementLevel = 1;
		} else {
			modLongString = wordsAchieved.get(0).toUpperCase(Locale.US);
			// Joins the words with commas and puts "and" before the last one: earned words cat,
			// dog and owl give "CAT, DOG and OWL".
			for(int i = 1; i < wordCount; i++){
				if(i == wordCount - 1){
					modLongString += (" and ");
					modLongString += wordsAchieved.get(i).toUpperCase(Locale.US);
				} else {
					modLongString += (", ");
					modLongString += wordsAchieved.get(i).toUpperCase(Locale.US);
				}
			}
			
			modLongString = overallLongString.replace("$wordlist", modLongString);
			
			// Pluralises the template text; this replaces every lowercase "word" substring, not only
			// the whole word (the substituted list is upper case, so it is left alone).
			modLongString = modLongString.replace("word", "words");
			modLongString = modLongString.replace("a guess", "guesses");
			
			// For two or more words: all earned gives level 3, at least half (by integer division)
			// gives 2, and fewer gives 1. E.g. with 5 words, 2 earned meets 5/2 = 2 and gives
			// level 2, while a single earned word always takes the branch above and gives level 1.
			if(wordCount == words.length){
				achStatus.achievementLevel = 3;
			} else if(wordCount >= (words.length / 2)){
				achStatus.achievementLevel = 2;
			} else {
				achStatus.achievementLevel = 1;
			}
		}
		
		achStatus.longString = modLongString;
		
		achStatus.maxAchievementLevel = 3;
		
		achStatus.progressNextLevel = -1;
		achStatus.neededNextLevel = -1;
		achStatus.sortingString = achStatus.descriptiveName;
		achStatus.sortingCategory = AchievementArbiter.SORT_GENERAL;
		achStatusList.add(achStatus);
		
		return achStatusList;
	}

	@Override
	public void updateInstanceState(Bundle achInstanceState) {
		Iterator<WordAchievement> iter = wordsAchs.iterator();
		while(iter.hasNext()){
			iter.next().updateInstanceState(achInstanceState);
		}

	}


}
