/*
 * Lists stored words in a ListView, either filtered to one category or matched against a search
 * text, and opens a tapped word either for editing or as a selection. onCreate reads the category,
 * search text and mode from the launching intent. onResume, the search dialog and a successful
 * return from the edit screen each rebuild the list through setList, which runs a new
 * WordDao.listName query every time. The fields mCategori and mSerachWord hold the filter, and at
 * most one of them is non-empty, because onCreate and the dialog clear the other. Item taps branch
 * on mMode: "SELECT" records the pick in default preferences and starts MainActivity, while any
 * other mode starts WordActivity for result.
 */
package info.androidx.wordf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import info.androidx.wordf.db.Word;
import info.androidx.wordf.db.WordDao;

import java.util.List;

public class WordViewActivity extends Activity {

	final static public boolean FREE = false;

	private static final int REQUEST_TEXT = 0;
	/**
	 * Request code for WordActivity launches; onActivityResult compares against it to decide
	 * whether to reload.
	 */
	private static final int REQUEST_ID = 0;

	/**
	 * Word last tapped in the list, set by the item-click listener before its id is passed on.
	 */
	private Word mWord;

	private WordDao wordDao;

	private ListView listView;

	private ArrayAdapter<Word> adapter;

	private SharedPreferences sharedPreferences;

	private Vibrator vibrator;

	private Display mDisplay;

	private String mSerachWord;

	private String mCategori;

	/**
	 * "EDIT" by default, or the intent's MODE extra; only "SELECT" changes what an item tap does.
	 */
	private String mMode;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wordview);

		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

		vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

		Button btnNew = (Button) findViewById(R.id.BtnNew);
		btnNew.setOnClickListener(newClickListener);
		TextView textviewMarker = (TextView) findViewById(R.id.TextviewMarker);

		WindowManager windowManager = getWindowManager();
		mDisplay = windowManager.getDefaultDisplay();

		mMode = "EDIT";

		TextView textviewSeleCate = (TextView) findViewById(R.id.TextviewSeleCate);
		mCategori = "";
		// A KEY_CATEGORI extra takes precedence: the search text is cleared and the category is
		// shown in parentheses, so category SAMPLE appears as (SAMPLE).
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			if (extras.containsKey("KEY_CATEGORI")) {
				mCategori = extras.getString("KEY_CATEGORI");
				mSerachWord = "";
				textviewSeleCate.setText("(" + mCategori + ")");
			} else {
				// Without a category, the KEY_WORD extra becomes the search text, which setList
				// trims later.
				mSerachWord = extras.getString("KEY_WORD");
				mCategori = "";
				textviewSeleCate.setText("");
			}
			if (extras.containsKey("MODE")) {
				mMode = extras.getString("MODE");
			}
		}

	}

	@Override
	public void onResume() {
		super.onResume();

		// Reloading here picks up rows changed while another activity was in front.
		setList();

	}

	/**
	 * Builds the where clause and bind arguments from the current filter and loads matching rows
	 * ordered by category, then word1. It then installs a fresh WordAdapter with the empty view
	 * and the click listener. With both filters empty, where stays "" and param stays null, so
	 * every row is listed.
	 */
	private void setList() {
		wordDao = new WordDao(this);

		String where = "";
		String[] param = null;
		if (mCategori.equals("") == false) {
			where = Word.COLUMN_CATEGORI + "=?";
			param = new String[] { mCategori };
		}
		mSerachWord = mSerachWord.trim();
		// A non-empty search text replaces any category clause, and the same %text% pattern is
		// bound to all four word columns. For text "pe", a row matches if any of word1 to word4
		// contains "pe"; SQLite LIKE ignores case for ASCII letters.
		if (mSerachWord.equals("") == false) {
			where = "(";
			where += "(" + Word.COLUMN_WORD1 + " like ?)";
			where += " or (" + Word.COLUMN_WORD2 + " like ?)";
			where += " or (" + Word.COLUMN_WORD3 + " like ?)";
			where += " or (" + Word.COLUMN_WORD4 + " like ?)";
			where += ")";
			param = new String[] { "%" + mSerachWord + "%",
					"%" + mSerachWord + "%", "%" + mSerachWord + "%",
					"%" + mSerachWord + "%" };
		}
		List<Word> wordList = wordDao.listName(where, param);

		adapter = new WordAdapter(this, R.layout.word_row, wordList);

		listView = (ListView) findViewById(R.id.ListView01);
		listView.setEmptyView(findViewById(R.id.TextviewEmpty));
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(listOnItemClickListener);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a RESULT_OK return triggers a reload here; a cancelled edit leaves the list as it
		// is.
		if (requestCode == REQUEST_ID && resultCode == Activity.RESULT_OK) {
			setList();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		// Item id 0 here must match case 0 in onMenuItemSelected.
		MenuItem item2 = menu.add(1, 0, 0, R.string.wordsearch);
		item2.setIcon(android.R.drawable.ic_menu_search);

		return true;
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		super.onMenuItemSelected(featureId, item);
		switch (item.getItemId()) {

		case 0:
			AlertDialog.Builder d1 = new AlertDialog.Builder(this);

			final EditText editTextMap = new EditText(this);

			LinearLayout layout = new LinearLayout(this);
			layout.addView(editTextMap);
			editTextMap.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));

			d1.setTitle(R.string.wordsearch);
			d1.setView(layout);
			// Confirming replaces the search text and drops the category filter, so the search
			// covers all categories.
			d1.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					mSerachWord = editTextMap.getText().toString();
					mCategori = "";
					setList();
				}
			});
			d1.show();

			break;

		}

		return true;
	}

	private AdapterView.OnItemClickListener listOnItemClickListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			ListView listView = (ListView) parent;
			mWord = (Word) listView.getAdapter().getItem(position);

			Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
			vibrator.vibrate(30);

			// SELECT mode stores the choice in preferences: lastdata gets the row id, or -1 when
			// the word has no id, and selectcate gets its category. These are committed before
			// MainActivity starts with the id in KEY_WORDID.
			if (mMode.equals("SELECT")) {
				Intent intent = new Intent(WordViewActivity.this,
						MainActivity.class);
				intent.putExtra("KEY_WORDID", mWord.getRowid());
				SharedPreferences.Editor editor = sharedPreferences.edit();
				if (mWord.getRowid() == null) {
					editor.putLong("lastdata", -1);

				} else {
					editor.putLong("lastdata", mWord.getRowid());
					editor.putString("selectcate", mWord.getCategori());
				}
				editor.commit();
				startActivity(intent);
			} else {
				// Other modes open the word in WordActivity for result, so a saved edit reloads
				// the list.
				Intent intent = new Intent(WordViewActivity.this,
						WordActivity.class);
				intent.putExtra("KEY_ROWID", mWord.getRowid());
				startActivityForResult(intent, REQUEST_ID);
			}

		}

	};

	private android.view.View.OnClickListener newClickListener = new android.view.View.OnClickListener() {
		public void onClick(View v) {
			vibrator.vibrate(30);

			Intent intent = new Intent(getApplicationContext(),
					WordActivity.class);
			// The new word starts in the current category, which is "" while the screen shows
			// search results.
			intent.putExtra("KEY_CATEGORI", mCategori);
			startActivityForResult(intent, REQUEST_ID);

		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
