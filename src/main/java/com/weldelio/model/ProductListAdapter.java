/*
 * Lists products as rows with a name, logo, address and phone, and turns taps into actions. A tap
 * on the address opens a map screen, a tap on the phone starts a call, and a tap on the name or
 * logo fetches the full product before opening its detail screen. The fetch runs through
 * getProductDetail, whose response callback parses into the shared info field and posts a Message
 * to mHandler, which dismisses the shared progress dialog and starts the chosen activity. Because
 * info and dlgProgress are single fields, each fetch overwrites what the previous one left.
 */
package com.weldelio.model;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.renmero.R;
import com.weldelio.activity.ProductContentActivity;
import com.weldelio.activity.ProductContentActivity_B;
import com.weldelio.activity.ProductsListMapActivity;
import com.weldelio.image.SmartImageView;
import com.weldelio.image.WebImage;
import com.weldelio.net.DHotelRequestParams;
import com.weldelio.net.DHotelResponseHandler;
import com.weldelio.net.DHotelRestClient;
import com.weldelio.util.StatEvent;
import com.weldelio.util.Utils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductListAdapter extends BaseAdapter{

	/**
	 * These are the values for Message.what. A message starts as the error code and switches to
	 * completed only after a successful parse.
	 */
	private static final int PRODUCTCONTENT_ERROR=0;
	private static final int PRODUCTCONTENT_COMPELETED=1;	
	private Context context;
	private ArrayList<ProductInfo> datas;
	private ProgressDialog dlgProgress;
	private ProductInfo info;
	
	public ProductListAdapter(Context context,ArrayList<ProductInfo> datas){
		this.context = context;
		this.datas = datas;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder;
		// Rows are recycled. A new view is inflated, and its child views cached in a Holder, only
		// when no old view is offered; otherwise the cached Holder is reused.
		if(convertView == null){
			holder = new Holder();
			convertView = View.inflate(context, R.layout.link_to_product_lv_item, null);
			holder.addressLayout = convertView.findViewById(R.id.addressLayout);
			holder.phoneLayout = convertView.findViewById(R.id.telLayout);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.address = (TextView) convertView.findViewById(R.id.addressTextview);
			holder.tel = (TextView) convertView.findViewById(R.id.telTextview);
			holder.sView = (SmartImageView) convertView.findViewById(R.id.logo);
			convertView.setTag(holder);
		}else{
			holder = (Holder) convertView.getTag();
		}
		
		final ProductInfo product = datas.get(position);
		holder.name.setText(product.pname);
		// This relies on addressStr and phoneStr being non-null, which the JSON constructor
		// ensures by defaulting them to empty strings. An empty value hides the whole row.
		if(!product.addressStr.equals("")){
			holder.address.setText(product.addressStr);
			holder.addressLayout.setVisibility(View.VISIBLE);
		}else{
			holder.addressLayout.setVisibility(View.GONE);
		}
		if(!product.phoneStr.equals("")){
			holder.tel.setText(product.phoneStr);
			holder.phoneLayout.setVisibility(View.VISIBLE);
		}else{
			holder.phoneLayout.setVisibility(View.GONE);
		}
		Integer integer = R.drawable.def_icon;
		holder.sView.setImage(new WebImage(product.showpic),integer);
		
		
		// Listeners are set again on every call, so a recycled row acts on the product now at this
		// position and not the one it showed before. An id of 0 means no detail fetch happens.
		holder.name.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				 if(product.id != 0){
        			  getProductDetail(product.id);
        		   }
			}
		});
		
		holder.sView.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				 if(product.id != 0){
       			  getProductDetail(product.id);
       		   }
			}
		});
		
		holder.address.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				locationMap(product.addressStr, product.latitueStr, product.longitudeStr);
			}
		});
		
		holder.tel.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				calltel(product.phoneStr);
			}
		});

		return convertView;
	}
	
	class Holder {
		View addressLayout;
		View phoneLayout;
		public SmartImageView sView;
		TextView name;
		TextView address;
		TextView tel;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public Object getItem(int position) {
		// Returns null for an empty list; otherwise the position must be within range.
		return !datas.isEmpty() ? datas.get(position) : null;
	}

	@Override
	public int getCount() {
		return !datas.isEmpty() ? datas.size() : 0;
	}
	
	/**
	 * 拨打电话
	 */
	public void calltel(String telphoneStr) {
		// Hyphens are removed before dialing, so "0571-8888-1234" becomes "057188881234".
		String phoneNum = telphoneStr.replace("-", "");
		Utils.getActionCall(context, phoneNum,Utils.FROMPRODUCTDETAIL);
	}
	/**
	 * 导航
	 */
	public void locationMap(String addressStr,String latitudeStr,String longitudeStr){
		// Address, latitude and longitude must all be non-empty. The coordinates are passed on as
		// strings, together with jumpstyle 1.
		if(longitudeStr.equals("")||latitudeStr.equals("")||addressStr.equals("")){
			Toast.makeText(context, context.getString(R.string.toast_nomap),Toast.LENGTH_LONG).show();
		} else {
			Intent intent = new Intent();
			intent.setClass(context, ProductsListMapActivity.class);
			intent.putExtra("latitude", latitudeStr);
			intent.putExtra("longitude", longitudeStr);
			intent.putExtra("address", addressStr);
			intent.putExtra("jumpstyle", 1);
			context.startActivity(intent);
		}
	}
		
	private void getProductDetail(int id){
		 DHotelRequestParams dHotelRequestParams=new DHotelRequestParams();
		 dHotelRequestParams.put("productid",id+"");
		 StatEvent.doStatEvent(context, "sh", "VP01", "", String.valueOf(id), Utils.Utf8URLencode(context.getResources().getString(R.string.look_detail)));
  	     // The message starts as the error code, so a failed request or a parse exception still
  	     // posts a message that closes the dialog.
  	     final Message msg = new Message();
		 msg.what=PRODUCTCONTENT_ERROR;
		 DHotelResponseHandler dHotelResponseHandler = new DHotelResponseHandler(){
			 @Override
			 public void onCacheSuccess(JSONObject jsonobject) {
				 // A cached response is handled exactly like a fresh one.
				 onSuccess(jsonobject);
			 }
			 
			  @Override
			  public void onSuccess(JSONObject paramJSONObject) {
				   try {
					   Utils.Log("PRODUCTDETAIL", paramJSONObject.toString());
					   // info is reset first, so a product left over from an earlier tap is never
					   // opened when this response lacks showproductinfo.
					   info = null;
					   if(paramJSONObject.has("showproductinfo")){
						   JSONObject  jsonObject=paramJSONObject.getJSONObject("showproductinfo");
						   // An empty object leaves info null, so no detail screen is opened.
						   if(!jsonObject.toString().equals("{}")){
							   info = new ProductInfo(jsonObject);
						   }
					   }
					   msg.what=PRODUCTCONTENT_COMPELETED;
				   }catch (JSONException e) {
					   e.printStackTrace();
				   }finally {
					   mHandler.sendMessage(msg);
				   }
			  }
			 
			  @Override
			  public void onFailure(Throwable paramThrowable) {
				   mHandler.sendMessage(msg);
			  }
		 };	
		  
		 
		 // When offline, only a toast is shown and no dialog is created. When online, the request
		 // is posted and then the dialog is shown, for the handler to dismiss later.
		 if(Utils.isNetWork(context)){
		      DHotelRestClient.post(context,"showproductinfo",dHotelRequestParams,dHotelResponseHandler);
		      dlgProgress = ProgressDialog.show(context, null,context.getString(R.string.xml_loading), true);
		 } else {
		      Toast.makeText(context,context.getString(R.string.friend_remind_msg), Toast.LENGTH_LONG).show();
		 }
   	}
	
	/**
	 * Built with the no-argument constructor, this Handler posts to the looper of the thread that
	 * creates the adapter.
	 */
	private Handler mHandler = new Handler(){ 
	 	public void handleMessage (Message msg) {//此方法在ui线程运行   
		    super.handleMessage(msg);
		    switch(msg.what) {
	        case PRODUCTCONTENT_ERROR:
	        	 dlgProgress.dismiss();
	             Toast.makeText(context,context.getString(R.string.xml_nonet), Toast.LENGTH_LONG).show();
	        	break; 
	        case PRODUCTCONTENT_COMPELETED:
	        	dlgProgress.dismiss();
	        	Intent intent=new Intent();
	        	// A null info, from a missing or empty showproductinfo, only closes the dialog and
	        	// opens nothing. productshowtype 1 selects the B layout and any other value the
	        	// default one; the product travels as the "productinfo" parcelable.
	        	if(info != null){ 
	        		if(info.productshowtype == 1){
			        	intent.setClass(context, ProductContentActivity_B.class);
			        }else{
			        	intent.setClass(context, ProductContentActivity.class);
			        }
			    Bundle bundle=new Bundle();
			    bundle.putParcelable("productinfo", info);
			    intent.putExtras(bundle);
			    context.startActivity(intent);
	        	}
		        break;
		    }
		}
	};
}
