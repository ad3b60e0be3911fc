/*
 * Runs the main flashcard screen: it loads word records through WordDao, filters them by rating
 * bucket and category, orders them as listName returns them or shuffled, and shows one of each
 * record's four text fields at a time in a two-view flipper. Touch gestures on the flipper move
 * between records (long swipes) or between fields of the same record (short moves). setData is the
 * single routine that picks the position, fills the next view and refreshes the rating bar, field
 * markers, filter button and title. Shown row, filter flags, sort mode and default field are read
 * from shared preferences in setPreferences and onResume and written back in onPause and
 * onDestroy, while menu items open other screens or start import and export tasks.
 */
package info.androidx.wordf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RatingBar;
import android.widget.RatingBar.OnRatingBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import info.androidx.wordf.db.Word;
import info.androidx.wordf.db.WordDao;
import info.androidx.wordf.util.AdsView;
import info.androidx.wordf.util.UtilEtc;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.gimite.jatts.JapaneseTextToSpeech;

/**
 * Holds all screen state in fields shared by the lifecycle methods and the listeners below;
 * lifecycle callbacks and view listeners run on the main thread, so setData can update views
 * directly.
 */
public class MainActivity extends Activity {
	/**
	 * X position recorded on ACTION_DOWN; compared with the X at ACTION_UP to decide the direction
	 * and length of a swipe.
	 */
	private float lastTouchX;
	/**
	 * Intent extra keys and mode values exchanged with other activities; MODE carries MODE_SELECT
	 * or MODE_EDIT to the category screen.
	 */
	public static final String MODE = "MODE";
	public static final String MODE_SELECT = "SELECT";
	public static final String MODE_EDIT = "EDIT";
	public static final String KEY_WORD = "KEY_WORD";
	public static final String KEY_WORDID = "KEY_WORDID";
	public static final String KEY_CATEGORI = "KEY_CATEGORI";
	/**
	 * Request codes passed to startActivityForResult and matched in onActivityResult; only
	 * REQUEST_CATE and PREFERENCE_ID have handling there.
	 */
	public static final int REQUEST_CATE = 0;
	public static final int PREFERENCE_ID = 1;
	public static final int REQUEST_ONE = 2;

	private ViewFlipperExt mFlipper;
	private SharedPreferences sharedPreferences;
	private Vibrator vibrator;
	private AudioManager audio;
	private TextToSpeech tts;
	private JapaneseTextToSpeech ttsj;
	private TextView mTextWord1, mTextWord2;
	private TextView mTextCount1, mTextCount2, mTextCount3, mTextCount4;
	private WordDao mWordDao;
	/**
	 * Set when onActivityResult has already rebuilt the list for a new category, so the onResume
	 * that follows skips its own reload; onResume clears it again.
	 */
	private boolean mBolBackCate;
	
	/**
	 * Row id of the word to reopen; -1 means no word was showing, and onResume then loads the
	 * whole list without filters.
	 */
	private Long mLastdata;
	/**
	 * Index 0 to 3 of the word field shown first whenever a record is entered.
	 */
	private int mWordnum;
	/**
	 * Sort mode: 0 keeps listName's order, 1 shuffles it; sortData wraps any value above 1 back to
	 * 0.
	 */
	private int mSort;
	private int mSelect;
	private String mSeleCate;
	private boolean mIsBackup_key;
	private int mVolEnglish;
	private int mVolJapan;
	private int mVolumejapan_key;
	private int mVolumeall_key;
	/**
	 * Rating buckets included by the filter: select0 is rating below 1, select1 to select4 are
	 * [1,2) up to [4,5), and select5 is rating 5 or more.
	 */
	private boolean mIsSelect0;
	private boolean mIsSelect1;
	private boolean mIsSelect2;
	private boolean mIsSelect3;
	private boolean mIsSelect4;
	private boolean mIsSelect5;
	/**
	 * Record currently shown; replaced by an empty Word when the list is empty, so its row id is
	 * null then.
	 */
	private Word mNowWord;
	private List<Word> mWordRows;
	/**
	 * Index of mNowWord in mWordRows, or -1 when nothing is shown.
	 */
	private int mNowPosition;
	/**
	 * Which of the record's four fields (0 to 3) is on screen; drives the text, the background
	 * color and the red marker.
	 */
	private int mNowPositionnum;
	private RatingBar ratingbar;
	/**
	 * Choice made in the import/export dialog, matching the LIST_IMPORT* and LIST_EXPORT positions
	 * in that dialog's list.
	 */
	private int selectitem = 0;

	/**
	 * Navigation kinds passed to setData: NEXTWORD and PREVWORD change record, NOWWORD redraws the
	 * current record, and NEXTWORDNUM and PREVWORDNUM below change field within it.
	 */
	private static final int NEXTWORD = 2;
	private static final int NOWWORD = 3;
	private static final int PREVWORD = 4;

	private static final int NEXTWORDNUM = 0;
	private static final int PREVWORDNUM = 1;
	private static final int TTS_DATA_CHECK_REQUEST_CODE = 9998;
	/**
	 * INIWORD restarts at the first record with the default field, used after the list is rebuilt.
	 */
	private static final int INIWORD = 9;
	/**
	 * LIST_IMPORT1 to LIST_IMPORT11 (0 to 10) pick bundled sample files, LIST_IMPORT (11) reads
	 * LOADFILE and LIST_EXPORT (12) starts the export task; these numbers must match the item
	 * order in the impexp_entries array.
	 */
	private static final int LIST_IMPORT = 11;
	private static final int LIST_EXPORT = 12;
	private static final int LIST_IMPORT1 = 0;
	private static final int LIST_IMPORT2 = 1;
	private static final int LIST_IMPORT3 = 2;
	private static final int LIST_IMPORT4 = 3;
	private static final int LIST_IMPORT5 = 4;
	private static final int LIST_IMPORT6 = 5;
	private static final int LIST_IMPORT7 = 6;
	private static final int LIST_IMPORT8 = 7;
	private static final int LIST_IMPORT9 = 8;
	private static final int LIST_IMPORT10 = 9;
	private static final int LIST_IMPORT11 = 10;

	public static final boolean FREE = false;

	/**
	 * Default text size in sp for short texts; setData uses smaller sizes as the text grows.
	 */
	static final int TXTFONTSIZE = 40;

	/**
	 * Touch sensitivity level 1 to 5 from preferences; the touch listener turns it into a pixel
	 * threshold.
	 */
	private int mTouchsensitivity;
	private CheckBox mCheckBox0;
	private CheckBox mCheckBox1;
	private CheckBox mCheckBox2;
	private CheckBox mCheckBox3;
	private CheckBox mCheckBox4;
	private CheckBox mCheckBox5;
	private Dialog mDialogwordnum;
	private Button mBtnSelect;
	private Button mBtnSort;
	private Button mBtnWord1;
	private Button mBtnWord2;
	private Button mBtnWord3;
	private Button mBtnWord4;
	private Button mBtnWordnum;
	private Button mBtnSpeach;
	private float miniFontsize;
	private int miniVol;
	private boolean mPlayable;

