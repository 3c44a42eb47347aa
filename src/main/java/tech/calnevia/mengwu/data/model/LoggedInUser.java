package tech.calnevia.mengwu.data.model;

/**
 * A signed-in account: its user id and the name shown for it.
 */
public class LoggedInUser {

    public final String userId;
    public final String displayName;

    public LoggedInUser(String userId, String displayName) {
        this.userId = userId;
        this.displayName = displayName;
    }
}
