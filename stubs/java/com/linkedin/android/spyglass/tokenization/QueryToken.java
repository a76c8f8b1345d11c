/* Stand-in for LinkedIn Spyglass (com.linkedin.android.spyglass), which no reachable registry serves: only the members the app calls. */
package com.linkedin.android.spyglass.tokenization;

/** The text being typed as a mention query, with the explicit character (e.g. '@') it started with, if any. */
public class QueryToken {
    private final String tokenString;
    private final char explicitChar;

    public QueryToken(String tokenString) {
        this(tokenString, (char) 0);
    }

    public QueryToken(String tokenString, char explicitChar) {
        this.tokenString = tokenString;
        this.explicitChar = explicitChar;
    }

    public String getTokenString() {
        return tokenString;
    }

    /** The token without its explicit character. */
    public String getKeywords() {
        return explicitChar != 0 ? tokenString.substring(1) : tokenString;
    }

    public char getExplicitChar() {
        return explicitChar;
    }

    public boolean isExplicit() {
        return explicitChar != 0;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof QueryToken && tokenString.equals(((QueryToken) o).tokenString);
    }

    @Override
    public int hashCode() {
        return tokenString.hashCode();
    }
}
