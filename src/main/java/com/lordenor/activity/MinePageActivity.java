/*
 * Shows a stylist's profile page in one of two modes chosen by the "data" intent extra: the
 * signed-in user's own page, or another user's page identified by the "fbId" extra. onCreate sets
 * up the views for the chosen mode, then starts two network loads in parallel: profile info
 * (getUser_2) and a product grid (getWeiYinXiao). Each request callback fills shared fields and
 * posts a message to mHandler, which updates the views on the main thread. A successful profile
 * load triggers getInfo, which fetches the latest post and inflates it, with a like button that
 * calls doZan. Results returned from child screens either adjust the like and comment counts or
 * reload the profile.
 */
package com.lordenor.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.renmero.R;
import com.hair.activity.base.BaseActivity;
import com.weldelio.activity.ConversationActivity;
import com.weldelio.activity.ConversationListActivity;
import com.weldelio.activity.DaRenKuSortListActivity;
import com.weldelio.activity.FaYouQuanDetailActivity;
import com.weldelio.activity.HairStyEditActivity;
import com.weldelio.activity.HairYuYueActivity;
import com.weldelio.activity.PublishCutActivity;
import com.weldelio.activity.WeiYingXiaoActivity;
import com.weldelio.image.SmartImageView;
import com.weldelio.image.WebImage;
import com.weldelio.model.FaYou;
import com.weldelio.model.HairStylist;
import com.weldelio.net.DHotelRequestParams;
import com.weldelio.net.DHotelResponseHandler;
import com.weldelio.net.DHotelRestClient;
import com.weldelio.util.Myshared;
import com.weldelio.util.Utils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.pic.cache.ImageLoader;
import com.pic.util.ImageFileCache;
import com.pic.util.ImageMemoryCache;
import com.lordenor.utils.ZmxUtils;
import com.lordenor.widget.XGridView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered as the click listener for most buttons and layouts, so onClick dispatches on the view
 * id.
 */
