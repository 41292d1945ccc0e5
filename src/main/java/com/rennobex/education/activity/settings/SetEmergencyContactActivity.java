/*
 * Edits the emergency contact. It pre-fills name and phone from locally stored values and can fill
 * both from a contact picked on the device once the contacts permission is granted. Commit
 * requires a trimmed name and a phone number that passes `Utils.isMobileNO`, then posts both as
 * JSON. On success it stores both locally, posts a `UserInfoChangeEvent` and closes. The picker's
 * result comes back through `onActivityResult`, which only fills the fields; saving still needs a
 * commit.
 */
package com.rennobex.education.activity.settings;

import android.Manifest;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.rennobex.education.R;
import com.rennobex.education.base.BaseActivity;
import com.rennobex.education.base.BaseTitleActivity;
import com.rennobex.education.comm.Constants;
import com.rennobex.education.comm.SystemConfig;
import com.rennobex.education.event.UserInfoChangeEvent;
import com.rennobex.education.http.HttpError;
import com.rennobex.education.http.callback.ObjCallBack;
import com.rennobex.education.util.EventBusUtils;
import com.rennobex.education.util.JsonBuilder;
import com.rennobex.education.util.Utils;
import com.rennobex.httplib.OkHttpUtils;

public class SetEmergencyContactActivity extends BaseTitleActivity {
    /**
     * Request code that ties the picker's result back to `getContacts` in `onActivityResult`.
     */
    private static final int PICK_CONTACT = 1001;
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.et_contact_phone)
    EditText et_contact_phone;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_emergency_contact;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("紧急联系人");
        // Shows the values stored after the last successful save, so the user edits rather than
        // retypes them.
        et_name.setText(SystemConfig.getEmergency_contact());
        et_contact_phone.setText(SystemConfig.getEmergency_contact_phone());

    }

    @OnClick(R.id.ll_contact)
    void ll_contact() {
        // The picker is launched only from the permission callback, so it never opens without
        // contacts access.
        request(new BaseActivity.PermissionCallBack() {
            @Override
            public void gotPermissions() {
                Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                startActivityForResult(intent, PICK_CONTACT);
            }
        }, Manifest.permission.READ_CONTACTS);

    }

    @OnClick(R.id.tv_commit)
    void tv_commit() {
        // Both values are trimmed before checking, so input made only of spaces counts as empty.
        String emergency_contact_name = et_name.getText().toString().trim();
        if (TextUtils.isEmpty(emergency_contact_name)) {
            toastShort("请输入紧急联系人");
            return;
        }
        String emergency_contact_phone = et_contact_phone.getText().toString().trim();
        if (TextUtils.isEmpty(emergency_contact_phone)) {
            toastShort("请输入紧急联系人手机号");
            return;
        }
        if (!Utils.isMobileNO(emergency_contact_phone)) {
            toastShort("请输入正确的手机号");
            return;
        }
        String json = new JsonBuilder()
                .addParams("emergency_contact_name", emergency_contact_name)
                .addParams("emergency_contact_phone", emergency_contact_phone)
                .build();
        OkHttpUtils.postString().url("https://api.school-app.example/v1/customer/emergency")
                .content(json)
                .mediaType(Constants.MEDIA_TYPE_JSON).build().execute(new ObjCallBack<Object>(this) {
            @Override
            public void onError(HttpError e) {

            }

            @Override
            public void onResponse(Object obj, int code, String message) {
                // Local values change only after the server accepts them, so a failed save leaves
                // the stored contact as it was.
                SystemConfig.setEmergency_contact(emergency_contact_name);
                SystemConfig.setEmergency_contact_phone(emergency_contact_phone);
                // Other screens listening for `UserInfoChangeEvent` can refresh their copy of the
                // user's data from this event.
                EventBusUtils.post(new UserInfoChangeEvent());
                //刷新
                toastShort("修改成功");
                finish();
            }
        });

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked. A cancelled pick normally returns no intent, and
        // `getContacts` then returns at its null check.
        if (requestCode == PICK_CONTACT)
            getContacts(data);
    }

    private void getContacts(Intent data) {
        if (data == null)
            return;
        Uri uri = data.getData();
        if (uri == null) {
            return;
        }
        String name = "";
        String phoneNumber = "";
        Uri contactUri = data.getData();
        Cursor cursor = getContentResolver().query(contactUri, null, null, null, null);
        if (cursor.moveToFirst()) {
            // The row is read by column name for display name, phone flag and contact id.
            name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
            String hasPhone = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
            String id = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
            // `HAS_PHONE_NUMBER` holds "1" when the contact has a number, so "1" becomes true and
            // anything else false.
            hasPhone = hasPhone.equalsIgnoreCase("1") ? "true" : "false";

            if (Boolean.parseBoolean(hasPhone)) {
                // Phone rows are looked up by the contact's id, since the picked contact URI
                // itself carries no numbers.
                Cursor phones = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + id, null, null);
                // Each row overwrites the previous value, so a contact with three numbers ends up
                // with the third one.
                while (phones.moveToNext()) {
                    phoneNumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                }
                phones.close();
            }
            cursor.close();
            // Only the fields are filled; nothing is saved until the user taps commit.
            et_name.setText(name.trim());
            et_contact_phone.setText(phoneNumber.trim());

        } else {
            cursor.close();
        }

    }
}
