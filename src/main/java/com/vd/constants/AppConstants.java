/*
 * Holds app-wide settings: integer codes grouped in nested interfaces, shared-preference keys,
 * limits and remote addresses. Fields outside the interfaces are static but not final, so any code
 * can change them at runtime.
 */
package com.vd.constants;

public class AppConstants {

    public interface DICT_TYPE {
        public final static int ALL = 1;
        public final static int IDIOM = 2;
        public final static int PHRASE = 3;
        public final static int PROVERB = 4;
        public final static int HOMONYMS = 5;
    }

    /**
     * NEXT and PREV select the direction in SQLController.fetchNextPrevWord, which treats any
     * value other than NEXT as the previous direction.
     */
    public interface WORD_TYPE {
        public final static int NEXT = 1;
        public final static int PREV = -1;
    }

    public interface SHARED_PREF {
        public final static String KEY = "phrasalverbs_free";
        public final static String SAVED_WORDS_ENGLISH = "saved_words_phrasalverbs";

        public final static String NOTIFICATION_AVAILABLE = "not_avail";
        public final static String NOT_WORD_ID = "not_word_id";
    }

    /**
     * Status codes for the database: -1 error, 0 missing, 1 present.
     */
    public interface DB_STATUS {
        public final static int ERROR = -1;
        public final static int NOT_EXIST = 0;
        public final static int EXIST = 1;
    }

    public static int minId = 1;
    public static int maxId = 8903;

    public static int SAVED_RECS_LIMIT = 1000;

    public static int min_click_before_ad_show = 4;
    public static int min_word_seen_before_ad_show = 2;

    public static String APP_NAME_ANALYTICS = "PhrasalVerbs";
    public static String APP_NAME = "Phrasal Verbs Dictionary Offline";

    public static final String GA_CATEGORY = "phrasalverbs_free";

    public static String APP_PACKAGE = "com.vd.phrasalverbs";

    public static String SHARE_APP_SHORT_URL = "market://details?id="+AppConstants.APP_PACKAGE ;

    public static String SHARE_APP_COMPLETE_URL = "https://play.google.com/store/apps/details?id="+AppConstants.APP_PACKAGE;

    public static String OTHER_DICT_URL =  "http://apps-host.example/other_dict.txt";

    public static String HOUSE_ADS =  "http://apps-host.example/house_ads.txt";

    public static String FACTS_URL =  "http://apps-host.example/notifications/html/phrasalverbs.html?v=";

    public static String DAILY_FACT_ACTIVITY_NAME = "Lesson of the Day";

    /**
     * Page size of word searches, used as the LIMIT count in fetchWordListAccToPattern and as the
     * size at which the search listener shows its load-more control.
     */
    public static int MAX_RECS = 50;

    public static String LANG_1 = "English";
    public static String LANG_2 = "French";

}
