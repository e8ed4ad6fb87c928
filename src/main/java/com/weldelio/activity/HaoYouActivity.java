/*
 * Shows a user profile. onCreate reads the title from the intent, binds the views with the loading
 * layout visible, and getUser_2 posts GETUSERBYID. The response callbacks report through mHandler:
 * on GETUSERSUSS it hides the loader and setValue fills the sex icon, name and avatar from the
 * User built from the reply; on GETUSERERROR it only hides the loader. The four text links open
 * GouWuJinActivity with HTML5 list URLs built from the userid stored in Myshared.
 */
package com.weldelio.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renmero.R;
import com.hair.activity.base.BaseActivity;
import com.weldelio.image.SmartImageView;
import com.weldelio.image.WebImage;
import com.weldelio.model.User;
import com.weldelio.net.DHotelRequestParams;
import com.weldelio.net.DHotelResponseHandler;
import com.weldelio.net.DHotelRestClient;
import com.weldelio.util.Myshared;
import com.weldelio.util.Utils;

import org.json.JSONObject;

public class HaoYouActivity extends BaseActivity implements View.OnClickListener {
   protected static final String TAG = "HaoYouActivity";
   /**
    * Message codes for mHandler: 0 when the user reply was parsed, 1 when the request failed or
    * parsing threw.
    */
   protected static final int GETUSERSUSS = 0;
   protected static final int GETUSERERROR = 1;
   private Context mContext;
   private String titlename;
   private TextView tafriend, tapinlun, tayuyue, tatuangou;
   private Button gohome_btn, right_btn;
   private LinearLayout satr_loading_layout;
   /**
    * Drawable resource passed to SmartImageView.setImage together with the avatar URL.
    */
   private Integer integer = R.drawable.login_200;
   private SmartImageView icon;
   private Button sixin;
   private TextView name;
   private ImageView sex;
   /**
    * Set only by the success callback; setValue reads it, so setValue must run only after
    * GETUSERSUSS.
    */
   protected User user;
   private int type = 0;

