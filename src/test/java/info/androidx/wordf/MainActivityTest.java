/*
 * Tests the card screen MainActivity on three seeded entries: swiping between entries and slots,
 * the practice pad, long-press text, ratings and the rating filter, sort order, the opening slot,
 * speech, help, the empty list, and keeping state. The static helpers save, idle, shown and swipe
 * are also used by ListsTest and ImportExportTest. Each test calls start() itself, so it can
 * change the DAO before the activity loads.
 */
package info.androidx.wordf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RatingBar;
import android.widget.TextView;

import info.androidx.wordf.db.Word;
import info.androidx.wordf.db.WordDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The card screen's jobs, run from the launcher screen on entries the test saves. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private WordDao dao;
	private ActivityController<MainActivity> controller;
	private MainActivity activity;

	/** Saves one entry: category, word1-word4, then word1j-word4j. */
	static Word save(WordDao dao, String... f) {
		Word w = new Word();
		w.setCategori(f[0]);
		w.setWord1(f[1]);
		w.setWord2(f[2]);
		w.setWord3(f[3]);
		w.setWord4(f[4]);
		w.setWord1j(f[5]);
		w.setWord2j(f[6]);
		w.setWord3j(f[7]);
		w.setWord4j(f[8]);
		return dao.save(w);
	}

	static void idle() {
		// Runs everything posted to the main looper, such as dialog clicks and posted UI updates,
		// so asserts see its effects.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Before
	public void setUp() {
		dao = new WordDao(RuntimeEnvironment.getApplication());
		// With SAMPLE removed, the seeded entries are the whole list, which gives the titles "1/3"
		// to "3/3".
		dao.deleteCategori("SAMPLE");
		save(dao, "Animals", "cat", "", "猫", "", "", "", "Y", "");
		save(dao, "Animals", "dog", "犬", "", "", "", "Y", "", "");
		save(dao, "Fruit", "apple", "りんご", "manzana", "the fruit of the apple tree", "", "Y", "", "");
	}

	private void start() {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		idle();
	}

	private View view(int id) {
		return activity.findViewById(id);
	}

	/** The text of the card that the flipper shows. */
	static String shown(Activity card) {
		// The flipper's current child is the card's TextView.
		return ((TextView) ((ViewFlipperExt) card.findViewById(R.id.flipper)).getCurrentView()).getText()
				.toString();
	}

	private String shown() {
		return shown(activity);
	}

	static void swipe(View v, float fromX, float toX) {
		// A down and an up event 10 ms apart at y=50. The tests use a 10-pixel move to step slots
		// within an entry and a 100-pixel move to change entry. A leftward move goes forward and a
		// rightward move goes back.
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, 50, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, toX, 50, 0));
	}

	private void swipe(float fromX, float toX) {
		swipe(view(R.id.flipper), fromX, toX);
	}

	private String dots() {
		StringBuilder sb = new StringBuilder();
		for (int id : new int[] { R.id.textCount1, R.id.textCount2, R.id.textCount3, R.id.textCount4 }) {
			TextView t = (TextView) view(id);
			// There is one marker per slot, and the current slot is red and bracketed. For
			// example, cat gives "[●]○●○": slot 1 is current, and slots 1 and 3 hold text.
			sb.append(t.getCurrentTextColor() == Color.RED ? "[" + t.getText() + "]" : t.getText());
		}
		return sb.toString();
	}

	private String button(int id) {
		return ((Button) view(id)).getText().toString();
	}

	@Test
	public void browseSwipesBetweenEntriesAndSlots() {
		start();
		assertEquals("cat", shown());
		assertEquals("[●]○●○", dots());
		assertTrue(activity.getTitle().toString().endsWith(" 1/3"));

		swipe(200, 190); // short: next non-empty slot of the same entry
		assertEquals("猫", shown());
		assertEquals("●○[●]○", dots());
		swipe(200, 190); // wraps to word1
		assertEquals("cat", shown());

		swipe(200, 100); // long left: next entry
		assertEquals("dog", shown());
		assertTrue(activity.getTitle().toString().endsWith("2/3"));
		swipe(200, 100);
		assertEquals("apple", shown());
		swipe(200, 100); // wraps to the first
		assertEquals("cat", shown());
		swipe(100, 200); // long right: previous, wrapping to the last
		assertEquals("apple", shown());
		assertTrue(activity.getTitle().toString().endsWith("3/3"));

		// the font shrinks for a text over 15 characters
		swipe(200, 190);
		swipe(200, 190);
		swipe(200, 190);
		assertEquals("the fruit of the apple tree", shown());
		TextView text = (TextView) ((ViewFlipperExt) view(R.id.flipper)).getCurrentView();
		// 26sp is converted to pixels with the display metrics so it can be compared with
		// getTextSize.
		float sp26 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 26,
				activity.getResources().getDisplayMetrics());
		assertEquals(sp26, text.getTextSize(), 0.01);
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void practicePadDrawsStrokesAndIsWipedOnNextEntry() {
		start();
		DrawView pad = (DrawView) view(R.id.drawview);
		// A stroke from (10,20) through (60,20) to (90,20) covers pixel (40,20).
		pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 20, 0));
		pad.dispatchTouchEvent(MotionEvent.obtain(0, 5, MotionEvent.ACTION_MOVE, 60, 20, 0));
		pad.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 90, 20, 0));
		assertEquals(Color.BLACK, render(pad).getPixel(40, 20));

		// Moving to the next entry must clear the pad, so the same pixel reads white.
		swipe(200, 100);
		assertEquals(Color.WHITE, render(pad).getPixel(40, 20));
	}

	private Bitmap render(View v) {
		// 100x40 is large enough to hold the sampled pixel (40,20).
		Bitmap bitmap = Bitmap.createBitmap(100, 40, Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(bitmap));
		return bitmap;
	}

	@Test
	public void longPressShowsOnlyLongTexts() {
		start();
		view(R.id.flipper).performLongClick();
		// The short text "cat" gives no dialog on a long press.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		// A right swipe wraps back to apple, and three short swipes reach its long slot-4 text.
		swipe(100, 200);
		swipe(200, 190);
		swipe(200, 190);
		swipe(200, 190);
		view(R.id.flipper).performLongClick();
		assertEquals("the fruit of the apple tree",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void ratingIsSavedAndShownAfterReopening() {
		start();
		swipe(200, 100);
		((RatingBar) view(R.id.RatRating)).setRating(3.5f);
		// A full restart must open on dog again and show its 3.5 rating.
		controller.pause().stop().destroy();

		start();
		assertEquals("dog", shown());
		assertEquals(3.5f, ((RatingBar) view(R.id.RatRating)).getRating(), 0.0f);
	}

	/**
	 * Ticks the six filter boxes check0 to check5 in order, so exactly six values are needed.
	 */
	private void filterDialog(boolean... ticks) {
		view(R.id.BtnSelect).performClick();
		View content = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
		int[] ids = { R.id.check0, R.id.check1, R.id.check2, R.id.check3, R.id.check4, R.id.check5 };
		for (int i = 0; i < ids.length; i++) {
			((CheckBox) content.findViewById(ids[i])).setChecked(ticks[i]);
		}
		ListsTest.press(DialogInterface.BUTTON_POSITIVE);
	}

	@Test
	public void ratingFilterNarrowsTheCards() {
		start();
		((RatingBar) view(R.id.RatRating)).setRating(0.5f); // cat: under one star
		swipe(200, 100);
		((RatingBar) view(R.id.RatRating)).setRating(2.5f); // dog: two stars

		// Ticking only check2 leaves dog alone, at 1/1.
		filterDialog(false, false, true, false, false, false);
		assertEquals("dog", shown());
		assertTrue(activity.getTitle().toString().endsWith("1/1"));
		assertEquals("☆★☆☆☆", button(R.id.BtnSelect));

		// Ticking only check0 leaves two entries, opening on cat.
		filterDialog(true, false, false, false, false, false);
		assertEquals("cat", shown());
		assertTrue(activity.getTitle().toString().endsWith("1/2"));

		filterDialog(false, false, false, false, false, false); // none: back to all
		assertEquals("★ALL", button(R.id.BtnSelect));
		assertTrue(activity.getTitle().toString().endsWith("1/3"));
	}

	@Test
	public void sortButtonTogglesNameAndRandomOrder() {
		start();
		assertEquals(activity.getString(R.string.sortname), button(R.id.BtnSort));
		view(R.id.BtnSort).performClick();
		assertEquals(activity.getString(R.string.sortrandam), button(R.id.BtnSort));
		// Random order still shows the full count, at 1/3.
		assertTrue(activity.getTitle().toString().endsWith("1/3"));
		view(R.id.BtnSort).performClick();
		assertEquals(activity.getString(R.string.sortname), button(R.id.BtnSort));
		// Going back to name order opens on cat again.
		assertEquals("cat", shown());
	}

	@Test
	public void wordButtonChoosesTheSlotEveryEntryOpensOn() {
		start();
		view(R.id.BtnWordnum).performClick();
		// Every entry now opens on slot 3. cat shows 猫, dog shows its empty slot 3 as "", and
		// apple shows manzana.
		ShadowDialog.getLatestDialog().findViewById(R.id.BtnWord3).performClick();
		assertEquals(activity.getString(R.string.word) + "3", button(R.id.BtnWordnum));
		assertEquals("猫", shown());
		swipe(200, 100);
		assertEquals("", shown());
		assertEquals("●●[○]○", dots());
		swipe(200, 100);
		assertEquals("manzana", shown());
	}

	@Test
	public void speakUsesTheJapaneseEngineForFlaggedSlots() {
		start();
		idle();
		// The speech instance created last is the Japanese engine, and the "tts" field holds the
		// standard one.
		TextToSpeech japanese = ShadowTextToSpeech.getLastTextToSpeechInstance();
		TextToSpeech standard = ReflectionHelpers.getField(activity, "tts");
		assertNotEquals(japanese, standard);

		view(R.id.BtnSpeach).performClick();
		// word1 of cat has no flag, so only the standard engine speaks.
		assertEquals("cat", shadowOf(standard).getLastSpokenText());
		assertNull(shadowOf(japanese).getLastSpokenText());

		swipe(200, 190);
		view(R.id.BtnSpeach).performClick();
		// 猫 sits in slot 3, whose word3j flag is "Y", so the Japanese engine speaks it and the
		// standard engine's list stays at one.
		assertEquals("猫", shadowOf(japanese).getLastSpokenText());
		assertEquals(1, shadowOf(standard).getSpokenTextList().size());

		controller.pause().stop().destroy();
		// Destroying the activity shuts down both engines.
		assertTrue(shadowOf(standard).isShutdown());
		assertTrue(shadowOf(japanese).isShutdown());
	}

	@Test
	public void helpMenuShowsHelpContents() {
		start();
		// Menu item 5 opens the help dialog.
		shadowOf(activity).clickMenuItem(5);
		View content = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
		assertEquals(activity.getString(R.string.helpcontents),
				((TextView) content.findViewById(R.id.textviewhelp)).getText().toString());
	}

	@Test
	public void emptyListShowsEmptyAndSpeaksNothing() {
		// With every category deleted, the card shows "Empty", a nodata toast and "0/0".
		dao.deleteCategori("Animals");
		dao.deleteCategori("Fruit");
		start();
		assertEquals("Empty", shown());
		assertEquals(activity.getString(R.string.nodata), ShadowToast.getTextOfLatestToast());
		assertTrue(activity.getTitle().toString().endsWith("0/0"));
		view(R.id.BtnSpeach).performClick();
		swipe(200, 100);
		// Neither the speak button nor a swipe speaks anything on the empty list.
		assertNull(shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
	}

	@Test
	public void stateIsKeptAcrossPauseAndRestart() {
		start();
		// Sets slot 2, ticks the first five filter boxes, switches to random order and picks
		// Animals through a result as the category list would return it.
		view(R.id.BtnWordnum).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.BtnWord2).performClick();
		filterDialog(true, true, true, true, true, false);
		view(R.id.BtnSort).performClick();
		shadowOf(activity).clickMenuItem(0);
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().putExtra(MainActivity.KEY_CATEGORI, "Animals"));
		swipe(200, 100);
		String entry = shown() + dots();
		// A pause and resume must leave the same entry and slot markers.
		controller.pause().resume();
		assertEquals(entry, shown() + dots());
		controller.pause().stop().destroy();

		// After a full restart, the slot, filter, sort order, category and shown entry all come
		// back as they were saved.
		start();
		assertEquals(activity.getString(R.string.word) + "2", button(R.id.BtnWordnum));
		assertEquals("★★★★☆", button(R.id.BtnSelect));
		assertEquals(activity.getString(R.string.sortrandam), button(R.id.BtnSort));
		assertTrue(activity.getTitle().toString().contains(" Animals "));
		assertTrue(activity.getTitle().toString().endsWith("/2"));
		assertEquals(entry, shown() + dots());
	}
}
