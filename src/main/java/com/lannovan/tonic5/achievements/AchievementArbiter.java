/*
 * Builds the game's achievement and statistic objects, passes each turn, game end, pause, restart
 * and reset to them in list order, and merges what they report into flat or per-mode lists for
 * display. The five-argument constructor builds the general set plus one mode's set for a running
 * game, while the two-argument constructor builds all three modes for a full statistics view. Both
 * fill the same fields: unlock flags read from achievement levels at setup, time achievements
 * paired with their mode's basic statistics, and a word bit mask kept in shared preferences.
 * Callers use takeTurn after each guess and endGame once at the finish. getInstanceState gathers
 * every object's state into one Bundle. LockingChecker reads unlock levels for mode selection
 * without building a whole arbiter.
 */
package com.lannovan.tonic5.achievements;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.lannovan.tonic5.R;
import com.lannovan.tonic5.activities.GuessActivity;
import com.lannovan.tonic5.game_backend.FLWord;
import com.lannovan.tonic5.game_layouts.EasyGameLayout;
import com.lannovan.tonic5.game_layouts.GameLayout;
import com.lannovan.tonic5.game_layouts.HardGameLayout;
import com.lannovan.tonic5.game_layouts.MediumGameLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

/**
 * Manages achievements and statistics throughout game 
 *
 */
public class AchievementArbiter {
	
	/**
	 * Sort category values used by StatisticalResult.sortingMode and
	 * AchievementStatus.sortingCategory; the general bucket is 0 and modes 0, 1, 2 map to 1, 2, 3.
	 */
	public static final int SORT_EASY = 1;
	public static final int SORT_GENERAL = 0;
	public static final int SORT_HARD = 3;
	public static final int SORT_MEDIUM = 2;
	
	/**
	 * Read only by getCongratsMessage; entries that appear twice are picked twice as often.
	 */
	private static String[] congratulatoryMessages = 
		{"Congratulations", "Good Job", "Absolutely","Absolutely fabulous","Absolutely splendid","All right","Attaboy","Attagirl","Awesome","Awright",
		 "Bang up job","Beautiful","Beauty","Better than ever","Beyond compare","Bingo","Boffo","Bravo","Breathtaking","Bril",
		 "Brilliant","Capital","Captivating","Charming","Cheerio","Congratulations","Cool","Cowabunga","Dedicated","Delicious","Delightful",
		 "Determined","Do it again","Done already?","Dude","Dynamite","Encore","Exactly","Excellent","Exciting","Exemplary","Fabulous","Fantastic",
		 "Far out","Fresh","Gee wiz","Give a 'hear-hear'","Gnarly","Golly","Good","Good for you","Good work","Goodness","Gorgeous","Got it","Great",
		 "Great effort","Great job","Groovy","Heavenly","Hi de ho","Hoo ha","Hooray","Hot","Hot dang","Hot darn","Hot dog","How about that",
		 "Keep it up","Like how you","Much better","Neat","Nice","No problem","No question","Not bad","Now that's the way to do it",
		 "Now the wheels are turning","Now you have the hang of it","Now you've figured it out","Now you've got it","Oh baby","Oh wow","Okay",
		 "Oo la la","Optimum","Out of sight","Outstanding","Outtasight","Party time","Perfect","Phat","Pretty darn good","Progress","Rad","Radical",
		 "Raging","Really good","Really great","Right on","Righteous","Sensational","Sensational work","Sharp","Sheer magic","Sheer perfection",
		 "Simply smashing","Smooth","Special","Spectacular","Splendid","Splendiferous","Stupendous","Suave","Success",
		 "Super","Super work","Superb","Supercalifragilisticexpialodocious","Superior","Terrific","Terrific job","Thank you","That deserves a good grade",
		 "That is correct","That's better","That's exactly right","That's good","That's it","That's perfect","That's right","Too much","Top drawer","Tremendous",
		 "Unbelievable","Unmatched","Unparalleled","Unsurpassed","Utter perfection","Utterly splendid","Va va va voom","Very good","Very interesting",
		 "Very nice","Very well done","Way to go","Well done","Wonderful","Words fail me","Wow","Wow, what an improvement","Wowee","Yeehaw","Yippee",
		 "You cheeky monkey","You did it","You got it","You make it look so easy","You must have been practicing","You really outdid yourself",
		 "You're becoming an expert","You're really going to town","You're right on track","You're the cat's meow",
		 "You're the kittens mittens","You've got the hang of it","Yowzah yowzah yowzah","Zounds","Excellent work",
		 "Good going","Heavens","Marvelous","Nicely done","Quite nice","Utterly beautiful"};	

	/**
	 * One generator shared by every caller of getCongratsMessage.
	 */
	private static Random random = new Random();
	
	/**
	 * Each game event is passed to every Achievement held by an arbiter; endGame may return null
	 * when there is nothing to report, and the arbiter skips null.
	 */
	public interface Achievement
	{
		/**
		 * Called at the end of every move
		 * 
		 * @param scoreResult The result of the guess that was played
		 */
		void takeTurn(FLWord.ScoreResult scoreResult);
		/**
		 * Called when the current game has finished (win, loose, or quit)
		 * 
		 * @param isWin Did the player win?
		 */
		List<AchievementResult> endGame(Boolean isWin);
		
		/**
		 * @return The ArrayList of achievement statuses
		 */
		List<AchievementStatus> getStatus();
		
		/**
		 * Called to reset achievements to their initial state 
		 */
		void clearAchs();	
		
