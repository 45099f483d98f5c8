// Stand-in for the Play Billing library's one-string params builder (purchase token or product type).
package app.messaging;

public class PlayCoreLogger {
    public String token;

    /**
     * Returns the token as it is, even null; the library's params builders throw when no token is
     * set.
     */
    public Object build() {
        return token;
    }
}
