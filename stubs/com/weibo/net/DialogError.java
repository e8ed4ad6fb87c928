// Stand-in for the Sina Weibo SDK's DialogError (com.weibo.net), which no registry serves:
// what went wrong in the sign-in dialog.
package com.weibo.net;

public class DialogError extends Throwable {
	public DialogError(String message) {
		super(message);
	}
}