	/**
	 * Data folder on external storage, created in onCreate if missing; the import file, backup
	 * file and sample copies live there.
	 */
	public static final String APPDIR = android.os.Environment
			.getExternalStorageDirectory().getPath() + "/word/";
	public static final String LOADFILE = APPDIR + "word.txt";
	public static final String BACKFILE = APPDIR + "wordback.txt";

	/**
	 * Running import and export tasks, kept so onPause can cancel them.
	 */
	private FileReqTask mTask;
	private FileWriteReqTask mTaskw;
	/**
	 * The flipper animations are static, so they are built once when the class loads and shared by
	 * every instance.
	 */
	private static final Animation inFromLeft = AnimationHelper
			.inFromLeftAnimation();
	private static final Animation outToRight = AnimationHelper
			.outToRightAnimation();
	private static final Animation inFromRight = AnimationHelper
			.inFromRightAnimation();
	private static final Animation outToLeft = AnimationHelper
			.outToLeftAnimation();
	private static final Animation inFromButtom = AnimationHelper
			.inFromButtomAnimation();
	private static final Animation outToUp = AnimationHelper
			.outToUpAnimation();
	/**
	 * Background colors for word fields 0 to 3, chosen by getWordNumNowString and getWordColor.
	 */
	public static final int WORD1COLOR = Color.rgb(205, 181, 205);
	public static final int WORD2COLOR = Color.rgb(58, 95, 205);
	public static final int WORD3COLOR = Color.rgb(162, 205, 90);
	public static final int WORD4COLOR = Color.rgb(205, 104, 57);
	/**
	 * Number of word fields per record; the forward field step wraps to 0 when it reaches this
	 * value.
	 */
	private static final int LASTWORDNUM = 4;
	
	private DrawView drawview;
	/**
	 * Screen size taken in onCreate; setData sizes the flipper to a quarter of the height.
	 */
	private int mviewHeight = 0;
	private int mviewWidth = 0;

	/**
	 * Builds the screen: ensures the data folder exists, records the screen size, reads
	 * preferences, looks up views, registers listeners and creates both speech engines; the word
	 * list itself is loaded in onResume, not here.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.main);
	
		//sdcard フォルダ確認 ディレクトがなかったら作成
		File dstFile = new File(APPDIR);
		if (!dstFile.exists()) {
			dstFile.mkdirs();
		}

		//画面サイズ取得
		WindowManager windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		
		mviewWidth = display.getWidth();
		mviewHeight = display.getHeight();

		//バイブレーション取得
		vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		
		//**ボリューム取得
		audio = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);

		//**設定呼び出し
		setPreferences();

		//端末の構成情報を取得
		this.getResources().getConfiguration();

		//**リソースIDから各パーツを指定
		mFlipper = (ViewFlipperExt) this.findViewById(R.id.flipper);
		mTextWord1 = (TextView) this.findViewById(R.id.text1);
		mTextWord2 = (TextView) this.findViewById(R.id.text2);
		miniFontsize = mTextWord1.getTextSize();
		
		mTextCount1 = (TextView) this.findViewById(R.id.textCount1);
		mTextCount2 = (TextView) this.findViewById(R.id.textCount2);
		mTextCount3 = (TextView) this.findViewById(R.id.textCount3);
		mTextCount4 = (TextView) this.findViewById(R.id.textCount4);
		mBtnSpeach = (Button) this.findViewById(R.id.BtnSpeach);
		mBtnSelect = (Button) this.findViewById(R.id.BtnSelect);
		mBtnSort = (Button) this.findViewById(R.id.BtnSort);
		mBtnWordnum = (Button) this.findViewById(R.id.BtnWordnum);
		drawview = (DrawView) this.findViewById(R.id.drawview);
		ratingbar = (RatingBar) this.findViewById(R.id.RatRating);

		// **リスナ登録**
		ratingbar.setOnRatingBarChangeListener(ratingBarChangeListener);
		mBtnSelect.setOnClickListener(selectClickListener);
		mBtnSort.setOnClickListener(sortClickListener);
		mBtnWordnum.setOnClickListener(wordnumClickListener);
		mBtnSpeach.setOnClickListener(speachClickListener);

		// The speech button shows a platform speaker icon as its background instead of a text
		// label.
		mBtnSpeach.setBackgroundResource(android.R.drawable.ic_lock_silent_mode_off);

		// TextToSpeechオブジェクトの生成
		tts = new TextToSpeech(getApplicationContext(),
				new TextToSpeech.OnInitListener() {
					// Once the engine is ready, a completion listener is attached that only logs
					// the utterance id.
					@Override
					public void onInit(int status) {
						// 読み上げ終了時の処理を登録する
						tts.setOnUtteranceCompletedListener(new TextToSpeech.OnUtteranceCompletedListener() {
							public void onUtteranceCompleted(String utteranceId) {
								Log.d("aa", "Speech Completed! :" + utteranceId);
							}
						});
						
					}
				});
		
		
		// Second engine for Japanese text, set up the same way; the speech button picks it when a
		// field's flag is Y.
		ttsj = new JapaneseTextToSpeech(getApplicationContext(),
				new TextToSpeech.OnInitListener() {
					@Override
					public void onInit(int status) {
						// 読み上げ終了時の処理を登録する
						ttsj.setOnUtteranceCompletedListener(new TextToSpeech.OnUtteranceCompletedListener() {
							public void onUtteranceCompleted(String utteranceId) {
								Log.d("aa", "Speech Completed! :" + utteranceId);
							}
						});
						
					}
				});
		
		
		//**リスナ登録 フリッパーのタッチリスナ
		mFlipper.setOnTouchListener(flipperTouchListener);
		// Long clicks use the same view as touches; the touch listener returns false so the
		// flipper can still detect the long press.
		mFlipper.setOnLongClickListener(flipperLongClickListener);

		// Check whether the lookup key was used to open this Activity
		final Bundle extras = this.getIntent().getExtras();
		// A caller may pass a row id under KEY_WORDID to choose the starting word.
		if (extras != null) {
			if (extras.containsKey(KEY_WORDID)) {
				mLastdata = extras.getLong(KEY_WORDID);
			}
		}
		//**ADs**********************************************
		AdsView.setAds(this, "http://images.ad-maker.info/apps/YOUR_APP_ID.html");

	}

	/**
	 * Reloads the list unless onActivityResult just did so for a category change. With a stored
	 * row id it rebuilds the filtered, sorted list, finds that row and shows it; with -1 it shows
	 * every word unfiltered and clears the category.
	 */
	@Override
	public void onResume() {
		super.onResume();
		// Default 0 here, so with no saved value the >= 0 branch runs.
		mLastdata = sharedPreferences.getLong("lastdata", 0);
		mSeleCate = sharedPreferences.getString("selectcate", "");
		if (mBolBackCate == false) {
			mNowWord = new Word();
			mWordDao = new WordDao(this);
			if (mLastdata >= 0) {
				mNowWord = mWordDao.load(mLastdata);
				// sortData itself ends with setData(INIWORD), so the first record is drawn before
				// the saved position is restored below.
				sortData();
				if (mWordRows.size() > 0) {
					// Linear search for the saved row; if it is no longer in the filtered list,
					// mNowPosition ends equal to the list size and setData(NOWWORD) wraps it to 0.
					// Example: rows with ids 7, 3, 9 and saved id 3 give position 1.
					mNowPosition = 0;
					for (Word rec : mWordRows) {
						if (rec.getRowid().equals(mLastdata)) {
							break;
						}
						mNowPosition++;
					}
					setData(NOWWORD);
				} else {
					setData(INIWORD);
				}
			} else {
				// **データを取得**
				mWordRows = mWordDao.list();
				mSeleCate = "";
				mSelect = 0;
				mBtnSort.setText(R.string.sortnomal);
				setData(INIWORD);
			}
		}
		// Cleared after every resume so only the resume right after a category result is skipped.
		mBolBackCate = false;
	}

