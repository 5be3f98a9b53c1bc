/*
 * A FrameLayout holding a full-size RecyclerView and, over it, a centred text view for the empty
 * case that starts hidden. setEmpty shows exactly one of the two. Subclasses reach the list
 * through getRecyclerView and the wording through getEmptyView.
 */
package com.torlanix.memberzone.v2.loyaltypoint;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

/**
 * One page of the loyalty point pager: a list, and the wording shown instead when it is empty.
 */
abstract class RecyclerPage extends FrameLayout {

    private final RecyclerView recyclerView;
    private final EmptyView emptyView;

    RecyclerPage(Context context) {
        super(context);
        recyclerView = new RecyclerView(context);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        emptyView = new EmptyView(context);
        emptyView.setVisibility(View.GONE);
        // Added after the list, so it draws on top; WRAP_CONTENT height with CENTER gravity puts
        // it in the middle of the page.
        addView(emptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    RecyclerView getRecyclerView() {
        return recyclerView;
    }

    EmptyView getEmptyView() {
        return emptyView;
    }

    void setEmpty(boolean empty) {
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    /**
     * Drops the rows shown and the empty wording.
     */
    void clear() {
        // A null adapter drops the rows and their holders, but the list keeps its visibility; a
        // later setAdapter shows rows again without a call to setEmpty.
        recyclerView.setAdapter(null);
        emptyView.setVisibility(View.GONE);
    }

    static final class EmptyView extends AppCompatTextView {

        EmptyView(Context context) {
            super(context);
            // Centres the text inside the full-width view.
            setGravity(Gravity.CENTER);
        }

        void setEmptyWording(String wording) {
            setText(wording);
        }
    }
}
