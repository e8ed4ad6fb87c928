/*
 * Shows one album entry. It fetches the entry's detail by id and fills the header, the attribute
 * buttons and an image pager, then fetches and renders the comment thread beneath them. Network
 * callbacks only choose a message code and post it to mHandler, and mHandler does all the view
 * work; comments are requested only after setValue has run on ADVSUCCES, or from onRefresh. Shared
 * lists pList, imageViews and cList hold image URLs, pager pages and comments, and
 * onActivityResult clears and reloads them when a child screen returns 100. The like, comment,
 * share and message controls send requests or start other screens, using the id and touserid from
 * the launching intent.
 */
package com.weldelio.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.renmero.R;
import com.hair.activity.base.BaseActivity;
import com.hair.activity.base.PopAdapter;
import com.weldelio.DHotelApplication;
import com.weldelio.image.SmartImageView;
import com.weldelio.image.WebImage;
import com.weldelio.model.Article;
import com.weldelio.model.Conment;
import com.weldelio.model.HuiFu;
import com.weldelio.net.DHotelRequestParams;
import com.weldelio.net.DHotelResponseHandler;
import com.weldelio.net.DHotelRestClient;
import com.weldelio.util.AppManager;
import com.weldelio.util.Utils;
import com.weldelio.view.XListView;
import com.weldelio.view.XListView.IXListViewListener;
import com.pic.util.ImageFileCache;
import com.pic.util.ImageMemoryCache;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WeiZhuanJiDetailActivity extends BaseActivity implements
		OnPageChangeListener, OnClickListener, OnItemClickListener,
		IXListViewListener, OnScrollListener {
	protected static final String TAG = "WeiZhuanJiDetailActivity";
	private LinearLayout loadingLayout;
	private Context mContext;
	private ScrollView scrollView1;
	private XListView lv;
	protected int datasTotal;
	protected int zanCount;
	private ImageView zuo, you;
	private TextView shoucang, con, pinlun, share;
	private Button button1, button2;
	private Button gohome_btn, right_btn;
	private TextView title;
	private TextView detailtitle;
	private ViewPager flipper;
	private TextView info;
	private Button btn1, btn2, btn3, btn4;
	private DisplayMetrics metrics = new DisplayMetrics();
	private Object width;
	private int height;
	private List<View> imageViews = new ArrayList<View>();
	Article datas = null;
	private ViewPagerAdapter viewPagerAdapter;
	private String id;
	private String titleName;
	private static final int STORE_FAIL = 1;
	private static final int ZAN_FAIL = 5;
	protected static final int ZAN_SUCCESS = 4;
	public static final int STORE_SUCCESS = 0;
	protected static final int GETCONTENTSUSS = 6;
	/**
	 * Base for the ids given to each comment's reply view in dongTaiAddContent; the click handler
	 * subtracts it to recover the comment index.
	 */
	private int intid = 1000;
	private Activity ac;
	private PopupWindow pop;
	private ImageFileCache fileCache;
	private ImageMemoryCache memoryCache;
	protected static final int ADVSUCCES = 2;
	protected static final int ADVFAIL = 3;
	private static final int GETCONTENTFAIL = 7;
	private int num;
	private ViewPagerAdapter adapter;
	private LinearLayout bottom;
	private LinearLayout group;
	private int page;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weizhuanjidetail);
		mContext = this;
		ac = this;
		// Intent extras are read before initView because initView branches on type and shows
		// titleName. A missing "type" extra gives 0, which takes the non-1 branches.
		num = getIntent().getIntExtra("num", 1);
		Intent intent = getIntent();
		type = intent.getIntExtra("type", 0);// 控制底部显示内容
		id = intent.getStringExtra("id");
		touserid = intent.getIntExtra("touserid", 1);
		titleName = intent.getStringExtra("titlename");
		AppManager.getAppManager().addActivity(this);
		// initView runs before the request so that loadingLayout, the pager and the text views
		// exist when the handler's messages arrive.
		initView();
		getWeiZhuanJiDetail();
	}

	/**
	 * Rebuilds the comment area from cList on each call. It empties bottommain, then for each
	 * comment inflates a contentlist row and appends one hufuitem row per reply beneath it in a
	 * vertical column, so a repeated call does not duplicate rows.
	 */
	protected void dongTaiAddContent() {
		bottommain.removeAllViews();
		LayoutParams af = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		LayoutParams frms = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.FILL_PARENT);
		//主内容区域
		LinearLayout zhu = new LinearLayout(mContext);
		zhu.setOrientation(LinearLayout.VERTICAL);
		zhu.setLayoutParams(af);
		LinearLayout hufuLayout = new LinearLayout(mContext);
		hufuLayout.setLayoutParams(frms);
		hufuLayout.setPadding(100, 0, 0, 0);
		View[] vs = new View[cList.size()];
		for (int i = 0; i < cList.size(); i++) {
			vs[i] = getLayoutInflater().inflate(R.layout.contentlist,
					null);
			//回复区域
			LinearLayout fu = new LinearLayout(mContext);
			fu.setLayoutParams(af);
			fu.setOrientation(LinearLayout.VERTICAL);
			Holder holder = new Holder(vs[i]);
			q = cList.get(i);
			// Each reply view gets id intid + i, e.g. 1002 for the third comment, so the shared
			// listener below recovers index 2 with v.getId() - intid.
			holder.huifu.setId(intid + i);
			holder.icon.setImage(new WebImage(q.getUsershowpic()),
					R.drawable.login_200);
			holder.customer.setText(q.getRealname());
			holder.time.setText(q.getCreatetime());
			holder.info.setText(q.getContent());
			if (!q.getShowpic().equals("")) {
				holder.pic.setVisibility(View.VISIBLE);
				holder.pic.setImage(new WebImage(q.getShowpic()),
						R.drawable.def_icon);
				holder.pic.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
					}
				});
			}
			holder.huifu.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					int postion = v.getId() - intid;
					// Opens ContentActivity to reply, with flag 2 and the comment's id as
					// parentid; request code 1 routes the result to onActivityResult, where code
					// 100 triggers a reload.
					Intent intent = new Intent();
					intent.putExtra("id", Integer.parseInt(id));
					intent.putExtra("touserid", touserid);
					intent.putExtra("titlename", "回复");
					intent.putExtra("parentid", cList.get(postion).getId());
					intent.putExtra("flag", 2);
					intent.setClass(mContext, ContentActivity.class);
					startActivityForResult(intent, 1);
				}
			});
			fu.addView(vs[i]);
			//有回复时添加回复内容
			if (cList.get(i).getHufuList().size() > 0) {
				View[] hf = new View[cList.get(i).getHufuList().size()];
				for (int y = 0; y < cList.get(i).getHufuList().size(); y++) {
					hf[y] = getLayoutInflater().inflate(
							R.layout.hufuitem, null);
					Holder holder2 = new Holder(hf[y]);
					h = (HuiFu) cList.get(i).getHufuList().get(y);
					holder2.icon.setImage(new WebImage(h.getShowpic()),
							R.drawable.login_200);
					holder2.customer.setText(h.getUsername());
					holder2.time.setText(h.getCreatetime());
					holder2.info.setText(h.getContent());
					fu.addView(hf[y]);
				}
			}
			zhu.addView(fu);
		}
		bottommain.addView(zhu);
	}

	/**
	 * Sent unchanged as the "hid" extra when button1 is pressed with type 2.
	 */
	private int hid = 1;
	private Conment q;
	private int touserid = 1;
	private TextView sixin;
	/**
	 * This initializer is replaced in onCreate by the intent's "type" value before initView reads
	 * it.
	 */
	private int type = 1;

	@Override
	public void initView() {
		super.initView();
		right_btn = (Button) this.findViewById(R.id.myordernum_btn);
		button2 = (Button) this.findViewById(R.id.button2);
		button1 = (Button) this.findViewById(R.id.button1); 
		pinlun = (TextView) findViewById(R.id.pinlun);
		// With type 1 both list buttons are wired, though button2 starts invisible; any other type
		// removes both from the layout.
		if (type == 1) {
			button2.setVisibility(View.INVISIBLE);
			button1.setVisibility(View.VISIBLE);
			button2.setOnClickListener(this);
			button1.setOnClickListener(this);
		}else{
			button2.setVisibility(View.GONE);
			button1.setVisibility(View.GONE);
		}
		bottommain = (LinearLayout) this.findViewById(R.id.bottommain);
		loadingLayout = (LinearLayout) this
				.findViewById(R.id.theme_loading_layout);
		loadingLayout.setVisibility(View.VISIBLE);
		scrollView1 = (ScrollView) findViewById(R.id.scrollView1);
		gohome_btn = (Button) this.findViewById(R.id.gohome_btn);
		gohome_btn.setVisibility(View.VISIBLE);
		gohome_btn.setOnClickListener(this);
		title = (TextView) this.findViewById(R.id.title_name);
		title.setText("微专辑");

		flipper = (ViewPager) findViewById(R.id.menu_for_scenic_vp);
		// title first pointed at the header view, which keeps its fixed text; from here it refers
		// to R.id.title, the view setValue writes the entry title into.
		title = (TextView) findViewById(R.id.title);
		detailtitle = (TextView) findViewById(R.id.detailtitle);
		detailtitle.setText(titleName);
		info = (TextView) findViewById(R.id.info);
		zuo = (ImageView) findViewById(R.id.zuo);
		you = (ImageView) findViewById(R.id.you);
		btn1 = (Button) findViewById(R.id.bt1);
		btn2 = (Button) findViewById(R.id.bt2);
		btn3 = (Button) findViewById(R.id.bt3);
		btn4 = (Button) findViewById(R.id.bt4);
		con = (TextView) findViewById(R.id.con);
		
		shoucang = (TextView) findViewById(R.id.shoucang);
		share = (TextView) findViewById(R.id.share);
		// Both branches show con and set shoucang's text; only non-1 types also show and wire
		// sixin, so R.id.sixin is looked up only there.
		if(type == 1){
			con.setVisibility(View.VISIBLE);
			shoucang.setText("赞");
		}else{
			sixin = (TextView)this.findViewById(R.id.sixin);
			sixin.setVisibility(View.VISIBLE);
			con.setVisibility(View.VISIBLE);
			shoucang.setText("赞");
			sixin.setOnClickListener(this);
		}
		con.setOnClickListener(this);
		shoucang.setOnClickListener(this);
		share.setOnClickListener(this);
		zuo.setOnClickListener(this);
		you.setOnClickListener(this);
		flipper.setOnPageChangeListener(this);
		fileCache = new ImageFileCache();
		memoryCache = new ImageMemoryCache(mContext);
		View v = getLayoutInflater().inflate(R.layout.showelse, null);

		// The popup is 120 px wide and 80 dip tall, converted to pixels by Utils.dip2px for the
		// screen density.
		pop = new PopupWindow(v, 120, Utils.dip2px(mContext, 80));
		Log.i("WeiZhuanJiDetailActivity", Utils.dip2px(mContext, 80) + "");
		initPop(v);
		// A transparent background is set so that, with setFocusable and setOutsideTouchable, a
		// touch outside dismisses the popup.
		ColorDrawable dw = new ColorDrawable(0x00);
		pop.setBackgroundDrawable(dw);
		pop.update();
		pop.setFocusable(true);
		pop.setOutsideTouchable(true);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 100 forces a full reload; pList and cList are cleared first because the
		// detail and comment callbacks append to them, and skipping this would show images and
		// comments twice.
		if (resultCode == 100) {
			pList.clear();
			cList.clear();
			getWeiZhuanJiDetail();
		}
	}

	/**
	 * Fills the popup list with two entries: position 0 posts a like through doZan, and any other
	 * position opens ContentActivity to write a comment. The popup closes after either.
	 */
	private void initPop(View v) {
		ArrayList<String> list = new ArrayList<String>();
		list.add("赞");
		list.add("评论");
		ListView listview = (ListView) v.findViewById(R.id.listView1);
		listview.setAdapter(new PopAdapter(list, ac));
		listview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long rowId) {
				if (position == 0) {
					doZan(id);
				} else {
					Intent intent = new Intent();
					intent.putExtra("id", Integer.parseInt(id));
					intent.putExtra("touserid", touserid);
					intent.putExtra("titlename", "评论");
					intent.setClass(mContext, ContentActivity.class);
					startActivity(intent);
				}
				pop.dismiss();
			}
		});
	}

	private ArrayList<View> viewList = new ArrayList<View>();
	private ArrayList<String> pList = new ArrayList<String>();
	/**
	 * Sent as favoritestype in both the doStore and doZan requests.
	 */
	private int favariteType = 3;

	@Override
	public void setValue() {
		// Runs on ADVSUCCES after the detail callback filled datas and pList. The four attribute
		// buttons show labels looked up in string-array resources by indexes stored on the
		// article. imageViews is cleared and refilled with one ImageView per URL, so getCount
		// matches pList.size() when the adapter is set.
		title.setText(datas.getTitleinfo());
		info.setText(datas.getTitleinfo2());
		btn1.setText(getStringArray(datas.getHairquality(), R.array.fazhi));
		btn2.setText(getStringArray(datas.getHairnum(), R.array.faliang));
		btn3.setText(getStringArray(datas.getFace(), R.array.face));
		btn4.setText(getStringArray(datas.getHaircurls(), R.array.ziranjuan));

		imageViews.clear();
		for (int i = 0; i < pList.size(); i++) {
			View[] v = new View[pList.size()];
			ImageView iv = new ImageView(this);
			v[i] = iv;
			viewList.add(v[i]);
			imageViews.add(v[i]);
			iv.setImageBitmap(Utils.getBitmap(pList.get(i), memoryCache,
					fileCache, 2, mContext));
			// Tapping any page opens SeeHuaDongActivity with the whole pList, not just the tapped
			// image.
			iv.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.putStringArrayListExtra("plist", pList);
					intent.putExtra("titlename", "微专辑");
					intent.setClass(mContext, SeeHuaDongActivity.class);
					startActivity(intent);
				}
			});
		}
		// The arrows appear only with two or more images; with one or none there is nothing to
		// step to.
		if (pList.size() > 1) {
			zuo.setVisibility(View.VISIBLE);
			you.setVisibility(View.VISIBLE);
		} else {
			zuo.setVisibility(View.GONE);
			you.setVisibility(View.GONE);
		}
		scrollView1.setVisibility(View.VISIBLE);

		Log.i("WeiZhuanJiDetailActivity", "图片数：" + pList.size() + "imageViews数："
				+ imageViews.size());

		// A new adapter is created on each call so that the pager rereads imageViews after a
		// reload.
		adapter = new ViewPagerAdapter();
		flipper.setAdapter(adapter);
		// The pager has one page per image and opens on the first.
		flipper.setCurrentItem(0);
		loadingLayout.setVisibility(View.GONE);
	}

	/**
	 * Returns the element at position in the string-array resource id; position must lie within
	 * the array, or the access throws ArrayIndexOutOfBoundsException.
	 */
	private String getStringArray(int position, int id) {
		String[] str = mContext.getResources().getStringArray(id);
		return str[position];
	}

	/**
	 * Serves imageViews as pager pages, with each view acting as its own page key. Positions are
	 * reduced modulo the list size, and since getCount equals that size, valid positions map to
	 * themselves.
	 */
	class ViewPagerAdapter extends PagerAdapter {
		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(imageViews.get(position
					% imageViews.size()));
		}

		@Override
		public void finishUpdate(View container) {
		}

		@Override
		public int getCount() {
			return imageViews.size();
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(imageViews.get(position
					% imageViews.size()));
			return imageViews.get(position % imageViews.size());
		}

		@Override
		public boolean isViewFromObject(View container, Object object) {
			// This identity check works because instantiateItem returns the added view itself as
			// the key.
			return container == object;
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View container) {
		}
	}

	protected MyAdapter listAdapter;
	/**
	 * Applies every request result to the views; the callbacks only choose msg.what. Codes 0 and 1
	 * both come from doStore and show doStoreResult only when it is set, so a failure that left no
	 * text shows nothing.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				if (doStoreResult != null && !doStoreResult.equals("")) {
					Toast.makeText(mContext, doStoreResult, 3000).show();
				}
				break;
			case 1:
				if (doStoreResult != null && !doStoreResult.equals("")) {
					Toast.makeText(mContext, doStoreResult, 3000).show();
				}
				break;
			// The detail has arrived: views are filled first, then comments are requested, and
			// they appear on GETCONTENTSUSS.
			case ADVSUCCES:
				setValue();
				getContentList();
				break;
			case ZAN_FAIL:
				Toast.makeText(mContext, "已赞", 3000).show();
				break;
			case ZAN_SUCCESS:
				Toast.makeText(mContext, "赞成功", 3000).show();
				break;
			// A comment load that parsed without a JSONException ends here; an empty cList shows
			// the no-comments text instead of rows.
			case GETCONTENTSUSS:
				loadingLayout.setVisibility(View.GONE);
				if (cList.size() > 0) {
					pinlun.setText("评论");
					pinlun.setVisibility(View.VISIBLE);
					dongTaiAddContent();
				} else {
					pinlun.setVisibility(View.VISIBLE);
					pinlun.setText("暂无评论");
				}
				break;
			case GETCONTENTFAIL:
				loadingLayout.setVisibility(View.GONE);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * List adapter over cList that recycles rows through the Holder stored as the row tag. Tapping
	 * a comment's picture opens it with Utils.seeLarge.
	 */
	public class MyAdapter extends BaseAdapter {
		public int getCount() {
			return cList.size();
		}

		public Object getItem(int position) {
			return cList.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View row, ViewGroup parent) {
			Holder holder = null;
			if (row == null) {
				row = getLayoutInflater().inflate(R.layout.contentlist,
						null);
				holder = new Holder(row);
				row.setTag(holder);
			} else {
				holder = (Holder) row.getTag();
			}
			// Final local so that the picture's click listener can read this row's comment.
			final Conment q = (Conment) getItem(position);
			holder.icon.setImage(new WebImage(q.getUsershowpic()),
					R.drawable.login_200);
			holder.customer.setText(q.getRealname());
			holder.time.setText(q.getCreatetime());
			holder.info.setText(q.getContent());
			if (!q.getShowpic().equals("")) {
				holder.pic.setVisibility(View.VISIBLE);
				holder.pic.setImage(new WebImage(q.getShowpic()),
						R.drawable.def_icon);
				holder.pic.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Utils.seeLarge(mContext, q.getShowpic());
					}
				});
			}

			return row;
		}
	}

	/**
	 * Looks up the row views by id. It serves both contentlist and hufuitem rows, and a field
	 * stays null when the inflated layout lacks that id.
	 */
	class Holder {
		SmartImageView icon = null;
		TextView customer = null;
		TextView time = null;
		TextView info = null;
		TextView huifu = null;

		SmartImageView pic = null;

		Holder(View view) {
			icon = (SmartImageView) view.findViewById(R.id.icon);
			customer = (TextView) view.findViewById(R.id.customer);
			time = (TextView) view.findViewById(R.id.time);
			info = (TextView) view.findViewById(R.id.info);
			pic = (SmartImageView) view.findViewById(R.id.pic);
			huifu = (TextView) view.findViewById(R.id.huifu);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}

	protected String doStoreResult;

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void onPageSelected(int position) {
		// Reducing the swiped page index modulo the image count keeps the arrow buttons in step
		// with swipes.
		currentitem = position % imageViews.size();
	}

	/**
	 * Index of the image currently shown; onPageSelected and the arrow buttons keep it current.
	 */
	private int currentitem = 0;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.gohome_btn:
			// Result code 3 is returned both here and on the back key.
			this.setResult(3);
			finish();
			break;
		case R.id.con:
			// Opens the comment screen with request code 0 and flag 2; a result of 100 reloads the
			// page in onActivityResult.
			Intent intent = new Intent();
			intent.putExtra("id", Integer.parseInt(id));
			intent.putExtra("touserid", touserid);
			intent.putExtra("titlename", "评论");
			intent.putExtra("flag", 2);
			intent.setClass(mContext, ContentActivity.class);
			startActivityForResult(intent, 0);
			break;
		case R.id.shoucang:
			doZan(id);
			break;
		case R.id.share:
			// The article reaches ShareDialog through the application object rather than as an
			// intent extra.
			DHotelApplication dHotelApplication = (DHotelApplication) getApplication();
			dHotelApplication.article = datas;
			Intent intent1 = new Intent(this, ShareDialog.class);
			intent1.putExtra("favoritestype", 3);
			startActivity(intent1);
			break;
		case R.id.zuo:
			// Steps one page back: with three images and currentitem 1, the index becomes 0 and
			// the pager moves there.
			currentitem = currentitem - 1;
			if (currentitem < pList.size() && currentitem >= 0) {
				selectItem(currentitem);
			} else {
				currentitem = pList.size() - 1;
			}
			Log.i("WeiZhuanJiDetailActivity", "**-->" + currentitem);
			break;
		case R.id.you:
			// Steps one page forward: with three images and currentitem 1, the index becomes 2,
			// which is below 3, so selectItem moves the pager.
			currentitem = currentitem + 1;
			if (currentitem >= 0 && currentitem < pList.size()) {
				selectItem(currentitem);
			} else {
				currentitem = 0;
			}
			Log.i("WeiZhuanJiDetailActivity", "**-->" + currentitem);
			break;
		case R.id.sixin:
			Intent con = new Intent();
			con.putExtra("titlename", "私信");
			con.putExtra("touserid", touserid);
			con.putExtra("favoritestype", 3);
			con.putExtra("pageid", Integer.parseInt(id));
			con.setClass(this, ConversationActivity.class);
			startActivity(con);
			break;
		case R.id.button1:
			// Type 1 opens the message list for this entry, type 2 opens a single conversation
			// using hid, and any other type does nothing.
			if(type == 1){
				Intent i = new Intent();
				i.putExtra("titlename", "私信列表");
				i.putExtra("id", Integer.parseInt(id));
				i.putExtra("touserid", touserid);
				i.setClass(mContext, ConversationListActivity.class);
				startActivity(i);
			}else if(type == 2){
				Intent con1 = new Intent();
				con1.putExtra("hid", hid);
				con1.putExtra("titlename", "私信");
				con1.putExtra("touserid", touserid);
				con1.putExtra("favoritestype", 3);
				con1.setClass(this, ConversationActivity.class);
				startActivity(con1);
			}
			break;
		case R.id.button2:
			Intent i1 = new Intent();
			i1.putExtra("titlename", "评论列表");
			i1.putExtra("id", Integer.parseInt(id));
			i1.setClass(mContext, ContentListActivity.class);
			startActivity(i1);
			break;
		default:
			break;
		}

	}

	private void showPopUp(View v) {
		// Places the popup above v: y is v's screen top minus the popup height minus 12 px, e.g. a
		// top of 500 and a height of 160 give 328, and x matches v's left edge.
		int[] location = new int[2];
		v.getLocationOnScreen(location);
		Log.i("WeiZhuanJiDetailActivity", "---------------" + location[0]
				+ "--------------" + location[1]);
		pop.showAtLocation(v, Gravity.NO_GRAVITY, location[0],
				location[1] - pop.getHeight() - 12);
	}

	private void selectItem(int position) {
		// Moves the pager to currentitem and tells the adapter to refresh its pages.
		flipper.setCurrentItem(currentitem);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onRefresh() {
		// Restarts the comment list from page 1; cList is cleared before the request so that new
		// results are not appended to old rows.
		page = 1;
		cList.clear();
		loadingLayout.setVisibility(View.VISIBLE);
		getContentList();
		onLoad();
	}

	@Override
	public void onLoadMore() {
		onLoad();
	}

	private void onLoad() {
		// Ends the list's refresh and load-more indicators.
		lv.stopRefresh();
		lv.stopLoadMore();
	}

	private void doStore(int id) {
		// Posts a favorite for id, with favariteType and status 1. The message starts as
		// STORE_FAIL; result "1" or "2" switches it to STORE_SUCCESS with a matching text, and any
		// other result keeps STORE_FAIL with a failure text.
		DHotelRequestParams dHotelRequestParams = new DHotelRequestParams();
		dHotelRequestParams.put("productid", id + "");
		dHotelRequestParams.put("favoritestype", favariteType + "");
		dHotelRequestParams.put("status", "1");

		final Message msg = new Message();
		msg.what = STORE_FAIL;

		DHotelResponseHandler dHotelResponseHandler = new DHotelResponseHandler() {
			@Override
			public void onCacheSuccess(JSONObject response) {
				onSuccess(response);
			}

			@Override
			public void onSuccess(JSONObject response) {
				try {
					Utils.Log(TAG, response.toString());
					if (response.has("result")) {
						if (response.optString("result").equals("1")) {
							doStoreResult = "收藏成功";
							msg.what = STORE_SUCCESS;
						} else if (response.optString("result").equals("2")) {
							doStoreResult = "已收藏";
							msg.what = STORE_SUCCESS;
						} else {
							doStoreResult = "收藏失败";

						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// The finally block sends the message exactly once, whether or not parsing
					// throws.
					mHandler.sendMessage(msg);
				}
			}

			@Override
			public void onFailure(Throwable error) {
				mHandler.sendMessage(msg);
			}
		};

		if (Utils.isNetWork(this)) {
			DHotelRestClient.post(this, "savefavorite",
					dHotelRequestParams, dHotelResponseHandler);
		} else {
			// Offline, only a toast is shown and no message reaches the handler.
			Toast.makeText(getApplicationContext(), R.string.net_store,
					1000).show();
		}
	}

	private void doZan(String id) {
		// Posts a like for the entry. Result "ok" switches the message to ZAN_SUCCESS and stores
		// the returned count in num; any other reply, a missing result or a network failure keeps
		// ZAN_FAIL, which shows the already-liked toast.
		DHotelRequestParams dHotelRequestParams = new DHotelRequestParams();
		dHotelRequestParams.put("productid", id + "");
		dHotelRequestParams.put("favoritestype", favariteType + "");
		final Message msg = new Message();
		msg.what = ZAN_FAIL;

		DHotelResponseHandler dHotelResponseHandler = new DHotelResponseHandler() {
			@Override
			public void onCacheSuccess(JSONObject response) {
				onSuccess(response);
			}

			@Override
			public void onSuccess(JSONObject response) {
				try {
					Utils.Log(TAG, response.toString());
					if (response.has("result")) {
						if (response.optString("result").equals("ok")) {
							msg.what = ZAN_SUCCESS;
							num = response.optInt("num");
						}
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
					dHotelRequestParams, dHotelResponseHandler);
		} else {
			Toast.makeText(getApplicationContext(), R.string.net_store,
					1000).show();
		}
	}

	protected List<Conment> cList = new ArrayList<Conment>();
	protected ArrayList<HuiFu> hufuList;
	private HuiFu h;
	private Holder holder2;
	private LinearLayout bottommain;

	//获取微专辑详情
	private void getWeiZhuanJiDetail() {
		// Requests the entry by id. When the reply holds a "detail" object, it builds datas and
		// appends each showpicfile URL to pList in order before switching the message to
		// ADVSUCCES.
		DHotelRequestParams dHotelRequestParams = new DHotelRequestParams();
		dHotelRequestParams.put("id", id + "");

		final Message msg = new Message();
		msg.what = ADVFAIL;

		DHotelResponseHandler dHotelResponseHandler = new DHotelResponseHandler() {
			@Override
			public void onCacheSuccess(JSONObject response) {
				// Cached responses go through the same parsing as live ones.
				onSuccess(response);
			}

			@Override
			public void onSuccess(JSONObject response) {
				try {
					JSONObject jno;
					Utils.Log(TAG, response.toString());
					if (response.has("detail")) {
						jno = response.getJSONObject("detail");
						datas = new Article(jno);
						if (jno.has("showpicfile")) {
							JSONArray jna = jno.getJSONArray("showpicfile");
							for (int i = 0; i < jna.length(); i++) {
								JSONObject jo = jna.getJSONObject(i);
								String url = jo.optString("showpic");
								pList.add(url);
							}
						}
						msg.what = ADVSUCCES;
					}
					// ADVSUCCES is set only when "detail" was present. Otherwise, or on a
					// JSONException or onFailure, ADVFAIL is kept, and the handler takes no action for ADVFAIL.
				} catch (JSONException e) {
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
			DHotelRestClient.post(mContext, DHotelRestClient.PAGEDETAILTHREE,
					dHotelRequestParams, dHotelResponseHandler);
		} else {
			// Offline, no message is sent, so the only visible effect is that the loading view is
			// hidden.
			loadingLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A back press without key repeat ends the screen with result 3, as gohome_btn does;
		// repeated key events fall through to the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			this.setResult(3);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	void getWidthPixels() {
		// Both size helpers fill the shared metrics object from the default display before reading
		// one dimension from it.
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		width = metrics.widthPixels;
	}
	
	void getHeightPixels(){
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		height = metrics.heightPixels;
	}

	private void getContentList() {
		// Requests up to 50 comments for page page of this entry; page stays 0 until onRefresh
		// sets it to 1.
		DHotelRequestParams dHotelRequestParams = new DHotelRequestParams();
		dHotelRequestParams.put("curpage", page + "");
		dHotelRequestParams.put("pagesize", "50");
		dHotelRequestParams.put("pageid", id + "");

		final Message msg = new Message();
		msg.what = GETCONTENTFAIL;

		DHotelResponseHandler dHotelResponseHandler = new DHotelResponseHandler() {
			@Override
			public void onCacheSuccess(JSONObject response) {
				onSuccess(response);
			}

			@Override
			public void onSuccess(JSONObject response) {
				try {
					Utils.Log(TAG, response.toString());
					if (response.has("getcommentlist")) {
						JSONArray jna = response.getJSONArray("getcommentlist");
						for (int i = 0; i < jna.length(); i++) {
							JSONObject jso = jna.getJSONObject(i);
							Conment conment = new Conment(jso);
							// Only comments that carry a child array are appended to cList, each
							// with its replies in a new HuiFu list.
							if(jso.has("child")){
								JSONArray jn1 = jso.getJSONArray("child");							
								hufuList = new ArrayList<HuiFu>();
								for (int y = 0; y < jn1.length(); y++) {
									JSONObject hf = jn1.getJSONObject(y);
									HuiFu h = new HuiFu(hf);
									hufuList.add(h);
								}
								conment.setHufuList(hufuList);
								cList.add(conment);
							}
						}
					}
					
					if (response.has("totalcount")) {
						// datasTotal takes totalcount, or 0 when the value is not an int.
						datasTotal = response.optInt("totalcount", 0);
					}

					// Success is reported even when getcommentlist is absent; cList is then left
					// as it was.
					msg.what = GETCONTENTSUSS;
				} catch (JSONException e) {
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
			DHotelRestClient.post(mContext, DHotelRestClient.GETCOMMENTLIST,
					dHotelRequestParams, dHotelResponseHandler);
		} else {
			// Offline, no message is sent and only the loading view is hidden.
			loadingLayout.setVisibility(View.GONE);
		}
	}
}
