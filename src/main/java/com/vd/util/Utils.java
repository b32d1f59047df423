/*
 * Holds the house-ad lists, network and toast helpers, and builders that lay out one word entry
 * for sharing or display. The two static ad lists start with built-in entries.
 * initializeAdsObjects can replace both lists wholesale: it parses a JSON string with "big" and
 * "small" arrays, repeats each entry by its multiplier and completes bare package ids into store
 * URLs. getRandomHouseAd and getRandomHouseAdMainScreen draw uniformly from whichever list they
 * are given, so repeated entries act as weights. showAdOnNextPrev shares a click counter in
 * LiveObjects and the interstitial held by SearchByWord.
 */
package com.vd.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.Html;
import android.text.Spanned;
import android.widget.Toast;

import com.google.android.gms.analytics.Tracker;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.vd.constants.AppConstants;
import com.vd.dto.LinkObj;
import com.vd.dto.LiveObjects;
import com.vd.dto.WordData;
import com.vd.idiomphrases.SearchByWord;

import java.io.File;
import java.util.ArrayList;

public class Utils {

	/**
	 * Mutable static lists read by the random pickers. initializeAdsObjects assigns new lists to
	 * these fields rather than changing the existing ones in place.
	 */
	public static ArrayList<LinkObj> bigAds = new ArrayList<LinkObj>();
	public static ArrayList<LinkObj> shortAds = new ArrayList<LinkObj>();
	public static File fileDbPath = null;

