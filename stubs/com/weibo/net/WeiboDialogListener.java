// Stand-in for the Sina Weibo SDK's WeiboDialogListener (com.weibo.net), which no registry
// serves: the answer of an authorise request.
package com.weibo.net;

import android.os.Bundle;

public interface WeiboDialogListener {
	void onComplete(Bundle values);

	void onError(DialogError e);

	void onCancel();

	void onWeiboException(WeiboException e);
}
