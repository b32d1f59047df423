/*
 * Shared static helpers that keep app state in one private preferences file, send analytics events
 * and adjust small UI pieces. The saved-words list lives in memory in LiveObjects.savedWordsEng.
 * addWordToSavedLst toggles an id in that list, swaps the button icon and shows a toast, then
 * writes the whole list back as a JSON array string. getSavedWordsList later parses that string
 * back into a list. The notification word id and the two notification flags are plain preference
 * values, and their getters supply fixed defaults.
 */
package com.vd.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.vd.dto.LiveObjects;
import com.vd.idiomphrases.R;

import java.util.ArrayList;

public class AppUtils {

	/**
	 * Every event carries the same fixed category, and the caller supplies the action and label;
	 * for example, addWordToSavedLst sends action "savedwordsadded" with the word id as the label.
	 */
	public static void track_GA_EVENT(Tracker mTracker, String action, String label) {
		mTracker.send(new HitBuilders.EventBuilder()
				.setCategory("phrasalverbs_free")
				.setAction(action)
				.setLabel(label)
				.build());
	}

	/**
	 * Looks up the value's index in the spinner's adapter and selects that row; the adapter must
	 * be an ArrayAdapter of strings, or the cast fails.
	 */
	public static void setSpinner(Spinner spinner, String value) {
		int pos = ((ArrayAdapter<String>)spinner.getAdapter()).getPosition(value);
		spinner.setSelection(pos);
	}

	/**
	 * Each element is read with getAsString, so the array is expected to hold primitives; an empty
	 * array yields an empty list.
	 */
	public static ArrayList<String> getArrayListFromJsonArray(JsonArray jsonArray) {
		ArrayList<String> lst = new ArrayList<>();
		for(int i=0; i< jsonArray.size(); i++) {
			lst.add(jsonArray.get(i).getAsString());
		}
		return lst;
	}

	/**
	 * This is the inverse of getArrayListFromJsonArray and keeps element order, so a list saved
	 * through updateSavedWords comes back from getSavedWordsList in the same order.
	 */
	public static JsonArray getJsonArrayFromArrayList(ArrayList<String> lst) {
		JsonArray jsonArray = new JsonArray();
		for(int i=0; i < lst.size(); i++) {
			jsonArray.add(new JsonPrimitive(lst.get(i)));
		}
		return jsonArray;
	}

	/**
	 * The whole list is serialized and overwrites the key, so the stored value always mirrors the
	 * list passed in; apply() queues the write without blocking the caller.
	 */
	private static void updateSavedWords(Context context, String key, ArrayList lst) {
		JsonArray savedWordsArr = AppUtils.getJsonArrayFromArrayList(lst);
		SharedPreferences settings = context.getSharedPreferences("phrasalverbs_free", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(key, savedWordsArr.toString());
		editor.apply();
	}

	/**
	 * Toggles the word in the saved list.
	 *
	 * @return true if the word was added, false if it was removed
	 */
	public static boolean addWordToSavedLst(String id, Context context, FloatingActionButton fab, Tracker mTracker) {
		boolean addedItem = false;
		// Whether the id is already present decides the direction. An absent id is added, gets the
		// filled icon and is tracked; a present id is removed and gets the empty icon. Removals
		// send no analytics event.
		if (!LiveObjects.savedWordsEng.contains(id)) {
			LiveObjects.savedWordsEng.add(id);
			fab.setImageResource(R.drawable.ic_action_important);
			Utils.showShortToast(context, "Word Added to saved words");
			addedItem = true;
			track_GA_EVENT(mTracker, "savedwordsadded", id);
		} else {
			LiveObjects.savedWordsEng.remove(id);
			fab.setImageResource(R.drawable.ic_action_not_important);
			Utils.showShortToast(context, "Word removed from saved words");
		}

		// Saving after either branch keeps the stored JSON in step with the in-memory list, always
		// under the same fixed key.
		updateSavedWords(context, "saved_words_phrasalverbs", LiveObjects.savedWordsEng);
		return addedItem;
	}

	public static ArrayList<String> getSavedWordsList(Context context, String key) {
		SharedPreferences prefs = context.getSharedPreferences("phrasalverbs_free", Context.MODE_PRIVATE);
		// A missing key falls back to "[]", so a first run parses to an empty list.
		String savedWords = prefs.getString(key, "[]");

		JsonArray jsonArray = new JsonParser().parse(savedWords).getAsJsonArray();
		return getArrayListFromJsonArray(jsonArray);
	}

	public static int getSavedNotificationWordId(Context context, String key) {
		SharedPreferences prefs = context.getSharedPreferences("phrasalverbs_free", Context.MODE_PRIVATE);
		// Returns -1 when no id has been stored under the key yet.
		return prefs.getInt(key, -1);
	}

	public static void updateSavedNotificationWordId(Context context, String key, int notificationWordId) {
		SharedPreferences settings = context.getSharedPreferences("phrasalverbs_free", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt(key, notificationWordId);
		editor.apply();
	}

	public static boolean getNotificationAvailable(Context context, String key) {
		SharedPreferences settings = context.getSharedPreferences("phrasalverbs_free", Context.MODE_PRIVATE);
		// Returns false when the flag was never set.
		return settings.getBoolean(key, false);
	}

	public static void setNotificationAvailable(Context context, String key, boolean notificationAvailable) {
		SharedPreferences settings = context.getSharedPreferences("phrasalverbs_free", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(key, notificationAvailable);
		editor.apply();
	}

	public static boolean getShowNotification(Context context, String key) {
		SharedPreferences prefs = context.getSharedPreferences("phrasalverbs_free", Context.MODE_PRIVATE);
		// Unlike getNotificationAvailable, this defaults to true, so it reads as enabled until a
		// false value is stored.
		return prefs.getBoolean(key, true);
	}

	public static void setShowNotification(Context context, String key, boolean notificationAvailable) {
		SharedPreferences settings = context.getSharedPreferences("phrasalverbs_free", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(key, notificationAvailable);
		editor.apply();
	}

	public static void hideSoftKeyboard(Activity activity) {
		InputMethodManager inputMethodManager =
				(InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
		View focusedView = activity.getCurrentFocus();
		// nothing has focus, so there is no keyboard to hide
		if (focusedView == null) {
			return;
		}
		inputMethodManager.hideSoftInputFromWindow(
				focusedView.getWindowToken(), 0);
	}

}
