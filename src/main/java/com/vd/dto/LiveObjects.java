/*
 * Static fields shared across screens: fragments store the word to show next here and bump a count
 * of meanings viewed.
 */
package com.vd.dto;

import java.util.ArrayList;

public class LiveObjects {
	
	public static WordData currWordData;
	public static WordData notificationObj;
	public static ArrayList<String> savedWordsEng = new ArrayList<String>();
	public static int nextPrevClick = 0;
	public static int noMeaningsSeen = 0;
	public static int SCREEN_HEIGHT = 1080;
	public static int BUTTON_HEIGHT = 1080;
}