		/**
		 * getInstanceState passes one Bundle to every achievement and statistic in turn, so each
		 * must write under keys of its own.
		 */
		void updateInstanceState(final Bundle instanceState);
	}
	/**
	 * Mirrors Achievement, but endGame returns nothing and results are read only through
	 * getStatistics.
	 */
	public interface Statistic
	{
		/**
		 * Called at the end of every move
		 * 
		 * @param scoreResult The result of the guess that was played
		 */
		void takeTurn(FLWord.ScoreResult scoreResult);
		/**
		 * Called when the current game has finished (win, loose, or quit)
		 * 
		 * @param isWin Did the player win?
		 */
		void endGame(Boolean isWin);
		
		/**
		 * @return The ArrayList of statistical results
		 */
		List<StatisticalResult> getStatistics();
		
		/**
		 * Called to reset achievements to their initial state 
		 */
		void clearAchs();	
		
		void updateInstanceState(final Bundle instanceState);

		/**
		 * Only statistics get pause and restart; the arbiter's pauseGame and restartGame forward
		 * to statistics, never to achievements.
		 */
		void pauseGame();

		void restartGame();
	}
	
	/**
	 * Container for values needed be the achievement objects
	 *
	 */
	public static class AchievementContext
	{
		/**
		 * Always the default shared preferences of the application context, taken from the arbiter
		 * or the LockingChecker that builds this object.
		 */
		public SharedPreferences sharedPreferences;
		public Context context;
		/**
		 * Left null in LockingChecker.
		 */
		public Activity activity;
		/**
		 * Reassigned between modes by the two-argument constructor, which passes the same object
		 * to every setup call; LockingChecker leaves it at 0.
		 */
		public int mode;
		/**
		 * Null unless the five-argument constructor matched the mode to a layout.
		 */
		public GameLayout gameLayout;
		/**
		 * Set only by the five-argument constructor.
		 */
		public Bundle savedInstanceState;
	}

	
	/**
	 * Object containing the result of an achievement being acheived
	 *
	 */
	public static class AchievementResult
	{
		public String displayString;
		public String descriptiveName;
		public int progress;
		public int maxProgress;
	}
	/**
	 * Returned by Statistic.getStatistics; getSortedStatistics files each result under sortingMode
	 * and drops any value outside the four SORT_ constants.
	 */
	public static class StatisticalResult
	{
		public String descriptiveName;
		public String stringResult;
		public int intResult;
		public double floatingResult;
		public int sortingMode;
	}
	
	public static class AchievementStatus
	{
		public String descriptiveName; //A unique string for each acheivement
		public String shortString; //A short display string for the overall acheivement
		public String longString; //The longer string detailing the acheivement
		public String progressString; //String detailing the current achievement level and progress
		public int achievementLevel; //Current level of this acheivement
		public int maxAchievementLevel; //Maximum achievable level - this is dependent on the number of levels in the achievement
		public int progressNextLevel; //Progress towards the next level
		public int neededNextLevel; //How many needed for the next level
		public int sortingCategory; //which catagory does it go in on the statitics page?
		/**
		 * Key used by SortedAchStats.sortLists, compared ignoring case; any status filed in a
		 * bucket needs a non-null value here.
		 */
		public String sortingString;
	}
	
	/**
	 * Object used to contain and sort acheivements
	 *
	 */
	public static class SortedAchStats
	{
		public List<AchievementStatus> generalAchs;//Achievements for both Easy/Medium/hard modes
		public List<AchievementStatus> easyAchs;//Achievements for easy mode
		public List<AchievementStatus> mediumAchs;//Achievements for medium mode
		public List<AchievementStatus> hardAchs;//Achievements for hard mode
		
