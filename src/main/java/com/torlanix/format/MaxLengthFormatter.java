package com.torlanix.format;

/**
 * A text cut to at most that many characters.
 */
public class MaxLengthFormatter {

    private final SpannableText text;
    private final int maxLength;

    public MaxLengthFormatter(SpannableText text, int maxLength) {
        this.text = text;
        this.maxLength = maxLength;
    }

    String format() {
        return text.text.length() <= maxLength ? text.text : text.text.substring(0, maxLength);
    }
}
