// Stand-in for Firebase Crashlytics' report JSON parsers (CrashlyticsReportJsonTransform's parse lambdas, firebase-crashlytics,
// not served), chosen by kind. Only kind 6, a thread's stack frame, is used by the program.
package app.adapters;

import android.util.JsonReader;

import app.report.ThreadReport;
import app.serialization.ReportJsonTransform;

import java.io.IOException;

/**
 * Reads one stack frame and skips unknown names; only a missing symbol fails here, and a missing
 * pc, offset or importance stays zero, which Crashlytics' frame builder rejects.
 */
public final class ParserSwitch implements ReportJsonTransform.ObjectParser {
    public final int kind;

    public ParserSwitch(int kind) {
        this.kind = kind;
    }

    @Override
    public Object parse(JsonReader reader) throws IOException {
        if (kind != 6) {
            throw new UnsupportedOperationException("No parser for kind " + kind);
        }
        ThreadReport.Frame frame = new ThreadReport.Frame();
        reader.beginObject();
        while (reader.hasNext()) {
            switch (reader.nextName()) {
                case "pc": frame.pc = reader.nextLong(); break;
                case "symbol": frame.symbol = reader.nextString(); break;
                case "file": frame.file = reader.nextString(); break;
                case "offset": frame.offset = reader.nextLong(); break;
                case "importance": frame.importance = reader.nextInt(); break;
                default: reader.skipValue(); break;
            }
        }
        reader.endObject();
        if (frame.symbol == null) {
            throw new IllegalStateException("Missing required properties: symbol");
        }
        return frame;
    }
}
