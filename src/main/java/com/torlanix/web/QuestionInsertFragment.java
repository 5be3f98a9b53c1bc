package com.torlanix.web;

/**
 * The page for asking the shop a question, given as the url argument.
 */
public class QuestionInsertFragment extends BaseWebFragment {
}
