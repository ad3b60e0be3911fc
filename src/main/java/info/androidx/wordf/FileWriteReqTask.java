package info.androidx.wordf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import info.androidx.wordf.db.Word;
import info.androidx.wordf.db.WordDao;

import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.List;

//バックグラウンドでCSVバックアップを作成する
public class FileWriteReqTask extends AsyncTask<String, Integer, Boolean>{

 public static final String TAG = "FileWriteReqTask";

 private Activity mActivity = null;
 private BufferedWriter mBw;
private FileOutputStream mFileOutputStream;
private int mFileRecs;
private ProgressDialog mProgressDialog = null;
private WordDao mWordDao;

//画面を受け取るためのコンストラクタ
	public FileWriteReqTask(Activity activity) {
		this.mActivity = activity;
		mWordDao = new WordDao(mActivity);

 }
/**
 * The writer and the stream are closed in separate try blocks, so a failure closing one still lets
 * the other close.
 */
@Override
protected void onCancelled() {
	// キャンセルされたとき

	try {
if (mBw != null) {

			mBw.close();
		}
	} catch (Exception e) {
		Log.e("DEBUGTAG", "Exception", e);
	}
	try {
if (mFileOutputStream != null) {
			mFileOutputStream.close();
		}
	} catch (Exception e) {
		Log.e("DEBUGTAG", "Exception", e);
	}

	super.onCancelled();
}


@Override
protected void onPreExecute() {
	mProgressDialog= new ProgressDialog(mActivity);
	mProgressDialog.setIndeterminate(true);
	// The progress dialog shows the backup file path.
	mProgressDialog.setMessage(MainActivity.BACKFILE);
	mProgressDialog.setIndeterminate(false);
	mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
	mProgressDialog.show();


}


@Override
protected Boolean doInBackground(String... urls) {
   writeCsv();
   return true;
}

// タスク実行中の処理
@Override
protected void onProgressUpdate(Integer... progress) {
	mProgressDialog.setProgress(progress[0]);

}

@Override
protected void onPostExecute(Boolean result) {
mProgressDialog.dismiss();

}


private void writeCsv() {
List<Word> wordRows = mWordDao.list();
	// The progress maximum is the row count. The heading is not counted, so updates run from 1 to
	// the number of rows.
	mProgressDialog.setMax(wordRows.size());

try {
//空でファイル作成
mFileOutputStream = new FileOutputStream(MainActivity.BACKFILE, false);
mBw = new BufferedWriter(new OutputStreamWriter(mFileOutputStream, "UTF-8"));

//カラム行書き込み
String out = "";
out += "\"categori\",";
out += "\"word1\",";
out += "\"word2\",";
out += "\"word3\",";
out += "\"word4\",";
out += "\"word1j\",";
out += "\"word2j\",";
out += "\"word3j\",";
out += "\"word4j\",";
out += "\"rating\"";
out += "\n";
mBw.write(out);

mFileRecs = 0;
for (Word word : wordRows) {
++mFileRecs;

	publishProgress(mFileRecs);

			    	out = "";
			    	// String concatenation writes a null field as the text null.
			    	out += "\"" + word.getCategori() + "\",";
out += "\"" + word.getWord1() + "\",";
out += "\"" + word.getWord2() + "\",";
out += "\"" + word.getWord3() + "\",";
out += "\"" + word.getWord4() + "\",";
out += "\"" + word.getWord1j() + "\",";
out += "\"" + word.getWord2j() + "\",";
out += "\"" + word.getWord3j() + "\",";
out += "\"" + word.getWord4j() + "\",";
// The rating is written in Float form, e.g. 3.5 gives "3.5". An unrated 0 gives "0.0", which the
// importer treats as no rating.
out += "\"" + String.valueOf(word.getRating()) + "\"";

out += "\n";

mBw.write(out);

	}

mBw.close();

mFileOutputStream.close();

} catch (FileNotFoundException e) {
Log.e("DEBUGTAG", "FileNotFoundException", e);
} catch (IOException e) {
Log.e("DEBUGTAG", "IOException", e);
}
}
}
