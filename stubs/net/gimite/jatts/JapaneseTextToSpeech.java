/*
 * Stand-in for the outside Japanese speech library that no registry serves: a small replacement
 * that speaks Japanese through the platform's android.speech.tts.TextToSpeech.
 */
package net.gimite.jatts;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import java.util.HashMap;
import java.util.Locale;

public class JapaneseTextToSpeech {

	private TextToSpeech tts;

	public JapaneseTextToSpeech(Context context, final TextToSpeech.OnInitListener listener) {
		tts = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
			public void onInit(int status) {
				if (status == TextToSpeech.SUCCESS) {
					tts.setLanguage(Locale.JAPANESE);
				}
				listener.onInit(status);
			}
		});
	}

	public int speak(String text, int queueMode, HashMap<String, String> params) {
		return tts.speak(text, queueMode, params);
	}

	public int setOnUtteranceCompletedListener(TextToSpeech.OnUtteranceCompletedListener listener) {
		return tts.setOnUtteranceCompletedListener(listener);
	}

	public void shutdown() {
		tts.shutdown();
	}
}
