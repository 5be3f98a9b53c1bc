/*
 * Shows the notify messages from the fragment's arguments as a ListView with one two-line row per
 * message. When the list is missing or empty, it shows a padded empty message instead. Rows are
 * built in code and keep the order of the given list.
 */
package com.torlanix.notify;

import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.torlanix.R;
import com.torlanix.data.model.NotifyMessage;

import java.util.ArrayList;
import java.util.Date;

/**
 * A tab of notify messages (argument "com.torlanix.notify.bundle"), newest first: each with its
 * date and text; the empty text while there is none.
 */
public class NotifyFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The list is null when the key was not put in the arguments.
        ArrayList<NotifyMessage> messages = requireArguments().getParcelableArrayList("com.torlanix.notify.bundle");
        if (messages == null || messages.isEmpty()) {
            TextView empty = new TextView(inflater.getContext());
            // The same 16 dp padding as the announcement tab, for example 48 px at density 3.0.
            int padding = (int) (16 * getResources().getDisplayMetrics().density);
            empty.setPadding(padding, padding, padding, padding);
            empty.setText(R.string.notify_empty);
            return empty;
        }
        ArrayList<String> rows = new ArrayList<>();
        for (NotifyMessage message : messages) {
            // A null DateTime gives an empty date line. Otherwise its millisecond time is
            // formatted with the app's date-and-time pattern.
            String date = message.DateTime == null ? ""
                    : DateFormat.format(getString(R.string.date_format_yyyy_mm_dd_hh_mm), new Date(message.DateTime.getTimeLong())).toString();
            // Each row is the date, a line break, then the message, and empty parts are kept. A
            // message with neither part becomes a lone line break.
            rows.add(date + "\n" + (message.Message == null ? "" : message.Message));
        }
        ListView listView = new ListView(inflater.getContext());
        // simple_list_item_1 shows each string in a single TextView. Nothing here sorts the rows,
        // so newest first depends on the order of the list passed in.
        listView.setAdapter(new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, rows));
        return listView;
    }
}
