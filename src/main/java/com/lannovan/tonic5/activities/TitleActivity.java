/*
 * Runs the game's title screen: a ViewFlipper pages between the main menu, a word-list page, a
 * level page, a help page and an awards page, and the settings and about screens open as dialogs.
 * onCreate finds the views, builds the slide animations and applies lock state to the level and
 * word-list buttons. A background task then waits two seconds and calls finishSetup on the UI
 * thread, which fills the award tabs and statistics from an AchievementArbiter. A play goes from
 * the word-list page (DictListener stores wordListMode) to a level button, which stores "mode",
 * builds a GuessActivity intent and hands it to the application's setupResources. State is shared
 * through default SharedPreferences and rebuilt in onRestart.
 */
package com.lannovan.tonic5.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Debug;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.ToggleButton;
import android.widget.ViewAnimator;
import android.widget.ViewFlipper;

import com.lannovan.tonic5.R;
import com.lannovan.tonic5.Tonic5;
import com.lannovan.tonic5.achievements.AchievementArbiter;
import com.lannovan.tonic5.achievements.AchievementArbiter.AchievementStatus;
import com.lannovan.tonic5.achievements.AchievementArbiter.LockingChecker;
import com.lannovan.tonic5.achievements.AchievementArbiter.StatisticalResult;
import com.lannovan.tonic5.game_layouts.EasyGameLayout;
import com.lannovan.tonic5.game_layouts.GameLayout;
import com.lannovan.tonic5.game_layouts.HardGameLayout;
import com.lannovan.tonic5.game_layouts.MediumGameLayout;
import com.lannovan.tonic5.managers.SoundManager;
import com.lannovan.tonic5.views.BubbleDraw;
import com.lannovan.tonic5.views.CircleView;
import com.lannovan.tonic5.views.FontIconButton;
import com.lannovan.tonic5.views.FontJackinputButton;
import com.lannovan.tonic5.views.FontJackinputCheckBox;
import com.lannovan.tonic5.views.FontJackinputTextView;
import com.lannovan.tonic5.views.IconInBubbles;
import com.lannovan.tonic5.views.WaterView;
import com.lannovan.tonic5.views.WordInBubbles;

import java.util.Iterator;
import java.util.List;

/**
 * Serves as the click listener for the five menu buttons and for the level buttons that are
 * unlocked; onClick dispatches on the clicked view's id.
 */