		/**
		 * Sort each of the lists by the sort string - case insensitive
		 */
		public void sortLists()
		{
			// compareToIgnoreCase puts "alchemical ace" before "Committed to Quitting".
			// Collections.sort is stable, so statuses with equal strings keep the order they were
			// gathered in.
			Comparator<AchievementStatus> compareSortingNames = new Comparator<AchievementArbiter.AchievementStatus>() {

				@Override
				public int compare(AchievementStatus object1,
						AchievementStatus object2) {
					return object1.sortingString.compareToIgnoreCase(object2.sortingString);
				} };
			// All four lists must be non-null; getSortedAchsStats creates them before calling
			// this.
			Collections.sort(generalAchs,compareSortingNames);
			Collections.sort(easyAchs, compareSortingNames);
			Collections.sort(mediumAchs, compareSortingNames);
			Collections.sort(hardAchs, compareSortingNames);
		}
	}
	/**
	 * Object used to contain and sort statistics
	 *
	 */
	public static class SortedStatistics
	{
		/**
		 * Unlike SortedAchStats, these lists are never sorted and keep the order in which the
		 * statistics were set up.
		 */
		public List<StatisticalResult> generalStats;//Statistics for both Easy/Medium/hard modes
		public List<StatisticalResult> easyStats;//Statistics for easy mode
		public List<StatisticalResult> mediumStats;//Statistics for medium mode
		public List<StatisticalResult> hardStats;//Statistics for hard mode
	}
	/**
	 * Works out unlock state straight from stored preferences, without building a full arbiter or
	 * any of its achievements.
	 */
	public static class LockingChecker
	{
		/**
		 * Only sharedPreferences and context are set here, so mode stays 0 and activity and
		 * gameLayout stay null for the short-lived achievements built below.
		 */
		private AchievementContext achievementContext = new AchievementContext();
		/**
		 * Constructs an object for checking which modes/dictionaires are unlocked
		 */
		public LockingChecker(Context context)
		{
			SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()); 
			achievementContext.sharedPreferences = sharedPreferences;
			achievementContext.context = context;
		}
		/**
		 * Returns whether medium mode is unlocked - used for interaction with mode selection
		 */
		public boolean isMediumModeUnlocked()
		{
			// "easyUnlock" is the name setupModeBasedAchievements gives the easy-mode unlock
			// achievement, so this short-lived object carries that name; a level above zero counts
			// as unlocked. get(0) needs the status list to be non-empty.
			GamesPlayedAchievement ach = new GamesPlayedAchievement("easyUnlock","","","","","", GamesPlayedAchievement.GAMES_PLAYED, GamesPlayedAchievement.LEVEL_EASY_DICT,0,achievementContext,"",SORT_GENERAL);
			return ach.getStatus().get(0).achievementLevel>0;
		}
		/**
		 * Returns whether hard mode is unlocked - used for interaction with mode selection
		 */
		public boolean isHardModeUnlocked()
		{
			// "mediumUnlock" is the name of the unlock achievement built when medium mode is set
			// up.
			GamesPlayedAchievement ach = new GamesPlayedAchievement("mediumUnlock","","","","","", GamesPlayedAchievement.GAMES_PLAYED, GamesPlayedAchievement.LEVEL_EASY_DICT,0,achievementContext,"",SORT_GENERAL);
			return ach.getStatus().get(0).achievementLevel>0;
		}
		/**
		 * Returns whether the medium dictionary is unlocked - used for interaction with mode selection
		 */
		public boolean isMediumDictionaryUnlocked()
		{
			// Name, count type, level set and trailing flag match medDictUnlock in
			// setupGeneralAchievements.
			GamesPlayedAchievement ach = new GamesPlayedAchievement("medDictUnlock","","","","","", GamesPlayedAchievement.GAMES_WON, GamesPlayedAchievement.LEVEL_EASY_DICT,0,achievementContext,"",SORT_GENERAL,true);
			return ach.getStatus().get(0).achievementLevel>0;	
		}
		/**
		 * Returns whether the hard dictionary is unlocked - used for interaction with mode selection
		 */
		public boolean isHardDictionaryUnlocked()
		{
			// Matches hardDictUnlock in setupGeneralAchievements, which uses LEVEL_MED_DICT.
			GamesPlayedAchievement ach = new GamesPlayedAchievement("hardDictUnlock","","","","","", GamesPlayedAchievement.GAMES_WON, GamesPlayedAchievement.LEVEL_MED_DICT,0,achievementContext,"",SORT_GENERAL,true);
			return ach.getStatus().get(0).achievementLevel>0;	
		}
	}
	/**
	 * Maps a guessed word to a bit mask tested against wordAchsStatus in wordAchsTest.
	 */
	private HashMap<String, Integer> wordAchievements = new HashMap<String, Integer>();
	private ArrayList<Achievement> achievements=new ArrayList<Achievement>();
	private ArrayList<Statistic> statistics = new ArrayList<Statistic>();
	/**
	 * Bit set of word achievements already reached. The five-argument constructor loads it from
	 * the preference key wordAchsStatus, the two-argument one leaves it at 0, and endGame and
	 * clearAchs write it back.
	 */
	private int wordAchsStatus;
	private Context context;
	/**
	 * Only the five-argument constructor sets this. It stays -1 otherwise, and only a value of 0
	 * makes setupGeneralAchievements leave out hardDictUnlock.
	 */
	private int dictLevel = -1;
	
	/**
	 * Indexed by mode, so mode must be 0, 1 or 2; slots for modes not set up stay null, which the
	 * constructors check for before pairing.
	 */
	private BasicStatistics[] basicStatistics = new BasicStatistics[3];
	private TimeAchievement[] timeAchievement = new TimeAchievement[3];
	/**
	 * The four unlock flags are read from achievement levels during setup and not updated when a
	 * game ends.
	 */
	private boolean mediumUnlocked = false;
	private boolean hardUnlocked = false;
	private boolean medDictUnlocked = false;
	private boolean hardDictUnlocked = false;
	/**
	 * Scratch value shared by both mode setup methods; after setup it holds the display name of
	 * the last mode set up.
	 */
	private String capLevelString;
	/**
	 * Only the five-argument constructor assigns this; the two-argument constructor passes it on
	 * while still null.
	 */
	private GameLayout gameLayout;
	
	/**
	 * Accessor for determining whether medium mode is unlocked
	 */
	public boolean isMediumUnlocked()
	{
		return mediumUnlocked;
	}
	/**
	 * Accessor for determining whether hard mode is unlocked
	 */
	public boolean isHardUnlocked()
	{
		return hardUnlocked;
	}
	/**
	 * Accessor for determining whether medium dictionary is unlocked
	 */
	public boolean isMedDictUnlocked()
	{
		return medDictUnlocked;
	}
	/**
	 * Accessor for determining whether hard dictionary is unlocked
	 */
	public boolean isHardDictUnlocked()
	{
		return hardDictUnlocked;
	}
	/**
	 * Gets a random congratulatory message to display
	 */
	public static String getCongratsMessage()
	{
		// nextInt(length) gives an index from 0 to length-1, so any entry can come up; picking
		// "Bravo" returns "Bravo!".
		String message = congratulatoryMessages[random.nextInt(congratulatoryMessages.length)];
		return message+"!";
	}
	 
	/**
	 * Builds the arbiter for one game: a layout for the mode, one context shared by every object,
	 * the general set and then this mode's set. mode is also used as an array index, so it must be
	 * 0, 1 or 2.
	 */
	public AchievementArbiter(Context c, Activity activity, int mode, int dictLevel, Bundle savedInstanceState)
	{		
		this.context=c;
		// Must be set before setupGeneralAchievements runs, since that method reads it to decide
		// whether to add hardDictUnlock.
		this.dictLevel = dictLevel;
		//Only generate the general achievements and those of the current mode
		switch(mode)
		{
		// A mode that matches no case leaves gameLayout null, and the null goes into the context.
		case GuessActivity.EASY_MODE: gameLayout = new EasyGameLayout(c); break;
		case GuessActivity.MEDIUM_MODE: gameLayout = new MediumGameLayout(c); break;
		case GuessActivity.HARD_MODE: gameLayout = new HardGameLayout(c); break;
		}
		
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(c.getApplicationContext()); 

		AchievementContext achievementContext = new AchievementContext();
		achievementContext.sharedPreferences = sharedPreferences;
		achievementContext.context = c;
		achievementContext.activity = activity;
		achievementContext.gameLayout = gameLayout;
		achievementContext.mode = mode;
		achievementContext.savedInstanceState = savedInstanceState;
		
		// Loaded before any achievement is built, so wordAchsTest sees the stored bits from the
		// first turn on.
		wordAchsStatus = sharedPreferences.getInt("wordAchsStatus",0);
		// General objects go in first, so every fan-out method and every merged list visits them
		// before the mode objects.
		achievements.addAll(setupGeneralAchievements(achievementContext));
		statistics.addAll(setupGeneralStatistics(achievementContext));
		achievements.addAll(setupModeBasedAchievements(achievementContext, mode));
		statistics.addAll(setupModeBasedStatistics(achievementContext, mode));
		// setupModeBasedAchievements and setupModeBasedStatistics above create both objects for
		// this mode, so pairing them has to come after those two calls.
		if(timeAchievement[mode]!=null&&basicStatistics[mode]!=null)
			timeAchievement[mode].setBasicStatistics(basicStatistics[mode]);
		
	}
	
	/**
	 * Constructor designed to setup all achievement objects
	 */
	public AchievementArbiter(Context c, Activity activity)
	{
		this.context=c;
		
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(c.getApplicationContext()); 

		AchievementContext achievementContext = new AchievementContext();
		achievementContext.sharedPreferences = sharedPreferences;
		achievementContext.context = c;
		achievementContext.activity = activity;
		// gameLayout is never assigned in this constructor, so this stores null;
		// savedInstanceState is left null as well.
		achievementContext.gameLayout = gameLayout;
		
		// The one context object is reused for all three modes, with only mode changed before each
		// mode's setup.
		achievementContext.mode = 0;
		achievements.addAll(setupGeneralAchievements(achievementContext));
		statistics.addAll(setupGeneralStatistics(achievementContext));
		
		achievementContext.mode = 0;
		achievements.addAll(setupModeBasedAchievements(achievementContext, 0));
		statistics.addAll(setupModeBasedStatistics(achievementContext, 0));
		achievementContext.mode = 1;
		achievements.addAll(setupModeBasedAchievements(achievementContext, 1));
		statistics.addAll(setupModeBasedStatistics(achievementContext, 1));
		achievementContext.mode = 2;
		achievements.addAll(setupModeBasedAchievements(achievementContext, 2));
		statistics.addAll(setupModeBasedStatistics(achievementContext, 2));
		
		
		// Pairs each mode's time achievement with the same mode's basic statistics, skipping any
		// mode where either slot is null.
		for(int modeNumber=0;modeNumber<3;modeNumber++)
		{
			if(timeAchievement[modeNumber]!=null&&basicStatistics[modeNumber]!=null)
				timeAchievement[modeNumber].setBasicStatistics(basicStatistics[modeNumber]);
		}
	}
	/**
	 * Adds one BasicStatistics under SORT_GENERAL; each constructor calls this once, so there is a
	 * single general entry.
	 */
	private List<Statistic> setupGeneralStatistics(
			AchievementContext achievementContext) {
		List<Statistic> generalStatistics = new ArrayList<AchievementArbiter.Statistic>();
		generalStatistics.add(new BasicStatistics("basic","Basic Statistics",achievementContext, SORT_GENERAL));
		return generalStatistics;
	}
	/**
	 * Adds one BasicStatistics for the mode and also stores it in basicStatistics[mode] so the
	 * constructor can pair it with the time achievement. For easy mode the name is "easyBasic" and
	 * it sorts under SORT_EASY.
	 */
	private List<Statistic> setupModeBasedStatistics(
			AchievementContext achievementContext, int mode) {
		List<Statistic> modeBasedStatistics = new ArrayList<AchievementArbiter.Statistic>();
		String easyString=context.getResources().getString(R.string.level_easy);
		String mediumString=context.getResources().getString(R.string.level_medium);
		String hardString=context.getResources().getString(R.string.level_hard);
		String levelString="";
		// If mode matches no case, sortingMode stays SORT_GENERAL, levelString stays empty and
		// capLevelString keeps its earlier value.
		int sortingMode = 0;
		switch(mode)
		{
		case GuessActivity.EASY_MODE: levelString="easy"; capLevelString=easyString; sortingMode=SORT_EASY; break;
		case GuessActivity.MEDIUM_MODE: levelString="medium"; capLevelString=mediumString; sortingMode=SORT_MEDIUM; break;
		case GuessActivity.HARD_MODE: levelString="hard"; capLevelString=hardString; sortingMode=SORT_HARD; break;
		}
		basicStatistics[mode] = new BasicStatistics(levelString+"Basic",capLevelString+" Basic Statistics",achievementContext, sortingMode);
		modeBasedStatistics.add(basicStatistics[mode]);
		return modeBasedStatistics;
	}
	/**
	 * All achievements write first, then all statistics; if two objects used the same key, the
	 * later write would replace the earlier one in the returned Bundle.
	 */
	public Bundle getInstanceState()
	{
		Bundle achInstanceState = new Bundle();
		for (Achievement achievement : achievements)
		{
			achievement.updateInstanceState(achInstanceState);
		}
		for (Statistic statistic : statistics)
		{
			statistic.updateInstanceState(achInstanceState);
		}
		return achInstanceState;
	}
	/**
	 * Used to setup the default general achievements (not based on any game mode)
	 */
	private List<Achievement> setupGeneralAchievements(AchievementContext achievementContext) {
		// Returns the achievements not tied to a mode; as a side effect, medDictUnlocked and
		// hardDictUnlocked are set from the stored levels of the dictionary unlock achievements.
		ArrayList<Achievement> achievementsGeneral = new ArrayList<AchievementArbiter.Achievement>();		
		achievementsGeneral.add(new LordOfLetters("LetterAch", "Lord of Letters", "Lord of the letter $letter", "Used the uncommon letter:", "Used the uncommon letter: $letter", "First use of $letter", new char[]{'q','j','z','x','v','k','w'}, achievementContext));
		achievementsGeneral.add(new WordWiz("WordAch", "Wizard of Words", "Wizard of the Word $word" , "Used the word $wordlist as a guess", "Used the word $word as a guess", "First use of $word",  new String[]{"tonic","berry","fives","words","wordy","quack"},achievementContext));
		// The mode versions built in setupModeBasedAchievements also pass true, the level name and
		// that mode's sort category.
		achievementsGeneral.add(new GuessNumberAchievement("guessNumber","Second Guessing","$count guesses one turn","At least $count guesses made on one turn",achievementContext,SORT_GENERAL));
		// Each word-list achievement reads its words from the raw resource passed in.
		achievementsGeneral.add(new CategoryWordListAchievement("animalList","Alchemical Animals","$count animal words used","Used $count different animal words across any number of games",R.raw.achievement_words_animals, 15, achievementContext));
		achievementsGeneral.add(new CategoryWordListAchievement("colorList","Conjuring Colors","$count color words used","Used $count different color words across any number of games",R.raw.achievement_words_colors, 15, achievementContext));
		achievementsGeneral.add(new CategoryWordListAchievement("flowerList","Fluent in Flowers","$count flower words used","Used $count different flower words across any number of games",R.raw.achievement_words_flowers, 15, achievementContext));
		achievementsGeneral.add(new CategoryWordListAchievement("foodList","Free-Flowing Foods","$count food words used","Used $count different food words across any number of games",R.raw.achievement_words_food, 15, achievementContext));
		achievementsGeneral.add(new CategoryWordListAchievement("musicList","Musical Motormouth","$count music and dance words used","Used $count different music and dance word across any number of games",R.raw.achievement_words_musicanddance,15,achievementContext));
		// The descriptions pair true with a single game and false, on lettersAll, with any number
		// of games.
		achievementsGeneral.add(new LetterAchievement("vowelsGame", "Victoriously Vowelful", "All vowels used in a single game", "Used all vowels in one game",LetterAchievement.LETTERS_VOWELS, true, achievementContext));
		achievementsGeneral.add(new LetterAchievement("lettersGame", "Absolutely Alphabetical", "Entire alphabet used in a single game", "Used the entire alphabet in one game",LetterAchievement.LETTERS_ALL, true, achievementContext));
		achievementsGeneral.add(new LetterAchievement("lettersAll", "Abcedary", "Entire alphabet used across multiple games", "Used the entire alphabet across any number of games",LetterAchievement.LETTERS_ALL, false, achievementContext));
		achievementsGeneral.add(new DateAchievement("dateAchievement","Time After Time","$count days","$count days since Tonic 5 was installed",achievementContext));
		achievementsGeneral.add(new AnnagramAchievement("annagram","Amazing Anagram","3 anagrams","Used a complete anagram of a word three or more times in a game",achievementContext));
		achievementsGeneral.add(new SameLettersAchievement("kidding","You've Got to be Kidding Me!?","4 of the same, 4 times","Made a guess using the same 4/5 correct letters three or more times in a row",achievementContext));
		achievementsGeneral.add(new WordWinMatchAchievement("tonicWMAch","Totally Tonic","Win with Tonic", "Correctly guess the word \"Tonic\"","tonic", achievementContext));
		// Each weekday achievement takes a Calendar day constant and an event type from
		// SpecificWeekDayAchievement; the mode versions below also pass mode, level name and sort
		// category.
		achievementsGeneral.add(new SpecificWeekDayAchievement("childThurday","Thursday's Child","Used CHILD in a guess on Thursday", "Used the word CHILD in a guess on Thurday", SpecificWeekDayAchievement.GUESS_CHILD,Calendar.THURSDAY, 0,1,achievementContext));
		achievementsGeneral.add(new SpecificWeekDayAchievement("thankFriday","TGIF", "Used THANK in guess on Friday", "Used the word THANK in a guess on Friday", SpecificWeekDayAchievement.GUESS_THANK,Calendar.FRIDAY, 0,1,achievementContext));
		achievementsGeneral.add(new SpecificWeekDayAchievement("feverSaturday","Saturday Night Fever","Used FEVER in guess on Satuday", "Used the word FEVER in a guess on Saturday", SpecificWeekDayAchievement.GUESS_FEVER,Calendar.SATURDAY, 0,1,achievementContext));
		achievementsGeneral.add(new SpecificWeekDayAchievement("looseTuesday","Tuesday's Dead","Loose a game on Tuesday", "Lost a game on Tuesday", SpecificWeekDayAchievement.LOSE_GAME,Calendar.TUESDAY, 0,1,achievementContext));
		achievementsGeneral.add(new SpecificWeekDayAchievement("nightFriday","Friday Night","Play a game after 5pm on a Friday", "One game on Friday after 5:00pm", SpecificWeekDayAchievement.PLAY_AFTER_FIVE,Calendar.FRIDAY, 0,1,achievementContext));
		
		//----[dictionary unlockers]--------
		String mediumDictName=context.getResources().getString(R.string.dict_title_medium);
		// The dictionary display names go into the unlock achievements' titles, descriptions and
		// sort strings.
		String hardDictName=context.getResources().getString(R.string.dict_title_hard);
		
		
		// Uses the same name as LockingChecker.isMediumDictionaryUnlocked, so both read the same
		// stored progress.
		GamesPlayedAchievement medDictUnlock = new GamesPlayedAchievement("medDictUnlock",mediumDictName+" Diction Addiction","easy",mediumDictName,"$count games won! $nextmode dictionary unlocked","Won $count games, unlocking $nextmode dictionary", GamesPlayedAchievement.GAMES_WON, GamesPlayedAchievement.LEVEL_EASY_DICT,0,achievementContext,mediumDictName+"Diction Addiction",SORT_GENERAL,true);
		achievementsGeneral.add(medDictUnlock);
		// Read right after construction, so the flag reflects progress stored before this game,
		// not anything gained in it.
		medDictUnlocked = medDictUnlock.getStatus().get(0).achievementLevel>0;
		
		GamesPlayedAchievement hardDictUnlock = new GamesPlayedAchievement("hardDictUnlock",hardDictName+" Diction Addiction","medium",hardDictName,"$count games won! $nextmode dictionary unlocked","Won $count games, unlocking $nextmode dictionary", GamesPlayedAchievement.GAMES_WON, GamesPlayedAchievement.LEVEL_MED_DICT,0,achievementContext,hardDictName+"Diction Addiction",SORT_GENERAL,true);
		if(dictLevel!=0)
			achievementsGeneral.add(hardDictUnlock);
		hardDictUnlocked = hardDictUnlock.getStatus().get(0).achievementLevel>0;
		
		return achievementsGeneral;
	}

	/**
	 * Used to setup achievements for a specific game-mode
	 */
	private List<Achievement> setupModeBasedAchievements(AchievementContext achievementContext,int mode) {
		// Returns one mode's achievements, stores that mode's TimeAchievement in
		// timeAchievement[mode] and sets capLevelString; easy and medium also set their next-mode
		// unlock flag.
		ArrayList<Achievement> achievementsMode = new ArrayList<AchievementArbiter.Achievement>();
		String levelString="";
		String nextCapLevelString = "";
		int sortingMode = 0;
		String easyString=context.getResources().getString(R.string.level_easy);
		String mediumString=context.getResources().getString(R.string.level_medium);
		String hardString=context.getResources().getString(R.string.level_hard);
		switch(mode)
		{
		// Hard mode leaves nextCapLevelString empty, and hard mode builds no unlock achievement.
		case GuessActivity.EASY_MODE: levelString="easy"; capLevelString=easyString; nextCapLevelString=mediumString; sortingMode=SORT_EASY; break;
		case GuessActivity.MEDIUM_MODE: levelString="medium"; capLevelString=mediumString; nextCapLevelString=hardString; sortingMode=SORT_MEDIUM; break;
		case GuessActivity.HARD_MODE: levelString="hard"; capLevelString=hardString; sortingMode=SORT_HARD; break;
		}
		// The names start with levelString, such as "easyGamesAll", so the three modes built by
		// the two-argument constructor stay distinct.
		achievementsMode.add(new GamesPlayedAchievement(levelString+"GamesAll",capLevelString+" Willfull Winner",capLevelString,null,"$count $level games played","$count $level games played", GamesPlayedAchievement.GAMES_PLAYED, GamesPlayedAchievement.LEVELS_PLAYED,1,achievementContext,"Willfull Winner",sortingMode));
		achievementsMode.add(new GamesPlayedAchievement(levelString+"GamesWonAll",capLevelString+" Alchemical Ace",capLevelString,null, "$count $level games won","Won $count $level games", GamesPlayedAchievement.GAMES_WON, GamesPlayedAchievement.LEVELS_WON,0,achievementContext,"Alchemical Ace",sortingMode));
		achievementsMode.add(new GamesPlayedAchievement(levelString+"GamesQuitAll",capLevelString+ " Committed to Quitting",capLevelString,null, "$count $level games quit","$count $level games quit", GamesPlayedAchievement.GAMES_QUIT, GamesPlayedAchievement.LEVELS_QUIT,1,achievementContext,"Committed to Quitting",sortingMode));
		achievementsMode.add(new GuessNumberAchievement(levelString+"Gaggle",capLevelString+" Gaggle of Guesses","$count $level guesses","$count $level guesses across any number of $level games",achievementContext,true,capLevelString,sortingMode));
		achievementsMode.add(new IGuessAchievement(levelString+"IGuess",capLevelString+" I Guess",capLevelString,"Guess the word in $number guesses","On $mode mode, guess the target word in $number or less guesses",achievementContext,sortingMode));
		// Kept in the array as well as the list so the constructor can pair it with
		// basicStatistics[mode].
		timeAchievement[mode] = new TimeAchievement(levelString+"IngIvest",capLevelString+" Ingenious Investment",capLevelString,"$number hours played in $mode mode","$number hours played in $mode mode across and number of $mode games",achievementContext,sortingMode);
		achievementsMode.add(timeAchievement[mode]);
		if(mode == GuessActivity.EASY_MODE)
		{
			// Its name becomes "easyUnlock", the name read by LockingChecker.isMediumModeUnlocked.
			GamesPlayedAchievement mediumUnlock = new GamesPlayedAchievement(levelString+"Unlock","Taking it to the Next Level",capLevelString,nextCapLevelString,"$count $level games won! $nextmode unlocked","Playing $count $level games unlocked $nextmode", GamesPlayedAchievement.GAMES_PLAYED, GamesPlayedAchievement.LEVEL_UNLOCK,1,achievementContext,"Taking it to the NextLevel",sortingMode);
			// mediumUnlocked is set only when easy mode is set up, so an arbiter built for medium
			// or hard mode alone reports false from isMediumUnlocked.
			mediumUnlocked = mediumUnlock.getStatus().get(0).achievementLevel>0;
			achievementsMode.add(mediumUnlock);
		}
		if(mode == GuessActivity.MEDIUM_MODE)
		{
			// Named "mediumUnlock"; hardUnlocked is set only when medium mode is set up.
			GamesPlayedAchievement hardUnlock = new GamesPlayedAchievement(levelString+"Unlock","Taking it to the Next Level",capLevelString,nextCapLevelString,"$count $level games won! $nextmode unlocked","Playing $count $level games unlocked $nextmode", GamesPlayedAchievement.GAMES_PLAYED, GamesPlayedAchievement.LEVEL_UNLOCK,1,achievementContext,"Taking it to the Next Level",sortingMode);
			hardUnlocked = hardUnlock.getStatus().get(0).achievementLevel>0;
			achievementsMode.add(hardUnlock);
		}
		// Only easy mode gets the Sunday achievement and only hard mode the Monday one; medium
		// gets neither.
		if(mode==GuessActivity.EASY_MODE)
		{
			achievementsMode.add(new SpecificWeekDayAchievement("easySunday","Easy Like Sunday Morning","Two $mode games on Sunday", "Played 2 $mode games on Sunday", SpecificWeekDayAchievement.PLAY_GAME,Calendar.SUNDAY, 0,2,achievementContext,mode,capLevelString,sortingMode));
		}
		if(mode==GuessActivity.HARD_MODE)
		{
			achievementsMode.add(new SpecificWeekDayAchievement("manicMonday","Manic Monday","Two $mode games on Monday", "Played 2 $mode games on Monday", SpecificWeekDayAchievement.PLAY_GAME,Calendar.MONDAY, 0,2,achievementContext,mode,capLevelString,sortingMode));
		}
		
		return achievementsMode;
	}
	/**
	 * Function to be called at the conclusion of a turn
	 * 
	 * @param scoreResult The result of the guess that was played
	 */
	public void takeTurn(FLWord.ScoreResult scoreResult)
	{
		// The word check runs first, then every achievement, then every statistic, each list in
		// setup order.
		wordAchsTest(scoreResult);
		for (Achievement achievement : achievements) {
			achievement.takeTurn(scoreResult);	
		}
		for (Statistic statistic : statistics) {
			statistic.takeTurn(scoreResult);	
		}
	}
	/**
	 * Function to test if there are any new word achievements - called by takeTurn
	 * @param scoreResult The result of the guess that was played
	 */
	public void wordAchsTest(FLWord.ScoreResult scoreResult)
	{
		// wordAchievements is private and never filled, so this branch is never taken.
		if(wordAchievements.containsKey(scoreResult.getWordString()))
		{
			// Every bit of the word's mask must already be set for a repeat. With mask 4: status 5
			// gives 5&4 = 4, the "again" message; status 1 gives 1&4 = 0, the first-time message,
			// and status becomes 5.
			int wordMask=wordAchievements.get(scoreResult.getWordString());
			if((wordAchsStatus&wordMask)!=wordMask)
			{
				Toast.makeText(context,"Congratulation you guessed "+scoreResult.getWordString()+" for the first time",Toast.LENGTH_LONG).show();
				// Changed in memory only; endGame or clearAchs writes it to preferences.
				wordAchsStatus|=wordMask;
			}
			else
				Toast.makeText(context, "That again?...you guessed "+scoreResult.getWordString()+" earlier",Toast.LENGTH_LONG).show();
		}
	}
	/**
	 * Called to reset achievements to their initial state
	 */
	public void clearAchs()
	{
		// The bit mask is zeroed and committed before the objects clear themselves; commit writes
		// to storage synchronously.
		wordAchsStatus = 0;
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()); 
		SharedPreferences.Editor prefsEditor = sharedPreferences.edit();
		prefsEditor.putInt("wordAchsStatus", wordAchsStatus);
		prefsEditor.commit();
		for (Achievement achievement : achievements)
		{
			achievement.clearAchs();
		}
		for (Statistic statistic : statistics)
		{
			statistic.clearAchs();
		}
	}
	public void pauseGame()
	{
		// Statistics get the pause in setup order; achievements are not told.
		for (Statistic statistic : statistics)
		{
			statistic.pauseGame();
		}
	}
	public void restartGame()
	{
		for (Statistic statistic : statistics)
		{
			statistic.restartGame();
		}
	}
	
	/**
	 * Function to be called at the end of a game
	 * @param isWin Did the player win?
	 */
	public List<AchievementResult> endGame(Boolean isWin)
	{
		// The word bit mask is saved once per game here, before the objects handle the end of the
		// game.
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()); 
		SharedPreferences.Editor prefsEditor = sharedPreferences.edit();
		prefsEditor.putInt("wordAchsStatus", wordAchsStatus);
		prefsEditor.commit();
		List<AchievementResult> achievementResults = new ArrayList<AchievementArbiter.AchievementResult>();
		for (Achievement achievement : achievements) {
			List<AchievementResult> achievementResult = achievement.endGame(isWin);
			// A null result means the achievement has nothing to report, so it adds nothing.
			if(achievementResult!=null)
				achievementResults.addAll(achievementResult);
		}
		// Statistics are told after all achievements and add nothing to the returned list.
		for (Statistic statistic : statistics) {
			statistic.endGame(isWin);	
		}
		// Results appear in achievement setup order, general ones first.
		return achievementResults;
	}
	
	/**
	 * Returns an ArrayList containing all the achievement statuses (used for rendering page)
	 */
	public List<AchievementStatus> getStatus()
	{
		// One achievement can add several statuses; the list keeps achievement setup order and is
		// not sorted.
		List<AchievementStatus> achievementStatusList = new ArrayList<AchievementArbiter.AchievementStatus>();
		for (Achievement achievement : achievements)
		{
			achievementStatusList.addAll(achievement.getStatus());
		}
		return achievementStatusList;
	}
	/**
	 * Statistical results from all statistics objects combined in one list
	 */
	public List<StatisticalResult> getStatisticalResults()
	{
		List<StatisticalResult> statisticalResults = new ArrayList<AchievementArbiter.StatisticalResult>();
		for (Statistic statistic : statistics)
		{
			statisticalResults.addAll(statistic.getStatistics());
		}
		return statisticalResults;
	}
	/**
	 * Sorted statistics
	 */
	public SortedStatistics getSortedStatistics()
	{
		// All four lists are created empty, so a bucket with no entries is still non-null.
		SortedStatistics sortedStatistics = new SortedStatistics();
		sortedStatistics.generalStats = new ArrayList<AchievementArbiter.StatisticalResult>();
		sortedStatistics.easyStats = new ArrayList<AchievementArbiter.StatisticalResult>();
		sortedStatistics.mediumStats = new ArrayList<AchievementArbiter.StatisticalResult>();
		sortedStatistics.hardStats = new ArrayList<AchievementArbiter.StatisticalResult>();
		List<StatisticalResult> statisticalResults = getStatisticalResults();
		for (StatisticalResult statisticalResult : statisticalResults)
		{
			// A sortingMode outside the four SORT_ constants matches no case and is dropped.
			switch(statisticalResult.sortingMode)
			{
			case SORT_GENERAL: sortedStatistics.generalStats.add(statisticalResult); break;
			case SORT_EASY: sortedStatistics.easyStats.add(statisticalResult); break;
			case SORT_MEDIUM: sortedStatistics.mediumStats.add(statisticalResult); break;
			case SORT_HARD: sortedStatistics.hardStats.add(statisticalResult); break;
			}	
		}
		return sortedStatistics;
	}
	/**
	 * Gathers every achievement status, files each under its sortingCategory and sorts each bucket
	 * by sortingString.
	 */
	public SortedAchStats getSortedAchsStats()
	{
		SortedAchStats sortedAchStats = new SortedAchStats();
		Iterator<Achievement> iter = achievements.iterator();
		sortedAchStats.generalAchs = new ArrayList<AchievementArbiter.AchievementStatus>();
		sortedAchStats.easyAchs = new ArrayList<AchievementArbiter.AchievementStatus>();
		sortedAchStats.mediumAchs = new ArrayList<AchievementArbiter.AchievementStatus>();
		sortedAchStats.hardAchs = new ArrayList<AchievementArbiter.AchievementStatus>();
		List<AchievementStatus> achievementStatusList = new ArrayList<AchievementArbiter.AchievementStatus>();
		while(iter.hasNext())
		{
			achievementStatusList.addAll(iter.next().getStatus());
		}
		Iterator<AchievementStatus> statusIter = achievementStatusList.iterator();
		while(statusIter.hasNext())
		{
			AchievementStatus status = statusIter.next();
			// A sortingCategory outside the four SORT_ constants matches no case and is dropped.
			switch(status.sortingCategory)
			{
			case SORT_GENERAL: sortedAchStats.generalAchs.add(status); break;
			case SORT_EASY: sortedAchStats.easyAchs.add(status); break;
			case SORT_MEDIUM: sortedAchStats.mediumAchs.add(status); break;
			case SORT_HARD: sortedAchStats.hardAchs.add(status); break;
			}
		}
		// Sorting happens only after all buckets are filled, and every filed status needs a
		// non-null sortingString.
		sortedAchStats.sortLists();
		return sortedAchStats;
	}

}
