/*
 * Drives a single-screen questionnaire: answer buttons write each choice as a numeric string into
 * fields, and the submit button checks them and posts them to the server endpoint
 * "addAskQuestion". The intent extra "data" sets askType; when it is 1, initView rewrites several
 * question captions, hides one option and replaces radioGroup12 with the five-button layout12
 * block. onClick is the shared listener for the back button, the submit button and nearly every
 * answer button, while two RadioGroup listeners set sex and isChange. On submit, isNull must pass
 * before subMit builds the parameters. The network callback reports through mHandler, which shows
 * a result toast and, on success, stores a per-user flag in the "zmx" preferences file and closes
 * the screen.
 */
package com.lordenor.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.renmero.R;
import com.hair.activity.base.BaseActivity;
import com.weldelio.net.DHotelRequestParams;
import com.weldelio.net.DHotelResponseHandler;
import com.weldelio.net.DHotelRestClient;
import com.weldelio.util.Myshared;
import com.weldelio.util.Utils;

import org.json.JSONObject;

/**
 * Implements View.OnClickListener so one onClick method can serve every answer button, the back
 * button and the submit button; event() and the askType==1 branch of initView register this
 * activity as that listener.
 */
public class ReportActivity extends BaseActivity implements View.OnClickListener{
	
	/**
	 * Holds this activity so the anonymous mHandler and Utils.showDialogs can be given a Context
	 * without reaching for the outer instance.
	 */
	private Context mContext;
    /**
     * SUCCESS and FAIL serve only as distinct Message.what codes that subMit sets and mHandler
     * switches on; their numeric values carry no other meaning in this class.
     */
    private static final int SUCCESS=0x1c8;
    private static final int FAIL=0x07b;
    private Button subMtBt;
    private Button backBt;
    private RadioGroup radioGroup1;
    private RadioGroup radioGroup12;
    /**
     * Each block of RadioButton fields below belongs to one question; onClick checks the clicked
     * button and unchecks its siblings in the block.
     */
    private RadioButton ageRadioButton1;
    private RadioButton ageRadioButton2;
    private RadioButton ageRadioButton3;
    private RadioButton ageRadioButton4;
    
    private RadioButton incomeLevelageRadioButton1;
    private RadioButton incomeLevelageRadioButton2;
    private RadioButton incomeLevelageRadioButton3;
    private RadioButton incomeLevelageRadioButton4;
    
    private RadioButton consumePriceRadioButton1;
    private RadioButton consumePriceRadioButton2;
    private RadioButton consumePriceRadioButton3;
    private RadioButton consumePriceRadioButton4;
    
    private RadioButton consumeWhereRadioButton1;
    private RadioButton consumeWhereRadioButton2;
    private RadioButton consumeWhereRadioButton3;
    private RadioButton consumeWhereRadioButton4;
    
    private RadioButton konwMethodRadioButton1;
    private RadioButton konwMethodRadioButton2;
    private RadioButton konwMethodRadioButton3;
    private RadioButton konwMethodRadioButton4;
    private RadioButton konwMethodRadioButton5;
    private RadioButton konwMethodRadioButton6;
    private RadioButton konwMethodRadioButton7;
    
    private RadioButton applyOperRadioButton1;
    private RadioButton applyOperRadioButton2;
    private RadioButton applyOperRadioButton3;
    
    private RadioButton onlineReserveRadioButton1;
    private RadioButton onlineReserveRadioButton2;
    private RadioButton onlineReserveRadioButton3;
    private RadioButton onlineReserveRadioButton4;
    
    private RadioButton notOnlineReserveRB1;
    private RadioButton notOnlineReserveRB2;
    private RadioButton notOnlineReserveRB3;
    private RadioButton notOnlineReserveRB4;
    private RadioButton notOnlineReserveRB5;
    
    private RadioButton importResonRB1;
    private RadioButton importResonRB2;
    private RadioButton importResonRB3;
    private RadioButton importResonRB4;
    private RadioButton importResonRB5;
    
    private RadioButton isSatisfyRB1;
    private RadioButton isSatisfyRB2;
    private RadioButton isSatisfyRB3;
    
    private RadioButton isInteresRB1;
    private RadioButton isInteresRB2;
    private RadioButton isInteresRB3;
    
    private RadioButton isShareRB1;
    private RadioButton isShareRB2;
    private RadioButton isShareRB3;
    
    private RadioButton isPartRB1;
    private RadioButton isPartRB2;
    private RadioButton isPartRB3;
    
    /**
     * Each answer field holds the 1-based index of the chosen option as a string, such as "3" for
     * the third button, or null while unanswered. sex starts at "1", so it passes isNull even if
     * the sex group is never touched.
     */
    private String sex="1";
    private String age;
    private String incomeLevel;
    private String consumePrice;
    private String consumeWhere;
    private String konwMethod;
    private String applyOper;
    private String onlineReserve;
    /**
     * notOnlineReserve starts at "0" and is not among the values isNull checks, so it is sent as
     * "0" unless one of the noyy buttons is clicked.
     */
    private String notOnlineReserve="0";
    private String importReson;
    private String isSatisfy;
    /**
     * isChange starts at "1", so question 12 passes isNull without a click in either layout and is
     * submitted as "1" unless the user changes it.
     */
    private String isChange="1";
    private String isInteres;
    private String isShare;
    private String isPart;
    /**
     * Filled in initView from Myshared and sent as the "userid" parameter; mHandler also uses it
     * as the preferences key after a successful submit.
     */
    private int userid;
    /**
     * Read from the "data" intent extra, defaulting to -1 when the extra is absent. The value 1
     * selects the alternate captions and question 12 layout, and the value is always sent as the
     * "askType" parameter.
     */
    private int askType;
    
    
    /**
     * These five buttons and layout12 are looked up only when askType is 1; in any other case they
     * stay null.
     */
    private RadioButton radioBt12_1;
    private RadioButton radioBt12_2;
    private RadioButton radioBt12_3;
    private RadioButton radioBt12_4;
    private RadioButton radioBt12_5;
    private LinearLayout layout12;
    
