/*
 * Keeps one member form across rebuilds. setData records the fields, removes every view it added
 * before, then adds to rootLayout the helper text, a label and input per field, and two link rows.
 * Each field becomes a Row whose value comes from an EditText or from picker dialogs.
 * getPostParams reads the rows in order into a map and writes the first problem into wrongText.
 * hasPrevious and hasNext search the rows around the focused one for text fields, and dismiss
 * closes the last picker opened.
 */
package com.torlanix.memberdata;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.util.Patterns;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.torlanix.R;
import com.torlanix.data.model.memberzone.CityArea;
import com.torlanix.data.model.memberzone.VipMemberItemCommon;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Builds the member data form into rootLayout: the helper text, a row per field (a text field, or
 * a picker for gender, birthday and city/area), and the benefits and customer service rows. It
 * gives the field values to post and, when one is missing or wrong, the validation text.
 */
public class MemberzoneDataHelper {

    /**
     * The fields the form knows, by their column name, with the default name of each.
     */
    public enum MemberzoneColumn {
        /**
         * Column names must equal VipMemberItemCommon.getColumnName exactly, since Row and
         * getPostParams compare them with equals.
         */
        Name("Name", R.string.memberzone_column_name),
        Gender("Gender", R.string.memberzone_column_gender),
        Birthday("Birthday", R.string.memberzone_column_birthday),
        Email("Email", R.string.memberzone_column_email),
        CellPhone("CellPhone", R.string.memberzone_column_cellphone),
        Location("Location", R.string.memberzone_column_location);

        public final String columnName;
        public final int defaultResId;

        MemberzoneColumn(String columnName, int defaultResId) {
            this.columnName = columnName;
            this.defaultResId = defaultResId;
        }
    }

    /**
     * Called from the benefits and service link rows; while callback is null those taps do
     * nothing.
     */
    public interface Callback {
        void onBenefitsClick();

        void onServiceClick();
    }

    /**
     * The validation text of the last getPostParams, empty when every field was fine.
     */
    public static final class WrongText {
        public CharSequence text = "";
    }

    /**
     * Only CellPhone and Location have entries, each under the single region key "tw"; other
     * columns and regions have none.
     */
    private static final Map<MemberzoneColumn, HashMap<String, Integer>> COLUMN_MAP = new HashMap<>();

    static {
        HashMap<String, Integer> cellPhone = new HashMap<>();
        cellPhone.put("tw", R.string.memberzone_column_cellphone_tw);
        COLUMN_MAP.put(MemberzoneColumn.CellPhone, cellPhone);
        HashMap<String, Integer> location = new HashMap<>();
        location.put("tw", R.string.memberzone_column_location_tw);
        COLUMN_MAP.put(MemberzoneColumn.Location, location);
    }

    public final Context context;
    /**
     * Must be set before setData or reload, because both add views to it directly.
     */
    public LinearLayout rootLayout;
    public Callback callback;
    /**
     * The holder is final, so a reference taken once keeps seeing each new result of
     * getPostParams.
     */
    public final WrongText wrongText = new WrongText();

    private final TextView helperTextView;
    /**
     * Lists exactly the views this helper added, so a rebuild removes only those and leaves other
     * children of rootLayout in place.
     */
    private final List<View> formViews = new ArrayList<>();
    private final List<Row> rows = new ArrayList<>();
    private List<VipMemberItemCommon> members;
    private List<CityArea> cityAreas;
    /**
     * Only the most recently opened picker is kept, and it is the one dismiss can close.
     */
    private Dialog pickerDialog;

    public MemberzoneDataHelper(Context context) {
        this.context = context;
        // Created once and kept, so its text survives setData and reload; each build re-adds it as
        // the first view.
        this.helperTextView = new TextView(context);
    }

    /**
     * The region-specific names of the fields: region code to string resource, per column.
     */
    public static Map<MemberzoneColumn, HashMap<String, Integer>> getColumnMap() {
        // Returns the static map itself, so every helper and caller shares the same entries.
        return COLUMN_MAP;
    }

