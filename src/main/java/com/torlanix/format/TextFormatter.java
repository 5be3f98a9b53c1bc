package com.torlanix.format;

/**
 * A template (with one %s) filled with a formatted text.
 */
public class TextFormatter {

    private final String template;
    private final MaxLengthFormatter formatter;

    public TextFormatter(String template, MaxLengthFormatter formatter) {
        this.template = template;
        this.formatter = formatter;
    }

    public String format() {
        return String.format(template, formatter.format());
    }
}
