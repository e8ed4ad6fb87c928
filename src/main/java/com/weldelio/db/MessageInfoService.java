/*
 * Reads, saves and deletes received messages in the messageinfo table through the shared DBHelper.
 * Each call takes the database from the helper, which keeps it open for reuse.
 */
package com.weldelio.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.weldelio.model.MessageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地保存的消息(表 messageinfo)。
 */
public class MessageInfoService {

	/** 所有的消息 */
	public static List<MessageInfo> queryAllMsg() {
		List<MessageInfo> list = new ArrayList<MessageInfo>();
		SQLiteDatabase db = DBHelper.getHelper().getReadableDatabase();
		// There is no ORDER BY, so the list comes in whatever order SQLite returns; the column
		// indexes below follow this projection.
		Cursor c = db.query("messageinfo", new String[] { "msgid", "name", "intro" }, null, null,
				null, null, null);
		try {
			while (c.moveToNext()) {
				MessageInfo info = new MessageInfo();
				info.setMsgid(c.getString(0));
				info.setName(c.getString(1));
				info.setIntro(c.getString(2));
				list.add(info);
			}
		} finally {
			c.close();
		}
		return list;
	}

	/** 保存一条收到的消息(同一id再收到时覆盖) */
	public static void addMessageInfo(MessageInfo info) {
		SQLiteDatabase db = DBHelper.getHelper().getWritableDatabase();
		// msgid is the primary key, so OR REPLACE overwrites a message with the same id instead of
		// failing.
		db.execSQL("INSERT OR REPLACE INTO messageinfo (msgid, name, intro) VALUES (?, ?, ?)",
				new Object[] { info.getMsgid(), info.getName(), info.getIntro() });
	}

	/** 删除一条消息，删掉了返回true */
	public static boolean deleteMessageInfo(String msgid) {
		SQLiteDatabase db = DBHelper.getHelper().getWritableDatabase();
		// delete returns the number of rows removed, so an unknown id gives false.
		return db.delete("messageinfo", "msgid = ?", new String[] { msgid }) > 0;
	}
}
