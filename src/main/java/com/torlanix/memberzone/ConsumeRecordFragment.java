/*
 * Builds a read-only list of purchase records from the fragment's arguments: two parcelable lists
 * of MemberConsumeInfo and a title string. Each non-empty list becomes a heading followed by one
 * text row per record. The custom member list always comes before the other member list. The title
 * is set on the action bar once the activity exists.
 */
package com.torlanix.memberzone;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torlanix.R;
import com.torlanix.base.views.fragment.BaseFragment;
import com.torlanix.memberzone.models.MemberConsumeInfo;

import java.util.ArrayList;

/**
 * The member's purchase records, as the launcher gives them: those of this member and those of
 * other members, under the launcher's title.
 */
public class ConsumeRecordFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.memberzone_consume_record_fragment, container, false);
        // requireArguments throws if the fragment was created without a Bundle, so whoever opens
        // this fragment must always set one, even when both lists are empty.
        Bundle arguments = requireArguments();
        ArrayList<MemberConsumeInfo> customMember =
                arguments.getParcelableArrayList("memberzone.cosumerecord.custommember.data");
        ArrayList<MemberConsumeInfo> otherMember =
                arguments.getParcelableArrayList("memberzone.cosumerecord.othermember.data");
        LinearLayout list = rootView.findViewById(R.id.consume_record_list);
        // The order of these two calls is the order on screen. A key that is absent gives null,
        // which addSection treats like an empty list.
        addSection(list, R.string.consume_record_custom_member, customMember);
        addSection(list, R.string.consume_record_other_member, otherMember);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A missing title key falls back to an empty string, so the action bar then shows a blank
        // title.
        setActionBarTitle(requireArguments().getString("memberzone.cosumerecord.title", ""));
    }

    private void addSection(LinearLayout list, int titleResId, ArrayList<MemberConsumeInfo> records) {
        // A null or empty list adds nothing, not even its heading, so with both lists absent the
        // screen stays empty.
        if (records == null || records.isEmpty()) {
            return;
        }
        TextView title = new TextView(list.getContext());
        title.setText(titleResId);
        list.addView(title);
        for (MemberConsumeInfo record : records) {
            TextView row = new TextView(list.getContext());
            // The row string resource is filled with Date, Title and Amount in that order, so its
            // placeholders must follow the same order and types, Amount being an int.
            row.setText(getString(R.string.consume_record_row, record.Date, record.Title, record.Amount));
            list.addView(row);
        }
    }
}
