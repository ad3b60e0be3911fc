package info.androidx.wordf.util;

import android.util.Log;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UtilEtc {
	/**
	 * ファイルをコピーする.
	 * @param srFile ファイル名１
	 * @param dtFile ファイル名２
	 * @return boolean true when the whole file was copied
	 */
	public static boolean copyFile(final String srFile, final String dtFile){
		File file1 = new File(srFile);
		File file2 = new File(dtFile);
		InputStream in = null;
		OutputStream out = null;
		try{
			in = new FileInputStream(file1);
			out = new FileOutputStream(file2); 
			 
			// Copies in 4096-byte chunks. Only len bytes of each read are written, so the last
			// partial chunk is not padded. An existing destination file is overwritten.
			byte[] buf = new byte[4096];
			int len;
			while ((len = in.read(buf)) != -1){
				out.write(buf, 0, len);
			}
			in.close();
			out.close();
			return true;
		}catch(IOException e){
			// The IOException is logged and the copy reported as failed.
			Log.e("DEBUGTAG", "Remtoe Image Exception", e);
			return false;
		}finally{
			closeQuietly(in);
			closeQuietly(out);
		}
	}

	/**
	 * 開いたままのファイルを閉じる. A null one, or a failure to close, is ignored.
	 * @param closeable ファイル
	 */
	public static void closeQuietly(final Closeable closeable){
		try{
			if (closeable != null) closeable.close();
		}catch(IOException e){
		}
	}
	
	
	/** 
	 * ファイル存在チェック
	 * @param filename ファイル名 
	 * @return boolean true/false 
	 */  
	public static boolean existsFile(final String filename) { 
		// 指定したファイル(パス＋ファイル名)の存在チェック。 
		File f = new File(filename); 
		if (f.exists()) { 
			return true; 
		} else { 
			return false; 
		} 
	} 
	 
	
	 
	/** 
	* ファイルを削除する 
	* @param filename ファイル名 
	*/  
	public static void deleteFile(final String filename) {
	  File f = new File(filename); 
	  // An absent file is skipped silently. The delete result is only printed.
	  if (f.exists()) { 
	    if(f.delete()) { 
	        System.out.println("\u7e5d\u8f14\u3043\u7e67\uff64\u7e5d\uff6b\u7e67\u8c9e\u708e\u9aef\uff64\u7e3a\u52b1\u222a\u7e3a\u52b1\u25c6"); 
	    } else{ 
	        System.out.println("\u7e5d\u8f14\u3043\u7e67\uff64\u7e5d\uff6b\u7e3a\uff6e\u8711\u4f01\u52c1\u7e3a\uff6b\u879f\uff71\u8b28\u52b1\uff20\u7e3a\uff7e\u7e3a\u52b1\u25c6"); 
	    } 
	  } 	
	} 

	
	/** 
	* フォルダを削除する（サブフォルダも削除する） 
	* @param dirname フォルダ名 
	*/  
	public static void deleteDirectory(final String dirname) {
	  File dirOrFile = new File(dirname);
	  if ( dirOrFile.exists() == false) return ;
	
	  // A plain file path is deleted directly, so this also works for single files.
	  if (dirOrFile.isFile()) {
	    dirOrFile.delete();
	    return ;
	  }
	          
	  File[] files = dirOrFile.listFiles();
	  // A folder that can't be listed is left in place.
	  if (files == null) return ;
	  for ( int i = 0; i < files.length; i++ ) {
	    // Children are removed first because a directory can only be deleted once it is empty.
	    deleteDirectory(files[i].toString());
	  }
	  dirOrFile.delete();
	}

}