	/**
	 * Reads persisted state once at creation; must run after audio is set, because it reads the
	 * current music volume.
	 */
	private void setPreferences() {
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		mLastdata = sharedPreferences.getLong("lastdata", -1);
		mWordnum = sharedPreferences.getInt("wordnum", 0);
		mSort = sharedPreferences.getInt("sort", 0);
		mSelect = sharedPreferences.getInt("select", 0);
		mSeleCate = sharedPreferences.getString("selectcate", "");

		mIsBackup_key = sharedPreferences.getBoolean("backup_key", true);
		mIsSelect0 = sharedPreferences.getBoolean("select0", true);
		mIsSelect1 = sharedPreferences.getBoolean("select1", true);
		mIsSelect2 = sharedPreferences.getBoolean("select2", true);
		mIsSelect3 = sharedPreferences.getBoolean("select3", true);
		mIsSelect4 = sharedPreferences.getBoolean("select4", true);
		mIsSelect5 = sharedPreferences.getBoolean("select5", true);
		// This is the music volume before speech changes it, and onDestroy restores it.
		miniVol = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
		
		setPreferencesPre();
	}

	/**
	 * Reads the settings the preference screen can change, which is why onActivityResult calls it
	 * again after PREFERENCE_ID. Volume strings 999 mean the stream maximum, 888 (also the
	 * default) means the current music volume, and other positive numbers are used as given.
	 * Example: 888 with the music stream at 7 stores 7.
	 */
	private void setPreferencesPre() {
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

		String vol = sharedPreferences.getString("volumeall_key","888");
		// Integer.valueOf throws NumberFormatException for a stored value that is not a number.
		mVolumeall_key = Integer.valueOf(vol);
		// Zero or negative values skip both checks and stay as they are.
		if (mVolumeall_key > 0) {
			if (mVolumeall_key == 999) {
				mVolumeall_key = audio
						.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			}
			if (mVolumeall_key == 888) {
				mVolumeall_key = audio
						.getStreamVolume(AudioManager.STREAM_MUSIC);
			}
		}
		
		vol = sharedPreferences.getString("volumejapan_key","888");
		mVolumejapan_key = Integer.valueOf(vol);
		if (mVolumejapan_key > 0) {
			if (mVolumejapan_key == 999) {
				mVolumejapan_key = audio
						.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			}
			if (mVolumejapan_key == 888) {
				mVolumejapan_key = audio
						.getStreamVolume(AudioManager.STREAM_MUSIC);
			}
		}
		// Default level 3 maps to a 25 pixel swipe threshold in the touch listener.
		vol = sharedPreferences.getString("touchsensitivity_key","3");
		mTouchsensitivity = Integer.valueOf(vol);
	}
	
	// 抽出条件と並び順でデータを取得
	private void sortData() {
		// Only sort modes 0 and 1 exist; the sort button increments mSort, so this wrap makes it
		// toggle.
		if (mSort > 1) {
			mSort = 0;
		}
		// Placeholders are bound from param in the same order as the ? marks are appended to the
		// clause.
		List<String> param = new ArrayList<String>();
		String where = "1=1";

		// With every bucket off the filter would match nothing, so all are turned back on instead.
		if (mIsSelect0 == false && mIsSelect1 == false && mIsSelect2 == false
				&& mIsSelect3 == false && mIsSelect4 == false
				&& mIsSelect5 == false) {
			mIsSelect0 = true;
			mIsSelect1 = true;
			mIsSelect2 = true;
			mIsSelect3 = true;
			mIsSelect4 = true;
			mIsSelect5 = true;
		}
		// A rating clause is added only when some bucket is off. Example: only select0 and select5
		// on gives "1=1 AND ( rating<? OR rating>=?)" with params 1 and 5.
		if (mIsSelect0 == false || mIsSelect1 == false || mIsSelect2 == false
				|| mIsSelect3 == false || mIsSelect4 == false
				|| mIsSelect5 == false) {
			where = where + " AND (";
			String where2 = "";
			if (mIsSelect0 == true) {
				where2 = where2 + " rating<?";
				param.add(String.valueOf(1));
			}
			if (mIsSelect1 == true) {
				// OR is added only between terms, so the first bucket that is on opens the group
				// without a leading OR.
				if (!where2.equals("")) {
					where2 = where2 + " OR ";
				}
				where2 = where2 + " (rating>=?";
				where2 = where2 + " AND rating<?)";
				param.add(String.valueOf(1));
				param.add(String.valueOf(2));
			}
			if (mIsSelect2 == true) {
				if (!where2.equals("")) {
					where2 = where2 + " OR ";
				}
				where2 = where2 + " (rating>=?";
				where2 = where2 + " AND rating<?)";
				param.add(String.valueOf(2));
				param.add(String.valueOf(3));
			}
			if (mIsSelect3 == true) {
				if (!where2.equals("")) {
					where2 = where2 + " OR ";
				}
				where2 = where2 + " (rating>=?";
				where2 = where2 + " AND rating<?)";
				param.add(String.valueOf(3));
				param.add(String.valueOf(4));
			}
			if (mIsSelect4 == true) {
				if (!where2.equals("")) {
					where2 = where2 + " OR ";
				}
				where2 = where2 + " (rating>=?";
				where2 = where2 + " AND rating<?)";
				param.add(String.valueOf(4));
				param.add(String.valueOf(5));
			}
			if (mIsSelect5 == true) {
				if (!where2.equals("")) {
					where2 = where2 + " OR ";
				}
				where2 = where2 + "rating>=?";
				param.add(String.valueOf(5));
			}
			where = where + where2;
			where = where + ")";
		}
		// An empty category means no category condition.
		if (!mSeleCate.equals("")) {
			where = where + " AND categori=?";
			param.add(mSeleCate);
		}

		switch (mSort) {
		case 0:
			mWordRows = mWordDao.listName(where,
					param.toArray(new String[0]));
			mBtnSort.setText(R.string.sortname);
			break;
		case 1:
			mWordRows = mWordDao.listName(where,
					param.toArray(new String[0]));
			// Random order is a shuffle of the same query result, so every sortData call in mode
			// 1, including those from onResume and filter changes, gives a new order.
			Collections.shuffle(mWordRows);
			mBtnSort.setText(R.string.sortrandam);
			break;
		default:
			break;
		}
		// Redraws from the first record with the default field; callers that need another position
		// set it afterwards, as onResume does.
		setData(INIWORD);
		return;
	}

