/*
 * Tells whether a string parses as a float.
 */
package info.androidx.wordf.util;

public class UtilityString {

	/**
	 * True when Float.valueOf accepts the text.
	 */
	public static boolean checkNum(String text) {
		try {
			Float.valueOf(text);
			return true;
		} catch (NumberFormatException e) {
			return false;
		} catch (NullPointerException e) {
			return false;
		}
	}
}
