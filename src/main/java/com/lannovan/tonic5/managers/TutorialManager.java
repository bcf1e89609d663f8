/*
 * Keeps a tutorial panel's message in step with a word-guessing game. The constructor and each
 * event method (a scored guess, a win or loss, a new game, toggling visibility) first rebuild the
 * shared tutorialMessage string and then call updateTutorial to render it. Guess feedback is built
 * from the ScoreResult in one of three detail levels chosen by mode, with matched letters joined
 * into a bolded list. The message is HTML and is only drawn while showTutorial is true; otherwise
 * the panel is blanked out.
 */
package com.lannovan.tonic5.managers;

import android.content.Context;
import android.graphics.Rect;
import android.text.Html;
import android.util.TypedValue;
import android.widget.RelativeLayout;

import com.lannovan.tonic5.R;
import com.lannovan.tonic5.activities.GuessActivity;
import com.lannovan.tonic5.game_backend.FLWord;
import com.lannovan.tonic5.views.FontJackinputTextView;

import java.util.Locale;
import java.util.Random;

public class TutorialManager {
	private RelativeLayout tutorialLayout;
	private FontJackinputTextView tutorialTV;
	private FontJackinputTextView doneTV;
	private String tutorialMessage;
	private boolean showTutorial;
	/**
	 * Compared against GuessActivity's EASY_MODE, MEDIUM_MODE and HARD_MODE; any other value gets
	 * only the basic guess template.
	 */
	int mode;
	private Context context;
	
	/**
	 * The first message is set before the first render, so the panel starts with the opening
	 * tutorial text, or starts blank if showTutorial is false.
	 */
	public TutorialManager(FontJackinputTextView tutorialTV, FontJackinputTextView doneTV, RelativeLayout tutorialLayout, boolean showTutorial, int mode, Context context){
		this.tutorialLayout = tutorialLayout;
		this.tutorialTV = tutorialTV;
		this.doneTV = doneTV;
		this.showTutorial = showTutorial;
		this.mode = mode;
		this.context = context;
		tutorialMessage = context.getResources().getString(R.string.tutorial_first);
		updateTutorial();
	}
	
	public void takeTurn(FLWord.ScoreResult result) {
		String guess = result.getWordString().toUpperCase(Locale.ENGLISH);
		int score = result.getScore();
		tutorialMessage = context.getResources().getString(R.string.tutorial_guess);
		// The template's $guess and $score placeholders are filled in; for example, guess "crane"
		// with score 2 puts "CRANE" and "2" into the text.
		tutorialMessage = tutorialMessage.replace("$guess", ""+guess).replace("$score", ""+score);
		switch(mode){
		case GuessActivity.EASY_MODE:
			// Score counts matched letters; zero skips the letter list entirely so no empty bold
			// tag is shown.
			if(score>0){
				//show which letters are in the words
				tutorialMessage+=" "+letterMatches(result);
				// Chooses singular or plural wording, so "R is in the word" versus "R and E are in
				// the word".
				if(score == 1){
					tutorialMessage+=" is in the word!";
				}
				else{
					tutorialMessage+=" are in the word!";
				}
				//and the letters in the correct place
				if(result.getLocationScore()>0){
					//show the location matches
					tutorialMessage+=" "+locationMatches(result);
					// The location count is used the same way to pick "is" or "are" for the
					// position sentence.
					if(result.getLocationScore()==1){
						tutorialMessage+=" is in the correct position!";
					}else{
						tutorialMessage+=" are in the correct position!";
					}
				}
				else{
					//if no matches show that
					tutorialMessage+=" No letters you guessed are in the correct location!";
				}
			}
			else{
				tutorialMessage+=" No letters you guessed are in the word!";
			}
			break;
		case GuessActivity.MEDIUM_MODE:
			if(score>0){
				//show which letters are in the words
				
				tutorialMessage+=" "+letterMatches(result);
				if(score == 1){
					tutorialMessage+=" is in the word!";
				}
				else{
					tutorialMessage+=" are in the word!";
				}
			}
			else{
				tutorialMessage+=" No letters you guessed are in the word!";
			}
			//location matches are not shown on this level
			tutorialMessage+=" On this level you will not be told which letters are correctly situated in the word. ";
			break;
		// Hard mode adds no letter details; the score in the template is the only feedback.
		case GuessActivity.HARD_MODE:
			tutorialMessage+=" On this level you will only be told the number of letters that you have matched in the word!";
			break;
		}
		updateTutorial();
	}

