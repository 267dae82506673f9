package com.ss.union.game.sdk.core.account.cache;

/**
 * Keeps the signed-in user. Sign-in itself is a service outside this SDK part; it saves its user
 * here.
 */
public class AccountCache {

    public static class User {
        public String open_id;
        public String access_token;
        public String nick_name;
        public boolean is_visitor;
        public boolean native_pay_preferred;
        public boolean real_name_verified;
    }

    private static volatile User user;

    public static void save(User signedIn) {
        user = signedIn;
    }

    public static User getUser() {
        return user;
    }

    public static boolean isVisitor() {
        return user != null && user.is_visitor;
    }
}
