/*
 * Robolectric tests that reach GuessActivity the way a player does: before each test the launcher
 * is started, start-up is awaited, and the easy dictionary and easy level are picked through Host.
 * Input arrives as key codes and as touch events sent through Host, and every key press is
 * followed by Host.idle so queued work runs before the assertions. Private game state, such as the
 * guessed words, letter matches and glow score, is read through ReflectionHelpers. The hidden word
 * comes from target(), which runs the give-up path and then empties the row, so win() and the
 * scoring tests build their guesses from it.
 */
package com.lannovan.tonic5.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.lannovan.tonic5.Host;
import com.lannovan.tonic5.R;
import com.lannovan.tonic5.database.DatabaseHandler;
import com.lannovan.tonic5.game_backend.GuessedWords;
import com.lannovan.tonic5.views.InputView;
import com.lannovan.tonic5.views.KeysView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.List;

/** Plays games as the title starts them, with keys and touches as a player sends them. */
@RunWith(RobolectricTestRunner.class)
public class PlayGameTest {

    private GuessActivity game;
    private InputView input;

    @Before
    public void startGameFromTitle() throws Exception {
        Activity title = Host.startLauncher();
        Host.waitForStartUp();
        // startGame is given the launcher activity and two view ids: the dictionary button first,
        // then the level button.
        game = (GuessActivity) Host.startGame(title, R.id.easy_dict, R.id.easy_button);
        input = game.findViewById(R.id.inputView1);
    }

