/*
 * Loads one company record and a shop total from the server and shows them on a single screen.
 * onCreate measures the screen, binds the views and starts two independent POST requests. Each
 * request's callback stores its result in a field (shop or mtotalcount) and sends a Message to
 * mHandler, which updates the views on the main thread. The main thread either fills the image
 * gallery, phone, address and HTML description or shows an empty or no-network text, and it
 * reveals the other-shops row when the total is nonzero. The gallery adapter and the calltel and
 * goadd click handlers all read shop, which only a successful detail reply sets.
 */
package com.weldelio.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renmero.R;
import com.weldelio.image.SmartImageView;
import com.weldelio.image.WebImage;
import com.weldelio.model.Shop;
import com.weldelio.net.DHotelRequestParams;
import com.weldelio.net.DHotelResponseHandler;
import com.weldelio.net.DHotelRestClient;
import com.weldelio.util.AppManager;
import com.weldelio.util.Utils;
import com.weldelio.view.GalleryFlow;

import org.json.JSONObject;

public class BusinessActivity extends Activity implements View.OnClickListener {

	private Button goHomeButton;
	private TextView topTitle;

	private TextView emptyView;
	private LinearLayout loading;
	private GalleryFlow galleryFlow;
	private TextView ytel;
	private TextView yadd;
	private WebView ycontent;
	private TextView selectTextview;
	private TextView other_qiye;
	private RelativeLayout rl_other_qiye;
	/**
	 * The detail callback sets this only when the reply carries a non-empty getcorpinfodetail
	 * object, and clears it when parsing throws. While it is null the handler shows the
	 * business_nodata text instead of calling setdata.
	 */
	private Shop shop = null;
	private static final String TAG = "BusinessActivity";
	private static final int GETSHOP_ERROR = 258;
	private static final int GETSHOP_SUCESS = 257;
	private static final int GETSHOP_COUNT_ERROR = 1;
	protected static final int GETSHOP_COUNT_SUCESS = 2;
	/**
	 * Holds the count reply's totalcount field and stays 0 when that field is missing. A value of
	 * 0 keeps the other-shops row hidden.
	 */
	private int mtotalcount;