	/**
	 * Checks positions 0 to 4, so the guess string must be at least five characters long. Each
	 * letter is listed once: for "APPLE" with matches at positions 1 and 2, only "P" is collected.
	 */
	public String letterMatches(FLWord.ScoreResult result){
		String returnString = "";
		String guess = result.getWordString().toUpperCase(Locale.ENGLISH);
		for(int i = 0; i < 5; i++){
			if(result.isLetterMatch(i)){
				if(!returnString.contains(""+guess.charAt(i))){
					returnString+=guess.charAt(i);
				}
			}
		}
		return commaAndList(returnString) + " ";
	}
	
	/**
	 * Unlike letterMatches this does not skip repeated letters, so a letter matched in two
	 * positions appears twice.
	 */
	public String locationMatches(FLWord.ScoreResult result){
		String returnString = "";
		String guess = result.getWordString().toUpperCase(Locale.ENGLISH);
		for(int i = 0; i < 5; i++){
			if(result.isLocationMatch(i)){
				returnString+=guess.charAt(i);
			}
		}
		return commaAndList(returnString) + " ";
	}
	//given a string of characters, return that string, separated by commas, and the final two separated by an "and"
	public String commaAndList(String input){
		String output = "";
		if(input.length()>2){
		
		for(int i = 0; i < input.length(); i++){
			//apply the bold effect to the message
			output+="<b>"+input.charAt(i)+"</b>";

			if(i < input.length()-2){
				output+=", ";
			}
			else if (i == input.length()-2){
				output+=", and ";
			}
				}
		}else if(input.length()==2){
			output = "<b>"+input.charAt(0)+"</b> and <b>"+input.charAt(1)+"</b>";
		}
		else{
			output = "<b>"+input+"</b>";
		}
		return output;
	}
	/**
	 * Replaces any guess feedback with the win or lose text and shows it at once.
	 */
	public void endGame(Boolean win){
		if(win){
			tutorialMessage = context.getResources().getString(R.string.tutorial_win);
		}else{
			tutorialMessage = context.getResources().getString(R.string.tutorial_lose);
		}
		updateTutorial();
	}
	
