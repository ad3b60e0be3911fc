/*
 * Checks that the manifest's launcher intent opens the card screen. The test gets the launch
 * intent from the package manager, loads the activity class named by its component, and builds
 * that activity with the intent. It then checks that the first seeded word is shown.
 */
package info.androidx.wordf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start job: the launcher intent of the manifest opens the card screen on the seeded words. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void launcherIntentShowsFirstSeededWord() throws Exception {
		android.content.Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		@SuppressWarnings("unchecked")
		Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
		Activity activity = Robolectric.buildActivity(cls, launch).setup().get();

		assertEquals("book", MainActivityTest.shown(activity));
		// The title must end with the position "1/3" of the three seeded words; the full title is
		// the failure message.
		assertTrue(activity.getTitle().toString(), activity.getTitle().toString().endsWith("1/3"));
	}
}
