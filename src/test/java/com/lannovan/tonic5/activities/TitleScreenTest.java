/*
 * Robolectric tests of the launcher's title screen. Each test starts it fresh with start(), and
 * where needed first seeds default shared preferences so that unlock levels and award progress
 * exist before the launcher starts. Clicks and back presses are followed by Host.idle. The page on
 * show is told apart by the id of viewFlipper1's current view, and the heading by the private word
 * field of wordInBubbles, read through ReflectionHelpers.
 */
package com.lannovan.tonic5.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.media.SoundPool;
import android.preference.PreferenceManager;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.ToggleButton;
import android.widget.ViewAnimator;

import com.lannovan.tonic5.Host;
import com.lannovan.tonic5.R;
import com.lannovan.tonic5.views.IconInBubbles;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

/** Each title screen job, driven from the launcher's TitleActivity as a player would. */
@RunWith(RobolectricTestRunner.class)
public class TitleScreenTest {

    /**
     * Set only by start(), so every test must call start() before using the helpers below.
     */
    private Activity title;

    private SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    private void start() throws Exception {
        title = Host.startLauncher();
        Host.waitForStartUp();
    }

    private void click(int id) {
        title.findViewById(id).performClick();
        Host.idle();
    }

    private void back() {
        Host.press(title, KeyEvent.KEYCODE_BACK);
        Host.idle();
    }

    private static String word(View bubbles) {
        return ReflectionHelpers.getField(bubbles, "word");
    }

    private String shownWord() {
        return word(title.findViewById(R.id.wordInBubbles));
    }