	// default house ads; repeated entries raise the chance of being picked at random
	static {
		bigAds.add(new LinkObj("* Get Offline Thesaurus/Dictionary in English, Spanish and French(3 in 1 )",
				"https://play.google.com/store/apps/details?id=com.vd.offlinethesaurus"));
		bigAds.add(new LinkObj("* Get World Gk in 25 Languages",
				"https://play.google.com/store/apps/details?id=com.vd.worldgeneralknowledge"));
		bigAds.add(new LinkObj("* Get World Gk in 25 Languages",
				"https://play.google.com/store/apps/details?id=com.vd.worldgeneralknowledge"));
		bigAds.add(new LinkObj("* Get Offline Hindi English Dictionary (4 in 1 )",
				"https://play.google.com/store/apps/details?id=com.vd.english_hindi_dictionary"));
		bigAds.add(new LinkObj("* Get Offline English-French-English Dictionary (4 in 1 )",
				"https://play.google.com/store/apps/details?id=com.vd.englishfrenchdictionary"));
		bigAds.add(new LinkObj("* Get Complete Maths Formulae List",
				"https://play.google.com/store/apps/details?id=com.vd.mathsformulafree"));
		bigAds.add(new LinkObj("* Get Complete Maths Formulae List",
				"https://play.google.com/store/apps/details?id=com.vd.mathsformulafree"));
		bigAds.add(new LinkObj("* Get Offline English-Spanish-English Dictionary (4 in 1 )",
				"https://play.google.com/store/apps/details?id=com.vd.englishspanishdictionary"));
		bigAds.add(new LinkObj("* Get Offline GRE , GMAT , SAT , TOEFL WordList (4 in 1 )",
				"https://play.google.com/store/apps/details?id=com.vd.gregmatwordlist"));
		bigAds.add(new LinkObj("* Get Offline GRE , GMAT , SAT , TOEFL WordList (4 in 1 )",
				"https://play.google.com/store/apps/details?id=com.vd.gregmatwordlist"));
		bigAds.add(new LinkObj("* Learn and Master English Grammar (All in 1)",
				"https://play.google.com/store/apps/details?id=com.vd.englishgrammar"));
		bigAds.add(new LinkObj("* Learn and Master English Grammar (All in 1)",
				"https://play.google.com/store/apps/details?id=com.vd.englishgrammar"));
		bigAds.add(new LinkObj("* Learn and Master English Grammar (All in 1)",
				"https://play.google.com/store/apps/details?id=com.vd.englishgrammar"));
		bigAds.add(new LinkObj("* Learn and Master English Grammar (All in 1)",
				"https://play.google.com/store/apps/details?id=com.vd.englishgrammar"));
		bigAds.add(new LinkObj("* Learn and Master English Grammar (All in 1)",
				"https://play.google.com/store/apps/details?id=com.vd.englishgrammar"));
		bigAds.add(new LinkObj("* English German Dictionary",
				"https://play.google.com/store/apps/details?id=com.vd.english_german_dictionary"));
		bigAds.add(new LinkObj("* English German Dictionary",
				"https://play.google.com/store/apps/details?id=com.vd.english_german_dictionary"));
		bigAds.add(new LinkObj("* English German Dictionary",
				"https://play.google.com/store/apps/details?id=com.vd.english_german_dictionary"));
		bigAds.add(new LinkObj("* \u0939\u093f\u0902\u0926\u0940 \u0935\u094d\u092f\u093e\u0915\u0930\u0923",
				"https://play.google.com/store/apps/details?id=com.vd.hindigrammar"));
		bigAds.add(new LinkObj("* \u0939\u093f\u0902\u0926\u0940 \u0935\u094d\u092f\u093e\u0915\u0930\u0923",
				"https://play.google.com/store/apps/details?id=com.vd.hindigrammar"));
		bigAds.add(new LinkObj("* \u0939\u093f\u0902\u0926\u0940 \u0935\u094d\u092f\u093e\u0915\u0930\u0923",
				"https://play.google.com/store/apps/details?id=com.vd.hindigrammar"));
		bigAds.add(new LinkObj("* \u0939\u093f\u0902\u0926\u0940 \u0935\u094d\u092f\u093e\u0915\u0930\u0923",
				"https://play.google.com/store/apps/details?id=com.vd.hindigrammar"));
		bigAds.add(new LinkObj("* \u0939\u093f\u0902\u0926\u0940 \u0935\u094d\u092f\u093e\u0915\u0930\u0923",
				"https://play.google.com/store/apps/details?id=com.vd.hindigrammar"));
		bigAds.add(new LinkObj("Offline English Dictionary & Thesaurus (Free)",
				"https://play.google.com/store/apps/details?id=com.vd.pocketenglishdictionary"));
		bigAds.add(new LinkObj("Offline English Dictionary & Thesaurus (Free)",
				"https://play.google.com/store/apps/details?id=com.vd.pocketenglishdictionary"));
		bigAds.add(new LinkObj("Offline English Dictionary & Thesaurus (Free)",
				"https://play.google.com/store/apps/details?id=com.vd.pocketenglishdictionary"));
		bigAds.add(new LinkObj("Offline English Dictionary & Thesaurus (Free)",
				"https://play.google.com/store/apps/details?id=com.vd.pocketenglishdictionary"));

		// Headings here are shorter than in bigAds, and repetition weights the random pick the
		// same way; for example, three of the sixteen entries share one heading and URL, so a
		// uniform draw lands on it with probability 3/16.
		shortAds.add(new LinkObj("Master Eng. Grammar",
				"https://play.google.com/store/apps/details?id=com.vd.englishgrammar"));
		shortAds.add(new LinkObj("Master Eng. Grammar",
				"https://play.google.com/store/apps/details?id=com.vd.englishgrammar"));
		shortAds.add(new LinkObj("Master Eng. Grammar",
				"https://play.google.com/store/apps/details?id=com.vd.englishgrammar"));
		shortAds.add(new LinkObj("Other Hit Apps", "https://play.google.com/store/apps/developer?id=VD"));
		shortAds.add(new LinkObj("Other Hit Apps", "https://play.google.com/store/apps/developer?id=VD"));
		shortAds.add(new LinkObj("Other Hit Apps", "https://play.google.com/store/apps/developer?id=VD"));
		shortAds.add(new LinkObj("Learn World Gk",
				"https://play.google.com/store/apps/details?id=com.vd.worldgeneralknowledge"));
		shortAds.add(new LinkObj("Free Dictionary",
				"https://play.google.com/store/apps/details?id=com.vd.offlinethesaurus"));
		shortAds.add(new LinkObj("Crack GRE,GMAT",
				"https://play.google.com/store/apps/details?id=com.vd.gregmatwordlist"));
		shortAds.add(new LinkObj("\u0939\u093f\u0902\u0926\u0940 \u0935\u094d\u092f\u093e\u0915\u0930\u0923",
				"https://play.google.com/store/apps/details?id=com.vd.hindigrammar"));
		shortAds.add(new LinkObj("\u0939\u093f\u0902\u0926\u0940 \u0935\u094d\u092f\u093e\u0915\u0930\u0923",
				"https://play.google.com/store/apps/details?id=com.vd.hindigrammar"));
		shortAds.add(new LinkObj("\u0939\u093f\u0902\u0926\u0940 \u0935\u094d\u092f\u093e\u0915\u0930\u0923",
				"https://play.google.com/store/apps/details?id=com.vd.hindigrammar"));
		shortAds.add(new LinkObj("\u0939\u093f\u0902\u0926\u0940 \u0935\u094d\u092f\u093e\u0915\u0930\u0923",
				"https://play.google.com/store/apps/details?id=com.vd.hindigrammar"));
		shortAds.add(new LinkObj("Offline Eng. Dictionary",
				"https://play.google.com/store/apps/details?id=com.vd.pocketenglishdictionary"));
		shortAds.add(new LinkObj("Offline Eng. Dictionary",
				"https://play.google.com/store/apps/details?id=com.vd.pocketenglishdictionary"));
		shortAds.add(new LinkObj("Offline Eng. Dictionary",
				"https://play.google.com/store/apps/details?id=com.vd.pocketenglishdictionary"));
	}

