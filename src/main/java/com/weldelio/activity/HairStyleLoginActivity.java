/*
 * Implements a login screen that signs in either with a typed user name and password or through a
 * Tencent Weibo or Sina Weibo authorization via ShareSDK. A phone login validates the fields,
 * builds an encrypted aesstr from name and password, and posts it to the "login" endpoint. A
 * third-party login reads the platform profile, waits for the authorization token in
 * handleMessage, fills the form through createNumber, and reuses doLogin, which routes to aLogin
 * because logintype is not 0. Both network paths store the session in Myshared and report through
 * handler3, which decides the next screen.
 */
package com.weldelio.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.demo.JsonUtils;
import cn.sharesdk.demo.MainActivity2;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.weibo.TencentWeibo;

import com.renmero.R;
import com.hair.activity.base.BaseActivity;
import com.weldelio.DHotelApplication;
import com.weldelio.net.DHotelRequestParams;
import com.weldelio.net.DHotelResponseHandler;
import com.weldelio.net.DHotelRestClient;
import com.weldelio.util.Aes;
import com.weldelio.util.AppManager;
import com.weldelio.util.Myshared;
import com.weldelio.util.Utils;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.solvefen.UpdateDialogActivity;
import com.lordenor.utils.ZmxUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Acts as its own click listener, ShareSDK platform listener and Handler.Callback, so platform
 * callbacks come back through the handler field into handleMessage.
 */
