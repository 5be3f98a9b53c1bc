package com.torlanix.format;

/**
 * A text to be placed into a template.
 */
public class SpannableText {

    final String text;

    public SpannableText(String text) {
        this.text = text == null ? "" : text;
    }
}
