/*
 * Plays the game screen as a player reaches it. Each test starts the launcher, waits out the
 * title's pause, and picks Play, the easy dictionary and the easy level to get a GuessActivity in
 * the shared field. Input comes from button clicks and from touches on the keys, the input row and
 * the grid, placed by the views' sizes. Results are read back from views, dialogs, saved
 * preferences and private fields reached by reflection. The tests cover sorting, settings, the
 * help dialogs, the tutorial, redrawing at a new size and letter highlighting.
 */
package com.lannovan.tonic5.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lannovan.tonic5.Host;
import com.lannovan.tonic5.R;
import com.lannovan.tonic5.Tonic5;
import com.lannovan.tonic5.game_backend.FLWord;
import com.lannovan.tonic5.managers.TileMotionHandler;
import com.lannovan.tonic5.views.GuessView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.IntFunction;

@RunWith(RobolectricTestRunner.class)
public class GameScreenTest {

    /**
     * Set by startEasyGame; every test starts a game before touching it.
     */
    private GuessActivity game;

    private static Activity startTitle() throws Exception {
        Activity title = Host.startLauncher();
        Host.waitForStartUp();
        return title;
    }

    private void startEasyGame() throws Exception {
        startEasyGame(startTitle());
    }

    /**
     * Takes an already started title, so a test can read the title's own pages before the game
     * begins.
     */
    private void startEasyGame(Activity title) throws Exception {
        game = (GuessActivity) Host.startGame(title, R.id.easy_dict, R.id.easy_button);
    }

    /** The texts of the help page's views, found through findViewById. */
    private static List<String> helpTexts(IntFunction<View> find) {
        List<String> texts = new ArrayList<>();
        for (int id : new int[] {R.id.introText, R.id.creationText, R.id.helpDifficulty, R.id.easyTitle, R.id.introEasyText,
                R.id.mediumTitle, R.id.introMediumText, R.id.hardTitle, R.id.introHardText}) {
            texts.add(((TextView) find.apply(id)).getText().toString());
        }
        return texts;
    }

    /** Where the centre of one view is, in another view's coordinates. */
    private static float[] centreIn(View target, View view) {
        int[] t = new int[2], v = new int[2];
        target.getLocationOnScreen(t);
        view.getLocationOnScreen(v);
        // Subtracting the two screen positions converts coordinates. For example, a target at
        // (300, 800) that is 100 wide and 60 tall, seen from a view at (0, 600), gives (350, 230).
        return new float[] {t[0] - v[0] + target.getWidth() / 2f, t[1] - v[1] + target.getHeight() / 2f};
    }

    /** Taps the on-screen keys of a word, then Go. */
    private void guess(String word) {
        typeOnKeys(word);
        game.findViewById(R.id.takeGuessButton).performClick();
        Host.idle();
    }

    private void typeOnKeys(String word) {
        View keys = game.findViewById(R.id.keysView1);
        // The keyboard as three rows of nine equal keys. A character found on none of the rows
        // gets no touch at all.
        String[] rows = {"abcdefgh<", "ijklmnopq", "rstuvwxyz"};
        for (char c : word.toCharArray()) {
            for (int row = 0; row < 3; row++) {
                int col = rows[row].indexOf(c);
                if (col >= 0) {
                    // Aims at the key's centre: 'p' is row 1, column 7, so x = 7.5 × width / 9 and
                    // y = 1.5 × height / 3, half the height.
                    float x = (col + 0.5f) * keys.getWidth() / 9, y = (row + 0.5f) * keys.getHeight() / 3;
                    Host.touch(keys, MotionEvent.ACTION_DOWN, x, y);
                    Host.touch(keys, MotionEvent.ACTION_UP, x, y);
                }
            }
        }
    }

    /** The words of the grid's filled rows, top to bottom. */
    private List<String> rows() {
        GuessView grid = game.findViewById(R.id.guessView1);
        List<String> words = new ArrayList<>();
        // Stops at the first row whose first letter is a space, so an empty grid gives an empty
        // list.
        for (int y = 0; grid.getLetter(new Point(0, y)) != ' '; y++) {
            StringBuilder word = new StringBuilder();
            for (int x = 0; x < 5; x++) word.append(grid.getLetter(new Point(x, y)));
            words.add(word.toString());
        }
        return words;
    }

