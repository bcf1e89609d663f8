/*
 * Holds the app-wide game resources (sound manager, word list, music manager) in the Application
 * object so activities can fetch them after they are built. setupResources picks the word levels,
 * then hands off to an AsyncTask. The task shows a non-cancelable loading dialog, then loads
 * sounds, reads the words and builds the music manager off the UI thread, advancing a three-step
 * progress bar, and finally starts the given activity. The static starting flag blocks a second
 * load until that task finishes, and reloadResources does the same loading synchronously from
 * saved preferences. The loading dialog stays open after the activity starts and is closed through
 * dismissProgressDialog.
 */
package com.lannovan.tonic5;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.view.Window;
import android.widget.ProgressBar;

import com.lannovan.tonic5.activities.TitleActivity;
import com.lannovan.tonic5.game_backend.FLWordList;
import com.lannovan.tonic5.managers.MusicManager;
import com.lannovan.tonic5.managers.SoundManager;
import com.lannovan.tonic5.views.FontJackinputTextView;
import com.lannovan.tonic5.views.WordInBubbles;

import java.util.Random;

public class Tonic5 extends Application{

	private SoundManager titleSoundManager;
	private SoundManager soundManager;
	private FLWordList flWordList;
	private MusicManager musicManager;
	private Dialog dialog;
	private Context context;
	/**
	 * Static, so it is shared across the process; it is set true by setupResources and cleared
	 * only in onPostExecute, so a load that never completes leaves every later setupResources call
	 * ignored.
	 */
	private static boolean starting = false;
	
	/**
	 * One entry is picked at random in onPreExecute and shown as the dialog text while loading.
	 */
	String [] wittyComments = {"Prepare To Try Science",
			"Is BLANK A 5 Letter Word?",
			"Don Your Lab Goggles",
			"Employees Must Wash Hands",
			"Prepare For Tanslunar Injection",
			"Think Safety First",
			"Take A Powder",
			"Get Your Wits About You",
			"Keep Calm, And Guess On",
			"Remove Contact Lenses",
			"Remain Calm",
			"Proceed With Caution",
			"Hard Hats Required",
			"Danger: Laser Light",
			"Make It So",
			"You're Go For Throttle Up",
			"Remove Jewelery",
			"Wash And Dry Hands",
			"Report Accidents Immediately",
			"Eschew Obfuscation",
			"Test A Hypothesis",
			"Measure Twice, Code Once",
			"You May Enter The Lab",
			"Properly Use Equipment",
			"Correctly Perform Techniques",
			"Don Markov Chainmail",
			"Detail Lab Objectives",
			"Visualize Safety",
			"Ignite Afterburners",
			"Avoid Mutagens",
			"No Food Or Drink",
			"Restricted Area",
			"Radioactive Materials",
			"Ionize Radiation",
			"Spontaneously Combustable",
			"Antioxidant Rich!",
			"Gmo Free",
			"Dangerous When Wet",
			"You Are Getting Sleepy",
			"Correlations, Not Causation",
			"Accidents Can Happen!",
			"And it's Gone!",
			"Mad Cow Attack!",
			"Do A Barrel Roll",
			"Enter Friend Zone",
			"Final Frontier",
			"The Penultimate Frontier",
			"Import Antigravity ",
			"Stand Back!",
			"Brace Yourself!",
			"I Will Have No Part In This!",
			"Hooray Science!",
			"Encrypt All Communications",
			"Open The Pod Bay Doors",
			"Daisy, Daisy",
			"The Internet Is Never Wrong"	};
	
	/**
	 * Runs the three loading steps in doInBackground on a worker thread, while onPreExecute,
	 * onProgressUpdate and onPostExecute run on the UI thread. setup must be called before
	 * execute, since onPreExecute uses the dialog it creates and onPostExecute needs the intent
	 * and activity.
	 */
	private class LoadSoundsWords extends AsyncTask <Void, Void, Void> {

		/**
		 * Counts finished steps; each publishProgress adds one, so it ends at 3, matching
		 * setMax(3).
		 */
		int progress = 0;
		private ProgressBar progressBar;
		private Intent intent;
		private Activity activity;
		private int mode;
		
		@Override
		protected Void doInBackground(Void... unused) {
			soundManager.loadSounds();
			publishProgress();
			flWordList.readWordsFromFile(context);
			publishProgress();
			// Assigns the outer musicManager from the worker thread, so getMusicManager can still
			// return the earlier value until this step has run.
			musicManager = new MusicManager(mode,Tonic5.this);
			publishProgress();
			return null;
		}
		
		@Override
		protected void onProgressUpdate(Void... unused) {
			super.onProgressUpdate(unused);

			progress++;
			progressBar.setProgress(progress);
		}