    private int shownPage() {
        return ((ViewAnimator) title.findViewById(R.id.viewFlipper1)).getCurrentView().getId();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The title text of a dictionary or level slot. */
    private static String slotTitle(ViewGroup slots, int index) {
        // Each slot is a ViewGroup whose first child is its title TextView.
        return ((TextView) ((ViewGroup) slots.getChildAt(index)).getChildAt(0)).getText().toString();
    }

    @Test
    public void playOffersUnlockedDictionariesAndLevels() throws Exception {
        // Written with commit() before start(), so the values are stored before the launcher
        // starts.
        prefs().edit().putInt("medDictUnlockAccompLevel", 1).putInt("easyUnlockAccompLevel", 1).commit();
        start();

        click(R.id.play_button);
        assertEquals("WORDS", shownWord());
        assertEquals(R.id.dictLayout, shownPage());
        ViewGroup dicts = title.findViewById(R.id.layout_dict);
        assertEquals(title.getString(R.string.dict_title_easy), slotTitle(dicts, 0));
        assertEquals(title.getString(R.string.dict_title_medium), slotTitle(dicts, 1));
        assertEquals(title.getString(R.string.dict_title_locked), slotTitle(dicts, 2));
        // The locked third dictionary shows the locked title and has no click listener.
        assertFalse(dicts.getChildAt(2).hasOnClickListeners());

        click(R.id.medium_dict);
        // Choosing the medium dictionary stores 1 as wordListMode.
        assertEquals(1, prefs().getInt("wordListMode", -1));
        assertEquals("PLAY", shownWord());
        assertEquals(R.id.levelsLayout, shownPage());
        ViewGroup levels = title.findViewById(R.id.layout_levels);
        assertEquals(title.getString(R.string.level_easy), slotTitle(levels, 0));
        assertEquals(title.getString(R.string.level_medium), slotTitle(levels, 1));
        // With the seeded values, the medium level can be clicked and the third slot is locked.
        assertTrue(levels.getChildAt(1).hasOnClickListeners());
        assertEquals(title.getString(R.string.level_locked), slotTitle(levels, 2));
        assertFalse(levels.getChildAt(2).hasOnClickListeners());
    }

    @Test
    public void settingsSaveEachBoxAndSoundOffSilencesTitle() throws Exception {
        start();
        // Reaches the SoundPool through two private fields so that Robolectric's shadow can tell
        // which sound resources were played.
        SoundPool pool = ReflectionHelpers.getField(ReflectionHelpers.getField(title, "titleSoundManager"), "soundPool");
        ShadowSoundPool sounds = shadowOf(pool);

        click(R.id.settings_button);
        Dialog settings = ShadowDialog.getLatestDialog();
        assertEquals("SETTINGS", word(settings.findViewById(R.id.wordInBubbles)));
        assertTrue(sounds.wasResourcePlayed(R.raw.sound_keyboard_short));
        assertTrue(((TextView) settings.findViewById(R.id.highlightDragMedium)).getText().toString().contains(title.getString(R.string.level_medium)));

        // The two arrays run in parallel: index i pairs a checkbox with its preference key.
        int[] boxes = {R.id.soundMute, R.id.audioMute, R.id.highlightDragEasy, R.id.highlightDragMedium, R.id.highlightDragHard};
        String[] keys = {"soundOn", "musicOn", "easyDragHigh", "mediumDragHigh", "hardDragHigh"};
        for (int i = 0; i < boxes.length; i++) {
            CheckBox box = settings.findViewById(boxes[i]);
            box.performClick();
            // The default passed is the opposite of the box's state, so the check fails if the key
            // was never written.
            assertEquals(keys[i], box.isChecked(), prefs().getBoolean(keys[i], !box.isChecked()));
        }
        assertFalse(prefs().getBoolean("soundOn", true));

        // Clearing the record means the checks below see only sounds played after sound was turned
        // off.
        sounds.clearPlayed();
        settings.findViewById(R.id.restart_button).performClick();
        click(R.id.play_button);
        assertFalse(settings.isShowing());
        assertFalse(sounds.wasResourcePlayed(R.raw.sound_keyboard_short));
        assertFalse(sounds.wasResourcePlayed(R.raw.sound_animation_slide));
    }

    @Test
    public void helpShowsItsPageOnceWithFilledTexts() throws Exception {
        start();
        click(R.id.help_button);
        // Opening help, going back and opening it again checks that the page is filled only once:
        // it still has one child.
        back();
        click(R.id.help_button);

        assertEquals("HELP", shownWord());
        assertEquals(R.id.helpLayout, shownPage());
        ViewGroup help = title.findViewById(R.id.helpLayout);
        assertEquals(1, help.getChildCount());
        String intro = text(help, R.id.introText);
        assertTrue(intro.contains(title.getString(R.string.objective)));
        // No "$" placeholders or raw <b> tags may be left in the shown text.
        assertFalse(intro.contains("$") || intro.contains("<b>"));
        assertTrue(text(help, R.id.helpDifficulty).length() > 0);
        assertTrue(text(help, R.id.creationText).length() > 0);
        assertTrue(text(help, R.id.introEasyText).startsWith(title.getString(R.string.level_easy) + " Laboratory: "));
        assertTrue(text(help, R.id.introMediumText).startsWith(title.getString(R.string.level_medium) + " Laboratory: "));
        assertTrue(text(help, R.id.introHardText).startsWith(title.getString(R.string.level_hard) + " Laboratory: "));
        int[] titles = {R.id.easyTitle, R.id.mediumTitle, R.id.hardTitle};
        int[] levels = {R.string.level_easy, R.string.level_medium, R.string.level_hard};
        for (int i = 0; i < titles.length; i++) {
            TextView levelTitle = help.findViewById(titles[i]);
            assertTrue(levelTitle.getText().toString().startsWith(title.getString(levels[i]) + " "));
            // Index 0 of the compound drawables is the left drawable.
            assertNotNull(levelTitle.getCompoundDrawables()[0]);
        }
    }

    @Test
    public void bubbleWordsSizeTheirBubblesForEachNewWord() throws Exception {
        start();
        // Laid out where "TONIC 5" takes seven bubbles of 100 and "HELP" four of 175.
        View heading = title.findViewById(R.id.wordInBubbles);
        heading.layout(0, 0, 700, 200);
        title.findViewById(R.id.help_button).performClick();
        // Clicking help sets the heading to "HELP": 700 / 4 = 175 per bubble.
        assertEquals(175, (int) ReflectionHelpers.getField(heading, "bubbleWidth"));

        IconInBubbles medal = new IconInBubbles(title);
        medal.layout(0, 0, 700, 200);
        medal.setWord("=");
        // By width alone one character would get 700, yet 200, the box's height, is expected.
        assertEquals(200, (int) ReflectionHelpers.getField(medal, "bubbleWidth"));
    }

    @Test
    public void aboutShowsCreditsWithLinksAndDoneCloses() throws Exception {
        start();
        click(R.id.about_button);
        Dialog about = ShadowDialog.getLatestDialog();
        assertEquals("ABOUT", word(about.findViewById(R.id.wordInBubbles)));

        int links = 0;
        for (int id : new int[] {R.id.credit1Desc, R.id.credit2Desc, R.id.credit3Desc, R.id.credit4Desc}) {
            TextView credit = about.findViewById(id);
            assertTrue(credit.getText().length() > 0);
            // Each credit must be non-empty, show no raw '<' tags and use LinkMovementMethod so
            // its links can be followed.
            assertFalse(credit.getText().toString().contains("<"));
            assertTrue(credit.getMovementMethod() instanceof LinkMovementMethod);
            Spanned spanned = (Spanned) credit.getText();
            links += spanned.getSpans(0, spanned.length(), URLSpan.class).length;
        }
        // At least one link across all four credits, not one in each.
        assertTrue(links > 0);

        about.findViewById(R.id.restart_button).performClick();
        assertFalse(about.isShowing());
    }

    @Test
    public void awardsOpenOnGeneralAndTabsShowSortedRows() throws Exception {
        // Seeds hard-level awards: all-games progress at level 1 with 30 games counted, and
        // games-won progress at level 3.
        prefs().edit().putInt("hardGamesAllAccompLevel", 1).putInt("hardGamesAllGamesCounted", 30)
                .putInt("hardGamesWonAllAccompLevel", 3).commit();
        start();

        click(R.id.achievements_button);
        assertEquals("AWARDS", shownWord());
        assertEquals(R.id.achievementsLayout, shownPage());
        ViewAnimator pages = title.findViewById(R.id.achViewAnim);
        assertEquals(R.id.achGeneral, pages.getCurrentView().getId());
        assertTrue(((ToggleButton) title.findViewById(R.id.achGeneralButton)).isChecked());

        click(R.id.achHardButton);
        assertEquals(R.id.achHard, pages.getCurrentView().getId());
        // Switching tabs sets an in-animation on the pages.
        assertNotNull(pages.getInAnimation());
        assertTrue(((ToggleButton) title.findViewById(R.id.achHardButton)).isChecked());
        // The toggle buttons act as tabs, so checking one unchecks the one before.
        assertFalse(((ToggleButton) title.findViewById(R.id.achGeneralButton)).isChecked());
        assertTrue(text(title.findViewById(R.id.achHard), R.id.statsHard).contains(": "));

        View bronze = row(R.id.achHardInProg);
        assertEquals("Status: Bronze", text(bronze, R.id.achievementStatusText));
        // Matches the seeded count of 30 games; 75 is the goal for Silver.
        assertEquals("30/75 to Silver", text(bronze, R.id.achievementProgressText));
        assertEquals("=", ReflectionHelpers.getField(bronze.findViewById(R.id.iconInBubbles), "word"));
        View gold = row(R.id.achHardUnlocked);
        assertEquals("Status: Gold", text(gold, R.id.achievementStatusText));
        assertTrue(text(gold, R.id.achievementTitleText).length() > 0);
        assertTrue(text(gold, R.id.achievementDescriptionText).length() > 0);
        View locked = row(R.id.achHardLocked);
        assertEquals("Locked", text(locked, R.id.achievementStatusText));
        // The locked row's icon word differs from the "=" on the in-progress row.
        assertEquals("B", ReflectionHelpers.getField(locked.findViewById(R.id.iconInBubbles), "word"));
    }

    private View row(int listId) {
        // Only the first row of the list is returned.
        return ((ViewGroup) title.findViewById(listId)).getChildAt(0);
    }

    @Test
    public void backKeyStepsBackToFirstViewThenFinishes() throws Exception {
        start();
        click(R.id.play_button);
        click(R.id.easy_dict);
        assertEquals(R.id.levelsLayout, shownPage());

        // Each back press steps one page back and updates the heading; from the first view, back
        // finishes the activity.
        back();
        assertEquals(R.id.dictLayout, shownPage());
        assertEquals("WORDS", shownWord());
        back();
        assertEquals(R.id.firstView, shownPage());
        assertEquals("TONIC 5", shownWord());
        assertFalse(title.isFinishing());
        back();
        assertTrue(title.isFinishing());
    }
}
