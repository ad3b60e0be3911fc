/*
 * Shows a form for creating or editing one Word record: four word fields, each with a "Y"/""
 * checkbox, and a category field whose suggestions come from WordDao. onCreate chooses the mode
 * from the intent extras; with KEY_ROWID it loads that record into the form and enables Delete.
 * The save listener checks the required fields, copies the form into a fresh Word carrying mrowid
 * and hands it to WordDao.save. The delete listener confirms first, then deletes by row id. Both
 * paths set RESULT_OK and finish, so the caller sees a result only after a change.
 */
package info.androidx.wordf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import info.androidx.wordf.db.Word;
import info.androidx.wordf.db.WordDao;

import java.util.ArrayList;
import java.util.List;

public class WordActivity extends Activity {
	
	private Vibrator vibrator;
	private AutoCompleteTextView edittextCategori;

	private EditText edittextWord1;
	private EditText edittextWord2;
	private EditText edittextWord3;
	private EditText edittextWord4;
	private CheckBox chkWord1j;
	private CheckBox chkWord2j;
	private CheckBox chkWord3j;
	private CheckBox chkWord4j;

	private Button btnRegist;
	private Button btnDelete;

	/**
	 * Row id of the record being edited, or null when no KEY_ROWID extra was given; it is copied
	 * into the Word passed to save and to delete.
	 */
	private Long mrowid;
	/**
	 * Static, so all instances share it, and each onCreate reassigns it.
	 */
	private static Display mDisplay;
	/**
	 * The loaded record in edit mode, or an empty Word when there are no extras; only onCreate
	 * reads it.
	 */
	private Word mWordy;
	private int mviewWidth =0;
	private int mviewHeight =0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.word);
		// コンポーネント初期化
		vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		// ディスプレイ
		WindowManager windowManager = getWindowManager();
		mDisplay = windowManager.getDefaultDisplay();
		mviewWidth = mDisplay.getWidth();
		mviewHeight = mDisplay.getHeight();
		mrowid = null;
		WordDao wordDao = new WordDao(this);

		btnRegist = (Button) findViewById(R.id.BtnRegist);
		btnRegist.setOnClickListener(registClickListener);

		btnDelete = (Button) findViewById(R.id.BtnDelete);
		btnDelete.setOnClickListener(deleteClickListener);

		edittextWord1 = (EditText) findViewById(R.id.EditTextWord1);
		edittextWord2 = (EditText) findViewById(R.id.EditTextWord2);
		edittextWord3 = (EditText) findViewById(R.id.EditTextWord3);
		edittextWord4 = (EditText) findViewById(R.id.EditTextWord4);

		// Each word field gets three fifths of the display width in integer pixels, e.g. 480 wide
		// gives 480*3/5 = 288.
		edittextWord1.setWidth(mviewWidth*3/5);
		edittextWord2.setWidth(mviewWidth*3/5);
		edittextWord3.setWidth(mviewWidth*3/5);
		edittextWord4.setWidth(mviewWidth*3/5);

		TextView viewWord1  = (TextView)findViewById(R.id.TextviewWord1);
		TextView viewWord2  = (TextView)findViewById(R.id.TextviewWord2);
		TextView viewWord3  = (TextView)findViewById(R.id.TextviewWord3);
		TextView viewWord4  = (TextView)findViewById(R.id.TextviewWord4);
		// Each label uses the background color MainActivity defines for its word slot, with white
		// text on it.
		viewWord1.setBackgroundColor(MainActivity.WORD1COLOR);
		viewWord1.setTextColor(Color.WHITE);
		viewWord2.setBackgroundColor(MainActivity.WORD2COLOR);
		viewWord2.setTextColor(Color.WHITE);
		viewWord3.setBackgroundColor(MainActivity.WORD3COLOR);
		viewWord3.setTextColor(Color.WHITE);
		viewWord4.setBackgroundColor(MainActivity.WORD4COLOR);
		viewWord4.setTextColor(Color.WHITE);

		edittextCategori = (AutoCompleteTextView) findViewById(R.id.EditTextCategori);


		// Category suggestions take one entry per row returned by listCateGroup(null), in the
		// order returned.
		List<Word> rows = wordDao.listCateGroup(null);
		List<String> cates = new ArrayList<String>();
		for (Word row : rows) {
			cates.add(row.getCategori());
		}
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, cates);

		edittextCategori.setAdapter(adapter);
		chkWord1j = (CheckBox) findViewById(R.id.CheckBoxWord1j);
		chkWord2j = (CheckBox) findViewById(R.id.CheckBoxWord2j);
		chkWord3j = (CheckBox) findViewById(R.id.CheckBoxWord3j);
		chkWord4j = (CheckBox) findViewById(R.id.CheckBoxWord4j);

		// No extras means a new blank record with Delete disabled, KEY_ROWID means editing a
		// stored record, and KEY_CATEGORI only pre-fills the category.
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			if (extras.containsKey(WordAdapter.KEY_ROWID)) {
				mrowid = extras.getLong(WordAdapter.KEY_ROWID);
				btnDelete.setEnabled(true);
				mWordy = wordDao.load(mrowid);
				edittextWord1.setText(mWordy.getWord1());
				edittextWord2.setText(mWordy.getWord2());
				edittextWord3.setText(mWordy.getWord3());
				edittextWord4.setText(mWordy.getWord4());
				// A null category is shown as an empty field.
				if (mWordy.getCategori() == null) {
					edittextCategori.setText("");
				} else {
					edittextCategori.setText(mWordy.getCategori());
				}
				// Only the exact value "Y" checks a box; null or any other string leaves it
				// unchecked, matching the "Y"/"" that save writes.
				if (mWordy.getWord1j() == null) {
					chkWord1j.setChecked(false);
				} else if (mWordy.getWord1j().equals("Y")) {
					chkWord1j.setChecked(true);
				} else {
					chkWord1j.setChecked(false);
				}
				if (mWordy.getWord2j() == null) {
					chkWord2j.setChecked(false);
				} else if (mWordy.getWord2j().equals("Y")) {
					chkWord2j.setChecked(true);
				} else {
					chkWord2j.setChecked(false);
				} 
				if (mWordy.getWord3j() == null) {
					chkWord3j.setChecked(false);
				} else if (mWordy.getWord3j().equals("Y")) {
					chkWord3j.setChecked(true);
				} else {
					chkWord3j.setChecked(false);
				} 
				if (mWordy.getWord4j() == null) {
					chkWord4j.setChecked(false);
				} else if (mWordy.getWord4j().equals("Y")) {
					chkWord4j.setChecked(true);
				} else {
					chkWord4j.setChecked(false);
				} 
			}
			// This runs after the record is loaded, so when both extras are present KEY_CATEGORI
			// replaces the stored category.
			if (extras.containsKey("KEY_CATEGORI")) {
				edittextCategori.setText(extras.getString("KEY_CATEGORI"));
			}
		} else {
			btnDelete.setEnabled(false);
			mWordy = new Word();
		}
	}

	private View.OnClickListener registClickListener = new View.OnClickListener() {
        public void onClick(View v) {
    		String errmessage = "";
    		// Category and the first word are required; words 2 to 4 may be empty. Both errors are
    		// gathered into one dialog, category first, then the word error after a line break.
    		if (edittextCategori.getText()==null || edittextCategori.getText().toString().equals("")) {
				errmessage = errmessage + getText(R.string.errormsgcate);
			}
    		if (edittextWord1.getText()==null || edittextWord1.getText().toString().equals("")) {
    			errmessage = errmessage + "\n" + getText(R.string.errormsgword1);
			}
    		if (!errmessage.equals("")) {
      			new AlertDialog.Builder(WordActivity.this)
	      			.setTitle(R.string.regist)
	      			.setMessage(errmessage)
	      			.setPositiveButton("OK", null)
	      			.show();
			} else {
				// A new Word is built instead of changing mWordy, so only the fields set below
				// reach save, and the row id comes from mrowid.
				Word word = new Word();
				WordDao wordDao = new WordDao(getApplicationContext());
				word.setRowid(mrowid);
				word.setWord1(edittextWord1.getText().toString());
				word.setWord2(edittextWord2.getText().toString());
				word.setWord3(edittextWord3.getText().toString());
				word.setWord4(edittextWord4.getText().toString());
				// Each checkbox is stored as "Y" when checked and as an empty string otherwise.
				if (chkWord1j.isChecked()) {
					word.setWord1j("Y");
				} else {
					word.setWord1j("");
				}
				if (chkWord2j.isChecked()) {
					word.setWord2j("Y");
				} else {
					word.setWord2j("");
				}
				if (chkWord3j.isChecked()) {
					word.setWord3j("Y");
				} else {
					word.setWord3j("");
				}
				if (chkWord4j.isChecked()) {
					word.setWord4j("Y");
				} else {
					word.setWord4j("");
				}
				word.setCategori(edittextCategori.getText().toString());
				wordDao.save(word);
				Toast.makeText(getApplicationContext(),R.string.savemessage, Toast.LENGTH_SHORT).show();
				// The caller receives RESULT_OK with an empty intent, and then this screen closes.
				Intent intent = new Intent();
				setResult(RESULT_OK, intent);
				finish();
			}
		}
    };
    /**
     * Asks for confirmation before deleting. The actual delete runs only in the OK handler.
     */
    private View.OnClickListener deleteClickListener = new View.OnClickListener() {
        public void onClick(View v) {
        	AlertDialog.Builder ad = new AlertDialog.Builder(WordActivity.this);
        	ad.setTitle(R.string.app_name);
        	ad.setMessage(R.string.deleteMsg);
        	ad.setPositiveButton("OK",
        		new DialogInterface.OnClickListener() {
        		public void onClick(DialogInterface dialog, int whichButton) {
    				// Only the row id is set on the Word given to delete.
    				Word word = new Word();
    				word.setRowid(mrowid);
    				WordDao wordDao = new WordDao(getApplicationContext());
    				wordDao.delete(word);
    				Intent intent = new Intent();
    				setResult(RESULT_OK, intent);
    				finish();
        		}
        	});
        	// No just dismisses the dialog, leaving the record and this screen unchanged.
        	ad.setNegativeButton("No",
       		new DialogInterface.OnClickListener() {
       			public void onClick(DialogInterface dialog, int whichButton) {
       			// Cancelが押されたときの処理
        		}
        	});
        	ad.create().show();
        }
    };   
}
