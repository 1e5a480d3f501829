// Stand-in for the token result a Firebase credentials provider reads (Firebase Auth / App Check
// token results, not served): the token string it carries.
package auth;

public interface TokenResult {
    /** The token, or null when there is none. */
    String token();
}