	/**
	 * This handler is created with the activity, so the network callbacks hand their outcome here
	 * and every view change runs on the UI thread. A message carries only its what code, and the
	 * data itself travels in shop and mtotalcount.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case GETSHOP_SUCESS:
				// Clears any still-queued message with the same code, so a pending duplicate does
				// not redraw the screen a second time.
				mHandler.removeMessages(GETSHOP_SUCESS);
				loading.setVisibility(View.GONE);
				if (shop != null) {
					emptyView.setVisibility(View.GONE);
					setdata();
				} else {
					// A reply that parsed without error but had no usable record lands here,
					// because shop is still null.
					emptyView.setText(R.string.business_nodata);
					emptyView.setVisibility(View.VISIBLE);
				}
				break;
			case GETSHOP_ERROR:
				mHandler.removeMessages(GETSHOP_ERROR);
				emptyView.setText(R.string.business_nonet);
				loading.setVisibility(View.GONE);
				emptyView.setVisibility(View.VISIBLE);
				break;
			case GETSHOP_COUNT_SUCESS:
				// For example, a totalcount of 7 is formatted into the business_other string and
				// the row is shown. With 0 the row stays hidden.
				if (mtotalcount != 0) {
					other_qiye.setText(String.format(
							getResources().getString(R.string.business_other),
									mtotalcount));
					rl_other_qiye.setVisibility(View.VISIBLE);
				}
				break;
			}

		}
	};
	private int galleryflg = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qiye);
		// This must run before any gallery item is built, because GalleryAdapter sizes every image
		// from width.
		setDispaly();
		String titlename = getIntent().getStringExtra("titlename");
		initview(titlename);
		Boolean goneBackBtn = getIntent().getBooleanExtra("goneBackBtn", false);
		if (goneBackBtn) {
			goHomeButton.setVisibility(View.GONE);
		}
		// The two requests run at once and may finish in either order. Each one is handled by its
		// own message code.
		getShopList();
		// The count request asks for page 1, 10 per page, with an empty address filter.
		getShopCount("", 1);
	}

	private void initview(String titlename) {
		goHomeButton = (Button) findViewById(R.id.gohome_btn);
		goHomeButton.setOnClickListener(this);
		topTitle = (TextView) findViewById(R.id.title_name);
		// A missing or empty titlename extra falls back to the main_menu_order string.
		String title = (titlename == null || titlename.equals("")) ? 
				getString(R.string.main_menu_order) : titlename;
		topTitle.setText(title);
		AppManager.getAppManager().addActivity(this);

		loading = (LinearLayout) findViewById(R.id.theme_loading_layout);
		emptyView = (TextView) findViewById(R.id.empty_view);
		rl_other_qiye = (RelativeLayout) findViewById(R.id.rl_other_qiye);

		// Tapping the empty or error text shows the spinner again and repeats only the detail
		// request. The handler then hides or rewrites the text when the reply comes in.
		emptyView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loading.setVisibility(View.VISIBLE);
				getShopList();
			}
		});

		galleryFlow = (GalleryFlow) findViewById(R.id.gallery);
		selectTextview = (TextView) findViewById(R.id.selectnumTextview);
		ytel = (TextView) findViewById(R.id.y_tel);
		yadd = (TextView) findViewById(R.id.y_add);
		ycontent = (WebView) findViewById(R.id.y_info);
		other_qiye = (TextView) findViewById(R.id.other_qiye);
	}

	/**
	 * This is reached only from the success branch with a non-null shop. It binds the gallery and
	 * the text fields from that record.
	 */
	private void setdata() {
		galleryFlow.setAdapter(new GalleryAdapter(this));

		galleryFlow.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Shows a 1-based counter: with 5 image URLs, position 2 reads 3/5.
				selectTextview.setText((position + 1) + "/" + shop.getImgurls().size());
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		ytel.setText(getResources().getString(R.string.business_phone) + shop.getTelephone());
		yadd.setText(getResources().getString(R.string.business_address) + shop.getAddress());
		ycontent.getSettings().setLayoutAlgorithm(
				WebSettings.LayoutAlgorithm.NORMAL);
		// The description is rendered as HTML text, with UTF-8 encoding and no base URL.
		ycontent.loadDataWithBaseURL(null, shop.getDescription(), "text/html",
				"utf-8", null);
		other_qiye.setText(R.string.business_others);
	}

	/**
	 * Provides one item per image URL in shop, and uses the position as both the item and its id.
	 */
	class GalleryAdapter extends BaseAdapter {
		Context context;
		int padding = 0;

		public GalleryAdapter(Context context) {
			this.context = context;
			// Converts 3 dp to pixels for the padding around each image.
			padding = Utils.dip2px(BusinessActivity.this, 3);
		}

		@Override
		public int getCount() {
			return shop.getImgurls().size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Builds a new view on every call instead of reusing convertView. Each item then
			// starts its own image load, with def_icon_m passed as the fallback drawable.
			SmartImageView image = new SmartImageView(
					getApplicationContext());
			image.setBackgroundResource(R.drawable.img_bg);
			image.setPadding(padding, padding, padding, padding);

			Integer defaultIcon = R.drawable.def_icon_m;
			WebImage webImage = new WebImage(shop.getImgurls().get(position));
			image.setImage(webImage, defaultIcon);
			image.setScaleType(ImageView.ScaleType.FIT_XY);

			// Each image takes the full screen width and half of it as height. For example, a
			// width of 720 gives 720 by 360.
			if (width < 480) {
				image.setLayoutParams(new Gallery.LayoutParams(width, width / 2));
			} else {
				image.setLayoutParams(new Gallery.LayoutParams(width, width / 2));
			}
			return image;
		}
	}

	/**
	 * setDispaly fills these in onCreate, before the adapter reads width.
	 */
	private int width;
	private int height;

