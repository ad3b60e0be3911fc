/*
 * Imports words from a CSV file in the background while a horizontal progress dialog is shown.
 * onPreExecute reads the file once on the UI thread only to count its records and set the bar's
 * maximum. doInBackground then reads it again through readCsv, skipping the header line.
 * onPostExecute dismisses the dialog and shows a toast if reading failed. Each data line is mapped
 * by column position onto a Word and saved, taking the place of a stored word with the same
 * category and first word.
 */
package info.androidx.wordf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import au.com.bytecode.opencsv.CSVReader;

import info.androidx.wordf.db.Word;
import info.androidx.wordf.db.WordDao;
import info.androidx.wordf.util.UtilEtc;
import info.androidx.wordf.util.UtilityString;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.List;

//バックグラウンドでCSVを取り込む
public class FileReqTask extends AsyncTask<String, Integer, Boolean>{

 public static final String TAG = "FileReqTask";

 private Activity mActivity = null;
 private BufferedReader mBr;
private int mFileRecs;
private ProgressDialog mProgressDialog = null;
private WordDao mWordDao;
	private String mFilepath;

//画面から取り込むファイルを受け取るためのコンストラクタ
	public FileReqTask(Activity activity,String filepath) {
		this.mActivity = activity;
		mFilepath = filepath;
		mWordDao = new WordDao(mActivity);

 }
@Override
protected void onCancelled() {
	// キャンセルされたとき

	try {
if (mBr != null) {
mBr.close();
		}
	} catch (Exception e) {
	}

	super.onCancelled();
}


@Override
protected void onPreExecute() {
	mProgressDialog= new ProgressDialog(mActivity);
	mProgressDialog.setIndeterminate(true);
	mProgressDialog.setMessage(mFilepath);
	mProgressDialog.setIndeterminate(false);
	mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
	mProgressDialog.show();

	//処理の件数を調べる
    CSVReader reader = null;
try {
// If the file can't be opened or read here, the count stays at what was reached, 0 if it never
// opened, and the bar's maximum is set from it.
reader = new CSVReader(new FileReader(mFilepath), ',');
	   	String[] nextLine;
	   	mFileRecs = 0;
	    while ((nextLine = reader.readNext()) != null) {
	    	++mFileRecs;
	}
	} catch (FileNotFoundException e) {
e.printStackTrace();
	} catch (IOException e) {
e.printStackTrace();
	} finally {
		UtilEtc.closeQuietly(reader);
	}

mProgressDialog.setMax(mFileRecs);
}


@Override
protected Boolean doInBackground(String... strings) {
   // False when the file couldn't be read; onPostExecute then tells the user.
   return readCsv(mFilepath);
}

// タスク実行中の処理
@Override
protected void onProgressUpdate(Integer... progress) {
	mProgressDialog.setProgress(progress[0]);

}

@Override
protected void onPostExecute(Boolean result) {
mProgressDialog.dismiss();
if (!result) {
	Toast.makeText(mActivity, mFilepath + ":" + mActivity.getText(R.string.fileerror),
			Toast.LENGTH_LONG).show();
}

}


private boolean readCsv(String filepath){
    CSVReader reader = null;
	try {
		mFileRecs = 0;
		reader = new CSVReader(new FileReader(filepath), ',');

	   	String[] nextLine;
	    while ((nextLine = reader.readNext()) != null) {
	    	++mFileRecs;

		    if (mFileRecs>1) {//一行目は見出し

    	// The record number including the header is published, so for a file of 101 lines the last
    	// update is 101, equal to the maximum counted beforehand.
    	publishProgress(mFileRecs);

    	Word word = new Word();
		    	// Columns are mapped by position: 0 category, 1 to 4 word1 to word4, 5 to 8 word1j
		    	// to word4j, 9 rating. Columns beyond 9 are ignored, and a short line leaves the
		    	// missing fields unset.
		    	for ( int intcnt = 0; intcnt < nextLine.length; intcnt++ ) {
		            String koumoku = nextLine[intcnt] ;

		    		switch (intcnt) {
		                case 0 : {
word.setCategori(koumoku);
		                    break ;
		                }
		                case 1 : {
		                  word.setWord1(koumoku);
		                    break ;
		                }
		                case 2 : {
		                	word.setWord2(koumoku);
		                    break ;
		                }
		                case 3 : {
		                	word.setWord3(koumoku);
		                    break ;
		                }
		                case 4 : {
		                	word.setWord4(koumoku);
		                    break ;
		                }
		                case 5 : {
		                	word.setWord1j(koumoku);
		                    break ;
		                }
		                case 6 : {
		                	word.setWord2j(koumoku);
		                    break ;
		                }
		                case 7 : {
		                	word.setWord3j(koumoku);
		                    break ;
		                }
		                case 8 : {
		                	word.setWord4j(koumoku);
		                    break ;
		                }
		                case 9 : {
		                	// A rating that checkNum rejects becomes 0.0, which the merge below
		                	// treats the same as no rating.
		                	if(UtilityString.checkNum(koumoku)) {
	    word.setRating(Float.valueOf(koumoku));
		                	}else{
	word.setRating(0.0f);
			}
		                    break ;
		                }
}
  	}

		    //同じwordがあれば上書き保存する
		    String where = "categori=? AND word1=?";
		    // A stored row is found by category and first word together, so the same word in two
		    // categories stays two rows.
		    String[] param = new String[2];
	    param[0]= word.getCategori();
	    param[1]= word.getWord1();

		    List<Word> wordRows = mWordDao.list(where, param);

		 if(wordRows.size() > 0){
	// The first match's rowid is carried into the imported Word. A line whose rating is abc,
	// against a stored 4.0, keeps 4.0, and a rating of 0 in the file likewise keeps the stored
	// value.
	word.setRowid(wordRows.get(0).getRowid());
	        //ratingがなければ今持っているものの数値で上書きする
			if (word.getRating() == 0.0f) {
				word.setRating(wordRows.get(0).getRating());
			 }
		 }
			 //データを保存
			 mWordDao.save(word);
   }
}

	    reader.close();
	    return true;

		    } catch (FileNotFoundException e) {
			Log.e("DEBUGTAG", "FileNotFoundException", e);
		    } catch (IOException e) {
			Log.e("DEBUGTAG", "IOException", e);
		    } finally {
			UtilEtc.closeQuietly(reader);
		    }
		    // Reached only after an open or read failure, which is logged; the reader is closed in
		    // finally either way.
		    return false;
			}

}
