/*
 * Runs a search screen for products and articles: a typed or tapped term is posted to the
 * "searchAllInfo" service, and the results fill one of two lists shown through SearchAdapter.
 * Network callbacks never touch views; each one posts a Message to mHandler, which switches the
 * layout between the loading, results, empty and history states on the UI thread. Product hits
 * start with the product tab; the article tab fetches its own list on first use and reuses it
 * afterwards. Recent terms are kept in the "history" preference by historyQueue(), then read back,
 * newest first, into the SearchAlert list under the field. Tapping a product result fetches its
 * full details and opens one of two detail screens.
 */
package com.weldelio.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renmero.R;
import com.weldelio.model.ProductInfo;
import com.weldelio.model.SingleProduct;
import com.weldelio.net.DHotelRequestParams;
import com.weldelio.net.DHotelResponseHandler;
import com.weldelio.net.DHotelRestClient;
import com.weldelio.util.Myshared;
import com.weldelio.util.StatEvent;
import com.weldelio.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchResultActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	/**
	 * Message codes for mHandler; onClick posts SEARCH_PRO and SEARCH_ART as the bare numbers 1
	 * and 3, so those values must stay in step.
	 */
	protected static final String TAG = "SearchResultActivity";
	private static final int SEARCH_ERROR = 0;
	private static final int SEARCH_PRO = 1;
	private static final int SEARCH_ART = 3;
	private static final int EMPTY = 5;
	private static final int EMPTYT = 6;
	private static final int PRODUCTCONTENT_ERROR = 7;
	private static final int PRODUCTCONTENT_COMPELETED = 8;
	private ImageButton product;
	private ImageButton article;
	private ListView listView;
	private LinearLayout layout;
	/**
	 * Result lists for the two tabs; the search callback fills whichever list it is given, and the
	 * tab buttons treat an empty list as "not fetched yet".
	 */
	private List<SingleProduct> listPro;
	private List<SingleProduct> listArt;
	private TextView title_name;
	private LinearLayout emptyview;
	private Button gohome;
	private LinearLayout loading;
	private RelativeLayout searchL1;
	private EditText con;
	private ImageView searchButton;
	private ImageView deleteText;
	private LinearLayout searchTab;
	/**
	 * Static and shared by every instance: "1" means the product tab is showing and "2" the
	 * article tab, and the result list's click listener uses it to pick which list a position
	 * indexes.
	 */
	public static String type = "1";
	/**
	 * The last term searched; the tab buttons reuse it to fetch the other content type for the
	 * same term.
	 */
	public static String result;

	private SearchAdapter sAda;
	private View mCFooter;

	private ListView hislist;
	private View clean_Footer;
	private SearchAlert adapter;
	/**
	 * Set by a tap on a history row; while set, historyQueue keeps the earlier seachCon instead of
	 * reading the text field, and it is cleared once history is saved.
	 */
	private Boolean isclick = false;
	private Boolean isSeach = false;

	private ProductInfo productinfo;

	private Intent intent;

	private String seachCon;

	/**
	 * Index of the current term in the stored history, or -1 when it is not there; reset on each
	 * historyQueue pass.
	 */
	private int place = -1;
	/**
	 * Scratch list that historyQueue fills, saves and then clears.
	 */
	List<String> history;
	/**
	 * History terms in display order (newest first), backing SearchAlert.
	 */
	List<String> gethistory;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search);
		// Binds every view and listener, so it must run before any handler or click can use the
		// fields it sets.
		createFooterView();
		history = new ArrayList<String>();
		gethistory = new ArrayList<String>();
	}

	@SuppressWarnings("deprecation")
	public void createFooterView() {

		con = (EditText) findViewById(R.id.search_Keywords);
		con.setOnClickListener(this);
		con.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {

				// The enter key runs the same steps as the search button: a term that is empty
				// after trimming only shows the hint toast; otherwise both result lists are
				// emptied, the term is recorded, and a product search (type "1") starts. Returning
				// false lets the key event continue to the field.
				if (keyCode == KeyEvent.KEYCODE_ENTER) {
					((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
							.hideSoftInputFromWindow(
									getCurrentFocus().getWindowToken(),
									InputMethodManager.HIDE_NOT_ALWAYS);
					result = con.getText().toString().trim();

					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(getCurrentFocus()
							.getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
					if (result != null && result.length() > 0
							&& !result.equals(" ")) {
						loading.setVisibility(View.VISIBLE);
						listPro.clear();
						listArt.clear();
						historyQueue();
						Log.i(TAG, Myshared.getString("history", "")
								+ " DO SEARCH");
						getDetail(result, "1", listPro);					
					} else {
						Toast.makeText(
								getApplicationContext(),
								getApplicationContext().getResources()
										.getString(R.string.xml_search_hint),
								Toast.LENGTH_LONG).show();

					}
				}
				return false;
			}
		});
		searchL1 = (RelativeLayout) findViewById(R.id.searchL1);
		layout = (LinearLayout) findViewById(R.id.search_result);
		searchTab = (LinearLayout) findViewById(R.id.search_tab);
		searchButton = (ImageView) findViewById(R.id.search_button);
		searchButton.setOnClickListener(this);
		deleteText = (ImageView) findViewById(R.id.delete_text);
		deleteText.setOnClickListener(this);
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText(R.string.search);
		gohome = (Button) findViewById(R.id.gohome_btn);
		gohome.setOnClickListener(this);
		loading = (LinearLayout) findViewById(R.id.theme_loading_layout);
		loading.setVisibility(View.GONE);
		emptyview = (LinearLayout) findViewById(R.id.empty_view);
		listPro = new ArrayList<SingleProduct>();
		listArt = new ArrayList<SingleProduct>();
		listView = (ListView) findViewById(R.id.pro_List);
		// Opens a result according to the active tab: products go through a detail fetch that ends
		// in mHandler, while articles open ArticleDetailActivity at once with the id and name.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				if (type.equals("1")) {
					getDetail(listPro.get(position).getId());
				} else if (type.equals("2")) {
					Intent getDetail = new Intent(SearchResultActivity.this,
							ArticleDetailActivity.class);
					getDetail.putExtra("id", listArt.get(position).getId());
					getDetail.putExtra("titlename", listArt.get(position).getName());
					startActivity(getDetail);
				}

			}

		});
		product = (ImageButton) findViewById(R.id.product);
		article = (ImageButton) findViewById(R.id.article);
		product.setOnClickListener(this);
		article.setOnClickListener(this);
		hislist = (ListView) findViewById(R.id.app_List);
		hislist.setVisibility(View.VISIBLE);
		hislist.setOnItemClickListener(this);
		// Footer with the "clear history" text; getHisData attaches it only when stored history
		// exists.
		clean_Footer = LayoutInflater.from(this).inflate(
				R.layout.history_clean_footer, null);
		TextView clean_msg = (TextView) clean_Footer.findViewById(R.id.msg);
		clean_msg.setOnClickListener(this);
	}

	/**
	 * Requests full details for one product. The message starts as PRODUCTCONTENT_ERROR and
	 * becomes PRODUCTCONTENT_COMPELETED only after a non-empty "showproductinfo" object has been
	 * parsed into productinfo. When there is no network, nothing is posted and nothing happens.
	 */
	private void getDetail(int id) {
		DHotelRequestParams params = new DHotelRequestParams();
		params.put("productid", id + "");
		StatEvent.doStatEvent(getApplicationContext(), "sh", "VP01", "",
				String.valueOf(id),
				Utils.Utf8URLencode(getResources().getString(R.string.look_detail)));
		
		final Message msg = new Message();
		msg.what = PRODUCTCONTENT_ERROR;
		DHotelResponseHandler dhandler = new DHotelResponseHandler() {
			@Override
			public void onFailure(Throwable throwable) {
				mHandler.sendMessage(msg);
			}

			@Override
			public void onSuccess(JSONObject response) {
				try {
					Utils.Log(TAG, response.toString());
					if (response.has("showproductinfo")) {
						JSONObject jsonObject = response
								.getJSONObject("showproductinfo");
						// An empty "{}" object leaves productinfo as it was and posts the error message.
						if (!jsonObject.toString().equals("{}")) {
							productinfo = new ProductInfo(jsonObject);
							msg.what = PRODUCTCONTENT_COMPELETED;
						}

					}
				} catch (JSONException e) {
					e.printStackTrace();
				} finally {
					mHandler.sendMessage(msg);
				}
			}

			// Cached responses go through the same parsing as live ones.
			@Override
			public void onCacheSuccess(JSONObject response) {
				onSuccess(response);

			}
		};
		if (Utils.isNetWork(this))
			DHotelRestClient
					.post(this, "showproductinfo", params, dhandler);
	}

	
	/**
	 * Posts one search for memo; contentType "1" asks for products and "2" for articles. A single
	 * page of up to 1000 hits is requested, so no paging is done. Results replace the contents of
	 * list, which is the same list the matching tab adapter reads.
	 */
	private void getDetail(String memo, final String contentType,final List<SingleProduct> list) {

		DHotelRequestParams params = new DHotelRequestParams();
		params.put("curpage", "1");
		params.put("pagesize", "1000");
		params.put("searchtype", contentType);
		params.put("memo", memo);

		// Defaults to SEARCH_ERROR, so a JSONException thrown before the type is decided still
		// reports an error.
		final Message msg = new Message();
		msg.what = SEARCH_ERROR;
		DHotelResponseHandler dhandler = new DHotelResponseHandler() {
			@Override
			public void onFailure(Throwable throwable) {
				msg.what = SEARCH_ERROR;
				mHandler.sendMessage(msg);
			}

			@Override
			public void onSuccess(JSONObject response) {

				SingleProduct sp;
				JSONArray jna;
				try {
					Utils.Log(TAG, response.toString());
					// Clearing first stops a repeated search from appending to the old hits.
					list.clear();
					if (response.has("searchResult")) {
						jna = response.getJSONArray("searchResult");
						for (int i = 0; i < jna.length(); i++) {
							JSONObject jso = jna.getJSONObject(i);
							sp = new SingleProduct(jso);
							list.add(sp);
						}
					}
					
					// An empty result maps to EMPTY or EMPTYT so the empty view is shown instead
					// of a blank list; a contentType other than "1" or "2" leaves SEARCH_ERROR.
					if(contentType.equals("1")){
						msg.what = SEARCH_PRO;
						if (list.size() == 0 || list == null) {
							msg.what = EMPTY;
						}
					}else if(contentType.equals("2")){
						msg.what = SEARCH_ART;
						if (list.size() == 0 || list == null) {
							msg.what = EMPTYT;
						}
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
				} finally {
					mHandler.sendMessage(msg);
				}
			}

			@Override
			public void onCacheSuccess(JSONObject response) {
				onSuccess(response);

			}
		};
		if (Utils.isNetWork(this))
			DHotelRestClient.post(this, "searchAllInfo", params, dhandler);
		else{
			loading.setVisibility(View.GONE);
			emptyview.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Runs every callback's outcome on the main thread. The two result cases build a new adapter
	 * over the stored list and switch the title and tab bar to result mode; the empty cases hide
	 * the list layout and bind emptyview as the list's empty view.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case SEARCH_PRO:
				type = "1";
				title_name.setText(R.string.search_result);
				searchTab.setVisibility(View.VISIBLE);
				loading.setVisibility(View.GONE);
				sAda = new SearchAdapter(listPro);
				listView.setAdapter(sAda);
				sAda.notifyDataSetChanged();
				layout.setVisibility(View.VISIBLE);
				searchL1.setVisibility(View.GONE);
				break;
			case SEARCH_ART:
				type = "2";
				title_name.setText(R.string.search_result);
				searchTab.setVisibility(View.VISIBLE);
				loading.setVisibility(View.GONE);		
				sAda = new SearchAdapter(listArt);
				listView.setAdapter(sAda);
				sAda.notifyDataSetChanged();
				layout.setVisibility(View.VISIBLE);
				searchL1.setVisibility(View.GONE);
				break;
			case SEARCH_ERROR:
				loading.setVisibility(View.GONE);
				emptyview.setVisibility(View.VISIBLE);
				break;
			case EMPTY:
				searchTab.setVisibility(View.VISIBLE);
				loading.setVisibility(View.GONE);
				hislist.setVisibility(View.GONE);
				searchL1.setVisibility(View.VISIBLE);
				emptyview.setVisibility(View.VISIBLE);
				searchL1.setVisibility(View.GONE);
				listView.setEmptyView(emptyview);
				layout.setVisibility(View.GONE);
				break;
			case EMPTYT:
				searchTab.setVisibility(View.VISIBLE);
				loading.setVisibility(View.GONE);
				hislist.setVisibility(View.GONE);							
				searchL1.setVisibility(View.GONE);
				sAda = new SearchAdapter(listArt);
				listView.setAdapter(sAda);
				emptyview.setVisibility(View.VISIBLE);
				listView.setEmptyView(emptyview);
				layout.setVisibility(View.GONE);
				break;
			case PRODUCTCONTENT_ERROR:
				Toast.makeText(getApplicationContext(),
						R.string.load_pro_content_fail, Toast.LENGTH_LONG)
						.show();
				break;
			// productshowtype 1 opens ProductContentActivity_B; any other value opens
			// ProductContentActivity, with the parsed productinfo passed as a Parcelable.
			case PRODUCTCONTENT_COMPELETED:
				Intent intent = new Intent();
				Bundle bundle;
				bundle = new Bundle();
				bundle.putParcelable("productinfo", productinfo);
				intent.putExtras(bundle);
				if (productinfo.productshowtype == 1) {
					intent.setClass(getApplicationContext(),
							ProductContentActivity_B.class);
				} else {
					intent.setClass(getApplicationContext(),
							ProductContentActivity.class);
				}
				startActivity(intent);
				break;
			}
		}
	};

	/**
	 * Fade-out over 600 ms, played on the history list when it is cleared.
	 */
	private Animation shrink() {
		AlphaAnimation myAnimation_Alpha = new AlphaAnimation(1.0f, 0.0f);
		myAnimation_Alpha.setDuration(600);
		myAnimation_Alpha.setInterpolator(new AccelerateInterpolator());
		return myAnimation_Alpha;
	}

	/**
	 * Slides a view up from 800 px below its place over 600 ms, used when the history list
	 * appears.
	 */
	private Animation moveUp() {
		Animation myAnimation_Translate = new TranslateAnimation(0.0f, 0.0f,
				800.0f, 0.0f);
		myAnimation_Translate.setDuration(600);
		myAnimation_Translate.setInterpolator(new AccelerateInterpolator());
		return myAnimation_Translate;
	}

	/**
	 * Parses the stored history by removing square brackets and splitting on commas, then appends
	 * it in reverse so the newest term comes first. Example: "[a, b, c]" gives the rows c, b, a
	 * (the leading spaces are trimmed in getView). Callers clear gethistory first, because this
	 * method only appends.
	 */
	private void getHisData() {
		String his = Myshared.getString("history", "");
		if (his.length() > 0) {
			String[] array = his.replace("[", "").replace("]", "").split(",");

			for (int i = array.length - 1; i >= 0; i--) {
				gethistory.add(array[i]);
			}
			hislist.addFooterView(clean_Footer);
		} else {
			hislist.removeFooterView(clean_Footer);
		}
	}

	/**
	 * Adapter over gethistory for the recent-terms list, reusing row views through HolderView.
	 */
	class SearchAlert extends BaseAdapter {

		@Override
		public int getCount() {
			return gethistory.size();
		}

		@Override
		public Object getItem(int position) {
			return gethistory.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			HolderView holder;
			String hisitem = gethistory.get(position).trim();
			if (convertView == null) {
				holder = new HolderView();
				convertView = getLayoutInflater().inflate(R.layout.his_item,
						parent, false);
				holder.his_text = (TextView) convertView
						.findViewById(R.id.his_text);
				convertView.setTag(holder);
			} else {
				holder = (HolderView) convertView.getTag();
			}
			holder.his_text.setText(hisitem);
			return convertView;
		}

	}

	class HolderView {
		TextView his_text;
	}

	/**
	 * A history row tap reruns that term as a product search without touching the text field. The
	 * article list is emptied so its tab fetches again, and listPro is emptied when the new
	 * results arrive.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		String content = hislist.getAdapter().getItem(position).toString().trim();
		isclick = true;
		this.result = content;
		listArt.clear();
		Log.i(TAG, content);
		loading.setVisibility(View.VISIBLE);
		
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		getDetail(result, "1", listPro);
	}

	// Stores the last five search terms, moving a repeated term to the end
	private void historyQueue() {

		// When several slots are shifted, the new term always ends up last, so the newest term is
		// stored at the end and shown first.
		String search_text = con.getText().toString().trim();
		String his = "";

		if (!isclick) {
			seachCon = search_text;
		}
		if (search_text.length() > 0 || isclick) {
			his = Myshared.getString("history", "");
			if (his.length() > 0) {				
				String[] arrayhis = his.replace("[", "").replace("]", "")
						.split(",");
				place = -1;
				for (int j = 0; j < arrayhis.length; j++) {
					if ((arrayhis[j]).trim().equals(seachCon)) {
						place = j;
						break;
					}
				}
				// A term already stored moves to the end and the others close up. Example: [a, b,
				// c] searched for "a" becomes [b, c, a]. No entry is added or dropped.
				if (place != -1) { //search item is exist
					String transit = arrayhis[place];
					for (int m = place; m < arrayhis.length - 1; m++) {
						arrayhis[m] = arrayhis[m + 1];
					}
					arrayhis[arrayhis.length - 1] = transit;
					for (int i = 0; i < arrayhis.length; i++) {
						history.add(arrayhis[i].trim());
					}
				} else if (arrayhis.length > 5) {  //search item is not exist
					int difference = arrayhis.length - 5;
					for (int i = 0; i < arrayhis.length - difference; i++) {
						arrayhis[i] = arrayhis[i + difference];
					}
					String[] processarray = new String[5];
					for (int i = 0; i < 4; i++) {
						processarray[i] = arrayhis[i + 1];
					}
					processarray[4] = seachCon;
					for (int i = 0; i < processarray.length; i++) {
						history.add(processarray[i].trim());
					}
				} else if (arrayhis.length < 5 && arrayhis.length > 0) {
					for (int i = 0; i < arrayhis.length; i++) {
						history.add(arrayhis[i].trim());
					}
					history.add(seachCon);
				} else if (arrayhis.length == 5) {
					for (int i = 0; i < arrayhis.length - 1; i++) {
						arrayhis[i] = arrayhis[i + 1];
					}
					arrayhis[arrayhis.length - 1] = seachCon;
					for (int i = 0; i < arrayhis.length; i++) {
						history.add(arrayhis[i].trim());
					}
				}

			} else if (his.length() == 0) {
				history.add(seachCon);
			}
			Myshared.saveData("history", (List<String>) history);
			history.clear();
			isclick = false;
		}

	}

	@SuppressWarnings("deprecation")
	@Override
	public void onClick(View v) {
		// One fresh message per click; only the tab cases post it.
		final Message msg = new Message();
		switch (v.getId()) {
		case R.id.gohome_btn:
			finish();
			break;
		// The footer's clear text hides the history list and every result state, then empties the
		// stored history.
		case R.id.msg:
			hislist.startAnimation(shrink());
			hislist.setVisibility(View.GONE);
			layout.setVisibility(View.GONE);
			emptyview.setVisibility(View.GONE);
			loading.setVisibility(View.GONE);
			Myshared.saveData("history", "");
			break;
		case R.id.product:
			article.setBackgroundResource(R.drawable.nav);
			product.setBackgroundResource(R.drawable.nav_down);
			type = "1";
			// The first visit to a tab fetches its content for the last term; after that the
			// stored list is shown again by posting the tab's message code.
			if(listPro.size()==0 || listPro == null){
				loading.setVisibility(View.VISIBLE);
				getDetail(result, type, listPro);
			}else{
				msg.what = 1;
				mHandler.sendMessage(msg);
			}			
			break;

		case R.id.article:
			product.setBackgroundResource(R.drawable.nav);
			article.setBackgroundResource(R.drawable.nav_down);
			type = "2";
			if(listArt.size()==0 || listArt == null){
				loading.setVisibility(View.VISIBLE);
				getDetail(result, type, listArt);
			}else{
				msg.what = 3;
				mHandler.sendMessage(msg);
			}
			break;

		// Tapping the field shows stored history only while it has focus and the store is not
		// empty. The footer is removed and the list cleared before getHisData so that repeated
		// taps do not add the footer or the rows twice.
		case R.id.search_Keywords:
			if (con.hasFocus()) {
				if (!Myshared.getString("history", "").equals("")) {
					emptyview.setVisibility(View.GONE);
					hislist.removeFooterView(clean_Footer);
					gethistory.clear();
					getHisData();
					adapter = new SearchAlert();
					hislist.setAdapter(adapter);
					if (adapter != null) {
						adapter.notifyDataSetChanged();
					}
					hislist.setVisibility(View.VISIBLE);
					hislist.startAnimation(moveUp());
				} else {
					hislist.setVisibility(View.GONE);
				}
			} else {
				hislist.setVisibility(View.GONE);
			}
			break;

		case R.id.search_button:

			// Same flow as the enter key: trim, hide the keyboard, then either search products or
			// show the hint toast.
			result = con.getText().toString().trim();
			
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);

			if (result != null && result.length() > 0 && !result.equals(" ")) {
				loading.setVisibility(View.VISIBLE);
				listPro.clear();
				listArt.clear();
				historyQueue();
				Log.i(TAG, Myshared.getString("history", "") + " DO SEARCH");
				getDetail(result, "1", listPro);
			} else {
				Toast.makeText(
						getApplicationContext(),
						getApplicationContext().getResources().getString(
								R.string.xml_search_hint), Toast.LENGTH_LONG)
						.show();
			}
			break;
		case R.id.delete_text:
			con.setText("");
			break;
		}



	}

	// RESULT ADAPTER

	class SearchAdapter extends BaseAdapter {
		/**
		 * Holds whichever list it was built with; because the search callback refills that same
		 * list in place, a notify is enough to show new hits.
		 */
		List<SingleProduct> listPro;

		public SearchAdapter(List<SingleProduct> listPro) {
			super();
			this.listPro = listPro;
		}

		@Override
		public int getCount() {
			return this.listPro.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position, not the item; callers read the item from listPro or listArt
			// themselves.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressWarnings("deprecation")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			Holder holder;
			if (convertView == null) {
				holder = new Holder();
				convertView = View.inflate(SearchResultActivity.this,
						R.layout.single_product_listview_item, null);
				holder.name = (TextView) convertView
						.findViewById(R.id.pro_name);
				holder.view = (ImageView) convertView
						.findViewById(R.id.list_img);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}

			// Only the name is bound, in red; the image view is looked up but left unset.
			SingleProduct sp = listPro.get(position);
			holder.name.setTextColor(Color.RED);
			holder.name.setText(sp.getName());
			return convertView;
		}
	}

	static class Holder {
		public ImageView view;
		public TextView name;
	}

}
