/*
 * Creates and upgrades the SQLite file WORD.db, which holds the single word table, at schema
 * version 2. On first creation it builds the table, eight indexes and three sample rows inside one
 * transaction, so a failure partway leaves no partial schema. An existing version-1 file is
 * brought to version 2 by adding the categorisub column. WordDao reads rows by column position, so
 * the column order written here is what its cursor mapping depends on.
 */
package info.androidx.wordf.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseOpenHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "WORD.db";

	public DatabaseOpenHelper(Context context) {
		// Version 2: SQLiteOpenHelper calls onCreate for a new file and onUpgrade when an existing
		// file reports a lower version.
		super(context, DB_NAME, null, 2);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.beginTransaction();
		try {
			// This column order (id, four words, four j-columns, category, sortno, rating,
			// syubetu, categorisub) fixes positions 0 to 13, which WordDao reads by index.
			StringBuilder sb = new StringBuilder();
			sb.append("create table " + Word.TABLE_NAME + " (");
			sb.append(Word.COLUMN_ID
					+ " integer primary key autoincrement not null,");
			sb.append(Word.COLUMN_WORD1 + " text,");
			sb.append(Word.COLUMN_WORD2 + " text,");
			sb.append(Word.COLUMN_WORD3 + " text,");
			sb.append(Word.COLUMN_WORD4 + " text,");
			sb.append(Word.COLUMN_WORD1J + " text,");
			sb.append(Word.COLUMN_WORD2J + " text,");
			sb.append(Word.COLUMN_WORD3J + " text,");
			sb.append(Word.COLUMN_WORD4J + " text,");
			sb.append(Word.COLUMN_CATEGORI + " text,");
			sb.append(Word.COLUMN_SORT + " integer,");
			sb.append(Word.COLUMN_RATING + " real,");
			sb.append(Word.COLUMN_SYUBETU + " text,");
			sb.append(Word.COLUMN_CATEGORISUB + " text");
			sb.append(")");
			db.execSQL(sb.toString());

			// Each word column gets its own single-column index, named after that column, for
			// example index word1 on word(word1).
			sb = new StringBuilder();
			sb.append("create index " + Word.COLUMN_WORD1 + " on "
					+ Word.TABLE_NAME + " (");
			sb.append(Word.COLUMN_WORD1);
			sb.append(")");
			db.execSQL(sb.toString());

			sb = new StringBuilder();
			sb.append("create index " + Word.COLUMN_WORD2 + " on "
					+ Word.TABLE_NAME + " (");
			sb.append(Word.COLUMN_WORD2);
			sb.append(")");
			db.execSQL(sb.toString());

			sb = new StringBuilder();
			sb.append("create index " + Word.COLUMN_WORD3 + " on "
					+ Word.TABLE_NAME + " (");
			sb.append(Word.COLUMN_WORD3);
			sb.append(")");
			db.execSQL(sb.toString());

			sb = new StringBuilder();
			sb.append("create index " + Word.COLUMN_WORD4 + " on "
					+ Word.TABLE_NAME + " (");
			sb.append(Word.COLUMN_WORD4);
			sb.append(")");
			db.execSQL(sb.toString());

			// Composite indexes pair the category with each word column. Their names join the
			// table name, the category column and a suffix, giving wordcategori1 to wordcategori4.
			// The first one matches listName's order by categori, then word1.
			sb = new StringBuilder();
			sb.append("create index " + Word.TABLE_NAME + Word.COLUMN_CATEGORI + "1 on "
					+ Word.TABLE_NAME + " (");
			sb.append(Word.COLUMN_CATEGORI);
			sb.append("," + Word.COLUMN_WORD1);

			sb.append(")");
			db.execSQL(sb.toString());

			sb = new StringBuilder();
			sb.append("create index " + Word.TABLE_NAME + Word.COLUMN_CATEGORI + "2 on "
					+ Word.TABLE_NAME + " (");
			sb.append(Word.COLUMN_CATEGORI);
			sb.append("," + Word.COLUMN_WORD2);

			sb.append(")");
			db.execSQL(sb.toString());

			sb = new StringBuilder();
			sb.append("create index " + Word.TABLE_NAME + Word.COLUMN_CATEGORI + "3 on "
					+ Word.TABLE_NAME + " (");
			sb.append(Word.COLUMN_CATEGORI);
			sb.append("," + Word.COLUMN_WORD3);

			sb.append(")");
			db.execSQL(sb.toString());

			sb = new StringBuilder();
			sb.append("create index " + Word.TABLE_NAME + Word.COLUMN_CATEGORI + "4 on "
					+ Word.TABLE_NAME + " (");
			sb.append(Word.COLUMN_CATEGORI);
			sb.append("," + Word.COLUMN_WORD4);

			sb.append(")");
			db.execSQL(sb.toString());

			// Three sample rows in category SAMPLE follow, each with word1, word2, word2j set to Y
			// and rating 0. The other listed text columns get '', while sortno, syubetu and
			// categorisub are not listed and so stay NULL.
			sb = new StringBuilder();
			sb.append("insert into " + Word.TABLE_NAME + "(");
			sb.append(Word.COLUMN_WORD1 + ",");
			sb.append(Word.COLUMN_WORD2 + ",");
			sb.append(Word.COLUMN_WORD2J + ",");
			sb.append(Word.COLUMN_CATEGORI + ",");
			sb.append(Word.COLUMN_RATING + ",");
			sb.append(Word.COLUMN_WORD1J + ",");
			sb.append(Word.COLUMN_WORD3 + ",");
			sb.append(Word.COLUMN_WORD3J + ",");
			sb.append(Word.COLUMN_WORD4 + ",");
			sb.append(Word.COLUMN_WORD4J);
			sb.append(") VALUES (");
			sb.append("'book',");
			sb.append("'本',");
			sb.append("'Y',");
			sb.append("'SAMPLE',");
			sb.append("0,");
			sb.append("'',");
			sb.append("'',");
			sb.append("'',");
			sb.append("'',");
			sb.append("''");

			sb.append(")");
			db.execSQL(sb.toString());

			sb = new StringBuilder();
			sb.append("insert into " + Word.TABLE_NAME + "(");
			sb.append(Word.COLUMN_WORD1 + ",");
			sb.append(Word.COLUMN_WORD2 + ",");
			sb.append(Word.COLUMN_WORD2J + ",");
			sb.append(Word.COLUMN_CATEGORI + ",");
			sb.append(Word.COLUMN_RATING + ",");
			sb.append(Word.COLUMN_WORD1J + ",");
			sb.append(Word.COLUMN_WORD3 + ",");
			sb.append(Word.COLUMN_WORD3J + ",");
			sb.append(Word.COLUMN_WORD4 + ",");
			sb.append(Word.COLUMN_WORD4J);
			sb.append(") VALUES (");
			sb.append("'pen',");
			sb.append("'ペン',");
			sb.append("'Y',");
			sb.append("'SAMPLE',");
			sb.append("0,");
			sb.append("'',");
			sb.append("'',");
			sb.append("'',");
			sb.append("'',");
			sb.append("''");

			sb.append(")");
			db.execSQL(sb.toString());

			sb = new StringBuilder();
			sb.append("insert into " + Word.TABLE_NAME + "(");
			sb.append(Word.COLUMN_WORD1 + ",");
			sb.append(Word.COLUMN_WORD2 + ",");
			sb.append(Word.COLUMN_WORD2J + ",");
			sb.append(Word.COLUMN_CATEGORI + ",");
			sb.append(Word.COLUMN_RATING + ",");
			sb.append(Word.COLUMN_WORD1J + ",");
			sb.append(Word.COLUMN_WORD3 + ",");
			sb.append(Word.COLUMN_WORD3J + ",");
			sb.append(Word.COLUMN_WORD4 + ",");
			sb.append(Word.COLUMN_WORD4J);
			sb.append(") VALUES (");
			sb.append("'sky',");
			sb.append("'空',");
			sb.append("'Y',");
			sb.append("'SAMPLE',");
			sb.append("0,");
			sb.append("'',");
			sb.append("'',");
			sb.append("'',");
			sb.append("'',");
			sb.append("''");
			sb.append(")");
			db.execSQL(sb.toString());

			// Marking success commits everything at endTransaction; an exception skips this line,
			// and endTransaction then rolls the whole creation back.
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Only the step from 1 to 2 is handled; any other version pair passes through with no
		// schema change.
		if (oldVersion == 1 && newVersion == 2) {
			db.beginTransaction();
			try {
				StringBuilder sb = new StringBuilder();
				// The new column is appended last, so it sits at position 13, as in a freshly
				// created table; existing rows are then set to '' instead of NULL.
				sb.append("ALTER TABLE " + Word.TABLE_NAME);
				sb.append(" ADD COLUMN " + Word.COLUMN_CATEGORISUB
						+ " text");
				db.execSQL(sb.toString());

				sb = new StringBuilder();
				sb.append("update " + Word.TABLE_NAME + " SET ");
				sb.append(Word.COLUMN_CATEGORISUB + " = ''");
				db.execSQL(sb.toString());

				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
			}
		}

	}

}
