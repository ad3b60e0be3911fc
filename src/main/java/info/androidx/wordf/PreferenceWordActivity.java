package info.androidx.wordf;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.speech.tts.TextToSpeech;

/**
 * Settings screen built from R.xml.pref. MainActivity re-reads the settings when it returns.
 */
public class PreferenceWordActivity extends PreferenceActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.pref);

		// OK on the install button starts the installer of the speech data.
		DialogExPreference install = (DialogExPreference) findPreference("installbutton");
		install.setButtonListener(new DialogExPreference.ButtonListener() {
			public void onPositiveClick() {
				startActivity(new Intent(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA));
			}
		});
	}
}
