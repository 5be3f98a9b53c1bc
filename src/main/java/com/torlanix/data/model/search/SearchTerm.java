package com.torlanix.data.model.search;

/**
 * A search keyword, such as a suggestion for typed text.
 */
public class SearchTerm {

    private String Term;

    @Override
    public String toString() {
        return Term;
    }
}
