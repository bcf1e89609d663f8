package com.lannovan.tonic5.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Point;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.lannovan.tonic5.Host;
import com.lannovan.tonic5.R;
import com.lannovan.tonic5.game_backend.FLWord;
import com.lannovan.tonic5.views.GuessView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameScreenTest {

    private GuessActivity game;

    private void startEasyGame() throws Exception {
        android.app.Activity title = Host.startLauncher();
        Host.waitForStartUp();
        game = (GuessActivity) Host.startGame(title, R.id.easy_dict, R.id.easy_button);
    }

    /** Sends one touch action to a view, in the view's own coordinates. */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Taps the on-screen keys of a word, then Go. */
    private void guess(String word) {
        View keys = game.findViewById(R.id.keysView1);
        String[] rows = {"abcdefgh<", "ijklmnopq", "rstuvwxyz"};
        for (char c : word.toCharArray()) {
            for (int row = 0; row < 3; row++) {
                int col = rows[row].indexOf(c);
                if (col >= 0) {
                    float x = (col + 0.5f) * keys.getWidth() / 9, y = (row + 0.5f) * keys.getHeight() / 3;
                    touch(keys, MotionEvent.ACTION_DOWN, x, y);
                    touch(keys, MotionEvent.ACTION_UP, x, y);
                }
            }
        }
        game.findViewById(R.id.takeGuessButton).performClick();
        Host.idle();
    }

    /** The words of the grid's filled rows, top to bottom. */
    private List<String> rows() {
        GuessView grid = game.findViewById(R.id.guessView1);
        List<String> words = new ArrayList<>();
        for (int y = 0; grid.getLetter(new Point(0, y)) != ' '; y++) {
            StringBuilder word = new StringBuilder();
            for (int x = 0; x < 5; x++) word.append(grid.getLetter(new Point(x, y)));
            words.add(word.toString());
        }
        return words;
    }

    private String glyph(int id) {
        return ((TextView) game.findViewById(id)).getText().toString();
    }

    @Test
    public void sortButtonsOrderTheGuessesAndTheirGlyphShowsTheDirection() throws Exception {
        startEasyGame();
        // Repeated letters: none of these can be the hidden word.
        for (String word : new String[] {"fever", "apple", "llama"}) guess(word);

        assertEquals(Arrays.asList("llama", "apple", "fever"), rows());
        assertEquals(")", glyph(R.id.orderButton));

        game.findViewById(R.id.azButton).performClick();
        assertEquals(Arrays.asList("apple", "fever", "llama"), rows());
        assertEquals("-", glyph(R.id.azButton));
        assertEquals("(", glyph(R.id.orderButton));

        game.findViewById(R.id.azButton).performClick();
        assertEquals(Arrays.asList("llama", "fever", "apple"), rows());
        assertEquals("+", glyph(R.id.azButton));

        game.findViewById(R.id.scoreButton).performClick();
        List<String> byScore = rows();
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

        game.findViewById(R.id.orderButton).performClick();
        assertEquals(Arrays.asList("fever", "apple", "llama"), rows());
        assertEquals("(", glyph(R.id.orderButton));
        assertEquals("%", glyph(R.id.scoreButton));
    }
}
