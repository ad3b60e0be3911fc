/*
 * Tests the category list, word list and word editor, reached from the card screen's menu items 0,
 * 1 and 2. Robolectric does not chain activities, so open builds whatever activity was started
 * last, and back hands a finished child's result to its parent. setUp removes the SAMPLE category
 * and seeds three entries in Animals and Fruit, so list counts are known. press and search work on
 * the latest dialog, so each must follow the step that showed it.
 */
package info.androidx.wordf;

import static info.androidx.wordf.MainActivityTest.idle;
import static info.androidx.wordf.MainActivityTest.save;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import info.androidx.wordf.db.Word;
import info.androidx.wordf.db.WordDao;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Category list, word list and word editor, each reached from the card screen's menu. */
@RunWith(RobolectricTestRunner.class)
public class ListsTest {

	private WordDao dao;
	private ActivityController<MainActivity> main;
	private Word dog;

	@Before
	public void setUp() {
		dao = new WordDao(RuntimeEnvironment.getApplication());
		// With SAMPLE gone, the three seeded entries give counts such as "All (3)", "Animals (2)"
		// and "Fruit (1)".
		dao.deleteCategori("SAMPLE");
		save(dao, "Animals", "cat", "", "猫", "", "", "", "Y", "");
		// The saved Word is kept for its rowid, which the editing and delete tests reload.
		dog = save(dao, "Animals", "dog", "犬", "", "", "", "Y", "", "");
		save(dao, "Fruit", "apple", "りんご", "manzana", "", "", "Y", "", "");
		main = Robolectric.buildActivity(MainActivity.class).setup();
	}

