package com.torlanix.data.model.gson;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.Serializable;

/**
 * A date of the API. In JSON it is the string "/Date(milliseconds)/" (a time zone suffix such as
 * "+0800" may follow the milliseconds) or a plain number of milliseconds since the epoch.
 */
@JsonAdapter(TorlanixDate.Adapter.class)
public class TorlanixDate implements Serializable {

    /** Milliseconds since the epoch, as digits. */
    private String Time;

    public String getTime() {
        return Time;
    }

    public long getTimeLong() {
        return Long.parseLong(Time);
    }

    static final class Adapter extends TypeAdapter<TorlanixDate> {

        @Override
        public void write(JsonWriter out, TorlanixDate value) throws IOException {
            if (value == null) {
                out.nullValue();
                return;
            }
            out.value("/Date(" + value.Time + ")/");
        }

        @Override
        public TorlanixDate read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            String text = in.nextString();
            int start = text.indexOf('(');
            if (start >= 0) {
                // "/Date(1500000000000+0800)/": the digits after "(" and an optional minus sign
                int end = start + 1;
                if (end < text.length() && text.charAt(end) == '-') {
                    end++;
                }
                while (end < text.length() && Character.isDigit(text.charAt(end))) {
                    end++;
                }
                text = text.substring(start + 1, end);
            }
            TorlanixDate date = new TorlanixDate();
            date.Time = text;
            return date;
        }
    }
}
