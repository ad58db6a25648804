// Stand-in for ShareSDK (cn.sharesdk.framework.PlatformDb), which the registry does not serve: the account a
// platform signed in with (empty until then).
package cn.sharesdk.framework;

public class PlatformDb {

    /**
     * Kept in memory only; ShareSDK keeps the account across restarts.
     */
    private String userId;
    private String userName;
    private String userIcon;
    private String token;

    void signIn(String userId, String userName, String userIcon, String token) {
        this.userId = userId;
        this.userName = userName;
        this.userIcon = userIcon;
        this.token = token;
    }

    void clear() {
        signIn(null, null, null, null);
    }

    boolean hasToken() {
        return token != null;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserIcon() {
        return userIcon;
    }
}