		@Override
		protected void onPostExecute(Void unused) {
			super.onPostExecute(unused);

			// Cleared before starting the activity so a later setupResources call can load again.
			starting=false;
			activity.startActivity(intent);
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			Random r = new Random();
			int comment =  r.nextInt(wittyComments.length);
			String wittyComment = wittyComments[comment];

			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			// requestWindowFeature must come before setContentView, which is why the title is
			// removed first.
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.dialog_start);
			FontJackinputTextView resultsText = (FontJackinputTextView)dialog.findViewById(R.id.resultsText);
			progressBar = (ProgressBar)dialog.findViewById(R.id.progressBar1);
			WordInBubbles wordInBubbles = (WordInBubbles)dialog.findViewById(R.id.wordInBubbles1);
			wordInBubbles.setWord("LOADING");
			progressBar.setProgress(0);
			progressBar.setMax(3);
			resultsText.setText(wittyComment);
			// Not cancelable, so it cannot be closed during loading; it stays shown after
			// onPostExecute until dismissProgressDialog runs.
			dialog.setCancelable(false);
			dialog.show();
		}
		
		public void setup(Intent intentIn,Activity activityIn,int modeIn) {
			// Stored in the outer field so getProgressDialog and dismissProgressDialog can reach
			// it after the task ends.
			dialog = new Dialog(context);
			intent = intentIn;
			activity = activityIn;
			mode = modeIn;
		}
	}
	
	/**
	 * Nulling the field makes a second call do nothing.
	 */
	public void dismissProgressDialog(){
		if(dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
	}
	
	/**
	 * Blocking version of the load: reads the saved word-list mode, loads sounds and words on the
	 * calling thread and rebuilds the music manager. A stored mode outside the three known values
	 * leaves selectedLevels at 0.
	 */
	public void reloadResources() {
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		int mode = sharedPreferences.getInt("wordListMode",TitleActivity.WORD_MODE_EASY);
		int selectedLevels = 0;
		soundManager = new SoundManager(this);
		
		switch(mode) {
		case TitleActivity.WORD_MODE_EASY:
			selectedLevels = FLWordList.LEVEL_EASY;
			break;
		case TitleActivity.WORD_MODE_MEDIUM:
			selectedLevels = FLWordList.LEVEL_EASY | FLWordList.LEVEL_MEDIUM;
			break;
		case TitleActivity.WORD_MODE_HARD:
			selectedLevels = FLWordList.LEVEL_EASY | FLWordList.LEVEL_MEDIUM | FLWordList.LEVEL_HARD;
			break;
		}
		flWordList = new FLWordList(selectedLevels);
	
		// The music manager takes a separate preference, "mode", not the word-list mode read
		// above.
		mode = sharedPreferences.getInt("mode", TitleActivity.WORD_MODE_EASY);
		soundManager.loadSounds();
		flWordList.readWordsFromFile(this);
		musicManager = new MusicManager(mode,this);
	}
	
	/**
	 * Ignored while a load is running. wordListMode picks the word levels as a bit union, e.g.
	 * WORD_MODE_MEDIUM gives LEVEL_EASY | LEVEL_MEDIUM, and mode goes to the MusicManager. The
	 * word list is built here but filled in the background task, and activity starts intent once
	 * loading ends.
	 */
	public void setupResources(Context contextIn,int wordListMode,int mode, Activity activity, Intent intent) {
		if(!starting) {
			starting = true;
			context = contextIn;
			soundManager = new SoundManager(context);
			
			int selectedLevels = 0;
			switch(wordListMode) {
			case TitleActivity.WORD_MODE_EASY:
				selectedLevels = FLWordList.LEVEL_EASY;
				break;
			case TitleActivity.WORD_MODE_MEDIUM:
				selectedLevels = FLWordList.LEVEL_EASY | FLWordList.LEVEL_MEDIUM;
				break;
			case TitleActivity.WORD_MODE_HARD:
				selectedLevels = FLWordList.LEVEL_EASY | FLWordList.LEVEL_MEDIUM | FLWordList.LEVEL_HARD;
				break;
			}
			flWordList = new FLWordList(selectedLevels);
			
			LoadSoundsWords loadSoundsWords = new LoadSoundsWords();
			loadSoundsWords.setup(intent, activity, mode);
			loadSoundsWords.execute();
		}
	}
	
	/**
	 * Reuses one SoundManager, creating it or repointing it at the caller's application context
	 * rather than at the caller itself.
	 */
	public SoundManager getSoundManager(Context context) {
		if(soundManager == null){
			soundManager = new SoundManager(context.getApplicationContext());
		} else {
			soundManager.updateContext(context.getApplicationContext());
		}
		return soundManager;
	}
	
	/**
	 * Hands the list over: the field is cleared, so a second call returns null until
	 * setupResources or reloadResources builds a new one.
	 */
	public FLWordList getFLWordList() {
		FLWordList wordListToReturn = flWordList;
		flWordList = null;
		return wordListToReturn;
	}
	
	public MusicManager getMusicManager() {
		return musicManager;
	}
	
	public Dialog getProgressDialog() {
		return dialog;
	}
	
	public void setTitleSoundManager(SoundManager titleSoundManagerIn){
		this.titleSoundManager = titleSoundManagerIn;
	}
	
	/**
	 * Stops the loop once and drops the reference, so later calls do nothing until
	 * setTitleSoundManager is called again.
	 */
	public void stopTitleLoopSound(){
		if(titleSoundManager != null){
			titleSoundManager.stopLoopSound();
			titleSoundManager = null;
		}
	}
}
