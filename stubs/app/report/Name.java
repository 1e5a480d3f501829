// Stand-in for Firebase Crashlytics' report model, internal.model.CrashlyticsReport (firebase-crashlytics, not
// served): a report kept as its named values, in the order they were set.
package app.report;

import java.util.LinkedHashMap;
import java.util.Map;

public class Name {
    public final Map<String, Object> values = new LinkedHashMap<>();

    public Name set(String key, Object value) {
        values.put(key, value);
        return this;
    }
}
