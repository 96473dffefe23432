/*
 * JavaScript plugin that reports one position fix to the page in the requested coordinate system,
 * WGS84 by default or GCJ02/BD09. It checks the type, asks for fine-location permission and checks
 * that location services are on. It then arms a 30-second UI-thread timeout and registers a
 * listener. Whichever comes first, the first fix or the timeout, reports the result; the other is
 * suppressed by cancelling the timeout task or by the shared isTimeout flag.
 */
package com.renrirex.feature.sandbox.common;

import android.content.Context;

import com.renrirex.feature.common.location.Coordinate;
import com.renrirex.feature.common.location.CoordinateTransform;
import com.renrirex.feature.common.location.CoordinateType;
import com.renrirex.feature.sandbox.R;
import com.renrirex.feature.sandbox.plugin.BSMJSPlugin;
import com.renrirex.feature.sandbox.plugin.JsFun;
import com.renrirex.xm.define.PermissionDefine;
import com.renrirex.xm.log.XLog;
import com.renrirex.xm.utils.LocationUtils;
import com.renrirex.xm.utils.PermissionUtils;
import com.renrirex.xm.utils.ResUtils;
import com.renrirex.xm.utils.ThreadUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class FunGetLocation extends BSMJSPlugin {

    private static final String TAG = "FunGetLocation";

    private static final String TYPE = "type";
    private static final String LATITUDE = "latitude";
    private static final String LONGITUDE = "longitude";

    @Override
    public JsFun name() {
        return new JsFun("getLocation", ResUtils.getString(R.string.fun_get_location));
    }

    @Override
    public void execute(Context context, JSONObject params) {
        // Matching uses the upper-cased name, so "gcj02" and "GCJ02" select the same type; an
        // unrecognized name fails before any permission prompt.
        String strType = params.optString(TYPE, "wgs84");
        CoordinateType type = CoordinateType.parse(strType.toUpperCase());
        if(null == type){
            loadFail(R.string.unsupported_coordinate_type);
            return;
        }

        PermissionUtils.permission(PermissionDefine.ACCESS_FINE_LOCATION, permissionLauncher, granted -> {
            if (!granted){
                loadFail(R.string.location_permission_missing);
                return;
            }
            if(!LocationUtils.isLocationEnabled()){
                loadFail(R.string.location_unavailable);
                // Fails the call first, then sends the user to location settings; the page must
                // call again after enabling them.
                LocationUtils.openGpsSettings();
                return;
            }
            // Shared by the timeout task and the listener so that a fix arriving after the timeout
            // has fired is ignored.
            AtomicBoolean isTimeout = new AtomicBoolean(false);
            Runnable timeoutTask = () -> {
                isTimeout.set(true);
                LocationUtils.unregister();
                XLog.i(TAG, "get the location timeout");
                loadFail(R.string.get_location_timeout);
            };
            // Delay is 30000 ms; unless it is removed first, the task unregisters updates and
            // fails the call.
            ThreadUtils.runOnUiThreadDelayed(timeoutTask, 30000);

            LocationUtils.OnLocationListener listener = location -> {
                if (isTimeout.get()) {
                    return;
                }
                // The first fix cancels the pending timeout and stops the updates, so only one
                // result is reported.
                ThreadUtils.removeOnUiThread(timeoutTask);
                LocationUtils.unregister();
                try {
                    HashMap<String, Object> data = new HashMap<>();
                    double latitude = location.getLatitude();
                    double longitude = location.getLongitude();
                    Coordinate coordinate = new Coordinate(longitude, latitude);
                    // Device fixes are taken as WGS84; GCJ02 and BD09 both start from the GCJ02
                    // transform, and BD09 adds a further conversion.
                    if(type != CoordinateType.WGS84){
                        double[] gcj = CoordinateTransform.transformWGS84ToGCJ02(longitude, latitude);
                        switch (type){
                            case GCJ02:
                                coordinate = new Coordinate(gcj[0], gcj[1]);
                                break;
                            case BD09:
                                coordinate = CoordinateTransform.convertGCJ02ToBD09(gcj[0], gcj[1]);
                                break;
                            default:
                        }
                    }
                    // RoundingMode.DOWN truncates toward zero to six decimals: 31.2304567 becomes
                    // "31.230456" and -121.4737019 becomes "-121.473701".
                    BigDecimal bdLatitude = BigDecimal.valueOf(coordinate.getLatitude()).setScale(6, RoundingMode.DOWN);
                    BigDecimal bdLongitude = BigDecimal.valueOf(coordinate.getLongitude()).setScale(6, RoundingMode.DOWN);
                    data.put(LATITUDE, bdLatitude.toString());
                    data.put(LONGITUDE, bdLongitude.toString());
                    data.put(TYPE, type.toString());
                    loadSuccess(data);
                }catch (Exception e){
                    XLog.e(TAG, "locate", e);
                }
            };
            // Rechecks the permission just before registering; on failure the armed timeout is
            // removed so the call is not failed a second time.
            if(!PermissionUtils.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION")) {
                ThreadUtils.removeOnUiThread(timeoutTask);
                loadFail(R.string.location_permission_missing);
                return;
            }
            // If registration fails, the timeout is removed for the same reason and the call fails
            // at once.
            boolean success = LocationUtils.register(0, 0, listener);
            if (!success) {
                XLog.i(TAG, "register location service fail");
                ThreadUtils.removeOnUiThread(timeoutTask);
                loadFail(R.string.failed_to_get_location);
            }
        });
    }

}
