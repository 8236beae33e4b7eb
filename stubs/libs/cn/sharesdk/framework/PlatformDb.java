// Stand-in for ShareSDK cn.sharesdk.framework.PlatformDb (not served here): own code written from
// the app's callers (LoginFragment). Holds the account a Platform reported; empty when none.
package cn.sharesdk.framework;

public class PlatformDb {

    private final String platformName;
    private String userId;
    private String userName;
    private String userGender;
    private String userIcon;

    PlatformDb(String platformName) {
        this.platformName = platformName;
    }

    void set(String userId, String userName, String userGender, String userIcon) {
        this.userId = userId;
        this.userName = userName;
        this.userGender = userGender;
        this.userIcon = userIcon;
    }

    void clear() {
        set(null, null, null, null);
    }

    public String getPlatformNname() {
        return platformName;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    /** Empty: the local account carries no gender. */
    public String getUserGender() {
        return userGender;
    }

    /** Empty: the local account has no avatar URL. */
    public String getUserIcon() {
        return userIcon;
    }
}
