/*
 * Shows the user's saved favorites as a list that is fetched from the server ten rows at a time,
 * and lets the user open an entry or delete it. getDetail posts a page request, and its response
 * handler parses the rows into allProduct. It then sends a Message to mHandler, which appends the
 * page to mcacheProduct, refreshes the adapter and manages the "load more" footer. A tap opens a
 * screen chosen by the entry's favorites type; for products, getProductDetail fetches the details
 * first. A long press stores selectid and asks for confirmation, then posts a removal. Each
 * request presets its failure code in the Message, and the completed code replaces it only after
 * the response is read without error.
 */
package com.weldelio.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.renmero.R;
import com.weldelio.db.ProductService;
import com.weldelio.model.Cache;
import com.weldelio.model.ProductInfo;
import com.weldelio.net.DHotelRequestParams;
import com.weldelio.net.DHotelResponseHandler;
import com.weldelio.net.DHotelRestClient;
import com.weldelio.util.AppManager;
import com.weldelio.util.StatEvent;
import com.weldelio.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyfavActivity extends Activity implements OnClickListener, OnItemClickListener {

	private static final String TAG = "MyfavActivity";
	/**
	 * Message codes that mHandler handles; the request that owns each code presets its error value
	 * before posting.
	 */
	private static final int PRODUCTCONTENT_COMPELETED = 1;
	private static final int PRODUCTCONTENT_AGAIN = 2;
	private static final int PRODUCTCONTENT_ERROR = 0;
	private static final int CACHE_COMPELETED = 17;

	private static final int CACHE_ERROR = 33;
	private static final int DELETE_SUCESS = 49;
	private static final int DELETE_ERROR = 50;

	private Button goHomeBtn;
	/**
	 * Holds just the most recently parsed page, which replaces the previous page on each
	 * successful parse.
	 */
	private List<Cache> allProduct = new ArrayList<Cache>();
	/**
	 * The accumulated rows across all pages; it backs the adapter, and both list positions and
	 * selectid index into it.
	 */
	private List<Cache> mcacheProduct = new ArrayList<Cache>();
	private ListView lview;
	private TextView title_name;
	private LinearLayout loadingLayout;
	private ProductInfo info;
	private TextView emptyView;
	/**
	 * -1 means no row is chosen; set by a long press and read when the delete is confirmed.
	 */
	private int selectid = -1;
	// 底部加载更多的操作栏
	private View mViewFooter;
	private LinearLayout loadingNext;
	private LinearLayout more1_loading;
	/**
	 * Starts at 1 and is overwritten by "totalcount" when present; for example, with a total of
	 * 23, after page 3 the list holds 23 rows, so 23 >= 23 removes the footer.
	 */
	private int mtotalcount = 1;
	/**
	 * 1-based page number; the footer tap increments it before requesting, and CACHE_ERROR rolls
	 * it back when it is above 1.
	 */
	private int page = 1;
	private ListViewCacheAdapter adapter;
	private ProgressDialog pDialog;
	private AlertDialog al;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.category_content);
		initviews();
		AppManager.getAppManager().addActivity(this);
		// Callers can pass goneBackBtn=true to hide the home button.
		Boolean goneBackBtn = getIntent().getBooleanExtra("goneBackBtn", false);
		if (goneBackBtn) {
			goHomeBtn.setVisibility(View.GONE);
		}
		// Loads the first page; later pages come only from the footer tap.
		getDetail(page);
		Toast.makeText(getApplicationContext(), R.string.press_long_msg, Toast.LENGTH_SHORT).show();
	}

	private void initviews() {
		goHomeBtn = (Button) findViewById(R.id.gohome_btn);
		loadingLayout = (LinearLayout) findViewById(R.id.theme_loading_layout);
		lview = (ListView) findViewById(R.id.foodcate_content_list);
		emptyView = (TextView) findViewById(R.id.empty_view);
		emptyView.setText(R.string.no_store);
		lview.setEmptyView(emptyView);
		lview.setOnItemClickListener(this);
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText(R.string.store_fav);
		adapter = new ListViewCacheAdapter();

		// The footer is added before setAdapter, which older ListView versions require for footers
		// to show.
		initFooterView();
		lview.setAdapter(adapter);
		lview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				// A long press on the footer also lands here, with position equal to
				// mcacheProduct.size(); the confirm handler's size check rejects it.
				selectid = position;
				showDialog(getResources().getString(R.string.remind), getResources().getString(R.string.delete_store_if));
				return true;
			}

		});
	}

	private void initFooterView() {
		mViewFooter = LayoutInflater.from(this).inflate(R.layout.listfooter, null);
		loadingNext = (LinearLayout) mViewFooter.findViewById(R.id.more1);
		more1_loading = (LinearLayout) mViewFooter.findViewById(R.id.more1_loading);
		lview.addFooterView(mViewFooter);
		TextView msg = (TextView) mViewFooter.findViewById(R.id.msg);
		msg.setOnClickListener(new AdapterView.OnClickListener() {

			public void onClick(View v) {
				// Swaps the "more" text for a spinner; mHandler swaps it back after either a
				// completed or a failed load.
				loadingNext.setVisibility(View.GONE);
				more1_loading.setVisibility(View.VISIBLE);
				page++;
				getDetail(page);

			}
		});
	}

	public void goHome(View v) {
		finish();
	}

	class ListViewCacheAdapter extends BaseAdapter {

		/**
		 * Counts data rows only; the ListView itself accounts for the footer.
		 */
		public int getCount() {
			return mcacheProduct.size();
		}

		public Object getItem(int position) {
			return mcacheProduct.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * Reuses recycled rows through the Holder tag, so findViewById runs only for newly
		 * inflated rows.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder;
			Cache promotion = mcacheProduct.get(position);
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.category_item_list, parent, false);
				holder = new Holder();
				holder.productname = (TextView) convertView.findViewById(R.id.coverInfo);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			holder.productname.setText(promotion.getProductname());
			return convertView;
		}

	}

	private void getDetail(int page) {
		final Message msg = new Message();
		// Stays CACHE_ERROR unless parsing completes, so failures and parse errors take the same
		// path.
		msg.what = CACHE_ERROR;
		DHotelRequestParams dHotelRequestParams = new DHotelRequestParams();
		// Requests the given page with ten rows per page, matching the paging math in mHandler.
		dHotelRequestParams.put("curpage", page+ "");
		dHotelRequestParams.put("pagesize", "10");
		DHotelResponseHandler dHotelResponseHandler = new DHotelResponseHandler() {

			@Override
			public void onCacheSuccess(JSONObject jsonobject) {
				// Cached responses go through the same parsing as fresh ones.
				this.onSuccess(jsonobject);
			}

			@Override
			public void onSuccess(JSONObject response) {
				Utils.Log(TAG, response.toString());
				try {
					if (response.has("getfavoriteslist")) {
						JSONArray jna = response.getJSONArray("getfavoriteslist");
						allProduct.clear();
						for (int i = 0; i < jna.length(); i++) {
							Cache cache = new Cache(jna.getJSONObject(i));
							allProduct.add(cache);
						}
					}
					if (response.has("totalcount")) {
						mtotalcount = response.optInt("totalcount", 0);
					}
					// Reached only when no JSONException was thrown; the finally block sends the
					// message in every case.
					msg.what = CACHE_COMPELETED;

				} catch (JSONException e) {
					e.printStackTrace();
				}finally {
					mHandler.sendMessage(msg);
				}
			}

			@Override
			public void onFailure(Throwable throwable) {
				Utils.Log(TAG, "onFailure");
				mHandler.sendMessage(msg);
			}
		};
		// Without a network no request is made and no message is sent; the empty view shows the
		// no-network text instead.
		if (Utils.isNetWork(this)) {
			DHotelRestClient.post(this, "getfavoriteslist", dHotelRequestParams, dHotelResponseHandler);
		} else {
			loadingLayout.setVisibility(View.GONE);
			emptyView.setText(R.string.fav_nonet);
		}
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Filters out footer clicks, whose position equals the row count.
		if (mcacheProduct.size() > position) {
			Cache cache = mcacheProduct.get(position);
			// Type 1 fetches the product before opening it, type 2 opens a promotion with the id
			// as a string, type 3 opens an article with an int id, and any other type only shows a
			// toast.
			if (cache.getFavoritestype() == 1) {
				loadingLayout.setVisibility(View.VISIBLE);
				getProductDetail(cache.getProductid());
			} else if (cache.getFavoritestype() == 2) {
				Intent intent = new Intent(getApplicationContext(), SalesPromotionDetail.class);
				intent.putExtra("id", String.valueOf(cache.getProductid()));
				startActivity(intent);
				Toast.makeText(getApplicationContext(), R.string.fav_category, Toast.LENGTH_SHORT).show();
			} else if (cache.getFavoritestype() == 3) {
				Intent intent = new Intent(getApplicationContext(), ArticleDetailActivity.class);
				intent.putExtra("id", cache.getProductid());
				startActivity(intent);
			} else {
				Toast.makeText(getApplicationContext(), R.string.fav_error, Toast.LENGTH_SHORT).show();
			}
		}
	}

	class Holder {
		TextView productname;
	}

	public void onClick(View v) {

	}

	private void showDialog(String title, String msg) {
		al = Utils.createDefAlertDialog(this, msg, getResources().getString(R.string.sure), getResources().getString(R.string.cancel), new OnClickListener() {

			public void onClick(View v) {
				al.dismiss();
				// Re-checks the index, because the list may have changed since the long press.
				if (selectid != -1 && selectid < mcacheProduct.size()) {
					final Cache cache = mcacheProduct.get(selectid);
					if (cache != null) {
						// The progress dialog is created once and reused for later deletions.
						if (pDialog == null) {
							pDialog = new ProgressDialog(MyfavActivity.this);
							pDialog.setCancelable(true);
							pDialog.setMessage(getResources().getString(R.string.delete_store_ing));
							pDialog.setIndeterminate(true);
						}
						pDialog.show();
						final Message message = mHandler.obtainMessage();
						// Stays DELETE_ERROR unless the server answers "succeed".
						message.what = DELETE_ERROR;
						DHotelRequestParams dhotelrequestparams = new DHotelRequestParams();
						dhotelrequestparams.put("favoritesid", cache.getFavoritesid() + "");
						DHotelResponseHandler dhotelresponsehandler = new DHotelResponseHandler() {

							@Override
							public void onCacheSuccess(JSONObject jsonobject) {
								this.onSuccess(jsonobject);
							}

							@Override
							public void onFailure(Throwable throwable) {
								mHandler.sendMessage(message);

							}

							@Override
							public void onSuccess(JSONObject jsonobject) {
								Utils.Log(TAG, jsonobject.toString());
								try {
									// If "removefavorite" is absent, jso is null; the resulting
									// exception is caught below, so the error message is still
									// sent.
									JSONObject jso = jsonobject.optJSONObject("removefavorite");
									if(jso.has("result")){
										String fd_result = jso.optString("result", "");
										if (fd_result != null && fd_result.equals("succeed")) {
											// On success the local copy is deleted and the row is
											// removed here, using selectid as it stands when the
											// response arrives; mHandler then only refreshes the
											// list.
											ProductService.deleteMyfav(cache.getFavoritesid());
											mcacheProduct.remove(selectid);
											message.what = DELETE_SUCESS;
											}
								   
									}
								} catch (Exception e) {
									e.printStackTrace();
								} finally {
									mHandler.sendMessage(message);
								}
							}

						};
						DHotelRestClient.post(MyfavActivity.this, "removefavorite", dhotelrequestparams, dhotelresponsehandler);
					}
				}
			}

		}, new OnClickListener() {

			public void onClick(View v) {
				al.dismiss();
			}

		});
	}

	private void getProductDetail(final int id) {
		DHotelRequestParams dHotelRequestParams = new DHotelRequestParams();
		dHotelRequestParams.put("productid", id + "");
		// Records a view-detail statistics event for this product id before the request is posted.
		StatEvent.doStatEvent(getApplicationContext(), "sh", "VP01", "", String.valueOf(id), Utils.Utf8URLencode(getResources().getString(R.string.look_detail)));
		final Message msg = new Message();
		msg.what = PRODUCTCONTENT_ERROR;

		DHotelResponseHandler dHotelResponseHandler = new DHotelResponseHandler() {

			@Override
			public void onCacheSuccess(JSONObject jsonobject) {
				this.onSuccess(jsonobject);
			}

			@Override
			public void onSuccess(JSONObject response) {
				try {
					Utils.Log(TAG, response.toString());
					// Cleared first, so a product from an earlier tap is never reopened.
					info = null;
					if (response.has("showproductinfo")) {
						JSONObject jsonObject = response.getJSONObject("showproductinfo");
						// An empty object is skipped, so info stays null and nothing is opened.
						if (!jsonObject.toString().equals("{}")) {
							info = new ProductInfo(jsonObject);
							ProductService.addProduct(info);
						}
					}
					// Set even when "showproductinfo" is missing; in that case info is null and
					// the handler just hides the loading view.
					msg.what = PRODUCTCONTENT_COMPELETED;
				} catch (JSONException e) {
					e.printStackTrace();
				}finally {
					mHandler.sendMessage(msg);
				}
			}

			@Override
			public void onFailure(Throwable throwable) {
				mHandler.sendMessage(msg);
			}
		};
		if (Utils.isNetWork(this)) {
			DHotelRestClient.post(getApplicationContext(), "showproductinfo", dHotelRequestParams, dHotelResponseHandler);
		} else {
			// Offline, no request is posted, so the loading view shown by onItemClick is hidden
			// here.
			loadingLayout.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Created as a field while the activity is constructed, so messages are handled on the main
	 * thread, where the views are updated.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case PRODUCTCONTENT_ERROR:
					loadingLayout.setVisibility(View.GONE);
					Toast.makeText(MyfavActivity.this, getString(R.string.xml_nonet), Toast.LENGTH_LONG).show();
					break;
				case PRODUCTCONTENT_COMPELETED:

					loadingLayout.setVisibility(View.GONE);
					Intent intent = new Intent();
					if (info != null) {
						if (info.productshowtype == 1) {
							// productshowtype 1 selects the alternate product screen; every other
							// value uses the default one.
							intent.setClass(getApplicationContext(), ProductContentActivity_B.class);
						} else {
							intent.setClass(getApplicationContext(), ProductContentActivity.class);
						}
					}
					Bundle bundle = new Bundle();
					bundle.putParcelable("productinfo", info);
					intent.putExtras(bundle);
					// The intent is started only when a product was parsed; otherwise this case
					// just hides the loading view.
					if (info != null) {
						startActivity(intent);
					}
					break;
				case CACHE_COMPELETED:
					// Drops any duplicate completion still queued, so a page is not appended
					// twice.
					mHandler.removeMessages(CACHE_COMPELETED);
					loadingLayout.setVisibility(View.GONE);
					// Appends the latest page to the accumulated rows rather than replacing them.
					mcacheProduct.addAll(allProduct);
					if (!mcacheProduct.isEmpty())
						adapter.notifyDataSetChanged();
					// After a "load more" request, restores the clickable footer text in place of
					// the spinner.
					if (page >1) {
						loadingNext.setVisibility(View.VISIBLE);
						more1_loading.setVisibility(View.GONE);
						}
					// Removes the footer once every row reported by the server is loaded; the
					// count check keeps it from being removed twice.
					if (mcacheProduct.size() >= mtotalcount && lview.getFooterViewsCount() > 0)
						lview.removeFooterView(mViewFooter);
					break;
				case CACHE_ERROR:
					// A failed "load more" undoes the page increment so the next tap retries the
					// same page.
					if (page >1) {
						page--;
						loadingNext.setVisibility(View.VISIBLE);
						more1_loading.setVisibility(View.GONE);
					} else {
						// A failed first page only hides the loading view; the empty view stays
						// visible.
						mHandler.removeMessages(CACHE_ERROR);
						loadingLayout.setVisibility(View.GONE);
					}
					break;
				case DELETE_SUCESS:
					mHandler.removeMessages(DELETE_SUCESS);
					if (pDialog != null && pDialog.isShowing()) {
						pDialog.dismiss();
					}
					// The row was already removed in the response callback, so only a refresh is
					// needed.
					if (adapter != null) {
						adapter.notifyDataSetChanged();
					}
					break;
				case DELETE_ERROR:
					mHandler.removeMessages(DELETE_ERROR);
					if (pDialog != null && pDialog.isShowing()) {
						pDialog.dismiss();
					}
					// Shown for both failed requests and server replies other than "succeed".
					Toast.makeText(MyfavActivity.this, R.string.store_fail_msg, Toast.LENGTH_SHORT).show();
					break;
				default:
					break;
			}
		};
	};
}