	private void setWordnum() {
		// Wraps an out-of-range default field to 0, then redraws the current record with that
		// field.
		if (mWordnum > 3) {
			mWordnum = 0;
		}
		
		mNowPositionnum = mWordnum;
		setData(NOWWORD);
		return;
	}

	/**
	 * Central redraw: moves the record or field index according to syubetu, writes the chosen
	 * field into one of the flipper's two text views, then refreshes the rating bar, filter
	 * button, field markers and title. Record moves wrap at both ends of the list, and field moves
	 * skip empty fields.
	 */
	private void setData(int syubetu) {
		TextView nextTextView;
		// With no rows, mNowPosition becomes -1 before setRating(0), so the rating listener's
		// position check does not save anything for the empty Word.
		if (mWordRows == null || mWordRows.size() == 0) {
			mTextWord1.setText("Empty");
			mTextWord2.setText("Empty");
			mNowPosition = -1;
			ratingbar.setRating(0);
			mNowWord = new Word();
			Toast.makeText(this.getApplicationContext(), R.string.nodata,
					Toast.LENGTH_SHORT).show();
		} else {
			// The view not on screen receives the new text, so the showNext or showPrevious called
			// after setData animates to it.
			if (mFlipper.getCurrentView() == mTextWord1) {
				nextTextView = mTextWord2;
			} else {
				nextTextView = mTextWord1;
			}
			// INIWORD and NOWWORD write into the visible view because no flip follows them.
			if (syubetu == INIWORD) { // 変更時の処理
				nextTextView = (TextView) mFlipper.getCurrentView();
				mNowPosition = 0;
				mNowPositionnum = mWordnum;
			}
			// 範囲外の位置は先頭に戻す
			if (mNowPosition >= mWordRows.size()) {
				mNowPosition = 0;
			}
			mNowWord = mWordRows.get(mNowPosition);
			String campare;
			// Null fields come back as empty strings, so the field scans below can compare with
			// equals.
			List<String> wordDataList = getWordNum(mWordRows.get(mNowPosition));

			// 前の単語に
			if (syubetu == PREVWORDNUM) {
				// Steps back one field, wrapping from 0 to 3, then scans down to the nearest
				// non-empty field, ending at 0 if none is found. Example: fields a, b, empty,
				// empty at index 0 wraps to 3, passes 3 and 2, and stops at b (1).
				mNowPositionnum--;
				if (mNowPositionnum < 0) {
					mNowPositionnum = 3;
				}
				boolean bolFind = false;
				for (int i = mNowPositionnum; 0 <= i; i--) {
					campare = wordDataList.get(i);
					if (!campare.equals("")) {
						mNowPositionnum = i;
						bolFind = true;
						break;
					} else {
						if (bolFind == false)
							mNowPositionnum = 0;
					}
				}
			}

			// 次の単語に
			if (syubetu == NEXTWORDNUM) {
				// Steps forward one field, wrapping at LASTWORDNUM, then scans up for a non-empty
				// field; if none lies ahead it goes to field 0 even when that field is empty.
				// Example: fields a, empty, c, empty at index 2 moves to 3, finds nothing and
				// returns to 0.
				mNowPositionnum++;
				if (mNowPositionnum >= LASTWORDNUM) {
					mNowPositionnum = 0;
				}
				boolean bolFind = false;
				for (int i = mNowPositionnum; i < wordDataList.size(); i++) {
					campare = wordDataList.get(i);
					if (!campare.equals("")) {
						mNowPositionnum = i;
						bolFind = true;
						break;
					}
				}
				if (bolFind == false) {
					mNowPositionnum = 0;
				}
			}

			// 次のレコードに
			if (syubetu == NEXTWORD) {
				// Record moves reset to the default field and clear and redraw the drawing view.
				mNowPosition++;
				mNowPositionnum = mWordnum;
				// Stepping past the last row wraps to 0; PREVWORD below wraps from before the
				// first row to the last.
				if (mWordRows.size() - 1 < mNowPosition) {
					mNowPosition = 0;
				}
				drawview.clearCanvas();
				drawview.invalidate();
			}

			// 前のレコードに
			if (syubetu == PREVWORD) {
				mNowPosition--;
				mNowPositionnum = mWordnum;
				if (mNowPosition < 0) {
					mNowPosition = mWordRows.size() - 1;
				}
				drawview.clearCanvas();
				drawview.invalidate();
			}

			// 途中のレコードに
			if (syubetu == NOWWORD) {
				nextTextView = (TextView) mFlipper.getCurrentView();
				mNowPositionnum = mWordnum;
				// Guards positions restored in onResume that no longer fit the list.
				if (mWordRows.size() - 1 < mNowPosition) {
					mNowPosition = 0;
				}
			}
			// Read again because the steps above may have changed mNowPosition.
			mNowWord = mWordRows.get(mNowPosition);
			
			// ********************************
			String nowWordnum = getWordNumNowString(mNowWord, nextTextView);

			// Longer text gets a smaller size: over 60 characters 13sp, over 40 20sp, over 15
			// 26sp, otherwise TXTFONTSIZE.
			if (nowWordnum.length() > 60) {
				nextTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
			} else if (nowWordnum.length() > 40) {
				nextTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
			} else if (nowWordnum.length() > 15) {
				nextTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
			} else {
				nextTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TXTFONTSIZE);
			}

			// The flipper is sized to a quarter of the screen height measured in onCreate.
			ViewGroup.LayoutParams param = mFlipper.getLayoutParams();
			param.height = mviewHeight / 4;

			// ********************************
			nextTextView.setText(nowWordnum);
			ratingbar.setRating(mNowWord.getRating());
		}