    /**
     * These caption views are rewritten only when askType is 1; otherwise they keep the text from
     * the layout file.
     */
    private TextView whereTv;
    private TextView yuyueTv;
    private TextView noYuyueTv;
    private TextView isChangeTv;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initView runs, because every findViewById call there
		// depends on it.
		setContentView(R.layout.activity_zmx_report);
		mContext=this;
		// If the extra is missing, askType is -1, which keeps the default layout and is posted as
		// the string "-1".
		askType=getIntent().getIntExtra("data", -1);
		
		// initView has to run before event(): event() registers listeners on the view fields that
		// initView fills, and reversing the calls would make those registrations dereference null
		// fields.
		initView();
		event();
	}
	
    @Override
	public void initView() {
    	// Passes 1 as the fallback to Myshared.getInt. The submit log line reads the same key
    	// again instead of using this field.
    	userid=Myshared.getInt("userid", 1);
		subMtBt=(Button) findViewById(R.id.zmx_report_submit);
		backBt=(Button) findViewById(R.id.zmx_report_gohome_btn);
		
		radioGroup1=(RadioGroup) findViewById(R.id.zmx_radio_group_1);
		radioGroup12=(RadioGroup) findViewById(R.id.zmx_radio_group_12);
		
		ageRadioButton1=(RadioButton) findViewById(R.id.zmx_radio_age_bt1);
		ageRadioButton2=(RadioButton) findViewById(R.id.zmx_radio_age_bt2);
		ageRadioButton3=(RadioButton) findViewById(R.id.zmx_radio_age_bt3);
		ageRadioButton4=(RadioButton) findViewById(R.id.zmx_radio_age_bt4);
		
		incomeLevelageRadioButton1=(RadioButton) findViewById(R.id.zmx_radio_shouru_bt1);
		incomeLevelageRadioButton3=(RadioButton) findViewById(R.id.zmx_radio_shouru_bt3);
		incomeLevelageRadioButton2=(RadioButton) findViewById(R.id.zmx_radio_shouru_bt2);
		incomeLevelageRadioButton4=(RadioButton) findViewById(R.id.zmx_radio_shouru_bt4);
		
		consumePriceRadioButton1=(RadioButton) findViewById(R.id.zmx_radio_jianfajiage_bt1);
		consumePriceRadioButton2=(RadioButton) findViewById(R.id.zmx_radio_jianfajiage_bt2);
		consumePriceRadioButton3=(RadioButton) findViewById(R.id.zmx_radio_jianfajiage_bt3);
		consumePriceRadioButton4=(RadioButton) findViewById(R.id.zmx_radio_jianfajiage_bt4);
		
		consumeWhereRadioButton1=(RadioButton) findViewById(R.id.zmx_radio_where_bt1);
		consumeWhereRadioButton2=(RadioButton) findViewById(R.id.zmx_radio_where_bt2);
		consumeWhereRadioButton3=(RadioButton) findViewById(R.id.zmx_radio_where_bt3);
		consumeWhereRadioButton4=(RadioButton) findViewById(R.id.zmx_radio_where_bt4);
		
		notOnlineReserveRB1=(RadioButton) findViewById(R.id.zmx_radio_noyy_bt1);
		notOnlineReserveRB2=(RadioButton) findViewById(R.id.zmx_radio_noyy_bt2);
		notOnlineReserveRB3=(RadioButton) findViewById(R.id.zmx_radio_noyy_bt3);
		notOnlineReserveRB4=(RadioButton) findViewById(R.id.zmx_radio_noyy_bt4);
		notOnlineReserveRB5=(RadioButton) findViewById(R.id.zmx_radio_noyy_bt5);
		
		whereTv=(TextView) findViewById(R.id.zmx_text_where_tv1);
		yuyueTv=(TextView) findViewById(R.id.zmx_text_yuyue_tv);
		noYuyueTv=(TextView) findViewById(R.id.zmx_text_noyuyue_tv);
		isChangeTv=(TextView) findViewById(R.id.zmx_text_ischange_tv);
		// Variant 1 changes questions 5, 8, 9 and 12 in place. Because the answer fields and
		// button ids stay the same, onClick and subMit need no separate path for this variant.
		if(askType==1){
			whereTv.setText("5.您目前工作的门店或公司性质是？");
			consumeWhereRadioButton4.setText("自己经营");
			yuyueTv.setText("8.您是否接受顾客通过网络在线预约美发服务？");
			noYuyueTv.setText("9.您为什么不接受顾客的在线预约服务?");
			notOnlineReserveRB4.setText("担心恶意或无效的预约");
			// Removing the fifth "not online" option in this variant means notOnlineReserve can
			// only take "0" through "4" here.
			notOnlineReserveRB5.setVisibility(View.GONE);
			isChangeTv.setText("12.您最喜欢以下哪种美发服务类APP应用?");
			// Once radioGroup12 is hidden its listener can no longer fire, so in this variant
			// isChange is set by the radioBt12 buttons instead.
			radioGroup12.setVisibility(View.GONE);
			
			// layout12 is hidden by default in the layout file as far as this code shows; it is
			// made visible only here. Its buttons get the click listener immediately because
			// event() does not register them.
			layout12=(LinearLayout) findViewById(R.id.zmx_new_12);
			layout12.setVisibility(View.VISIBLE);
			radioBt12_1=(RadioButton) findViewById(R.id.zmx_radio_12_bt1);
			radioBt12_2=(RadioButton) findViewById(R.id.zmx_radio_12_bt2);
			radioBt12_3=(RadioButton) findViewById(R.id.zmx_radio_12_bt3);
			radioBt12_4=(RadioButton) findViewById(R.id.zmx_radio_12_bt4);
			radioBt12_5=(RadioButton) findViewById(R.id.zmx_radio_12_bt5);
			// The onClick cases for radioBt12_1..5 dereference these fields, which are non-null
			// only in this branch; those cases can only run after a click on buttons that received
			// this listener here.
			radioBt12_1.setOnClickListener(this);
			radioBt12_2.setOnClickListener(this);
			radioBt12_3.setOnClickListener(this);
			radioBt12_4.setOnClickListener(this);
			radioBt12_5.setOnClickListener(this);
			
		}
		// The remaining questions are shared by both variants, so they are looked up after the
		// askType branch regardless of its outcome.
		konwMethodRadioButton1=(RadioButton) findViewById(R.id.zmx_radio_zdfrom_bt1);
		konwMethodRadioButton2=(RadioButton) findViewById(R.id.zmx_radio_zdfrom_bt2);
		konwMethodRadioButton3=(RadioButton) findViewById(R.id.zmx_radio_zdfrom_bt3);
		konwMethodRadioButton4=(RadioButton) findViewById(R.id.zmx_radio_zdfrom_bt4);
		konwMethodRadioButton5=(RadioButton) findViewById(R.id.zmx_radio_zdfrom_bt5);
		konwMethodRadioButton6=(RadioButton) findViewById(R.id.zmx_radio_zdfrom_bt6);
		konwMethodRadioButton7=(RadioButton) findViewById(R.id.zmx_radio_zdfrom_bt7);
		
		
		applyOperRadioButton1=(RadioButton) findViewById(R.id.zmx_radio_cz_bt1);
		applyOperRadioButton2=(RadioButton) findViewById(R.id.zmx_radio_cz_bt2);
		applyOperRadioButton3=(RadioButton) findViewById(R.id.zmx_radio_cz_bt3);

		
		onlineReserveRadioButton1=(RadioButton) findViewById(R.id.zmx_radio_yuyue_bt1);
		onlineReserveRadioButton2=(RadioButton) findViewById(R.id.zmx_radio_yuyue_bt2);
		onlineReserveRadioButton3=(RadioButton) findViewById(R.id.zmx_radio_yuyue_bt3);
		onlineReserveRadioButton4=(RadioButton) findViewById(R.id.zmx_radio_yuyue_bt4);
		
		importResonRB1=(RadioButton) findViewById(R.id.zmx_radio_yuanyin_bt1);
		importResonRB2=(RadioButton) findViewById(R.id.zmx_radio_yuanyin_bt2);
		importResonRB3=(RadioButton) findViewById(R.id.zmx_radio_yuanyin_bt3);
		importResonRB4=(RadioButton) findViewById(R.id.zmx_radio_yuanyin_bt4);
		importResonRB5=(RadioButton) findViewById(R.id.zmx_radio_yuanyin_bt5);
		
		isSatisfyRB1=(RadioButton) findViewById(R.id.zmx_radio_faxmy_bt1);
		isSatisfyRB2=(RadioButton) findViewById(R.id.zmx_radio_faxmy_bt2);
		isSatisfyRB3=(RadioButton) findViewById(R.id.zmx_radio_faxmy_bt3);

		isInteresRB1=(RadioButton) findViewById(R.id.zmx_radio_fbh_bt1);
		isInteresRB2=(RadioButton) findViewById(R.id.zmx_radio_fbh_bt2);
		isInteresRB3=(RadioButton) findViewById(R.id.zmx_radio_fbh_bt3);

		isShareRB1=(RadioButton) findViewById(R.id.zmx_radio_fxpy_bt1);
		isShareRB2=(RadioButton) findViewById(R.id.zmx_radio_fxpy_bt2);
		isShareRB3=(RadioButton) findViewById(R.id.zmx_radio_fxpy_bt3);

		isPartRB1=(RadioButton) findViewById(R.id.zmx_radio_ssds_bt1);
		isPartRB2=(RadioButton) findViewById(R.id.zmx_radio_ssds_bt2);
		isPartRB3=(RadioButton) findViewById(R.id.zmx_radio_ssds_bt3);

	}
	
    /**
     * Registers listeners on views that initView has already found. Two RadioGroups use their own
     * checked-change callbacks, and every individual answer button routes to onClick.
     */
    private void event() {
    	subMtBt.setOnClickListener(this);
    	backBt.setOnClickListener(this);
    	// Maps the checked id of radioGroup1 to sex: zmx_radio_bt1 gives "1", zmx_radio_bt2 gives
    	// "2", and any other id leaves sex unchanged.
    	radioGroup1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.zmx_radio_bt1:
					sex="1";
					break;
				case R.id.zmx_radio_bt2:
					sex="2";
					break;
				default:
					break;
				}
				
			}
		});
    	// Sets isChange from radioGroup12 using the same two ids as radioGroup1, giving "1" or
    	// "2". When askType is 1 the group is hidden and the radioBt12 cases in onClick take over.
    	radioGroup12.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
    		
    		public void onCheckedChanged(RadioGroup group, int checkedId) {
    			switch (checkedId) {
    			case R.id.zmx_radio_bt1:
    				isChange="1";
    				break;
    			case R.id.zmx_radio_bt2:
    				isChange="2";
    				break;
    			default:
    				break;
    			}
    			
    		}
    	});
    	
    	// Each answer button is registered individually. onClick tells them apart by view id, so a
    	// button left out here would never update its answer field.
    	ageRadioButton1.setOnClickListener(this);
    	ageRadioButton2.setOnClickListener(this);
    	ageRadioButton3.setOnClickListener(this);
    	ageRadioButton4.setOnClickListener(this);
    	
    	incomeLevelageRadioButton1.setOnClickListener(this);
    	incomeLevelageRadioButton3.setOnClickListener(this);
    	incomeLevelageRadioButton2.setOnClickListener(this);
    	incomeLevelageRadioButton4.setOnClickListener(this);
    	
    	consumePriceRadioButton1.setOnClickListener(this);
    	consumePriceRadioButton2.setOnClickListener(this);
    	consumePriceRadioButton3.setOnClickListener(this);
    	consumePriceRadioButton4.setOnClickListener(this);
    	
    	consumeWhereRadioButton1.setOnClickListener(this);
    	consumeWhereRadioButton2.setOnClickListener(this);
    	consumeWhereRadioButton3.setOnClickListener(this);
    	consumeWhereRadioButton4.setOnClickListener(this);
    	
    	konwMethodRadioButton1.setOnClickListener(this);
    	konwMethodRadioButton2.setOnClickListener(this);
    	konwMethodRadioButton3.setOnClickListener(this);
    	konwMethodRadioButton4.setOnClickListener(this);
    	konwMethodRadioButton5.setOnClickListener(this);
    	konwMethodRadioButton6.setOnClickListener(this);
    	konwMethodRadioButton7.setOnClickListener(this);
    	
    	applyOperRadioButton1.setOnClickListener(this);
    	applyOperRadioButton2.setOnClickListener(this);
    	applyOperRadioButton3.setOnClickListener(this);
    	
    	onlineReserveRadioButton1.setOnClickListener(this);
    	onlineReserveRadioButton2.setOnClickListener(this);
    	onlineReserveRadioButton3.setOnClickListener(this);
    	onlineReserveRadioButton4.setOnClickListener(this);
    	
    	notOnlineReserveRB1.setOnClickListener(this);
    	notOnlineReserveRB2.setOnClickListener(this);
    	notOnlineReserveRB3.setOnClickListener(this);
    	notOnlineReserveRB4.setOnClickListener(this);
    	notOnlineReserveRB5.setOnClickListener(this);
    	
    	importResonRB1.setOnClickListener(this);
    	importResonRB2.setOnClickListener(this);
    	importResonRB3.setOnClickListener(this);
    	importResonRB4.setOnClickListener(this);
    	importResonRB5.setOnClickListener(this);
    	
    	isSatisfyRB1.setOnClickListener(this);
    	isSatisfyRB2.setOnClickListener(this);
    	isSatisfyRB3.setOnClickListener(this);
    	
    	isInteresRB1.setOnClickListener(this);
    	isInteresRB2.setOnClickListener(this);
    	isInteresRB3.setOnClickListener(this);
    	
    	isShareRB1.setOnClickListener(this);
    	isShareRB2.setOnClickListener(this);
    	isShareRB3.setOnClickListener(this);
    	
    	isPartRB1.setOnClickListener(this);
    	isPartRB2.setOnClickListener(this);
    	isPartRB3.setOnClickListener(this);
    }
    
    /**
     * Dispatches on the id of the clicked view. Every answer case follows the same pattern: store
     * the option index as a string, then check the clicked button and uncheck each of its siblings
     * so the visible selection matches the stored field. For example, clicking zmx_radio_age_bt3
     * sets age to "3" and leaves only ageRadioButton3 checked.
     */
    public void onClick(View v) {
		switch (v.getId()) {
		// The back button closes the screen without submitting, and none of the chosen answers are
		// kept.
		case R.id.zmx_report_gohome_btn: //返回键
			finish();
			break;
		// Age answers are "1" to "4" in button order; a second click on the same button rewrites
		// the same value.
		case R.id.zmx_radio_age_bt1: //年龄
			age="1";
			ageRadioButton1.setChecked(true);
			ageRadioButton2.setChecked(false);
			ageRadioButton3.setChecked(false);
			ageRadioButton4.setChecked(false);
			break;
		case R.id.zmx_radio_age_bt2: //年龄
			age="2";
			ageRadioButton2.setChecked(true);
			ageRadioButton1.setChecked(false);
			ageRadioButton3.setChecked(false);
			ageRadioButton4.setChecked(false);
			break;
		case R.id.zmx_radio_age_bt3: //年龄
			age="3";
			ageRadioButton3.setChecked(true);
			ageRadioButton2.setChecked(false);
			ageRadioButton1.setChecked(false);
			ageRadioButton4.setChecked(false);
			break;
		case R.id.zmx_radio_age_bt4: //年龄
			age="4";
			ageRadioButton1.setChecked(false);
			ageRadioButton2.setChecked(false);
			ageRadioButton3.setChecked(false);
			ageRadioButton4.setChecked(true);
			break;
		// Income level follows the same pattern, from "1" to "4".
		case R.id.zmx_radio_shouru_bt1: //收入水平
			incomeLevel="1";
			incomeLevelageRadioButton1.setChecked(true);
			incomeLevelageRadioButton2.setChecked(false);
			incomeLevelageRadioButton3.setChecked(false);
			incomeLevelageRadioButton4.setChecked(false);
			break;
		case R.id.zmx_radio_shouru_bt2: //收入水平
			incomeLevel="2";
			incomeLevelageRadioButton1.setChecked(false);
			incomeLevelageRadioButton2.setChecked(true);
			incomeLevelageRadioButton3.setChecked(false);
			incomeLevelageRadioButton4.setChecked(false);
			break;
		case R.id.zmx_radio_shouru_bt3: //收入水平
			incomeLevel="3";
			incomeLevelageRadioButton1.setChecked(false);
			incomeLevelageRadioButton2.setChecked(false);
			incomeLevelageRadioButton3.setChecked(true);
			incomeLevelageRadioButton4.setChecked(false);
			break;
		case R.id.zmx_radio_shouru_bt4: //收入水平
			incomeLevel="4";
			incomeLevelageRadioButton1.setChecked(false);
			incomeLevelageRadioButton2.setChecked(false);
			incomeLevelageRadioButton3.setChecked(false);
			incomeLevelageRadioButton4.setChecked(true);
			break;
		// Haircut price answers are also "1" to "4".
		case R.id.zmx_radio_jianfajiage_bt1: //剪发价格
			consumePrice="1";
			consumePriceRadioButton1.setChecked(true);
			consumePriceRadioButton2.setChecked(false);
			consumePriceRadioButton3.setChecked(false);
			consumePriceRadioButton4.setChecked(false);
			break;
		case R.id.zmx_radio_jianfajiage_bt2: //剪发价格
			consumePrice="2";
			consumePriceRadioButton1.setChecked(false);
			consumePriceRadioButton2.setChecked(true);
			consumePriceRadioButton3.setChecked(false);
			consumePriceRadioButton4.setChecked(false);
			break;
		case R.id.zmx_radio_jianfajiage_bt3: //剪发价格
			consumePrice="3";
			consumePriceRadioButton1.setChecked(false);
			consumePriceRadioButton2.setChecked(false);
			consumePriceRadioButton3.setChecked(true);
			consumePriceRadioButton4.setChecked(false);
			break;
		case R.id.zmx_radio_jianfajiage_bt4: //剪发价格
			consumePrice="4";
			consumePriceRadioButton1.setChecked(false);
			consumePriceRadioButton2.setChecked(false);
			consumePriceRadioButton3.setChecked(false);
			consumePriceRadioButton4.setChecked(true);
			break;
		// consumeWhere answers are "1" to "4". In variant 1 the fourth button has a different
		// caption but still stores "4".
		case R.id.zmx_radio_where_bt1: //在哪里消费
			consumeWhere="1";
			consumeWhereRadioButton1.setChecked(true);
			consumeWhereRadioButton2.setChecked(false);
			consumeWhereRadioButton3.setChecked(false);
			consumeWhereRadioButton4.setChecked(false);
			break;
		case R.id.zmx_radio_where_bt2: //在哪里消费
			consumeWhere="2";
			consumeWhereRadioButton1.setChecked(false);
			consumeWhereRadioButton2.setChecked(true);
			consumeWhereRadioButton3.setChecked(false);
			consumeWhereRadioButton4.setChecked(false);
			break;
		case R.id.zmx_radio_where_bt3: //在哪里消费
			consumeWhere="3";
			consumeWhereRadioButton1.setChecked(false);
			consumeWhereRadioButton2.setChecked(false);
			consumeWhereRadioButton3.setChecked(true);
			consumeWhereRadioButton4.setChecked(false);
			break;
		case R.id.zmx_radio_where_bt4: //在哪里消费
			consumeWhere="4";
			consumeWhereRadioButton1.setChecked(false);
			consumeWhereRadioButton2.setChecked(false);
			consumeWhereRadioButton3.setChecked(false);
			consumeWhereRadioButton4.setChecked(true);
			break;
		// This question has seven options, so each case sets one button and clears the other six;
		// konwMethod ranges from "1" to "7".
		case R.id.zmx_radio_zdfrom_bt1: //店铺从何而来
			konwMethod="1";
			konwMethodRadioButton1.setChecked(true);
			konwMethodRadioButton2.setChecked(false);
			konwMethodRadioButton3.setChecked(false);
			konwMethodRadioButton4.setChecked(false);
			konwMethodRadioButton5.setChecked(false);
			konwMethodRadioButton6.setChecked(false);
			konwMethodRadioButton7.setChecked(false);
			break;
		case R.id.zmx_radio_zdfrom_bt2: //店铺从何而来
			konwMethod="2";
			konwMethodRadioButton1.setChecked(false);
			konwMethodRadioButton2.setChecked(true);
			konwMethodRadioButton3.setChecked(false);
			konwMethodRadioButton4.setChecked(false);
			konwMethodRadioButton5.setChecked(false);
			konwMethodRadioButton6.setChecked(false);
			konwMethodRadioButton7.setChecked(false);
			break;
		case R.id.zmx_radio_zdfrom_bt3: //店铺从何而来
			konwMethod="3";
			konwMethodRadioButton1.setChecked(false);
			konwMethodRadioButton2.setChecked(false);
			konwMethodRadioButton3.setChecked(true);
			konwMethodRadioButton4.setChecked(false);
			konwMethodRadioButton5.setChecked(false);
			konwMethodRadioButton6.setChecked(false);
			konwMethodRadioButton7.setChecked(false);
			break;
		case R.id.zmx_radio_zdfrom_bt4: //店铺从何而来
			konwMethod="4";
			konwMethodRadioButton1.setChecked(false);
			konwMethodRadioButton2.setChecked(false);
			konwMethodRadioButton3.setChecked(false);
			konwMethodRadioButton4.setChecked(true);
			konwMethodRadioButton5.setChecked(false);
			konwMethodRadioButton6.setChecked(false);
			konwMethodRadioButton7.setChecked(false);
			break;
		case R.id.zmx_radio_zdfrom_bt5: //店铺从何而来
			konwMethod="5";
			konwMethodRadioButton1.setChecked(false);
			konwMethodRadioButton2.setChecked(false);
			konwMethodRadioButton3.setChecked(false);
			konwMethodRadioButton4.setChecked(false);
			konwMethodRadioButton5.setChecked(true);
			konwMethodRadioButton6.setChecked(false);
			konwMethodRadioButton7.setChecked(false);
			break;
		case R.id.zmx_radio_zdfrom_bt6: //店铺从何而来
			konwMethod="6";
			konwMethodRadioButton1.setChecked(false);
			konwMethodRadioButton2.setChecked(false);
			konwMethodRadioButton3.setChecked(false);
			konwMethodRadioButton4.setChecked(false);
			konwMethodRadioButton5.setChecked(false);
			konwMethodRadioButton6.setChecked(true);
			konwMethodRadioButton7.setChecked(false);
			break;
		case R.id.zmx_radio_zdfrom_bt7: //店铺从何而来
			konwMethod="7";
			konwMethodRadioButton1.setChecked(false);
			konwMethodRadioButton2.setChecked(false);
			konwMethodRadioButton3.setChecked(false);
			konwMethodRadioButton4.setChecked(false);
			konwMethodRadioButton5.setChecked(false);
			konwMethodRadioButton6.setChecked(false);
			konwMethodRadioButton7.setChecked(true);
			break;
		// applyOper has three options, "1" to "3".
		case R.id.zmx_radio_cz_bt1: 
			applyOper="1";
			applyOperRadioButton1.setChecked(true);
			applyOperRadioButton2.setChecked(false);
			applyOperRadioButton3.setChecked(false);
			break;
		case R.id.zmx_radio_cz_bt2: 
			applyOper="2";
			applyOperRadioButton1.setChecked(false);
			applyOperRadioButton2.setChecked(true);
			applyOperRadioButton3.setChecked(false);
			break;
		case R.id.zmx_radio_cz_bt3: 
			applyOper="3";
			applyOperRadioButton1.setChecked(false);
			applyOperRadioButton2.setChecked(false);
			applyOperRadioButton3.setChecked(true);
			break;
		// onlineReserve takes "1" to "4" from the yuyue buttons.
		case R.id.zmx_radio_yuyue_bt1: 
			onlineReserve="1";
			onlineReserveRadioButton1.setChecked(true);
			onlineReserveRadioButton2.setChecked(false);
			onlineReserveRadioButton3.setChecked(false);
			onlineReserveRadioButton4.setChecked(false);
			break;
		case R.id.zmx_radio_yuyue_bt2: 
			onlineReserve="2";
			onlineReserveRadioButton1.setChecked(false);
			onlineReserveRadioButton2.setChecked(true);
			onlineReserveRadioButton3.setChecked(false);
			onlineReserveRadioButton4.setChecked(false);
			break;
		case R.id.zmx_radio_yuyue_bt3: 
			onlineReserve="3";
			onlineReserveRadioButton1.setChecked(false);
			onlineReserveRadioButton2.setChecked(false);
			onlineReserveRadioButton3.setChecked(true);
			onlineReserveRadioButton4.setChecked(false);
			break;
		case R.id.zmx_radio_yuyue_bt4: 
			onlineReserve="4";
			onlineReserveRadioButton1.setChecked(false);
			onlineReserveRadioButton2.setChecked(false);
			onlineReserveRadioButton3.setChecked(false);
			onlineReserveRadioButton4.setChecked(true);
			break;
		// These cases replace the default "0" of notOnlineReserve with "1" to "5". In variant 1
		// the fifth button is gone, so "5" cannot occur there.
		case R.id.zmx_radio_noyy_bt1: 
			notOnlineReserve="1";
			notOnlineReserveRB1.setChecked(true);
			notOnlineReserveRB2.setChecked(false);
			notOnlineReserveRB3.setChecked(false);
			notOnlineReserveRB4.setChecked(false);
			notOnlineReserveRB5.setChecked(false);
			break;
		case R.id.zmx_radio_noyy_bt2: 
			notOnlineReserve="2";
			notOnlineReserveRB1.setChecked(false);
			notOnlineReserveRB2.setChecked(true);
			notOnlineReserveRB3.setChecked(false);
			notOnlineReserveRB4.setChecked(false);
			notOnlineReserveRB5.setChecked(false);
			break;
		case R.id.zmx_radio_noyy_bt3: 
			notOnlineReserve="3";
			notOnlineReserveRB1.setChecked(false);
			notOnlineReserveRB2.setChecked(false);
			notOnlineReserveRB3.setChecked(true);
			notOnlineReserveRB4.setChecked(false);
			notOnlineReserveRB5.setChecked(false);
			break;
		case R.id.zmx_radio_noyy_bt4: 
			notOnlineReserve="4";
			notOnlineReserveRB1.setChecked(false);
			notOnlineReserveRB2.setChecked(false);
			notOnlineReserveRB3.setChecked(false);
			notOnlineReserveRB4.setChecked(true);
			notOnlineReserveRB5.setChecked(false);
			break;
		case R.id.zmx_radio_noyy_bt5: 
			notOnlineReserve="5";
			notOnlineReserveRB1.setChecked(false);
			notOnlineReserveRB2.setChecked(false);
			notOnlineReserveRB3.setChecked(false);
			notOnlineReserveRB4.setChecked(false);
			notOnlineReserveRB5.setChecked(true);
			break;
		// importReson takes "1" to "5" and is one of the answers isNull requires.
		case R.id.zmx_radio_yuanyin_bt1: 
			importReson="1";
			importResonRB1.setChecked(true);
			importResonRB2.setChecked(false);
			importResonRB3.setChecked(false);
			importResonRB4.setChecked(false);
			importResonRB5.setChecked(false);
			break;
		case R.id.zmx_radio_yuanyin_bt2: 
			importReson="2";
			importResonRB1.setChecked(false);
			importResonRB2.setChecked(true);
			importResonRB3.setChecked(false);
			importResonRB4.setChecked(false);
			importResonRB5.setChecked(false);
			break;
		case R.id.zmx_radio_yuanyin_bt3: 
			importReson="3";
			importResonRB1.setChecked(false);
			importResonRB2.setChecked(false);
			importResonRB3.setChecked(true);
			importResonRB4.setChecked(false);
			importResonRB5.setChecked(false);
			break;
		case R.id.zmx_radio_yuanyin_bt4: 
			importReson="4";
			importResonRB1.setChecked(false);
			importResonRB2.setChecked(false);
			importResonRB3.setChecked(false);
			importResonRB4.setChecked(true);
			importResonRB5.setChecked(false);
			break;
		case R.id.zmx_radio_yuanyin_bt5: 
			importReson="5";
			importResonRB1.setChecked(false);
			importResonRB2.setChecked(false);
			importResonRB3.setChecked(false);
			importResonRB4.setChecked(false);
			importResonRB5.setChecked(true);
			break;
		// isSatisfy takes "1" to "3" from the faxmy buttons.
		case R.id.zmx_radio_faxmy_bt1: 
			isSatisfy="1";
			isSatisfyRB1.setChecked(true);
			isSatisfyRB2.setChecked(false);
			isSatisfyRB3.setChecked(false);
			break;
		case R.id.zmx_radio_faxmy_bt2: 
			isSatisfy="2";
			isSatisfyRB1.setChecked(false);
			isSatisfyRB2.setChecked(true);
			isSatisfyRB3.setChecked(false);
			break;
		case R.id.zmx_radio_faxmy_bt3: 
			isSatisfy="3";
			isSatisfyRB1.setChecked(false);
			isSatisfyRB2.setChecked(false);
			isSatisfyRB3.setChecked(true);
			break;
		// Question 12 of variant 1 writes isChange, the field of question 12, leaving importReson
		// to the yuanyin buttons.
		case R.id.zmx_radio_12_bt1: 
			isChange="1";
			radioBt12_1.setChecked(true);
			radioBt12_2.setChecked(false);
			radioBt12_3.setChecked(false);
			radioBt12_4.setChecked(false);
			radioBt12_5.setChecked(false);
			break;
		case R.id.zmx_radio_12_bt2: 
			isChange="2";
			radioBt12_1.setChecked(false);
			radioBt12_2.setChecked(true);
			radioBt12_3.setChecked(false);
			radioBt12_4.setChecked(false);
			radioBt12_5.setChecked(false);
			break;
		case R.id.zmx_radio_12_bt3: 
			isChange="3";
			radioBt12_1.setChecked(false);
			radioBt12_2.setChecked(false);
			radioBt12_3.setChecked(true);
			radioBt12_4.setChecked(false);
			radioBt12_5.setChecked(false);
			break;
		case R.id.zmx_radio_12_bt4: 
			isChange="4";
			radioBt12_1.setChecked(false);
			radioBt12_2.setChecked(false);
			radioBt12_3.setChecked(false);
			radioBt12_4.setChecked(true);
			radioBt12_5.setChecked(false);
			break;
		// The fifth option gives isChange "5", a value that the two-button radioGroup12 can never
		// produce.
		case R.id.zmx_radio_12_bt5: 
			isChange="5";
			radioBt12_1.setChecked(false);
			radioBt12_2.setChecked(false);
			radioBt12_3.setChecked(false);
			radioBt12_4.setChecked(false);
			radioBt12_5.setChecked(true);
			break;
		// isInteres, isShare and isPart each have three options, "1" to "3", and all three are
		// required by isNull.
		case R.id.zmx_radio_fbh_bt1: 
			isInteres="1";
			isInteresRB1.setChecked(true);
			isInteresRB2.setChecked(false);
			isInteresRB3.setChecked(false);
			break;
		case R.id.zmx_radio_fbh_bt2: 
			isInteres="2";
			isInteresRB1.setChecked(false);
			isInteresRB2.setChecked(true);
			isInteresRB3.setChecked(false);
			break;
		case R.id.zmx_radio_fbh_bt3: 
			isInteres="3";
			isInteresRB1.setChecked(false);
			isInteresRB2.setChecked(false);
			isInteresRB3.setChecked(true);
			break;
		case R.id.zmx_radio_fxpy_bt1: 
			isShare="1";
			isShareRB1.setChecked(true);
			isShareRB2.setChecked(false);
			isShareRB3.setChecked(false);
			break;
		case R.id.zmx_radio_fxpy_bt2: 
			isShare="2";
			isShareRB1.setChecked(false);
			isShareRB2.setChecked(true);
			isShareRB3.setChecked(false);
			break;
		case R.id.zmx_radio_fxpy_bt3: 
			isShare="3";
			isShareRB1.setChecked(false);
			isShareRB2.setChecked(false);
			isShareRB3.setChecked(true);
			break;
		case R.id.zmx_radio_ssds_bt1: 
			isPart="1";
			isPartRB1.setChecked(true);
			isPartRB2.setChecked(false);
			isPartRB3.setChecked(false);
			break;
		case R.id.zmx_radio_ssds_bt2: 
			isPart="2";
			isPartRB1.setChecked(false);
			isPartRB2.setChecked(true);
			isPartRB3.setChecked(false);
			break;
		case R.id.zmx_radio_ssds_bt3: 
			isPart="3";
			isPartRB1.setChecked(false);
			isPartRB2.setChecked(false);
			isPartRB3.setChecked(true);
			break;
		case R.id.zmx_report_submit: //提交表单
			// Logs every answer on standard output before validation, so the log line also appears
			// for submissions that isNull rejects.
			System.out.println("sex:"+sex+"age:"+age
					+"incomeLevel:"+incomeLevel
					+"consumePrice:"+consumePrice
					+"consumeWhere:"+consumeWhere
					+"konwMethod:"+konwMethod
					+"applyOper:"+applyOper
					+"onlineReserve:"+onlineReserve
					+"notOnlineReserve:"+notOnlineReserve
					+"importReson:"+importReson
					+"isSatisfy:"+isSatisfy
					+"isChange:"+isChange
					+"isInteres:"+isInteres
					+"isShare:"+isShare
					+"isPart:"+isPart
					+"userid:"+Myshared.getInt("userid", 1));
			// The try block catches anything thrown by validation or by subMit, which is declared
			// to throw Exception, so a failure is printed rather than propagated out of the click
			// handler.
			try {
				// Passes every required answer; notOnlineReserve is left out because it defaults
				// to "0" and is optional.
				if(isNull( sex,age
						, incomeLevel
						, consumePrice
						, consumeWhere
						, konwMethod
						, applyOper
						, onlineReserve
						, importReson
						, isSatisfy
						, isChange
						, isInteres
						, isShare
						, isPart)){
					// Runs only when isNull returns true, meaning every listed answer is non-null.
					subMit();;	
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default:
			break; 
		}
	}
    /**
     * Returns true only when all fourteen arguments are non-null. If any one is null, it shows a
     * dialog asking the user to answer every item and returns false. For example, leaving age
     * unanswered gives false, and subMit is skipped.
     */
    private boolean isNull(String sex,String age
    			,String incomeLevel
    			, String consumePrice
    			, String consumeWhere
    			, String konwMethod
    			, String applyOper
    			, String onlineReserve
    			, String importReson
    			, String isSatisfy
    			, String isChange
    			, String isInteres
    			, String isShare
    			, String isPart){
    	boolean booleanNull;
    	// A single null check on each argument; an empty string would pass, but onClick only ever
    	// stores digit strings.
    	if(sex==null||age==null||incomeLevel==null||consumePrice==null||consumeWhere==null
    			||konwMethod==null||applyOper==null||onlineReserve==null||importReson==null
    			||isSatisfy==null||isChange==null||isInteres==null||isShare==null||isPart==null){
    		booleanNull=false;
    		Utils.showDialogs(mContext, "请确保所有项目选择");
    	}else{
    		booleanNull=true;
    	}
    	return booleanNull;
    }
	/**
	 * Builds the request from the current answer fields and posts it. The result arrives later
	 * through the handler callbacks, which hand it to mHandler.
	 */
	private void subMit() throws Exception{
		try {
			System.out.println("askType:"+askType);
		
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		
		// Each value is turned into a string by concatenation. A null would become the text
		// "null", but isNull has already excluded that for the checked fields, and
		// notOnlineReserve defaults to "0".
		DHotelRequestParams params = new DHotelRequestParams();
		params.put("sex", (sex)+"");
		params.put("age", (age)+"");
		params.put("incomeLevel", (incomeLevel)+"");
		params.put("consumePrice", (consumePrice)+"");
		params.put("consumeWhere", (consumeWhere)+"");
		params.put("konwMethod", (konwMethod)+"");
		params.put("applyOper", (applyOper)+"");
		params.put("onlineReserve", (onlineReserve)+"");
		params.put("notOnlineReserve", (notOnlineReserve)+"");
		params.put("importReson", (importReson)+"");
		params.put("isSatisfy", (isSatisfy)+"");
		params.put("isChange", (isChange)+"");
		params.put("isInteres", (isInteres)+"");
		params.put("isShare", (isShare)+"");
		params.put("isPart", (isPart)+"");
		// userid and askType are ints converted to text here; for instance, askType 1 is sent as
		// "1".
		params.put("userid",(userid)+"");
		params.put("askType",(askType+""));


		// A single Message is created before the request and captured by the callbacks. Its what
		// field starts as FAIL and only a confirmed success changes it.
		final Message msg=new Message();
		msg.what=FAIL;
		// The callback object decides which code reaches mHandler; cached results go through the
		// same handling as live ones.
		DHotelResponseHandler handler = new DHotelResponseHandler() {
			@Override
			public void onCacheSuccess(JSONObject obj) {
				// Passes cached results to onSuccess, so a cached response is judged by the same
				// resultCode rule.
				onSuccess(obj);
			}

			@Override
			public void onSuccess(JSONObject jsonobject) {
				try {
					Utils.Log(TAG, jsonobject.toString());
					// Success requires a "resultCode" field whose text is exactly "0". A missing
					// field, any other code, or an exception while reading leaves msg.what at
					// FAIL.
					if (jsonobject.has("resultCode")) {
						String code = jsonobject.optString("resultCode");
						if (code.equals("0")) {
							msg.what=SUCCESS;
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// Sending from finally means the message is posted whether or not parsing
					// threw, so the user always gets a toast once a response arrives.
					mHandler.sendMessage(msg);
				}
			}

			@Override
			public void onFailure(Throwable e) {
				// On a request failure the message still carries FAIL, because it was set before
				// the request was sent.
				mHandler.sendMessage(msg);
			}
		};
		// When Utils.isNetWork reports no network, only the net_store toast is shown; no request
		// is made and mHandler receives nothing.
		if(Utils.isNetWork(this)){
			// The endpoint name and parameters go to DHotelRestClient, and the outcome comes back
			// through the handler callbacks above.
			DHotelRestClient.post(this, "addAskQuestion",params , handler);
		}else{
			Toast.makeText(getApplicationContext(), R.string.net_store,
					1000).show();
		}
		
		
    }
	/**
	 * Used as the log tag by the response callback, which reads it from the enclosing activity.
	 */
	protected String TAG="ReportActivity";
    /**
     * Created while the activity is being constructed, so it binds to that thread's Looper.
     * handleMessage therefore runs there, where toasts and finish() are called.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) { 
            // Only FAIL and SUCCESS are handled; any other code is ignored.
            switch (msg.what) {
            case FAIL:
            	Toast.makeText(mContext, "提交失败", 3000).show();
                break;
            case SUCCESS:
            	Toast.makeText(mContext, "提交成功", 3000).show();

				// On success, a true value is stored in the private "zmx" preferences under the
				// user id as key; for userid 42 the key is "42".
				SharedPreferences sharedPre=getSharedPreferences("zmx", MODE_PRIVATE);
				SharedPreferences.Editor editor=sharedPre.edit();
				editor.putBoolean(userid+"", true);
				// commit writes synchronously, so the flag is saved before finish() closes the
				// screen.
				editor.commit();
				// The screen closes only on success; after FAIL it stays open with the answers in
				// place so the user can submit again.
				finish();
                break;
            default:
                break;
            }
        }
    };
    
}
