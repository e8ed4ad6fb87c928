/*
 * Shows one coupon's details from the launching Intent and, once the layout has been measured,
 * fills the image slot with one of several states: a used image, an ended image, a generated QR
 * code, a "no more" image, or a text view in place of the image. onCreate copies the Intent extras
 * into the text views and the two state flags. onResume registers a global-layout listener on
 * twocode_ll and sets firstLayout. The listener picks the state and, for a coupon the user has
 * received, starts a QRCodeEncoder. The encoder reports back through the handler, which either
 * shows the bitmap or drops the encoder.
 */
package com.weldelio.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.renmero.R;
import com.google.zxing.android.encode.QRCodeEncoder;
import com.weldelio.tools.Utilis;

public class CouponsDetailActivity extends Activity  implements View.OnClickListener{
	protected static final String TAG = "COUPONSDETAILACTIVITY";
	private ImageView view;
	private QRCodeEncoder qrCodeEncoder;
	/**
	 * Set to true on each resume and cleared after the first encode attempt, so later layout
	 * passes do not start another encode.
	 */
	private boolean firstLayout;
	private TextView title_name;
	private Button gohome_btn;
	private TextView coupons_no_get;
	private String id = "";
	/**
	 * Taken from the "getflag" extra; both flags default to false and decide which branch the
	 * layout listener takes.
	 */
	private Boolean gotCoupons = false;
	private Boolean couponsIsend = false;
	private TextView my_contents_id;
	private TextView my_contents_text;
	private TextView coupons_detail_time;
	private TextView coupons_detail_price;
	private TextView coupons_detail_cprice;
	
	/**
	 * The QR size depends on measured view sizes, which are only known after layout, so the work
	 * is deferred to the global-layout listener registered here.
	 */
	protected void onResume() {
		super.onResume();
		View mRootLayout = findViewById(R.id.twocode_ll);
		mRootLayout.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
		firstLayout = true;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.coupons_detail);
		initView();
		Intent intent = getIntent();
		gotCoupons = intent.getBooleanExtra("getflag",false);
		couponsIsend = intent.getBooleanExtra("isend",false);
		// A missing "cid" extra defaults to 1; the value is kept as a string because it is only
		// displayed.
		id = (intent.getIntExtra("cid",1))+"";
		String price = intent.getStringExtra("price");
    	String time = intent.getStringExtra("time");
    	String ctype = intent.getStringExtra("ctype");
    	String content = intent.getStringExtra("content");
    	String titlename = intent.getStringExtra("titlename");
    	my_contents_id.setText(""+id);
    	coupons_detail_time.setText(time);
    	coupons_detail_price.setText(price);
    	coupons_detail_cprice.setText(ctype);
    	my_contents_text.setText(content);
    	title_name.setText(titlename);
	}
	void initView(){
		view = (ImageView)findViewById(R.id.my_imageview);
		coupons_no_get = (TextView) findViewById(R.id.coupons_no_get);
		gohome_btn = (Button) findViewById(R.id.gohome_btn);
		gohome_btn.setOnClickListener(this);
		title_name = (TextView) findViewById(R.id.title_name);
		my_contents_id = (TextView) findViewById(R.id.my_contents_id);
		coupons_detail_time = (TextView) findViewById(R.id.coupons_detail_time);
		coupons_detail_price = (TextView) findViewById(R.id.coupons_detail_price);
		coupons_detail_cprice = (TextView) findViewById(R.id.coupons_detail_cprice);
		my_contents_text = (TextView) findViewById(R.id.my_contents_text);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.gohome_btn:
			finish();
			break;
		}
	}
	/**
	 * Created with the activity, so it runs on the main thread; msg.what carries the resource id
	 * encode_succeeded or encode_failed, and obj carries the Bitmap on success.
	 */
	private final Handler handler = new Handler() {
	    @Override
	    public void handleMessage(Message msg) {
	    	switch (msg.what) {
			case R.id.encode_succeeded:
				Bitmap bitmap = (Bitmap)msg.obj;
				view.setImageBitmap(bitmap);
				break;
			case R.id.encode_failed:
				Utilis.Log(TAG, "");
		        qrCodeEncoder = null;
				break;
			}
	    }
	};
	
	/**
	 * The checks run in priority order: isused wins over couponsIsend, which wins over gotCoupons;
	 * only the received-and-active case encodes a QR code.
	 */
	private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

		@SuppressWarnings("deprecation")
		public void onGlobalLayout() {
			Boolean isused = getIntent().getBooleanExtra("isused", false);
			if(isused){
				view.setImageResource(R.drawable.coupons_item_image_used);
			}else{
				if(couponsIsend){
					view.setImageResource(R.drawable.coupons_item_image_over);
					
				}else{
					if(gotCoupons){
						if (firstLayout) {
							View twocode_ll = findViewById(R.id.twocode_ll);
					        int width = twocode_ll.getWidth();
					        int height = twocode_ll.getHeight();
					        // The QR side is 7/8 of the smaller container side: for a 400x600
					        // container, 400 * 7 / 8 = 350 pixels.
					        int smallerDimension = width < height ? width : height;

					        smallerDimension = smallerDimension * 7 / 8;
					
							Intent intent = getIntent(); 
							try {
								// The encoder is built from the same Intent this activity
								// received; an IllegalArgumentException from construction or the
								// request is logged and leaves the image unchanged.
								qrCodeEncoder = new QRCodeEncoder(CouponsDetailActivity.this, intent);
				                  qrCodeEncoder.requestBarcode(handler, smallerDimension);
				              } catch (IllegalArgumentException ex) {	            	  
				            	  Utilis.Log(TAG, "");
				              }
							// Cleared even when the encoder threw, so a failed encode is not
							// retried on the next layout pass.
							firstLayout = false;
						}
					}else{
						// The extra defaults to true, so when it is absent the "no more" image is
						// shown rather than the not-received text.
						if(getIntent().getBooleanExtra("isgetover", true)){
				        	view.setImageResource(R.drawable.coupons_item_image_no_more);
				        }else{
				        	view.setVisibility(View.GONE);
				    		coupons_no_get.setVisibility(View.VISIBLE);
				        }
					}
				}
			}
		}
	};
}
