package com.lannovan.tonic5.achievements;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.widget.Toast;

import com.lannovan.tonic5.achievements.AchievementArbiter.AchievementResult;
import com.lannovan.tonic5.achievements.AchievementArbiter.AchievementStatus;
import com.lannovan.tonic5.game_backend.FLWord;
import com.lannovan.tonic5.game_layouts.GameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Awards the achievement when four turns in a row each have at least four letters in the
 * right location and the one differing position stays the same.  A turn scoring below four
 * resets the progress.
 */
public class SameLettersAchievement implements AchievementArbiter.Achievement {
	private String name;
	private String descriptiveName;
	private SharedPreferences sharedPreferences;
	private Activity activity;
	private Context context;
	private GameLayout gameLayout;
	private String shortString;
	private String longString;
	
	private boolean achieved;
	
	private int sameLettersReps = 0;
	/**
	 * -2 means no run is in progress; it can never equal a real position (0-4) or the -1 used for
	 * a perfect score.
	 */
	private int currLetterDiff = -2;
	private static final int repeatsReq = 4;
	private List <AchievementArbiter.AchievementResult> achievementResults =
			new ArrayList<AchievementArbiter.AchievementResult>();
	/*
	 * Loads the achieved boolean from sharedPreferences.  If the saved instance state bundle
	 * is not null, the current progress is read back from it.
	 * @param name Name of this achievement (used for Bundle and shared prefs keys).
	 * @param descriptiveName Short descriptive title.
	 * @param shortString A short string describing the achievement (used in toast).
	 * @param longString A longer string describing the achievement.
	 * @param achievementContext Activity, context, game layout, shared preferences and
	 *   saved instance state we are using.
	 */
	public SameLettersAchievement (String name, String descriptiveName,
			String shortString, String longString, AchievementArbiter.AchievementContext achievementContext) {
		this.name = name;
		this.descriptiveName = descriptiveName;
		this.sharedPreferences = achievementContext.sharedPreferences;
		this.activity = achievementContext.activity;
		this.context = achievementContext.context;
		this.gameLayout = achievementContext.gameLayout;
		this.shortString = shortString;
		this.longString = longString;
		achieved = sharedPreferences.getBoolean(name+"Achieved", false);
		Bundle achInstanceState = achievementContext.savedInstanceState;
		if (achInstanceState != null) {
			// Reads the run saved by updateInstanceState, so a run survives activity recreation.
			currLetterDiff = achInstanceState.getInt(name+"CurrLetterDiff", currLetterDiff);
			sameLettersReps = achInstanceState.getInt(name+"sameLettersReps", sameLettersReps);
		}
	}
	/*
	 * If the achievement has not been awarded yet, updates the run of turns with the same
	 * differing letter position and awards it once the run is long enough.
	 * @param scoreResult The result of the scoring.
	 */
	public void takeTurn(FLWord.ScoreResult scoreResult) {
		if (!achieved) {
			boolean currIsGood = false;
			// -1 marks "no differing position"; it stays -1 for a score of 5, where every location
			// matches.
			int currLetterDiffTmp = -1;
			if (scoreResult.getScore() >= 4) {
				// Scores of exactly 4 count matching locations; the last non-matching index
				// becomes the differing position, e.g. matches at 0,1,3,4 give 2.
				if (scoreResult.getScore() != 5) {
					int letterMatches = 0;
					// Assumes five-letter words; position indices run 0 to 4.
					for (int i = 0; i < 5; i++) {
						if (scoreResult.isLocationMatch(i)) letterMatches++;
						else currLetterDiffTmp = i;
					}
					if (letterMatches >= 4) currIsGood = true;
				}
				else {
					currIsGood = true;
					currLetterDiffTmp = -1;
				}
				if (currIsGood) {
					// The first good turn of a run fixes the differing position that later turns
					// must repeat.
					if (sameLettersReps == 0) {
						sameLettersReps++;
						currLetterDiff = currLetterDiffTmp;
					}
					else {
						// A perfect score (-1) extends any run without changing the tracked
						// position.
						if (currLetterDiff == currLetterDiffTmp || currLetterDiffTmp == -1) {
							sameLettersReps++;
							// With repeatsReq at 4, the fourth consecutive good turn awards;
							// achieved then blocks further updates.
							if (sameLettersReps >= repeatsReq) {
								achieved = true;
								String congratsString = AchievementArbiter.getCongratsMessage();
								String toastText = congratsString+" You have achieved "+descriptiveName+
										" "+shortString;
								gameLayout.makeAchievementToast(activity, context,
										toastText, 3, Toast.LENGTH_LONG).show();
								AchievementResult achievementResult = new AchievementArbiter.AchievementResult();
								achievementResult.descriptiveName = descriptiveName;
								achievementResult.displayString = longString;
								achievementResult.progress = 1;
								achievementResult.maxProgress = 1;
								achievementResults.add(achievementResult);
							}
						}
						else {
							// A good turn with a new differing position starts a fresh run of
							// length one instead of clearing progress.
							sameLettersReps = 1;
							currLetterDiff = currLetterDiffTmp;
						}
					}
				}
			}
			else {
				// Scores below 4 reset to the no-run state.
				sameLettersReps = 0;
				currLetterDiff = -2;
			}
		}
	}
	/*
	 * Clears the achievement, and writes this to persistent storage.
	 */
	public void clearAchs() {
		currLetterDiff = -2;
		sameLettersReps = 0;
		achieved = false;
		Editor editor = sharedPreferences.edit();
		editor.putBoolean(name+"Achieved", achieved);
		editor.commit();
	}
	
	/*
	 * Called at the end of the game, we reset game-specific variables but save our state
	 * to persistent storage to prevent our badge from being cleared.
	 */
	public List<AchievementResult> endGame(Boolean isWin) {
		// The run is per game, so it resets here while the achieved flag is kept and saved.
		currLetterDiff = -2;
		sameLettersReps = 0;
		Editor editor = sharedPreferences.edit();
		editor.putBoolean(name+"Achieved", achieved);
		editor.commit();
		// Hands pending results to the caller and starts a new list, so each result is reported
		// only once.
		List<AchievementResult> toReturn = achievementResults;
		achievementResults = new ArrayList<AchievementArbiter.AchievementResult>();
		return toReturn;
	}
	@Override
	public List<AchievementStatus> getStatus() {
		AchievementStatus status = new AchievementArbiter.AchievementStatus();
		List<AchievementStatus> achievementStatusList = new ArrayList<AchievementArbiter.AchievementStatus>();
		status.sortingString = descriptiveName;
		status.sortingCategory = AchievementArbiter.SORT_GENERAL;
		status.shortString = shortString;
		status.longString = longString;
		status.descriptiveName = descriptiveName;
		status.achievementLevel = achieved ? 1 : 0;
		status.maxAchievementLevel = 1;
		status.progressNextLevel = -1;
		status.neededNextLevel = -1;
		achievementStatusList.add(status);
		return achievementStatusList;
	}
	public void updateInstanceState(Bundle achInstanceState) {
		// Writes run progress to the bundle; the achieved flag goes to shared preferences so it
		// survives beyond the instance state.
		achInstanceState.putInt(name+"CurrLetterDiff", currLetterDiff);
		achInstanceState.putInt(name+"sameLettersReps", sameLettersReps);
		Editor editor = sharedPreferences.edit();
		editor.putBoolean(name+"Achieved", achieved);
		editor.commit();
	}
}
