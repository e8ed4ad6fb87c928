package com.weldelio.model;

/**
 * 本地保存的一条消息 (MessageInfoService): 消息 id, 标题和内容 (HTML).
 */
public class MessageInfo {
	private String msgid;
	private String name; // 标题
	private String intro; // 内容

	public MessageInfo() {
	}

	public String getMsgid() {
		return msgid;
	}

	public void setMsgid(String msgid) {
		this.msgid = msgid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

}
