/*
 * Serves calls from the JavaScript side by API name. execute sends each name to a native handler,
 * and the handlers answer through loadSuccess with a result map or loadError with a message.
 * Location, contacts and QR scanning first request a runtime permission through permissionLauncher
 * and report a refusal as an error; dialing requests its permission once the phone number is
 * parsed. Contact picking and QR scanning use activity-result launchers built in the constructor
 * and answer from their callbacks. getMethodList names the same eight calls that execute handles.
 */
package com.renrirex.feature.sandbox.common;

import android.app.Activity;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.renrirex.feature.common.SystemHelper;
import com.renrirex.feature.common.location.Coordinate;
import com.renrirex.feature.common.location.CoordinateTransform;
import com.renrirex.feature.common.location.CoordinateType;
import com.renrirex.feature.sandbox.plugin.BSMJSMethod;
import com.renrirex.feature.sandbox.plugin.BSMJSPlugin;
import com.renrirex.xm.launcher.PickContactLauncher;
import com.renrirex.xm.launcher.RequestPermissionLauncher;
import com.renrirex.xm.launcher.StartActivityLauncher;
import com.renrirex.xm.log.XLog;
import com.renrirex.xm.router.provider.ScanQRProvider;
import com.renrirex.xm.utils.DeviceUtils;
import com.renrirex.xm.utils.LocationUtils;
import com.renrirex.xm.utils.NetworkUtils;
import com.renrirex.xm.define.PermissionDefine;
import com.renrirex.xm.utils.PermissionUtils;
import com.renrirex.xm.utils.ThreadUtils;
import com.therouter.TheRouter;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BSMDefaultPlugin extends BSMJSPlugin {

    private static final String TAG = "BSMDefaultPlugin";

    private static final String ANDROID_PLATFORM = "Android";

    private static final String AMAZON_PLATFORM = "amazon-fireos";

    private static final String AMAZON_DEVICE = "Amazon";

    private static final String QR_CODE_INFO = "QRCodeInfo";

    private static final String PARAM_PHONE_NUMBER = "phoneNumber";

    private static final String PARAM_MESSAGE_CONTENT = "messageContent";

    private static final String PARAM_CONTACTS_NAME = "contactsName";

    /**
     * Holds the host activity without keeping it reachable; after construction, only the close
     * call reads it.
     */
    private final WeakReference<FragmentActivity> weakReference;

    private final StartActivityLauncher scanQRCode;

    private final PickContactLauncher pickContact;

    private final RequestPermissionLauncher permissionLauncher;

    /**
     * get() on the fresh reference cannot return null here, because the activity parameter still
     * holds the activity.
     */
    public BSMDefaultPlugin(FragmentActivity activity) {
        super(activity);
        weakReference = new WeakReference<>(activity);
        scanQRCode = new StartActivityLauncher(weakReference.get());
        pickContact = new PickContactLauncher(weakReference.get());
        permissionLauncher = new RequestPermissionLauncher(weakReference.get());
    }

    /**
     * Context and activity come from requireContext and requireActivity, which throw when the
     * fragment is not attached. The launchers are bound to the fragment itself rather than to its
     * activity.
     */
    public BSMDefaultPlugin(Fragment fragment) {
        super(fragment.requireContext());
        weakReference = new WeakReference<>(fragment.requireActivity());
        scanQRCode = new StartActivityLauncher(fragment);
        pickContact = new PickContactLauncher(fragment);
        permissionLauncher = new RequestPermissionLauncher(fragment);

    }

    @Override
    public void execute(BSMJSMethod method) {
        String apiName = method.getApiName();
        // A name with no matching case falls through the switch and gets no reply.
        switch (apiName) {
            case "getNetworkStatus":
                getNetworkStatus(method);
                break;
            case "getLocation":
                // The permission result arrives in a callback, so the location request starts only
                // after ACCESS_FINE_LOCATION is granted.
                PermissionUtils.permission(PermissionDefine.ACCESS_FINE_LOCATION, permissionLauncher,
                        isGranted -> {
                            if (isGranted) {
                                getLocationInfo(method);
                            } else {
                                loadError(method, "缺少位置信息权限");
                            }
                        });

                break;
            case "getDeviceInfo":
                getDeviceInfo(method);
                break;
            case "callPhone":
                callTo(method);
                break;
            case "messageTo":
                messageTo(method);
                break;
            case "openPhoneBook":
                PermissionUtils.permission(PermissionDefine.READ_CONTACTS, permissionLauncher,
                        isGranted -> {
                            if (isGranted) {
                                // The picked contact's URI goes to readContacts, which sends the
                                // reply.
                                pickContact.launch(contactUri -> readContacts(method, contactUri));
                            } else {
                                loadError(method, "缺少通讯录权限");
                            }
                        });

                break;
            case "openQRCode":
                PermissionUtils.permission(PermissionDefine.CAMERA, permissionLauncher,
                        isGranted -> {
                            if (isGranted) {
                                scanQR(method);
                            } else {
                                loadError(method, "缺少相机权限");
                            }
                        });

                break;
            case "close":
                // Finishes the host activity; close sends no reply.
                weakReference.get().finish();
                break;
        }
    }

    private void scanQR(BSMJSMethod method) {

        // The scanner screen comes from whatever ScanQRProvider TheRouter resolves. When none
        // resolves, nothing is launched and the call gets no reply.
        ScanQRProvider scanQRProvider = TheRouter.get(ScanQRProvider.class);
        if(scanQRProvider!=null){
            // 携带结果返回调用scanQR
            scanQRCode.launch(scanQRProvider.getScanQRIntent(getContext()),(resultCode,result)-> {
                // Only RESULT_OK counts; any other code, including a back press, is a user cancel.
                if (resultCode == Activity.RESULT_OK) {
                    // RESULT_OK without a scan_result extra counts as an internal error, not a
                    // cancel.
                    if (result != null && result.hasExtra("scan_result")) {
                        String qrInfo = result.getStringExtra("scan_result");
                        Map<String, Object> map = new LinkedHashMap<>();
                        map.put(QR_CODE_INFO, qrInfo);
                        loadSuccess(method, map);
                    } else {
                        loadError(method, "内部异常，请联系客服");
                    }
                } else {
                    loadError(method, "用户取消操作");
                }
            });
        }

    }

    /**
     * 是否为亚马逊设备
     *
     * @return true for amazon device.
     */
    private boolean isAmazonDevice() {
        // The match is exact and case-sensitive, so a manufacturer string of "amazon" gives the
        // plain Android platform.
        return Build.MANUFACTURER.equals(AMAZON_DEVICE);
    }

    /**
     * 获取操作系统的名称
     *
     * @return String - name of os.
     */
    public String getPlatform() {
        String platform;
        if (isAmazonDevice()) {
            platform = AMAZON_PLATFORM;
        } else {
            platform = ANDROID_PLATFORM;
        }
        return platform;
    }

    private void getDeviceInfo(BSMJSMethod method) {
        // LinkedHashMap keeps the keys in insertion order.
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("deviceId", DeviceUtils.getDeviceId());
        map.put("IP", NetworkUtils.getIPAddress(true));
        map.put("version", DeviceUtils.getSDKVersionName());
        map.put("platform", getPlatform());
        map.put("model", DeviceUtils.getModel());
        map.put("manufacturer", DeviceUtils.getManufacturer());
        map.put("deviceType", DeviceUtils.getDeviceType());
        loadSuccess(method, map);
    }

    private void getLocationInfo(BSMJSMethod method) {
        // Location availability is checked before the param is parsed, so a disabled service is
        // reported even when the param is bad.
        if (LocationUtils.isLocationEnabled()) {
            try {
                // A param that is not valid JSON throws here and is answered by the outer catch.
                JSONObject jsonObject = new JSONObject(method.getParam());
                CoordinateType type;
                if (jsonObject.has("type")) {
                    // The name is upper-cased before CoordinateType.parse, so the case used in the
                    // param does not reach parse. A null from parse ends the call with an error.
                    type = CoordinateType.parse(jsonObject.getString("type").toUpperCase());
                    if (type == null) {
                        loadError(method, "请传入合法坐标系");
                        return;
                    }
                } else {
                    // Without a type key, the raw WGS84 fix is returned unconverted.
                    type = CoordinateType.WGS84;
                }
                // This flag is set by the timeout or the first location. Once it is set, a later
                // location is ignored, so the method is not answered twice.
                AtomicBoolean callbacked = new AtomicBoolean(false);
                // reports a timeout unless a location arrives first
                Runnable delayed = ()->{
                    callbacked.set(true);
                    LocationUtils.unregister();
                    loadError(method, "获取定位超时");
                };
                // The delay is in milliseconds (30 s).
                ThreadUtils.runOnUiThreadDelayed(delayed, 30000);
                boolean isRegistered = LocationUtils.register(0,
                        0,(LocationUtils.OnLocationListener) location -> {
                            if(callbacked.get()){
                                return;
                            }
                            // The first location to arrive cancels the pending timeout and stops
                            // the updates.
                            callbacked.set(true);
                            ThreadUtils.removeOnUiThread(delayed);
                            LocationUtils.unregister();
                            try {
                                Map<String, Object> map = new HashMap<>();
                                double lat = location.getLatitude();
                                double lng = location.getLongitude();
                                Coordinate coordinate = new Coordinate(lng,lat);
                                // Any type other than WGS84 first converts to GCJ02, and BD09 is
                                // derived from that GCJ02 pair rather than straight from WGS84.
                                // temp holds longitude then latitude, matching the Coordinate(lng,
                                // lat) argument order.
                                if(type != CoordinateType.WGS84){
                                    double[] temp = CoordinateTransform.transformWGS84ToGCJ02(lng,lat);
                                    switch (type){
                                        case GCJ02:{
                                            coordinate = new Coordinate(temp[0],temp[1]);
                                             }
                                             break;
                                        case BD09:{
                                            coordinate = CoordinateTransform.convertGCJ02ToBD09(temp[0],temp[1]);
                                              }
                                              break;
                                    }
                                }
                                // setScale(6, RoundingMode.DOWN) truncates toward zero instead of
                                // rounding. For example, 31.2304169 becomes "31.230416" and
                                // -121.4737019 becomes "-121.473701". Both values are sent as
                                // strings.
                                map.put("latitude", BigDecimal.valueOf(coordinate.getLatitude()).setScale(6, RoundingMode.DOWN).toString());
                                map.put("longitude", BigDecimal.valueOf(coordinate.getLongitude()).setScale(6, RoundingMode.DOWN).toString());
                                map.put("type",type.toString());
                                loadSuccess(method,map);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        });
                // A false return means no listener was registered, so the pending timeout is
                // removed and a failure is reported instead.
                if (!isRegistered) {
                    ThreadUtils.removeOnUiThread(delayed);
                    loadError(method, "定位失败");
                }

            } catch (Exception e) {
                XLog.e(TAG, "getLocationInfo",e);
                loadError(method, "获取定位异常");
            }
        } else {
            // The error is sent before the GPS settings screen opens, so the caller is answered
            // without waiting on the user.
            loadError(method, "定位不可用");
            LocationUtils.openGpsSettings();
        }
    }

    private void callTo(BSMJSMethod method) {
        // Stops here when isParamsIncorrect rejects the param against the required phoneNumber
        // key.
        if (isParamsIncorrect(method, new String[]{PARAM_PHONE_NUMBER})) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(method.getParam());
            // The number is read before the permission request, so malformed JSON is reported
            // without prompting for CALL_PHONE.
            String phoneNumber = jsonObject.getString(PARAM_PHONE_NUMBER);
            PermissionUtils.permission(PermissionDefine.CALL_PHONE, permissionLauncher,
                    isGranted -> {
                        if (isGranted) {
                            SystemHelper.openDial(getContext(), phoneNumber);
                            // Success is reported once the dialer is opened; the outcome of any
                            // call is not followed.
                            loadSuccess(method);
                        } else {
                            loadError(method, "缺少电话权限");
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
            loadError(method, "参数错误，请检查参数");
        }
    }

    private void messageTo(BSMJSMethod method) {
        if (isParamsIncorrect(method, new String[]{PARAM_PHONE_NUMBER})) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(method.getParam());
            String phoneNumber = jsonObject.getString(PARAM_PHONE_NUMBER);
            // messageContent is optional; without it, the message starts with empty text.
            String messageContent = "";
            if (jsonObject.has(PARAM_MESSAGE_CONTENT)) {
                messageContent = jsonObject.getString(PARAM_MESSAGE_CONTENT);
            }
            // No permission is requested here, unlike callPhone.
            SystemHelper.messageTo(getContext(), phoneNumber, messageContent);
            loadSuccess(method);
        } catch (JSONException e) {
            e.printStackTrace();
            loadError(method, "参数错误，请检查参数");
        }
    }

    private void getNetworkStatus(BSMJSMethod method) {
        int networkStatus;
        // Mobile data is checked first, so a device reporting both mobile data and Wi-Fi gets 0. A
        // value of 1 means Wi-Fi without mobile data, and -1 means neither.
        if (NetworkUtils.isMobileData()) {
            networkStatus = 0;
        } else if (NetworkUtils.isWifiConnected()) {
            networkStatus = 1;
        } else {
            networkStatus = -1;
        }
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("networkStatus", networkStatus);
        loadSuccess(method, map);
    }

    private void readContacts(BSMJSMethod method, Uri contactUri) {
        // A null URI ends the call with no reply.
        if (contactUri == null) {
            return;
        }
        Cursor result = null;
        Cursor phoneCursor = null;

        try {
            JSONObject data = new JSONObject(new LinkedHashMap<String, Object>());
            ContentResolver contentResolver = getContext().getContentResolver();
            // Only the first row of the picked contact is read, for its name, phone flag and id.
            result = contentResolver.query(contactUri, null, null, null, null);

            if (result != null && result.moveToFirst()) {

                String username =
                        result.getString(result.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                data.put(PARAM_CONTACTS_NAME, username);
                JSONArray phoneNumber = new JSONArray();
                // looping through all the phone numbers of the contact
                String hasPhone = result
                        .getString(result.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
                String contactId = result.getString(result.getColumnIndex(ContactsContract.Contacts._ID));

                // HAS_PHONE_NUMBER holds "1" when the contact has numbers. Otherwise the reply
                // carries an empty phoneNumber array.
                if ("1".equalsIgnoreCase(hasPhone)) {
                    // Numbers sit in a separate data table, matched by CONTACT_ID against the
                    // picked contact's _ID. Each row adds one number, so a contact with two
                    // numbers yields a two-element array.
                    phoneCursor = contentResolver.query(
                            ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=?", new String[]{contactId},
                            null);
                    if (phoneCursor != null) {
                        while (phoneCursor.moveToNext()) {
                            String number = phoneCursor.getString(phoneCursor
                                    .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                            phoneNumber.put(number);
                        }
                    }
                }
                data.put(PARAM_PHONE_NUMBER, phoneNumber);
                loadSuccess(method, data);
            } else {
                // A null cursor or a query with no rows is reported as a failed contact lookup.
                loadError(method, "获取联系人失败");
            }
        } catch (Exception e) {
            e.printStackTrace();
            loadError(method, "内部异常，请联系客服");
        } finally {
            // The finally block closes both cursors after a success, an error reply or an
            // exception.
            if (result != null) {
                result.close();
            }
            if (phoneCursor != null) {
                phoneCursor.close();
            }
        }
    }

    @Override
    public String[] getMethodList() {
        // Each name here has a matching case in execute; adding a name to one list requires
        // updating the other as well.
        return new String[]{
                "openQRCode",
                "messageTo",
                "callPhone",
                "getDeviceInfo",
                "getNetworkStatus",
                "openPhoneBook",
                "close",
                "getLocation"
        };
    }
}
