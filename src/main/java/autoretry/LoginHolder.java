/*
 * Holds a reference to a TokenRefresher and nothing else.
 */
package autoretry;

public final class LoginHolder {
    public final TokenRefresher owner;

    public LoginHolder(TokenRefresher owner) {
        this.owner = owner;
    }

}
