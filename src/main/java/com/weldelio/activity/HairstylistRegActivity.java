/*
 * Registration screen for a new account whose username must be a phone number. Both the title-bar
 * submit button and the auth-code button first run submit() to check the form; the first then
 * posts the full form to "reguserForAgent" via doSubmit, the second posts the number and password
 * to "reguser" and starts a countdown timer. Network callbacks talk to the UI through the shared
 * handler, using the message codes below. The shared resultCode field carries the server result
 * into the handler. On a successful registration the login state is saved to Myshared, and the
 * screen finishes and opens HairInfoActivity.
 */
package com.weldelio.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.renmero.R;
import com.weldelio.DHotelApplication;
import com.weldelio.net.DHotelRequestParams;
import com.weldelio.net.DHotelResponseHandler;
import com.weldelio.net.DHotelRestClient;
import com.weldelio.util.AppManager;
import com.weldelio.util.Myshared;
import com.weldelio.util.Utils;

import java.util.Timer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * 用户注册
 *
 */
public class HairstylistRegActivity extends Activity implements View.OnClickListener {
   protected static final String TAG = "REGISTACTIVITY";
   private ProgressDialog dlgProgress;
   private TextView titleName;
   private Button rightBtn;
   private String uName, pWord, pWordConfirm;
   private EditText userName, passWord, confirmPS, authcode;
   private EditText agentMobileEditText;
   private CheckBox cbAgreeProtocol;
   private Button submitButton, getAuthcodeButton;
   /**
    * Values of Message.what for the handler. AUTHCODE is public, and the handler also receives it
    * as the countdown tick.
    */
   protected static final int SUCCEED = 101;
   protected static final int FAIL = 102;
   protected static final int ERROR = 103;
   protected static final int MORE = 104;
   /**
    * Written only by doSubmit's success callback and read by the FAIL case. A FAIL sent from
    * getAuthCodeMethod therefore shows the message for whatever code the last registration left
    * here, or nothing while it is still 0.
    */
   private int resultCode;
   // 创建一个定时器
   private Timer timer;
   /**
    * Countdown state: seconds counts AUTHCODE ticks up to duration, then resets to 0 so a later
    * countdown starts fresh.
    */
   private int seconds = 0;
   private int duration = 60;
   public static final int AUTHCODE = 1000;
   private Context context;
   private TextView RegisterProtocol;// 注册协议
   private Button right_btn, gohome_btn;
   private TextView tv1, tv2;
   
   /**
    * Created as a field while the activity is built, so it is bound to the main thread's looper
    * and its cases may touch views safely from network callbacks.
    */
   Handler handler = new Handler() {
      public void handleMessage(Message msg) {
         switch (msg.what) {
         case SUCCEED:
            // A "succeed" answer to the auth-code request locks the number and both password
            // fields, so the values sent for the code can no longer change before registering.
            userName.setEnabled(false);
            passWord.setEnabled(false);
            confirmPS.setEnabled(false);
            break;
         case ERROR:
            Utils.showDialogs(context, getString(R.string.auth_code_error));
            break;
         case MORE:
            Utils.showDialogs(context, getString(R.string.reg_fail_more));
            break;
         case AUTHCODE: {
            // Each tick adds one. With duration 60, tick 1 shows the "sent" text plus 59 and tick
            // 60 shows plus 0. Tick 61 cancels the timer, restores the label, makes the button
            // clickable again and zeroes the counter.
            seconds++;
            if (seconds <= duration) {
               getAuthcodeButton.setText(getString(R.string.auth_code_send) + (duration - seconds));
            } else {
               if (timer != null)
                  timer.cancel();
               getAuthcodeButton.setText(R.string.get_auth_code);
               getAuthcodeButton.setClickable(true);
               seconds = 0;
            }
         }
            break;
         case FAIL:
            // Server codes 1 to 4 each pick a dialog. Any other value, including the initial 0,
            // shows nothing here.
            switch (resultCode) {
            case 1:
               Utils.showDialogs(context, "用户名密码不能为空");
               break;
            case 2:
               Utils.showDialogs(context, "用户名已经存在，在登陆页面找回密码");
               break;
            case 3:
               Utils.showDialogs(context, "代理商或业务员不存在");
               break;
            case 4:
               Utils.showDialogs(context, getString(R.string.auth_code_input_error));
               break;
            default:
               break;
            }
            break;
         }
      }
   };
   /**
    * Stays "" when the agent field is empty; doSubmit sends it as is.
    */
   private String agentMobile = "";
   Dialog aDialog = null;

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      requestWindowFeature(Window.FEATURE_NO_TITLE);
      setContentView(R.layout.regist);
      // Set before initView because the listeners and dialogs created there use context. The
      // second assignment below writes the same value again.
      context = this;
      AppManager.getAppManager().addActivity(this);
      
