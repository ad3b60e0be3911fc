/*
 * Binds a list of Word records to rows that show each record's first word. Each row's edit icon
 * opens WordActivity for editing, passing the record's row id under KEY_ROWID and using
 * ACTIVITY_EDIT as the request code. The adapter overrides getCount, getItem, getItemId,
 * getPosition and remove so they work directly on the items list it was given. Lookup and removal
 * match records by row id, not by list index.
 */
package info.androidx.wordf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import info.androidx.wordf.db.Word;
import info.androidx.wordf.db.WordDao;

import java.util.List;

public class WordAdapter extends  ArrayAdapter<Word> {

	/**
	 * Extra key WordActivity reads to load a record, and the request code used when starting it.
	 */
	public  static final String KEY_ROWID = "KEY_ROWID";
	public static final int    ACTIVITY_EDIT = 0;
	private List<Word>  items;
	/**
	 * item and imageviewEdit are overwritten on every getView call, so they hold only the last row
	 * bound.
	 */
	private Word item;
	private SharedPreferences sharedPreferences;
	private WordDao wordDao;
	private LayoutInflater inflater;

    private Context	mcontext;
    private ImageView imageviewEdit;

	/**
	 * The context is cast to Activity here and in the click handler, so the adapter must be
	 * created with an Activity.
	 */
	public WordAdapter(Context context, int textViewResourceId, List<Word> items) {
		super(context, textViewResourceId, items);
		mcontext = context;
		WindowManager windowManager = ((Activity) mcontext).getWindowManager();
		windowManager.getDefaultDisplay();
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		wordDao = new WordDao(context);
		this.items = items;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		View viewrow = convertView;
		// A recycled row is reused as it is; only an empty slot inflates word_row.
		if (viewrow == null) {

			viewrow = inflater.inflate(R.layout.word_row, null);
			
		}
		item = items.get(position);
		if (item != null) {
			TextView titleTextView = (TextView) viewrow.findViewById(R.id.TextviewWord);
			titleTextView.setText(item.getWord1());
		}
		imageviewEdit = (ImageView) viewrow.findViewById(R.id.imageviewEdit);
		// The edit icon is set invisible on every bind, including recycled rows, while a click
		// listener is still attached for the current position.
		imageviewEdit.setVisibility(View.INVISIBLE);
		imageviewEdit.setOnClickListener(new ImageView.OnClickListener() {
			// Vibrates for 30 ms, then starts WordActivity for the row id at the captured
			// position. The result goes to the hosting Activity under ACTIVITY_EDIT.
			public void onClick(View v) {
				Vibrator vb = (Vibrator) mcontext.getSystemService(Context.VIBRATOR_SERVICE);
				vb.vibrate(30); 

				Intent intent = new Intent(mcontext, WordActivity.class);
				intent.putExtra(KEY_ROWID, getItemId(position));
				((Activity) mcontext).startActivityForResult(intent, ACTIVITY_EDIT);
			}
		});
		return viewrow;
	}
	/* 必須２．アイテム数を取得する */
	public int getCount() {
		return items.size(); //件数
	}
	/* 指定したアイテムの位置を取得する */
	public int getPosition(Word word) {
		// Linear scan comparing row ids, returning the first matching index or -1 when none
		// matches.
		for (int i =0; i<items.size();i++) {
			if (items.get(i).getRowid() == word.getRowid()) {
				return i;
			}
		}
		return -1;
	}
	/* アイテムを削除する */
	public void remove(Word word) {
		// Removes at most the first match from the backing list and does not call
		// notifyDataSetChanged itself.
		for (int i =0; i<items.size();i++) {
			if (items.get(i).getRowid() == word.getRowid()) {
				items.remove(i);
				break;
			}
		}
	}

	public Word getItem(int position) {
		return items.get(position);
	}
	/* 必須４．指定した位置の アイテムIDを取得する */
	public long getItemId(int position) {
		// The item id is the record's row id, which is the value the edit icon sends as KEY_ROWID.
		return items.get(position).getRowid();
	}

}