	private void setDispaly() {
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(dm);
		float density = dm.density;
		width = dm.widthPixels;
		height = dm.heightPixels;
		// At 320 px wide or less, both dimensions are multiplied by density and rounded up. For
		// example, 320 at density 1.5 becomes 480.
		if (width <= 320) {
			width = (int) Math.ceil((width * density));
			height = (int) Math.ceil((height * density));
		}
	}

	/**
	 * The View parameter gives this the shape of a layout click handler. It strips dashes before
	 * dialing, so 12-34 becomes 1234.
	 */
	public void calltel(View v) {
		String phonNum = shop.getTelephone().replace("-", "");
		Utils.getActionCall(this, phonNum, Utils.FROMENTERPRISEINFO);
	}

	/**
	 * Opens ProductsListMapActivity with the shop's coordinates and address. jumpstyle 1 is passed
	 * on for that screen to read.
	 */
	public void goadd(View v) {
		Intent intent = new Intent();
		intent.setClass(getApplicationContext(), ProductsListMapActivity.class);
		intent.putExtra("latitude", shop.getLatitude());
		intent.putExtra("longitude", shop.getLongitude());
		intent.putExtra("address", shop.getAddress());
		intent.putExtra("jumpstyle", 1);
		startActivity(intent);
	}

	public void othershop(View v) {
		Intent intent = new Intent(this, ShopActivity.class);
		startActivity(intent);
	}
	/**
	 * message starts as GETSHOP_ERROR and switches to success only when parsing finishes without
	 * throwing. A failed request and a parse exception therefore both end in the no-network text.
	 */
	public void getShopList() {
		try {
			final Message message = new Message();
			message.what = GETSHOP_ERROR;
			DHotelRequestParams params = new DHotelRequestParams();
			params.put("infotypecode", "1");
			DHotelResponseHandler handler = new DHotelResponseHandler() {
				// Cached replies go through the same parsing as live ones.
				public void onCacheSuccess(JSONObject response) {
					onSuccess(response);
				}

				@Override
				public void onSuccess(JSONObject response) {
					try {
						Log.i(TAG, response.toString());
						if (response.has("getcorpinfodetail")) {
							JSONObject shopJson = response
									.getJSONObject("getcorpinfodetail");
							// An empty {} object leaves shop unchanged, so the handler then
							// reports no data.
							if (!"{}".equals(shopJson.toString())) {
								shop = new Shop(shopJson, "11");
							}
						}
						message.what = GETSHOP_SUCESS;
					} catch (Exception e) {
						shop  = null;
						e.printStackTrace();
					} finally {
						// finally makes sure a message is sent for every reply, whether or not
						// parsing worked.
						mHandler.sendMessage(message);
					}
				}

				@Override
				public void onFailure(Throwable throwable) {
					mHandler.sendMessage(message);
				}
			};
			// This catch covers only building and sending the request. Errors after that arrive
			// through onFailure.
			DHotelRestClient.post(this, "getcorpInfodetail", params, handler);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Only mtotalcount changes here. The handler has no case for GETSHOP_COUNT_ERROR, so a failed
	 * count leaves the other-shops row hidden.
	 */
	public void getShopCount(String address, int page) {
		try {
			final Message message = new Message();
			message.what = GETSHOP_COUNT_ERROR;
			DHotelRequestParams params = new DHotelRequestParams();
			params.put("address", address);
			params.put("curpage", String.valueOf(page));
			params.put("pagesize", "10");
			
			DHotelResponseHandler handler = new DHotelResponseHandler() {
				public void onCacheSuccess(JSONObject response) {
					onSuccess(response);
				}

				@Override
				public void onSuccess(JSONObject response) {
					try {
						Log.i(TAG, response.toString());
						if (response.has("totalcount")) {
							// optInt falls back to 0 when the value is not a number.
							mtotalcount = response.optInt("totalcount", 0);
						}
						message.what = GETSHOP_COUNT_SUCESS;
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						mHandler.sendMessage(message);
					}
				}

				@Override
				public void onFailure(Throwable throwable) {
					mHandler.sendMessage(message);
				}
			};
			DHotelRestClient.post(this, "getshoplist", params, handler);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
		case R.id.gohome_btn: // 取消
			this.finish();
			break;

		default:
			break;
		}

	}

}