public class MinePageActivity extends BaseActivity implements
		View.OnClickListener {

	private static final String TAG = "MinePageActivity";
	private Context mContext;
	private LinearLayout huiyuanLayout;
	private TextView mName;
	private ImageView mSex;
	private SmartImageView icon;
	private Button mineBkBtn;
	private Button releaseBtn;
	private Button mineDetailsBt;
	private Button mineMemberBt;
	private Button reservationBt;
	private Button scanBt;
	private Button mineCommentBt;
	private Button edtBtn;
	private XGridView wyxGridView;
	private LinearLayout commentLayout;
	private ScrollView scrollView;
	private Button commentMore;
	private BaseAdapter wyxAdapter;
	private Button sendMsgBt;
	private Button myMsgBt;
	/**
	 * Id of the user whose page is shown in OTHER_PAGE mode; getUser_2, getInfo and getWeiYinXiao
	 * send it as "userid".
	 */
	private String fbId;
	private LinearLayout loaderLayout;
	private TextView wyxCountTx;
	private TextView commentCountTx;
	private TextView memberCount;
	private LinearLayout listBtLayout;
	private ProgressDialog dlgProgress;

	/**
	 * 获取美发师信息
	 */
	protected HairStylist hairsty;
	/**
	 * Message codes for mHandler. Each request callback starts its Message with a failure code and
	 * switches it to the success code only after parsing completes.
	 */
	private static final int SUCCESS = 0, ERROR = 1, GETUSERERROR = 3,
			ZAN_FAIL = 3333, REFLASH = 556;
	protected static final int ZAN_SUCCESS = 222;
	protected static final int GETUSERSUSS = 2;
	private static final int ADVFAIL = 1001;
	protected static final int ADVSUCCES = 10001;
	protected static final int WYXSUCESS = 32133;

	/**
	 * Posts parsed by getInfo; only index 0 is shown, liked and opened in the detail screen.
	 */
	ArrayList<FaYou> fList = new ArrayList<FaYou>();
	ArrayList<String> picFile = new ArrayList<String>();
	/**
	 * Products parsed by getWeiYinXiao; the grid adapter holds this same list object, so adding
	 * items here and calling notifyDataSetChanged shows them.
	 */
	ArrayList<Product> pList = new ArrayList<Product>();
	/**
	 * Total post count reported by the server; setValue2 shows nothing for 0 or less and shows the
	 * "more" button above 1.
	 */
	protected int totalcount;
	/**
	 * Replaced in onCreate by the "data" extra (default 1) and then compared with
	 * ZmxUtils.MINE_PAGE and OTHER_PAGE throughout.
	 */
	private int type = 1011111;
	private static final int mine_requestCode = 1;
	
	/**
	 * Point into the post item that setValue2 inflates; the like handler and onActivityResult
	 * update them after that.
	 */
	TextView pnum;
	TextView num;
	private LinearLayout zanLayout;

	/**
	 * Created with the activity on the main thread, so handleMessage runs there and can touch
	 * views posted from network callbacks.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case GETUSERSUSS:
				setValue();
				loaderLayout.setVisibility(View.GONE);
				break;
			case GETUSERERROR:
				loaderLayout.setVisibility(View.GONE);
				break;
			// The click already raised the count and disabled the like layout, so success leaves
			// both as they are.
			case ZAN_SUCCESS:
				break;
			// Undoes the increment the like click applied and re-enables the layout so the user
			// can retry; for example, 6 goes back to 5.
			case ZAN_FAIL:
				try {
					Toast.makeText(mContext, "赞未成功", 3000).show();
					num.setText(String.valueOf(--zanCount));
					zanLayout.setEnabled(true);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case ADVSUCCES:// 加载发友圈
				setValue2();
				break;
			// Reaches default, which only breaks.
			case WYXSUCESS:// 微营销
				setValue3();
			default:break;
			}
		}

	};
	/**
	 * Member count from getInfo's "userCount" field, shown by setValue2.
	 */
	protected int userCount;
	/**
	 * Product total from getWeiYinXiao's "total" field, shown in the grid header label.
	 */
	protected int wyxTotal;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zmx_mine_page);
		// Selects the page mode; initView or initView2 below must run before event(), which
		// attaches listeners to views those methods look up.
		type = getIntent().getIntExtra("data", 1);
		// Shared by post images and grid cells: def_icon is shown while loading, for an empty URI
		// and on failure; RGB_565 uses 2 bytes per pixel instead of 4.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.def_icon)
				.showImageForEmptyUri(R.drawable.def_icon)
				
				.showImageOnFail(R.drawable.def_icon).cacheInMemory(true)
				.cacheOnDisc(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
		// Must come before setValue2 and the adapter's getView, both of which call displayImage.
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		mContext = this;
		scrollView = ((ScrollView) findViewById(R.id.zmx_mine_page_scrov));
		commentMore = ((Button) findViewById(R.id.zmx_mine_page_comment_more));
		loaderLayout = (LinearLayout) findViewById(R.id.theme_loading_layout);
		commentMore.setOnClickListener(this);
		if (type == ZmxUtils.MINE_PAGE) {
			System.out.println("MinePageActivity:MINE_PAGE");
			initView();
		} else if (type == ZmxUtils.OTHER_PAGE) {
			System.out.println("MinePageActivity:OTHER_PAGE");
			fbId = getIntent().getStringExtra("fbId");
			initView2();
		}

		/**
		 * 一次性会员信息
		 */
		getUser_2();
		/**
		 * 加载微营销
		 */
		getWeiYinXiao(ADVSUCCES);
		event();

	}

	/**
	 * Refreshes the grid only when products arrived, but always updates the label; for example,
	 * wyxTotal 7 gives "微营销(7)", although the request asks for at most 3 items.
	 */
	private void setValue3() {
		try {
			if (pList.size() > 0) {
				wyxAdapter.notifyDataSetChanged();
			}
			wyxCountTx.setText("微营销("+wyxTotal+")");
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Runs on ADVSUCCES: shows the member count, hides the loader, then builds one item view for
	 * fList.get(0) and appends it to commentLayout. Each call inflates a fresh view and repoints
	 * num, pnum and zanLayout to it.
	 */
	private void setValue2() {

		memberCount.setText(String.valueOf(userCount));
		loaderLayout.setVisibility(View.GONE);
		try {

			// No posts means an early return, before the post block is populated or made visible.
			if (totalcount <= 0) {

				return;
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		View v = LayoutInflater.from(this).inflate(R.layout.fayouitem, null);
		SmartImageView icon = (SmartImageView) v.findViewById(R.id.icon);
		TextView customer = (TextView) v.findViewById(R.id.customer);
		TextView time = (TextView) v.findViewById(R.id.time);
		TextView titleinfo = (TextView) v.findViewById(R.id.titleinfo);

		SmartImageView pic = (SmartImageView) v.findViewById(R.id.pic);
		SmartImageView pic1 = (SmartImageView) v.findViewById(R.id.pic1);
		SmartImageView pic2 = (SmartImageView) v.findViewById(R.id.pic2);
		TextView view = (TextView) v.findViewById(R.id.delect);
		num = (TextView) v.findViewById(R.id.num);
		pnum = (TextView) v.findViewById(R.id.pnum);
		zanLayout = (LinearLayout) v.findViewById(R.id.zmx_zan_loyout);

		// Optimistic like: sends the request, raises the shown count and disables the layout
		// before any response; ZAN_FAIL in mHandler rolls this back. A non-numeric post id throws
		// in parseInt before the increment, so the count stays unchanged.
		zanLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					doZan(Integer.parseInt(fList.get(0).getId()));
					zanCount++;
					num.setText(zanCount + "");
					zanLayout.setEnabled(false);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}

			}

		});
		// Any exception here (for example, an empty fList) skips the remaining fields, but the
		// view is still added at the end.
		try {
			commentCountTx.setText("我发布的("+totalcount+")");
			icon.setImage(new WebImage(fList.get(0).getShowpic()),
					R.drawable.login_200);
			customer.setText(fList.get(0).getRealname());
			zanCount = fList.get(0).getNum();
			num.setText("(" + zanCount + ")");
			time.setText(fList.get(0).getCreatetime());
			titleinfo.setText(fList.get(0).getTitle());
			plCount = fList.get(0).getPnum();
			pnum.setText("(" + plCount + ")");
			// picFile is replaced by the post's image URL list, which the block below reads.
			picFile = fList.get(0).getTitleinfo();
			System.out.println(picFile.size() + "~~~~~~~");
			// Up to three URLs load images; a longer list shows its first three. pic is always
			// visible, and pic1 and pic2 are revealed as needed.
			if (picFile.size() == 1) {
				imageLoader.displayImage(picFile.get(0), pic, options);
			}
			if (picFile.size() == 2) {
				imageLoader.displayImage(picFile.get(0), pic, options);
				pic1.setVisibility(View.VISIBLE);
				imageLoader.displayImage(picFile.get(1), pic1, options);

			} else if (picFile.size() >= 3) {
				imageLoader.displayImage(picFile.get(0), pic, options);

				pic1.setVisibility(View.VISIBLE);
				imageLoader.displayImage(picFile.get(1), pic1, options);

				pic2.setVisibility(View.VISIBLE);
				imageLoader.displayImage(picFile.get(2), pic2, options);
			}
			// Only the first post is displayed here, so the button to view more appears only when
			// there is more than one.
			if (totalcount > 1) {
				commentMore.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Runs whether or not the try block above completed.
		commentLayout.setVisibility(View.VISIBLE);
		commentLayout.addView(v);

	}

	/**
	 * Called on GETUSERSUSS: fills the header from hairsty, with sex 0 showing the male icon and
	 * any other value the female icon. It then fetches the latest post unless isEdt is set, so a
	 * profile reload after editing does not fetch and append the post again.
	 */
	@Override
	public void setValue() {
		super.setValue();
		icon.setImage(new WebImage(hairsty.getShowpic()),
				R.drawable.login_200);
		mName.setText(hairsty.getRealname());
		if (hairsty.getSex() == 0) {
			mSex.setImageResource(R.drawable.male_ico_zmx);
		} else {
			mSex.setImageResource(R.drawable.female_ico_zmx);
		}
		if (!isEdt) {

			getInfo(ADVSUCCES);
		}
	}

	/**
	 * Item clicks open the marketing screen with only a title; clicks on the cell image itself go
	 * to the listener set in getView, which also passes the mode and user id.
	 */
	private void event() {
		wyxGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent().putExtra("titlename", "微营销")
						.setClass(mContext, WeiYingXiaoActivity.class);
				startActivity(intent);
			}

		});
		// commentLayout routes to onClick's myrelease_layout case, which opens the detail of the
		// first post.
		commentLayout.setOnClickListener(this);
	}

	/**
	 * Other-user mode: hides the member count, the publish button and the list-button row, and
	 * shows the send-message and details buttons.
	 */
	private void initView2() {
		System.out.println("initView2");
		// Set to false for this mode; onDestroy sets it back to true.
		DHotelRestClient.lockuserid = false;
		wyxCountTx = ((TextView) findViewById(R.id.zmx_mine_page_wyx_count));
		commentCountTx = ((TextView) findViewById(R.id.zmx_mine_page_mycomment_count));
		memberCount = (TextView) findViewById(R.id.zmx_mine_page_membercount);
		huiyuanLayout = ((LinearLayout) findViewById(R.id.zmx_mine_page_membercount_layout));
		huiyuanLayout.setVisibility(View.GONE);
		mName = ((TextView) findViewById(R.id.zmx_mine_page_name));
		mSex = ((ImageView) findViewById(R.id.zmx_mine_page_msex));
		icon = ((SmartImageView) findViewById(R.id.zmx_mine_page_ic));
		mineBkBtn = ((Button) findViewById(R.id.zmx_mine_page_gohome_btn));
		releaseBtn = ((Button) findViewById(R.id.zmx_mine_page_right_btn));
		releaseBtn.setVisibility(View.GONE);
		mineBkBtn.setOnClickListener(this);
		releaseBtn.setOnClickListener(this);
		/**
		 * 发私信按钮
		 */
		sendMsgBt = ((Button) findViewById(R.id.zmx_mine_page_sendmsg_bt));
		sendMsgBt.setOnClickListener(this);
		sendMsgBt.setVisibility(View.VISIBLE);
		listBtLayout = ((LinearLayout) findViewById(R.id.zmx_mine_page_listbt_layout));
		listBtLayout.setVisibility(View.GONE);
		mineDetailsBt = ((Button) findViewById(R.id.zmx_mine_page_details_bt));
		mineDetailsBt.setOnClickListener(this);
		mineDetailsBt.setVisibility(View.VISIBLE);
		wyxGridView = ((XGridView) findViewById(R.id.zmx_mine_page_wyx_grdView));

		// The adapter is given pList itself, so data that arrives later appears after
		// notifyDataSetChanged.
		wyxAdapter = new MinePageWxyAdapter(this,pList);
		wyxGridView.setAdapter(wyxAdapter);
		wyxAdapter.notifyDataSetChanged();
		commentLayout = ((LinearLayout) findViewById(R.id.zmx_mine_page_myrelease_layout));

	}

	/**
	 * Own-page mode: the member count area is clickable, the edit and message-list buttons are
	 * shown, and the details button is hidden.
	 */
	@Override
	public void initView() {
		System.out.println("initView");
		huiyuanLayout = ((LinearLayout) findViewById(R.id.zmx_mine_page_membercount_layout));
		huiyuanLayout.setOnClickListener(this);
		wyxCountTx = ((TextView) findViewById(R.id.zmx_mine_page_wyx_count));
		commentCountTx = ((TextView) findViewById(R.id.zmx_mine_page_mycomment_count));
		memberCount = (TextView) findViewById(R.id.zmx_mine_page_membercount);
		icon = ((SmartImageView) findViewById(R.id.zmx_mine_page_ic));
		mName = ((TextView) findViewById(R.id.zmx_mine_page_name));
		mSex = ((ImageView) findViewById(R.id.zmx_mine_page_msex));
		mineBkBtn = ((Button) findViewById(R.id.zmx_mine_page_gohome_btn));
		releaseBtn = ((Button) findViewById(R.id.zmx_mine_page_right_btn));
		mineBkBtn.setOnClickListener(this);
		releaseBtn.setOnClickListener(this);
		/**
		 * 编辑
		 */
		edtBtn = ((Button) findViewById(R.id.zmx_mine_page_edt_bt));
		edtBtn.setVisibility(View.VISIBLE);
		/**
		 * 个人详细信息
		 */
		mineDetailsBt = ((Button) findViewById(R.id.zmx_mine_page_details_bt));
		/**
		 * 会员
		 */
		mineMemberBt = ((Button) findViewById(R.id.zmx_mine_page_mymember_bt));
		/**
		 * 预约
		 */
		reservationBt = ((Button) findViewById(R.id.zmx_mine_page_reservation_list_bt));
		/**
		 * 二维码
		 */
		scanBt = ((Button) findViewById(R.id.zmx_mine_page_mycode_bt));
		/**
		 * 评论
		 */
		mineCommentBt = ((Button) findViewById(R.id.zmx_mine_page_mycomment_bt));

		edtBtn.setOnClickListener(this);
		mineDetailsBt.setOnClickListener(this);
		mineDetailsBt.setVisibility(View.GONE);
		mineMemberBt.setOnClickListener(this);
		reservationBt.setOnClickListener(this);
		scanBt.setOnClickListener(this);
		mineCommentBt.setOnClickListener(this);
		commentLayout = ((LinearLayout) findViewById(R.id.zmx_mine_page_myrelease_layout));

		myMsgBt = ((Button) findViewById(R.id.zmx_mine_page_mymsg_bt));
		myMsgBt.setVisibility(View.VISIBLE);
		myMsgBt.setOnClickListener(this);
		wyxGridView = ((XGridView) findViewById(R.id.zmx_mine_page_wyx_grdView));

		wyxAdapter = new MinePageWxyAdapter(this,pList);
		wyxGridView.setAdapter(wyxAdapter);
		wyxAdapter.notifyDataSetChanged();

	}

	/**
	 * Fetches the profile into hairsty. The Message starts as GETUSERERROR and becomes GETUSERSUSS
	 * only after the HairStylist constructor returns; the finally block still delivers it on a
	 * throw, so the loader is always hidden. Cached responses go through the same onSuccess path.
	 */
	public void getUser_2() {
		DHotelRequestParams requestParams = new DHotelRequestParams();
		if (type == ZmxUtils.OTHER_PAGE) {
			System.out.println("MinePageActivity:userID:" + fbId);
			requestParams.put("userid", fbId);
		}
		final Message msg = new Message();
		msg.what = GETUSERERROR;
		DHotelResponseHandler reponseHandler = new DHotelResponseHandler() {
			public void onCacheSuccess(JSONObject jsonobject) {
				onSuccess(jsonobject);
			}

			@Override
			public void onSuccess(JSONObject response) {
				try {
					Utils.Log(TAG, response.toString());
					hairsty = new HairStylist(response);
					msg.what = GETUSERSUSS;
				} finally {
					mHandler.sendMessage(msg);
				}
			}

			@Override
			public void onFailure(Throwable e) {
				mHandler.sendMessage(msg);
			}
		};
		// Without network no request is made and GETUSERERROR is sent at once.
		if (Utils.isNetWork(MinePageActivity.this)) {
			DHotelRestClient.post(mContext, DHotelRestClient.GETUSERINFO,
					requestParams, reponseHandler);
		} else {
			mHandler.sendMessage(msg);
		}
	}

	/**
	 * Fetches one post (page 1, size 1, catid 4). In MINE_PAGE the user id comes from hairsty, so
	 * this must run after a successful profile load, which setValue guarantees by being its only
	 * caller here. REFLASH clears fList first; otherwise results are appended.
	 */
	private void getInfo(final int requestType) {
		DHotelRequestParams requestParams = new DHotelRequestParams();
		requestParams.put("pageno", "1");
		requestParams.put("pagesize", "1");
		if (type == ZmxUtils.OTHER_PAGE) {
			requestParams.put("userid", fbId);
		} else {
			requestParams.put("userid", hairsty.getUserid() + "");
		}
		requestParams.put("catid", "4");
		requestParams.put("usertype", 1 + "");
		final Message msg = new Message();
		msg.what = ADVFAIL;
		DHotelResponseHandler reponseHandler = new DHotelResponseHandler() {
			public void onCacheSuccess(JSONObject jsonobject) {
				onSuccess(jsonobject);
			}

			@Override
			public void onFailure(Throwable e) {
				mHandler.sendMessage(msg);
			}

			@Override
			public void onSuccess(JSONObject response) {
				try {
					if (requestType == REFLASH) {
						fList.clear();
					}
					Utils.Log(TAG, response.toString());
					if (response.has("getpagelist")) {
						JSONArray jArray = response.getJSONArray("getpagelist");

						for (int i = 0; i < jArray.length(); i++) {
							JSONObject jObject = jArray.getJSONObject(i);
							FaYou fytabul = new FaYou(jObject);
							fList.add(fytabul);

						}
					}
					// Fields missing from the response leave the previous totals in place.
					if (response.has("total")) {
						// 总条数
						totalcount = response.optInt("total", 0);
					}
					if (response.has("userCount")) {
						// 会员数
						userCount = response.optInt("userCount", 0);

					}
					// A JSONException skips this line, leaving ADVFAIL, which mHandler has no case
					// for, so the page stays unchanged.
					msg.what = ADVSUCCES;

				} catch (JSONException e) {

					e.printStackTrace();
				} finally {
					mHandler.sendMessage(msg);
				}

			}
		};
		if (Utils.isNetWork(MinePageActivity.this)) {
			DHotelRestClient.post(mContext,
					DHotelRestClient.PAGELISTFOUR_ZMX, requestParams,
					reponseHandler);
		}
	}

	/**
	 * Fetches up to three products for the grid. In MINE_PAGE the user id is read from Myshared
	 * ("userid", default 0), so it does not depend on hairsty and can start in onCreate.
	 */
	private void getWeiYinXiao(final int requestType) {
		DHotelRequestParams requestParams = new DHotelRequestParams();
		requestParams.put("curpage", 1 + "");
		if (type == ZmxUtils.OTHER_PAGE) {
			requestParams.put("userid", fbId);
		} else {
			requestParams.put("userid", Myshared.getInt("userid", 0) + "");
		}

		requestParams.put("pagesize", 3 + "");
		requestParams.put("usertype", 1 + "");
		final Message msg = new Message();
		msg.what = ADVFAIL;
		DHotelResponseHandler reponseHandler = new DHotelResponseHandler() {
			public void onCacheSuccess(JSONObject jsonobject) {
				onSuccess(jsonobject);
			}

			@Override
			public void onFailure(Throwable e) {
				mHandler.sendMessage(msg);
			}

			@Override
			public void onSuccess(JSONObject response) {
				try {
					if (requestType == REFLASH) {
						pList.clear();
					}
					Utils.Log(TAG, response.toString());
					if (response.has("productlist")) {
						JSONArray jArray = response.getJSONArray("productlist");

						for (int i = 0; i < jArray.length(); i++) {
							JSONObject jObject = jArray.getJSONObject(i);
							Product fytabul = new Product(jObject);
							pList.add(fytabul);

						}
					}
					// Becomes wyxTotal for the label, separate from the at most three items
					// actually listed.
					if (response.has("total")) {
						// 总条数
						wyxTotal = response.optInt("total", 0);
					}
					response.has("type");
					msg.what = WYXSUCESS;

				} catch (JSONException e) {

					e.printStackTrace();
				} finally {
					mHandler.sendMessage(msg);
				}

			}
		};
		if (Utils.isNetWork(MinePageActivity.this)) {
			DHotelRestClient.post(mContext,
					"getproductlist", requestParams,
					reponseHandler);
		}
	}

	/**
	 * Cases that use hairsty either check it for null and show a dialog, or run inside a try
	 * block.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.zmx_mine_page_gohome_btn:
			finish();
			break;
		// Opens the publish screen; onActivityResult branches on resultCode, not on this request
		// code.
		case R.id.zmx_mine_page_right_btn:
			Intent intent = new Intent();
			intent.putExtra("titlename", "发友圈发布");
			intent.putExtra("catid", 4);
			intent.putExtra("x", 1);
			intent.putExtra("y", 1);
			intent.putExtra("type", 1);
			intent.setClass(this, PublishCutActivity.class);
			startActivityForResult(intent, mine_requestCode);
			break;
		// A return with ZmxUtils.REFLASH_USERINFO makes onActivityResult reload the profile.
		case R.id.zmx_mine_page_edt_bt:// 编辑
			try {
				intent = new Intent();
				intent.putExtra("titlename", "账户设置");
				intent.setClass(this, HairStyEditActivity.class);
				startActivityForResult(intent, ZmxUtils.MINE_PAGE);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.zmx_mine_page_sendmsg_bt:// 发送私信
			if (hairsty == null) {
				Utils.showDialogs(mContext, "首页信息下载未成功，请重新进入");
				break;
			}
			intent = new Intent();
			intent.putExtra("hid", 1);
			intent.putExtra("titlename", "私信");
			intent.putExtra("touserid", hairsty.getUserid());
			intent.putExtra("favoritestype", 3);
			intent.setClass(this, ConversationActivity.class);
			startActivity(intent);
			break;
		case R.id.zmx_mine_page_mymsg_bt:// 私信列表
			if (hairsty == null) {
				Utils.showDialogs(mContext, "首页信息下载未成功，请重新进入");
				break;
			}
			intent = new Intent();
			intent.putExtra("titlename", "私信列表");
			intent.putExtra("id", 1);
			intent.putExtra("touserid", hairsty.getUserid());
			intent.setClass(mContext, ConversationListActivity.class);
			startActivity(intent);
			break;
		case R.id.zmx_mine_page_details_bt:// 详细信息
			try {
				intent = new Intent();
				intent.putExtra("cfId", hairsty.getUserid() + "");
				intent.setClass(this, HairDetailActivity.class);
				startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.zmx_mine_page_membercount_layout:// 我的会员
			intent = new Intent();
			intent.putExtra("titlename", "会员库");
			intent.setClass(this, DaRenKuSortListActivity.class);
			startActivity(intent);
			break;
		case R.id.zmx_mine_page_mymember_bt:// 我的会员
			intent = new Intent();
			intent.putExtra("titlename", "会员库");
			intent.setClass(this, DaRenKuSortListActivity.class);
			startActivity(intent);
			break;
		case R.id.zmx_mine_page_reservation_list_bt:// 我的预约
			intent = new Intent();
			intent.putExtra("titlename", "预约");
			intent.setClass(this, HairYuYueActivity.class);
			startActivity(intent);
			break;
		case R.id.zmx_mine_page_mycode_bt:// 我的二维码
			startActivity(new Intent(this, TDCodeActivity.class));
			break;
		case R.id.zmx_mine_page_mycomment_bt:// 我的评论
			startActivity(new Intent(this, MineCommentActivity.class));
			break;
		// Request code 1314; the detail screen can return resultCode 100 with "zan" and "pinlun"
		// deltas, which onActivityResult adds to the counts.
		case R.id.zmx_mine_page_myrelease_layout:// 我的美发
			try {
				intent = new Intent();
				intent.putExtra("titlename", "发友圈");// 我的美发页面，标题用发友圈
				intent.putExtra("datas", fList.get(0));
				intent.putExtra("num", fList.get(0).getNum());
				intent.setClass(mContext, FaYouQuanDetailActivity.class);
				startActivityForResult(intent, 1314);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		// Passes the user id plus a string flag, "isOtherU" or "isOtherU_no", to tell the list
		// screen which mode it is in.
		case R.id.zmx_mine_page_comment_more:// 查看更多
			try {
				if (hairsty != null) {
					Intent intent1 = new Intent(this, MineFyouqActivity.class);
					intent1.putExtra("data", hairsty.getUserid() + "");
					if (type == ZmxUtils.OTHER_PAGE) {
						intent1.putExtra("isOtherU", "isOtherU");
					} else {
						intent1.putExtra("isOtherU", "isOtherU_no");
					}

					startActivityForResult(intent1, ZmxUtils.MINE_PAGE);
				} else {
					Utils.showDialogs(mContext, "首页信息下载未成功，请重新进入");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Like and comment counts of the displayed post, seeded from fList in setValue2 and changed by
	 * like clicks, ZAN_FAIL and results returned from the detail screen.
	 */
	private int zanCount = 0;
	private int plCount = 0;

	/**
	 * 点赞
	 * 
	 * @param id
	 *            --发友圈id
	 */
	private void doZan(final int id) {
		DHotelRequestParams requestParams = new DHotelRequestParams();
		requestParams.put("productid", id + "");
		requestParams.put("favoritestype", "3");
		final Message msg = new Message();
		// Only a response whose "result" is "ok" switches this to ZAN_SUCCESS; a network failure
		// or any other response leaves ZAN_FAIL.
		msg.what = ZAN_FAIL;
		DHotelResponseHandler reponseHandler = new DHotelResponseHandler() {
			public void onCacheSuccess(JSONObject jsonobject) {
				onSuccess(jsonobject);
			}

			@Override
			public void onSuccess(JSONObject response) {
				try {
					Utils.Log(TAG, response.toString());
					if (response.has("result")
							&& response.optString("result").equals("ok")) {

						msg.what = ZAN_SUCCESS;
						numStr = response.optInt("num");
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					mHandler.sendMessage(msg);
				}

			}

			@Override
			public void onFailure(Throwable error) {
				mHandler.sendMessage(msg);
			}
		};

		if (Utils.isNetWork(this)) {
			DHotelRestClient.post(this, DHotelRestClient.ADDCOUNT,
					requestParams, reponseHandler);
		} else {
			Toast.makeText(getApplicationContext(), R.string.net_store,
					1000).show();
		}
	}

	/**
	 * Holds the "num" value from a successful like response.
	 */
	int numStr;


	/**
	 * Sets the flag back to true after initView2 cleared it.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		DHotelRestClient.lockuserid = true;
	}

	/**
	 * Once set to true it stays true, so later setValue calls never fetch the post again.
	 */
	private boolean isEdt = false;

	/**
	 * Branches on resultCode only. REFLASH_USERINFO shows the loader and reloads the profile; 100
	 * adds the returned deltas, so with zanCount 5, plCount 3 and extras zan=2, pinlun=1, the
	 * views show "7" and "4".
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try {
			System.out.println("onActivityResult"+resultCode);
			System.out.println("onActivityResult"+data.getIntExtra("zan", 0)+"~"+data.getIntExtra("pinlun", 0));
			if (resultCode == ZmxUtils.REFLASH_USERINFO) {
				loaderLayout.setVisibility(View.VISIBLE);
				isEdt = true;
				getUser_2();
			}else if (resultCode == 100) {
				System.out.println("zanCount:"+zanCount+"plCount:"+plCount);
				zanCount+=data.getIntExtra("zan", 0);
				plCount+=data.getIntExtra("pinlun", 0);
				num.setText(zanCount+"");
				pnum.setText(plCount+"");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Assigned each time a MinePageWxyAdapter is constructed.
	 */
	public ImageLoader mImageLoader;

	/**
	 * One cell per product. getCount reads the outer pList, which is the same object as list here.
	 * getView inflates a fresh cell on every call instead of reusing convertView.
	 */
	public class MinePageWxyAdapter extends BaseAdapter {
		Context mContext;
		ArrayList<Product> list = new ArrayList<Product>();
		private ImageFileCache fileCache;
		private ImageMemoryCache memoryCache;
	

		public MinePageWxyAdapter(Context context, ArrayList<Product> aList) {
			mContext = context;
			fileCache = new ImageFileCache();
			memoryCache = new ImageMemoryCache(mContext);
			mImageLoader = new ImageLoader(mContext);
			this.mContext = context;
			this.list = aList;
		}

		@Override
		public int getCount() {
			return pList.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View v = null;
			try {
				v = LayoutInflater.from(mContext).inflate(
						R.layout.activity_zmx_mine_page_grid_item, null);
				SmartImageView imageView = (SmartImageView) v
						.findViewById(R.id.zmx_mine_page_grid_imag);
				
				// Uses the activity's imageLoader and the shared options from onCreate.
				imageLoader.displayImage(list.get(position).getPic(),
						imageView, options);
				imageView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						try {
							Intent intent = new Intent().putExtra("titlename","微营销"
									).setClass(mContext, WeiYingXiaoActivity.class);
							// Passes the page mode and user id so the marketing screen knows whose
							// products to load.
							if (type == ZmxUtils.OTHER_PAGE) {
								intent.putExtra("data", ZmxUtils.OTHER_PAGE);
							} else {
								intent.putExtra("data", ZmxUtils.MINE_PAGE);
							}
							intent.putExtra("id",hairsty.getUserid()+"");
							startActivity(intent);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

				});
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			return v;
		}

	
	}
	
	/**
	 * 微营销
	 *
	 */
	class Product{
		private String pid;
		private String pic;
		public String getPid() {
			return pid;
		}
		public void setPid(String pid) {
			this.pid = pid;
		}
		public String getPic() {
			return pic;
		}
		public void setPic(String pic) {
			this.pic = pic;
		}
		Product(){};
		Product(JSONObject json){
			pid = json.optString("productid");
			pic = json.optString("showpic");
		}
		
		
	}
	/**
	 * Assigned in onCreate before any view that displays images is populated.
	 */
	private DisplayImageOptions options;

}
