/*
 * Drives the unlock and award rules through the real title and game screens. Preferences are
 * seeded with counts just below a threshold, and the title is built through a kept controller.
 * Games started from its buttons are won, lost or quit through clicks and key presses. The title
 * then comes back with restart and resume, so it rebuilds from what the game stored. The title
 * must be paused and stopped before a game is built and restarted after the game finishes; the
 * awards page is then read tab by tab as text.
 */
package com.lannovan.tonic5.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.lannovan.tonic5.Host;
import com.lannovan.tonic5.R;
import com.lannovan.tonic5.game_backend.FLWord;
import com.lannovan.tonic5.game_backend.GuessedWords;
import com.lannovan.tonic5.views.GuessView;
import com.lannovan.tonic5.views.InputView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/** The awards' jobs, played through the title and the game as they run. */
@RunWith(RobolectricTestRunner.class)
public class AchievementJobsTest {

    private ActivityController<TitleActivity> title;

    @Test
    public void playingToEachThresholdUnlocksLevelsAndDictionariesOnTheTitle() throws Exception {
        // Each count is one short of its threshold: a single easy win crosses the first two, and a
        // single medium win with the medium dictionary crosses the other two.
        seed("easyUnlockGamesCounted", 14, "medDictUnlockGamesCounted", 24,
                "mediumUnlockGamesCounted", 14, "hardDictUnlockGamesCounted", 49);
        TitleActivity t = startTitle();
        // Locked levels and dictionaries have no views on the title, so findViewById gives null.
        assertNull(t.findViewById(R.id.medium_button));
        assertNull(t.findViewById(R.id.medium_dict));

        // The 15th easy game with a guess and the 25th win.
        winAndGoHome(startGame(R.id.easy_dict, R.id.easy_button));
        assertNotNull(t.findViewById(R.id.medium_button));
        assertNotNull(t.findViewById(R.id.medium_dict));
        assertNull(t.findViewById(R.id.hard_button));
        assertNull(t.findViewById(R.id.hard_dict));
        assertTrue(tab(R.id.achEasyButton).contains("Taking it to the Next Level | Status: Gold"));
        assertTrue(tab(R.id.achGeneralButton).contains("Extended Diction Addiction | Status: Gold"));

        // Played with what was just unlocked: the 15th medium game and the 50th medium-dictionary win.
        winAndGoHome(startGame(R.id.medium_dict, R.id.medium_button));
        assertTrue(t.findViewById(R.id.hard_button).hasOnClickListeners());
        assertTrue(t.findViewById(R.id.hard_dict).hasOnClickListeners());
        assertTrue(tab(R.id.achMediumButton).contains("Taking it to the Next Level | Status: Gold"));
        assertTrue(tab(R.id.achGeneralButton).contains("Obscure Diction Addiction | Status: Gold"));
    }

    @Test
    public void awardsPageFollowsTheGamesPlayedOnEachTab() throws Exception {
        seed("easyUnlockAccompLevel", 1);
        startTitle();
        winAndGoHome(startGame(R.id.easy_dict, R.id.easy_button));
        // A medium game quit from the back-key menu after one guess.
        GuessActivity game = startGame(R.id.easy_dict, R.id.medium_button).get();
        // Show Word reveals the target, and the guess is picked to differ from it, so this medium
        // game cannot end as a win.
        type(game, target(game).equals("tonic") ? "berry\n" : "tonic\n");
        Host.press(game, KeyEvent.KEYCODE_BACK);
        // Quitting ends the medium game unwon; the awards page must count it as played and give
        // Committed to Quitting its bronze level.
        ShadowDialog.getLatestDialog().findViewById(R.id.quit_button).performClick();
        goHome(game);
        title.get().findViewById(R.id.achievements_button).performClick();

        String general = tab(R.id.achGeneralButton);
        // One easy win plus the quit game make 2 played on the general tab. The quit game used the
        // easy dictionary, yet it counts on the medium tab, by its level.
        assertTrue(general, general.contains("Total Games Won: 1\nTotal Games Played: 2\n"));
        String easy = tab(R.id.achEasyButton);
        assertTrue(easy, easy.contains("Total Games Won: 1\nTotal Games Played: 1\n"));
        assertTrue(easy, easy.contains("Easy Alchemical Ace | Status: Bronze | 1/10 to Silver"));
        String medium = tab(R.id.achMediumButton);
        assertTrue(medium, medium.contains("Total Games Won: 0\nTotal Games Played: 1\n"));
        assertTrue(medium, medium.contains("Medium Committed to Quitting | Status: Bronze | 1/50 to Silver"));
        assertTrue(tab(R.id.achHardButton).contains("Total Games Won: 0\nTotal Games Played: 0\n"));
    }

