/*
 * Reads and writes the word table through DatabaseOpenHelper, converting between cursor rows and
 * Word objects. Every public method that touches the database opens it, does one operation and
 * closes it in a finally block, so no connection is held between calls. Full-row queries go
 * through getword, which maps columns by position in the order the helper creates them.
 * listCateGroup instead returns Word objects that carry only a category and a count.
 */
package info.androidx.wordf.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class WordDao {
	private DatabaseOpenHelper helper = null;

	public WordDao(Context context) {
		helper = new DatabaseOpenHelper(context);
	}

	/**
	 * Writes every field, inserting when rowid is null and otherwise updating the row with the
	 * matching _id. It then reads the row back through load, so the result carries the stored id.
	 * If the insert fails it returns -1, load finds no row, and an empty Word with a null id comes
	 * back.
	 */
	public Word save(Word word) {
		Word ret;
		SQLiteDatabase db = helper.getWritableDatabase();
		try {
			ContentValues values = new ContentValues();
			values.put(Word.COLUMN_WORD1, word.getWord1());
			values.put(Word.COLUMN_WORD2, word.getWord2());
			values.put(Word.COLUMN_WORD3, word.getWord3());
			values.put(Word.COLUMN_WORD4, word.getWord4());

			values.put(Word.COLUMN_WORD1J, word.getWord1j());
			values.put(Word.COLUMN_WORD2J, word.getWord2j());
			values.put(Word.COLUMN_WORD3J, word.getWord3j());
			values.put(Word.COLUMN_WORD4J, word.getWord4j());

			values.put(Word.COLUMN_CATEGORI, word.getCategori());
			values.put(Word.COLUMN_SORT, word.getSort());
			values.put(Word.COLUMN_RATING, word.getRating());
			values.put(Word.COLUMN_SYUBETU, word.getSyubetu());
			values.put(Word.COLUMN_CATEGORISUB, word.getCategorisub());

			Long id = word.getRowid();
			if (id == null) {
				id = db.insert(Word.TABLE_NAME, null, values);
			} else {
				db.update(Word.TABLE_NAME, values, Word.COLUMN_ID + "=?",
						new String[] { String.valueOf(id) });
			}
			ret = load(id);
		} finally {
			db.close();
		}
		return ret;
	}

	public void delete(Word word) {
		SQLiteDatabase db = helper.getWritableDatabase();
		try {
			db.delete(Word.TABLE_NAME, Word.COLUMN_ID + "=?",
					new String[] { String.valueOf(word.getRowid()) });
		} finally {
			db.close();
		}
	}
	
	/**
	 * Removes every word whose category equals the argument.
	 */
	public void deleteCategori(String categori) {
		SQLiteDatabase db = helper.getWritableDatabase();
		try {
			db.delete(Word.TABLE_NAME, Word.COLUMN_CATEGORI + "=?",
					new String[] { categori });
		} finally {
			db.close();
		}
	}
	/**
	 * Renames a category by rewriting categori on all rows that hold the old value; other columns
	 * are untouched.
	 */
	public void updateCategori(String fromcategori,String tocategori) {
		SQLiteDatabase db = helper.getWritableDatabase();
		try {
			 ContentValues values=new ContentValues();
				values.put(Word.COLUMN_CATEGORI, tocategori);
				db.update(Word.TABLE_NAME, values, Word.COLUMN_CATEGORI + "=?",
						new String[] { fromcategori });
			
		} finally {
			db.close();
		}
	}
	

	/**
	 * Returns the row with this _id, or a new empty Word with a null rowid when none matches.
	 */
	public Word load(Long id) {
		Word ret;
		SQLiteDatabase db = helper.getReadableDatabase();
		try {
			Cursor cursor = db
					.query(Word.TABLE_NAME, null, Word.COLUMN_ID + "=?",
							new String[] { String.valueOf(id) }, null, null,
							null);

			// On a cursor with no rows, isAfterLast is already true, which is how the missing-row
			// case is detected before moving.
			if (!cursor.isAfterLast()) {
				cursor.moveToFirst();
				ret = getword(cursor);
			} else {
				ret = new Word();
			}
			cursor.close();
		} finally {
			db.close();
		}
		return ret;
	}

	/**
	 * Accepts a raw where clause whose ? placeholders are filled from binds; null for both lists
	 * the whole table. Rows are ordered by category, then _id, so within a category autoincrement
	 * ids keep insertion order.
	 */
	public List<Word> list(String where, String[] binds) {
		SQLiteDatabase db = helper.getReadableDatabase();
		try {
			List<Word> wordList = new ArrayList<Word>();
			Cursor cursor = db.query(Word.TABLE_NAME, null, where, binds, null, null, Word.COLUMN_CATEGORI+","+Word.COLUMN_ID);
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				wordList.add(getword(cursor));
				cursor.moveToNext();
			}
			cursor.close();
			return wordList;
		} finally {
			db.close();
		}
	}

	/**
	 * Same as list, but sorted by category, then word1, which is the order the word list screen
	 * shows.
	 */
	public List<Word> listName(String where, String[] binds) {
		SQLiteDatabase db = helper.getReadableDatabase();
		try {
			Cursor cursor = db.query(Word.TABLE_NAME, null, where, binds, null, null, Word.COLUMN_CATEGORI+","+Word.COLUMN_WORD1);
			List<Word> wordList = new ArrayList<Word>();
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				wordList.add(getword(cursor));
				cursor.moveToNext();
			}
			cursor.close();
			return wordList;
		} finally {
			db.close();
		}
	}

	/**
	 * Returns the count(*) of rows that match where, or 0 if the cursor has no row.
	 */
	public int getCount(String where, String[] binds) {
		SQLiteDatabase db = helper.getReadableDatabase();
		try {
			int ret=0;
			Cursor cursor = db.query(Word.TABLE_NAME, new String[]{"count(*)"}, where, binds, null, null, null);
			if (cursor.moveToFirst()) {
				ret=cursor.getInt(0);
			}
			cursor.close();
			return ret;
		} finally {
			db.close();
		}
	}


	public List<Word> list() {
		return list(null, null);
	}
	/**
	 * Groups rows by category and returns one Word per category, sorted by name, with count set to
	 * that category's row count. The where clause is passed without binds, so it must be complete
	 * on its own. For three rows in SAMPLE, this yields one Word with categori SAMPLE and count 3.
	 */
	public List<Word> listCateGroup(String where) {
		SQLiteDatabase db = helper.getReadableDatabase();
		try {

			Cursor cursor = db.query(Word.TABLE_NAME,new String[]{Word.COLUMN_CATEGORI,"count(*)"},where,null,Word.COLUMN_CATEGORI,null,Word.COLUMN_CATEGORI);
			List<Word> wordList = new ArrayList<Word>();
			
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				wordList.add(getCate(cursor));
				cursor.moveToNext();
			}
			cursor.close();
			return wordList;
		} finally {
			db.close();
		}
	}

	/**
	 * Column indexes 0 to 13 follow the table's creation order, since the query passes null for
	 * the column list; both a fresh schema and the version-1 upgrade produce this order.
	 */
	private Word getword(Cursor cursor) {
		Word retWord = new Word();
		retWord.setRowid(cursor.getLong(0));
		retWord.setWord1(cursor.getString(1));
		retWord.setWord2(cursor.getString(2));
		retWord.setWord3(cursor.getString(3));
		retWord.setWord4(cursor.getString(4));
		if(cursor.getString(5)==null ){
			retWord.setWord1j("");
		}else{
			retWord.setWord1j(cursor.getString(5));
		}
		retWord.setWord2j(cursor.getString(6));
		retWord.setWord3j(cursor.getString(7));
		retWord.setWord4j(cursor.getString(8));
		retWord.setCategori(cursor.getString(9));
		retWord.setSort(cursor.getInt(10));
		retWord.setRating(cursor.getFloat(11));
		retWord.setSyubetu(cursor.getString(12));
		retWord.setCategorisub(cursor.getString(13));
		return retWord;
	}

	/**
	 * Index 0 is the categori value and index 1 is the count(*) from listCateGroup's projection.
	 */
	private Word getCate(Cursor cursor) {
		Word retword = new Word();
		retword.setCategori(cursor.getString(0));
		retword.setCount(cursor.getInt(1));
		return retword;
	}

}
