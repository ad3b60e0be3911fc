/*
 * Tests menu item 4 of the card screen, which opens a 13-item list. Items 0-10 import bundled
 * samples, item 11 imports MainActivity.LOADFILE, and item 12 exports to MainActivity.BACKFILE.
 * The executor of every AsyncTask is replaced by a queue, so a task waits with its progress dialog
 * showing until runBackground runs it and then idles the main looper, which delivers the results.
 * setUp seeds one "cat" entry with rating 4 and deletes both files first.
 */
package info.androidx.wordf;

import static info.androidx.wordf.ListsTest.press;
import static info.androidx.wordf.MainActivityTest.idle;
import static info.androidx.wordf.MainActivityTest.save;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;

import info.androidx.wordf.db.Word;
import info.androidx.wordf.db.WordDao;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** Menu 4: the bundled samples, import of word/word.txt and export, with their background tasks. */
@RunWith(RobolectricTestRunner.class)
public class ImportExportTest {

	/**
	 * The CSV header, with ten quoted columns: category, word1-word4, the four flag columns, then
	 * rating. An export must write it as its first line.
	 */
	private static final String HEADING = "\"categori\",\"word1\",\"word2\",\"word3\",\"word4\","
			+ "\"word1j\",\"word2j\",\"word3j\",\"word4j\",\"rating\"\n";

	private WordDao dao;
	private ActivityController<MainActivity> main;
	/** The background work of the tasks, run when the test says. */
	private final List<Runnable> background = new ArrayList<Runnable>();

	@Before
	public void setUp() {
		// Work given to the task executor is queued here instead of run. Until runBackground is
		// called, the progress dialog stays up and the DAO is untouched.
		ShadowPausedAsyncTask.overrideExecutor(background::add);
		dao = new WordDao(RuntimeEnvironment.getApplication());
		Word cat = save(dao, "Animals", "cat", "", "猫", "", "", "", "Y", "");
		// save() sets no rating, so the rating is set afterwards and the same Word is saved again.
		// The 4.0 that results is what the import test expects to keep and the export test expects
		// to find.
		cat.setRating(4f);
		dao.save(cat);
		main = Robolectric.buildActivity(MainActivity.class).setup();
		// Removing leftover files means a missing import file really is missing and an export
		// writes a fresh file.
		new File(MainActivity.LOADFILE).delete();
		new File(MainActivity.BACKFILE).delete();
	}

	/** Chooses an item of the import/export list, presses OK and returns the progress dialog. */
	private Dialog choose(int item) {
		// Menu item 4 opens the import/export list. The item index picks the job: 0-10 for
		// samples, 11 for import, 12 for export.
		shadowOf(main.get()).clickMenuItem(4);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
		press(DialogInterface.BUTTON_POSITIVE);
		// After OK, the latest dialog is the progress dialog of the task that has just been
		// queued.
		return ShadowDialog.getLatestDialog();
	}

	/**
	 * Runs the queued work in order and empties the queue. The looper is then idled so that
	 * completion steps, such as DAO writes, toasts and dismissing the progress dialog, take effect
	 * before the asserts.
	 */
	private void runBackground() {
		for (Runnable r : background) {
			r.run();
		}
		background.clear();
		idle();
	}

	static String row(Word w) {
		// Joins every field with "|". The rating prints as a float, so an unset rating shows as
		// "0.0".
		return w.getCategori() + "|" + w.getWord1() + "|" + w.getWord2() + "|" + w.getWord3() + "|"
				+ w.getWord4() + "|" + w.getWord1j() + "|" + w.getWord2j() + "|" + w.getWord3j() + "|"
				+ w.getWord4j() + "|" + w.getRating();
	}

	/** How many of this process's file descriptors are open on the file, read from Linux's /proc. */
	private static int handles(String path) throws Exception {
		// /proc fd links point at the resolved real path, so the path is resolved before
		// comparing. This throws if the file does not exist.
		Path file = Paths.get(path).toRealPath();
		int count = 0;
		for (File fd : new File("/proc/self/fd").listFiles()) {
			try {
				// Each entry under /proc/self/fd is a symlink to the file it holds open.
				if (Files.readSymbolicLink(fd.toPath()).equals(file)) {
					count++;
				}
			} catch (IOException e) {
				// closed while listed
			}
		}
		return count;
	}

	private List<String> all() {
		List<String> rows = new ArrayList<String>();
		// Rows come in dao.list() order, which the round-trip and import asserts compare directly.
		for (Word w : dao.list()) {
			rows.add(row(w));
		}
		return rows;
	}