    @Test
    public void rebuiltGameScreenKeepsTheGameInProgress() throws Exception {
        startTitle();
        ActivityController<GuessActivity> game = startGame(R.id.easy_dict, R.id.easy_button);
        GuessActivity before = game.get();
        String target = target(before);
        // Two guesses that are not the target, taken in order from three candidates and each
        // followed by a newline, so exactly two rows are added.
        type(before, Stream.of("tonic", "berry", "words").filter(w -> !w.equals(target)).limit(2)
                .collect(Collectors.joining("\n", "", "\n")));
        // Sorting, a part-typed word and a scroll make each piece of the screen's state differ
        // from its default, so a rebuild that lost any of them would show.
        before.findViewById(R.id.azButton).performClick();
        type(before, "qu");
        before.findViewById(R.id.gridScrollView).scrollTo(0, 30);
        List<Object> shown = shown(before);

        // Destroys and rebuilds the activity as a configuration change does; every piece that
        // shown collects must come back equal, in the same order.
        game.recreate();
        Host.idle();
        GuessActivity after = game.get();
        assertEquals(shown, shown(after));
        assertEquals(target, target(after));
        // Submitting completes the game; the end dialog and the Easy I Guess award must both
        // report three guesses, counting the two made before the rebuild.
        type(after, "\n");
        Dialog end = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) end.findViewById(R.id.resultsText)).getText().toString().contains("in 3 conjectures"));
        assertTrue(((TextView) end.findViewById(R.id.achievementText)).getText().toString()
                .contains("Easy I Guess: On Easy mode, guess the target word in 3 or less guesses"));
    }

    /** What the game screen shows of a game in progress. */
    private static List<Object> shown(GuessActivity game) {
        GuessView guessView = game.findViewById(R.id.guessView1);
        InputView input = game.findViewById(R.id.inputView1);
        List<Object> shown = new ArrayList<>();
        // Private fields are read by reflection because the views expose no getters for the
        // guessed words or the key matches.
        for (FLWord.ScoreResult guess : ((GuessedWords) ReflectionHelpers.getField(guessView, "guessedWords")).getGuesses()) {
            shown.add(guess.getWordString());
        }
        shown.add(ReflectionHelpers.getField(game.findViewById(R.id.keysView1), "letterMatches"));
        shown.add(guessView.getDisplayMode() + " " + guessView.isDisplayReversed());
        shown.add(input.getWord() + " " + input.getCursorPosition());
        shown.add(game.findViewById(R.id.gridScrollView).getScrollY());
        return shown;
    }

    /**
     * Takes key and count pairs in turn, so an odd length or a non-Integer count throws. Commit
     * writes before the title is built, so the title sees the counts when it starts.
     */
    private static void seed(Object... keysAndCounts) {
        Context app = RuntimeEnvironment.getApplication();
        android.content.SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(app).edit();
        for (int i = 0; i < keysAndCounts.length; i += 2) {
            editor.putInt((String) keysAndCounts[i], (Integer) keysAndCounts[i + 1]);
        }
        editor.commit();
    }

    private TitleActivity startTitle() throws Exception {
        Host.setUpMedia();
        Context app = RuntimeEnvironment.getApplication();
        // Built from the launcher intent like Host.startLauncher, but the controller is kept, so
        // the title can later be paused, stopped, restarted and resumed.
        title = Robolectric.buildActivity(TitleActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        Host.waitForStartUp();
        return title.get();
    }

    /** Play, a dictionary, a level, as Host.startGame does, keeping the game's controller. */
    private ActivityController<GuessActivity> startGame(int dictId, int levelId) {
        TitleActivity t = title.get();
        t.findViewById(R.id.play_button).performClick();
        t.findViewById(dictId).performClick();
        t.findViewById(levelId).performClick();
        Intent started = null;
        // Allows up to 100 idle rounds for the loader to start the game; if it never does, started
        // stays null.
        for (int i = 0; i < 100 && started == null; i++) {
            Host.idle();
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        // The title goes to the background before the game is built, so the later restart and
        // resume follow the order the lifecycle needs.
        title.pause().stop();
        ActivityController<GuessActivity> game = Robolectric.buildActivity(GuessActivity.class, started).setup();
        Host.idle();
        return game;
    }

    /** Wins with the word that the game's Show Word puts in the input row, then Home. */
    private void winAndGoHome(ActivityController<GuessActivity> game) {
        // Show Word fills the input row with the target, so submitting it wins; Home on the end
        // dialog then leaves the game.
        game.get().giveupButtonClick();
        type(game.get(), "\n");
        ShadowDialog.getLatestDialog().findViewById(R.id.home_button).performClick();
        goHome(game.get());
    }

    /** The finished game goes away and the title comes back through onRestart. */
    private void goHome(GuessActivity game) {
        Host.idle();
        // Home must finish the game. Restart and resume then make the title rebuild its buttons
        // from the counts the game stored.
        assertTrue(game.isFinishing());
        title.restart().resume();
        Host.idle();
    }

    /** Opens an awards tab and reads it: its statistics, then a line per achievement row. */
    private String tab(int buttonId) {
        title.get().findViewById(buttonId).performClick();
        ViewGroup page = (ViewGroup) ((ViewAnimator) title.get().findViewById(R.id.achViewAnim)).getCurrentView();
        // The page's first child holds the statistics text; each later child is a group of
        // achievement rows, read as title, status and progress.
        StringBuilder read = new StringBuilder(((TextView) page.getChildAt(0)).getText());
        for (int list = 1; list < page.getChildCount(); list++) {
            ViewGroup rows = (ViewGroup) page.getChildAt(list);
            for (int i = 0; i < rows.getChildCount(); i++) {
                View row = rows.getChildAt(i);
                read.append(text(row, R.id.achievementTitleText)).append(" | ").append(text(row, R.id.achievementStatusText))
                        .append(" | ").append(text(row, R.id.achievementProgressText)).append('\n');
            }
        }
        return read.toString();
    }

    private static CharSequence text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText();
    }

    /** The target word, as the game's Show Word puts it into the input row. */
    private static String target(GuessActivity game) {
        // Presses Show Word itself, so reading the target also changes the game's input row.
        game.giveupButtonClick();
        return ((InputView) game.findViewById(R.id.inputView1)).getWord();
    }

    /** Types letters on the hardware keyboard; a newline taps the guess button. */
    private static void type(GuessActivity game, String keys) {
        for (char c : keys.toCharArray()) {
            if (c == '\n') {
                game.findViewById(R.id.takeGuessButton).performClick();
            } else {
                // Only lowercase letters map correctly: 'c' gives KEYCODE_A + 2, which is
                // KEYCODE_C.
                Host.press(game, KeyEvent.KEYCODE_A + (c - 'a'));
            }
        }
        Host.idle();
    }
}
