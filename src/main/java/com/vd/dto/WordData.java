/*
 * Holds one phrasal-verb entry as plain mutable fields: the word, its meaning, an example sentence
 * and a numeric id. Readers fill it field by field through the setters.
 */
package com.vd.dto;

/**
 * One row of tbl_idioms: the phrasal verb, its meaning and an example sentence.
 */
public class WordData {

    private String word;
    private String meaning;
    private String sentence;
    private int wordId;

    /**
     * A default instance has a null word, meaning and sentence and an id of 0. WordDetailsActivity
     * reads a null word from fetchNextPrevWord as no neighbouring row.
     */
    public WordData() {
    }

    public WordData(String word, int wordId) {
        this.word = word;
        this.wordId = wordId;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public String getMeaning() {
        return meaning;
    }

    public void setMeaning(String meaning) {
        this.meaning = meaning;
    }

    public String getSentence() {
        return sentence;
    }

    public void setSentence(String sentence) {
        this.sentence = sentence;
    }

    public int getWordId() {
        return wordId;
    }

    public void setWordId(int wordId) {
        this.wordId = wordId;
    }
}
