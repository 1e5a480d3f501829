/*
 * Immutable holder that pairs a title and an action id with a JSON action object, and renders all
 * three in toString as a JSON-like text block.
 */
package action.model;

import org.json.JSONObject;

public final class ActionPayload {
    public final String actionId;
    public final JSONObject action;
    public final String title;

    public ActionPayload(String title, String actionId, JSONObject action) {
        this.title = title;
        this.actionId = actionId;
        this.action = action;
    }

    @Override
    public final String toString() {
        // The title and actionId are wrapped in quotes as given. The action object is inserted
        // through its own toString with no surrounding quotes.
        return "{\n" +
                "\"title\": \"" + this.title + "\" ,\n" +
                " \"actionId\": \"" + this.actionId + "\" ,\n" +
                " \"action\": " + this.action + ",\n" +
                "}";
    }
}
