/*
 * Tests the counting behind unlocks, awards and statistics by calling AchievementArbiter directly
 * and reading the results back through fresh arbiters and a LockingChecker. Every arbiter in a
 * test reads and writes the same stored progress, so counts add up across arbiter objects. The
 * shadow clock lets a test move time forward between turns.
 */
package com.lannovan.tonic5.achievements;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.lannovan.tonic5.R;
import com.lannovan.tonic5.achievements.AchievementArbiter.AchievementResult;
import com.lannovan.tonic5.achievements.AchievementArbiter.AchievementStatus;
import com.lannovan.tonic5.achievements.AchievementArbiter.LockingChecker;
import com.lannovan.tonic5.achievements.AchievementArbiter.StatisticalResult;
import com.lannovan.tonic5.game_backend.FLWord;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.List;

/**
 * The rules under the awards, driven as GuessActivity drives them: an arbiter per game screen
 * (level, dictionary), takeTurn per scored guess, endGame at the end; read back as the title
 * reads them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.lannovan.tonic5.achievements") // their clock is the shadow clock
public class AchievementRulesTest {

    /**
     * Every guess is scored against this word, so "tonic" is the only guess that matches it
     * exactly.
     */
    private static final FLWord TARGET = new FLWord("tonic");
    private Activity activity;

    @Before
    public void setUp() {
        // The game screen's layout: achievement toasts size their icon from its guess view.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(R.layout.activity_guess);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void unlocksComeAtTheirThresholdsCountingOnlyTheGamesTheyName() {
        // Made once before any game, yet its answers change as games end, so each check reads the
        // stored counts at that moment.
        LockingChecker title = new LockingChecker(activity);
        AchievementArbiter easy = arbiter(0, 0);
        for (int i = 0; i < 14; i++) play(easy, false, "crane");
        // This fifteenth game has no guess, so the count stays at fourteen; the next game with a
        // guess, on a new arbiter, makes fifteen and unlocks medium mode.
        play(easy, false);
        assertFalse("a game without a guess is not counted", title.isMediumModeUnlocked());
        play(arbiter(0, 0), false, "crane");
        assertTrue(title.isMediumModeUnlocked());

        AchievementArbiter wins = arbiter(0, 0);
        // The fifteen games above were losses, so the count of wins starts here, and the
        // twenty-fifth win unlocks the medium dictionary.
        for (int i = 0; i < 24; i++) play(wins, true, "tonic");
        assertFalse("losses are not wins", title.isMediumDictionaryUnlocked());
        play(wins, true, "tonic");
        assertTrue(title.isMediumDictionaryUnlocked());
        assertFalse("wins with the easy dictionary do not count", title.isHardDictionaryUnlocked());
        assertFalse("easy games do not count for hard", title.isHardModeUnlocked());

        // Mode 1 with dictionary level 1: the fifteenth win unlocks hard mode. The 15 + 34 = 49
        // medium-dictionary wins leave the hard dictionary locked until the fiftieth, which comes
        // on a new arbiter.
        AchievementArbiter medium = arbiter(1, 1);
        for (int i = 0; i < 14; i++) play(medium, true, "tonic");
        assertFalse(title.isHardModeUnlocked());
        play(medium, true, "tonic");
        assertTrue(title.isHardModeUnlocked());
        for (int i = 0; i < 34; i++) play(medium, true, "tonic");
        assertFalse(title.isHardDictionaryUnlocked());
        play(arbiter(1, 1), true, "tonic");
        assertTrue(title.isHardDictionaryUnlocked());
    }

    @Test
    public void achievementsStepThroughTheirLevels() {
        AchievementArbiter easy = arbiter(0, 0);
        play(easy, false, "tonic");
        assertEquals("a loss is no step", "0 0/0", progress("Easy I Guess"));
        play(easy, true, "crane", "crane", "tonic");
        assertEquals("one win in 3 skips the 10 and 5 steps", "2 3/1", progress("Easy I Guess"));
        play(easy, true, "crane", "crane", "crane", "crane", "tonic");
        assertEquals("a slower win keeps the level", "2 3/1", progress("Easy I Guess"));
        // The two wins so far put Alchemical Ace at level 1 with 2 of 10; eight one-guess wins
        // make 10 and level 2, and lift Easy I Guess to level 3.
        assertEquals("1 2/10", progress("Easy Alchemical Ace"));
        for (int i = 0; i < 8; i++) play(easy, true, "tonic");
        assertEquals("2 10/30", progress("Easy Alchemical Ace"));
        assertEquals("3 0/0", progress("Easy I Guess"));

        // Easy guesses so far are 1 + 3 + 5 + 8 = 17, and these seven make 24; the single guess of
        // the next game makes 25 and reaches level 1.
        play(easy, false, "crane", "crane", "crane", "crane", "crane", "crane", "crane");
        assertEquals("guesses add up across games", "0 -1/-1", progress("Easy Gaggle of Guesses"));
        play(easy, false, "crane");
        assertEquals("1 25/150", progress("Easy Gaggle of Guesses"));
        // One game whose two turns are 61 minutes apart on the shadow clock, which takes Ingenious
        // Investment to level 1.
        easy.takeTurn(TARGET.score("crane"));
        ShadowSystemClock.advanceBy(Duration.ofMinutes(61));
        easy.takeTurn(TARGET.score("crane"));
        easy.endGame(false);
        assertEquals("1 1/5", progress("Easy Ingenious Investment"));
    }

    @Test
    public void colourWordsCountOnceEachAcrossGames() {
        String[] colours = {"amber", "azure", "beige", "black", "brown", "coral", "cream", "green",
                "ivory", "khaki", "lemon", "lilac", "mauve", "ochre", "olive"};
        AchievementArbiter easy = arbiter(0, 0);
        // Each game guesses its colour twice and amber once more, so the first fourteen colours
        // must each be counted once however often they recur.
        for (int i = 0; i < 14; i++) play(easy, false, colours[i], colours[i], colours[0]);
        // Black is already counted, so the total stays at fourteen; olive, the fifteenth, earns
        // the award.
        assertFalse(said(play(arbiter(0, 0), false, "black")).contains("Conjuring Colors"));
        assertTrue(said(play(arbiter(0, 0), false, colours[14]))
                .contains("Conjuring Colors: Used 15 different color words across any number of games\n"));
    }

    @Test
    public void aGameInProgressKeepsItsCountsWhenItsScreenIsRebuilt() {
        AchievementArbiter before = arbiter(0, 0);
        for (String guess : new String[]{"tonia", "tonie", "tonis"}) before.takeTurn(TARGET.score(guess));
        // A second arbiter seeded from the first one's saved state, as a rebuilt screen would make
        // it; its turns continue the same game.
        AchievementArbiter after = new AchievementArbiter(activity, activity, 0, 0, before.getInstanceState());
        after.takeTurn(TARGET.score("tonik"));
        after.takeTurn(TARGET.score("tonic"));
        assertTrue(said(after.endGame(true)).contains("You've Got to be Kidding Me!?"));
        // An average of 5.00 for the one win shows that all five guesses, before and after the
        // rebuild, were counted.
        assertEquals("Average Guesses in Games Won: 5.00", stats(AchievementArbiter.SORT_EASY).split("\n")[0]);
    }

    @Test
    public void statisticsCountWinsLossesGuessesAndTimePerLevel() {
        AchievementArbiter easy = arbiter(0, 0);
        // The first game runs 50 s, then a 3 h pause that must not count, then 10 s, for 60 s in
        // all; the later games take no time because the clock stands still.
        easy.takeTurn(TARGET.score("crane"));
        ShadowSystemClock.advanceBy(Duration.ofSeconds(50));
        easy.pauseGame();
        ShadowSystemClock.advanceBy(Duration.ofHours(3));
        easy.restartGame();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(10));
        play(easy, true, "tonic");
        play(easy, true, "crane", "plumb", "tonic");
        play(easy, false, "crane");
        play(easy, false);
        play(arbiter(1, 0), false, "crane");

        // The wins took 2 and 3 guesses, for an average of 2.50. Only the three easy games with a
        // guess count as played. Sixty seconds over two wins is 30 s each, and over the five
        // guesses of the won games it is 12 s.
        String played = "Average Guesses in Games Won: 2.50\nTotal Games Won: 2\nTotal Games Played: 3\n"
                + "Total Time Played: 0 hrs 1 mins 0 secs\nAverage Time per Game Won: 0 min 30 secs\n"
                + "Average Time per Guess: 0 min 12 secs\n";
        assertEquals(played, stats(AchievementArbiter.SORT_EASY));
        assertEquals(played.replace("Played: 3", "Played: 4"), stats(AchievementArbiter.SORT_GENERAL));
        assertTrue(stats(AchievementArbiter.SORT_MEDIUM).startsWith(
                "Average Guesses in Games Won: 0.00\nTotal Games Won: 0\nTotal Games Played: 1\n"));
        assertTrue(stats(AchievementArbiter.SORT_HARD).contains("Total Games Played: 0\n"));
    }

    /** The arbiter a game screen builds for a level and a dictionary. */
    private AchievementArbiter arbiter(int mode, int dictLevel) {
        return new AchievementArbiter(activity, activity, mode, dictLevel, null);
    }

    /**
     * Scores each guess in order, then ends the game as a win or a loss and returns what its end
     * reports.
     */
    private static List<AchievementResult> play(AchievementArbiter arbiter, boolean win, String... guesses) {
        for (String guess : guesses) arbiter.takeTurn(TARGET.score(guess));
        return arbiter.endGame(win);
    }

    private static String said(List<AchievementResult> results) {
        StringBuilder said = new StringBuilder();
        // One "name: text" line per result, the form the tests search for.
        for (AchievementResult result : results) said.append(result.descriptiveName).append(": ").append(result.displayString).append('\n');
        return said.toString();
    }

    /** Level and "progress/needed" of an achievement as the awards page gets it. */
    private String progress(String name) {
        // A fresh arbiter reads the stored status, so it reflects every game ended so far; an
        // unknown name fails the test.
        for (AchievementStatus status : new AchievementArbiter(activity, activity).getStatus()) {
            if (status.descriptiveName.equals(name)) {
                return status.achievementLevel + " " + status.progressNextLevel + "/" + status.neededNextLevel;
            }
        }
        throw new AssertionError(name);
    }

    /** A statistics tab's lines as the awards page writes them. */
    private String stats(int sortingMode) {
        StringBuilder stats = new StringBuilder();
        for (StatisticalResult stat : new AchievementArbiter(activity, activity).getStatisticalResults()) {
            if (stat.sortingMode == sortingMode) stats.append(stat.descriptiveName).append(": ").append(stat.stringResult).append('\n');
        }
        return stats.toString();
    }
}
