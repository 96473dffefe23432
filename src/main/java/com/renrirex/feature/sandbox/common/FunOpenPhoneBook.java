/*
 * Serves openPhoneBook. Once READ_CONTACTS is granted, it launches a contact picker and then reads
 * the picked contact's display name and phone numbers. These are returned as an object with
 * contactsName placed before a phoneNumber array. A denied permission, a cancelled pick, a missing
 * row and an exception each end in loadFail with its own reason. The lookups run through the
 * content resolver of the inherited permissionLauncher's context.
 */
package com.renrirex.feature.sandbox.common;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import androidx.activity.result.ActivityResultCaller;

import com.renrirex.feature.sandbox.R;
import com.renrirex.feature.sandbox.SandboxConstants;
import com.renrirex.feature.sandbox.plugin.BSMJSPlugin;
import com.renrirex.feature.sandbox.plugin.JsFun;
import com.renrirex.xm.define.PermissionDefine;
import com.renrirex.xm.launcher.PickContactLauncher;
import com.renrirex.xm.log.XLog;
import com.renrirex.xm.utils.PermissionUtils;
import com.renrirex.xm.utils.ResUtils;

import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 选取联系人
 * <pre>
 * bsm.openPhoneBook({
 *        onSuccess: function(data) {
 *           console.log(data);
 *        },
 *       　　　　onFail: function(data) {
 *       　　　　console.log("打开通讯录失败：" + data.message);
 *       　　  }
 *      });
 * </pre>
 */
public class FunOpenPhoneBook extends BSMJSPlugin {

    private static final String TAG = "FunOpenPhoneBook";

    /**
     * Picker created from the constructor's caller. Its callback receives the chosen contact URI,
     * or null when nothing was picked.
     */
    private final PickContactLauncher pickContact;

    private static final String PARAM_CONTACTS_NAME = "contactsName";
    private static final String PARAM_PHONE_NUMBER = "phoneNumber";

    public FunOpenPhoneBook(ActivityResultCaller caller) {
        pickContact = new PickContactLauncher(caller);
    }

    @Override
    public JsFun name() {
        return new JsFun(MethodsCommon.FUN_OPEN_PHONE_BOOK, ResUtils.getString(R.string.fun_open_phone_book));
    }

    @Override
    public void execute(Context context, JSONObject params) {
        PermissionUtils.permission(PermissionDefine.READ_CONTACTS, permissionLauncher, granted -> {
            if (!granted) {
                loadFail(R.string.missing_contacts_permission);
            } else {
                pickContact.launch(uri -> {
                    // A null URI means the picker returned nothing, and it is reported as
                    // user_cancel.
                    if (uri == null) {
                        loadFail(R.string.user_cancel);
                    } else {
                        readContacts(uri);
                    }
                });

            }
        });
    }

    private void readContacts(Uri uri) {
        // Both cursors start as null so the finally block can close only the ones that were
        // actually opened.
        Cursor cursor = null;
        Cursor phones = null;
        try {
            // 创建 JSONObject 保持顺序的属性：现实中联系人的姓名一般显示在电话号码之前
            JSONObject jsonObject = new JSONObject(new LinkedHashMap());
            ContentResolver cr = permissionLauncher.getContext().getContentResolver();
            // 得到手机通讯录联系人信息
            cursor = cr.query(uri, null, null, null, null);
            // Only the first row of the picked URI is read. If there is no row, the result is
            // failed_to_get_contacts.
            if (cursor != null && cursor.moveToFirst()) {
                String contactName = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                jsonObject.put(PARAM_CONTACTS_NAME, contactName);

                JSONArray jsonArray = new JSONArray();
                // HAS_PHONE_NUMBER is read as a string and compared with "1". The phone query runs
                // only in that case; otherwise phoneNumber stays an empty array.
                String hasPhoneNumber = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
                // The contact's _ID is the value used to select that contact's rows from the phone
                // data table.
                String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                //手机号码
                //存在一个联系人有多个手机号码的可能
                if ("1".equalsIgnoreCase(hasPhoneNumber)) {
                    //得到手机号码
                    phones = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=?", new String[]{contactId}, null);
                    if (phones != null) {
                        // Each matching phone row adds one entry, so a contact with two numbers
                        // gives a two-element array in row order.
                        while (phones.moveToNext()) {
                            String number = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                            jsonArray.put(number);
                        }
                    }
                }
                // The array is put even when it is empty, so a successful result always carries a
                // phoneNumber key.
                jsonObject.put(PARAM_PHONE_NUMBER, jsonArray);
                loadSuccess(jsonObject);
            } else {
                loadFail(R.string.failed_to_get_contacts);
            }

        } catch (Exception e) {
            XLog.e(TAG, "readContacts", e);
            // Any exception thrown while querying or building the JSON is logged and reported as
            // INNER_ERROR.
            loadFail(SandboxConstants.INNER_ERROR);
        } finally {
            //关闭游标
            if (cursor != null) {
                cursor.close();
            }
            if (phones != null) {
                phones.close();
            }
        }
    }
}