   /**
    * Both cases hide the loading layout; only GETUSERSUSS goes on to fill the profile views.
    */
   private Handler mHandler = new Handler() {
      public void handleMessage(Message msg) {
         switch (msg.what) {
         case GETUSERSUSS:
            satr_loading_layout.setVisibility(View.GONE);
            setValue();
            break;
         case GETUSERERROR:
            satr_loading_layout.setVisibility(View.GONE);

            break;

         default:
            break;
         }
         super.handleMessage(msg);
      };
   };

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.haoyou);
      mContext = this;
      titlename = getIntent().getStringExtra("titlename");
      initView();
      // Runs after initView because the callbacks and the no-network branch use
      // satr_loading_layout.
      getUser_2();
   }

   @Override
   public void initView() {
      super.initView();
      initTitleBar();
      satr_loading_layout = (LinearLayout) findViewById(R.id.satr_loading_layout);
      // Stays visible until the handler or the no-network branch of getUser_2 hides it.
      satr_loading_layout.setVisibility(View.VISIBLE);
      icon = (SmartImageView) findViewById(R.id.icon);
      sex = (ImageView) findViewById(R.id.sex);
      name = (TextView) findViewById(R.id.username);

      sixin = (Button) findViewById(R.id.sixin);
      tafriend = (TextView) findViewById(R.id.tafriend);
      tapinlun = (TextView) findViewById(R.id.tapinlun);
      tayuyue = (TextView) findViewById(R.id.tayuyue);
      tatuangou = (TextView) findViewById(R.id.tatuangou);

   }

   @Override
   public void setValue() {
      super.setValue();

      // Sex 0 shows the nan icon; any other value shows nv.
      if (user.getSex() == 0) {
         sex.setImageResource(R.drawable.nan);
      } else {
         sex.setImageResource(R.drawable.nv);
      }
      name.setText(user.getUserName());
      icon.setImage(new WebImage(user.getIcon()), integer);

   }

   public void goHome(View v) {
      this.finish();
   }

   private void initTitleBar() {
      TextView titleName = (TextView) this.findViewById(R.id.title_name);
      titleName.setText(titlename);
      gohome_btn = (Button) findViewById(R.id.gohome_btn);
      gohome_btn.setVisibility(View.VISIBLE);
      gohome_btn.setOnClickListener(this);
      right_btn = (Button) findViewById(R.id.right_btn);
      right_btn.setVisibility(View.VISIBLE);
      right_btn.setText("加好友");
      right_btn.setOnClickListener(this);
   }

   @Override
   public void onClick(View v) {
      switch (v.getId()) {
      case R.id.gohome_btn:
         goHome(v);
         break;
      case R.id.tafriend:
         Intent intent11 = new Intent();
         intent11.putExtra("titlename", "TA的好友");
         // Each link URL carries the userid from Myshared, falling back to 1 when none is stored;
         // the tayuyue link also adds usertype, defaulting to 0.
         intent11.putExtra("url", DHotelRestClient.BASE_URL_HTML5 + "getfriendlist.do?tenantid=10014&systype=android"
                  + "&userid=" + Myshared.getInt("userid", 1));
         intent11.setClass(mContext, GouWuJinActivity.class);
         startActivity(intent11);
         break;
      case R.id.tapinlun:
         Intent intent = new Intent();
         intent.putExtra("titlename", "TA的评论");
         intent.putExtra("url", DHotelRestClient.BASE_URL_HTML5 + "usercommentlist.do?tenantid=10014&systype=android"
                  + "&userid=" + Myshared.getInt("userid", 1));
         intent.setClass(mContext, GouWuJinActivity.class);
         startActivity(intent);
         break;
      case R.id.tayuyue:
         Intent intent1 = new Intent();
         intent1.putExtra("titlename", "TA的预约");
         intent1.putExtra("url", DHotelRestClient.BASE_URL_HTML5 + "userreverselist.do?tenantid=10014&systype=android"
                  + "&userid=" + Myshared.getInt("userid", 1) + "&usertype=" + Myshared.getInt("usertype", 0));
         intent1.setClass(mContext, GouWuJinActivity.class);
         startActivity(intent1);

         break;

      case R.id.tatuangou:

         Intent in = new Intent();
         in.putExtra("titlename", "TA的团购竞拍");
         in.putExtra("url", DHotelRestClient.BASE_URL_HTML5 + "customerorderlistbyuserid.do?tenantid=10014&systype=android"
                  + "&userid=" + Myshared.getInt("userid", 1));
         in.setClass(mContext, GouWuJinActivity.class);
         startActivity(in);

         break;

      default:
         break;

      }

   }

   /**
    * msg starts as GETUSERERROR and becomes GETUSERSUSS only after new User(response) returns. If
    * that constructor throws, the finally still sends the error code before the exception
    * propagates, and onFailure sends the message unchanged.
    */
   public void getUser_2() {

      // Sent with no parameters added.
      DHotelRequestParams dHotelRequestParams = new DHotelRequestParams();
      final Message msg = new Message();
      msg.what = GETUSERERROR;

      DHotelResponseHandler dHotelResponseHandler = new DHotelResponseHandler() {
         @Override
         public void onCacheSuccess(JSONObject response) {
            onSuccess(response);
         }

         @Override
         public void onSuccess(JSONObject response) {
            try {

               Utils.Log(TAG, response.toString());
               user = new User(response);
               msg.what = GETUSERSUSS;
            } finally {
               mHandler.sendMessage(msg);
            }

         }

         @Override
         public void onFailure(Throwable throwable) {
            mHandler.sendMessage(msg);

         }
      };
      if (Utils.isNetWork(HaoYouActivity.this)) {
         DHotelRestClient.post(mContext, DHotelRestClient.GETUSERBYID, dHotelRequestParams, dHotelResponseHandler);
      } else {
         // No request is made, so the loader is hidden directly, no handler message follows, and
         // the profile views stay unfilled.
         satr_loading_layout.setVisibility(View.GONE);

      }

   }

}
