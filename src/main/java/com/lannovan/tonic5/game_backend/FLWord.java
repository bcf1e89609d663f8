/*
 * Holds one five-letter word and scores guesses against it. score compares each of the guess's
 * five positions with all five letters of the held word, flagging letters that occur anywhere and
 * letters in the same place. It returns a ScoreResult carrying those flags, two counts and a win
 * flag, and ScoreResult renders the guess as HTML font-tagged text at three levels of detail.
 * hasReps and the used flag let FLWordList skip words with repeated letters or words already
 * drawn.
 */
package com.lannovan.tonic5.game_backend;

public class FLWord {
	
	/**
	 * Hex colours placed into HTML font tags. best_color marks the strongest match shown,
	 * weak_color a letter found elsewhere, and wrong_color no match or no hint.
	 */
	private static final String best_color = "#5160AE";
	private static final String weak_color = "#FBCC34";
	private static final String wrong_color = "#58595B";

	private String word;
	private boolean used;

	public FLWord(String word) {
		this.word = word;
		used = false;
	}
	
	public String getWord() {
		return word;
	}
	
	/**
	 * The per-position flags assume exactly five positions, so wordCompare needs at least five
	 * characters or the render methods throw.
	 */
	public static class ScoreResult {
		private boolean []letterMatches = new boolean[5];
		private boolean []locationMatches = new boolean[5];
		private int score;
		private int locationScore;
		private String wordCompare;	
		private boolean win;
		
		public ScoreResult(String wordCompare) {
			for (int i=0;i<5;i++) {
				letterMatches[i] = false;
				locationMatches[i] = false;
			}
			this.wordCompare = wordCompare;
			win = false;
		}
		
		public void setLocationScore(int locationScore) {
			this.locationScore = locationScore;
		}
		
		public int getLocationScore() {
			return locationScore;
		}
		
		public void setLetterMatch(int i) {
				letterMatches[i] = true;
		}
		
		public void clearLetterMatch(int i) {
			letterMatches[i] = false;
		}
		
		public void setLocationMatch(int i) {
			locationMatches[i] = true;
		}
		
		public void clearLocationMatch(int i) {
			locationMatches[i] = false;
		}
		
		public void setScore(int score) {
			this.score = score;
		}
		
		public void setWin() {
			win = true;
		}
		
		public void clearWin() {
			win = false;
		}
		
		public boolean isLocationMatch(int i) {
			return locationMatches[i];
		}
		public boolean isLetterMatch(int i) {
			return letterMatches[i];
		}
		
		public int getScore() {
			return score;
		}
		
		/**
		 * Both array getters return the live arrays, so a caller that writes to them changes this
		 * result.
		 */
		public boolean[] getLocationMatches() {
			return locationMatches;
		}
		
		public boolean[] getLetterMatches() {
			return letterMatches;
		}
		
		/**
		 * A location match takes precedence over a letter match. For example, scored against
		 * cabin, the guess crane renders c in best_color, a and n in weak_color, and r and e in
		 * wrong_color.
		 */
		public String getEasyString() {
			String toReturn = new String();
			for (int i=0;i<5;i++) {
				if (isLocationMatch(i))
					toReturn = toReturn + "<font color=" + best_color + ">" + wordCompare.charAt(i) + "</font>";
				else if (isLetterMatch(i))
					toReturn = toReturn + "<font color=" + weak_color + ">" + wordCompare.charAt(i) + "</font>";	
				else
					toReturn = toReturn + "<font color=" + wrong_color + ">" + wordCompare.charAt(i) + "</font>";
			}
			
			return toReturn;
				
		}
		
		public String getWordString() {
			return wordCompare;
		}
		
		
		/**
		 * Letter and location matches share best_color here, so the player sees which letters
		 * occur but not which are in place.
		 */
		public String getMediumString() {
			String toReturn = new String();
			for (int i=0;i<5;i++) {
				if (isLetterMatch(i))
					toReturn = toReturn + "<font color=" + best_color + ">" + wordCompare.charAt(i) + "</font>";
				else	
					toReturn = toReturn + "<font color=" + wrong_color + ">" + wordCompare.charAt(i) + "</font>";	
			}
			
			return toReturn;
			
		}
		
		public String getHardString() {
			String toReturn = new String();
			toReturn = toReturn + "<font color=" + wrong_color + ">";
			toReturn = toReturn + wordCompare;
			toReturn = toReturn + "</font>";
			return toReturn;
		}
		
		public boolean isWin() {
			return win;
		}
	}

	/**
	 * A guess letter adds to matches only at its first occurrence in the guess, but every position
	 * is flagged and counted for location. Example with the held word cabin and the guess civic: c
	 * at 0 counts and is in place, i at 1 counts, v misses, i at 3 is a repeat but in place, and c
	 * at 4 is a repeat. The result is score 2, location score 2. The win test is an exact,
	 * case-sensitive match.
	 */
	public ScoreResult score(String wordCompare) {
		ScoreResult scoreResult;
		int matches = 0;
		int locationMatches = 0;
		scoreResult = new ScoreResult(wordCompare);
		
		for (int i = 0; i < 5; i++) {
			
			boolean repeatLetter = false;
			for (int k = 0; k < i; k++) {
				if (wordCompare.charAt(i) == wordCompare.charAt(k))
					repeatLetter = true;
			}
			
			for (int j = 0; j < 5; j++) {
				
				if (wordCompare.charAt(i) == word.charAt(j)) {
					
					if (!repeatLetter)
						matches++;
					scoreResult.setLetterMatch(i);
					
					if (i == j) {
						
						scoreResult.setLocationMatch(i);
						locationMatches++;
					}
				}
			}
			
		}
		
		if (wordCompare.equals(word))
			scoreResult.setWin();
		scoreResult.setScore(matches);
		scoreResult.setLocationScore(locationMatches);
		return scoreResult;
	}

	/**
	 * A word whose length is not five also counts as having repeats, so getRandomWord rejects it.
	 */
	public boolean hasReps() {
		char c;
		if (word.length() == 5) {
			
			for (int i = 0; i < 5; i++) {
				
				c = word.charAt(i);
				for (int j = i+1;j < 5; j++) {
					if (c == word.charAt(j))
						return true;
				}
			}
			return false;
		}
		else
			return true;
	}

	public boolean isUsed() {
		return used;
	}

	public void setUsed(boolean used) {
		this.used = used;
	}



}
