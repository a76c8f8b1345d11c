/*
 * Declares a single query that returns an int code for a string key.
 */
package heartbeat;

public interface HeartBeatInfo {
    int checkHeartBeat(String str);
}
