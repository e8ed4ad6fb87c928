package com.weldelio.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import com.weldelio.model.Contacts;

import java.util.ArrayList;

/**
 * 读取手机通讯录：每个电话号码一条（姓名、号码），按姓名排序。
 */
public class PhoneContactsUtils {

	private static final String[] PHONES_PROJECTION = new String[] {
			Phone.DISPLAY_NAME, Phone.NUMBER };

	private Context mContext;

	public PhoneContactsUtils(Context context) {
		this.mContext = context;
	}

	/** 得到手机通讯录联系人信息 */
	public ArrayList<Contacts> getPhoneContacts() {
		ArrayList<Contacts> list = new ArrayList<Contacts>();
		ContentResolver resolver = mContext.getContentResolver();
		Cursor phoneCursor = resolver.query(Phone.CONTENT_URI, PHONES_PROJECTION,
				null, null, Phone.DISPLAY_NAME);
		if (phoneCursor != null) {
			while (phoneCursor.moveToNext()) {
				String phoneNumber = phoneCursor.getString(1);
				// 号码为空的不要
				if (phoneNumber == null || phoneNumber.length() == 0) {
					continue;
				}
				String contactName = phoneCursor.getString(0);
				Contacts contacts = new Contacts();
				contacts.setName(contactName == null ? "" : contactName);
				contacts.setPhone(phoneNumber);
				list.add(contacts);
			}
			phoneCursor.close();
		}
		return list;
	}
}
