/*
 * Holds one row of the word table as a serializable bean, together with the table and column names
 * that the helper and the DAO use to build SQL. Its string setters turn null into "", and the
 * constructor's ini() starts most text fields at "", so most text getters return "" rather than
 * null. syubetu stays null until its setter runs. The count field is not a table column; only
 * category group queries fill it.
 */
package info.androidx.wordf.db;

import java.io.Serializable;

public class Word implements Serializable{
	public static final String YESNO_YES = "Y";
	/**
	 * Null means the word has not been stored yet; WordDao.save inserts in that case and updates
	 * otherwise.
	 */
	private Long rowid = null;
	private String word1 = null;
	private String word2 = null;
	private String word3 = null;
	private String word4 = null;
	private String word1j = null;
	private String word2j = null;
	private String word3j = null;
	private String word4j = null;
	private String categori = null;
	private String syubetu = null;
	private String categorisub = null;
	private int sort = 0;
	private float rating = 0;
	/**
	 * Number of rows in a category when this Word comes from WordDao.listCateGroup, otherwise 0.
	 */
	private int count=0;

	public static final String TABLE_NAME = "word";
	public static final String COLUMN_ID = "_id";
	public static final String COLUMN_WORD1 = "word1";
	public static final String COLUMN_WORD2 = "word2";
	public static final String COLUMN_WORD3 = "word3";
	public static final String COLUMN_WORD4 = "word4";
	public static final String COLUMN_WORD1J= "word1j";
	public static final String COLUMN_WORD2J= "word2j";
	public static final String COLUMN_WORD3J= "word3j";
	public static final String COLUMN_WORD4J= "word4j";
	public static final String COLUMN_CATEGORI = "categori";
	public static final String COLUMN_SYUBETU = "syubetu";
	public static final String COLUMN_CATEGORISUB = "categorisub";
	/**
	 * The sort field maps to the column sortno, not sort.
	 */
	public static final String COLUMN_SORT = "sortno";
	public static final String COLUMN_RATING = "rating";

	public Word() {
		ini();
	}

	/**
	 * Resets rating and every text field except syubetu to ""; rowid, sort and count are left
	 * unchanged.
	 */
	public void ini() {
		rating=0;
		word1 = "";
		word2 = "";
		word3 = "";
		word4 = "";
		word1j = "";
		word2j = "";
		word3j = "";
		word4j = "";
		categori="";
		categorisub="";
	}

	public Long getRowid() {
		return rowid;
	}

	public void setRowid(Long rowid) {
		this.rowid = rowid;
	}

	public String getWord1() {
		return word1;
	}

	/**
	 * Null is stored as "", the same rule every string setter below follows, so SQL NULL values
	 * read from a cursor come back as empty strings.
	 */
	public void setWord1(String word1) {
		if (word1 == null) {
			word1 = "";
		}
		this.word1 = word1;
	}

	public String getWord2() {
		return word2;
	}

	public void setWord2(String word2) {
		if (word2 == null) {
			word2 = "";
		}
		this.word2 = word2;
	}

	public String getWord3() {
		return word3;
	}

	public void setWord3(String word3) {
		if (word3 == null) {
			word3 = "";
		}
		this.word3 = word3;
	}

	public String getWord4() {
		return word4;
	}

	public void setWord4(String word4) {
		if (word4 == null) {
			word4 = "";
		}
		this.word4 = word4;
	}

	public String getWord1j() {
		return word1j;
	}

	public void setWord1j(String word1j) {
		if (word1j == null) {
			word1j = "";
		}
		this.word1j = word1j;
	}

	public String getWord2j() {
		return word2j;
	}

	public void setWord2j(String word2j) {
		if (word2j == null) {
			word2j = "";
		}
		this.word2j = word2j;
	}
	public String getWord3j() {
		return word3j;
	}

	public void setWord3j(String word3j) {
		if (word3j == null) {
			word3j = "";
		}
		this.word3j = word3j;
	}

	public String getWord4j() {
		return word4j;
	}

	public void setWord4j(String word4j) {
		if (word4j == null) {
			word4j = "";
		}
		this.word4j = word4j;
	}

	public String getCategori() {
		return categori;
	}

	public void setCategori(String categori) {
		if (categori == null) {
			categori = "";
		}
		this.categori = categori;
	}

	public int getSort() {
		return sort;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}
	
	public float getRating() {
		return rating;
	}

	public void setRating(float rating) {
		this.rating = rating;
	}
	public String getSyubetu() {
		return syubetu;
	}

	public void setSyubetu(String syubetu) {
		if (syubetu == null) {
			syubetu = "";
		}
		this.syubetu = syubetu;
	}

	public String getCategorisub() {
		return categorisub;
	}

	public void setCategorisub(String categorisub) {
		if (categorisub == null) {
			categorisub = "";
		}
		this.categorisub = categorisub;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	@Override
	public String toString() {

		// Concatenates all fields with no separator. A fresh Word yields "00.0null", because sort
		// prints as 0, rating as 0.0 and the unset syubetu as null.
		return getWord1() + getWord2() + getWord3() + getWord4()+ getWord1j() + getWord2j() + getWord3j() + getWord4j()
				+ getCategori() + getSort()+ getRating() + getSyubetu() + getCategorisub();
	}

}
