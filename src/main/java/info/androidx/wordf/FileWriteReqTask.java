/*
 * Writes the words returned by the DAO's list to the backup file named by MainActivity.BACKFILE as
 * UTF-8 CSV in the background, with a progress dialog counting rows. The output has a header line
 * and then one line per word with all ten fields quoted. The columns follow the same order the
 * import task maps by position. A false result from writeCsv makes onPostExecute show an error
 * toast after dismissing the dialog.
 */
package info.androidx.wordf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import info.androidx.wordf.db.Word;
import info.androidx.wordf.db.WordDao;
import info.androidx.wordf.util.UtilEtc;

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
	mProgressDialog.setMessage(MainActivity.BACKFILE);
	mProgressDialog.setIndeterminate(false);
	mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
	mProgressDialog.show();


}


@Override
protected Boolean doInBackground(String... strings) {
   // False when the backup couldn't be written; onPostExecute then tells the user.
   return writeCsv();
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
	Toast.makeText(mActivity, MainActivity.BACKFILE + ":" + mActivity.getText(R.string.fileerror),
			Toast.LENGTH_LONG).show();
}

}


// Doubles the escape character and each double quote, as the importer's CSVReader reads a quoted
// field. A null field stays the text null.
private static String escape(String value) {
	return String.valueOf(value).replace("\\", "\\\\").replace("\"", "\"\"");
}

private boolean writeCsv() {
List<Word> wordRows = mWordDao.list();
	// The maximum is the number of words, and each written row publishes its 1-based count, so the
	// bar reaches the maximum on the last row.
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
// The rating column is last and has no trailing comma; each line ends with a single newline.
out += "\"rating\"";
out += "\n";
mBw.write(out);

mFileRecs = 0;
for (Word word : wordRows) {
++mFileRecs;

	publishProgress(mFileRecs);

			    	out = "";
			    	out += "\"" + escape(word.getCategori()) + "\",";
out += "\"" + escape(word.getWord1()) + "\",";
out += "\"" + escape(word.getWord2()) + "\",";
out += "\"" + escape(word.getWord3()) + "\",";
out += "\"" + escape(word.getWord4()) + "\",";
out += "\"" + escape(word.getWord1j()) + "\",";
out += "\"" + escape(word.getWord2j()) + "\",";
out += "\"" + escape(word.getWord3j()) + "\",";
out += "\"" + escape(word.getWord4j()) + "\",";
// The rating is written as Java float text, for example 3.5 or 0.0, and is quoted but not escaped.
out += "\"" + String.valueOf(word.getRating()) + "\"";

out += "\n";

mBw.write(out);

	}

mBw.close();

mFileOutputStream.close();
return true;

} catch (FileNotFoundException e) {
Log.e("DEBUGTAG", "FileNotFoundException", e);
} catch (IOException e) {
Log.e("DEBUGTAG", "IOException", e);
} finally {
	// Closing the writer also closes the stream under it.
	UtilEtc.closeQuietly(mBw);
}
// Reached only after a failed open or write, which is logged.
return false;
}
}
