/*
 * Stores finished games as rows of a single SQLite table named games and reads them back as
 * GameEntry objects. The helper creates the table when the database is first made, and on an
 * upgrade it drops the table and recreates it empty. addGame writes one row, while getGame and
 * getAllGames read rows and parse each numeric column from its text form into the int fields of
 * GameEntry. Each of these three methods opens the database itself and closes it before returning.
 */
package com.lannovan.tonic5.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHandler extends SQLiteOpenHelper {

	
	/**
	 * The caller chooses the database file name and version; opening a database stored with a
	 * lower version runs onUpgrade.
	 */
	public DatabaseHandler(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		super(context, name, factory, version);
		
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Because id is INTEGER PRIMARY KEY, SQLite assigns it when an insert leaves it out, as
		// addGame does. level is declared TEXT even though GameEntry holds an int, so it comes
		// back as a digit string that the readers parse.
		String CREATE_GAMES_TABLE = "CREATE TABLE games " +
				"(id INTEGER PRIMARY KEY, level TEXT, result TEXT, " +
				"word TEXT, legitGuesses INTEGER," +
				"nonWords INTEGER, timePlayed INTEGER)";
		db.execSQL(CREATE_GAMES_TABLE);

	}

	/**
	 * Any upgrade deletes every stored game, because the table is dropped before onCreate rebuilds
	 * it empty.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		 // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS games");
 
        // Creating tables again
        onCreate(db);

	}

	
   /**
    * The entry's own id is not written, so the new row gets a fresh id from SQLite. The connection
    * is closed after the insert, so each call reopens the database.
    */
   public void addGame(GameEntry gameEntry) {
        SQLiteDatabase db = this.getWritableDatabase();
 
        ContentValues values = new ContentValues();
        values.put("level", gameEntry.getLevelPlayed());
        values.put("result", gameEntry.getGameResult());
        values.put("word", gameEntry.getWord());
        values.put("legitGuesses",gameEntry.getLegitGuesses());
        values.put("nonWords", gameEntry.getNonWords());
        values.put("timePlayed",gameEntry.getTimePlayed());
        // Inserting Row
        db.insert("games", null, values);
        db.close(); // Closing database connection
    }
    
    /** Code to get a game entry
     */
    public GameEntry getGame(int id) {
        // Lists the columns in the same order as the GameEntry constructor's parameters, so
        // indices 0 to 6 line up.
        SQLiteDatabase db = this.getReadableDatabase();
 
        Cursor cursor = db.query("games", new String[] { "id",
                "level", "result", "word",
                "legitGuesses","nonWords","timePlayed" }, "id=?",
                new String[] { String.valueOf(id) }, null, null, null, null);
        // The id must exist. With no matching row, moveToFirst finds nothing and the getString
        // calls below throw.
        if (cursor != null)
                cursor.moveToFirst();
 
        // Each numeric column is read as text and parsed. For example, a stored timePlayed of
        // 45230 comes back as "45230" and becomes 45230, while a null or non-numeric value makes
        // parseInt throw.
        GameEntry gameEntry = new GameEntry(Integer.parseInt(cursor.getString(0)),
                Integer.parseInt(cursor.getString(1)),  cursor.getString(2),
                cursor.getString(3), 
                Integer.parseInt(cursor.getString(4)),
                Integer.parseInt(cursor.getString(5)),
                Integer.parseInt(cursor.getString(6)));
        cursor.close();
        db.close();
        
        return gameEntry;
    }

                
    /**
     * SELECT * returns the columns in table-definition order, which matches getGame's index order,
     * so the same constructor call works for every row.
     */
    public List<GameEntry> getAllGames() {
    	List<GameEntry> gameList = new ArrayList<GameEntry>();

    		// Select All Query
    		String selectQuery = "SELECT  * FROM games";
     
    		SQLiteDatabase db = this.getReadableDatabase();
    		Cursor cursor = db.rawQuery(selectQuery, null);
     
    		// looping through all rows and adding to list
    		if (cursor.moveToFirst()) {
    			do {
    				GameEntry gameEntry = new GameEntry(Integer.parseInt(cursor.getString(0)),
    		                Integer.parseInt(cursor.getString(1)),  cursor.getString(2),
    		                cursor.getString(3), 
    		                Integer.parseInt(cursor.getString(4)),
    		                Integer.parseInt(cursor.getString(5)),
    		                Integer.parseInt(cursor.getString(6)));
    				gameList.add(gameEntry);
    			} while (cursor.moveToNext());
    		}

    		// Returns an empty list when the table has no rows.
    		cursor.close();
    		db.close();
    		return gameList;
    	}
    
    
    
    /**
     * Plain holder for one games row; its fields mirror the table columns.
     */
    public static class GameEntry {

    	private int id;
    	private int levelPlayed;
    	private String gameResult;
    	private String word;
    	private int legitGuesses;
    	private int nonWords;
    	private int timePlayed;
    	
    	public GameEntry(int id, int levelPlayed, String gameResult, String word, int legitGuesses, int nonWords, int timePlayed) {
    		this.id = id;
    		this.levelPlayed = levelPlayed;
    		this.gameResult = gameResult;
    		this.word = word;
    		this.legitGuesses = legitGuesses;
    		this.nonWords = nonWords;
    		this.timePlayed = timePlayed;
    		
    	}
    	
    	/**
    	 * Starts both strings empty rather than null, and every int field stays 0 until it is set.
    	 */
    	public GameEntry() {
    		this.gameResult = "";
    		this.word = "";
    	}

		/**
		 * @return the gameId
		 */
		public long getId() {
			return id;
		}

		/**
		 * @param id the gameId to set
		 */
		public void setGameId(int id) {
			this.id = id;
		}

		/**
		 * @return the levelPlayed
		 */
		public int getLevelPlayed() {
			return levelPlayed;
		}

		/**
		 * @param levelPlayed the levelPlayed to set
		 */
		public void setLevelPlayed(int levelPlayed) {
			this.levelPlayed = levelPlayed;
		}

		/**
		 * @return the gameResult
		 */
		public String getGameResult() {
			return gameResult;
		}

		/**
		 * @param gameResult the gameResult to set
		 */
		public void setGameResult(String gameResult) {
			this.gameResult = gameResult;
		}

		/**
		 * @return the word
		 */
		public String getWord() {
			return word;
		}

		/**
		 * @param word the word to set
		 */
		public void setWord(String word) {
			this.word = word;
		}

		/**
		 * @return the legitGuesses
		 */
		public int getLegitGuesses() {
			return legitGuesses;
		}

		/**
		 * @param legitGuesses the legitGuesses to set
		 */
		public void setLegitGuesses(int legitGuesses) {
			this.legitGuesses = legitGuesses;
		}

		/**
		 * @return the nonWords
		 */
		public int getNonWords() {
			return nonWords;
		}

		/**
		 * @param nonWords the nonWords to set
		 */
		public void setNonWords(int nonWords) {
			this.nonWords = nonWords;
		}

		/**
		 * @return the timePlayed
		 */
		public int getTimePlayed() {
			return timePlayed;
		}

		/**
		 * @param timePlayed the timePlayed to set
		 */
		public void setTimePlayed(int timePlayed) {
			this.timePlayed = timePlayed;
		
		}
		
		@Override
		public String toString() {
			return "id " + id + " levelPlayed " + levelPlayed + " gameResult "
					+ gameResult + " word " + word + " legitGames "
					+ legitGuesses + " nonWords " + nonWords + " timePlayed "
					+ timePlayed;
		}
		
		/**
		 * timePlayed is divided by 1000 with integer division. For example, id 3, level 1, result
		 * win, word crane, 4 guesses, 1 non-word and 45230 give "3 l 1 win crane g 4 nw 1 time
		 * 45".
		 */
		public String displayString() {
			return id + " l " + levelPlayed + " "
					+ gameResult + " " + word + " g " + legitGuesses + " nw "
					+ nonWords + " time " + timePlayed / 1000;
		}

    	
    }

}
