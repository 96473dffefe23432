/*
 * Static helpers about the running app and the device, reaching Android services through the
 * Utils.getApp() context. They fall into three groups. Environment checks report emulator, root
 * and debuggable builds. Package queries fall back to "", null, false or -1 for an empty name or
 * an unknown package instead of throwing. Intent launchers install, uninstall, open or relaunch
 * apps and settings screens, mostly adding FLAG_ACTIVITY_NEW_TASK so a non-activity context can
 * start them. exitApp, and relaunchApp when asked to kill the process, end with System.exit.
 */
package com.renrirex.xm.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.renrirex.xm.log.XLog;

import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class AppUtils {


    /**
     * 是否为模拟器，根据某些设备的特征去检查
     */
    public static boolean isEmulator() {
        // First stage: build properties seen on emulator images. Any single match returns true
        // before the slower checks run. The fingerprint is lowercased only for the vbox and
        // test-keys tests; the other tests are case-sensitive.
        boolean checkProperty = Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.toLowerCase(Locale.CHINA).contains("vbox")
                || Build.FINGERPRINT.toLowerCase(Locale.CHINA).contains("test-keys")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for x86")
                || Build.MANUFACTURER.contains("Genymotion")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                || "google_sdk".equals(Build.PRODUCT);
        if (checkProperty) {
            return true;
        }

        // Second stage: a network operator named "android", in any case, counts as an emulator. A
        // missing telephony service or a null name becomes "", so the comparison cannot throw.
        TelephonyManager telephonyManager = (TelephonyManager) Utils.getApp().getSystemService(Context.TELEPHONY_SERVICE);
        String operator = null;
        if (telephonyManager != null) {
            operator = telephonyManager.getNetworkOperatorName();
        }
        if (operator == null) {
            operator = "";
        }
        if (operator.equalsIgnoreCase("android")) {
            return true;
        }

        // 无法处理拨号意图的设备视为模拟器
        Intent intent = new Intent();
        // Only whether some activity resolves the dial intent is tested; nothing is started.
        intent.setData(Uri.parse("tel:123456"));
        intent.setAction(Intent.ACTION_DIAL);
        return intent.resolveActivity(Utils.getApp().getPackageManager()) == null;
    }

    private static final String LINE_SEP = System.lineSeparator();

    /**
     * Return whether app is running in the Root status or not.
     *
     * @return {@code true}: yes<br>{@code false}: no
     */
    public static boolean isAppRoot() {
        String[] commands = {"echo root"};
        boolean root = false;
        DataOutputStream os = null;
        Process process = null;
        try {
            // Starts su and writes "echo root" and then "exit" to its input; a zero exit status is
            // read as root access. If su cannot be run, exec throws, the catch logs the exception
            // and the result stays false.
            process = Runtime.getRuntime().exec("su", null, null);
            os = new DataOutputStream(process.getOutputStream());
            for (String command : commands) {
                os.write(command.getBytes());
                // Each command ends with the platform line separator so the shell executes it.
                os.writeBytes(LINE_SEP);
                os.flush();
            }
            os.writeBytes("exit" + LINE_SEP);
            os.flush();
            root = process.waitFor() == 0;
        } catch (Exception e) {
            XLog.printStackTrace(e);
        } finally {
            // The stream and the process are released on every path, including failure.
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    XLog.printStackTrace(e);
                }
            }
            if (process != null) {
                process.destroy();
            }
        }
        return root;
    }

    /**
     * 当前app是否为可调试版本
     * @return
     */
    public static boolean isAppDebug() {
        String packageName = getAppPackageName();
        try {
            // Reads FLAG_DEBUGGABLE from this app's own ApplicationInfo; a failed lookup returns
            // false.
            ApplicationInfo info = Utils.getApp().getPackageManager().getApplicationInfo(packageName, 0);
            //是否可调试
            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (PackageManager.NameNotFoundException e) {
            XLog.printStackTrace(e);
        }
        return false;
    }

    /**
     * Return whether app is installed.
     *
     * @param pkgName The name of the package.
     * @return {@code true}: yes<br>{@code false}: no
     */
    public static boolean isAppInstalled(String pkgName) {
        if (TextUtils.isEmpty(pkgName)) {
            return false;
        }
        PackageManager pm = Utils.getApp().getPackageManager();
        try {
            pm.getApplicationInfo(pkgName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            // Fallback when the package manager cannot find the package: it counts as installed if
            // a launcher intent for it resolves.
            Intent launchAppIntent = getLaunchAppIntent(pkgName);
            return IntentUtils.isIntentAvailable(launchAppIntent);
        }
    }

    public static boolean isAppRunning(final String packageName) {
        if (TextUtils.isEmpty(packageName)) return false;
        ActivityManager am = (ActivityManager) Utils.getApp()
                .getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }

        // Check the app's tasks
        List<ActivityManager.AppTask> appTasks = am.getAppTasks();
        if (appTasks != null && !appTasks.isEmpty()) {
            for (ActivityManager.AppTask task : appTasks) {
                if (task.getTaskInfo() != null) {
                    // On API 29+ a running task whose base activity belongs to the package
                    // matches. The next test, from API 23, matches the same base activity whether
                    // or not the task is running.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && task.getTaskInfo().isRunning
                            && task.getTaskInfo().baseActivity != null
                            && packageName.equals(task.getTaskInfo().baseActivity.getPackageName())) {
                        return true;
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                            && task.getTaskInfo().baseActivity != null
                            && packageName.equals(task.getTaskInfo().baseActivity.getPackageName())) {
                        return true;
                    }
                }
            }
        }

        // Check the running services
        List<ActivityManager.RunningServiceInfo> runningServices = am.getRunningServices(Integer.MAX_VALUE);
        if (runningServices != null && !runningServices.isEmpty()) {
            for (ActivityManager.RunningServiceInfo serviceInfo : runningServices) {
                if (packageName.equals(serviceInfo.service.getPackageName())) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Install the app.
     *
     * @param filePath The path of file.
     */
    public static void installApp(String filePath) {
        installApp(FileUtils.getFileByPath(filePath));
    }

    /**
     * Install the app.
     *
     * @param file The file.
     */
    public static void installApp(File file) {
        // A missing file makes the method return without doing anything.
        if (!FileUtils.isFileExists(file)) return;
        Uri uri = FileUtils.fromFile(file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // setFlags replaces every flag, so NEW_TASK is added after it, not before. On API 24+
            // the grant lets the installer read the URI.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Utils.getApp().startActivity(intent);
    }


    /**
     * Uninstall the app.
     *
     * @param pkgName The name of the package.
     */
    public static void uninstallApp(final Context context, final String pkgName) {
        if (TextUtils.isEmpty(pkgName)) return;
        Intent intent = new Intent(Intent.ACTION_DELETE);
        intent.setData(Uri.parse("package:" + pkgName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Started from the given context, with NEW_TASK so a non-activity context also works.
        context.startActivity(intent);
    }

    /**
     * Launch the application.
     *
     * @param pkgName The name of the package.
     */
    public static void launchApp(String pkgName) {
        if (TextUtils.isEmpty(pkgName)) return;
        String launcherActivity = ActivityUtils.getLauncherActivity(pkgName);
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        // Targets the package's launcher activity by explicit class name, as ActivityUtils finds
        // it.
        intent.setClassName(pkgName, launcherActivity);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Utils.getApp().startActivity(intent);
    }

    /**
     * Return the intent of launching app.
     *
     * @param packageName The name of the package.
     * @return the intent of launching app
     */
    public static Intent getLaunchAppIntent(String packageName) {
        String launcherActivity = ActivityUtils.getLauncherActivity(packageName);
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setClassName(packageName, launcherActivity);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }


    /**
     * Launch the application's details settings.
     */
    public static void launchAppDetailsSettings(final Context context) {
        String pkgName = context.getPackageName();
        if (TextUtils.isEmpty(pkgName)) return;
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + pkgName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Returns quietly when no activity handles the settings intent, which avoids an
        // ActivityNotFoundException from startActivity.
        if (!IntentUtils.isIntentAvailable(intent)) return;
        context.startActivity(intent);
    }

    /**
     * Return the application's package name.
     *
     * @return the application's package name
     */
    public static String getAppPackageName() {
        return Utils.getApp().getPackageName();
    }

    /**
     * Return the application's version name.
     *
     * @param packageName The name of the package.
     * @return the application's version name
     */
    public static String getAppVersionName(String packageName) {
        if (TextUtils.isEmpty(packageName)) return "";
        try {
            PackageManager pm = Utils.getApp().getPackageManager();
            PackageInfo pi = pm.getPackageInfo(packageName, 0);
            // Returns "" for an empty name or an unknown package, otherwise the stored
            // versionName.
            return pi == null ? "" : pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            XLog.printStackTrace(e);
        }
        return "";
    }


    /**
     * Return the application's version code.
     *
     * @param packageName The name of the package.
     * @return the application's version code
     */
    public static int getAppVersionCode(final String packageName) {
        if (TextUtils.isEmpty(packageName)) return -1;
        try {
            PackageManager pm = Utils.getApp().getPackageManager();
            PackageInfo pi = pm.getPackageInfo(packageName, 0);
            // -1 stands for an empty name or an unknown package, so callers can tell it apart from
            // a real version code.
            return pi == null ? -1 : pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            XLog.printStackTrace(e);
        }
        return -1;
    }

    /**
     * Return the application's icon.
     *
     * @return the application's icon
     */
    public static Drawable getAppIcon() {
        return getAppIcon(Utils.getApp().getPackageName());
    }

    /**
     * Return the application's icon.
     *
     * @param packageName The name of the package.
     * @return the application's icon
     */
    public static Drawable getAppIcon(String packageName) {
        if (TextUtils.isEmpty(packageName)) return null;
        try {
            PackageManager pm = Utils.getApp().getPackageManager();
            PackageInfo pi = pm.getPackageInfo(packageName, 0);
            // null for an empty name or an unknown package. Otherwise the icon is loaded from the
            // package's ApplicationInfo.
            return pi == null ? null : pi.applicationInfo.loadIcon(pm);
        } catch (PackageManager.NameNotFoundException e) {
            XLog.printStackTrace(e);
            return null;
        }
    }

    /**
     * Return the application's name.
     *
     * @return the application's name
     */
    public static String getAppName() {
        return getAppName(Utils.getApp().getPackageName());
    }

    /**
     * Return the application's name.
     *
     * @param packageName The name of the package.
     * @return the application's name
     */
    public static String getAppName(String packageName) {
        if (TextUtils.isEmpty(packageName)) return "";
        try {
            PackageManager pm = Utils.getApp().getPackageManager();
            PackageInfo pi = pm.getPackageInfo(packageName, 0);
            // The label is loaded from ApplicationInfo and turned into a String, or "" when the
            // package is empty or unknown. UserAPI.loginFailTip uses it as its dialog title.
            return pi == null ? "" : pi.applicationInfo.loadLabel(pm).toString();
        } catch (PackageManager.NameNotFoundException e) {
            XLog.printStackTrace(e);
        }
        return "";
    }

    /**
     * Exit the application
     */
    public static void exitApp(){
        // Activities are finished first, then System.exit(0) ends the process, so the call does
        // not return.
        ActivityUtils.finishAllActivities();
        System.exit(0);
    }

    /**
     * Launch the application's details settings.
     */
    public static void launchAppDetailsSettings(){
        // Goes through IntentUtils with the package name, unlike the Context overload, which
        // builds the settings intent itself.
        launchAppDetailsSettings(getAppPackageName());
    }

    /**
     * Launch the application's details settings.
     *
     * @param packageName The name of the package.
     */
    public static void launchAppDetailsSettings(String packageName) {
        if (TextUtils.isEmpty(packageName)) return;
        Intent intent = IntentUtils.getLaunchAppDetailsSettingsIntent(packageName, true);
        if (!IntentUtils.isIntentAvailable(intent)) return;
        Utils.getApp().startActivity(intent);
    }

    /**
     * Relaunch the application.
     *
     * @param activity   The activity.
     * @param nextIntent The next intent.
     */
    public static void relaunch(Activity activity, Intent nextIntent){
        // NEW_TASK together with CLEAR_TASK starts nextIntent in a fresh task and removes the
        // activities already in it. The (0, 0) transition turns off the switch animation.
        nextIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(nextIntent);
        activity.overridePendingTransition(0, 0);
    }

    /**
     * Relaunch the application.
     *
     * @param isKillProcess True to kill the process, false otherwise.
     */
    public static void relaunchApp(boolean isKillProcess) {
        Intent intent = getLaunchAppIntent(Utils.getApp().getPackageName());
        intent.addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK
        );

        // The animation is suppressed on the current top activity, if there is one, before the
        // launcher intent is started.
        Activity top = ActivityLifecycleImpl.getInstance().getTopActivity();
        if (top != null) {
            top.overridePendingTransition(0, 0);
        }
        Utils.getApp().startActivity(intent);
        // With isKillProcess, the current process is killed right after the intent is sent, so the
        // app comes back in a new process. Otherwise the method returns and the same process goes
        // on.
        if (!isKillProcess) return;
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }
}