public class HairStyleLoginActivity extends BaseActivity implements View.OnClickListener,
		PlatformActionListener, Handler.Callback {
	/**
	 * Message codes understood only by handler3; the platform handler uses its own codes in what
	 * and arg1.
	 */
	protected static final int SUCCESS = 100;
	protected static final int ERROR = 101;
	protected static final int NET_ERROR = 102;
	/**
	 * Holds the server's login status; handler3 shows the "login disabled" text when it is "0", so
	 * it must be set before ERROR is handled.
	 */
	protected String status;
	protected static final String TAG = "HairStyleLoginActivity";

	private Button myordernum_btn;
	private Button gohome_btn;
	private TextView title;
	private TextView forgotPS;
	private String titleName;

	private EditText userName, passWord;
	private CheckBox cbRememberMe;
	private Button submitButton, reg;
	private ImageView tx, xl;
	/**
	 * Raw profile map from the last onComplete; handleMessage reads the Tencent birth fields from
	 * it.
	 */
	HashMap<String, Object> user = new HashMap<String, Object>();
	private String des;
	private String APP_ID;
	private View right_btn;
	private String TencentKey, TencentSecret;

	// 信息定义区
	private String name;// 新浪或者腾讯的名字
	private String icon;//头像地址
	private String userNameStr;//用户名称
	private String sexStr;//性别
	private String birthdayStr;
	/**
	 * tok is the platform token sent by aLogin; aesstr is built by login() and also sent by
	 * aLogin, which sends the text "null" if no phone login ran first.
	 */
	private String tok,aesstr;
	private String phoneStr;//手机号

	private Context mContext;
	private HairStyleLoginActivity ac;
	private IWXAPI api;
	/**
	 * Receives platform callbacks; created in onCreate, so a platform action must not finish
	 * before onCreate ends.
	 */
	private Handler handler;
	private static String CONSUMER_KEY = "";
	private static String CONSUMER_SECRET = "";

	/**
	 * One dialog is shared by all login flows, so every success, error and no-network branch
	 * dismisses it.
	 */
	private ProgressDialog dlgProgress = null;// 进度条
	private int logintype = 0;// 0是手机登录|1是腾讯微博|2是新浪微博
	private int type;
	private String pWord, uName;
	private ProgressDialog pDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.reallylogin);

		mContext = HairStyleLoginActivity.this;
		ac = HairStyleLoginActivity.this;
		titleName = getIntent().getStringExtra("titlename");
		AppManager.getAppManager().addActivity(this);
		// 初始化
		initView();
		setValue();

		// Must run before Check asks for a platform; onDestroy pairs it with stopSDK.
		ShareSDK.initSDK(mContext);
		// Built with this activity as the callback, so messages sent here reach handleMessage
		// below.
		handler = new Handler(this);
		 
		// Opens the update dialog screen on top of the login screen each time it is created.
		Intent localIntent = new Intent(this, UpdateDialogActivity.class);
		startActivity(localIntent);
	}

	@Override
	public void initView() {
		super.initView();

		// 注册按钮
		myordernum_btn = (Button) findViewById(R.id.myordernum_btn);
		myordernum_btn.setVisibility(View.VISIBLE);
		myordernum_btn.setText("注册");
		myordernum_btn.setOnClickListener(this);
		LinearLayout.LayoutParams paramrr = new LinearLayout.LayoutParams(
				60, LinearLayout.LayoutParams.WRAP_CONTENT);

		// 忘记密码
		forgotPS = (TextView) findViewById(R.id.forgotPS);
		forgotPS.setText(Html.fromHtml("<u>忘记密码</u>"));
		forgotPS.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closes login before opening the SMS code screen, so pressing back there does not
				// return here.
				finish();
				Intent intent = new Intent();
				intent.setClass(DHotelApplication.getContext(),
						SMSPublicGetAuthCodeActivity.class);
				startActivity(intent);
			}
		});

		// 返回按钮
		gohome_btn = (Button) findViewById(R.id.gohome_btn);
		gohome_btn.setVisibility(View.VISIBLE);
		gohome_btn.setOnClickListener(this);

		// 标题
		title = (TextView) findViewById(R.id.title_name);
		title.setText(titleName);
		// 用户名
		userName = (EditText) findViewById(R.id.userName);
		Log.i("HairStyleLoginActivity",
				"类型：" + Myshared.getInt("usertype", 0));
		// 密码
		passWord = (EditText) findViewById(R.id.passWord);
		// Only a usertype of 1, which both login paths save, refills the fields from the
		// remembered values.
		if (Myshared.getInt("usertype", 0) == 1) {
			userName.setText(Myshared.getString("username", ""));
			passWord.setText(Myshared.getString("password", ""));
		}

		// Tapping either field switches back to phone login, so a later submit validates the typed
		// text instead of calling aLogin.
		userName.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				logintype = 0;
			}
		});

		passWord.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				logintype = 0;
			}
		});
		// 记住密码
		cbRememberMe = (CheckBox) findViewById(R.id.cbRememberMe);
		// 提交、注册
		submitButton = (Button) findViewById(R.id.submitButton);
		reg = (Button) findViewById(R.id.reg);
		submitButton.setOnClickListener(this);
		reg.setOnClickListener(this);
		// 腾讯、新浪
		tx = (ImageView) findViewById(R.id.tenxun);
		tx.setOnClickListener(this);
		xl = (ImageView) findViewById(R.id.xinlang);
		xl.setOnClickListener(this);
	}

	/**
	 * 初始化配置
	 */
	@Override
	public void setValue() {
		super.setValue();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回
		case R.id.gohome_btn:
			finish();
			break;
		// 注册
		case R.id.myordernum_btn:
			Intent ilogin = new Intent();
			ilogin.putExtra("titlename", "注册");
			ilogin.setClass(mContext, HairstylistRegActivity.class);
			startActivity(ilogin);
			break;
		// 通用
		case R.id.right_btn:
			Intent intent = new Intent();

			break;
		// 登录
		case R.id.submitButton:
			doLogin();
			break;
		// 腾讯
		case R.id.tenxun:
			logintype = 1;
			// Reuses a dialog already showing, so repeated taps do not stack dialogs;
			// handleMessage dismisses it when the platform answers.
			if (dlgProgress == null || !dlgProgress.isShowing()) {
				dlgProgress = ProgressDialog.show(HairStyleLoginActivity.this,
						null, "正在读取...", true);
			}

			name = TencentWeibo.NAME;
			Check();
			break;
		// 新浪
		case R.id.xinlang:
			logintype = 2;
			if (dlgProgress == null || !dlgProgress.isShowing()) {
				dlgProgress = ProgressDialog.show(HairStyleLoginActivity.this,
						null, "正在读取...", true);
			}

			name = SinaWeibo.NAME;
			Check();
			break;
		// 注册
		case R.id.reg:
			Intent intentr1 = new Intent();
			intentr1.putExtra("titlename",getResources().getString(R.string.register));
			intentr1.setClass(mContext, HairstylistRegActivity.class);
			startActivity(intentr1);
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Reads the platform's stored profile into the info fields, then asks for the user; the result
	 * arrives later in onComplete, onError or onCancel.
	 */
	public void Check() {
		System.out.println("HairStyleLoginActivity——Check执行了");
		if (name != null) {
			Platform plat = ShareSDK.getPlatform(this, name);
			plat.setPlatformActionListener(this);
			String woid = null;
			if ("SinaWeibo".equals(name)) {
				woid = "3189087725";
				icon = plat.getDb().get("icon");
				userNameStr = plat.getDb().get("nickname");
				sexStr = plat.getDb().get("gender");
			} else if ("TencentWeibo".equals(name)) {
				woid = "shareSDK";
			}
			// Read for every platform, overwriting the Sina-only reads above; des later becomes
			// the intro and the saved description.
			icon = plat.getDb().get("icon"); 
			userNameStr = plat.getDb().get("nickname"); 
			sexStr = plat.getDb().get("gender");
			des =  plat.getDb().get("description");
			
			System.out.println("des~~~~~~~~~~~~~~:"+des);
			// Logging is wrapped so that a failure while printing a missing value cannot stop
			// showUser from being called.
			try {
					System.out.println("Check!!~~~");
					Log.i("icon", icon); 
					Log.i("userNameStr", userNameStr); 
					Log.i("sexStr",sexStr ); 
					Log.i("des", des);
					
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			// Sends null while type is 0, otherwise the platform-specific id chosen above.
			plat.showUser(type == 0 ? null : woid);
		}
	}

	/**
	 * 登陆
	 */
	public void doLogin() {
		// Entry point for both login kinds: logintype 0 checks the typed values, any other value
		// expects createNumber to have filled the fields.
		System.out.println("HairStyleLoginActivity——doLogin执行了");
		uName = userName.getText().toString();
		pWord = passWord.getText().toString();
		// 如果是手机登录
		if (logintype == 0) {
			// Empty name or password is rejected first, then a password shorter than six
			// characters; a five-character password stops here.
			if (uName.length() == 0 || pWord.length() == 0) {
				Utils.showDialogs(mContext, "用户名密码不能为空");
			} else if (pWord.length() < 6) {
				Utils.showDialogs(mContext,
						getString(R.string.password_must_be_6));
			} else {
				// Disabled until a response, failure or no-network branch re-enables it, which
				// blocks double submits.
				submitButton.setEnabled(false);
				// Remembered values are saved before the request and removed when unchecked, so
				// the choice sticks even if login fails.
				if (cbRememberMe.isChecked()) {
					Myshared.saveData("username", uName);
					Myshared.saveData("password", pWord);
				} else {
					Myshared.removeData("username");
					Myshared.removeData("password");
				}
				login();
			}
			// 第三方登录
		} else {
			// createNumber always fills both fields, so this check only fails when the platform
			// nickname was empty.
			if (uName.length() == 0 || pWord.length() == 0) {
				Utils.showDialogs(mContext, getString(R.string.login_a));
			} else {
				aLogin();
			}
		}
	}

	/**
	 * 第三方登陆
	 * */
	private void aLogin() {
		System.out.println("HairStyleLoginActivity——aLogin执行了");
		dlgProgress = ProgressDialog.show(this, null,
				getString(R.string.login_ing), true);

		DHotelRequestParams rt = new DHotelRequestParams();
		// Values are joined with "" so a null field is sent as the text "null" instead of failing.
		rt.put("aesstr", aesstr + "");
		rt.put("logintype", logintype + "");
		try {
			// If encoding throws, the raw nickname is sent unchanged.
			userNameStr = URLEncoder.encode(userNameStr, "UTF-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		rt.put("username", userNameStr);
		rt.put("intro", des + "");
		rt.put("token", tok + "");
		rt.put("p", icon + "");
		System.out.println("sexStr:"+sexStr);
		// A missing gender, or the text "null", defaults to "1".
		if(sexStr==null||"null".equals(sexStr))
		{
			sexStr="1";
		}
		rt.put("sex", sexStr + "");
		rt.put("birthday", birthdayStr + "");
		System.out.println("icon:" + icon + ";username:" + userNameStr
				+ ";sex:" + sexStr + ";");
		DHotelResponseHandler response = new DHotelResponseHandler() {
			@Override
			public void onCacheSuccess(JSONObject response) {
				// A cached response is treated exactly like a live one.
				onSuccess(response);
			}

			@Override
			public void onSuccess(JSONObject response) {
				try {
					Utils.Log(TAG, response.toString());
					JSONObject jsonObject = response.getJSONObject("login");
					if (jsonObject.has("status")) {
						status = jsonObject.get("status").toString();
					}
					// The third-party endpoint signals success with result "succeed", while
					// login() checks resultCode "0".
					if ("succeed".equals(jsonObject.get("result").toString())) {
						// Clears every stored user key before writing new ones, so no value from
						// an earlier account survives.
						removeUser();
						Myshared.saveData("token", jsonObject.get("token")
								.toString());
						Myshared.saveData("usertype", 1);// 普通用户
						Myshared.saveData("userid",
								jsonObject.optInt("userid", 0));
						Myshared.saveData("username", jsonObject.get(
								"username").toString());
						try {
							if (cbRememberMe.isChecked()) {
								Myshared.saveData("password", pWord);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						try {
							Myshared.saveData("quanxian", jsonObject.get(
									"feestatus").toString());
						} catch (Exception e) {
							e.printStackTrace();
						}
						// Writes the platform token, the login type and the icon after the fields
						// above, so this token replaces the one just saved.
						saveUser(logintype, name, des, jsonObject.get("token")
								.toString(), icon);
						Myshared.saveData("islogin", "yes");
						// handler3 runs this later on its looper; phoneStr is set just below, so
						// the SUCCESS branch depends on the handler running after this callback
						// returns.
						Message msg = new Message();
						msg.what = SUCCESS;
						handler3.sendMessage(msg);
						if(jsonObject.has("mobile")){
							phoneStr=jsonObject.getString("mobile");
							System.out.println("else phone"+":"+phoneStr);
						}else{
							System.out.println("else phone"+":");
						}
						
					} else {
						Message msg = new Message();
						msg.what = ERROR;
						handler3.sendMessage(msg);
					}
				} catch (Exception e) {
					e.printStackTrace();
					Message msg = new Message();
					msg.what = ERROR;
					handler3.sendMessage(msg);
				} finally {
					// Runs on success, error and parse failure alike so the button and dialog
					// never stay locked.
					submitButton.setEnabled(true);
					if (dlgProgress != null)
						dlgProgress.dismiss();
				}
			}

			@Override
			public void onFailure(Throwable error) {
				Message msg = new Message();
				msg.what = NET_ERROR;
				handler3.sendMessage(msg);
				if (dlgProgress != null)
					dlgProgress.dismiss();
				submitButton.setEnabled(true);
			}
		};

		// With no network nothing is posted, and the same NET_ERROR path as a request failure is
		// used.
		if (Utils.isNetWork(this))
			DHotelRestClient.post(this, DHotelRestClient.LOGINOTHER, rt,
					response);
		else {
			Message msg = new Message();
			msg.what = NET_ERROR;
			handler3.sendMessage(msg);
			if (dlgProgress != null)
				dlgProgress.dismiss();
			submitButton.setEnabled(true);
		}
	}

	/**
	 * 系统登录
	 */
	public void login() {
		System.out.println("HairStyleLoginActivity——login执行了");
		// Dismissed by every branch of the response handler.
		dlgProgress = ProgressDialog.show(this, null,
				getString(R.string.login_ing), true);
		// 用户名编码
		try {
			uName = URLEncoder.encode(uName, "UTF-8");
			String[] temp;
			String delimeter = "\\|";
			// Encrypts "name:password" with the first part of the seed string and appends the
			// second part; a seed "A|B" yields encrypt(content, "A") + "B". If this throws, aesstr
			// keeps its previous value.
			String content = uName + ":" + pWord;
			temp = Aes.getseeds().split(delimeter);
			aesstr = Aes.tokenencrypt(content, temp[0]) + temp[1];
		} catch (Exception e) {
			e.printStackTrace();
		}
		DHotelRequestParams rt = new DHotelRequestParams();
		rt.put("aesstr", aesstr);
		// Fixed values for this screen: usertype 1, isTdCode 0 and hid 0.
		rt.put("usertype", "1");
		rt.put("isTdCode", "0");
		rt.put("hid", "0");
		DHotelResponseHandler response = new DHotelResponseHandler() {
			@Override
			public void onCacheSuccess(JSONObject response) {
				onSuccess(response);
			}

			@Override
			public void onSuccess(JSONObject response) {
				try {
					Utils.Log(TAG, response.toString());
					JSONObject jsonObject = response.getJSONObject("login");
					if (jsonObject.has("status")) {
						status = jsonObject.get("status").toString();
					}
					// Success here means resultCode equals "0"; any other code or a missing key
					// goes to ERROR.
					if ("0".equals(jsonObject.get("resultCode").toString())) {
						Myshared.saveData("token", jsonObject.get("token")
								.toString());
						Myshared.saveData("userid",
								jsonObject.optInt("userid", 0));
						Myshared.saveData("username", jsonObject.get(
								"username").toString());
						Myshared.saveData("usertype", 1);// 普通用户
						Myshared.saveData("islogin", "yes");
						// Marks the session as a phone login, matching logintype 0.
						Myshared.saveData("logintype", "0");// 手机登录为0
						try {
							if (cbRememberMe.isChecked()) {
								Myshared.saveData("password", pWord);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						try {
							Myshared.saveData("quanxian", jsonObject.get(
									"feestatus").toString());
						} catch (Exception e) {
							e.printStackTrace();
						}

						// Sent before phoneStr is read below; the same ordering as in aLogin
						// applies.
						Message msg = new Message();
						msg.what = SUCCESS;
						handler3.sendMessage(msg);
						finish();
						if(jsonObject.has("mobile")){
							phoneStr=jsonObject.get("mobile").toString();
						}	
					} else {
						Message msg = new Message();
						msg.what = ERROR;
						handler3.sendMessage(msg);
					}
				} catch (Exception e) {
					e.printStackTrace();
					Message msg = new Message();
					msg.what = ERROR;
					handler3.sendMessage(msg);
				} finally {
					submitButton.setEnabled(true);
					if (dlgProgress != null)
						dlgProgress.dismiss();
				}
			}

			@Override
			public void onFailure(Throwable error) {
				Message msg = new Message();
				msg.what = NET_ERROR;
				handler3.sendMessage(msg);
				if (dlgProgress != null)
					dlgProgress.dismiss();
				submitButton.setEnabled(true);
			}
		};

		if (Utils.isNetWork(this)) {
			DHotelRestClient.post(this, "login", rt, response);
		} else {
			Message msg = new Message();
			msg.what = NET_ERROR;
			handler3.sendMessage(msg);
			if (dlgProgress != null)
				dlgProgress.dismiss();
			submitButton.setEnabled(true);
		}
	}

	/**
	 * Bound to the thread that creates the activity and turns login results into dialogs or
	 * navigation.
	 */
	Handler handler3 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SUCCESS:
				if (dlgProgress != null) {
					dlgProgress.dismiss();
				}
				try {
					System.out.println("handleMessage_phoneStr" + phoneStr);
				} catch (Exception e) {
					e.printStackTrace();
				}

				// A null, "null" or empty phone sends the user to account settings with
				// startActivityForResult; any other number goes to the secretary screen.
				if (phoneStr == null || phoneStr.equals("null")
						|| phoneStr.equals("")) {
					System.out.println("账户设置");
					try {
						Intent hintent = new Intent();
						hintent.putExtra("titlename", "账户设置");
						hintent.putExtra("data", ZmxUtils.HAIRSTYLELOGINACTIVITY);
						hintent.setClass(HairStyleLoginActivity.this,
								HairStyEditActivity.class);
						startActivityForResult(hintent, ZmxUtils.MINE_PAGE);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					Toast.makeText(DHotelApplication.getContext(),
							R.string.login_success, Toast.LENGTH_SHORT).show();
					Intent intent = new Intent();
					intent.putExtra("titlename", "发型师秘书");
					intent.setClass(mContext, StylistSecretaryActivity.class);
					startActivity(intent);
				}
				finish();
				break;
			case ERROR:
				if (dlgProgress != null) {
					dlgProgress.dismiss();
				}
				// status holds the last value the server sent, even from an earlier attempt.
				if ("0".equals(status)) {
					Utils.showDialogs(mContext,
							getString(R.string.login_disable));
				} else {
					Utils.showDialogs(mContext, "登录失败，请检查用户名密码是否正确");
				}
				break;
			case NET_ERROR:
				if (dlgProgress != null) {
					dlgProgress.dismiss();
				}
				Utils.showDialogs(mContext,
						getString(R.string.login_fail_commit));
				break;
			}
		};
	};

	/**
	 * Called by ShareSDK when showUser finishes; forwards two messages so the work happens in
	 * handleMessage through the handler.
	 */
	public void onComplete(Platform plat, int action,
			HashMap<String, Object> res) {
		// what stays 0, so handleMessage's default branch shows the "authorized" toast from arg1 =
		// 1.
		Message msg = new Message();
		msg.arg1 = 1;
		msg.arg2 = action;
		msg.obj = plat;
		handler.sendMessage(msg);
		// Carries the platform token with what = 1, which starts the actual server login.
		Message msg2 = new Message();
		msg2.what = 1;
		JsonUtils ju = new JsonUtils();
		ju.fromHashMap(res);
		// Kept so handleMessage can read the Tencent birth fields.
		this.user = res;
		msg2.obj = plat.getDb().getToken();
		handler.sendMessage(msg2);
	}

	/**
	 * Posts arg1 = 2, which shows the failure toast and resets logintype.
	 */
	public void onError(Platform palt, int action, Throwable t) {
		t.printStackTrace();
		Message msg = new Message();
		msg.arg1 = 2;
		msg.arg2 = action;
		msg.obj = palt;
		handler.sendMessage(msg);
	}

	/**
	 * Posts arg1 = 3, which shows the cancel toast and resets logintype.
	 */
	public void onCancel(Platform plat, int action) {
		Message msg = new Message();
		msg.arg1 = 3;
		msg.arg2 = action;
		msg.obj = plat;
		handler.sendMessage(msg);
	}

	/**
	 * Handles the platform messages: what = 1 continues the login, anything else only shows a
	 * toast for arg1 codes 1 to 3. Returns false, so the Handler also calls its own handleMessage.
	 */
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 1:// 授权完成，携带 token
		{
			if (dlgProgress != null)
				dlgProgress.dismiss();
			// The token is used only for Sina and Tencent; any other name drops it.
			String token = (String) msg.obj;
			if ("SinaWeibo".equals(name)) {
				tok = token;
				createNumber();
			} else if ("TencentWeibo".equals(name)) {
				tok = token;
				// Builds year-month-day with month and day padded, so 1990, 3 and 7 become
				// "1990-03-07".
				birthdayStr = (Integer) user.get("birth_year") + "-"
						+ getTString((Integer) user.get("birth_month")) + "-"
						+ getTString((Integer) user.get("birth_day"));
				createNumber();
			}
		}
			break;
		default: {
			if (dlgProgress != null)
				dlgProgress.dismiss();
			Platform obj = (Platform) msg.obj;
			// Falls back to the action's name if arg1 is not 1, 2 or 3.
			String text = MainActivity2.actionToString(msg.arg2);
			switch (msg.arg1) {
			case 1: {
				text = getResources().getString(R.string.sqsuccess);
			}
				break;
			case 2: {
				text = getResources().getString(R.string.sqfail);
				// Resets to phone login so the next submit does not call aLogin without a token.
				logintype = 0;
			}
				break;
			case 3: {
				text = getResources().getString(R.string.sqcanel);
				logintype = 0;
			}
				break;
			}
			Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
		}
			break;
		}
		return false;
	}

	/**
	 * Fills both fields so doLogin's emptiness check passes, then reuses doLogin while logintype
	 * is still 1 or 2.
	 */
	private void createNumber() {
		userName.setText(userNameStr);
		passWord.setText("12432432");
		doLogin();
	}

	/**
	 * Pairs with initSDK in onCreate.
	 */
	protected void onDestroy() {
		super.onDestroy();
		ShareSDK.stopSDK(mContext);
	}

	/**
	 * Removes every key the login paths write, including descripe and icon from saveUser.
	 */
	void removeUser() {
		Myshared.removeData("userid");
		Myshared.removeData("islogin");
		Myshared.removeData("password"); 
		Myshared.removeData("logintype");
		Myshared.removeData("descripe"); 
		Myshared.removeData("icon"); 
		Myshared.removeData("usertype");// 普通用户
		Myshared.removeData("token"); 
		Myshared.removeData("username");
		Myshared.removeData("quanxian");
	}

	/**
	 * Joins the icon with "" so a missing icon is stored as the text "null".
	 */
	void saveUser(int type, String name, String des, String token, String iconUrl) {
		Myshared.saveData("token", token); 
		Myshared.saveData("logintype", type + ""); 
		Myshared.saveData("icon", iconUrl + ""); 
		Myshared.saveData("descripe", des);
	}

	/**
	 * Pads single-character numbers with a leading zero: 5 becomes "05", while 12 stays "12".
	 */
	public String getTString(int s) {
		String str = s + "";
		if (str.length() <= 1) {
			str = "0" + str;
		}
		return str;
	}
}