public class TitleActivity extends Activity implements
OnClickListener {


	private static final boolean memoryOpt = true;

	/**
	 * When true, onCreate starts method tracing, and the end of setupDictionaryButtons stops it.
	 */
	private boolean debugTrace = false;

	/**
	 * These values 0 to 2 serve as both word-list mode and difficulty mode: they are stored under
	 * the preference keys "wordListMode" and "mode" and sent as the "difficultyMode" intent extra.
	 */
	public static final int WORD_MODE_EASY = 0;
	public static final int WORD_MODE_MEDIUM = 1;
	public static final int WORD_MODE_HARD = 2;

	/**
	 * The header bubble word changes with the page shown: "TONIC 5", "WORDS", "PLAY", "HELP" or
	 * "AWARDS".
	 */
	private WordInBubbles wordInBubbles;

	private FontIconButton settings_button;
	private FontIconButton about_button;
	private FontJackinputButton help_button;
	private FontJackinputButton play_button;
	private FontJackinputButton achievements_button;

	/**
	 * Reloaded from preferences each time the settings dialog opens; soundOn is also read in
	 * onCreate.
	 */
	private boolean musicOn;
	private boolean soundOn;

	private AudioManager audioManager;

	private boolean debug = false;

	/**
	 * setupLockableButtons can replace the medium and hard views with newly inflated ones, so
	 * these fields are reassigned and always point at the view now in the tree.
	 */
	private RelativeLayout easyButton;
	private RelativeLayout mediumButton;
	private RelativeLayout hardButton;

	/**
	 * Assigned only when the settings dialog is built; updateAudioOptions reads them, so it may
	 * run only after that dialog exists.
	 */
	private FontJackinputCheckBox soundOnBox;
	private FontJackinputCheckBox musicOnBox;

	/**
	 * These are persisted under easyDragHigh, mediumDragHigh and hardDragHigh.
	 */
	private FontJackinputCheckBox highlightDragEasy;
	private FontJackinputCheckBox highlightDragMedium;
	private FontJackinputCheckBox highlightDragHard;

	/**
	 * The forward pair slides the new page in from the right and the old one out to the left; the
	 * back pair does the reverse for the back key.
	 */
	private TranslateAnimation translateInAnimation;
	private TranslateAnimation translateOutAnimation;

	private TranslateAnimation translateBackInAnimation;
	private TranslateAnimation translateBackOutAnimation;

	/**
	 * The same distances and durations, in separate instances, drive the award tab animator in
	 * AchListener.
	 */
	private TranslateAnimation achInAnimation;
	private TranslateAnimation achOutAnimation;

	private TranslateAnimation achBackInAnimation;
	private TranslateAnimation achBackOutAnimation;

	/**
	 * Each array holds three containers in a fixed order: index 0 locked, 1 in progress (bronze or
	 * silver), 2 gold. addAchsToLayout and clearAchLayout depend on this order.
	 */
	private LinearLayout generalLayouts[];
	private LinearLayout easyLayouts[];
	private LinearLayout mediumLayouts[];
	private LinearLayout hardLayouts[];

	/**
	 * Scrolled to the top whenever the awards page or one of its tabs is shown.
	 */
	private ScrollView achScroll;

	/**
	 * Created in onCreate with the application context and handed to the application object in
	 * startGameSound.
	 */
	private SoundManager titleSoundManager;

	Bundle savedInstanceState;

	/**
	 * setupResources clears both backgrounds before a game starts, and onRestart redraws them.
	 */
	private CircleView circleView;
	private WaterView waterView;

	private ToggleButton achGeneralButton;
	private ToggleButton achEasyButton;
	private ToggleButton achMediumButton;
	private ToggleButton achHardButton;

	/**
	 * Holds the general, easy, medium and hard award tabs; AchListener compares their child
	 * indices to pick the slide direction.
	 */
	private ViewAnimator achViewAnim;

	private String descriptiveLevelString;

	//keep track of whether or not the difficulty levels are unlocked
	private boolean medUnlocked = false;
	/**
	 * setupLockableButtons sets these from the LockingChecker, and updateAchs later overwrites
	 * them from the arbiter; only setupLockableButtons changes the buttons themselves.
	 */
	private boolean hardUnlocked = false;

    /**
     * The pages are found by id each time (firstView, dictLayout, levelsLayout, helpLayout,
     * achievementsLayout), not by fixed index.
     */
    private ViewFlipper viewFlipper;


	/**
	 * Assigned in setupDictionaryButtons and shown as "Loading..." until setupStatistics fills
	 * them.
	 */
	private FontJackinputTextView statsGeneralText;
	private FontJackinputTextView statsEasyText;
	private FontJackinputTextView statsMediumText;
	private FontJackinputTextView statsHardText;


	/**
	 * setupDictionaryButtons swaps these views the same way the level buttons are swapped.
	 */
	private RelativeLayout easyDictButton;
	private RelativeLayout mediumDictButton;
	private RelativeLayout hardDictButton;

	/**
	 * One shared instance, so the replacement views made in setupDictionaryButtons can get the
	 * same listener.
	 */
	private DictListener dictListener = new DictListener();

	/**
	 * Filled in setupLockableButtons for the level button bubbles; the help page uses locals with
	 * the same names and does not touch these.
	 */
	private FontJackinputTextView easyTitle;
	private FontJackinputTextView mediumTitle;
	private FontJackinputTextView hardTitle;

	/**
	 * Starts as easy and is restored from preferences in finishSetup. Until then a level pick uses
	 * easy unless the user has chosen a list on the word-list page.
	 */
	private int wordListMode = WORD_MODE_EASY;

	/**
	 * Static and public, reset to System.nanoTime() on every onCreate.
	 */
	public static long overallStartTime = 0;

	/**
	 * The order of steps matters. The views must be found before resetTitle, which uses
	 * viewFlipper, wordInBubbles and the animations. The level and word-list fields must exist
	 * before the two setup calls. setupDictionaryButtons also finds the statistics views that
	 * finishSetup writes to later.
	 */
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(debugTrace)
		Debug.startMethodTracing("TonicTracing");
		System.nanoTime();
		overallStartTime = System.nanoTime();
		setContentView(R.layout.activity_title);
		this.savedInstanceState = savedInstanceState;

		// Asks for a 32-bit window format with dithering for the gradient-drawn views on this
		// screen.
		getWindow().setFormat(PixelFormat.RGBA_8888);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DITHER);

		play_button = (FontJackinputButton) findViewById(R.id.play_button);
		achievements_button = (FontJackinputButton) findViewById(R.id.achievements_button);
		help_button = (FontJackinputButton) findViewById(R.id.help_button);
		about_button = (FontIconButton) findViewById(R.id.about_button);
		settings_button = (FontIconButton) findViewById(R.id.settings_button);

		play_button.setOnClickListener(this);
		achievements_button.setOnClickListener(this);
		help_button.setOnClickListener(this);
		about_button.setOnClickListener(this);
		settings_button.setOnClickListener(this);

		FontJackinputTextView VersionText = (FontJackinputTextView) findViewById(R.id.version_text);

		String app_ver;
		// If the package lookup fails, only a log line is written, and the version view keeps the
		// text from its layout.
		try {
			app_ver = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
			VersionText.setText(app_ver);
		} catch (NameNotFoundException e) {
			Log.e("version name error", e.getMessage());
		}





			wordInBubbles = (WordInBubbles) findViewById(R.id.wordInBubbles);
			easyButton = (RelativeLayout) findViewById(R.id.easy_button);
			mediumButton = (RelativeLayout) findViewById(R.id.medium_button);
			hardButton = (RelativeLayout) findViewById(R.id.hard_button);
			// The word-list buttons are looked up inside this container only.
			View dictLayout = findViewById(R.id.layout_dict);
				easyDictButton = (RelativeLayout) dictLayout.findViewById(R.id.easy_dict);
			mediumDictButton = (RelativeLayout) dictLayout.findViewById(R.id.medium_dict);
			hardDictButton = (RelativeLayout) dictLayout.findViewById(R.id.hard_dict);



			// A temporary EasyGameLayout serves only as the source of the header's starting
			// gradient.
			GameLayout gameLayout = new EasyGameLayout(this);
			wordInBubbles.setGradient(gameLayout.getStartGradient());
			wordInBubbles.setWord("TONIC 5");


		    // The slide distance is in pixels, and each duration is 0.5 × 950 = 475 ms.
		    final int slideLength = 950;
		    viewFlipper = (ViewFlipper) this.findViewById(R.id.viewFlipper1);
		    // setup the slide animations for our ViewFlipper
		    translateInAnimation = new 
		            TranslateAnimation(slideLength, 0, 0, 0);
		    translateInAnimation.setDuration((long) (0.5*slideLength));
		    translateOutAnimation = new 
		            TranslateAnimation(0, -slideLength, 0, 0);
		    translateOutAnimation.setDuration((long) (0.5*slideLength));
		    
		    translateBackInAnimation = new 
		            TranslateAnimation(-slideLength, 0, 0, 0);
		    translateBackInAnimation.setDuration((long) (0.5*slideLength));
		    translateBackOutAnimation = new 
		            TranslateAnimation(0, slideLength, 0, 0);
		    translateBackOutAnimation.setDuration((long) (0.5*slideLength));

		    // The award tab animator gets its own instances, with the same 950 px distance and 475
		    // ms timing as the page flipper.
		    achInAnimation = new  TranslateAnimation(slideLength, 0, 0, 0);
		    achInAnimation.setDuration((long) (0.5*slideLength));
		    achOutAnimation = new  TranslateAnimation(0, -slideLength, 0, 0);
		    achOutAnimation.setDuration((long) (0.5*slideLength));

		    achBackInAnimation = new  TranslateAnimation(-slideLength, 0, 0, 0);
		    achBackInAnimation.setDuration((long) (0.5*slideLength));
		    achBackOutAnimation = new  TranslateAnimation(0, slideLength, 0, 0);
		    achBackOutAnimation.setDuration((long) (0.5*slideLength));
		  
		    
			// The forward pair is the default; onKeyUp swaps in the back pair only for the
			// duration of a single flip.
			viewFlipper.setInAnimation(translateInAnimation);
			viewFlipper.setOutAnimation(translateOutAnimation);

			View achLayout = findViewById(R.id.achievementsLayout);


			achViewAnim = (ViewAnimator)achLayout.findViewById(R.id.achViewAnim);

			generalLayouts = new LinearLayout[3];
			easyLayouts = new LinearLayout[3];
			mediumLayouts = new LinearLayout[3];
			hardLayouts = new LinearLayout[3];
			generalLayouts[0] = (LinearLayout) achLayout.findViewById(R.id.achGeneralLocked);
			generalLayouts[1] = (LinearLayout) achLayout.findViewById(R.id.achGeneralInProg);
			generalLayouts[2] = (LinearLayout) achLayout.findViewById(R.id.achGeneralUnlocked);
			easyLayouts[0] = (LinearLayout) achLayout.findViewById(R.id.achEasyLocked);
			easyLayouts[1] = (LinearLayout) achLayout.findViewById(R.id.achEasyInProg);
			easyLayouts[2] = (LinearLayout) achLayout.findViewById(R.id.achEasyUnlocked);
			mediumLayouts[0] = (LinearLayout) achLayout.findViewById(R.id.achMediumLocked);
			mediumLayouts[1] = (LinearLayout) achLayout.findViewById(R.id.achMediumInProg);
			mediumLayouts[2] = (LinearLayout) achLayout.findViewById(R.id.achMediumUnlocked);
			hardLayouts[0] = (LinearLayout) achLayout.findViewById(R.id.achHardLocked);
			hardLayouts[1] = (LinearLayout) achLayout.findViewById(R.id.achHardInProg);
			hardLayouts[2] = (LinearLayout) achLayout.findViewById(R.id.achHardUnlocked);

			achGeneralButton = (ToggleButton) achLayout.findViewById(R.id.achGeneralButton);
			achEasyButton = (ToggleButton) achLayout.findViewById(R.id.achEasyButton);
			achMediumButton = (ToggleButton) achLayout.findViewById(R.id.achMediumButton);
			achHardButton = (ToggleButton) achLayout.findViewById(R.id.achHardButton);

			// One listener instance serves all four tab toggles and tells them apart by view id.
			AchListener achListener = new AchListener();
			achGeneralButton.setOnClickListener(achListener);
			achEasyButton.setOnClickListener(achListener);
			achMediumButton.setOnClickListener(achListener);
			achHardButton.setOnClickListener(achListener);

			achScroll = (ScrollView) achLayout.findViewById(R.id.achScrollView);
		

		resetTitle();


		// Lock state is applied at once so the buttons are correct during the two-second wait;
		// finishSetup applies it again later.
		AchievementArbiter.LockingChecker lockingChecker = new LockingChecker(this);
		setupLockableButtons(lockingChecker);
		setupDictionaryButtons(lockingChecker);

		// Award tabs and statistics fill only after the delay. Until then the statistics show
		// "Loading..." and the award containers keep their layout contents.
		new PauseInStartup().execute();




		circleView = (CircleView) findViewById(R.id.circleView);
		waterView = (WaterView) findViewById(R.id.waterView);



		// The click, slide and load sounds all come from this manager, loaded with the
		// title-screen set.
		titleSoundManager = new SoundManager(getApplicationContext());
		titleSoundManager.loadSoundsTitle();

		SharedPreferences sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());                     
		// Defaults to on. With sound on, the volume keys control the music stream; with it off
		// they control the ring stream. The settings dialog's sound toggle repeats this choice.
		soundOn = sharedPreferences.getBoolean("soundOn", true); 
		titleSoundManager.setSoundsOn(soundOn);
		if(soundOn)
		setVolumeControlStream(AudioManager.STREAM_MUSIC); 
		else{
		setVolumeControlStream(AudioManager.STREAM_RING); 
		}


	}
	
	/**
	 * Runs on the UI thread from PauseInStartup.onPostExecute. A single arbiter is built and
	 * passed to both updateAchs and setupStatistics. setupDictionaryButtons must run before
	 * setupStatistics, because it resets the statistics text to "Loading...".
	 */
	private void finishSetup()
	{
		AchievementArbiter arbiter = new AchievementArbiter(this,this);
		AchievementArbiter.LockingChecker lockingChecker = new LockingChecker(this);
		setupLockableButtons(lockingChecker);
		setupDictionaryButtons(lockingChecker);
		SharedPreferences sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());  

		wordListMode = sharedPreferences.
				getInt("wordListMode", TitleActivity.WORD_MODE_EASY);

		updateAchs(arbiter);
		setupStatistics(arbiter);


	}

	/**
	 * Sets up the word-list buttons for three states: hard list unlocked, only medium unlocked, or
	 * neither. The easy button always gets the listener. The medium and hard buttons are removed
	 * and re-inflated on every call, either as their own layout or as dict_locked, and locked
	 * views get no listener. The method then finds the statistics views and resets them to
	 * "Loading...".
	 */
	@SuppressWarnings("deprecation")
	private void setupDictionaryButtons(AchievementArbiter.LockingChecker lockingChecker) {
		boolean medDictUnlocked = lockingChecker.isMediumDictionaryUnlocked();
		boolean hardDictUnlocked = lockingChecker.isHardDictionaryUnlocked();

		if(hardDictUnlocked){
			easyDictButton.setOnClickListener(dictListener);
			mediumDictButton.setOnClickListener(null);
			hardDictButton.setOnClickListener(null);

			// The slot is kept by reading the index before removal. inflate with attachToRoot
			// false takes layout params from the parent without adding the view, and addView at
			// the same index puts the new view back where the old one was.
			ViewGroup parent = (ViewGroup) mediumDictButton.getParent();
			int index = parent.indexOfChild(mediumDictButton);
			parent.removeView(mediumDictButton);
			mediumDictButton = (RelativeLayout) getLayoutInflater().inflate(R.layout.dict_medium, parent, false);
			parent.addView(mediumDictButton, index);

			parent = (ViewGroup) hardDictButton.getParent();
		    index = parent.indexOfChild(hardDictButton);
			parent.removeView(hardDictButton);
			hardDictButton = (RelativeLayout) getLayoutInflater().inflate(R.layout.dict_hard, parent, false);
			parent.addView(hardDictButton, index);



			// Sets the ids DictListener's switch checks, whatever ids the inflated layouts carry.
			// The next call's getParent lookup also works from these reassigned fields.
			mediumDictButton.setId(R.id.medium_dict);
			hardDictButton.setId(R.id.hard_dict);
			mediumDictButton.setOnClickListener(dictListener);
			hardDictButton.setOnClickListener(dictListener);

		}
		else if(medDictUnlocked){
			easyDictButton.setOnClickListener(dictListener);
			mediumDictButton.setOnClickListener(null);
			hardDictButton.setOnClickListener(null);

			ViewGroup parent = (ViewGroup) mediumDictButton.getParent();
			int index = parent.indexOfChild(mediumDictButton);
			parent.removeView(mediumDictButton);
			mediumDictButton = (RelativeLayout) getLayoutInflater().inflate(R.layout.dict_medium, parent, false);
			parent.addView(mediumDictButton, index);

			parent = (ViewGroup) hardDictButton.getParent();
		    index = parent.indexOfChild(hardDictButton);
			parent.removeView(hardDictButton);
			// The hard list stays locked: dict_locked is inflated and gets no listener.
			hardDictButton = (RelativeLayout) getLayoutInflater().inflate(R.layout.dict_locked, parent, false);
			parent.addView(hardDictButton, index);



			mediumDictButton.setId(R.id.medium_dict);
			mediumDictButton.setOnClickListener(dictListener);
			hardDictButton.setOnClickListener(null);
		}
		else{
			easyDictButton.setOnClickListener(dictListener);
			mediumDictButton.setOnClickListener(null);
			hardDictButton.setOnClickListener(null);

			ViewGroup parent = (ViewGroup) mediumDictButton.getParent();
			int index = parent.indexOfChild(mediumDictButton);
			parent.removeView(mediumDictButton);
			// Neither list is unlocked, so both slots get dict_locked and only the easy button
			// responds to clicks.
			mediumDictButton = (RelativeLayout) getLayoutInflater().inflate(R.layout.dict_locked, parent, false);
			parent.addView(mediumDictButton, index);

			parent = (ViewGroup) hardDictButton.getParent();
		    index = parent.indexOfChild(hardDictButton);
			parent.removeView(hardDictButton);
			hardDictButton = (RelativeLayout) getLayoutInflater().inflate(R.layout.dict_locked, parent, false);
			parent.addView(hardDictButton, index);

			mediumDictButton.setOnClickListener(null);
			hardDictButton.setOnClickListener(null);
		}


		// These lookups must happen before setupStatistics, which writes to these fields.
		statsGeneralText = (FontJackinputTextView) findViewById(R.id.statsGeneral);
		statsEasyText = (FontJackinputTextView) findViewById(R.id.statsEasy);
		statsMediumText = (FontJackinputTextView) findViewById(R.id.statsMedium);
		statsHardText = (FontJackinputTextView) findViewById(R.id.statsHard);

		String achLoadingString = "Loading...";
		statsGeneralText.setText(achLoadingString);
		statsEasyText.setText(achLoadingString);
		statsMediumText.setText(achLoadingString);
		statsHardText.setText(achLoadingString);
		// This pairs with the startMethodTracing call in onCreate.
		if(debugTrace)
			Debug.stopMethodTracing();
	}



	/**
	 * One sorted statistics object feeds four lists into the four text views.
	 */
	private void setupStatistics(AchievementArbiter arbiter){
		AchievementArbiter.SortedStatistics sortedStatistics = arbiter.getSortedStatistics();

		setupStatisticalMode(statsGeneralText, sortedStatistics.generalStats, AchievementArbiter.SORT_GENERAL);
		setupStatisticalMode(statsEasyText, sortedStatistics.easyStats, AchievementArbiter.SORT_EASY);
		setupStatisticalMode(statsMediumText, sortedStatistics.mediumStats, AchievementArbiter.SORT_MEDIUM);
		setupStatisticalMode(statsHardText, sortedStatistics.hardStats, AchievementArbiter.SORT_HARD);
	}

	/**
	 * Builds one "name: result" line per entry, each ending in a newline. For example, entries A→3
	 * and B→1 give "A: 3\nB: 1\n". An empty list gives empty text.
	 */
	private void setupStatisticalMode(FontJackinputTextView statsText, List<StatisticalResult> statistics, int mode){
		String displayString = "";
		Iterator<StatisticalResult> iter = statistics.iterator();
		while(iter.hasNext()){
			StatisticalResult stat = iter.next();
			displayString += stat.descriptiveName + ": " + stat.stringResult;
			displayString += "\n";
		}		

		statsText.setText(displayString);
	}


	/**
	 * Public entry point with no arbiter; the private overload then builds a fresh one.
	 */
	public void updateAchs(){
		updateAchs(null);
	}

	/**
	 * Rebuilds the four award tabs from the arbiter's sorted lists. It then overwrites medUnlocked
	 * and hardUnlocked with the arbiter's view, without rebuilding any buttons.
	 */
	private void updateAchs(AchievementArbiter achievementArbiter){
		if(achievementArbiter == null)
			achievementArbiter = new AchievementArbiter(this,this);


		AchievementArbiter.SortedAchStats sortedAchStats = achievementArbiter.getSortedAchsStats();


		addAchsToLayout(sortedAchStats.generalAchs, generalLayouts);
		addAchsToLayout(sortedAchStats.easyAchs, easyLayouts);
		addAchsToLayout(sortedAchStats.mediumAchs, mediumLayouts);
		addAchsToLayout(sortedAchStats.hardAchs, hardLayouts);

		System.nanoTime();
		medUnlocked = achievementArbiter.isMediumUnlocked();
		hardUnlocked = achievementArbiter.isHardUnlocked();
	}

	/**
	 * Empties every container in the array; setupResources calls it before a game, and the next
	 * updateAchs refills the containers.
	 */
	public void clearAchLayout(ViewGroup[] achLayouts){
		int numLayouts = achLayouts.length;
		for(int i = 0; i < numLayouts; i++){
			achLayouts[i].removeAllViews();
		}
	}

	/**
	 * Sorts each achievement into a container by level. Level 0 is locked. An achievement with a
	 * maximum level of 1 is gold at any nonzero level. Otherwise 1 is bronze, 2 silver, 3 gold,
	 * and any other level gets the locked look. A null list leaves the containers untouched;
	 * otherwise all three are cleared first. For example, level 1 with progress 4 and needed 10
	 * gives "4/10 to Silver".
	 */
	public void addAchsToLayout(List<AchievementStatus> achievementStatusList, ViewGroup[] achLayouts){
		if(achievementStatusList != null){

			Iterator<AchievementStatus> iter = achievementStatusList.iterator();
			achLayouts[0].removeAllViews();
			achLayouts[1].removeAllViews();
			achLayouts[2].removeAllViews();

			while(iter.hasNext()){
				String descriptionString = "";
				String progress = "";
				String currentStatusString = "";
				AchievementStatus achStatus = iter.next();

				int layoutToInflate;
				ViewGroup layoutToAddTo;
				// A locked entry shows its name and "Locked", with empty description and progress.
				if(achStatus.achievementLevel == 0){
					currentStatusString = "Locked";
					layoutToInflate = R.layout.achievement_layout_locked;
					layoutToAddTo = achLayouts[0];
				}
				else{

					descriptionString = achStatus.longString;

					// A single-tier achievement goes straight to gold with no progress line.
					if(achStatus.maxAchievementLevel == 1){
						currentStatusString = "Status: Gold";
						layoutToInflate = R.layout.achievement_layout_gold;
						layoutToAddTo = achLayouts[2];
					}
					else{
						switch(achStatus.achievementLevel){
						case 1: currentStatusString = "Status: Bronze";
						progress += "$progress/$needed to Silver";
						layoutToInflate = R.layout.achievement_layout_bronze;
						layoutToAddTo = achLayouts[1];
						break;
						case 2: currentStatusString = "Status: Silver";
						progress += "$progress/$needed to Gold";
						layoutToInflate = R.layout.achievement_layout_silver;
						layoutToAddTo = achLayouts[1];
						break;
						case 3: currentStatusString = "Status: Gold";
						layoutToInflate = R.layout.achievement_layout_gold;
						layoutToAddTo = achLayouts[2];
						break;
						// Levels outside 1 to 3 get the locked layout but keep their description,
						// and their status stays empty.
						default:
							layoutToInflate = R.layout.achievement_layout_locked;
							layoutToAddTo = achLayouts[0];
							break;
						}
						// A -1 in either count clears the progress line; at gold the template is
						// already empty.
						if(achStatus.progressNextLevel == -1 || achStatus.neededNextLevel == -1)
							progress = "";
						else{
						progress = progress.replace("$progress", (achStatus.progressNextLevel+""));
						progress = progress.replace("$needed", (achStatus.neededNextLevel+""));
						}
					}

				}

				// The parent is passed only so the inflated view gets the right layout params, and
				// addView then attaches it; each status adds exactly one child.
				ViewGroup newAchievementLayout = (ViewGroup) getLayoutInflater().inflate(layoutToInflate, layoutToAddTo, false);
				layoutToAddTo.addView(newAchievementLayout);

				FontJackinputTextView titleText = (FontJackinputTextView) newAchievementLayout.findViewById(R.id.achievementTitleText);
				FontJackinputTextView descriptionText = (FontJackinputTextView) newAchievementLayout.findViewById(R.id.achievementDescriptionText);
				FontJackinputTextView currentStatusText = (FontJackinputTextView) newAchievementLayout.findViewById(R.id.achievementStatusText);
				FontJackinputTextView progressText = (FontJackinputTextView) newAchievementLayout.findViewById(R.id.achievementProgressText);
				titleText.setText(achStatus.descriptiveName);
				progressText.setText(progress);
				currentStatusText.setText(currentStatusString);
				descriptionText.setText(descriptionString);

				IconInBubbles iconInBubbles = (IconInBubbles) newAchievementLayout.findViewById(R.id.iconInBubbles);
				// A new EasyGameLayout is built for each achievement; only its gradient getters
				// are used.
				GameLayout tempGameLayout = new EasyGameLayout(this);

				// The icon is chosen by the inflated layout: "=" with the medal gradient for
				// bronze, silver or gold, and "B" with the locked gradient.
				switch(layoutToInflate){
				case R.layout.achievement_layout_bronze: iconInBubbles.setGradient(tempGameLayout.getBronzeGradient());
												  iconInBubbles.setWord("=");
												  break;
				case R.layout.achievement_layout_gold:   iconInBubbles.setGradient(tempGameLayout.getGoldGradient());
												  iconInBubbles.setWord("=");
												  break;
				case R.layout.achievement_layout_locked:   iconInBubbles.setWord("B");
													iconInBubbles.setGradient(tempGameLayout.getLockedGradient());
													break;
				case R.layout.achievement_layout_silver: iconInBubbles.setGradient(tempGameLayout.getSilverGradient());
												  iconInBubbles.setWord("=");
												  break;
				default: break;
				}
			}



		}

	}



	/**
	 * The three level names are read on every click because both the settings and help pages
	 * substitute them into "$mode" templates.
	 */
	@Override
	public void onClick(View v) {
		Resources res = getResources();
		String levelEasy = res.getString(R.string.level_easy);
		String levelMedium = res.getString(R.string.level_medium);
		String levelHard = res.getString(R.string.level_hard);
		switch(v.getId()){
		case R.id.settings_button:
			{
			genericButtonClick();

			// Overrides back so that dismissing with the back key also plays the click sound.
			final Dialog settingsDialog = new Dialog(this, R.style.transparentTheme){
				@Override
				public void onBackPressed() {
					genericButtonClick();
					super.onBackPressed();
				}
			};
			settingsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

			settingsDialog.setContentView(R.layout.dialog_settings_title);
			WordInBubbles settingsWordInBubbles = (WordInBubbles) settingsDialog.findViewById(R.id.wordInBubbles);
			settingsWordInBubbles.setWord("SETTINGS");


			// In the settings layout, the done button has the id restart_button.
			FontJackinputButton settingsdone_button = (FontJackinputButton) settingsDialog.findViewById(R.id.restart_button);
			soundOnBox = (FontJackinputCheckBox) settingsDialog.findViewById(R.id.soundMute);
			musicOnBox = (FontJackinputCheckBox) settingsDialog.findViewById(R.id.audioMute);

			highlightDragEasy = (FontJackinputCheckBox) settingsDialog.findViewById(R.id.highlightDragEasy);
			highlightDragMedium = (FontJackinputCheckBox) settingsDialog.findViewById(R.id.highlightDragMedium);
			highlightDragHard = (FontJackinputCheckBox) settingsDialog.findViewById(R.id.highlightDragHard);

			// Each label replaces "$mode" in one shared template with the level's name.
			String highlight_mode = res.getString(R.string.highlight_mode);
			highlightDragEasy.setText(highlight_mode.replace("$mode", levelEasy));
			highlightDragMedium.setText(highlight_mode.replace("$mode", levelMedium));
			highlightDragHard.setText(highlight_mode.replace("$mode", levelHard));


			SharedPreferences sharedPreferences = PreferenceManager
					.getDefaultSharedPreferences(getApplicationContext());  


			// The defaults here are easy and medium off, hard on.
			boolean highlight;
			highlight = sharedPreferences.getBoolean("easyDragHigh", false);                     
			highlightDragEasy.setChecked(highlight);
			highlight = sharedPreferences.getBoolean("mediumDragHigh", false);                     
			highlightDragMedium.setChecked(highlight);
			highlight = sharedPreferences.getBoolean("hardDragHigh", true);                     
			highlightDragHard.setChecked(highlight);


			soundOn = sharedPreferences.getBoolean("soundOn", true);                     
			musicOn = sharedPreferences.getBoolean("musicOn", true);

			// The boxes are checked before any listener is attached, so setting the initial state
			// plays no sound and writes no preference.
			soundOnBox.setChecked(soundOn);
			musicOnBox.setChecked(musicOn);

			// Each highlight toggle writes its own key at once through updateDragmeState.
			highlightDragEasy.setOnCheckedChangeListener(new OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					genericButtonClick();
					updateDragmeState(isChecked, "easyDragHigh");

				}
			});

			highlightDragMedium.setOnCheckedChangeListener(new OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					genericButtonClick();
					updateDragmeState(isChecked, "mediumDragHigh");
				}
			});

			highlightDragHard.setOnCheckedChangeListener(new OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					genericButtonClick();
					updateDragmeState(isChecked, "hardDragHigh");
				}
			});


			// Applies the new sound state to the sound manager and volume stream at once, then
			// saves both audio preferences.
			soundOnBox.setOnCheckedChangeListener(new OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {

					genericButtonClick();

					// This local shadows the field, so the soundOn field keeps the value it had
					// when the dialog opened.
					boolean soundOn = soundOnBox.isChecked();
					titleSoundManager.setSoundsOn(soundOn);
					if(soundOn)
						setVolumeControlStream(AudioManager.STREAM_MUSIC); 
					else{
						setVolumeControlStream(AudioManager.STREAM_RING); 
					}



					updateAudioOptions();

				}

			});

			// Only saves the preference; nothing here starts or stops music.
			musicOnBox.setOnCheckedChangeListener(new OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					genericButtonClick();
					updateAudioOptions();

				}

			});



			// The done button saves the audio settings again and closes the dialog.
			settingsdone_button.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					genericButtonClick();
					updateAudioOptions();
					settingsDialog.dismiss();



				}
			});



			settingsDialog.show();
			break;
			}
		case R.id.help_button:
			{
			genericButtonClick();
			// On the first visit the help content is inflated and inserted as the first child of
			// helpLayout; later visits find it by helpScroll. The ids used below exist only in it.
			animationSlide();

			// vg and helpLayout refer to the same view; the finals let later code use it.
			ViewGroup vg = (ViewGroup) findViewById(R.id.helpLayout);
		    final View helpLayout = vg;

		    if(findViewById(R.id.helpScroll) == null){
			View inflateMe = getLayoutInflater().inflate(R.layout.title_help, null);
			vg.addView(inflateMe, 0);
			}
			FontJackinputTextView introText = (FontJackinputTextView) helpLayout.findViewById(R.id.introText);
			String introString = getString(R.string.help_intro);
			String objectiveString = getString(R.string.objective);
			// "$objective" is replaced before HTML parsing, so markup in the objective string is
			// parsed too. The text is rebuilt on every visit.
			introText.setText(Html.fromHtml(introString.replace("$objective", objectiveString)));


			FontJackinputTextView helpDifficultyText = (FontJackinputTextView) helpLayout.findViewById(R.id.helpDifficulty);
			helpDifficultyText.setText(Html.fromHtml(getString(R.string.help_difficulty)));

			FontJackinputTextView creationText = (FontJackinputTextView) helpLayout.findViewById(R.id.creationText);
			creationText.setText(Html.fromHtml(getString(R.string.help_creation)));

			FontJackinputTextView introEasyText = (FontJackinputTextView) helpLayout.findViewById(R.id.introEasyText);
			FontJackinputTextView introMediumText = (FontJackinputTextView) helpLayout.findViewById(R.id.introMediumText);
			FontJackinputTextView introHardText = (FontJackinputTextView) helpLayout.findViewById(R.id.introHardText);

			// Each level blurb starts with a bold "<level> Laboratory:" prefix before its
			// description resource.
			String introEasyString = "<b>" + res.getString(R.string.level_easy) + " Laboratory:</b> ";
			introEasyText.setText(Html.fromHtml(introEasyString + res.getString(R.string.desc_easy_large)));

			String introMediumString = "<b>" + res.getString(R.string.level_medium) + " Laboratory:</b> ";
			introMediumText.setText(Html.fromHtml(introMediumString + res.getString(R.string.desc_medium_large)));

			String introHardString = "<b>" + res.getString(R.string.level_hard) + " Laboratory:</b> ";
			introHardText.setText(Html.fromHtml(introHardString + res.getString(R.string.desc_hard_large)));

			// These locals shadow the fields of the same names, and the searches are scoped to
			// helpLayout.
			FontJackinputTextView easyTitle, mediumTitle, hardTitle;
			easyTitle = (FontJackinputTextView) helpLayout.findViewById(R.id.easyTitle);
			mediumTitle = (FontJackinputTextView) helpLayout.findViewById(R.id.mediumTitle);
			hardTitle = (FontJackinputTextView) helpLayout.findViewById(R.id.hardTitle);

			String modeColorKey = res.getString(R.string.modeColorKey);
			easyTitle.setText(modeColorKey.replace("$mode", levelEasy));
			mediumTitle.setText(modeColorKey.replace("$mode", levelMedium));
			hardTitle.setText(modeColorKey.replace("$mode", levelHard));


			// The slide sound already played in animationSlide above; the flip starts here with
			// the forward animations.
			int indexChild = viewFlipper.indexOfChild(findViewById(R.id.helpLayout));
			viewFlipper.setDisplayedChild(indexChild);
			wordInBubbles.setWord("HELP");

			break;
			}
		case R.id.about_button:

			genericButtonClick();

			final Dialog dialog = new Dialog(this, R.style.transparentTheme){
				@Override
				public void onBackPressed() {
					genericButtonClick();
					super.onBackPressed();
				}
			};
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.dialog_about);
			WordInBubbles aboutWordInBubbles = (WordInBubbles) dialog.findViewById(R.id.wordInBubbles);
			aboutWordInBubbles.setWord("ABOUT");

			// The about layout reuses the restart_button id for its done button.
			FontJackinputButton done_button = (FontJackinputButton) dialog.findViewById(R.id.restart_button);

			FontJackinputTextView credit1Desc = (FontJackinputTextView) dialog.findViewById(R.id.credit1Desc);
			Spanned credit1DescSpan = Html.fromHtml(getString(R.string.credit1Desc));
			credit1Desc.setText(credit1DescSpan);
			FontJackinputTextView credit2Desc = (FontJackinputTextView) dialog.findViewById(R.id.credit2Desc);
			Spanned credit2DescSpan = Html.fromHtml(getString(R.string.credit2Desc));
			credit2Desc.setText(credit2DescSpan);

			FontJackinputTextView credit3Desc = (FontJackinputTextView) dialog.findViewById(R.id.credit3Desc);
			Spanned credit3DescSpan = Html.fromHtml(getString(R.string.credit3Desc));
			credit3Desc.setText(credit3DescSpan);
			FontJackinputTextView credit4Desc = (FontJackinputTextView) dialog.findViewById(R.id.credit4Desc);
			Spanned credit4DescSpan = Html.fromHtml(getString(R.string.credit4Desc));
			credit4Desc.setText(credit4DescSpan);

			// Makes links inside the parsed HTML credits clickable.
			credit1Desc.setMovementMethod(LinkMovementMethod.getInstance());
			credit2Desc.setMovementMethod(LinkMovementMethod.getInstance());
			credit3Desc.setMovementMethod(LinkMovementMethod.getInstance());
			credit4Desc.setMovementMethod(LinkMovementMethod.getInstance());
			done_button.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					genericButtonClick();
					dialog.dismiss();
				}
			});

			dialog.show();
			break;
		// The "mode" preference is saved synchronously with commit before the intent is built. The
		// intent carries difficultyMode, and setupResources receives the current wordListMode. The
		// medium and hard cases differ only in their constant.
		case R.id.easy_button:
			{
				SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());         
				SharedPreferences.Editor prefsEditor = sharedPreferences.edit();	
				prefsEditor.putInt("mode", WORD_MODE_EASY);
				prefsEditor.commit();
				
				Intent intent = new Intent(this, GuessActivity.class);
				int DIFFICULTY_MODE = WORD_MODE_EASY;
				intent.putExtra("difficultyMode", DIFFICULTY_MODE);
				setupResources(wordListMode, DIFFICULTY_MODE, intent);

			genericButtonClick();
			startGameSound();
			}
			break;
		case R.id.medium_button:
			{
			SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());         
			SharedPreferences.Editor prefsEditor = sharedPreferences.edit();	
			prefsEditor.putInt("mode", WORD_MODE_MEDIUM);
			prefsEditor.commit();
			
				Intent intent = new Intent(this, GuessActivity.class);
				int DIFFICULTY_MODE = WORD_MODE_MEDIUM;
				intent.putExtra("difficultyMode", DIFFICULTY_MODE);
				setupResources(wordListMode, DIFFICULTY_MODE, intent);
				
				genericButtonClick();
				startGameSound();

			}
			break;
		case R.id.hard_button:
			{
			SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());         
			SharedPreferences.Editor prefsEditor = sharedPreferences.edit();	
			prefsEditor.putInt("mode", WORD_MODE_HARD);
			prefsEditor.commit();
			Intent intent = new Intent(this, GuessActivity.class);
			int DIFFICULTY_MODE = WORD_MODE_HARD;
			intent.putExtra("difficultyMode", DIFFICULTY_MODE);
			setupResources(wordListMode, DIFFICULTY_MODE, intent);
			genericButtonClick();
			startGameSound();
			}
			break;
		// Moves to the word-list page; picking a list there moves on to the level page.
		case R.id.play_button:

			wordInBubbles.setWord("WORDS");
			int indexChild = viewFlipper.indexOfChild(findViewById(R.id.dictLayout));
			viewFlipper.setDisplayedChild(indexChild);
			genericButtonClick();
			animationSlide();
			break;

		// Always opens on the General tab without animation, and the scroll is reset to the top.
		case R.id.achievements_button:
			{
			genericButtonClick();

			animationSlide();

			wordInBubbles.setWord("AWARDS");
			// This indexChild is the variable declared in the play case. The cases of a switch
			// share one scope, so here it is only assigned.
			indexChild = viewFlipper.indexOfChild(findViewById(R.id.achievementsLayout));



			// Posted to the view's message queue so it runs after this click handler returns and
			// the page change has been applied.
			achScroll.post(new Runnable() {
			    public void run() {
			        achScroll.scrollTo(0, 0);
			    }
			});

			int indexAchChild = achViewAnim.indexOfChild(findViewById(R.id.achGeneral));
			// Animations are cleared so the jump back to General is instant.
			achViewAnim.setInAnimation(null);
			achViewAnim.setOutAnimation(null);
			achViewAnim.setDisplayedChild(indexAchChild);
			achGeneralButton.setChecked(true);
			achEasyButton.setChecked(false);
			achMediumButton.setChecked(false);
			achHardButton.setChecked(false);

			viewFlipper.setDisplayedChild(indexChild);
			break;
			}
		}


	}

	/**
	 * Writes one boolean synchronously with commit.
	 */
	private void updateDragmeState(boolean state, String key) {

		SharedPreferences sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());  

		Editor editor = sharedPreferences.edit();
		editor.putBoolean(key, state);
		editor.commit();
	}

	/**
	 * Sets up the level buttons for three states. With hard unlocked, the easy and medium views
	 * keep their listeners and hard is re-inflated from button_hard. With only medium unlocked,
	 * hard becomes button_locked and medium is re-inflated from button_medium. With neither, both
	 * become button_locked and have no listener. Then each title that is found gets a bubble icon
	 * drawn in its level's start gradient.
	 */
	@SuppressWarnings("deprecation")
	private void setupLockableButtons(AchievementArbiter.LockingChecker lockingChecker) {
		medUnlocked = lockingChecker.isMediumModeUnlocked();
		hardUnlocked = lockingChecker.isHardModeUnlocked();
		if(hardUnlocked){
			easyButton.setOnClickListener(this);
			mediumButton.setOnClickListener(this);
			hardButton.setOnClickListener(null);

			ViewGroup parent = (ViewGroup) hardButton.getParent();
			int index = parent.indexOfChild(hardButton);
			parent.removeView(hardButton);
			hardButton = (RelativeLayout) getLayoutInflater().inflate(R.layout.button_hard, parent, false);
			parent.addView(hardButton, index);

			// Sets the id onClick's switch checks for the replacement view.
			hardButton.setId(R.id.hard_button);
			hardButton.setOnClickListener(this);

		}
		else if(medUnlocked){
			mediumButton.setOnClickListener(null);
			hardButton.setOnClickListener(null);

			ViewGroup parent = (ViewGroup) hardButton.getParent();
			int index = parent.indexOfChild(hardButton);
			parent.removeView(hardButton);
			hardButton = (RelativeLayout) getLayoutInflater().inflate(R.layout.button_locked, parent, false);
			parent.addView(hardButton, index);

			parent = (ViewGroup) mediumButton.getParent();
		    index = parent.indexOfChild(mediumButton);
			parent.removeView(mediumButton);
			mediumButton = (RelativeLayout) getLayoutInflater().inflate(R.layout.button_medium, parent, false);
			parent.addView(mediumButton, index);

			mediumButton.setId(R.id.medium_button);
			easyButton.setOnClickListener(this);
			mediumButton.setOnClickListener(this);
			hardButton.setOnClickListener(null);
		}
		else{
			easyButton.setOnClickListener(this);

			ViewGroup parent = (ViewGroup) mediumButton.getParent();
			int index = parent.indexOfChild(mediumButton);
			parent.removeView(mediumButton);
			mediumButton = (RelativeLayout) getLayoutInflater().inflate(R.layout.button_locked, parent, false);
			parent.addView(mediumButton, index);

			parent = (ViewGroup) hardButton.getParent();
		    index = parent.indexOfChild(hardButton);
			parent.removeView(hardButton);
			hardButton = (RelativeLayout) getLayoutInflater().inflate(R.layout.button_locked, parent, false);
			parent.addView(hardButton, index);


			mediumButton.setOnClickListener(null);
			hardButton.setOnClickListener(null);

		}


		// Temporary game layouts serve only as sources of each level's start gradient.
		int[] easyBubbleGradient = new EasyGameLayout(this).getStartGradient();

		int[] mediumBubbleGradient = new MediumGameLayout(this).getStartGradient();
		int[] hardBubbleGradient = new HardGameLayout(this).getStartGradient();

		// Each icon is a 60 × 60 px bitmap with bounds covering the whole bitmap; the same
		// drawable goes on both the left and right of a title.
		int w = 60, h = 60;
		RectF bounds = new RectF(0, 0, w, h);

		Bitmap easyButtonBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas easyButtonCanvas = new Canvas(easyButtonBitmap);
		BubbleDraw.drawBubble(bounds, easyBubbleGradient, null, 0.95f, easyButtonCanvas, BubbleDraw.BUTTON_UNPUSHED);
		// Building the drawable with resources gives it the display's density.
		BitmapDrawable easyButtonImg = new BitmapDrawable(getResources(), easyButtonBitmap);

		Bitmap mediumButtonBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas mediumButtonCanvas = new Canvas(mediumButtonBitmap);
		BubbleDraw.drawBubble(bounds, mediumBubbleGradient, null, 0.95f, mediumButtonCanvas, BubbleDraw.BUTTON_UNPUSHED);
		BitmapDrawable mediumButtonImg = new BitmapDrawable(getResources(), mediumButtonBitmap);

		Bitmap hardButtonBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas hardButtonCanvas = new Canvas(hardButtonBitmap);
		BubbleDraw.drawBubble(bounds, hardBubbleGradient, null, 0.95f, hardButtonCanvas, BubbleDraw.BUTTON_UNPUSHED);
		BitmapDrawable hardButtonImg = new BitmapDrawable(getResources(), hardButtonBitmap);

		// The level buttons' titles come first in the tree; a locked level's button has none, so each
		// one is checked.
		easyTitle = (FontJackinputTextView) findViewById(R.id.easyTitle);
		mediumTitle = (FontJackinputTextView) findViewById(R.id.mediumTitle);
		hardTitle = (FontJackinputTextView) findViewById(R.id.hardTitle);
		if(easyTitle != null)
		easyTitle.setCompoundDrawablesWithIntrinsicBounds( easyButtonImg, null, easyButtonImg, null);
		if(mediumTitle != null)
		mediumTitle.setCompoundDrawablesWithIntrinsicBounds( mediumButtonImg, null, mediumButtonImg, null);
		if(hardTitle != null)
		hardTitle.setCompoundDrawablesWithIntrinsicBounds( hardButtonImg, null, hardButtonImg, null);


	}

	/**
	 * Clears both background views and all four award containers, then passes the word list, the
	 * difficulty and the intent to the application object. onRestart redraws and refills what this
	 * clears.
	 */
	private void setupResources(int wordListMode, int mode, Intent intent){
		circleView.clearBackground();
		waterView.clearBackground();
		clearAchLayout(generalLayouts);
		clearAchLayout(easyLayouts);
		clearAchLayout(mediumLayouts);
		clearAchLayout(hardLayouts);

    	Tonic5 tonic5 = (Tonic5)getApplication();		

    	tonic5.setupResources(this, wordListMode, mode, this, intent);

	}


	/**
	 * Handles only the back key. On firstView it finishes the activity; on the level page it
	 * returns to the word-list page; on any other page it returns to firstView. It returns true
	 * only for back, so other keys report themselves unhandled.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
			boolean handled = true;
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				genericButtonClick();
				
				if(viewFlipper.getCurrentView().getId() == R.id.firstView)
				super.finish();
				
				else if(viewFlipper.getCurrentView().getId() == R.id.levelsLayout){
					
					// The animator reads its animations when setDisplayedChild starts the flip, so
					// restoring the forward pair right after does not change this slide.
					viewFlipper.setInAnimation(translateBackInAnimation);
					viewFlipper.setOutAnimation(translateBackOutAnimation);

					wordInBubbles.setWord("WORDS");
					int indexChild = viewFlipper.indexOfChild(findViewById(R.id.dictLayout));
					viewFlipper.setDisplayedChild(indexChild);
					viewFlipper.setInAnimation(translateInAnimation);
					viewFlipper.setOutAnimation(translateOutAnimation);
					animationSlide();
				}
				else{
					
					viewFlipper.setInAnimation(translateBackInAnimation);
					viewFlipper.setOutAnimation(translateBackOutAnimation);
					wordInBubbles.setWord("TONIC 5");
					int indexChild = viewFlipper.indexOfChild(findViewById(R.id.firstView));
					viewFlipper.setDisplayedChild(indexChild);
					viewFlipper.setInAnimation(translateInAnimation);
					viewFlipper.setOutAnimation(translateOutAnimation);
					animationSlide();
				}
			} else {
				handled = false;
			}

			return handled;
	}

	/**
	 * Saves both checkbox states synchronously. It reads soundOnBox and musicOnBox, which exist
	 * only after the settings dialog has been built; every caller is inside that dialog.
	 */
	private void updateAudioOptions(){
		SharedPreferences sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());
		SharedPreferences.Editor prefsEditor = sharedPreferences.edit();
		boolean soundOn = soundOnBox.isChecked();
		boolean musicOn = musicOnBox.isChecked();
		prefsEditor.putBoolean("soundOn", soundOn);
		prefsEditor.putBoolean("musicOn", musicOn);
		prefsEditor.commit();
	}

	// shows the first view without animating, then restores the slide animations
	private void resetTitle(){
		viewFlipper.setInAnimation(null);
		viewFlipper.setOutAnimation(null);
		wordInBubbles.setWord("TONIC 5");
		int indexChild = viewFlipper.indexOfChild(findViewById(R.id.firstView));
		viewFlipper.setDisplayedChild(indexChild);
		viewFlipper.setInAnimation(translateInAnimation);
		viewFlipper.setOutAnimation(translateOutAnimation);
	}

	/**
	 * Makes the four toggles act like one radio group and slides in the direction of the chosen
	 * tab. For example, if easy is child 1 and hard is child 3, easy→hard slides forward and
	 * hard→easy slides back. Choosing the tab already shown does not flip or play the slide sound,
	 * but the scroll still resets.
	 */
	private class AchListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			// Starts at 0, so an unmatched id is treated as the first child.
			int indexChild = 0;
			
			int indexPrevChild = achViewAnim.getDisplayedChild();

			switch(v.getId()){
			case R.id.achGeneralButton: indexChild = achViewAnim.indexOfChild(findViewById(R.id.achGeneral));
			achGeneralButton.setChecked(true);
			achEasyButton.setChecked(false);
			achMediumButton.setChecked(false);
			achHardButton.setChecked(false);
			break;
			case R.id.achEasyButton:	indexChild = achViewAnim.indexOfChild(findViewById(R.id.achEasy));
			achGeneralButton.setChecked(false);
			achEasyButton.setChecked(true);
			achMediumButton.setChecked(false);
			achHardButton.setChecked(false);
			break;
			case R.id.achMediumButton:	indexChild = achViewAnim.indexOfChild(findViewById(R.id.achMedium));
			achGeneralButton.setChecked(false);
			achEasyButton.setChecked(false);
			achMediumButton.setChecked(true);
			achHardButton.setChecked(false);
			break;
			case R.id.achHardButton:  indexChild = achViewAnim.indexOfChild(findViewById(R.id.achHard));
			achGeneralButton.setChecked(false);
			achEasyButton.setChecked(false);
			achMediumButton.setChecked(false);
			achHardButton.setChecked(true);
			break;
			}

			genericButtonClick();

			if(indexChild < indexPrevChild){
				achViewAnim.setInAnimation(achBackInAnimation);
				achViewAnim.setOutAnimation(achBackOutAnimation);
				achViewAnim.setDisplayedChild(indexChild);
				animationSlide();
			}
			else if(indexChild > indexPrevChild){
				achViewAnim.setInAnimation(achInAnimation);
				achViewAnim.setOutAnimation(achOutAnimation);
				achViewAnim.setDisplayedChild(indexChild);
				animationSlide();
			}
			achScroll.post(new Runnable() {
			    public void run() {
			        achScroll.scrollTo(0, 0);
			    }
			});

		}

	}
	/**
	 * Runs when the user returns to this activity, for example after a game. It re-checks lock
	 * state, shows the first page and dismisses the application's progress dialog. It then redraws
	 * the backgrounds cleared in setupResources and refills awards and statistics from one
	 * arbiter. Statistics come after setupDictionaryButtons, which resets their text to
	 * "Loading...".
	 */
	@Override
	protected void onRestart(){
		super.onRestart();

		AchievementArbiter.LockingChecker lockingChecker = new LockingChecker(this);
		setupLockableButtons(lockingChecker);
		setupDictionaryButtons(lockingChecker);
		
		resetTitle();

		Tonic5 tonic5 = (Tonic5)getApplication();
		tonic5.dismissProgressDialog();

		waterView.redraw();
		circleView.redraw();

    	AchievementArbiter arbiter = new AchievementArbiter(this, this);
		updateAchs(arbiter);
        setupStatistics(arbiter);

	}



	/**
	 * Called at the start of most handlers on this screen, including the dialogs' back overrides.
	 */
	public void genericButtonClick() {
		// SOUND_KEYBOARD is loaded by SoundManager.loadSoundsTitle and is the click sound used by
		// every button on this screen.
		titleSoundManager.playSound(SoundManager.SOUND_KEYBOARD);
	}




	/**
	 * Only plays the slide sound; the ViewFlipper and ViewAnimator run the motion itself.
	 */
	public void animationSlide() {
		titleSoundManager.playSound(SoundManager.SOUND_SLIDE);
	}

	/**
	 * Starts a looping load sound and passes this activity's SoundManager to the application
	 * object. In each level case it runs after setupResources.
	 */
	public void startGameSound(){
		titleSoundManager.loopSound(SoundManager.SOUND_LOAD, 3);
		Tonic5 tonic5 = (Tonic5)getApplication();
		tonic5.setTitleSoundManager(titleSoundManager);
	}

	/**
	 * Stores the chosen list, saves it and moves on to the level page. An unmatched id keeps the
	 * previous mode but still saves it and changes page.
	 */
	private class DictListener implements OnClickListener {

		@Override
		public void onClick(View v) {

			switch(v.getId()){
			case R.id.easy_dict:
				wordListMode = WORD_MODE_EASY;	
				break;

			case R.id.medium_dict:
				wordListMode = WORD_MODE_MEDIUM;
				break;


			case R.id.hard_dict:
				wordListMode = WORD_MODE_HARD;
				break;
			}
			genericButtonClick();

			animationSlide();	
			SharedPreferences sharedPreferences = PreferenceManager
					.getDefaultSharedPreferences(getApplicationContext());  

			SharedPreferences.Editor prefsEditor = sharedPreferences.edit();

			// Saved with commit, so finishSetup reads it back on a later launch.
			prefsEditor.putInt("wordListMode", wordListMode);
			prefsEditor.commit();

			wordInBubbles.setWord("PLAY");
			int indexChild = viewFlipper.indexOfChild(findViewById(R.id.levelsLayout));
			viewFlipper.setDisplayedChild(indexChild);

		}

	}

	/**
	 * Sleeps 2000 ms on a background thread, and onPostExecute runs finishSetup on the UI thread,
	 * where views may be touched. If the sleep is interrupted, the stack trace is printed and
	 * finishSetup runs early.
	 */
	private class PauseInStartup extends AsyncTask<Void, Void, Void>{

		@Override
		protected Void doInBackground(Void... arg0) {
			try {
				Thread.sleep(2000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			return null;
		}
		@Override
		protected void onPostExecute(Void result){
			finishSetup();
			super.onPostExecute(result);
		}

	}

}