	@Test
	public void everyBundledSampleImportsItsOwnCategory() {
		String[] names = main.get().getResources().getStringArray(R.array.impexp_entries);
		assertEquals(13, names.length);
		int categories = dao.listCateGroup(null).size();
		// Each sample import must add at least three entries and exactly one new category. For
		// example, the category count goes from n to n+1 after item 0 and to n+2 after item 1.
		for (int item = 0; item <= 10; item++) {
			int before = dao.getCount(null, null);
			choose(item);
			runBackground();
			assertTrue(names[item], dao.getCount(null, null) >= before + 3);
			assertEquals(names[item], ++categories, dao.listCateGroup(null).size());
		}
		Word yama = dao.list("word1=?", new String[] { "山" }).get(0);
		// An imported sample entry keeps its three flags and gets the default rating of 0.0.
		assertEquals("Kanji 1|山|やま|サン|mountain|Y|Y|Y||0.0", row(yama));
	}

	@Test
	public void wordFileImportsUpdatesAndMendsBadRatings() throws Exception {
		// The cat row updates the seeded cat but keeps its 4.0 rating. The rating "two" is not a
		// number and becomes 0.0, while crow's 2.5 is kept.
		Files.write(Paths.get(MainActivity.LOADFILE), (HEADING
				+ "\"Animals\",\"cat\",\"neko\",\"猫\",\"\",\"\",\"Y\",\"Y\",\"\",\"0.0\"\n"
				+ "\"Animals\",\"owl\",\"フクロウ\",\"\",\"\",\"\",\"Y\",\"\",\"\",\"two\"\n"
				+ "\"Birds\",\"crow\",\"カラス\",\"\",\"\",\"\",\"Y\",\"\",\"\",\"2.5\"\n")
				.getBytes(StandardCharsets.UTF_8));
		choose(11);
		runBackground();
		// The import must leave no descriptor open on the file it read.
		assertEquals(0, handles(MainActivity.LOADFILE));
		assertEquals("[Animals|cat|neko|猫|||Y|Y||4.0, Animals|owl|フクロウ||||Y|||0.0, "
				+ "Birds|crow|カラス||||Y|||2.5]", all().subList(0, 3).toString());
	}

	@Test
	public void missingWordFileOnlyToastsItsPath() {
		int before = dao.getCount(null, null);
		choose(11);
		runBackground();
		// With no file, the toast is the path plus ":" plus the importfile string, and no entries
		// are added.
		assertEquals(MainActivity.LOADFILE + ":" + main.get().getString(R.string.importfile),
				ShadowToast.getTextOfLatestToast());
		assertEquals(before, dao.getCount(null, null));
	}

	@Test
	public void exportWritesEveryEntryAndImportsBack() throws Exception {
		// A value with embedded quotes and a backslash must come back unchanged through export and
		// import.
		save(dao, "Animals", "the \"lucky\" cat", "C:\\", "", "", "", "", "", "");
		List<String> before = all();
		choose(12);
		runBackground();
		List<String> lines = Files.readAllLines(Paths.get(MainActivity.BACKFILE), StandardCharsets.UTF_8);
		assertEquals(HEADING.trim(), lines.get(0));
		// The file has one header line plus exactly one line per entry, so quoted text never
		// splits a row.
		assertEquals(before.size() + 1, lines.size());
		assertTrue(lines.contains("\"Animals\",\"cat\",\"\",\"猫\",\"\",\"\",\"\",\"Y\",\"\",\"4.0\""));

		// The import must recreate the deleted rows with the same fields and in the same list
		// order.
		dao.deleteCategori("Animals");
		dao.deleteCategori("SAMPLE");
		Files.copy(Paths.get(MainActivity.BACKFILE), Paths.get(MainActivity.LOADFILE));
		choose(11);
		runBackground();
		assertEquals(before, all());
	}

	@Test
	public void exportThatCannotWriteSaysSo() {
		// A directory at the export path makes the write fail, which must give the
		// path-plus-fileerror toast.
		new File(MainActivity.BACKFILE).mkdirs();
		choose(12);
		runBackground();
		assertEquals(MainActivity.BACKFILE + ":" + main.get().getString(R.string.fileerror),
				ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void progressShowsWhileRunningAndLeavingCancels() {
		Dialog progress = choose(0);
		assertTrue(progress instanceof ProgressDialog);
		// The dialog is showing while the task is still queued, and it is dismissed once the task
		// has run.
		assertTrue(progress.isShowing());
		runBackground();
		assertFalse(progress.isShowing());

		int before = dao.getCount(null, null);
		choose(1);
		// Pausing the screen while the second import is queued must leave the entry count
		// unchanged after the work runs.
		main.pause();
		runBackground();
		assertEquals(before, dao.getCount(null, null));
	}
}
