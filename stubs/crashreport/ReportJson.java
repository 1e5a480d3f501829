// Stand-in for the JSON reading of Crashlytics' report transform (com.google.firebase:firebase-crashlytics,
// not served): a reader turns the object the JSON reader stands at into a report part.
package crashreport;

import android.util.JsonReader;
import java.io.IOException;

public final class ReportJson {
    private ReportJson() {}

    /** Reads one JSON object from {@code reader} into the part it describes. */
    public interface ObjectReader {
        Object read(JsonReader reader) throws IOException;
    }
}
