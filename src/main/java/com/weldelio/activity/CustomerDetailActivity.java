/*
 * Shows one customer's profile, fetched from the server by userid, and lets the user edit a short
 * remark. onCreate reads the Intent extras and registers the activity with AppManager. initView
 * binds the views and shows the loading layout, and getCustomerDetail posts the request. The
 * response callback builds a Customer and sends a message to mHandler, which on the main thread
 * hides the loading layout and calls setValue. Editing runs from the updatebz click to the dialog
 * in updateBeiZhu and on to UpdateSub, whose confirmed reply copies the edited text into beizhu.
 * The back key and goHome both finish with result code 10.
 */
package com.weldelio.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renmero.R;
import com.hair.activity.base.BaseActivity;
import com.weldelio.image.SmartImageView;
import com.weldelio.image.WebImage;
import com.weldelio.model.Customer;
import com.weldelio.net.DHotelRequestParams;
import com.weldelio.net.DHotelResponseHandler;
import com.weldelio.net.DHotelRestClient;
import com.weldelio.util.AppManager;
import com.weldelio.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomerDetailActivity extends BaseActivity {
	protected static final String TAG = null;
	/**
	 * The what codes handled by mHandler; ADVSUCCCESS (0) is declared further down.
	 */
	private static final int ADVFAIL = 1;  
    private static final int GETSUCCESS = 2;  
    private static final int GETADVFAIL = 3;  
    private SmartImageView icon;
    private Context mContext;
    private Button gohome_btn;  
    private TextView title;  
    private CustomerDetailActivity ac;
    private LinearLayout loadingLayout;  
    private String titlename;
    private Customer customer;
    private int userid;
    private int type;
    private TextView userName;
    private ImageView sex;
    private TextView round ;
    private TextView isnumber;
	private TextView fazhi ;
	private TextView tangfa;
	private TextView ranfa ;
	private TextView jiefa ;
	private TextView beizhu ;
	private TextView face;
	private TextView birth;
	private TextView phone;
	private TextView style;
	private TextView height;
	private TextView skin;
	private EditText editbz;
	private TextView updatebz;
   protected static final int ADVSUCCCESS = 0;  
	/**
	 * dispatchMessage is overridden instead of handleMessage, so every message sent to this
	 * handler is handled here. The handler is created with the activity and bound to the main
	 * looper, so network callbacks can touch views through it.
	 */
	Handler mHandler=new Handler()  
    {  
		@Override  
        public void dispatchMessage(Message msg2) {   
           switch (msg2.what) {   
                case ADVFAIL:  
                	Toast.makeText(mContext, "", Toast.LENGTH_SHORT).show();
                	break;	
				case GETSUCCESS:
					 loadingLayout.setVisibility(View.GONE);
					 setValue();
					 break;
                case GETADVFAIL:  
                    loadingLayout.setVisibility(View.GONE);  
                    break;  
               case ADVSUCCCESS:  
            	   Toast.makeText(mContext, "", Toast.LENGTH_SHORT).show();
            	   // The shown remark is updated from the dialog's edit field only after the
            	   // server confirms; remarkStr itself is not changed here.
            	   beizhu.setText(editbz.getText().toString());
            	   break;
            }   
        }   
    };  
	/**
	 * Sent as pageNo; nothing in this class changes it from 1.
	 */
	private int page = 1;
	private String remarkStr = "";
	
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.customerdetail);
		ac = this;
		titlename = getIntent().getStringExtra("titlename");
		remarkStr = "";
		AppManager.getAppManager().addActivity(this);
		// May be null when the extra is absent; updateBeiZhu checks for null before using it.
		remarkStr = getIntent().getStringExtra("remark");
		userid = getIntent().getIntExtra("userid", 1);
		// Defaults to 1; only type 2 makes setValue take the remark from the server response
		// instead of this Intent's "remark" extra.
		type= getIntent().getIntExtra("type", 1);
		initView();
		// GETSUCCESS is the what code sent on a parsed response, which makes mHandler call
		// setValue.
		getCustomerDetail(GETSUCCESS);
   }

    
   @Override
    public void initView() {
    	super.initView();  
    	inittitlebar();
    	loadingLayout = (LinearLayout) findViewById(R.id.theme_loading_layout);
    	// The loading layout stays visible until mHandler gets GETSUCCESS or GETADVFAIL, or until
    	// the no-network branch hides it.
    	loadingLayout.setVisibility(View.VISIBLE); 
    	icon = (SmartImageView)findViewById(R.id.icon);
    	userName = (TextView)findViewById(R.id.userName);
    	sex = (ImageView)findViewById(R.id.sex);
    	birth = (TextView)findViewById(R.id.birth);
    	phone = (TextView)findViewById(R.id.phone);
    	style = (TextView)findViewById(R.id.style);
    	round = (TextView)findViewById(R.id.round);
    	isnumber = (TextView)findViewById(R.id.isnumber);
    	fazhi = (TextView)findViewById(R.id.fazhi);;
    	tangfa = (TextView)findViewById(R.id.tangfa);
    	ranfa = (TextView)findViewById(R.id.ranfa);;
    	jiefa = (TextView)findViewById(R.id.jiefa);
    	height = (TextView)findViewById(R.id.height);
    	skin = (TextView)findViewById(R.id.skin);
    	face = (TextView)findViewById(R.id.face);;
    	beizhu = (TextView)findViewById(R.id.beizhu);
    	updatebz = (TextView)findViewById(R.id.updatebz);
    	updatebz.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The dialog opens only after the profile has loaded, because UpdateSub reads the
				// customer's mobile number.
				if(customer != null){
					updateBeiZhu();
				}
			}
		});
    }

	protected void updateBeiZhu(){
    	  // A new EditText is made each time and stored in the field, because both the dialog's
    	  // positive button and the ADVSUCCCESS branch read it later.
    	  editbz = new EditText(this);
    	  beizhu.setText(remarkStr);
    	  if(remarkStr== null||remarkStr.equals("")){
    		  editbz.setHint("");
    	  }else{
    		  editbz.setText(remarkStr);
    	  }
           AlertDialog.Builder dialog = new AlertDialog.Builder(this);
           dialog.setTitle("")
           .setIcon(android.R.drawable.ic_dialog_info)   
           .setView(editbz)
           .setPositiveButton("", new android.content.DialogInterface.OnClickListener(){
               @Override
               public void onClick(DialogInterface arg0, int arg1) {
                	// Accepts 1 to 5 characters: a 5-character remark is sent, while 6 characters
                	// shows the length toast and an empty field shows the other toast; in both
                	// rejected cases nothing is sent.
                	if(editbz.getText().toString().length() > 0){
                		if(editbz.getText().toString().length() < 6){
                			UpdateSub( );
                		}else{
                			Toast.makeText(mContext, "不能超过5个字符", Toast.LENGTH_SHORT).show();
                		}
                	}else{
                		Toast.makeText(mContext, "", Toast.LENGTH_SHORT).show();
                	}
               }
           }).setNegativeButton("", new android.content.DialogInterface.OnClickListener(){
               @Override
               public void onClick(DialogInterface arg0, int arg1) {
                   
               }
           }).show();
    }
    
    private void UpdateSub( ) {
    	DHotelRequestParams dHotelRequestParams = new DHotelRequestParams();
	   	dHotelRequestParams.put("mobile", customer.getMobile());
	   	dHotelRequestParams.put("remark", editbz.getText().toString());
	   	// The message defaults to ADVFAIL and is switched to ADVSUCCCESS only when the "result"
	   	// field matches the expected value. The finally block and onFailure each send it, so every
	   	// callback reports to mHandler.
	   	final Message msg = new Message();  
	   	msg.what = ADVFAIL; 
		DHotelResponseHandler dHotelResponseHandler = new DHotelResponseHandler() {
			@Override
			public void onCacheSuccess(JSONObject response) {
				this.onSuccess(response);
			}
			@Override
			public void onSuccess(JSONObject response) {
				try {
					Utils.Log(TAG,response.toString());
					if(response.has("result")){
						String str = response.optString("result");
						if(str.equals("")){
							msg.what = ADVSUCCCESS; 
						}
					}
				} finally {
					mHandler.sendMessage(msg);
				}				
			}
			
			@Override
			public void onFailure(Throwable e) {
				mHandler.sendMessage(msg);
	        }
		};
		// Without a network connection no request is made and no message is sent, so the user gets
		// no feedback.
		if(Utils.isNetWork(this)){					
			DHotelRestClient.post(mContext, DHotelRestClient.UPDATEREMARK, dHotelRequestParams,dHotelResponseHandler);
		}
	}
    
    @Override
    public void setValue() {
    	super.setValue();
    	// customer is still null when the response had no userinfo, so the views keep their layout
    	// defaults.
    	if(customer != null){
    		icon.setImage(new WebImage(customer.getIcon()),R.drawable.login_200);
    		userName.setText(customer.getRealname());
    		// A sex value of 0 selects the nan drawable; any other value selects nv.
    		if( customer.getSex() == 0){
    			sex.setBackgroundResource(R.drawable.nan);
    		}else{
    			sex.setBackgroundResource(R.drawable.nv);
    		}
    		birth.setText(customer.getBirthday());
    		phone.setText(customer.getMobile());
    		style.setText(customer.getFavority());
    		round.setText(customer.getPeriod());
    		isnumber.setText(customer.getIsmember().equals("0")?"":"");
    		fazhi .setText(customer.getIsbad().equals("0")?"":"");
    		tangfa.setText(customer.getIsdye().equals("0")?"":"");
    		ranfa.setText(customer.getIshot().equals("0")?"":"");
    		jiefa.setText(customer.getIscatch().equals("0")?"":"");
    		// A null height, skin colour or feature is shown as an empty string rather than passed
    		// to setText.
    		height.setText(customer.getHeight() == null?"":customer.getHeight());
    		skin.setText(customer.getSkincolor() == null?"":customer.getSkincolor());
    		face.setText(customer.getFeature() == null?"":customer.getFeature());
    		// For type 2 the server's remark replaces remarkStr; the next line then shows
    		// remarkStr in every case, so for other types the Intent's "remark" extra is what
    		// appears.
    		if(type == 2){
    			beizhu.setText(customer.getRemark());
    			remarkStr = customer.getRemark();
    		}
    		beizhu.setText(remarkStr);
    	}
    }
	private void inittitlebar() {
		mContext = this;
		ac = this;
		title = (TextView) findViewById(R.id.title_name);
		title.setText(titlename);
		gohome_btn = (Button) findViewById(R.id.gohome_btn);
		gohome_btn.setVisibility(View.VISIBLE);
	}
	

	/**
	 * The View parameter lets this be bound as a click handler; it finishes with result code 10,
	 * the same code the back key sets.
	 */
	public void goHome(View v){	
		this.setResult(10);
		finish();
	}
	private void getCustomerDetail(final int what) {	
    	DHotelRequestParams dHotelRequestParams = new DHotelRequestParams();
		DHotelRestClient.lockuserid = false;
	   	dHotelRequestParams.put("pageNo",page+"");
	   	// Page size 500 with pageNo 1 asks for everything in one request.
	   	dHotelRequestParams.put("pageSize","500");
	   	dHotelRequestParams.put("userid",userid+"");
	   	final Message msg = new Message();  
	   	// Defaults to GETADVFAIL. A JSONException skips the switch to what, so the loading layout
	   	// is hidden without calling setValue. A response without userinfo still reports success
	   	// and relies on setValue's null check.
	   	msg.what = GETADVFAIL; 
		DHotelResponseHandler dHotelResponseHandler = new DHotelResponseHandler() {
			@Override
			public void onCacheSuccess(JSONObject response) {
				this.onSuccess(response);
			}
			@Override
			public void onSuccess(JSONObject response) {
				try {
					Utils.Log(TAG,response.toString());
					 if(response.has("userinfo")){
						JSONObject jsonObject = response.getJSONObject("userinfo");
						customer = new Customer(jsonObject);
					 }
					msg.what = what;
				} catch (JSONException e) {
					e.printStackTrace();
				}finally{
					mHandler.sendMessage(msg);
				}
			}
			@Override
			public void onFailure(Throwable e) {
				mHandler.sendMessage(msg);
	        }
		};
		if(Utils.isNetWork(this)){					
			DHotelRestClient.post(mContext, DHotelRestClient.CUSTOMER_INFO, dHotelRequestParams,dHotelResponseHandler);
		}else{
			// With no network the request is skipped and the loading layout is hidden at once,
			// leaving the profile views empty.
			loadingLayout.setVisibility(View.GONE);
		}
	}
    
	/**
	 * The back key is consumed here instead of going to the default handling, so the caller always
	 * receives result code 10; every other key goes to the superclass.
	 */
	@Override  
    public boolean dispatchKeyEvent(KeyEvent event) {   
           boolean handled = false;   
           if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) { 
        	   setResult(10);
        	   finish();
                  handled = true;   
           } else   
                  handled = super.dispatchKeyEvent(event);   
           return handled;   
    }   
}
