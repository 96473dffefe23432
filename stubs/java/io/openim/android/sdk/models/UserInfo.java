/* Stand-in for the OpenIM Android SDK (not served by any registry): only what the app calls. See OpenIMClient. */
package io.openim.android.sdk.models;

/** The user's own profile; the stand-in's server reports no changes to it. */
public class UserInfo {
}