    @Test
    public void choosingLevelLoadsThroughTonic5AndOpensGame() {
        Dialog loading = null;
        // Keeps the last shown dialog that holds a progress bar, because other dialogs may have
        // been shown after the loading dialog.
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d.findViewById(R.id.progressBar1) != null) loading = d;
        assertNotNull(loading);
        assertEquals("LOADING", word(loading));
        ProgressBar progress = loading.findViewById(R.id.progressBar1);
        // Max and progress both at 3 show that loading ran to its end before the dialog closed.
        assertEquals(3, progress.getMax());
        assertEquals(3, progress.getProgress());
        assertFalse(loading.isShowing());
        assertEquals(GuessActivity.EASY_MODE, game.mode);
        // The application object's titleSoundManager field is expected to be null once the game is
        // open.
        assertEquals(null, ReflectionHelpers.getField(game.getApplication(), "titleSoundManager"));
    }

    @Test
    public void keysTilesAndHardwareKeysEditTheInputRow() {
        KeysView keys = game.findViewById(R.id.keysView1);
        // tapKey takes a row and a column on a grid nine cells wide, so (0,8) is the last key of
        // the first row, marked '<' for delete.
        tapKey(keys, 0, 0); // a
        tapKey(keys, 0, 1); // b
        // Empty slots read as spaces, so the word always has five characters: "ab   " is two
        // letters and three blanks.
        assertEquals("ab   ", input.getWord());
        tapKey(keys, 0, 8); // <
        assertEquals("a    ", input.getWord());
        press(KeyEvent.KEYCODE_C);
        assertEquals("ac   ", input.getWord());
        press(KeyEvent.KEYCODE_DEL);
        assertEquals("a    ", input.getWord());
        type("bcde");
        assertEquals("abcde", input.getWord());

        // tile is one fifth of the row's width, so tile / 2 is the centre of slot 0 and tile * 2.5
        // is the centre of slot 2.
        float tile = input.getWidth() / 5f, y = input.getHeight() / 2f;
        Host.touch(input, MotionEvent.ACTION_DOWN, tile / 2, y);
        Host.touch(input, MotionEvent.ACTION_MOVE, tile * 2.5f, y);
        Host.touch(input, MotionEvent.ACTION_UP, tile * 2.5f, y);
        // Dragging slot 0 onto slot 2 swaps the two letters, so "abcde" becomes "cbade".
        assertEquals("cbade", input.getWord());

        // A drag that reaches the row from beside it, with no DOWN there, moves no tile.
        int cursor = input.getCursorPosition();
        // The points at x = -1.5 and x = 5.5 tiles lie to the left and right of the row; the MOVE
        // and UP events come with no DOWN on the row.
        for (float x : new float[] {-tile * 1.5f, tile * 5.5f}) {
            Host.touch(input, MotionEvent.ACTION_MOVE, x, y);
            Host.touch(input, MotionEvent.ACTION_UP, x, y);
        }
        assertEquals("cbade", input.getWord());
        assertEquals(cursor, input.getCursorPosition());

        // Touches on keys use that view's own coordinates, so the drop point is the input row's
        // screen offset minus the keys' screen offset, plus a point inside the row.
        int[] keysAt = new int[2], inputAt = new int[2];
        keys.getLocationOnScreen(keysAt);
        input.getLocationOnScreen(inputAt);
        float cell = keys.getWidth() / 9f;
        // Column 7 and row 2 of the nine-cell grid, which is the 'y' key.
        Host.touch(keys, MotionEvent.ACTION_DOWN, cell * 7.5f, cell * 2.5f); // y
        // tile * 4.5 is the centre of slot 4, so the drop puts 'y' in place of 'e' and "cbade"
        // becomes "cbady".
        float dropX = inputAt[0] - keysAt[0] + tile * 4.5f, dropY = inputAt[1] - keysAt[1] + y;
        Host.touch(keys, MotionEvent.ACTION_MOVE, dropX, dropY);
        Host.touch(keys, MotionEvent.ACTION_UP, dropX, dropY);
        assertEquals("cbady", input.getWord());

        Host.touch(input, MotionEvent.ACTION_DOWN, tile * 1.5f, y);
        // Dragging slot 1 three row heights below the row clears it, turning 'b' into a blank: "c
        // ady".
        Host.touch(input, MotionEvent.ACTION_MOVE, tile * 1.5f, y + 3 * input.getHeight());
        Host.touch(input, MotionEvent.ACTION_UP, tile * 1.5f, y + 3 * input.getHeight());
        assertEquals("c ady", input.getWord());
    }

    @Test
    public void goScoresGuessOnGridKeysGlowAndTutorial() {
        String target = target();
        // The guess must differ from the target so the game is not won; choosing between two words
        // ensures this.
        String guess = target.equals("tonic") ? "berry" : "tonic";
        type(guess);
        game.findViewById(R.id.takeGuessButton).performClick();

        assertEquals(1, guesses().getGuesses().size());
        int score = guesses().getGuesses().get(0).getScore();
        assertEquals(score, (int) ReflectionHelpers.getField(game.findViewById(R.id.glowView), "score"));
        HashMap<Character, Integer> matches = ReflectionHelpers.getField(game, "letterMatches");
        for (int i = 0; i < 5; i++) {
            char c = guess.charAt(i);
            // Recomputes the expected mark: a letter in the same place gives LOCATION_MATCH, a
            // letter elsewhere in the target gives LETTER_MATCH, and any other letter gives
            // NOT_IN_WORD. For example, with target "tonic" and guess "berry", every letter is
            // NOT_IN_WORD.
            int expected = target.charAt(i) == c ? GuessActivity.LOCATION_MATCH
                    : target.indexOf(c) >= 0 ? GuessActivity.LETTER_MATCH : GuessActivity.NOT_IN_WORD;
            // Only the first place of each letter is checked, because repeated letters share one
            // map entry; in "berry" the 'r' at index 3 is skipped.
            if (guess.indexOf(c) == i) assertEquals("letter " + c, expected, (int) matches.get(c));
        }
        String tutorial = ((TextView) game.findViewById(R.id.tutorialFontJackinputTextView)).getText().toString();
        assertTrue(tutorial, tutorial.contains(guess.toUpperCase() + " and scored " + score));
        assertTrue(tutorial, tutorial.contains(score > 0 ? "in the word!" : "No letters you guessed are in the word!"));
    }

    @Test
    public void blanksNonWordsAndRepeatsAreRefusedWithToasts() {
        String guess = target().equals("tonic") ? "berry" : "tonic";
        // Two letters leave three blanks, so Enter is refused. The letters stay in the row, and
        // "zzz" then completes "abzzz", which is refused as a word.
        type("ab");
        go();
        assertEquals("Please enter a 5 letter word with no blank spaces", toast());
        type("zzz");
        go();
        assertEquals("ABZZZ isn't a valid word. Please try again!", toast());
        type(guess);
        go();
        type(guess);
        go();
        assertEquals("The word " + guess.toUpperCase() + " has been guessed already! Please try again!", toast());
        // Of the two identical guesses, only the first is kept.
        assertEquals(1, guesses().getGuesses().size());
    }

    @Test
    public void uncommonLetterInFirstGuessShowsAchievementToast() {
        // Both words hold a 'q'; picking the one that is not the target keeps the game from being
        // won.
        String guess = target().equals("quack") ? "quick" : "quack";
        type(guess);
        go();
        View toastView = ShadowToast.getLatestToast().getView();
        assertNotNull(toastView.findViewById(R.id.iconInBubbles));
        // The achievement toast uses a custom view with an icon, and its text names the letter.
        assertTrue(((TextView) toastView.findViewById(R.id.toastText)).getText().toString().toLowerCase().contains("q"));
    }

    @Test
    public void winningShowsSuccessAndItsThreeChoicesWork() {
        win();
        Dialog end = ShadowDialog.getLatestDialog();
        assertEquals("SUCCESS", word(end));
        // The game is won with a single guess, so the result reads "1 conjecture".
        assertTrue(text(end, R.id.resultsText).contains("Tonic created in 1 conjecture!"));
        assertTrue(text(end, R.id.achievementTitle).contains("Achievement Progress"));

        String first = target();
        end.findViewById(R.id.newgame_button).performClick();
        assertFalse(end.isShowing());
        assertEquals(0, guesses().getGuesses().size());
        assertEquals("     ", input.getWord());

        win();
        // The success dialog's restart button switches the keyboard area to the overlay frame and
        // keeps the guess list. The overlay's own restart button brings the keys back and clears
        // the guesses.
        ShadowDialog.getLatestDialog().findViewById(R.id.restart_button).performClick();
        ViewAnimator switcher = game.findViewById(R.id.keyboardSwitcher);
        assertEquals(R.id.overlayframe, switcher.getCurrentView().getId());
        assertEquals(1, guesses().getGuesses().size());
        switcher.getCurrentView().findViewById(R.id.restart_button).performClick();
        assertEquals(R.id.keyframe, switcher.getCurrentView().getId());
        assertEquals(0, guesses().getGuesses().size());

        win();
        ShadowDialog.getLatestDialog().findViewById(R.id.restart_button).performClick();
        switcher.getCurrentView().findViewById(R.id.quit_button).performClick();
        assertTrue(game.isFinishing());
        assertNotEquals(null, first);
    }

    @Test
    public void homeAfterWinReturnsToTitle() {
        win();
        ShadowDialog.getLatestDialog().findViewById(R.id.home_button).performClick();
        assertTrue(game.isFinishing());
    }

    @Test
    public void backKeyOffersCancelNewGameAndQuit() {
        // Back opens the EXIT? dialog, and its restart button closes the dialog without ending the
        // game.
        press(KeyEvent.KEYCODE_BACK);
        Dialog exit = ShadowDialog.getLatestDialog();
        assertEquals("EXIT?", word(exit));
        exit.findViewById(R.id.restart_button).performClick();
        assertFalse(exit.isShowing());

        String target = target();
        press(KeyEvent.KEYCODE_BACK);
        // The exit dialog's newGameButton gives up the game, which shows the FAIL dialog naming
        // the hidden word.
        ShadowDialog.getLatestDialog().findViewById(R.id.newGameButton).performClick();
        Dialog end = ShadowDialog.getLatestDialog();
        assertEquals("FAIL", word(end));
        assertTrue(text(end, R.id.resultsText).contains("The target word was " + target.toUpperCase() + "!"));
        end.findViewById(R.id.newgame_button).performClick();

        type(target.equals("tonic") ? "berry" : "tonic");
        go();
        press(KeyEvent.KEYCODE_BACK);
        ShadowDialog.getLatestDialog().findViewById(R.id.quit_button).performClick();
        assertTrue(game.isFinishing());
        // Expects one counted loss in default preferences, even though target() and the dialog's
        // give-up both ran earlier in this test.
        assertEquals(1, prefs().getInt("basicTotalLosses", 0));
    }

    @Test
    public void wonAndGivenUpGamesAreStoredInGamesTable() {
        String won = target();
        win();
        ShadowDialog.getLatestDialog().findViewById(R.id.newgame_button).performClick();
        String lost = target();
        press(KeyEvent.KEYCODE_BACK);
        ShadowDialog.getLatestDialog().findViewById(R.id.newGameButton).performClick();

        // Opens the "gamesTest" database at version 1 and expects two rows, in play order, with
        // the won game first.
        List<DatabaseHandler.GameEntry> games = new DatabaseHandler(game, "gamesTest", null, 1).getAllGames();
        assertEquals(2, games.size());
        assertEquals("win", games.get(0).getGameResult());
        assertEquals(won, games.get(0).getWord());
        // One legitimate guess, because win() makes a single guess.
        assertEquals(1, games.get(0).getLegitGuesses());
        assertEquals("loss", games.get(1).getGameResult());
        assertEquals(lost, games.get(1).getWord());
    }

    private android.content.SharedPreferences prefs() {
        return android.preference.PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /** Reads the hidden word through the game's own give-up path, then clears the row again. */
    private String target() {
        // The give-up path leaves the hidden word in the input row, which is read straight back.
        game.giveupButtonClick();
        String word = input.getWord();
        // Five letters and then five deletes leave the row empty, so the next type() call starts
        // from the first slot.
        type("zzzzz");
        for (int i = 0; i < 5; i++) press(KeyEvent.KEYCODE_DEL);
        return word;
    }

    private void win() {
        type(target());
        go();
    }

    private GuessedWords guesses() {
        return ReflectionHelpers.getField(game, "guessedWords");
    }

    private void type(String word) {
        // KEYCODE_A to KEYCODE_Z are consecutive, so 'c' maps to KEYCODE_A + 2, which is
        // KEYCODE_C. Only lowercase a to z map to letter keys.
        for (char c : word.toCharArray()) press(KeyEvent.KEYCODE_A + (c - 'a'));
    }

    private void go() {
        press(KeyEvent.KEYCODE_ENTER);
    }

    private void press(int keyCode) {
        // Idling after each press lets queued work finish before the caller asserts.
        Host.press(game, keyCode);
        Host.idle();
    }

    private static void tapKey(KeysView keys, int row, int col) {
        float cell = keys.getWidth() / 9f;
        // Touches the centre of a cell, using the same square cells nine to the width as the drag
        // code above.
        Host.touch(keys, MotionEvent.ACTION_DOWN, (col + 0.5f) * cell, (row + 0.5f) * cell);
        Host.touch(keys, MotionEvent.ACTION_UP, (col + 0.5f) * cell, (row + 0.5f) * cell);
    }

    private static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toastText)).getText().toString();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static String word(Dialog dialog) {
        View bubbles = dialog.findViewById(R.id.wordInBubbles);
        // Some dialogs use the second id for their heading view.
        if (bubbles == null) bubbles = dialog.findViewById(R.id.wordInBubbles1);
        // Reads the heading's private word field rather than anything drawn on screen.
        return ReflectionHelpers.getField(bubbles, "word");
    }
}
