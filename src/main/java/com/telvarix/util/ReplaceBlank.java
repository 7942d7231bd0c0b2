package com.telvarix.util;

/**
 * Takes the spaces, tabs and line breaks out of a text, e.g. a goods title.
 */
public class ReplaceBlank {
    private final String text;

    public ReplaceBlank(String text) {
        this.text = text;
    }

    public String replaceBlank() {
        return text.replaceAll("\\s", "");
    }
}
