// Stands in for Bugsnag's static entry point (com.bugsnag.android, not served by the registry):
// keeps the user it is given; nothing is reported anywhere.
package com.bugsnag.android;

public final class Bugsnag {
    private static String userId;
    private static String userEmail;
    private static String userName;

    private Bugsnag() {
    }

    public static void setUser(String id, String email, String name) {
        userId = id;
        userEmail = email;
        userName = name;
    }
}
