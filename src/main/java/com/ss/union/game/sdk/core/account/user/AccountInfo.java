/*
 * Read-only access to the signed-in user in AccountCache. When nobody is signed in, the getters
 * read a fresh empty User, so strings come back null and flags false rather than throwing.
 */
package com.ss.union.game.sdk.core.account.user;

import com.ss.union.game.sdk.core.account.cache.AccountCache;

/**
 * The signed-in user's account, read from AccountCache; with nobody signed in, empty.
 */
public class AccountInfo {

    private static AccountCache.User user() {
        AccountCache.User user = AccountCache.getUser();
        return user != null ? user : new AccountCache.User();
    }

    public static boolean isLoggedIn() {
        // Checks the cache directly, since user() never returns null.
        return AccountCache.getUser() != null;
    }

    public static String getOpenId() {
        return user().open_id;
    }

    public static String getAccessToken() {
        return user().access_token;
    }

    public static boolean isNativePayPreferred() {
        return user().native_pay_preferred;
    }

    public static boolean isRealNameVerified() {
        return user().real_name_verified;
    }
}
