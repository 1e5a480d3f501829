/*
 * Mutable box for one token string. It holds null until a value is assigned.
 */
package app.dispatch;

public final class TokenHolder {
    public String token;
}
