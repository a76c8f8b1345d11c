/*
 * One final field, set once in the constructor; the holder adds no behaviour of its own.
 */
package autoretry;

/**
 * Carries the token refresher into AuthInterceptor; null there (no holder) means no refresh on 498.
 */
public final class TokenRefresherHolder {
    public final TokenRefresher refresher;

    public TokenRefresherHolder(TokenRefresher refresher) {
        this.refresher = refresher;
    }
}
