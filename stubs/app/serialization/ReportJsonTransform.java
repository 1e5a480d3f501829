// Stand-in for Firebase Crashlytics' report JSON transform, internal.model.serialization.CrashlyticsReportJsonTransform
// (firebase-crashlytics, not served): reads report parts from JSON and writes a report as JSON text.
package app.serialization;

import android.util.JsonReader;

import app.report.Name;

import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class ReportJsonTransform {
    /** Writes a report as JSON text. */
    public static final Encoder encoder = new Encoder();

    private ReportJsonTransform() {}

    /** Reads one JSON object from the reader into the report part it describes. */
    public interface ObjectParser {
        Object parse(JsonReader reader) throws IOException;
    }

    /** Reads a JSON array, each element through the parser, into a list. */
    public static List parseArray(JsonReader reader, ObjectParser parser) throws IOException {
        List list = new ArrayList();
        reader.beginArray();
        while (reader.hasNext()) {
            list.add(parser.parse(reader));
        }
        reader.endArray();
        return list;
    }

    public static final class Encoder {
        public String encode(Name report) {
            return new JSONObject(report.values).toString();
        }
    }
}