		// Filter button: green text normally, blue when the unrated bucket is excluded; the stars
		// stand for buckets 1 to 5, filled when included. Example: unrated off and only buckets 1
		// and 3 on gives ★☆★☆☆ in blue.
		mBtnSelect.setTextColor(Color.rgb(0, 128, 0));
		if (mIsSelect0 == false || mIsSelect1 == false || mIsSelect2 == false
				|| mIsSelect3 == false || mIsSelect4 == false
				|| mIsSelect5 == false) {
			if (mIsSelect0 == true && mIsSelect1 == true && mIsSelect2 == true
					&& mIsSelect3 == true && mIsSelect4 == true
					&& mIsSelect5 == true) {
				mBtnSelect.setText("★ALL");
			} else if (mIsSelect0 == false && mIsSelect1 == false
					&& mIsSelect2 == false && mIsSelect3 == false
					&& mIsSelect4 == false && mIsSelect5 == false) {
				mBtnSelect.setText("★-");
			} else {
				mBtnSelect.setText("");
				if (mIsSelect0 == false) {
					mBtnSelect.setTextColor(Color.rgb(0, 0, 225));
				}
				if (mIsSelect1 == true) {
					mBtnSelect.setText(mBtnSelect.getText() + "★");
				} else {
					mBtnSelect.setText(mBtnSelect.getText() + "☆");
				}
				if (mIsSelect2 == true) {
					mBtnSelect.setText(mBtnSelect.getText() + "★");
				} else {
					mBtnSelect.setText(mBtnSelect.getText() + "☆");
				}
				if (mIsSelect3 == true) {
					mBtnSelect.setText(mBtnSelect.getText() + "★");
				} else {
					mBtnSelect.setText(mBtnSelect.getText() + "☆");
				}
				if (mIsSelect4 == true) {
					mBtnSelect.setText(mBtnSelect.getText() + "★");
				} else {
					mBtnSelect.setText(mBtnSelect.getText() + "☆");
				}
				if (mIsSelect5 == true) {
					mBtnSelect.setText(mBtnSelect.getText() + "★");
				} else {
					mBtnSelect.setText(mBtnSelect.getText() + "☆");
				}
			}
		} else {
			mBtnSelect.setText("★ALL");
		}

		// 表示単語
		mBtnWordnum.setText(getText(R.string.word) + String.valueOf(mWordnum+1));

		// Field markers: ● for a filled field, ○ for an empty one; the field on screen is red and
		// the others blue.
		if (mNowWord.getWord1().toString().equals("")) {
			mTextCount1.setText("○");
		} else {
			mTextCount1.setText("●");
		}
		if (mNowPositionnum == 0) {
			mTextCount1.setTextColor(Color.RED);
		} else {
			mTextCount1.setTextColor(Color.BLUE);
		}

		if (mNowWord.getWord2().toString().equals("")) {
			mTextCount2.setText("○");
		} else {
			mTextCount2.setText("●");
		}
		if (mNowPositionnum == 1) {
			mTextCount2.setTextColor(Color.RED);
		} else {
			mTextCount2.setTextColor(Color.BLUE);
		}

		if (mNowWord.getWord3().toString().equals("")) {
			mTextCount3.setText("○");
		} else {
			mTextCount3.setText("●");
		}
		if (mNowPositionnum == 2) {
			mTextCount3.setTextColor(Color.RED);
		} else {
			mTextCount3.setTextColor(Color.BLUE);
		}

		if (mNowWord.getWord4().toString().equals("")) {
			mTextCount4.setText("○");
		} else {
			mTextCount4.setText("●");
		}
		if (mNowPositionnum == 3) {
			mTextCount4.setTextColor(Color.RED);
		} else {
			mTextCount4.setTextColor(Color.BLUE);
		}