    /**
     * Builds the form for those fields into rootLayout, in place of the one built before.
     */
    public void setData(List<VipMemberItemCommon> members, List<CityArea> cityAreas) {
        this.members = members;
        this.cityAreas = cityAreas;
        // Views are removed before the list is cleared; otherwise the old form would stay on
        // screen beneath the new one.
        for (View view : formViews) {
            rootLayout.removeView(view);
        }
        formViews.clear();
        rows.clear();

        add(helperTextView);
        for (VipMemberItemCommon member : members) {
            Row row = new Row(member);
            rows.add(row);
            TextView label = new TextView(context);
            // A required field's label gets a trailing " *", so a custom name Phone shows as
            // "Phone *".
            label.setText(member.isRequired() ? member.getCustomName() + " *" : member.getCustomName());
            add(label);
            add(row.input);
        }
        add(linkRow(R.string.memberzone_benefits, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onBenefitsClick();
                }
            }
        }));
        add(linkRow(R.string.memberzone_service, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onServiceClick();
                }
            }
        }));
    }

    /**
     * Builds the form again from the fields last given, dropping the changes made since.
     */
    public void reload() {
        // Before the first setData there is nothing to rebuild, and the call does nothing.
        if (members != null) {
            setData(members, cityAreas);
        }
    }

    public void setHelperText(String text) {
        helperTextView.setText(text);
    }

    public void appendHelperText(String text) {
        helperTextView.append(text);
    }

    /**
     * True when a text field before the focused one can take the focus.
     */
    public boolean hasPrevious() {
        int focused = focusedIndex();
        // Needs a focused row below the top. The search then walks up from the row above, skipping
        // picker rows. For rows Name (text), Gender (picker) and Email (text) with focus on Email
        // at 2, it skips 1 and finds 0, so the result is true.
        return focused > 0 && firstEditable(focused - 1, -1) >= 0;
    }

    /**
     * True when a text field after the focused one can take the focus.
     */
    public boolean hasNext() {
        int focused = focusedIndex();
        // With no focused row the index is -1 and the result is false. Otherwise the walk starts
        // just after the focus: focus on Name at 0 skips Gender at 1 and finds Email at 2.
        return focused >= 0 && firstEditable(focused + 1, 1) >= 0;
    }

    /**
     * The value of each field by its column name. Sets wrongText to the first missing required
     * field or malformed e-mail address, else empties it.
     */
    public HashMap<String, String> getPostParams() {
        HashMap<String, String> params = new HashMap<>();
        // Reset first, so an error from an earlier call does not linger once the fields are fixed.
        wrongText.text = "";
        for (Row row : rows) {
            String value = row.getValue();
            // Every row's value goes into the map even after an error. If two rows share a column
            // name, the later one overwrites the earlier.
            params.put(row.member.getColumnName(), value);
            // Once an error is recorded, the remaining rows are only collected and not checked, so
            // wrongText holds the first problem in row order.
            if (wrongText.text.length() > 0) {
                continue;
            }
            // An empty optional field passes, and an empty e-mail is not pattern-checked. The
            // required message takes the field's custom name as its format argument.
            if (value.isEmpty() && row.member.isRequired()) {
                wrongText.text = context.getString(R.string.memberzone_required, row.member.getCustomName());
            } else if (!value.isEmpty() && MemberzoneColumn.Email.columnName.equals(row.member.getColumnName())
                    && !Patterns.EMAIL_ADDRESS.matcher(value).matches()) {
                wrongText.text = context.getString(R.string.memberzone_email_wrong);
            }
        }
        return params;
    }

    /**
     * Closes the picker that is open, if any.
     */
    public void dismiss() {
        if (pickerDialog != null && pickerDialog.isShowing()) {
            pickerDialog.dismiss();
        }
    }

    private void add(View view) {
        rootLayout.addView(view);
        formViews.add(view);
    }

    private TextView linkRow(int textResId, View.OnClickListener listener) {
        TextView link = new TextView(context);
        link.setText(textResId);
        link.setPadding(0, 24, 0, 24);
        link.setOnClickListener(listener);
        return link;
    }

    private int focusedIndex() {
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).input.hasFocus()) {
                return i;
            }
        }
        return -1;
    }

    private int firstEditable(int from, int step) {
        // Steps from index from by step (+1 or -1) while inside the list and returns the first row
        // whose input is an EditText; picker rows are plain TextViews and are passed over. It
        // returns -1 when the walk leaves the list.
        for (int i = from; i >= 0 && i < rows.size(); i += step) {
            if (rows.get(i).input instanceof EditText) {
                return i;
            }
        }
        return -1;
    }

    /**
     * One field: a text field, or for gender, birthday and location a text that opens a picker.
     */
    private final class Row {

        final VipMemberItemCommon member;
        final TextView input;
        /**
         * For a picker field this is the stored form: Male or Female, a slashed date, or city and
         * area. For a text field it is only the starting text, because getValue reads the
         * EditText.
         */
        private String value;

        Row(VipMemberItemCommon member) {
            this.member = member;
            this.value = member.getValue() == null ? "" : member.getValue();
            String column = member.getColumnName();
            if (MemberzoneColumn.Gender.columnName.equals(column)) {
                // The stored code is shown as its localized name. Any other value shows empty
                // text, so the hint appears.
                input = picker(genderName(value));
                input.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pickGender();
                    }
                });
            } else if (MemberzoneColumn.Birthday.columnName.equals(column)) {
                input = picker(value);
                input.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pickBirthday();
                    }
                });
            } else if (MemberzoneColumn.Location.columnName.equals(column)) {
                input = picker(value);
                input.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pickCity();
                    }
                });
            } else {
                EditText edit = new EditText(context);
                edit.setSingleLine(true);
                if (MemberzoneColumn.Email.columnName.equals(column)) {
                    // This only chooses the keyboard: an e-mail keyboard for Email, a phone pad
                    // for CellPhone, and plain text for the rest.
                    edit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                } else if (MemberzoneColumn.CellPhone.columnName.equals(column)) {
                    edit.setInputType(InputType.TYPE_CLASS_PHONE);
                }
                edit.setText(value);
                input = edit;
            }
        }

        String getValue() {
            // Text fields are read at call time and trimmed, so " abc " posts as "abc". Picker
            // rows return the value last set through set.
            return input instanceof EditText ? input.getText().toString().trim() : value;
        }

        private TextView picker(String text) {
            TextView picker = new TextView(context);
            picker.setText(text);
            picker.setHint(R.string.memberzone_pick);
            picker.setPadding(0, 24, 0, 24);
            return picker;
        }

        /**
         * Keeps the stored value apart from the shown text, so a gender row posts Male while
         * showing the localized word.
         */
        private void set(String value, String shown) {
            this.value = value;
            input.setText(shown);
        }

        private void pickGender() {
            final String[] values = {"Male", "Female"};
            String[] names = {genderName(values[0]), genderName(values[1])};
            pickerDialog = new AlertDialog.Builder(context)
                    .setItems(names, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            set(values[which], genderName(values[which]));
                        }
                    })
                    .show();
        }

        private void pickBirthday() {
            Calendar calendar = Calendar.getInstance();
            // A stored value with three slash-separated parts opens the picker on that day, and
            // anything else opens it on today. The month part counts from 1 but Calendar months
            // count from 0, so a part of 05 becomes month 4.
            String[] parts = value.split("/");
            if (parts.length == 3) {
                calendar.set(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]) - 1, Integer.parseInt(parts[2]));
            }
            pickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                    // The picker's month counts from 0 again, so month 4 is written back as 05.
                    // Locale.US keeps the digits ASCII, and the pattern zero-pads the year to four
                    // digits and the month and day to two.
                    String date = String.format(Locale.US, "%04d/%02d/%02d", year, month + 1, dayOfMonth);
                    set(date, date);
                }
            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            pickerDialog.show();
        }

        private void pickCity() {
            // The city names are built from cityAreas at tap time and in the same order, so the
            // tapped index picks the matching CityArea.
            final String[] cities = new String[cityAreas.size()];
            for (int i = 0; i < cities.length; i++) {
                cities[i] = cityAreas.get(i).getCityName();
            }
            pickerDialog = new AlertDialog.Builder(context)
                    .setItems(cities, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Opening the area list replaces pickerDialog, so dismiss then targets
                            // the area dialog.
                            pickArea(cityAreas.get(which));
                        }
                    })
                    .show();
        }

        private void pickArea(final CityArea city) {
            final String[] areas = city.getAreaList().toArray(new String[0]);
            pickerDialog = new AlertDialog.Builder(context)
                    .setTitle(city.getCityName())
                    .setItems(areas, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            String location = city.getCityName() + " " + areas[which];
                            set(location, location);
                        }
                    })
                    .show();
        }
    }

    /**
     * Maps the two stored codes to localized words. Any other value, null included, gives an empty
     * string.
     */
    private String genderName(String gender) {
        if ("Male".equals(gender)) {
            return context.getString(R.string.memberzone_gender_male);
        }
        if ("Female".equals(gender)) {
            return context.getString(R.string.memberzone_gender_female);
        }
        return "";
    }
}