	/** Builds and starts the activity that the given one started last. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T open(Activity from) throws Exception {
		Intent intent = shadowOf(from).getNextStartedActivity();
		// The class comes from the started intent by name. The unchecked cast is only checked when
		// the caller assigns the result, so a wrong expected type fails there with
		// ClassCastException.
		Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
		T activity = Robolectric.buildActivity(cls, intent).setup().get();
		idle();
		return activity;
	}

	/** Hands the finished child's result back to the activity that started it for result. */
	static void back(Activity parent, Activity child) {
		// The child must have finished. Its original intent, result code and result data go to the
		// parent's result handling, and the looper is then idled.
		assertTrue(child.isFinishing());
		shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(),
				shadowOf(child).getResultIntent());
		idle();
	}

	private CateViewActivity menu(int item) throws Exception {
		// The card screen is paused before leaving, so a later main.resume() goes through its
		// resume path, as on a real return.
		main.pause();
		shadowOf(main.get()).clickMenuItem(item);
		// Menu items 0 and 1 both open CateViewActivity. The tests show item 0 as select mode,
		// with BtnNew hidden, and item 1 as edit mode.
		return open(main.get());
	}

	private static ListView list(Activity a) {
		return (ListView) a.findViewById(R.id.ListView01);
	}

	private static List<String> rows(Activity a) {
		ListView list = list(a);
		ListAdapter adapter = list.getAdapter();
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Each row is built straight from the adapter, so the result doesn't depend on the
			// ListView having laid out its children.
			View row = adapter.getView(i, null, list);
			rows.add(((TextView) row.findViewById(R.id.TextviewWord)).getText().toString());
		}
		return rows;
	}

	private static void tap(Activity a, int position) {
		ListView list = list(a);
		// The click passes the adapter's id for the position, as a real item tap would.
		list.performItemClick(null, position, list.getAdapter().getItemId(position));
		idle();
	}

	private static void search(Activity a, String text) {
		shadowOf(a).clickMenuItem(0);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) ((ViewGroup) shadowOf(dialog).getView()).getChildAt(0)).setText(text);
		press(DialogInterface.BUTTON_POSITIVE);
	}

	/** Presses a button of the dialog shown last and lets its click run. */
	static AlertDialog press(int which) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The button belongs to whichever dialog was shown last. The looper is idled so the
		// click's work finishes.
		dialog.getButton(which).performClick();
		idle();
		return dialog;
	}

	private String title() {
		return main.get().getTitle().toString();
	}

	private String shown() {
		return MainActivityTest.shown(main.get());
	}

	@Test
	public void selectModePicksACategoryOrAll() throws Exception {
		CateViewActivity cate = menu(0);
		// The "All" row comes first and totals every entry, followed by each category with its
		// count.
		assertEquals("[All (3), Animals (2), Fruit (1)]", rows(cate).toString());
		assertEquals(View.INVISIBLE, cate.findViewById(R.id.BtnNew).getVisibility());

		// Position 2 is Fruit. Back on the card screen, the title shows the category and "1/1".
		tap(cate, 2);
		back(main.get(), cate);
		main.resume();
		assertEquals("apple", shown());
		assertTrue(title(), title().contains(" Fruit 1/1"));

		cate = menu(0);
		// Position 0 is "All", which brings back all three entries, opening on the first.
		tap(cate, 0);
		back(main.get(), cate);
		main.resume();
		assertTrue(title(), title().endsWith("1/3"));
		assertEquals("cat", shown());
	}

	private void longPress(Activity a, int position) {
		ListView list = list(a);
		// The long-click listener is called directly, with a null view and id 0.
		list.getOnItemLongClickListener().onItemLongClick(list, null, position, 0);
	}

	@Test
	public void editModeRenamesAndDeletesCategories() throws Exception {
		CateViewActivity cate = menu(1);
		assertEquals(View.VISIBLE, cate.findViewById(R.id.BtnNew).getVisibility());
		assertEquals("[Animals (2), Fruit (1)]", rows(cate).toString());

		// Renaming Fruit to the existing name Animals merges the two, leaving one row with three
		// entries.
		longPress(cate, 1);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText("Animals");
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals("[Animals (3)]", rows(cate).toString());
		assertEquals(3, dao.list("categori=?", new String[] { "Animals" }).size());

		longPress(cate, 0);
		// The neutral button of the category dialog asks for delete confirmation. Confirming
		// removes every entry of the category.
		press(DialogInterface.BUTTON_NEUTRAL);
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(cate.getString(R.string.deleteMsg), shadowOf(confirm).getMessage().toString());
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals("[]", rows(cate).toString());
		assertEquals(0, dao.getCount(null, null));
	}

	@Test
	public void categoryOpensItsWordListAndNewEntryInIt() throws Exception {
		CateViewActivity cate = menu(1);
		// In edit mode, tapping a category opens its word list, with the category shown in
		// parentheses.
		tap(cate, 0);
		WordViewActivity words = open(cate);
		assertEquals("(Animals)", ((TextView) words.findViewById(R.id.TextviewSeleCate)).getText().toString());
		assertEquals("[cat, dog]", rows(words).toString());

		// A new entry started from this list has its category filled in.
		words.findViewById(R.id.BtnNew).performClick();
		WordActivity editor = open(words);
		assertEquals("Animals", ((TextView) editor.findViewById(R.id.EditTextCategori)).getText().toString());
	}

	@Test
	public void searchFindsWordsInAnySlotAndCategory() throws Exception {
		CateViewActivity cate = menu(0);
		// "an" matches only apple, and only through its word3 "manzana". This shows that search
		// looks beyond word1 and across every category.
		search(cate, "an");
		WordViewActivity found = open(cate);
		assertEquals("[apple]", rows(found).toString());

		search(found, "a");
		// Searching inside the results list replaces them with the new matches, in the same entry
		// order.
		assertEquals("[cat, apple]", rows(found).toString());

		tap(found, 1); // SELECT mode: back to the card screen on that entry
		MainActivity card = open(found);
		assertEquals("apple", MainActivityTest.shown(card));
		assertTrue(card.getTitle().toString().contains(" Fruit "));
	}

	private static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	@Test
	public void newEntryIsSavedWithItsFlags() throws Exception {
		CateViewActivity cate = menu(1);
		cate.findViewById(R.id.BtnNew).performClick();
		WordActivity editor = open(cate);

		AutoCompleteTextView category = (AutoCompleteTextView) editor.findViewById(R.id.EditTextCategori);
		// The category field suggests the existing categories, in sorted order here.
		assertEquals(2, category.getAdapter().getCount());
		assertEquals("Fruit", category.getAdapter().getItem(1));
		type(editor, R.id.EditTextCategori, "Fruit");
		type(editor, R.id.EditTextWord1, "pear");
		type(editor, R.id.EditTextWord2, "梨");
		type(editor, R.id.EditTextWord4, "poire");
		((CheckBox) editor.findViewById(R.id.CheckBoxWord2j)).setChecked(true);
		editor.findViewById(R.id.BtnRegist).performClick();

		assertEquals(editor.getString(R.string.savemessage), ShadowToast.getTextOfLatestToast());
		back(cate, editor);
		// Returning the editor's result makes the category list recount, so Fruit grows to 2.
		assertEquals("[Animals (2), Fruit (2)]", rows(cate).toString());
		Word pear = dao.list("word1=?", new String[] { "pear" }).get(0);
		// A new entry gets the default rating of 0.0.
		assertEquals("Fruit|pear|梨||poire||Y|||0.0", ImportExportTest.row(pear));
	}

	@Test
	public void missingCategoryOrWord1IsRefused() throws Exception {
		CateViewActivity cate = menu(1);
		cate.findViewById(R.id.BtnNew).performClick();
		WordActivity editor = open(cate);

		editor.findViewById(R.id.BtnRegist).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Both missing fields are reported, joined by "\n".
		assertEquals(editor.getString(R.string.errormsgcate) + "\n" + editor.getString(R.string.errormsgword1),
				shadowOf(dialog).getMessage().toString());

		type(editor, R.id.EditTextCategori, "Fruit");
		editor.findViewById(R.id.BtnRegist).performClick();
		// With a category present, its part of the message is empty, so the text starts with the
		// newline. The editor stays open and nothing is saved.
		assertEquals("\n" + editor.getString(R.string.errormsgword1),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertFalse(editor.isFinishing());
		assertEquals(3, dao.getCount(null, null));
	}

	/**
	 * Set by openDog so a test can hand the editor's result back to that word list.
	 */
	private WordViewActivity words;

	/** Opens the entry "dog" for editing from its category's word list. */
	private WordActivity openDog() throws Exception {
		CateViewActivity cate = menu(1);
		tap(cate, 0);
		words = open(cate);
		// The Animals list is cat then dog, so position 1 opens dog.
		tap(words, 1);
		return open(words);
	}

	@Test
	public void editingUpdatesTheSameRow() throws Exception {
		WordActivity editor = openDog();
		assertEquals("犬", ((TextView) editor.findViewById(R.id.EditTextWord2)).getText().toString());
		// A "Y" flag shows as a ticked box, and an empty flag shows as an unticked one.
		assertTrue(((CheckBox) editor.findViewById(R.id.CheckBoxWord2j)).isChecked());
		assertFalse(((CheckBox) editor.findViewById(R.id.CheckBoxWord1j)).isChecked());
		type(editor, R.id.EditTextWord3, "perro");
		editor.findViewById(R.id.BtnRegist).performClick();
		back(words, editor);

		assertEquals(3, dao.getCount(null, null));
		// The same rowid is updated in place, and the entry count stays at 3.
		assertEquals("perro", dao.load(dog.getRowid()).getWord3());

		// the card screen's menu 2 edits the shown entry
		main.resume();
		// Menu item 2 edits the entry on the card, here cat, whose word3j flag is "Y".
		main.pause();
		shadowOf(main.get()).clickMenuItem(2);
		editor = open(main.get());
		assertEquals("cat", ((TextView) editor.findViewById(R.id.EditTextWord1)).getText().toString());
		assertEquals("Animals", ((TextView) editor.findViewById(R.id.EditTextCategori)).getText().toString());
		assertTrue(((CheckBox) editor.findViewById(R.id.CheckBoxWord3j)).isChecked());
	}

	@Test
	public void deleteAsksFirst() throws Exception {
		WordActivity editor = openDog();

		editor.findViewById(R.id.BtnDelete).performClick();
		// The negative button deletes nothing and leaves the editor open.
		AlertDialog confirm = press(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(editor.getString(R.string.deleteMsg), shadowOf(confirm).getMessage().toString());
		assertEquals(3, dao.getCount(null, null));
		assertFalse(editor.isFinishing());

		editor.findViewById(R.id.BtnDelete).performClick();
		press(DialogInterface.BUTTON_POSITIVE);
		back(words, editor);
		assertEquals("[cat]", rows(words).toString());
		// After the delete, the list drops dog, and loading its rowid gives a Word whose word1 is
		// empty.
		assertEquals("", dao.load(dog.getRowid()).getWord1());
	}
}
