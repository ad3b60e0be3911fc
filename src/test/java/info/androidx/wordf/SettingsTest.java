/*
 * Robolectric tests that open the settings screen through the card screen's options menu, change
 * preferences by tapping rows and picking dialog items, and then return to check the effect on the
 * card screen. setUp fixes the music stream volume, builds MainActivity, pauses it, clicks menu
 * item 3 and takes the started settings activity from ListsTest.open. Each test then calls tap or
 * choose, and then backToCard if it needs the card screen, in that order.
 */
package info.androidx.wordf;

import static info.androidx.wordf.ListsTest.open;
import static info.androidx.wordf.ListsTest.press;
import static info.androidx.wordf.MainActivityTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** Menu 3: each setting changed on the settings screen, and its effect on the card screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	private AudioManager audio;
	private ActivityController<MainActivity> main;
	private PreferenceWordActivity settings;

	@Before
	public void setUp() throws Exception {
		audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
		// Volume 5 is the baseline that the volume test expects to see again once the card
		// activity is destroyed.
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
		main = Robolectric.buildActivity(MainActivity.class).setup();
		// The card activity is paused here so that the resume in backToCard is a valid lifecycle
		// step.
		main.pause();
		shadowOf(main.get()).clickMenuItem(3);
		settings = open(main.get());
	}

	/** Taps the preference with the given key in the settings list. */
	private void tap(String key) {
		ListView list = settings.getListView();
		ListAdapter adapter = list.getAdapter();
		// Each adapter row is cast to a Preference, so every row must be one; a key with no row
		// fails with an AssertionError carrying that key.
		for (int i = 0; i < adapter.getCount(); i++) {
			if (key.equals(((android.preference.Preference) adapter.getItem(i)).getKey())) {
				list.performItemClick(null, i, 0);
				idle();
				return;
			}
		}
		throw new AssertionError(key);
	}

	private void choose(String key, int item) {
		tap(key);
		// The item is a zero-based index into the list of the most recent alert dialog, so tap
		// must have opened a list dialog.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
		idle();
	}

	private void backToCard() {
		settings.finish();
		// The canceled result replays what MainActivity sees on return from settings before resume
		// reloads the preferences.
		shadowOf(main.get()).receiveResult(settings.getIntent(), Activity.RESULT_CANCELED, null);
		main.resume();
		idle();
	}

	private String swipe(float distance) {
		// The gesture starts at 200 and ends at 200 minus distance, so a positive distance swipes
		// left; the result is the word shown after it.
		MainActivityTest.swipe(main.get().findViewById(R.id.flipper), 200, 200 - distance);
		return MainActivityTest.shown(main.get());
	}

	@Test
	public void volumesAreSetBeforeSpeakingAndRestoredAtTheEnd() {
		choose("volumeall_key", 4); // "6"
		choose("volumejapan_key", 0); // "999": the stream's maximum
		assertEquals("6", PreferenceManager.getDefaultSharedPreferences(settings).getString("volumeall_key", ""));
		backToCard();

		View speak = main.get().findViewById(R.id.BtnSpeach);
		speak.performClick(); // "book": default engine
		assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		swipe(10); // "本", flagged "Y"
		speak.performClick();
		assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC),
				audio.getStreamVolume(AudioManager.STREAM_MUSIC));

		// Destroying the activity must restore the volume of 5 set in setUp.
		main.pause().stop().destroy();
		assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
	}

	@Test
	public void touchSensitivityChangesTheSwipeDistance() {
		backToCard();
		assertEquals("本", swipe(20)); // default "3": 25 px, so a next slot
		// Pausing again makes the following backToCard resume a valid step.
		main.pause();
		choose("touchsensitivity_key", 0); // "1": 10 px
		backToCard();
		assertEquals("pen", swipe(20));
		// Twelve pixels exceeds the new 10 px threshold, so even this short swipe moves on.
		assertEquals("sky", swipe(12));
	}

	@Test
	public void backupIsOnByDefaultAndCanBeTurnedOff() {
		CheckBoxPreference backup = (CheckBoxPreference) settings.findPreference("backup_key");
		assertTrue(backup.isChecked());
		tap("backup_key");
		assertFalse(PreferenceManager.getDefaultSharedPreferences(settings).getBoolean("backup_key", true));
	}

	@Test
	public void installButtonStartsTheSpeechDataInstaller() {
		tap("installbutton");
		press(DialogInterface.BUTTON_NEGATIVE);
		assertNull(shadowOf(settings).getNextStartedActivity());

		tap("installbutton");
		press(DialogInterface.BUTTON_POSITIVE);
		Intent started = shadowOf(settings).getNextStartedActivity();
		assertEquals(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA, started.getAction());
	}
}
