/*
 * Shows the announcement text from the fragment's arguments in a padded TextView inside a
 * ScrollView, both built in code. When the text is null or empty, it shows the empty message
 * instead.
 */
package com.torlanix.notify;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.torlanix.R;

/**
 * The shop's announcement (argument "com.torlanix.notify.announce.bundle").
 */
public class NotifyAnnounceFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // requireArguments throws when no arguments were set. The key must match the one the
        // caller put the text under.
        String note = requireArguments().getString("com.torlanix.notify.announce.bundle");
        ScrollView scrollView = new ScrollView(inflater.getContext());
        TextView textView = new TextView(inflater.getContext());
        // Converts 16 dp to pixels, so at density 2.0 the padding is 32 px. The cast drops any
        // fraction.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        textView.setText(note == null || note.isEmpty() ? getString(R.string.notify_empty) : note);
        scrollView.addView(textView);
        return scrollView;
    }
}
