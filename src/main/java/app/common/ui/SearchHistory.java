/*
 * Keeps up to five recent search terms, newest first, in a static list loaded lazily from one user
 * preference and written back as a comma-joined string.
 */
package app.common.ui;

import android.text.TextUtils;

import app.common.UserPrefs;

import java.util.LinkedList;

public class SearchHistory {
	public static LinkedList<String> history;

	public static void clearHistory() {
		if (history != null) {
			history.clear();
			// Only a loaded list is cleared; if it was never loaded, the stored string stays as it
			// is.
			UserPrefs.putUserString("V4U045", "");
		}
	}
	
	public static LinkedList<String> getHistory() {
		if (history == null) {
			loadHistory();
		}
		return history;
	}
	
	public static void loadHistory() {
		history = new LinkedList<String>();
		String historyData = UserPrefs.getStringValue(
				"V4U045", "");
		if (TextUtils.isEmpty(historyData) == false) {
			String[] historyArray = historyData.split(",");
			// Walking backwards while pushing to the front keeps the stored order, so "a,b,c,"
			// gives [a, b, c].
			for (int i = historyArray.length - 1; i >= 0; i--) {
				if (TextUtils.isEmpty(historyArray[i])) {
					continue;
				}
				history.push(historyArray[i]);
			}
		}
		while (history.size() > 5) {
			history.removeLast();
		}
	}
	
	public static void addHistory(String newHistory) {
		if (history == null) {
			loadHistory();
		}
		// Re-adding a term moves it to the front, and a sixth term drops the oldest.
		history.remove(newHistory);
		history.push(newHistory);
		if (history.size() > 5) {
			history.removeLast();
		}
		StringBuilder historyBuilder = new StringBuilder();
		for (String h : history) {
			historyBuilder.append(h).append(",");
		}
		if (historyBuilder.length() > 0) {
			UserPrefs.putUserString("V4U045", historyBuilder.toString());
		}
	}
}
