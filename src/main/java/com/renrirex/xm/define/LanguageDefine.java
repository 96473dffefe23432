package com.renrirex.xm.define;

/**
 * The app languages a user can choose; LANGUAGE_SYSTEM follows the device (its code is empty).
 */
public enum LanguageDefine {
    LANG_ZH("zh"),
    LANG_EN("en"),
    LANGUAGE_SYSTEM("");

    private final String lang;

    LanguageDefine(String lang) {
        this.lang = lang;
    }

    public String getLang() {
        return lang;
    }
}
