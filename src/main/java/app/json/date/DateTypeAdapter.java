/*
 * Moshi adapter that reads and writes Date values as JSON strings through DateFormatter, with JSON
 * null and a null Date mapping to each other.
 */
package app.json.date;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;

import java.io.IOException;
import java.util.Date;

public final class DateTypeAdapter extends JsonAdapter<Date> {

    @Override
    public synchronized Date fromJson(JsonReader reader) throws IOException {
        if (reader.peek() == JsonReader.Token.NULL) {
            // The null token must be consumed here, or the reader would stay on it.
            reader.nextNull();
            return null;
        }
        // Any other token is read with nextString, which fails on tokens that are neither strings
        // nor numbers.
        return DateFormatter.parse(reader.nextString());
    }

    @Override
    public synchronized void toJson(JsonWriter writer, Date value) throws IOException {
        if (value == null) {
            writer.nullValue();
        } else {
            writer.value(DateFormatter.format(value));
        }
    }

}
