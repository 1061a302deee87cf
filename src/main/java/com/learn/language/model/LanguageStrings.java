package com.learn.language.model;

/**
 * One word or example row, with its text in every language.
 */
public class LanguageStrings {
    public int id, cateId, subId, favorite, isRead, viewed;
    public String korean, pinyin, english, japan, french, german, italian, indonesian, norwegian, persian,
            polish, romanian, russian, turkish, swahili, afrikaans, cantonese, czech, filipino, hungarian,
            hebrew, finnish, vietnamese, hindi, spanish, portuguese, chinese, audio;
    // Search forms, letter for letter with the shown text
    public String korean1, italian1, norwegian1, polish1, romanian1, turkish1, hungarian1, finnish1,
            vietnamese1, portuguese1;
    // Set by the quizzes
    public String translation, phrase, audioName;
}