      initView();
      initTitleBar();
      context = this;
   }

   private void initView() {
	   agentMobileEditText = (EditText) findViewById(R.id.userName2);
      tv1 = (TextView) findViewById(R.id.textView1);
      tv2 = (TextView) findViewById(R.id.textView2);
      tv1.setOnClickListener(this);
      tv2.setOnClickListener(this);
      RegisterProtocol = (TextView) findViewById(R.id.RegisterProtocol);
      userName = (EditText) findViewById(R.id.userName);
      passWord = (EditText) findViewById(R.id.passWord);
      confirmPS = (EditText) findViewById(R.id.confirmPS);
      authcode = (EditText) findViewById(R.id.auth_code);
      cbAgreeProtocol = (CheckBox) findViewById(R.id.cbAgreeProtocol);
      submitButton = (Button) findViewById(R.id.submitButton);
      getAuthcodeButton = (Button) findViewById(R.id.getAuthocodeButton);
      getAuthcodeButton.setText(R.string.get_auth_code);
      // The agreement box starts checked, so submit() only refuses with please_agree if the user
      // unticks it.
      cbAgreeProtocol.setChecked(true);
      RegisterProtocol.setOnClickListener(this);
      submitButton.setOnClickListener(this);
      getAuthcodeButton.setOnClickListener(this);
      // 确认密码只允许输入字母和数字，否则删掉最后输入的字符
      confirmPS.addTextChangedListener(new TextWatcher() {
         @Override
         public void onTextChanged(CharSequence s, int start, int before, int count) {
         }

         @Override
         public void beforeTextChanged(CharSequence s, int start, int count, int after) {
         }

         @Override
         public void afterTextChanged(Editable s) {
            // When the pattern finds a match anywhere in the text, the watcher removes the final
            // character, not necessarily the matching one, and shows input_only. Calling setText
            // from afterTextChanged runs this watcher again on the shortened text.
            Pattern pattern = Pattern.compile("[^[0-9a-zA-Z]]");
            Matcher matcher = pattern.matcher(s.toString());
            if (matcher.find()) {
               confirmPS.setText(s.toString().substring(0, s.length() - 1));
               confirmPS.setSelection(s.length() - 1);
               Utils.showDialogs(context, getString(R.string.input_only));
            }
         }
      });
   }

   private void initTitleBar() {
      titleName = (TextView) this.findViewById(R.id.title_name);
      titleName.setText(R.string.new_user_register);
      gohome_btn = (Button) findViewById(R.id.gohome_btn);
      gohome_btn.setVisibility(View.VISIBLE);
      gohome_btn.setOnClickListener(this);
      right_btn = (Button) findViewById(R.id.right_btn);
      right_btn.setVisibility(View.VISIBLE);
      right_btn.setText("提交");
      right_btn.setOnClickListener(this);
   }

   @Override
   protected void onResume() {
      super.onResume();
      // Undoes any disabled state when the user returns to this screen.
      submitButton.setEnabled(true);
   }

   /**
    * Validates the form and caches its values in uName, pWord, pWordConfirm and agentMobile, which
    * both request methods send afterwards. Checks run in order and the first failure shows its
    * dialog and returns false. Example: number valid, password "abc12" → length 5 < 6 →
    * password_must_be_6. A missing agent number is allowed: both final branches return true.
    */
   public boolean submit() {
      // validate
      uName = userName.getText().toString();
      pWord = passWord.getText().toString();
      pWordConfirm = confirmPS.getText().toString();
      agentMobile = agentMobileEditText.getText().toString().trim();

      if (cbAgreeProtocol.isChecked()) {
         // Only the confirmation field is filtered by the watcher. The password field accepts any
         // characters, but a mismatch is caught by the equals check below.
         if (uName.length() == 0 || pWord.length() == 0 || pWordConfirm.length() == 0) {
            Utils.showDialogs(context, getString(R.string.input_null_no));
         } else if (!Utils.checkCallNumber(uName)) {
            // 用户名必须是手机号码
            Utils.showDialogs(context, getString(R.string.login_username_5));
         } else if (pWord.length() < 6) {
            Utils.showDialogs(context, getString(R.string.password_must_be_6));
         } else if (!pWord.equals(pWordConfirm)) {
            // 输入的密码和重复密码一致
            Utils.showDialogs(context, getString(R.string.input_answer_again));
         } else if (agentMobile == null || agentMobile.equals("")) {
            // 代理商电话可以不填
            return true;
          } 
         else
         {
            return true;
         }
      } else {
         Utils.showDialogs(context, getString(R.string.please_agree));
      }
      return false;
   }

   private void doSubmit() {
      // The non-cancellable progress dialog stays until a callback or the offline branch dismisses
      // it; every exit path below does so.
      dlgProgress = ProgressDialog.show(HairstylistRegActivity.this, null, getString(R.string.is_submiting), true);
      DHotelRequestParams dHotelRequestParams = new DHotelRequestParams();
      dHotelRequestParams.put("mobile", uName);
      dHotelRequestParams.put("password", pWord);
      dHotelRequestParams.put("agentMobile", agentMobile);
      dHotelRequestParams.put("authcode", authcode.getText().toString());
      DHotelResponseHandler dHotelResponseHandler = new DHotelResponseHandler() {
         @Override
         public void onCacheSuccess(JSONObject response) {
            // Cached responses go through the same handling as live ones.
            onSuccess(response);
         }

         @Override
         public void onSuccess(JSONObject response) {
            try {
				JSONObject json = response.getJSONObject("reguser");
				// resultCode is kept in the field so the handler's FAIL case can choose its
				// message.
				resultCode = json.getInt("resultCode");
				if(resultCode==0){
					// Code 0 means registered. The user is stored as logged in, with usertype 1,
					// the number and password, and the server's userid (0 if absent).
					Myshared.saveData("userid", json.optInt("userid", 0));
					Myshared.saveData("username", uName);
					Myshared.saveData("islogin", "yes");
					Myshared.saveData("usertype", 1);
					Myshared.saveData("password", pWord);
               try {
                  // feestatus is optional: if it is missing, the exception is caught here, so the
                  // redirect still happens.
                  Myshared.saveData("quanxian", json.get("feestatus").toString());// 给权限
               } catch (Exception e) {
                  e.printStackTrace();
               }
               
               // 注册成功，前往完善资料
               Intent intent = new Intent(HairstylistRegActivity.this, HairInfoActivity.class);
               intent.putExtra("titlename", "完善资料");
               // finish() before startActivity removes this screen from the back stack, so Back
               // from the profile screen does not return to registration.
               finish();
               startActivity(intent);
               
				}else{
					Message msg = new Message();
					msg.what = FAIL;
					handler.sendMessage(msg);
				}

            } catch (Exception e) {
               // Reached on malformed JSON, such as a missing "reguser" or "resultCode". If that
               // happens before resultCode is set, the field keeps its old value, so the FAIL
               // message may repeat an earlier code or show nothing extra.
               Utils.showDialogs(context, getString(R.string.reg_fail));
               Message msg = new Message();
               msg.what = FAIL;
               handler.sendMessage(msg);
               e.printStackTrace();
            } finally {
               // The finally block runs on success as well, so the dialog is dismissed even after
               // finish().
               submitButton.setEnabled(true);
               dlgProgress.dismiss();
            }
         }

         @Override
         public void onFailure(Throwable throwable) {
            dlgProgress.dismiss();
            submitButton.setEnabled(true);
            Utils.showDialogs(context, getString(R.string.login_fail_commit));
         }
      };
      // With no network nothing is posted, and the dialog and button are reset at once.
      if (Utils.isNetWork(HairstylistRegActivity.this)) {
    	  String url = "reguserForAgent";
         DHotelRestClient.post(DHotelApplication.getContext(), url, dHotelRequestParams, dHotelResponseHandler);
      } else {
         dlgProgress.dismiss();
         submitButton.setEnabled(true);
         Utils.showDialogs(context, getString(R.string.network_unuseful));
      }
   }

   /**
    * 获取验证码：
    */

   private void getAuthCodeMethod() {
      // Sends the number and password that submit() just cached, so the caller must run submit()
      // first.
      DHotelRequestParams dHotelRequestParams = new DHotelRequestParams();
      dHotelRequestParams.put("mobile", uName);
      dHotelRequestParams.put("password", pWord);
      DHotelResponseHandler dHotelResponseHandler = new DHotelResponseHandler() {
         @Override
         public void onCacheSuccess(JSONObject response) {
            onSuccess(response);
         }

         @Override
         public void onSuccess(JSONObject response) {
            Utils.Log(TAG, response.toString());
            JSONObject json;
            try {
               json = response.getJSONObject("reguser");
               String result = json.get("result").toString();
               // The auth-code reply is a text "result" rather than the numeric resultCode.
               // Anything other than succeed, fail or more is treated as a wrong code (ERROR).
               if ("succeed".equals(result)) {
                  // The userid is saved already at this stage, before registration is completed.
                  Myshared.saveData("userid", json.optInt("userid", 0));
                  Message msg = new Message();
                  msg.what = SUCCEED;
                  handler.sendMessage(msg);
               } else if ("fail".equals(result)) {
                  Message msg = new Message();
                  msg.what = FAIL;
                  handler.sendMessage(msg);
               } else if ("more".equals(result)) {
                  Message msg = new Message();
                  msg.what = MORE;
                  handler.sendMessage(msg);
               } else {
                  Message msg = new Message();
                  msg.what = ERROR;
                  handler.sendMessage(msg);
               }
            } catch (Exception e) {

               Utils.showDialogs(context, getString(R.string.auth_code_error));
               Message msg = new Message();
               msg.what = FAIL;
               handler.sendMessage(msg);
               e.printStackTrace();
            }
         }

         @Override
         public void onFailure(Throwable throwable) {
            // Unlike doSubmit, a failure here leaves the countdown running, so the button only
            // returns once the timer expires.
            Utils.showDialogs(context, getString(R.string.login_fail_commit));
         }
      };
      if (Utils.isNetWork(HairstylistRegActivity.this)) {
         DHotelRestClient.post(DHotelApplication.getContext(), "reguser", dHotelRequestParams, dHotelResponseHandler);
      } else {
         Utils.showDialogs(context, getString(R.string.network_unuseful));
      }
   }

   @Override
   public void onClick(View v) {
      // Both cases open SeeTextActivity; the "type" extra (0 or 1) and the title choose which text
      // it shows.
      Intent in1,in21;
      switch (v.getId()) {
		case R.id.textView1:
			in1 = new Intent();
			in1.putExtra("type", 0);
			in1.putExtra("titlename", "使用条款和隐私政策");
			in1.setClass(HairstylistRegActivity.this, SeeTextActivity.class);
			startActivity(in1);
			break;
		case R.id.gohome_btn:
			finish();
			break;
		case R.id.textView2:
			in21 = new Intent();
			in21.putExtra("type", 1);
			in21.putExtra("titlename", "免责申明");
			in21.setClass(HairstylistRegActivity.this, SeeTextActivity.class);
			startActivity(in21);
			break;
		case R.id.right_btn:
			// 立即注册
			// 前往提交所有信息
			if (submit()) {
				doSubmit();
                }
			break;
		case R.id.RegisterProtocol: {
			Intent intent = new Intent();
			intent.setClass(HairstylistRegActivity.this, RegisterProtocolActivity.class);
			startActivity(intent);
		}// 注册协议
			break;
		case R.id.getAuthocodeButton:
			// 上传手机号和密码，获取验证码
			if (submit()) {
				getAuthCodeMethod();
				// The button is blocked right away, and only the handler's AUTHCODE case unblocks
				// it once the countdown ends.
				getAuthcodeButton.setClickable(false);
					// A new daemon timer is made for each request; the handler cancels it when the
					// count passes duration.
					timer = new Timer(true);
					Utils.timerForGetAutocode(handler, timer);
				}
			break;
		}
   }
}
