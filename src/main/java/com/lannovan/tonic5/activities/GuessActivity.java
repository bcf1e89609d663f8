/*
 * Runs one five-letter word-guessing game screen. It picks a target word from the application's
 * word list and takes a guess typed on a hardware keyboard or built in the input view. Each guess
 * is scored against the target, and the result goes to the guess grid, results column, keyboard,
 * input and glow views. The handlers share one set of fields: the target word, the guessed-word
 * list, the per-letter match map, the score keeper and the won, lost and review flags. A game ends
 * in winningGuess or in the give-up branch of restartButtonClick; either one records the game in
 * the database, closes achievement and tutorial tracking, and shows an end dialog whose buttons
 * quit, start a new game or enter review mode. onSaveInstanceState and onCreate carry an
 * unfinished game across recreation, while the settings, help and exit dialogs read and write
 * shared preferences.
 */
package com.lannovan.tonic5.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.res.Resources;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;
import android.widget.ViewAnimator;

import com.lannovan.tonic5.R;
import com.lannovan.tonic5.Tonic5;
import com.lannovan.tonic5.achievements.AchievementArbiter;
import com.lannovan.tonic5.database.DatabaseHandler;
import com.lannovan.tonic5.game_backend.FLWord;
import com.lannovan.tonic5.game_backend.FLWordList;
import com.lannovan.tonic5.game_backend.GuessedWords;
import com.lannovan.tonic5.game_backend.ScoreKeeper;
import com.lannovan.tonic5.managers.MusicManager;
import com.lannovan.tonic5.managers.SoundManager;
import com.lannovan.tonic5.managers.TileMotionHandler;
import com.lannovan.tonic5.managers.TutorialManager;
import com.lannovan.tonic5.views.CircleView;
import com.lannovan.tonic5.views.FontIconButton;
import com.lannovan.tonic5.views.FontJackinputButton;
import com.lannovan.tonic5.views.FontJackinputCheckBox;
import com.lannovan.tonic5.views.FontJackinputTextView;
import com.lannovan.tonic5.views.GlowView;
import com.lannovan.tonic5.views.GoWidthBasedButton;
import com.lannovan.tonic5.views.GuessView;
import com.lannovan.tonic5.views.InputView;
import com.lannovan.tonic5.views.KeysView;
import com.lannovan.tonic5.views.ResultsView;
import com.lannovan.tonic5.views.SortingButton;
import com.lannovan.tonic5.views.TileSlideRelativeLayout;
import com.lannovan.tonic5.views.WaterView;
import com.lannovan.tonic5.views.WordInBubbles;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class GuessActivity extends Activity implements OnClickListener
{
	/**
	 * Holds the word being entered; guessButtonClick lower-cases its contents to get the guess.
	 */
	private InputView		inputView;

	/**
	 * On-screen keyboard, recoloured from letterMatches after each scored guess.
	 */
	private KeysView		keysView;

	/**
	 * Shows guessedWords beside the grid; every sorting button gives it the same display mode as
	 * guessView.
	 */
	private ResultsView	resultsView;

	/**
	 * Grid of earlier guesses; it also reports whether a word was already guessed, and it supplies
	 * the display mode and reversal saved in onSaveInstanceState.
	 */
	private GuessView		guessView;

	/**
	 * Target word, chosen in selectNewWord, or rebuilt from its saved string when the activity is
	 * recreated.
	 */
	private FLWord			currentWord;

	/**
	 * Incremented for each scored, non-repeat guess and zeroed in onCreate and resetGame; the
	 * guess totals shown to the player come from scoreKeeper.
	 */
	private int				guessCount;
	
	/**
	 * Drag-highlight checkbox of the settings dialog, looked up again each time that dialog is
	 * built.
	 */
	private FontJackinputCheckBox dragMeOnBox;
	
	/**
	 * Drag-highlight setting, loaded in onCreate from a preference key chosen by difficulty and
	 * passed on to tileMotionHandler.
	 */
	private boolean dragMeEnabled = true;

	String					guessList;

	/**
	 * Every scored guess of the current game, created for the current mode and rebuilt from the
	 * bundle on recreation.
	 */
	private GuessedWords	guessedWords;

	private TileSlideRelativeLayout tileSlideRelativeLayout;

	/**
	 * Set by winningGuess; while this or hasLost is true, guessButtonClick ignores input and
	 * restartButtonClick resets the game instead of giving up.
	 */
	private boolean hasWon;

	/**
	 * Set when the player gives up through restartButtonClick.
	 */
	private boolean hasLost;

	/**
	 * Best known status of each guessed letter, one of NOT_IN_WORD, LETTER_MATCH or
	 * LOCATION_MATCH, keyed by the lower-case character; resetGame replaces it with a new map and
	 * hands that map to each view.
	 */
	private HashMap<Character, Integer>	letterMatches;

	/**
	 * Sound and music checkboxes of the settings dialog; updateAudioOptions reads them back, so
	 * they must be assigned before it runs.
	 */
	private FontJackinputCheckBox	soundOnBox;

	private FontJackinputCheckBox	musicOnBox;
	
	private FontJackinputCheckBox		tutorialOnBox;

	/**
	 * Mirrors the "soundOn" preference, default true; when it and musicOn are both false, the
	 * volume keys control the ring stream.
	 */
	private boolean					soundOn;

	/**
	 * Mirrors the "musicOn" preference, default true.
	 */
	private boolean					musicOn;
	
	/**
	 * Mirrors the "tutorialOn" preference, default true, and is forwarded to tutorialManager
	 * whenever it changes.
	 */
	private boolean					showTutorial;

	/**
	 * Points at the bubble title of whichever dialog was built last.
	 */
	private WordInBubbles				wordInBubbles;

	/**
	 * Difficulty values, read from the intent extra "difficultyMode"; they select the help layout
	 * and the drag-highlight preference key.
	 */
	public static final int			EASY_MODE	= 0;

	public static final int			MEDIUM_MODE	= 1;

	public static final int			HARD_MODE	= 2;
	
	/**
	 * Stays MEDIUM_MODE when the intent has no "difficultyMode" extra, which getIntExtra reports
	 * as -1.
	 */
	public int mode = MEDIUM_MODE;

	/**
	 * One holder for the drag-hint views, passed whole to TileMotionHandler.
	 */
	private DragmeViews dragmeViews = new DragmeViews();
	
	/**
	 * Plain holder of drag-hint views; onCreate assigns dragmeRed, dragmeBlue and dragmeHere but
	 * not dragmeWhite.
	 */
	public static class DragmeViews
	{
		public View dragmeRed;
		public View dragmeBlue;
		public View dragmeHere;
		public View dragmeWhite; 
		
	}
	
	/** The scroll view used for the grid of guesses. */
	private ScrollView					gridScrollView;

	/** The sorting buttons. */
	private SortingButton azButton;
	/**
	 * Only one sorting button is active at a time: each sorting click deactivates the other two,
	 * and onCreate activates the one that matches the display mode.
	 */
	private SortingButton scoreButton;
	private SortingButton orderButton;

	/** The go, help and settings buttons. */
	private GoWidthBasedButton			guessButton;

	private FontIconButton				help_button;

	private FontIconButton				settings_button;

	/** The glow view, the water view and the circle view. */
	private GlowView					glowView;

	/**
	 * Both backgrounds take the difficulty mode in onCreate and are redrawn by drawNew in
	 * resetGame.
	 */
	private WaterView						waterView;
	private CircleView						circleView;
	
	/** The sound and music manager. */
	private SoundManager				soundManager;

	/**
	 * Shared music player from the application object; paused on a win, on a give-up and in
	 * onPause, restarted in onResume and resetGame, released in onStop.
	 */
	private MusicManager				musicManager;

	/** The fl word list and score keeper used in this game. */
	private FLWordList					flWordList;

	/**
	 * Counts guesses, non-words and play time for the current game; resetGame replaces it, and its
	 * clock is paused in onPause and restarted in onResume.
	 */
	private ScoreKeeper					scoreKeeper;
	/**
	 * Stores each finished game as a GameEntry; opened on the database name "gamesTest" with
	 * version 1.
	 */
	DatabaseHandler						databaseHandler;
	
	/**
	 * Moves letter tiles among the keyboard, input and grid views; its input is blocked during
	 * review mode.
	 */
	private TileMotionHandler tileMotionHandler;

	/**
	 * Text sizes in pixels read from dimension resources, so they are applied with
	 * COMPLEX_UNIT_PX.
	 */
	private float text_dialog;

	private float text_icon;

	private float titleTextSize;
	
	/**
	 * Value of the "wordListMode" preference, handed to AchievementArbiter.
	 */
	private int wordListMode = WORD_MODE_EASY;

	/**
	 * While true, a dictionary word already in the grid gets a warning instead of being scored
	 * again.
	 */
	private static final boolean  blockRepeatWords = true;
	
	/**
	 * Application object that supplies the shared sound manager, music manager and word list.
	 */
	private Tonic5 tonic5;
	
	/**
	 * Letter statuses kept in letterMatches; their order matters, because updateLetterMatches
	 * raises a letter to LETTER_MATCH only from a lower value, ranking -1 < 1 < 2.
	 */
	public static final int NOT_IN_WORD = -1;

	public static final int LETTER_MATCH = 1;
	
	public static final int LOCATION_MATCH = 2;

	/**
	 * Switches between the child holding the keyboard ("keyframe") and the review overlay
	 * ("overlayframe").
	 */
	private ViewAnimator keyboardSwitcher;
	
	/**
	 * Tracks achievement progress per turn and per game; its state is saved under "achievements"
	 * and restored in onCreate.
	 */
	private AchievementArbiter achievementArbiter;
	
	/**
	 * Values of the "wordListMode" preference, which defaults to WORD_MODE_EASY.
	 */
	public static final int WORD_MODE_EASY = 0;

	public static final int WORD_MODE_MEDIUM = 1;

	public static final int WORD_MODE_HARD = 2;
	private TutorialManager tutorialManager;
	
	/**
	 * True once a finished game's dialog is closed with its done button or back; the board stays
	 * visible with input blocked until exitReviewGame starts a new game.
	 */
	private boolean inReviewGameMode = false;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// A saved state flagged "ignoreInstanceState" (the game was won, lost or in review) is
		// dropped so that a fresh game starts, and restartNoInstance records that shared resources
		// still need reloading.
		boolean restartNoInstance = false;
		if(savedInstanceState != null){
			if(savedInstanceState.getBoolean("ignoreInstanceState", false))
			{
				savedInstanceState = null;
				restartNoInstance = true;	
			}
		}
		// The superclass gets the bundle after any discard, so a dropped state is not restored
		// there either.
		super.onCreate(savedInstanceState);
		SystemClock.elapsedRealtime();

		// hide title bars
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		// setContentView must come after requestWindowFeature, because Android rejects a window
		// feature requested once content has been set.
		setContentView(R.layout.activity_guess);

		// set text scales
		Resources res = this.getResources();
		// getDimension returns pixels, which is why these sizes are later applied with
		// COMPLEX_UNIT_PX.
		text_dialog = res.getDimension(R.dimen.text_dialog);
		titleTextSize = res.getDimension(R.dimen.text_title);
		text_icon = res.getDimension(R.dimen.text_icon);

		//Get the Tonic5 object and
		//reload resources if we are restarting from nothing...
		tonic5 = (Tonic5)getApplication();
		// Any recreation, whether the bundle was kept or dropped, reloads the application's shared
		// resources before they are fetched below.
		if(savedInstanceState != null || restartNoInstance){
			tonic5.reloadResources();
		}
		soundManager = tonic5.getSoundManager(this);
		flWordList = tonic5.getFLWordList();
		musicManager = tonic5.getMusicManager();
		// Closes the application's progress dialog and stops its title loop sound before play
		// begins.
		tonic5.dismissProgressDialog();
		tonic5.stopTitleLoopSound();

		// Get custom display elements
		glowView = (GlowView) findViewById(R.id.glowView);
		guessButton = (GoWidthBasedButton) findViewById(R.id.takeGuessButton);
		guessButton.setOnClickListener(this);
		guessButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, text_icon);
		settings_button = (FontIconButton) findViewById(R.id.settings_button);
		settings_button.setOnClickListener(this);
		help_button = (FontIconButton) findViewById(R.id.help_button);
		help_button.setOnClickListener(this);
		// Each sorting button gets a pair of strings for its forward and backward states.
		azButton = (SortingButton) findViewById(R.id.azButton);
		azButton.setOnClickListener(this);
		azButton.setForwardString("-");
		azButton.setBackwardString("+");
		scoreButton = (SortingButton) findViewById(R.id.scoreButton);
		scoreButton.setForwardString("%");
		scoreButton.setBackwardString("&");
		scoreButton.setOnClickListener(this);
		orderButton = (SortingButton) findViewById(R.id.orderButton);
		orderButton.setOnClickListener(this);
		orderButton.setForwardString("(");
		orderButton.setBackwardString(")");
		
		// Get the scrollview
		gridScrollView = (ScrollView) findViewById(R.id.gridScrollView);

		// Get the views to display
		guessView = (GuessView) findViewById(R.id.guessView1);
		resultsView = (ResultsView) findViewById(R.id.resultsView1);
		tileSlideRelativeLayout = (TileSlideRelativeLayout) findViewById(R.id.tilesliderelativelayout1);
		keysView = (KeysView) findViewById(R.id.keysView1);
		inputView = (InputView) findViewById(R.id.inputView1);
		circleView= (CircleView) findViewById(R.id.circleView);
		waterView = (WaterView) findViewById(R.id.waterView);
		dragmeViews.dragmeBlue = findViewById(R.id.dragmeblue);
		dragmeViews.dragmeRed = findViewById(R.id.dragmered);
		dragmeViews.dragmeHere = findViewById(R.id.dragmehere);

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		
		//Get the new mode from the intent
		Intent thisIntent = getIntent();
		// -1 means the extra is absent, and mode keeps its default.
		int tempMode = thisIntent.getIntExtra("difficultyMode",-1);
		if(tempMode != -1)
		{
			mode = tempMode;
		}
		
		// The list is created for the current mode before unBundle fills it on the restore path.
		guessedWords = new GuessedWords(mode);
		
		// Each view gets the difficulty before any words or letter data reach it.
		keysView.setMode(mode);
		inputView.setMode(mode);
		resultsView.setMode(mode);
		guessView.setMode(mode);
		circleView.setMode(mode);
		waterView.setMode(mode);


		// Restore path: rebuilds the target word, guesses, letter map, score keeper, sort state,
		// typed input and scroll position from the keys written in onSaveInstanceState.
		if (savedInstanceState != null)
		{
			String currentWordString = savedInstanceState.getString("currentWord");
			this.currentWord = new FLWord(currentWordString);
			// unBundle takes the restored target word, so currentWord must be rebuilt first.
			guessedWords.unBundle(savedInstanceState.getBundle("guessedWords"), currentWord);
			// Unchecked cast of the HashMap stored under "letterMatches" by onSaveInstanceState.
			letterMatches = (HashMap<Character, Integer>) savedInstanceState.getSerializable("letterMatches");
			hasWon = savedInstanceState.getBoolean("hasWon");
			hasWon = savedInstanceState.getBoolean("hasWon");
			scoreKeeper = new ScoreKeeper();
			// A new ScoreKeeper takes its counts and time from the saved sub-bundle.
			scoreKeeper.unBundle(savedInstanceState.getBundle("scoreKeeper"));
			int displayMode = savedInstanceState.getInt("displayMode");
			boolean displayReversed = savedInstanceState.getBoolean("displayReversed");
			guessView.setDisplayMode(displayMode);
			guessView.setDisplayReversed(displayReversed);
			resultsView.setDisplayMode(displayMode);
			resultsView.setDisplayReversed(displayReversed);
			// Only the button for the saved mode is activated; a value matching none of the three
			// cases activates none.
			switch (displayMode)
			{
				case GuessView.AS_ENTERED:
					orderButton.activateMode(displayReversed);
					break;
				case GuessView.ALPHABETICAL:
					azButton.activateMode(displayReversed);
					break;
				case GuessView.BY_SCORE:
					scoreButton.activateMode(displayReversed);
					break;
			}
			inputView.updateWord(savedInstanceState.getString("inputViewString"));
			inputView.setCursorPosition(savedInstanceState.getInt("inputViewCursorPos"));
			// The scroll is posted to run after layout; scrolling now could be limited by a grid
			// that has not yet been measured.
			final int scrollY = savedInstanceState.getInt("gridScrollViewScrollY");
			gridScrollView.post(new Runnable()
			{
				public void run(){
			gridScrollView.scrollTo(0, scrollY);}
			});
			}
		else
		{
			// Fresh path: clears both flags, starts an empty letter map and a new score keeper,
			// picks a target and sorts in entry order.
			hasWon = false;
			hasLost = false;
			letterMatches = new HashMap<Character, Integer>();
			scoreKeeper = new ScoreKeeper();
			selectNewWord();
			guessView.setDisplayMode(GuessView.AS_ENTERED);
			resultsView.setDisplayMode(GuessView.AS_ENTERED);
			orderButton.activateMode(guessView.isDisplayReversed());
		}
		// Both paths zero the guess counter.
		guessCount = 0;
		guessList = new String();
		
		// Pushes the current letter map and guess list to the views, so that restored colours and
		// grid rows appear at once.
		keysView.updateLetterMatches(letterMatches);
		inputView.updateLetterMatches(letterMatches);
		guessView.updateLetterMatches(letterMatches);
		guessView.updateWord(guessedWords);
		guessView.updateLetterMatches(letterMatches);
		inputView.invalidate();
		resultsView.updateWord(guessedWords);
		keysView.updateLetterMatches(letterMatches);
		azButton.invalidate();
		orderButton.invalidate();
		scoreButton.invalidate();
		soundOn = prefs.getBoolean("soundOn", true);
		musicOn = prefs.getBoolean("musicOn", true);
		// With both sound and music off, the volume keys control the ring stream, otherwise the
		// media stream; setAudioStreamMusic applies the same rule after settings change.
		if(!soundOn && !musicOn)
		{
			this.setVolumeControlStream(AudioManager.STREAM_RING);
		}
		else
		{
			this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		}
		showTutorial = prefs.getBoolean("tutorialOn", true);
		
		
		//Some custom view finding for tutorial stuff.
		RelativeLayout tutorialLayout = (RelativeLayout) this.findViewById(R.id.tutorialLayout);
		FontJackinputTextView tutorialFontJackinputTextView =(FontJackinputTextView) this.findViewById(R.id.tutorialFontJackinputTextView);
		FontJackinputTextView tutorialDoneButton = (FontJackinputTextView) this.findViewById(R.id.doneFontJackinputTextView);
		tutorialDoneButton.setOnClickListener(this);
		// The tutorial manager drives the tutorial text, its done button and its layout, and
		// starts with the stored tutorialOn setting.
		tutorialManager = new TutorialManager(tutorialFontJackinputTextView, tutorialDoneButton, tutorialLayout, showTutorial, mode, this.getApplicationContext());
		databaseHandler = new DatabaseHandler(this, "gamesTest", null, 1);
		
		// Sound and music managers take the stored settings before music starts.
		soundManager.setSoundsOn(soundOn);
		musicManager.setMusicOn(musicOn);
		
		musicManager.startMusic();
		prefs = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());

        wordListMode = prefs.getInt("wordListMode", WORD_MODE_EASY);

		// A fresh start gives AchievementArbiter null; a kept bundle passes its "achievements"
		// sub-bundle so progress resumes mid-game.
		if(savedInstanceState == null){
		achievementArbiter = new AchievementArbiter(this, this, mode, wordListMode, null);
		}
		else
		{
			achievementArbiter = new AchievementArbiter(this, this, mode, wordListMode, savedInstanceState.getBundle("achievements"));
		}
		
		// Built after every view it needs has been found.
		tileMotionHandler = new TileMotionHandler(inputView, keysView, guessView, tileSlideRelativeLayout, soundManager, guessButton, dragmeViews, this);
		
		//Get the saved drag highlight setting and put the value where it belongs
		switch(mode)
		{
			case EASY_MODE:
			 dragMeEnabled = prefs.getBoolean("easyDragHigh", false);
				break;
			case MEDIUM_MODE:
				dragMeEnabled = prefs.getBoolean("mediumDragHigh", false);
				break;
			case HARD_MODE:
				dragMeEnabled = prefs.getBoolean("hardDragHigh", true);
				break;
		}
		
		tileMotionHandler.setDragMeEnabled(dragMeEnabled);

		keyboardSwitcher = (ViewAnimator) findViewById(R.id.keyboardSwitcher);
		// The overlay's done button, shown in review mode, leaves review and starts a new game.
		FontJackinputButton overlayDoneButton = (FontJackinputButton) this.findViewById(R.id.restart_button);
		overlayDoneButton.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				genericButtonClick();
				exitReviewGame();
				
			}
		});
		
		// The overlay's quit button closes the activity without any further game recording.
		FontJackinputButton overlayQuitButton = (FontJackinputButton) this.findViewById(R.id.quit_button);
		overlayQuitButton.setOnClickListener(new OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				GuessActivity.this.genericButtonClick();
			    soundManager.playSound(SoundManager.SOUND_EXIT);
				quitGame();
			}
		});
		
	}

	/**
	 * Only the target changes here; callers reset guesses, letter matches and the score keeper
	 * themselves.
	 */
	public void selectNewWord()
	{

		this.currentWord = flWordList.getRandomWord();

	}

	/**
	 * Writes every key that onCreate reads back, using the same names.
	 */
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		outState.putString("currentWord", this.currentWord.getWord());
		outState.putBundle("guessedWords", guessedWords.bundle());
		outState.putSerializable("letterMatches", letterMatches);
		outState.putBoolean("hasWon", hasWon);
		outState.putBoolean("hasLost", hasLost);
		outState.putBundle("scoreKeeper", scoreKeeper.bundle());
		outState.putInt("displayMode", guessView.getDisplayMode());
		outState.putBoolean("displayReversed", guessView.isDisplayReversed());
		outState.putString("inputViewString", inputView.getWord());
		outState.putInt("inputViewCursorPos", inputView.getCursorPosition());
		outState.putInt("gridScrollViewScrollY", gridScrollView.getScrollY());
		outState.putBundle("achievements", achievementArbiter.getInstanceState());
		// A finished or reviewed game is flagged so that onCreate drops the bundle and starts
		// fresh instead of restoring the finished board.
		if(hasWon || hasLost || inReviewGameMode)
		{
			outState.putBoolean("ignoreInstanceState", true);
		}
	}



	/**
	 * Handles clicks for the views registered with this activity as their listener, switching on
	 * the view id.
	 */
	public void onClick(View v)
	{
		switch (v.getId())
		{

			case (R.id.settings_button):
			{
				genericButtonClick();
				// A new settings dialog is built on every click; back inside it plays the click
				// sound before the dialog closes.
				final Dialog dialog = new Dialog(GuessActivity.this, R.style.transparentTheme)
				{
					@Override
					public void onBackPressed()
					{
						GuessActivity.this.genericButtonClick();
						super.onBackPressed();
					}
				};
				;
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.dialog_settings_game);
			
				
				//Set the custom Word in Bubbles
				WordInBubbles wb = (WordInBubbles) dialog.findViewById(R.id.wordInBubbles);
				wb.setWord("SETTINGS");
	
				// In this layout the done button uses the restart_button id.
				FontJackinputButton settingsdone_button = (FontJackinputButton) dialog.findViewById(R.id.restart_button);
				soundOnBox = (FontJackinputCheckBox) dialog.findViewById(R.id.soundMute);
				musicOnBox = (FontJackinputCheckBox) dialog.findViewById(R.id.audioMute);
				dragMeOnBox = (FontJackinputCheckBox) dialog.findViewById(R.id.highlightDrag);
				tutorialOnBox = (FontJackinputCheckBox) dialog.findViewById(R.id.showTutorial);
				// Checkbox states come from preferences before the listeners are attached, so
				// these setChecked calls neither save anything nor play sounds.
				SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
				wordListMode = prefs.getInt("wordListMode", WORD_MODE_EASY);
				soundOn = prefs.getBoolean("soundOn", true);
				musicOn = prefs.getBoolean("musicOn", true);
				showTutorial = prefs.getBoolean("tutorialOn", true);
				tutorialOnBox.setChecked(showTutorial);
				tutorialManager.setShowTutorial(showTutorial);
				soundOnBox.setChecked(soundOn);
				musicOnBox.setChecked(musicOn);
				// The drag box uses the in-memory field rather than a preference read, since its
				// key depends on the mode.
				dragMeOnBox.setChecked(dragMeEnabled);
				final Context applicationContext = this.getApplicationContext();
				// Each checkbox change takes effect at once and is committed to preferences
				// straight away.
				soundOnBox.setOnCheckedChangeListener(new OnCheckedChangeListener()
				{
					
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
					{
						
						GuessActivity.this.genericButtonClick();
						SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(applicationContext);
						Editor prefsEditor = prefs.edit();
						soundOn = isChecked;
						soundManager.setSoundsOn(soundOn);
						// Sound changes can flip which stream the volume keys control.
						setAudioStreamMusic();
						prefsEditor.putBoolean("soundOn", soundOn);
						prefsEditor.commit();
						
					}
				});
				musicOnBox.setOnCheckedChangeListener(new OnCheckedChangeListener()
				{
					
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
					{
						GuessActivity.this.genericButtonClick();
						SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(applicationContext);
						Editor prefsEditor = prefs.edit();
						musicOn = isChecked;
						prefsEditor.putBoolean("musicOn", musicOn);
						musicManager.setMusicOn(musicOn);
						if(musicOn)
						{
							musicManager.startMusic();
						}
						else
						{
						    musicManager.pauseMusic();
						}
						setAudioStreamMusic();
						prefsEditor.commit();
					}
				});
				
				
				dragMeOnBox.setOnCheckedChangeListener(new OnCheckedChangeListener()
				{
					
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
					{
						GuessActivity.this.genericButtonClick();
						dragMeEnabled = isChecked;
						tileMotionHandler.setDragMeEnabled(dragMeEnabled);
						SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(applicationContext);
						Editor prefsEditor = prefs.edit();
						
						// Saved under the key for the current difficulty, the same key onCreate
						// reads, so each difficulty keeps its own setting.
						switch(mode)
						{
							case EASY_MODE:
							
								prefsEditor.putBoolean("easyDragHigh", dragMeEnabled);
								break;
							case MEDIUM_MODE:
								prefsEditor.putBoolean("mediumDragHigh", dragMeEnabled);
								break;
							case HARD_MODE:
								prefsEditor.putBoolean("hardDragHigh", dragMeEnabled);

 								break;
						}
						
						prefsEditor.commit();
					}
				});
				
				tutorialOnBox.setOnCheckedChangeListener(new OnCheckedChangeListener()
				{
					
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
					{
						

						GuessActivity.this.genericButtonClick();
						showTutorial = isChecked;
						tutorialManager.setShowTutorial(showTutorial);
						SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(applicationContext);
						Editor prefsEditor = prefs.edit();
					
						prefsEditor.putBoolean("tutorialOn", showTutorial);
						prefsEditor.commit();
					}
				});

				settingsdone_button.setOnClickListener(new OnClickListener()
				{
					public void onClick(View v)
					{
						GuessActivity.this.genericButtonClick();
						// Writes the sound and music checkbox states to preferences again before
						// closing.
						updateAudioOptions();
						dialog.dismiss();
					}
				});
				dialog.setOwnerActivity(this);
				dialog.show();
			}
				break;

			case (R.id.help_button):
				genericButtonClick();
				openColorKeyDialog();
				break;

			// The sorting buttons set both views to one mode, and the reversal flag is read back
			// from guessView after setDisplayMode so that the button shows whatever direction
			// guessView now uses.
			case (R.id.azButton):
			{
				soundManager.playSound(SoundManager.SOUND_BUTTON);
				orderButton.setInactive();
				scoreButton.setInactive();
				guessView.setDisplayMode(GuessView.ALPHABETICAL);
				resultsView.setDisplayMode(GuessView.ALPHABETICAL);
				boolean displayReversed = guessView.isDisplayReversed();
				azButton.activateMode(displayReversed);
				break;

			}
			case (R.id.scoreButton):
			{
				soundManager.playSound(SoundManager.SOUND_BUTTON);
				azButton.setInactive();
				orderButton.setInactive();
				guessView.setDisplayMode(GuessView.BY_SCORE);
				resultsView.setDisplayMode(GuessView.BY_SCORE);
				boolean displayReversed = guessView.isDisplayReversed();
				scoreButton.activateMode(displayReversed);
				break;
			}
			case (R.id.orderButton):
			{
				soundManager.playSound(SoundManager.SOUND_BUTTON);
				azButton.setInactive();
				scoreButton.setInactive();
				guessView.setDisplayMode(GuessView.AS_ENTERED);
				resultsView.setDisplayMode(GuessView.AS_ENTERED);
				boolean displayReversed = guessView.isDisplayReversed();
				orderButton.activateMode(displayReversed);
				break;
			}
			case R.id.takeGuessButton:
			{
				guessButtonClick();
				break;
			}
			// Clicking the tutorial's done text asks for confirmation; yes turns the tutorial off
			// and stores "tutorialOn" false, and no only closes the dialog.
			case R.id.doneFontJackinputTextView:
			{
				

				genericButtonClick();
				// popup a confirmation.
				final Dialog dialog = new Dialog(GuessActivity.this, R.style.transparentTheme)
				{
					@Override
					public void onBackPressed()
					{
						GuessActivity.this.genericButtonClick();
						super.onBackPressed();
					}
				};
				;
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.dialog_confirm);

				final FontJackinputButton yesButton = (FontJackinputButton) dialog.findViewById(R.id.yesButton);
				FontJackinputButton noButton = (FontJackinputButton) dialog.findViewById(R.id.noButton);
				noButton.setOnClickListener(new OnClickListener()
				{
					public void onClick(View v)
					{
						GuessActivity.this.genericButtonClick();
						dialog.dismiss();
					}
				});
				yesButton.setOnClickListener(new OnClickListener()
				{
					public void onClick(View v)
					{
						GuessActivity.this.genericButtonClick();

						SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
						Editor prefsEditor = prefs.edit();
						showTutorial = false;
						tutorialManager.setShowTutorial(showTutorial);
						prefsEditor.putBoolean("tutorialOn", showTutorial);
						prefsEditor.commit();
	
						dialog.dismiss();
					}
				});
				dialog.show();
				break;
			}
		}
	}



	/**
	 * Reads soundOnBox and musicOnBox, which only exist after the settings dialog has been built,
	 * so it is called from that dialog's done button.
	 */
	private void updateAudioOptions()
	{
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		Editor prefsEditor = prefs.edit();
		soundOn = soundOnBox.isChecked();
		musicOn = musicOnBox.isChecked();
		prefsEditor.putBoolean("soundOn", soundOn);
		prefsEditor.putBoolean("musicOn", musicOn);
		prefsEditor.commit();
		
	}

	/**
	 * Example: sound off with music on gives STREAM_MUSIC; only both off gives STREAM_RING.
	 */
	private void setAudioStreamMusic()
	{
		if(!soundOn && !musicOn)
		{
			this.setVolumeControlStream(AudioManager.STREAM_RING);
		}
		else
		{
			this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		}
	}

	/**
	 * Puts the target word into the input view, revealing it; nothing is scored and the game does
	 * not end.
	 */
	public void giveupButtonClick()
	{
		this.inputView.updateWord(this.currentWord.getWord());
	}

	public void guessButtonClick()
	{
		// Lower-cased with Locale.US so that dictionary lookups and scoring do not change with the
		// device locale.
		String guess = inputView.getWord().toLowerCase(Locale.US);
		// Once a game is won or lost, submitting does nothing until resetGame clears the flags.
		if (!(hasWon || hasLost))
		{
			if (flWordList.isWord(guess))
			{
				// The grid is checked for a repeat before anything is scored or counted.
				boolean previousGuess = guessView.wordGuessed(guess);
				if (previousGuess && blockRepeatWords)
				{
					this.wordAlreadyGuessed(guess);
				} 
				else
				{
					// Only accepted, non-repeat dictionary words get this far.
					guessCount++;

					FLWord.ScoreResult scoreResult = currentWord.score(guess);
					int score = scoreResult.getScore();
					glowView.setScore(score);
					// Achievements and the tutorial see each turn before letterMatches and the
					// views change.
					achievementArbiter.takeTurn(scoreResult);
					tutorialManager.takeTurn(scoreResult);
					// Letter colours are updated before the win or non-win branch, so both see the
					// new colours.
					updateLetterMatches(scoreResult);
	
					if (scoreResult.isWin())
					{
						winningGuess(scoreResult);

					} else // guess but no win
					{
						nonWinGuess(scoreResult);
					}
				}
			} else
			{
				// Anything not in the dictionary, including input that still has blanks, goes to
				// notAWord.
				notAWord(guess);
			}
		}
	}

	/**
	 * Order matters: achievements close before the dialog lists their results, and correctGuess
	 * runs before its counts are read for the database row and the dialog text.
	 */
	private void winningGuess(FLWord.ScoreResult scoreResult)
	{
		List<AchievementArbiter.AchievementResult> achievementResults = achievementArbiter.endGame(true);
		tutorialManager.endGame(true);
		musicManager.pauseMusic();
		soundManager.playSound(SoundManager.SOUND_WIN);
		guessedWords.addGuess(scoreResult);
		guessView.updateWord(guessedWords);
		resultsView.updateWord(guessedWords);
		hasWon = true;
		inputView.presentResult(scoreResult);
		scoreKeeper.correctGuess();

		// The first argument is the constant 1; the total time is truncated to an int by the cast.
		databaseHandler.addGame(new DatabaseHandler.GameEntry(1, mode, "win", currentWord.getWord(), scoreKeeper.getNumberGuesses(), scoreKeeper.getNumberNonWords(), (int)scoreKeeper.getTotalTime()));
		guessButton.setScoreResult(scoreResult, inputView, resultsView);
		displayWinDialog(scoreResult, achievementResults);
		
	}
	
	/**
	 * Back or done leads to review mode, new game calls resetGame, and home closes the activity.
	 */
	private void displayWinDialog(final FLWord.ScoreResult scoreResult, final List<AchievementArbiter.AchievementResult> achievementResults)
	{
		final Dialog dialog = new Dialog(GuessActivity.this, R.style.transparentTheme)
		{
			@Override
			public void onBackPressed()
			{
				GuessActivity.this.genericButtonClick();
				enterReviewGame();
				super.onBackPressed();
			}
		};
		
		

		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_endgame);
		FontJackinputTextView resultsText = (FontJackinputTextView) dialog.findViewById(R.id.resultsText);
		FontJackinputTextView achievementText = (FontJackinputTextView) dialog.findViewById(R.id.achievementText);
		FontJackinputTextView achievementTitle= (FontJackinputTextView) dialog.findViewById(R.id.achievementTitle);
		FontJackinputButton done_button = (FontJackinputButton) dialog.findViewById(R.id.restart_button);
		FontJackinputButton newgameButton = (FontJackinputButton) dialog.findViewById(R.id.newgame_button);
		FontJackinputButton homeButton = (FontJackinputButton) dialog.findViewById(R.id.home_button);
		// Captured so the inner listener can call resetGame on this activity.
		final GuessActivity activity = this;
		dialog.setOwnerActivity(this);
		
		int guesses = scoreKeeper.getNumberGuesses();
		String guessWin;
		// Exactly one guess takes the singular; for example 3 guesses gives "Tonic created in 3
		// conjectures."
		if(guesses == 1)
		{
			guessWin  = " conjecture!";
		}
		else
		{
			 guessWin = " conjectures.";
		}
		String resultsString = AchievementArbiter.getCongratsMessage();
		// Built as HTML, since Html.fromHtml renders the line breaks and italics.
		resultsString += "<BR><i> Tonic created in " + guesses + guessWin + "</i>";
		
		String achievementString = "";
		// With a null or empty list, the achievement title and text keep whatever the layout gives
		// them.
		if(achievementResults != null)
		{
		for(int i = 0; i < achievementResults.size(); i++)
		{
			AchievementArbiter.AchievementResult achResult = achievementResults.get(i);
			// Lines build up across the loop, and each pass rewrites the views with the text so
			// far, so after the last pass every line is shown.
			achievementString += "<BR>" + achResult.descriptiveName + ": <i>" + achResult.displayString + "</i>.<BR>";
			if(achResult != null)
			{
				achievementText.setTextSize(TypedValue.COMPLEX_UNIT_PX, text_dialog);
				achievementTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
				achievementText.setText(Html.fromHtml(achievementString));
				achievementTitle.setText(Html.fromHtml("Achievement Progress:"));
				achievementTitle.setPadding(6, 6, 6, 6);
			}
		}
		
		}
		
		resultsText.setText(Html.fromHtml(resultsString));
		wordInBubbles = (WordInBubbles) dialog.findViewById(R.id.wordInBubbles);
		wordInBubbles.setWord("SUCCESS");
		
		homeButton.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				GuessActivity.this.genericButtonClick();
				soundManager.playSound(SoundManager.SOUND_EXIT);
				dialog.dismiss();	
				quitGame();
			}
		});
		newgameButton.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				GuessActivity.this.genericButtonClick();
				dialog.dismiss();
				activity.resetGame();

			}
		});
		done_button.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				GuessActivity.this.genericButtonClick();
				dialog.dismiss();
				enterReviewGame();
			}
		});
		dialog.show();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event)
	{
		return super.dispatchKeyEvent(event);
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		
	}

	/**
	 * Records a scored guess that did not win: plays the turn sound, adds it to the grid and
	 * results, counts a wrong guess and shows the score on the input and go button.
	 */
	private void nonWinGuess(FLWord.ScoreResult scoreResult)
	{

		soundManager.playSound(SoundManager.SOUND_TAKE_TURN);
		guessedWords.addGuess(scoreResult);
		guessView.updateWord(guessedWords);
		resultsView.updateWord(guessedWords);
		scoreKeeper.wrongGuess();
		inputView.presentResult(scoreResult);
		guessButton.setScoreResult(scoreResult, inputView, resultsView);

	}

	/**
	 * Blanks only bring a hint: nothing is counted and the input is kept. A full word not in the
	 * dictionary is shown, for example QZXVW as "QZXVW isn't a valid word", then cleared and
	 * counted as a non-word.
	 */
	private void notAWord(String guess)
	{
		if (inputView.containsBlanks())
		{
			soundManager.playSound(SoundManager.SOUND_BLANK);
			// Each toast inflates the shared toast layout and sets its own message text.
			LayoutInflater li = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			// Inflate the Layout
			View layout = li.inflate(R.layout.toast, (ViewGroup) findViewById(R.id.toast_layout_root));

			FontJackinputTextView toastFontJackinputTextView = (FontJackinputTextView) layout.findViewById(R.id.toastText);
			toastFontJackinputTextView.setText("Please enter a 5 letter word with no blank spaces");

			// A custom-view Toast is centred on screen.
			Toast toast = new Toast(getApplicationContext());
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.setView(layout);
			toast.show();
		} else
		{
			soundManager.playSound(SoundManager.SOUND_NOT_WORD);
			LayoutInflater li = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			// Inflate the Layout
			View layout = li.inflate(R.layout.toast, (ViewGroup) findViewById(R.id.toast_layout_root));

			FontJackinputTextView toastFontJackinputTextView = (FontJackinputTextView) layout.findViewById(R.id.toastText);
			toastFontJackinputTextView.setText(guess.toUpperCase(Locale.US) + " isn't a valid word. Please try again!");

			Toast toast = new Toast(getApplicationContext());
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.setView(layout);
			toast.show();
			inputView.newWord();
			scoreKeeper.nonWordGuess();
		}
	}

	/**
	 * Skipped while inputView is presenting a result; then there is no sound, no toast and no
	 * clearing. A repeat is never counted in scoreKeeper.
	 */
	public void wordAlreadyGuessed(String guess)
	{
		if (!inputView.isPresentResultsMode())
		{
			soundManager.playSound(SoundManager.SOUND_NOT_WORD);
			LayoutInflater li = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			// Inflate the Layout
			View layout = li.inflate(R.layout.toast, (ViewGroup) findViewById(R.id.toast_layout_root));

			FontJackinputTextView toastFontJackinputTextView = (FontJackinputTextView) layout.findViewById(R.id.toastText);
			toastFontJackinputTextView.setText("The word " + guess.toUpperCase(Locale.US) + " has been guessed already! Please try again!");

			Toast toast = new Toast(getApplicationContext());
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.setView(layout);
			toast.show();
			inputView.newWord();
		}

	}

	/**
	 * Updates the colour of each letter in the guess. Every letter is marked as not in the word,
	 * in the word, or in the right place, and a letter in the right place always ends up marked as
	 * such. A letter that is not a letter match is set to NOT_IN_WORD, replacing any earlier mark;
	 * since FLWord.score marks every occurrence of a target letter, this happens only for letters
	 * not in the word.
	 */
	private void updateLetterMatches(FLWord.ScoreResult scoreResult)
	{
		int score = scoreResult.getScore();

		// Exactly five positions are read, matching the five-letter word.
		for (int i = 0; i < 5; i++)
		{
			if (scoreResult.isLetterMatch(i))
			{
				Integer currentMatchValue = letterMatches.get(scoreResult.getWordString().charAt(i));
				if (currentMatchValue == null)
				{
					letterMatches.put(scoreResult.getWordString().charAt(i), LETTER_MATCH);
				} else
				{
					// A LETTER_MATCH does not replace a LOCATION_MATCH: a stored 2 is not below 1,
					// so the letter keeps 2.
					if (currentMatchValue < LETTER_MATCH)
					{
						letterMatches.put(scoreResult.getWordString().charAt(i), LETTER_MATCH);
					}
				}
			} else
			{
				Integer previousMatch = letterMatches.get(scoreResult.getWordString().charAt(i));
				letterMatches.put(scoreResult.getWordString().charAt(i), NOT_IN_WORD);

			}
			// Checked last, so within one position a location match overrides what either branch
			// above just stored.
			if (scoreResult.isLocationMatch(i))
			{
				letterMatches.put(scoreResult.getWordString().charAt(i), LOCATION_MATCH);
			}
		}
		// The updated map goes to every view that colours letters.
		keysView.updateLetterMatches(letterMatches);
		inputView.updateLetterMatches(letterMatches);
		guessView.updateLetterMatches(letterMatches);

	}

	/**
	 * After a finished game this starts a new one; during play it is a give-up that records a loss
	 * and shows the end dialog.
	 */
	public void restartButtonClick()
	{
		if (hasWon || hasLost)
		{
			resetGame();
		} else
		{
			// As in a win, achievements close and gameLoss is counted before the counts are read
			// for the database row and the dialog.
			musicManager.pauseMusic();
			soundManager.playSound(SoundManager.SOUND_LOSE);
			hasLost = true;
			List<AchievementArbiter.AchievementResult> achievementResults = achievementArbiter.endGame(false);
			tutorialManager.endGame(false);
			scoreKeeper.gameLoss();
			databaseHandler.addGame(new DatabaseHandler.GameEntry(1, mode, "loss", currentWord.getWord(), scoreKeeper.getNumberGuesses(), scoreKeeper.getNumberNonWords(), (int)scoreKeeper.getTotalTime()));
			final Dialog dialog = new Dialog(GuessActivity.this, R.style.transparentTheme)
			{
				@Override
				public void onBackPressed()
				{
					GuessActivity.this.genericButtonClick();
					enterReviewGame();
					super.onBackPressed();
				}
			};
			
			// Removes the window background so that only the dialog's own layout is drawn.
			dialog.getWindow().setBackgroundDrawable(null);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.dialog_endgame);
	
			FontJackinputTextView resultsText = (FontJackinputTextView) dialog.findViewById(R.id.resultsText);
			FontJackinputTextView achievementText = (FontJackinputTextView) dialog.findViewById(R.id.achievementText);
			FontJackinputTextView achievementTitle = (FontJackinputTextView) dialog.findViewById(R.id.achievementTitle);
			FontJackinputButton done_button = (FontJackinputButton) dialog.findViewById(R.id.restart_button);
			FontJackinputButton newgameButton = (FontJackinputButton) dialog.findViewById(R.id.newgame_button);
			FontJackinputButton homeButton = (FontJackinputButton) dialog.findViewById(R.id.home_button);
			
			final GuessActivity activity = this;

			int guesses = scoreKeeper.getNumberGuesses();
			String guessLoss; if ( guesses == 1 )
			{
			 guessLoss  = " conjecture. ";
			}
			else
			{
				guessLoss = " conjectures. ";
			}
			// Example: 4 guesses with target "crane" reads "You gave up after making 4
			// conjectures. The target word was CRANE!".
			String resultsString = "You gave up after making " + guesses + guessLoss + "<BR> The target word was " + currentWord.getWord().toUpperCase(Locale.US) + "!<BR>"; 
			String achievementString = "";
			// Achievement lines build up and show the same way as in the win dialog.
			if(achievementResults != null)
			{
			for(int i = 0; i < achievementResults.size(); i++)
			{
				AchievementArbiter.AchievementResult achResult = achievementResults.get(i);
				achievementString += "<BR>" + achResult.descriptiveName + ": <i>" + achResult.displayString + "</i>.<BR>";
				if(achResult != null)
				{
					achievementText.setTextSize(TypedValue.COMPLEX_UNIT_PX, text_dialog);
					achievementTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
					achievementText.setText(Html.fromHtml(achievementString));
					achievementTitle.setText(Html.fromHtml("Achievement Progress:"));
					achievementTitle.setPadding(6, 6, 6, 6);
				}
			}
			
			}
			resultsText.setText(Html.fromHtml(resultsString));
			wordInBubbles = (WordInBubbles) dialog.findViewById(R.id.wordInBubbles);
			wordInBubbles.setWord("FAIL");
			
			homeButton.setOnClickListener(new OnClickListener()
			{
				public void onClick(View v)
				{
					GuessActivity.this.genericButtonClick();
					soundManager.playSound(SoundManager.SOUND_EXIT);
					dialog.dismiss();	
					quitGame();
				}
			});
			newgameButton.setOnClickListener(new OnClickListener()
			{
				public void onClick(View v)
				{
					GuessActivity.this.genericButtonClick();
					dialog.dismiss();
					activity.resetGame();

				}
			});
			done_button.setOnClickListener(new OnClickListener()
			{
				public void onClick(View v)
				{
					GuessActivity.this.genericButtonClick();
					dialog.dismiss();	
					enterReviewGame();
				}
			});
			dialog.show();
	
		}

	}

	/**
	 * Starts a new game in the same activity and mode without touching achievement totals.
	 */
	public void resetGame()
	{
		if (hasWon)
		{
			hasWon = false;
		}
		if (hasLost)
		{
			hasLost = false;
		}

		tutorialManager.resetGame();
		
		
		
		// The music setting is read again from preferences, because the settings dialog may have
		// changed it during the game.
		musicOn = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("musicOn", true);
		
		if(musicOn)
		{
			musicManager.startMusic();
		}
		else
		{
			musicManager.pauseMusic();
		}
		
		waterView.drawNew();
		circleView.drawNew();
		// The views are cleared with null, then given the new empty guess list further down.
		guessView.updateWord(null);
		resultsView.updateWord(null);
		// Because this is a new map, it is handed again to each view that colours letters.
		letterMatches = new HashMap<Character, Integer>();
		keysView.updateLetterMatches(letterMatches);
		inputView.updateLetterMatches(letterMatches);
		guessView.updateLetterMatches(letterMatches);
		// A new target is picked only after the old board state has been cleared.
		selectNewWord();
		guessCount = 0;
		guessList = new String();
		guessedWords = new GuessedWords(mode);
		guessView.updateWord(guessedWords);
		inputView.clearWord();
		glowView.setScore(-1);
		scoreKeeper = new ScoreKeeper();
		guessButton.clearScoreResults();
		
		// The return to the top is posted so it runs after the emptied grid has been laid out.
		gridScrollView.post(new Runnable()
		{
			public void run(){
		gridScrollView.scrollTo(0, 0);}
		});
		// Drag highlights from the last game are removed.
		tileMotionHandler.clearHighlights();

	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}

	/**
	 * Sends hardware keys to the input view: letters are added, the delete keys remove a letter,
	 * and everything else goes to the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{

		boolean returnValue = true;
		String character = new String();
		// The key's printed label is used, so only ASCII letters qualify; for example a key
		// labelled 'Q' adds 'q'.
		char pressedLetter = event.getDisplayLabel();

		if (('A' <= pressedLetter && pressedLetter <= 'Z') || ('a' <= pressedLetter && pressedLetter <= 'z'))
		{
			inputView.addLetter(Character.toLowerCase(pressedLetter));
		} else if (keyCode == KeyEvent.KEYCODE_DEL || keyCode == KeyEvent.KEYCODE_FORWARD_DEL)
		{
			inputView.deleteLetter();
		} else
		{
			// Returns true for letters and deletes, marking them consumed.
			returnValue = super.onKeyDown(keyCode, event);
		}
		return returnValue;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_guess, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// Handle item selection
		if (item.getItemId() == R.id.helpMenu)
		{
			openColorKeyDialog();
		}
		// Every item is reported as handled, including ones other than helpMenu.
		return true;
	}

	/**
	 * Picks the colour-key layout for the current mode; an unknown mode falls back to the easy
	 * layout and leaves its bubble title unset.
	 */
	private void openColorKeyDialog()
	{
		final Dialog dialog = new Dialog(GuessActivity.this, R.style.transparentTheme)
		{
			@Override
			public void onBackPressed()
			{
				GuessActivity.this.genericButtonClick();
				super.onBackPressed();
			}
		};
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		switch(mode)
		{
			case EASY_MODE:
				dialog.setContentView(R.layout.dialog_help_easy);
				
				//Set the custom Word in Bubbles
				wordInBubbles = (WordInBubbles) dialog.findViewById(R.id.wordInBubbles);
				wordInBubbles.setWord("KEY");
				break;
			case MEDIUM_MODE:
				dialog.setContentView(R.layout.dialog_help_medium);
				
				//Set the custom Word in Bubbles
				wordInBubbles = (WordInBubbles) dialog.findViewById(R.id.wordInBubbles);
				wordInBubbles.setWord("KEY");
				break;
			case HARD_MODE:
				dialog.setContentView(R.layout.dialog_help_hard);
				//Set the custom Word in Bubbles
				wordInBubbles = (WordInBubbles) dialog.findViewById(R.id.wordInBubbles);
				wordInBubbles.setWord("KEY");
				break;
			default:
				 dialog.setContentView(R.layout.dialog_help_easy);
				 break;
		}

		
		FontJackinputButton done_button = (FontJackinputButton) dialog.findViewById(R.id.restart_button);
		done_button.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				GuessActivity.this.genericButtonClick();
				dialog.dismiss();
			}
		});
		// The dialog's help button swaps this key for the full help dialog.
		FontJackinputButton dialog_help_button = (FontJackinputButton) dialog.findViewById(R.id.help_button);
		dialog_help_button.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				GuessActivity.this.genericButtonClick();
				dialog.dismiss();
				openHelpDialog();

			}
		});
		dialog.show();
	}

	/**
	 * Fills the help text from string resources, replacing "$objective" in the intro and "$mode"
	 * in each colour-key title with the matching level name.
	 */
	private void openHelpDialog()
	{
		final Dialog dialog = new Dialog(GuessActivity.this, R.style.transparentTheme)
		{
			@Override
			public void onBackPressed()
			{
				GuessActivity.this.genericButtonClick();
				super.onBackPressed();
			}
		};
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_help);
		
		//Set the custom Word in Bubbles
		wordInBubbles = (WordInBubbles) dialog.findViewById(R.id.wordInBubbles);
		wordInBubbles.setWord("HELP");
		
		
		Resources res = this.getResources();

		FontJackinputTextView introText = (FontJackinputTextView) dialog.findViewById(R.id.introText);
		String introString = this.getString(R.string.help_intro);
		String objectiveString = this.getString(R.string.objective);
		// Html.fromHtml renders any markup in these strings after the placeholder is replaced.
		introText.setText(Html.fromHtml(introString.replace("$objective", objectiveString)));

		FontJackinputTextView helpDifficultyText = (FontJackinputTextView) dialog.findViewById(R.id.helpDifficulty);
		helpDifficultyText.setText(Html.fromHtml(this.getString(R.string.help_difficulty)));
		
		FontJackinputTextView creationText = (FontJackinputTextView) dialog.findViewById(R.id.creationText);
		creationText.setText(Html.fromHtml(this.getString(R.string.help_creation)));

		FontJackinputTextView introEasyText = (FontJackinputTextView) dialog.findViewById(R.id.introEasyText);
		FontJackinputTextView introMediumText = (FontJackinputTextView) dialog.findViewById(R.id.introMediumText);
		FontJackinputTextView introHardText = (FontJackinputTextView) dialog.findViewById(R.id.introHardText);

		// Each level paragraph starts with a bold "<level> Laboratory:" label in front of its
		// description.
		String introEasyString = "<b>" + res.getString(R.string.level_easy) + " Laboratory:</b> ";
		introEasyText.setText(Html.fromHtml(introEasyString + res.getString(R.string.desc_easy_large)));
		String introMediumString = "<b>" + res.getString(R.string.level_medium) + " Laboratory:</b> ";
		introMediumText.setText(Html.fromHtml(introMediumString + res.getString(R.string.desc_medium_large)));
		String introHardString = "<b>" + res.getString(R.string.level_hard) + " Laboratory:</b> ";
		introHardText.setText(Html.fromHtml(introHardString + res.getString(R.string.desc_hard_large)));
		
		FontJackinputTextView easyTitle = (FontJackinputTextView) dialog.findViewById(R.id.easyTitle);
		FontJackinputTextView mediumTitle = (FontJackinputTextView) dialog.findViewById(R.id.mediumTitle);
		FontJackinputTextView hardTitle = (FontJackinputTextView) dialog.findViewById(R.id.hardTitle);

		String modeColorKey = res.getString(R.string.modeColorKey);
		String levelEasy = res.getString(R.string.level_easy);
		String levelMedium = res.getString(R.string.level_medium);
		String levelHard = res.getString(R.string.level_hard);
		easyTitle.setText(modeColorKey.replace("$mode", levelEasy));
		mediumTitle.setText(modeColorKey.replace("$mode", levelMedium));
		hardTitle.setText(modeColorKey.replace("$mode", levelHard));
		
		
		FontJackinputButton done_button = (FontJackinputButton) dialog.findViewById(R.id.restart_button);
		done_button.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				GuessActivity.this.genericButtonClick();
				dialog.dismiss();
			}
		});

		dialog.show();

	}

	/**
	 * Reached from the back-key exit dialog: it closes achievement tracking as a loss and then
	 * finishes, with no database row and no end dialog, unlike restartButtonClick.
	 */
	private void quitGameLoss()
	{
		achievementArbiter.endGame(false);
		quitGame();

	}
	
	/**
	 * finish() ends this screen; onPause and onStop then pause the timers and release the music
	 * player.
	 */
	private void quitGame()
	{
		this.finish();
	}

	/**
	 * Enter submits the guess on key up; back either leaves review mode or opens the exit dialog;
	 * other keys go to the superclass.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		boolean returnValue;
		if (keyCode == KeyEvent.KEYCODE_ENTER)
		{
			guessButtonClick();
			returnValue = true;
		} else if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			// In review mode, back starts a new game without asking.
			if(inReviewGameMode )
			{
				// Leave review mode and start a new game
				genericButtonClick();
				exitReviewGame();
			}else{
			soundManager.playSound(SoundManager.SOUND_BUTTON);
			// The exit dialog offers quit, cancel, new game, and optionally show-word and
			// clear-achievements.
			final Dialog dialog = new Dialog(GuessActivity.this, R.style.transparentTheme);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.dialog_backkey);
			final FontJackinputButton quit_button = (FontJackinputButton) dialog.findViewById(R.id.quit_button);

			final FontJackinputButton cancelButton = (FontJackinputButton) dialog.findViewById(R.id.restart_button);
			final FontJackinputButton newGameButton = (FontJackinputButton) dialog.findViewById(R.id.newGameButton);
			final FontJackinputButton showWordButton = (FontJackinputButton) dialog.findViewById(R.id.showWordButton);
			final FontJackinputButton clearAchsButton = (FontJackinputButton) dialog.findViewById(R.id.clearAchsButton);
			
			//Set the custom Word in Bubbles
			wordInBubbles = (WordInBubbles) dialog.findViewById(R.id.wordInBubbles);
			wordInBubbles.setWord("EXIT?");

			dialog.show();
			quit_button.setOnClickListener(new OnClickListener()
			{
				public void onClick(View v)
				{
					soundManager.playSound(SoundManager.SOUND_EXIT);
					dialog.dismiss();
					quitGameLoss();
				}
			});
			cancelButton.setOnClickListener(new OnClickListener()
			{
				public void onClick(View v)
				{
					soundManager.playSound(SoundManager.SOUND_BUTTON);
					dialog.dismiss();
				}
			});
			newGameButton.setOnClickListener(new OnClickListener()
			{
				public void onClick(View v)
				{
					// New game goes through restartButtonClick, so mid-game it counts as giving up
					// and shows the loss dialog.
					restartButtonClick();
					dialog.dismiss();
				}
			});
			
			// The show-word and clear-achievements buttons are wired only when the layout contains
			// both.
			if(showWordButton != null && clearAchsButton!= null)
			{
			showWordButton.setOnClickListener(new OnClickListener()
			{
				public void onClick(View v)
				{
					soundManager.playSound(SoundManager.SOUND_BUTTON);
					giveupButtonClick();
					dialog.dismiss();
				}
			});
			clearAchsButton.setOnClickListener(new OnClickListener()
			{
				public void onClick(View v)
				{
					achievementArbiter.clearAchs();
					soundManager.playSound(SoundManager.SOUND_BUTTON);
					dialog.dismiss();
				}
			});
			}

			}
			// The back key is consumed in both branches, so the superclass never handles it here.
			returnValue = true;
		} else
		{
			returnValue = super.onKeyUp(keyCode, event);
		}

		return returnValue;
	}
	
	/**
	 * Shows the overlay instead of the keyboard, finding its index among the switcher's children,
	 * and blocks tile input.
	 */
	public void enterReviewGame()
	{
		inReviewGameMode = true;
		int keyboardIndex = keyboardSwitcher.indexOfChild(this.findViewById(R.id.overlayframe));
		keyboardSwitcher.setDisplayedChild(keyboardIndex);
		tileMotionHandler.blockInput();
	}
	
	public void exitReviewGame()
	{
		// Input is restored and the keyboard shown again before resetGame; the flag is cleared
		// only after the reset finishes.
		tileMotionHandler.restartInput();
		int keyboardIndex = keyboardSwitcher.indexOfChild(this.findViewById(R.id.keyframe));
		keyboardSwitcher.setDisplayedChild(keyboardIndex);
		resetGame();
		inReviewGameMode = false;
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
		// Pausing and resuming are paired so that play time and achievement timing leave out time
		// off screen.
		scoreKeeper.pauseTime();
		musicManager.pauseMusic();
		achievementArbiter.pauseGame();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		scoreKeeper.restartTime();
		musicManager.startMusic();
		achievementArbiter.restartGame();
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		// The music player is released when the activity is no longer visible.
		musicManager.releasePlayer();
	}
	 /* 
	  * Gets called at every button click.
	 * 
	 */
	public void genericButtonClick()
	{
		// Plays the keyboard sound for dialog buttons and back presses; whether it is heard
		// depends on the sound setting passed to soundManager.
		soundManager.playSound(SoundManager.SOUND_KEYBOARD);
	}
	
	




}