	public void resetGame(){
		String[] tips = {"Remember, the target word is 5 unique letters avoid using repeated letters!",
				"Keep in mind, The target word has no repeated letters!",
				"Sometimes you might need to use a word that you know isn't the right one in order to eliminate a bunch of letters.",
				"Try to use as many letters as possible in your first few guesses.",
				"Try not to reuse letter elements that aren't in the target word.",
				"Try using as many vowels as possible in the your first conjectures.",
				"If you get a score of 5, but don't win, that means you have all the correct letters, but they're not in the right places!",
				"Click the ? in the upper right hand corner for more help.",
				"You can disable this tutorial at any time by clicking the X button.",
				"Try making your first guess a word with common letters.",
				"Many 5 letter words end in S or ED.",
				"Don't waste guesses on letters you already know aren't in the target word.",
				"Your first guess should have as many frequently used letters as possible R, E, T, I, S, and N are very common.",
				"Vowels are more likely to be in the middle of the word than the beginning or end.",
				"You could use all 26 letters of the alphabet in only 6 turns.",
				"Keep in mind what dictionary you're using! If you're using the beginning dictionary, avoid guessing obscure words.",
				"Find a word that's not in the dictionary? Let us know @examplestudio on twitter!"
		};
		String[] greetings = {
			"Welcome Back!",
			"Ready To Play Again?",
			"Time To Make Some Tonics!",
			"Cheers!",
			"Bonjour.",
			"Buenas Noches.",
			"Buenos Dias.",
			"Good Day.",
			"Good Morning.",
			"Greetings.",
			"Hey!",
			"Hi!",
			"Hi-ya!",
			"How are you?",
			"How goes It!",
			"Howdy!",
			"Howdy-do!",
			"Shalom!",
			"Sup?",
			"Welcome.",
			"Why hello there!",
			"What's happening?",
			"What's up?",
			"Nice to see you.",
			"Ready to play?",
			"Ready to begin?",
			"Ready to make a tonic?",
			"Is your thinking cap on?",
			"Look what the cat dragged in!",
			"Look who it is!",
			"Top of the morning!",
			"About bloomin time you made a new tonic!",
			"It's a jungle out there!",
			"Welcome, alchemist.",
			"Welcome, chemist!",
			"Welcome, wordsmith!",
			"Hello there alchemist!",
			"Ahoy alchemist!",
			"Ready to try science?",
			"Ready for another one?",
			"Give it another go?",
			"Here we go again.",
			"Good Luck!",
			"Break a leg!",
		};
		// nextInt with each array's length as its bound always gives a valid index, so any entry
		// can be added or removed without other changes.
		Random random = new Random();
		int nexttip = random.nextInt(tips.length);
		int nextgreeting = random.nextInt(greetings.length);
		String greeting = greetings[nextgreeting];
		String tip = tips[nexttip];
		tutorialMessage = context.getResources().getString(R.string.tutorial_newgame);
		// Fills the new-game template's $tip and $greeting placeholders with the random picks.
		tutorialMessage = tutorialMessage.replace("$tip", ""+tip).replace("$greeting", ""+greeting);
		updateTutorial();
	}

	/**
	 * Re-renders right away, so switching the panel on shows the latest stored message rather than
	 * waiting for the next event.
	 */
	public void setShowTutorial(boolean showTutorial) {
		this.showTutorial = showTutorial;
		updateTutorial();
	}
	
	private void updateTutorial() {
		if(showTutorial){
			// getDimension returns pixels, which is why both setTextSize calls use
			// COMPLEX_UNIT_PX.
			float defaultTextSize = context.getResources().getDimension(R.dimen.text_dialog);
			float buttonTextSize = context.getResources().getDimension(R.dimen.text_icon);
			// The dialog background is applied only when none is present, so repeated updates do
			// not reset it.
			if(tutorialLayout.getBackground()==null){
				setBackgroundAndKeepPadding(tutorialLayout, R.drawable.dialog);
			}
			// Html.fromHtml turns the <b> tags from commaAndList into bold text.
			tutorialTV.setText(Html.fromHtml(tutorialMessage));
			tutorialTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTextSize);
			//set the done button in the tutorial
			doneTV.setText("x");
			doneTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextSize);
			
		}
		else{
			// Resource id 0 removes the background; empty text at size 0 collapses the panel
			// without removing the views.
			setBackgroundAndKeepPadding(tutorialLayout, 0);
			tutorialTV.setText("");
			tutorialTV.setTextSize(0);
			doneTV.setText("");
			doneTV.setTextSize(0);
		}
	}

	/**
	 * Setting a background drawable can replace a view's padding with the drawable's own, so the
	 * current padding is read first and put back afterwards. The new Rect is all zeros, so the
	 * added offsets leave the padding values unchanged.
	 */
	public static void setBackgroundAndKeepPadding(
			RelativeLayout layout, int drawableResourceId) {
	        Rect mBackground = new Rect();
	        int top = layout.getPaddingTop() + mBackground.top;
	        int left = layout.getPaddingLeft() + mBackground.left;
	        int right = layout.getPaddingRight() + mBackground.right;
	        int bottom = layout.getPaddingBottom() + mBackground.bottom;

	        layout.setBackgroundResource(drawableResourceId);

	        layout.setPadding(left, top, right, bottom);
	}

}