	/**
	 * Every member is static, so instances carry no state.
	 */
	public Utils() {

	}

	/**
	 * Returns true if there is an active network connection.
	 */
	public static boolean isNetworkAvailable(Context context) {
		// The result depends only on getActiveNetworkInfo returning a non-null entry; nothing else
		// on that entry is inspected.
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager
				.getActiveNetworkInfo();
		return activeNetworkInfo != null;
	}

	public static void showShortToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	public static void showLongToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_LONG).show();
	}

	public static void shareIt(Activity context, Tracker mTracker, String gaDiscStr,
							   String label, String subject, String body, String chooserText) {

		// The event is sent before the chooser opens, so it is counted even if the user then
		// cancels the chooser.
		AppUtils.track_GA_EVENT(mTracker, gaDiscStr, label);

		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		sharingIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
		sharingIntent.putExtra(Intent.EXTRA_TEXT, body);
		// Wrapping the intent in a chooser makes the system show the target picker with the given
		// title each time.
		context.startActivity(Intent.createChooser(sharingIntent, chooserText));
	}

	/**
	 * Builds plain text in this order: the word, a "Meaning" heading with the meaning, an optional
	 * "Sentence" block, then a footer with the app name and share URL. Blank lines separate the
	 * blocks.
	 */
	public static String getShareStr(WordData wordData) {
		StringBuilder meaning = new StringBuilder();

		meaning.append(wordData.getWord() + "\n\n");
		meaning.append("Meaning").append("\n\n");
		meaning.append(wordData.getMeaning()).append("\n\n");

		String sentence = wordData.getSentence();
		// A sentence that is null, blank or just "-" after trimming counts as absent, and its
		// heading is left out too; for example, " - " skips the whole block.
		if(sentence != null && !sentence.trim().isEmpty() && !sentence.trim().equalsIgnoreCase("-")) {
			meaning.append("Sentence").append("\n\n");
			meaning.append(wordData.getSentence()).append("\n\n");
		}
		meaning.append("======\nShared via " + AppConstants.APP_NAME + "\n" + AppConstants.SHARE_APP_COMPLETE_URL);
		return meaning.toString();
	}

	/**
	 * Uses the same layout as getShareStr but builds HTML: the word in italics, bold headings, br
	 * tags instead of newlines, and no footer. Html.fromHtml turns the markup into styled text.
	 */
	public static Spanned getTextStr(WordData wordData) {
		StringBuilder meaning = new StringBuilder();

		meaning.append("<i>");
		meaning.append(wordData.getWord()).append("</i>").append("<br/><br/>");
		meaning.append("<strong>");
		meaning.append("Meaning").append("</strong><br/><br/>");
		meaning.append(wordData.getMeaning()).append("</strong>").append("<br/><br/>");

		String sentence = wordData.getSentence();
		if(sentence != null && !sentence.trim().isEmpty() && !sentence.trim().equalsIgnoreCase("-")) {
			meaning.append("<strong>");
			meaning.append("Sentence").append("</strong><br/><br/>");
			meaning.append(wordData.getSentence()).append("<br/><br/>");
		}
		return Html.fromHtml(meaning.toString());
	}

	public static void showAdOnNextPrev() {
		// The counter is a static field in LiveObjects, so every caller advances the same count.
		LiveObjects.nextPrevClick++;
		// If min_click_before_ad_show were 3, the fourth click would qualify. When no interstitial
		// is loaded, the counter keeps climbing, so each later click retries until an ad is shown
		// and the count returns to 0.
		if (LiveObjects.nextPrevClick > AppConstants.min_click_before_ad_show) {
			if (SearchByWord.mInterstitialAd != null && SearchByWord.mInterstitialAd.isLoaded()) {
				SearchByWord.mInterstitialAd.show();
				LiveObjects.nextPrevClick = 0;
			}
		}
	}

	/**
	 * Matches a one-letter type code without regard to case. Any other code, such as "X", falls
	 * back to "Idiom", and a null type throws NullPointerException.
	 */
	public static String getStringTextFromType(String type) {
		String returnStr = "Idiom";
		if (type.equalsIgnoreCase("I")) {
			returnStr = "Idiom";
		}else if (type.equalsIgnoreCase("P")) {
			returnStr = "Phrase";
		}else if (type.equalsIgnoreCase("R")) {
			returnStr = "Proverb";
		}else if (type.equalsIgnoreCase("H")) {
			returnStr = "Homonym";
		}

		return returnStr;
	}

	/**
	 * Scales Math.random() over [0, max+1) and truncates. For min 0 and max 4, d lies in [0, 5),
	 * so 3.8 becomes 3 and each of 0 to 4 is equally likely. Values below min are raised to min,
	 * and every caller here passes 0.
	 */
	public static int getRandomNoBetweenBothInclusive(int min, int max) {
		int upperLimit = max + 1;
		double d = Math.random() * upperLimit;
		if (d > max) {
			d = max;
		} else if (d < min) {
			d = min;
		}
		return (int) d;
	}

	public static void initializeAdsObjects(String houseAds) {
		// The string must be a JSON object with "big", "small" and "multi" keys. A non-object root
		// or a missing key throws before either list is reassigned.
		JsonObject jsonObject = (JsonObject) new JsonParser().parse(houseAds);

		JsonArray bigAds = jsonObject.get("big").getAsJsonArray();
		JsonArray smallAds = jsonObject.get("small").getAsJsonArray();
		jsonObject.get("multi").getAsJsonObject();

		// New lists are assigned rather than the old ones cleared, so code still holding an old
		// list keeps its old contents.
		Utils.bigAds = getLstFromObj(bigAds);
		Utils.shortAds = getLstFromObj(smallAds);
	}

	/**
	 * Skips JSON null slots and any entry whose "u" equals this app's own package, compared
	 * without case, so the app never draws a link to itself. Each remaining entry needs "h", "u"
	 * and "m" keys.
	 */
	public static ArrayList<LinkObj> getLstFromObj(JsonArray array) {
		ArrayList<LinkObj> linkObjs = new ArrayList<>();
		for (int i=0; i < array.size(); i++) {

			if (array.get(i).isJsonNull()) {
				continue;
			}
			JsonObject currObj = array.get(i).getAsJsonObject();
			String url = currObj.get("u").getAsString();
			if (url.equalsIgnoreCase(AppConstants.APP_PACKAGE)) {
				continue;
			}

			addObjectsToList(linkObjs, currObj);
		}
		return linkObjs;
	}

	private static void addObjectsToList(ArrayList<LinkObj> linkObjs, JsonObject currObj) {
		String heading = currObj.get("h").getAsString();
		String url = currObj.get("u").getAsString();
		// "m" is a repeat count: an entry with m of 3 is added three times, tripling its share in
		// a uniform draw, and m of 0 or less adds nothing.
		int multiplier = currObj.get("m").getAsInt();
		String completeUrl = getLinkUrlStringComplete(url);
		for (int i=0; i < multiplier; i++) {
			linkObjs.add(new LinkObj(heading, completeUrl));
		}
	}

	/**
	 * An empty url becomes the developer listing page. A value without "google" is taken as a bare
	 * package id and appended to the store details URL, so "com.example.app" becomes that id's
	 * details page. Anything containing "google" is kept unchanged.
	 */
	private static String getLinkUrlStringComplete(String url) {
		if (url.isEmpty()) {
			url = "https://play.google.com/store/apps/developer?id=VD";
		} else if (!url.contains("google")) {
			url = "https://play.google.com/store/apps/details?id="+url;
		}
		return url;
	}

	/**
	 * An empty list falls back to a fixed developer-page link, so callers always get an entry.
	 * Otherwise an index from 0 to size-1 is drawn; for size 16 that is 0 to 15.
	 */
	public static LinkObj getRandomHouseAd(ArrayList<LinkObj> houseAds) {

		LinkObj obj;
		if (houseAds.size() == 0) {
			obj = new LinkObj("Other Hit Apps", "https://play.google.com/store/apps/developer?id=VD");
		} else {
			int no = Utils.getRandomNoBetweenBothInclusive(0, houseAds.size() -1);
			obj = houseAds.get(no);
		}

		return obj;
	}

	/**
	 * Behaves exactly like getRandomHouseAd: the same fallback link for an empty list and the same
	 * uniform index draw otherwise.
	 */
	public static LinkObj getRandomHouseAdMainScreen(ArrayList<LinkObj> lst) {
		LinkObj obj;
		if (lst.size() == 0) {
			obj = new LinkObj("Other Hit Apps", "https://play.google.com/store/apps/developer?id=VD");
		} else {
			int no = Utils.getRandomNoBetweenBothInclusive(0, lst.size() -1);
			obj = lst.get(no);
		}
		return obj;

	}
}
