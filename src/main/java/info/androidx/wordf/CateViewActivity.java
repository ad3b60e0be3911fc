/*
 * Lists word categories in one of two modes chosen by the MODE extra. In EDIT, the default, a tap
 * opens the category's words, a long press renames or deletes the category, and a button creates a
 * new word. In SELECT, a tap returns the chosen category to the caller. setList rebuilds the list
 * from the database on every resume, after each rename or delete, and after a successful return
 * from a started activity, so it reflects changes made elsewhere. An options menu item opens a
 * search dialog that passes the typed text and the current mode to the word view.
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

import java.util.ArrayList;
import java.util.List;

public class CateViewActivity extends Activity  {

	private static final int REQUEST_ID = 0; //リクエストID
	private static final int REQUEST_TEXT = 0; //リクエストテキスト
	private WordDao wordDao;
	private Vibrator vibrator;
	private Display mDisplay;
	private int mviewWidth = 0;
	private int mviewHeight = 0;

	private ListView listView;
	private ArrayAdapter<Word> adapter;
	private Word mWord;

	private SharedPreferences sharedPreferences;
	private boolean mLongClick = false;

	private String mMode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.cateview);

        WindowManager wm=getWindowManager();
        Display disp = wm.getDefaultDisplay();
        // The display width is kept for sizing the rename field in the long-press dialog.
        mviewWidth = disp.getWidth();
        mviewHeight = disp.getHeight();

    	sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

    	//バイブレータ取得
		vibrator = (Vibrator)this.getSystemService(VIBRATOR_SERVICE);

			Button btnNew = (Button)findViewById(R.id.BtnNew);
			btnNew.setOnClickListener(newClickListener);


    		TextView textviewMarker = (TextView)findViewById(R.id.TextviewMarker);

    		// The mode defaults to EDIT and is replaced only when the extra is present; any other
    		// value acts like EDIT for taps but gets no long-press dialog and no all row.
    		mMode = "EDIT";
		    Bundle extras = getIntent().getExtras();
	    if (extras != null) {
    			if (extras.containsKey("MODE")) {
    				mMode = extras.getString("MODE");
    				if (mMode.equals("EDIT")) {

    				}else if (mMode.equals("SELECT")) {
    					// Zeroing the layout size as well as hiding the button leaves it taking no
    					// space in the layout.
    					btnNew.setVisibility(View.INVISIBLE);
    					btnNew.getLayoutParams().height = 0;
    					btnNew.getLayoutParams().width = 0;
    				}
    			}
    		}
  }

    public void onResume() {
        super.onResume();
        setList();
    }

    //リスト表示処理
    private void setList() {

        //データベースのオープン
	wordDao = new WordDao(this);
	List<Word> rows = new ArrayList<Word>();

		// In SELECT mode a synthetic first row stands for all categories. Its count is the total
		// from getCount with no filter, and its rowid is set to -1, which the click handler
		// checks.
		if (mMode.equals("SELECT")) {
  	Word word = new Word();
			word.setCount(wordDao.getCount(null, null));
  	word.setCategori(getString(R.string.all));
  	word.setRowid(-1l);
  	rows.add(word);
}

		rows.addAll(wordDao.listCateGroup(null));
        // A new adapter is built on each call, so the list shows the fresh query, and the
        // listeners are attached again to the same ListView.
        adapter =  new CateAdapter(this, R.layout.word_row, rows ,mMode);

	listView = (ListView) findViewById(R.id.ListView01);
    	listView.setEmptyView(findViewById(R.id.TextviewEmpty));

listView.setAdapter(adapter);
    	listView.setOnItemClickListener(listOnItemClickListener);
    	listView.setOnItemLongClickListener(listOnItemLongClickListener);

    }

    //リストクリック時のイベントリスナー
    private AdapterView.OnItemClickListener listOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        	ListView listView = (ListView) parent;
       	mWord = (Word)listView.getAdapter().getItem(position);

        	if (mMode.equals("SELECT")) {
        		Intent intent = new Intent();
    // A row carrying a rowid, such as the all row with -1, returns an empty category. Otherwise
    // the row's category is returned and is also saved under the selectcate preference.
    if (mWord.getRowid() != null) {
    			intent.putExtra(CateAdapter.KEY_CATEGORI, "");
    		} else{
intent.putExtra(CateAdapter.KEY_CATEGORI, mWord.getCategori());
		        	SharedPreferences.Editor edit = sharedPreferences.edit();
		        	edit.putString("selectcate", mWord.getCategori());
edit.commit();
}

    		setResult(RESULT_OK, intent);
        		finish();
        	}else{
    		// Any mode other than SELECT opens the word list for the tapped category; an OK result
    		// from it refreshes this list through onActivityResult.
    		Intent intent = new Intent(CateViewActivity.this, WordViewActivity.class);
    	    	intent.putExtra(CateAdapter.KEY_CATEGORI, mWord.getCategori());
        		startActivityForResult(intent, REQUEST_TEXT);
	}
	}
    };


    //リストロングクリック時のイベントリスナー
    private AdapterView.OnItemLongClickListener listOnItemLongClickListener = new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

        	// Only EDIT mode offers rename and delete, but the listener returns true in every
        	// mode, so the long press is consumed and no tap follows it.
        	if (mMode.equals("EDIT")) {

    		//バイブレータを振動させる
    		vibrator.vibrate(30);

    		ListView listView = (ListView) parent;

    		wordDao = new WordDao(CateViewActivity.this);
    		mWord = (Word) listView.getAdapter().getItem(position);

    		final android.widget.EditText edit = new android.widget.EditText(CateViewActivity.this);
final AlertDialog.Builder ad = new AlertDialog.Builder(CateViewActivity.this);
			edit.setText(mWord.getCategori());
			// On a display 480 pixels wide the field is 430 wide.
			edit.setWidth(mviewWidth-50);
			ad.setTitle(R.string.app_name);
			ad.setView(edit);

ad.setPositiveButton(getText(R.string.changename), new DialogInterface.OnClickListener() {
			        public void onClick(DialogInterface dialog, int whichButton) {

			        		// The old name is read from mWord when the button is pressed, so it is
			        		// the long-pressed row's category; the new name is whatever the field
			        		// holds, and the list is then reloaded.
			        		wordDao.updateCategori(mWord.getCategori(),edit.getText().toString());

			        		setList();

				          }
					  });

ad.setNeutralButton(getText(R.string.delete), new DialogInterface.OnClickListener() {
public void onClick(DialogInterface dialog, int whichButton) {

// Deleting asks for a second confirmation before deleteCategori is called with the category name
// and the list is reloaded.
AlertDialog.Builder ad2 = new AlertDialog.Builder(CateViewActivity.this);
					        			ad2.setTitle(R.string.app_name);
					        			ad2.setMessage(R.string.deleteMsg);

					        			ad2.setPositiveButton(getText(R.string.delete), new DialogInterface.OnClickListener() {
					    			        public void onClick(DialogInterface dialog, int whichButton) {

					    			        		//データの削除
					    				        	wordDao.deleteCategori(mWord.getCategori());
					    				    		//リスト再表示
					    			        		setList();

					    				          }
					    					  });

										  ad2.setNegativeButton("No", new DialogInterface.OnClickListener() {
					    						public void onClick(DialogInterface dialog, int whichButton) {}
										  });

					        			ad2.create().show();



									}
								});


				ad.setNegativeButton("No", new DialogInterface.OnClickListener() {
				        public void onClick(DialogInterface dialog, int whichButton) {}

				});

	    		//ダイアログ表示
	    	ad.create().show();
		}
	    	return true;
    }
	};


            /**
             * Opens the word entry screen; an OK result reloads the list.
             */
            private View.OnClickListener newClickListener = new View.OnClickListener(){
                public void onClick(View v) {
		    	    		//バイブレータを振動させる
		    	    		vibrator.vibrate(30);
                	        Intent intent = new Intent(getApplicationContext(), WordActivity.class);
			startActivityForResult(intent,REQUEST_TEXT);
                }
            };

	//新規作成または編集してから戻ってきたときの処理
            protected void onActivityResult(int requestCode, int resultCode, Intent data){
		// The word view and the entry screen are started with the same request code, so an OK from
		// either refreshes the list.
		if (requestCode==REQUEST_TEXT && resultCode==RESULT_OK) {
			setList();
}
}

	public static final boolean FREE = false;
    //オプションメニュー作成処理
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
        // Item id 0 is the one matched in onMenuItemSelected.
        menu.add(1, 0, 0, R.string.wordsearch)
        .setIcon(android.R.drawable.ic_menu_search);
		return true;
	}

	//メニュー選択時処理
	public boolean onMenuItemSelected(int featureId, final MenuItem item) {
	       super.onMenuItemSelected(featureId, item);

	        switch (item.getItemId()) {
	        case 0:
	       	 AlertDialog.Builder dialog = new AlertDialog.Builder(this);
	         	final LinearLayout layout = new LinearLayout(this);
	         	final EditText editTextMap = new EditText(this);
	         	editTextMap.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

	         	layout.addView(editTextMap);

	         	dialog.setTitle(R.string.wordsearch);
	         	dialog.setView(layout);
	         	dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
	                public void onClick(DialogInterface dialog, int which) {
								Intent intent = new Intent(CateViewActivity.this, WordViewActivity.class);
								// Passes the typed text under KEY_WORD, or an empty string if the
								// field gives null, together with the current mode under MODE.
								if (editTextMap.getText() == null) {
	      	    		intent.putExtra("KEY_WORD", "");
								}else{
	    	    		intent.putExtra("KEY_WORD", editTextMap.getText().toString());
	}
	    		intent.putExtra("MODE", mMode);
                        startActivity(intent);
	                }
	         	});
	        	dialog.show();
	             break;
	            }
	        return true;
	}

    @Override
    protected void onDestroy() {

        super.onDestroy();
     }


}