		// Title shows the category and the 1-based position over the list size; an empty list
		// gives 0/0 because mNowPosition is -1.
		setTitle(getText(R.string.app_name).toString() + " " + mSeleCate + " "
				+ String.valueOf(mNowPosition + 1) + "/"
				+ String.valueOf(mWordRows.size()));


	}

	/**
	 * Maps a field index to its color; indexes outside 0 to 3 fall back to WORD1COLOR.
	 */
	private int getWordColor(int num) {
		int color = WORD1COLOR;
		switch (num) {
		case 0:
			color = WORD1COLOR;
			break;
		case 1:
			color = WORD2COLOR;
			break;
		case 2:
			color = WORD3COLOR;
			break;
		case 3:
			color = WORD4COLOR;
			break;
		default:
			break;
		}

		return color;
	}

	/**
	 * Returns the text of the field selected by mNowPositionnum and colors the target view to
	 * match, with white text. A null field returns an empty string; an index outside 0 to 3 also
	 * returns empty, with background color 0, which is fully transparent.
	 */
	private String getWordNumNowString(Word word, TextView nextTextView) {
		String data = "";
		int color = 0;
		switch (mNowPositionnum) {
		case 0:
			color = WORD1COLOR;
			data = word.getWord1();
			break;
		case 1:
			color = WORD2COLOR;
			data = word.getWord2();
			break;
		case 2:
			color = WORD3COLOR;
			data = word.getWord3();
			break;
		case 3:
			color = WORD4COLOR;
			data = word.getWord4();
			break;
		default:
			break;
		}

		if (data == null) {
			data = "";
		}
		nextTextView.setBackgroundColor(color);
		nextTextView.setTextColor(Color.WHITE);

		return data;
	}

	/**
	 * Builds a list of exactly four strings, fields 1 to 4 in order, with null replaced by an
	 * empty string; setData's field scans index into it.
	 */
	private List<String> getWordNum(Word word) {
		List<String> wordDataList = new ArrayList<String>();

		if (word.getWord1() == null) {
			wordDataList.add("");
		} else {
			wordDataList.add(word.getWord1());
		}
		if (word.getWord2() == null) {
			wordDataList.add("");
		} else {
			wordDataList.add(word.getWord2());
		}
		if (word.getWord3() == null) {
			wordDataList.add("");
		} else {
			wordDataList.add(word.getWord3());
		}
		if (word.getWord4() == null) {
			wordDataList.add("");
		} else {
			wordDataList.add(word.getWord4());
		}
		return wordDataList;

	}

	/**
	 * Handles returns from the category screen and the settings screen. A category result stores
	 * the category, rebuilds the list with sortData and sets mBolBackCate so the onResume that
	 * follows does not reload over it.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		switch (requestCode) {
		case REQUEST_CATE:
			// A category screen closed without result data leaves the flag unset, so onResume
			// reloads as usual.
			if (data == null)
				return;
			mBolBackCate = true;
			Bundle extra = data.getExtras();
			if (extra != null) {
				mSeleCate = extra.getString(KEY_CATEGORI);
				SharedPreferences.Editor editor = sharedPreferences.edit();
				editor.putString("selectcate", mSeleCate);
				editor.commit();
				sortData();
			}
			break;
		case PREFERENCE_ID:
			// Settings may have changed volumes or sensitivity, so only those are read again;
			// filter and sort state stay.
			setPreferencesPre();
			break;
		default:
			break;
		}
	}

	// **Option Menu作成**
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Item ids 0 to 5 are the cases handled in onMenuItemSelected; changing an id here needs
		// the same change there.
		super.onCreateOptionsMenu(menu);

		menu.add(Menu.FIRST, 0, Menu.NONE, R.string.select).setIcon(
				android.R.drawable.ic_menu_set_as);

		menu.add(Menu.FIRST, 1, Menu.NONE, R.string.editlist).setIcon(
				android.R.drawable.ic_menu_edit);

		menu.add(Menu.FIRST, 2, Menu.NONE, R.string.edit).setIcon(
				android.R.drawable.ic_menu_edit);

		menu.add(Menu.FIRST, 3, Menu.NONE, R.string.setting).setIcon(
				android.R.drawable.ic_menu_preferences);

		menu.add(Menu.FIRST, 4, Menu.NONE, R.string.impexp).setIcon(
				android.R.drawable.ic_menu_upload);

		menu.add(Menu.FIRST, 5, Menu.NONE, R.string.help).setIcon(
				android.R.drawable.ic_menu_help);

		return true;
	}

	/**
	 * Records the current row id, then opens the category screen in select or edit mode, the word
	 * editor for the shown row, the settings screen, the import/export chooser or the help dialog.
	 */
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		super.onMenuItemSelected(featureId, item);

		// The empty Word shown for an empty list has a null row id, so mLastdata keeps its earlier
		// value then.
		if (mNowWord.getRowid() != (null)) {
			mLastdata = mNowWord.getRowid();
		}

		Intent intent;
		switch (item.getItemId()) {
		case (0):// 抽出
			intent = new Intent(this.getApplicationContext(),
					CateViewActivity.class);
			intent.putExtra(MODE, MODE_SELECT);
			startActivityForResult(intent, REQUEST_CATE);
			break;
		case (1):// リスト編集
			intent = new Intent(this.getApplicationContext(),
					CateViewActivity.class);
			intent.putExtra(MODE, MODE_EDIT);
			startActivityForResult(intent, REQUEST_CATE);
			break;

		case (2):// 編集
			intent = new Intent(this, WordActivity.class);
			intent.putExtra("KEY_ROWID", mNowWord.getRowid());
			startActivityForResult(intent, REQUEST_ONE);
			break;

		case (3):// 設定
			intent = new Intent(this, PreferenceWordActivity.class);
			startActivityForResult(intent, PREFERENCE_ID);
			break;

		case (4):// インポート/エクスポート
			// Starts at LIST_EXPORT to match the preselected item, so OK without a new choice
			// exports.
			selectitem = LIST_EXPORT; // 初期値
			final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
					MainActivity.this);
			alertDialogBuilder.setTitle(R.string.impexp);
			alertDialogBuilder.setSingleChoiceItems(R.array.impexp_entries,
					LIST_EXPORT, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							selectitem = which;
						}
					});

			alertDialogBuilder.setPositiveButton("OK",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {
							String fromFile;
							String filepath;
							switch (selectitem) {
							// Each sample choice copies an asset over the same wordsample.txt and
							// then imports that file.
							case LIST_IMPORT1:
								filepath = APPDIR+ "wordsample.txt";
								fromFile = "word.txt";
								copySample(fromFile, filepath);
								// The copy runs on this thread, so the file is complete before the
								// background import task starts.
								mTask = new FileReqTask(MainActivity.this,
										filepath);
								mTask.execute();
								break;
							case LIST_IMPORT2:
								filepath = APPDIR+ "wordsample.txt";
								fromFile = "word2.txt";
								copySample(fromFile, filepath);
								mTask = new FileReqTask(MainActivity.this,
										filepath);
								mTask.execute();
								break;
							case LIST_IMPORT3:
								filepath = APPDIR+ "wordsample.txt";
								fromFile = "word3.txt";
								copySample(fromFile, filepath);
								mTask = new FileReqTask(MainActivity.this,
										filepath);
								mTask.execute();
								break;
							case LIST_IMPORT4:
								filepath = APPDIR+ "wordsample.txt";
								fromFile = "travel.txt";
								copySample(fromFile, filepath);
								mTask = new FileReqTask(MainActivity.this,
										filepath);
								mTask.execute();
								break;
							case LIST_IMPORT5:
								filepath = APPDIR+ "wordsample.txt";
								fromFile = "kanji.txt";
								copySample(fromFile, filepath);
								mTask = new FileReqTask(MainActivity.this,
										filepath);
								mTask.execute();
								break;
							case LIST_IMPORT6:
								filepath = APPDIR+ "wordsample.txt";
								fromFile = "kanji2.txt";
								copySample(fromFile, filepath);
								mTask = new FileReqTask(MainActivity.this,
										filepath);
								mTask.execute();
								break;
							case LIST_IMPORT7:
								filepath = APPDIR+ "wordsample.txt";
								fromFile = "capital.txt";
								copySample(fromFile, filepath);
								mTask = new FileReqTask(MainActivity.this,
										filepath);
								mTask.execute();
								break;
							case LIST_IMPORT8:
								filepath = APPDIR+ "wordsample.txt";
								fromFile = "historyj.txt";
								copySample(fromFile, filepath);
								mTask = new FileReqTask(MainActivity.this,
										filepath);
								mTask.execute();
								break;
							case LIST_IMPORT9:
								filepath = APPDIR+ "wordsample.txt";
								fromFile = "chemical.txt";
								copySample(fromFile, filepath);
								mTask = new FileReqTask(MainActivity.this,
										filepath);
								mTask.execute();
								break;
							case LIST_IMPORT10:
								filepath = APPDIR+ "wordsample.txt";
								fromFile = "hangeul.txt";
								copySample(fromFile, filepath);
								mTask = new FileReqTask(MainActivity.this,
										filepath);
								mTask.execute();
								break;
							case LIST_IMPORT11:
								filepath = APPDIR+ "wordsample.txt";
								fromFile = "word4.txt";
								copySample(fromFile, filepath);
								mTask = new FileReqTask(MainActivity.this,
										filepath);
								mTask.execute();
								break;

							case LIST_IMPORT:
								filepath = LOADFILE;
								// Import from LOADFILE starts only when the file exists; otherwise
								// a toast names the missing path.
								boolean bolret = UtilEtc.existsFile(filepath);
								if (bolret == true) {
									mTask = new FileReqTask(MainActivity.this,
											filepath);
									mTask.execute();
								} else {
									Toast.makeText(
											getApplicationContext(),
											filepath
													+ ":"
													+ getText(R.string.importfile),
											Toast.LENGTH_LONG).show();
								}
								break;
							case LIST_EXPORT:
								mTaskw = new FileWriteReqTask(MainActivity.this);
								mTaskw.execute();
								break;
							default:
								break;
							}
						}
					});

			alertDialogBuilder.setNegativeButton("Cancel",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {
						}
					});
			alertDialogBuilder.create().show();

			break;

		case (5):// ヘルプ
			// The help text comes from a string resource placed into an inflated layout.
			final View viewhelp = LayoutInflater.from(this).inflate(
					R.layout.dialoghelp, null);

			final AlertDialog.Builder dialog = new AlertDialog.Builder(this);
			final TextView textviewhelp = (TextView) viewhelp
					.findViewById(R.id.textviewhelp);
			textviewhelp.setText(getText(R.string.helpcontents));

			dialog.setTitle(R.string.help);
			dialog.setPositiveButton("OK",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {
						}
					});
			dialog.setView(viewhelp);
			dialog.show();

			break;
		default:
			break;
		}

		return true;
	}

	/**
	 * Copies an asset byte for byte to toFile on the calling thread, in 1 KB chunks, replacing any
	 * existing content.
	 */
	private void copySample(final String fromFile, final String toFile) {
		InputStream input = null;
		FileOutputStream output = null;

		// A failure here is printed and the target file removed, so the import task started
		// afterwards finds no file and reports the failure instead of reading stale data.
		try {
			AssetManager assetManager = getResources().getAssets();
			input = assetManager.open(fromFile);
			output = new FileOutputStream(toFile, false);

			byte[] buffer = new byte[1024];

			while (true) {
				final int n = input.read(buffer);
				// read returns -1 at end of stream; n can be less than the buffer size, so only n
				// bytes are written.
				if (-1 == n) {
					break;
				}
				output.write(buffer, 0, n);
			}
			// The finally block closes both streams on every path, including when an exception
			// skips these lines.
			output.close();
			input.close();
		} catch (Exception e) {
			e.printStackTrace();
			new File(toFile).delete();
		} finally {
			UtilEtc.closeQuietly(output);
			UtilEtc.closeQuietly(input);
		}

	}

	/**
	 * Cancels running import or export tasks and saves the shown row id (or -1 when none) and the
	 * category, so onResume can return to the same word.
	 */
	@Override
	protected void onPause() {
		if (mTask != null && mTask.isCancelled() == false) {
			mTask.cancel(true);
		}
		if (mTaskw != null && mTaskw.isCancelled() == false) {
			mTaskw.cancel(true);
		}
		// Persist preferences
		SharedPreferences.Editor editor = sharedPreferences.edit();
		mLastdata = sharedPreferences.getLong("lastdata", 0);
		if (mNowWord.getRowid() == null) {
			editor.putLong("lastdata", -1);
		} else {
			editor.putLong("lastdata", mNowWord.getRowid());
		}
		editor.putString("selectcate", mSeleCate);

		editor.commit();

		super.onPause();
		return;
	}

	// 終了時の処理
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Restores the music stream volume taken when the screen was created.
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, miniVol,0);
		// Both speech engines are released here; they are created only in onCreate.
		tts.shutdown();
		ttsj.shutdown();
		// Persist preferences
		SharedPreferences.Editor editor = sharedPreferences.edit();

		mLastdata = sharedPreferences.getLong("lastdata", 0);
		if (mNowWord.getRowid() == null) {
			editor.putLong("lastdata", -1);
		} else {
			editor.putLong("lastdata", mNowWord.getRowid());
		}
		// Unlike onPause, this also saves the default field, sort mode and filter flags that
		// setPreferences reads on the next start.
		editor.putInt("wordnum", mWordnum);
		editor.putInt("sort", mSort);
		editor.putInt("select", mSelect);
		editor.putString("selectcate", mSeleCate);

		editor.putBoolean("select0", mIsSelect0);
		editor.putBoolean("select1", mIsSelect1);
		editor.putBoolean("select2", mIsSelect2);
		editor.putBoolean("select3", mIsSelect3);
		editor.putBoolean("select4", mIsSelect4);
		editor.putBoolean("select5", mIsSelect5);

		editor.commit();
	}
	//*****************************************************
	// **長押しの時の処理**
	private OnLongClickListener flipperLongClickListener = new OnLongClickListener() {
		// Shows the full text in a dialog when it exceeds 15 characters, the length above which
		// setData shrinks the font; returning false leaves the long click unconsumed.
		@Override
		public boolean onLongClick(View v) {
			TextView textView = (TextView) mFlipper.getCurrentView();
			if (textView.length() > 15) {
				AlertDialog.Builder ad = new AlertDialog.Builder(
						MainActivity.this);
				ad.setTitle(R.string.app_name);
				ad.setMessage(textView.getText());
				ad.setPositiveButton("OK",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
							}
						});
				ad.create().show();
			}
			return false;
		}
	};

	// **ratingをタッチした時の処理**
	private OnRatingBarChangeListener ratingBarChangeListener = new OnRatingBarChangeListener() {
		// Saves the bar's rating on the current word and copies it into the cached row, so the
		// list keeps the value without a reload; skipped when nothing is shown (position -1).
		@Override
		public void onRatingChanged(RatingBar ratingBar, float rating,
				boolean fromUser) {
			if (mNowPosition >= 0 && mNowWord != null) {
				// Reads the field ratingbar rather than the rating argument; this listener is
				// registered only on that bar, so both give the same value.
				mNowWord.setRating(ratingbar.getRating());
				mWordDao.save(mNowWord);
				mWordRows.get(mNowPosition).setRating(mNowWord.getRating());
			}
		}
	};
	//*************************************

	// **抽出した時の処理**
	private OnClickListener selectClickListener = new OnClickListener() {
		// Opens a dialog with six checkboxes mirroring the rating bucket flags; OK copies them
		// back and rebuilds the list with sortData, while No leaves everything unchanged.
		@Override
		public void onClick(View v) {
			final View view = LayoutInflater.from(MainActivity.this).inflate(
					R.layout.dialograndview, null);

			final AlertDialog.Builder dialog = new AlertDialog.Builder(
					MainActivity.this);
			// The checkboxes are kept in fields so the OK handler can read them after the dialog
			// is shown.
			mCheckBox0 = (CheckBox) view.findViewById(R.id.check0);
			mCheckBox1 = (CheckBox) view.findViewById(R.id.check1);
			mCheckBox2 = (CheckBox) view.findViewById(R.id.check2);
			mCheckBox3 = (CheckBox) view.findViewById(R.id.check3);
			mCheckBox4 = (CheckBox) view.findViewById(R.id.check4);
			mCheckBox5 = (CheckBox) view.findViewById(R.id.check5);

			if (mIsSelect0 == true) {
				mCheckBox0.setChecked(true);
			} else {
				mCheckBox0.setChecked(false);
			}
			if (mIsSelect1 == true) {
				mCheckBox1.setChecked(true);
			} else {
				mCheckBox1.setChecked(false);
			}
			if (mIsSelect2 == true) {
				mCheckBox2.setChecked(true);
			} else {
				mCheckBox2.setChecked(false);
			}
			if (mIsSelect3 == true) {
				mCheckBox3.setChecked(true);
			} else {
				mCheckBox3.setChecked(false);
			}
			if (mIsSelect4 == true) {
				mCheckBox4.setChecked(true);
			} else {
				mCheckBox4.setChecked(false);
			}
			if (mIsSelect5 == true) {
				mCheckBox5.setChecked(true);
			} else {
				mCheckBox5.setChecked(false);
			}

			dialog.setTitle(R.string.extraction);
			dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					mIsSelect0 = false;
					if (mCheckBox0.isChecked()) {
						mIsSelect0 = true;
					}
					mIsSelect1 = false;
					if (mCheckBox1.isChecked()) {
						mIsSelect1 = true;
					}
					mIsSelect2 = false;
					if (mCheckBox2.isChecked()) {
						mIsSelect2 = true;
					}
					mIsSelect3 = false;
					if (mCheckBox3.isChecked()) {
						mIsSelect3 = true;
					}
					mIsSelect4 = false;
					if (mCheckBox4.isChecked()) {
						mIsSelect4 = true;
					}
					mIsSelect5 = false;
					if (mCheckBox5.isChecked()) {
						mIsSelect5 = true;
					}
					// sortData turns all buckets back on if every box was left unchecked.
					sortData();
				}
			});
			dialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {

				}
			});
			dialog.setView(view);
			dialog.show();
		}
	};

	// **並び順の切り替え**
	private OnClickListener sortClickListener = new OnClickListener() {
		// Each press advances the mode; sortData wraps 2 to 0, so the list alternates between
		// listName order and a shuffle, restarting at the first record.
		public void onClick(View v) {
			mSort = mSort + 1;
			sortData();
		}
	};

	// **表示する単語の設定**
	private OnClickListener wordnumClickListener = new OnClickListener() {
		// Builds a new dialog on each press, with four buttons that choose the default field.
		public void onClick(View v) {
			mDialogwordnum = new Dialog(MainActivity.this);
			mDialogwordnum.setContentView(R.layout.dialogword);
			mDialogwordnum.setTitle(R.string.select);

			mBtnWord1 = (Button)mDialogwordnum.findViewById(R.id.BtnWord1);
			mBtnWord2 = (Button)mDialogwordnum.findViewById(R.id.BtnWord2);
			mBtnWord3 = (Button)mDialogwordnum.findViewById(R.id.BtnWord3);
			mBtnWord4 = (Button)mDialogwordnum.findViewById(R.id.BtnWord4);
			
			mBtnWord1.setOnClickListener(wordnumcClickListener);
			mBtnWord2.setOnClickListener(wordnumcClickListener);
			mBtnWord3.setOnClickListener(wordnumcClickListener);
			mBtnWord4.setOnClickListener(wordnumcClickListener);

			mDialogwordnum.show();
		}
	};
	
	// **表示する単語の設定**
	private OnClickListener wordnumcClickListener = new OnClickListener() {
		// Compares the clicked view with the four buttons of the latest dialog to set mWordnum 0
		// to 3, redraws the current record, then closes the dialog.
		public void onClick(View v) {
			if (v == mBtnWord1) {
				mWordnum = 0;
			}
			if (v == mBtnWord2) {
				mWordnum = 1;
			}
			if (v == mBtnWord3) {
				mWordnum = 2;
			}
			if (v == mBtnWord4) {
				mWordnum = 3;
			}
			setWordnum();
			mDialogwordnum.dismiss();
		}
	};

	// **発音**
	private OnClickListener speachClickListener = new OnClickListener() {
		// Speaks the text now on screen; a field flag equal to Y selects the Japanese engine and
		// its volume, any other value the general engine. The music stream volume is set before
		// each call and restored only in onDestroy.
		public void onClick(View v) {
			String wordj = "";

			if (mWordRows == null || mWordRows.size() == 0) {
				return;
			}

			// A 30 ms vibration gives press feedback.
			vibrator.vibrate(30);
			if (mNowPositionnum == 0) {
				wordj = mWordRows.get(mNowPosition).getWord1j();
			}
			if (mNowPositionnum == 1) {
				wordj = mWordRows.get(mNowPosition).getWord2j();
			}
			if (mNowPositionnum == 2) {
				wordj = mWordRows.get(mNowPosition).getWord3j();
			}
			if (mNowPositionnum == 3) {
				wordj = mWordRows.get(mNowPosition).getWord4j();
			}
			if (wordj == null) {
				wordj = "";
			}

			if (wordj.equals("Y")) {
				// QUEUE_FLUSH drops any speech still playing, so repeated presses do not pile up.
				audio.setStreamVolume(AudioManager.STREAM_MUSIC, mVolumejapan_key,0);
				ttsj.speak(((TextView) mFlipper.getCurrentView()).getText().toString(),
						TextToSpeech.QUEUE_FLUSH, null);
			} else {
				audio.setStreamVolume(AudioManager.STREAM_MUSIC, mVolumeall_key,0);
				tts.speak(((TextView) mFlipper.getCurrentView()).getText().toString(),
						TextToSpeech.QUEUE_FLUSH, null);
			}
		}
	};
	//**Flipperがタッチされた時の動き**

	private OnTouchListener flipperTouchListener = new OnTouchListener() {
		// Turns a tap or swipe into navigation: movement beyond the threshold changes record,
		// right for previous and left for next, while smaller horizontal movement in either
		// direction moves to the next field. Example: level 2 gives 15 px, so a 20 px move left
		// goes to the next record and a 10 px move goes to the next field; no horizontal movement
		// changes nothing.
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Levels 1 to 5 map to 10, 15, 25, 35 and 45 pixels; any other value keeps 25.
			int inttouch = 25;
			switch (mTouchsensitivity) {
			case 1:
				inttouch = 10;
				break;
			case 2:
				inttouch = 15;
				break;
			case 3:
				inttouch = 25;
				break;
			case 4:
				inttouch = 35;
				break;
			case 5:
				inttouch = 45;
				break;
			default:
				break;
			}

			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				lastTouchX = event.getX();
				break;
			case MotionEvent.ACTION_UP:
				final float currentX = event.getX();
				// 前
				if (lastTouchX < currentX) {
					if (currentX - lastTouchX > inttouch) {
						mFlipper.setInAnimation(inFromLeft);
						mFlipper.setOutAnimation(outToRight);
						// setData runs first so the view brought in by the flip already holds the
						// new text.
						setData(PREVWORD);
						mFlipper.showPrevious();
					} else {
						mFlipper.setInAnimation(inFromButtom);
						mFlipper.setOutAnimation(outToUp);
						setData(NEXTWORDNUM);
						mFlipper.showNext();
					}
				}
				// 次
				if (lastTouchX > currentX) {
					if (lastTouchX - currentX > inttouch) {
						mFlipper.setInAnimation(inFromRight);
						mFlipper.setOutAnimation(outToLeft);
						setData(NEXTWORD);
						mFlipper.showNext();
					} else {
						mFlipper.setInAnimation(inFromButtom);
						mFlipper.setOutAnimation(outToUp);
						setData(NEXTWORDNUM);
						mFlipper.showNext();
					}
				}
				break;
			default:
				break;
			}

			// Returning false leaves the event to the flipper, so the long click listener still
			// fires.
			return false;
		}
	};

}