    private static void draw(View view) {
        // Drawing into a throwaway bitmap runs each view's drawing code, which is where the views
        // build the caches that tests inspect.
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    private String glyph(int id) {
        return ((TextView) game.findViewById(id)).getText().toString();
    }

    @Test
    public void sortButtonsOrderTheGuessesAndTheirGlyphShowsTheDirection() throws Exception {
        startEasyGame();
        // Repeated letters: none of these can be the hidden word.
        for (String word : new String[] {"fever", "apple", "llama"}) guess(word);

        // Unsorted, the newest guess comes first and the order button shows ")".
        assertEquals(Arrays.asList("llama", "apple", "fever"), rows());
        assertEquals(")", glyph(R.id.orderButton));

        // Alphabetical ascending shows "-" on its own button and turns the order button to "("; a
        // second click sorts descending and shows "+".
        game.findViewById(R.id.azButton).performClick();
        assertEquals(Arrays.asList("apple", "fever", "llama"), rows());
        assertEquals("-", glyph(R.id.azButton));
        assertEquals("(", glyph(R.id.orderButton));

        game.findViewById(R.id.azButton).performClick();
        assertEquals(Arrays.asList("llama", "fever", "apple"), rows());
        assertEquals("+", glyph(R.id.azButton));

        game.findViewById(R.id.scoreButton).performClick();
        List<String> byScore = rows();
        // The hidden word is read from a private field, so the score order can be checked pair by
        // pair: each row must score at least as high as the next.
        FLWord target = ReflectionHelpers.getField(game, "currentWord");
        for (int i = 1; i < 3; i++) {
            assertTrue(target.score(byScore.get(i - 1)).getScore() >= target.score(byScore.get(i)).getScore());
        }
        assertEquals("%", glyph(R.id.scoreButton));
        assertEquals("-", glyph(R.id.azButton));

        game.findViewById(R.id.scoreButton).performClick();
        Collections.reverse(byScore);
        assertEquals(byScore, rows());
        assertEquals("&", glyph(R.id.scoreButton));

        // The order button now gives the oldest guess first, and the score button shows "%" once
        // more.
        game.findViewById(R.id.orderButton).performClick();
        assertEquals(Arrays.asList("fever", "apple", "llama"), rows());
        assertEquals("(", glyph(R.id.orderButton));
        assertEquals("%", glyph(R.id.scoreButton));
    }

    @Test
    public void settingsSwitchSoundMusicHighlightsAndTutorialAndSaveAtOnce() throws Exception {
        startEasyGame();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(game);
        MediaPlayer music = ReflectionHelpers.getField(((Tonic5) game.getApplication()).getMusicManager(), "mediaPlayer");
        SoundPool effects = ReflectionHelpers.getField(ReflectionHelpers.getField(game, "soundManager"), "soundPool");
        assertTrue(music.isPlaying());

        game.findViewById(R.id.settings_button).performClick();
        Dialog settings = ShadowDialog.getLatestDialog();
        assertEquals("SETTINGS", ReflectionHelpers.getField(settings.findViewById(R.id.wordInBubbles), "word"));
        // Each click must save at once: the preferences are checked while the dialog is still
        // open.
        settings.findViewById(R.id.soundMute).performClick();
        settings.findViewById(R.id.audioMute).performClick();
        settings.findViewById(R.id.highlightDrag).performClick();
        settings.findViewById(R.id.showTutorial).performClick();
        assertFalse(prefs.getBoolean("soundOn", true));
        assertFalse(prefs.getBoolean("musicOn", true));
        assertTrue(prefs.getBoolean("easyDragHigh", false));
        // The drag highlight is saved per level, so an easy game writes only the easy key.
        assertFalse(prefs.contains("mediumDragHigh") || prefs.contains("hardDragHigh"));
        assertFalse(prefs.getBoolean("tutorialOn", true));
        assertFalse(music.isPlaying());
        assertEquals(game.getColor(R.color.highlightRight), ((ColorDrawable) game.findViewById(R.id.dragmeblue).getBackground()).getColor());
        // With the tutorial off, its text is emptied on the game screen.
        assertEquals("", ((TextView) game.findViewById(R.id.tutorialFontJackinputTextView)).getText().toString());
        settings.findViewById(R.id.restart_button).performClick();
        assertFalse(settings.isShowing());

        // The record of played sounds is cleared first, so only the coming key tap is judged, and
        // with sound off it must play nothing.
        shadowOf(effects).clearPlayed();
        typeOnKeys("a");
        assertFalse(shadowOf(effects).wasResourcePlayed(R.raw.sound_keyboard_short));

        game.findViewById(R.id.settings_button).performClick();
        settings = ShadowDialog.getLatestDialog();
        // The reopened dialog shows the current settings; clicking again turns the music back on
        // and the highlight off.
        assertFalse(((CheckBox) settings.findViewById(R.id.audioMute)).isChecked());
        settings.findViewById(R.id.audioMute).performClick();
        settings.findViewById(R.id.highlightDrag).performClick();
        assertTrue(music.isPlaying());
        assertFalse(prefs.getBoolean("easyDragHigh", true));
        assertEquals(Color.TRANSPARENT, ((ColorDrawable) game.findViewById(R.id.dragmeblue).getBackground()).getColor());
    }

    @Test
    public void helpButtonAndMenuShowTheLevelsColourKeyWhoseHelpShowsTheTitlesHelpPage() throws Exception {
        Activity title = startTitle();
        title.findViewById(R.id.help_button).performClick();
        // The title's help page is read first, so the game's help dialog can be compared with it.
        List<String> titlePage = helpTexts(title.findViewById(R.id.helpLayout)::findViewById);
        startEasyGame(title);

        game.findViewById(R.id.help_button).performClick();
        // The idle lets the dialog lay out, which is why the bubble has a width by the next check.
        Host.idle();
        Dialog key = ShadowDialog.getLatestDialog();
        assertEquals("KEY", ReflectionHelpers.getField(key.findViewById(R.id.wordInBubbles), "word"));
        assertTrue(key.findViewById(R.id.easystrongBubble).getWidth() > 0);
        assertEquals(game.getString(R.string.keyCorrect), ((TextView) key.findViewById(R.id.easystrong)).getText().toString());
        // Help inside the key dialog must close the key and open a HELP dialog with the same texts
        // as the title's page.
        key.findViewById(R.id.help_button).performClick();
        assertFalse(key.isShowing());

        Dialog help = ShadowDialog.getLatestDialog();
        assertEquals("HELP", ReflectionHelpers.getField(help.findViewById(R.id.wordInBubbles), "word"));
        assertEquals(titlePage, helpTexts(help::findViewById));
        help.findViewById(R.id.restart_button).performClick();
        assertFalse(help.isShowing());

        // The options menu is built by hand with RoboMenu, then its Help item is picked as the
        // system would.
        RoboMenu menu = new RoboMenu(game);
        game.onCreateOptionsMenu(menu);
        assertEquals("Help", menu.findItem(R.id.helpMenu).getTitle().toString());
        game.onOptionsItemSelected(menu.findItem(R.id.helpMenu));
        key = ShadowDialog.getLatestDialog();
        assertEquals(game.getString(R.string.keyWrong), ((TextView) key.findViewById(R.id.easywrong)).getText().toString());
        key.findViewById(R.id.restart_button).performClick();
        assertFalse(key.isShowing());
    }

    @Test
    public void tutorialCrossAsksFirstAndYesHidesItForGood() throws Exception {
        startEasyGame();
        TextView tutorial = game.findViewById(R.id.tutorialFontJackinputTextView);
        View cross = game.findViewById(R.id.doneFontJackinputTextView);

        // No must keep the tutorial's first text; Yes must clear it and save tutorialOn as false.
        cross.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.noButton).performClick();
        assertFalse(confirm.isShowing());
        assertEquals(game.getString(R.string.tutorial_first), tutorial.getText().toString());

        cross.performClick();
        confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.yesButton).performClick();
        assertFalse(confirm.isShowing());
        assertEquals("", tutorial.getText().toString());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(game).getBoolean("tutorialOn", true));
    }

    @Test
    public void viewsDrawAtTheSizeOfANewLayout() throws Exception {
        startEasyGame();
        // The first draw builds each view's cached bitmap at its laid-out size.
        draw(game.getWindow().getDecorView());
        int[] ids = {R.id.keysView1, R.id.resultsView1, R.id.circleView};
        String[] cachedBitmaps = {"keysBitmap", "resultsBitmap", "result"};
        for (int i = 0; i < ids.length; i++) {
            View view = game.findViewById(ids[i]);
            // Each view is widened by 60 px and drawn again, so its cached bitmap must be rebuilt
            // at the new width, for example 900 becoming 960.
            view.layout(0, 0, view.getWidth() + 60, view.getHeight());
            draw(view);
            Bitmap cached = ReflectionHelpers.getField(view, cachedBitmaps[i]);
            assertEquals(cachedBitmaps[i], view.getWidth(), cached.getWidth());
        }

        // A layout pass that gives the Go button no room keeps its background.
        View go = game.findViewById(R.id.takeGuessButton);
        Drawable background = go.getBackground();
        go.layout(0, 0, 0, 0);
        assertSame(background, go.getBackground());
    }

    @Test
    public void droppingOnTheBoxesAndTappingTheGridMarkLetters() throws Exception {
        // Saved before the game starts, so the game reads it as it starts.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("easyDragHigh", true).commit();
        startEasyGame();
        View keys = game.findViewById(R.id.keysView1);
        View input = game.findViewById(R.id.inputView1);
        GuessView grid = game.findViewById(R.id.guessView1);

        // Key b (second of the first row) onto the blue box.
        float[] blue = centreIn(game.findViewById(R.id.dragmeblue), keys);
        // A key is width / 9 wide, so key b, the second of the first row, is centred at 1.5 key
        // widths across and half a key down.
        float keySize = keys.getWidth() / 9f;
        Host.touch(keys, MotionEvent.ACTION_DOWN, 1.5f * keySize, keySize / 2);
        Host.touch(keys, MotionEvent.ACTION_MOVE, blue[0], blue[1]);
        Host.touch(keys, MotionEvent.ACTION_UP, blue[0], blue[1]);

        // The first tile of the row (a) onto the red box.
        typeOnKeys("apple");
        float[] red = centreIn(game.findViewById(R.id.dragmered), input);
        // The row has five tiles, so the first tile's centre is at width / 10.
        Host.touch(input, MotionEvent.ACTION_DOWN, input.getWidth() / 10f, input.getHeight() / 2f);
        Host.touch(input, MotionEvent.ACTION_MOVE, red[0], red[1]);
        Host.touch(input, MotionEvent.ACTION_UP, red[0], red[1]);

        // The second letter (p) of the grid's first row.
        game.findViewById(R.id.takeGuessButton).performClick();
        // A grid cell is width / 5; the cell of column 1 in the first row holds the p of "apple".
        float cell = grid.getWidth() / 5f;
        Host.touch(grid, MotionEvent.ACTION_DOWN, 1.5f * cell, cell / 2);
        Host.touch(grid, MotionEvent.ACTION_UP, 1.5f * cell, cell / 2);
        // A tap that slides off the grid's side before it ends marks nothing.
        Host.touch(grid, MotionEvent.ACTION_DOWN, 4.5f * cell, cell / 2);
        // The touch ends past the right edge, so the e in the last column must stay unmarked.
        Host.touch(grid, MotionEvent.ACTION_UP, grid.getWidth() + cell, cell / 2);

        Map<Character, Integer> onKeys = ReflectionHelpers.getField(keys, "highlightLetters");
        assertEquals(Integer.valueOf(TileMotionHandler.HIGHLIGHT_1), onKeys.get('b'));
        assertEquals(Integer.valueOf(TileMotionHandler.HIGHLIGHT_2), onKeys.get('a'));
        assertEquals(Integer.valueOf(TileMotionHandler.HIGHLIGHT_1), onKeys.get('p'));
        // Three entries show that the e was not marked. The grid must hold the same marks as the
        // keys: b and p in the blue box's highlight, a in the red box's.
        assertEquals(3, onKeys.size());
        assertEquals(onKeys, ReflectionHelpers.getField(grid, "highlightLetters"));
    }
}
