/*
 * Shows one row per category, as its name followed by a word count in parentheses, and lets list
 * code find or remove rows by category name. The adapter keeps the list it was given and answers
 * getCount, getItem, getPosition and remove from it directly, so those calls and the rows drawn by
 * getView agree. Each row also gets an edit icon whose click opens the word view for that row's
 * category.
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

//カテゴリ一覧を表示するアダプタ
public class CateAdapter extends ArrayAdapter<Word> {

			public static final int ACTIVITY_EDIT=0;
	        private WordDao wordDao;
	        private Context mcontext;
	        private List<Word> items;

			private Word item;

			private LayoutInflater inflater;

			private ImageView imageviewEdit;
			private SharedPreferences sharedPreferences;
			private String mMode;
			public static final String KEY_CATEGORI = "KEY_CATEGORI";
		    public static final String KEY_ROWID = "KEY_ROWID";

			//コンストラクタで表示するデータを受け取っている。
	        public CateAdapter(Context context, int textViewResourceId,
	                        List<Word> items,String mode) {

	        	super(context, textViewResourceId, items);

  				mcontext=context;
	            	// The context is cast to Activity here and again when the word view is
	            	// started, so the adapter must be built from an Activity.
	            	WindowManager wm=((Activity)mcontext).getWindowManager();
	            	wm.getDefaultDisplay();

	            	sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
	            	wordDao = new WordDao(context);

	            this.items = items;

	            inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	            mMode = mode;
	        }


	        public View getView(final int position, View convertView, ViewGroup parent) {
	            View viewrow = convertView;

	            // The ListView may pass in a recycled row, and only a null one is inflated, so
	            // each step below must reset all the content it sets.
	            if (viewrow == null) {
	                viewrow = inflater.inflate(R.layout.word_row, null);
        }


	            //表示データを取得
        item = items.get(position);

	            if (item != null) {
	            	//TextView上にインフレート
		            TextView tv_title = (TextView) viewrow
		            	.findViewById(R.id.TextviewWord);
		            // For category "Animals" with count 12 the row reads "Animals (12)".
		            tv_title.setText(item.getCategori()+" ("+String.valueOf(item.getCount())+")");

					}

	            //閲覧
	            imageviewEdit = (ImageView)viewrow.findViewById(R.id.imageviewEdit);
    			imageviewEdit.setVisibility(View.INVISIBLE);

	            //編集ボタンonclick処理
    			imageviewEdit.setOnClickListener(new View.OnClickListener() {
    				public void onClick(View v) {
    					//バイブレータ取得
		      	    		Vibrator vibrator = (Vibrator)mcontext.getSystemService(Context.VIBRATOR_SERVICE);
		    					//バイブレータを振動させる
		      	    		vibrator.vibrate(30);

    		                Intent intent = new Intent(mcontext, WordViewActivity.class);
		                // The item is fetched again by position at click time rather than read
		                // from the item field, which holds whichever row was drawn last.
		                intent.putExtra(KEY_CATEGORI, getItem(position).getCategori());
		                ((Activity)mcontext).startActivityForResult(intent, ACTIVITY_EDIT);

		            }
				});


	            return viewrow;
        }

        //ここからArrayAdapterのメソッド
        public int getCount(){
            return items.size();
        }

        /**
         * Matches by category text, not by object identity, so any Word with the same category
         * finds the row; returns -1 when none matches.
         */
        public int getPosition(Word object) {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).getCategori().equals(object.getCategori())) {
                        return i;
		            }
        }
            return -1;
        }

        /**
         * Removes only the first row whose category matches, and does nothing when none does.
         */
        public void remove(Word object) {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).getCategori().equals(object.getCategori())) {
                       items.remove(i);
	                    break;
		}
        }
        }

        public Word getItem(int position) {
            return items.get(position);
       }


}
