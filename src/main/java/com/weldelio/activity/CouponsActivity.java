/*
 * Shows two paged coupon lists, every coupon and the user's own coupons, switched by two tab
 * buttons, and loads each list five items per page from the server. Each request's callback
 * appends parsed items to a shared list and posts a message code to mHandler, which then refreshes
 * the adapter, the load-more footer, the empty view and the login prompt. Each list has its own
 * page counter, in-flight flag and generation counter, and a reset bumps the generation so that
 * late responses from an earlier load are dropped. Scrolling to the shared footer requests the
 * next page. Tapping a row opens a detail screen with the coupon's fields and a coupon info URL
 * for QR encoding, and the get button on an all-coupons row takes that coupon and marks the row.
 */
package com.weldelio.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.renmero.R;
import com.weldelio.model.Coupons;
import com.weldelio.net.DHotelRequestParams;
import com.weldelio.net.DHotelResponseHandler;
import com.weldelio.net.DHotelRestClient;
import com.weldelio.util.Myshared;
import com.weldelio.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CouponsActivity extends Activity implements OnClickListener {

    /**
     * Log tag under which every response body and failure is written through Utils.Log.
     */
    private static final String TAG = "COUPONSACTIVITY";
    private TextView title_name;
    private Button gohome_btn;
    private LinearLayout theme_loading_layout;
    /**
     * Backing data for both adapters, which read these lists directly. Response callbacks fill
     * them and the clear methods empty them, so each change must be followed by
     * notifyDataSetChanged through a handler message.
     */
    private List<Coupons> allCouponsList = new ArrayList<Coupons>();
    private List<Coupons> myCouponsList = new ArrayList<Coupons>();
    private ListView coupons_all_lv;
    private ListView coupons_my_lv;
    /**
     * Server-reported "totalcount" per list, compared with the list size to decide whether the
     * footer stays; 0 until a response carries the key.
     */
    private int allTotalCount = 0;
    private int myTotalCount = 0;
    private AllCouponsLVAdapter allCouponsLVAdapter;
    private MyCouponsLVAdapter myCouponsLVAdapter;
    /**
     * One footer view inflated once and attached to both lists. more_tv holds the prompt or
     * failure text and footerload is the loading indicator shown while a page is requested.
     */
    private View mViewFooter;
    private TextView more_tv;
    private LinearLayout footerload;
    /**
     * Starts at -1 and is replaced by "islogin" from an all-coupons response that carries
     * "totalcount". The login prompt is shown only when this is 1, LogoActivity.login_flag is 1
     * and no user id is stored.
     */
    private int isLogin = -1;
    private TextView coupons_login_tv;
    private TextView coupons_empty_tv;
    private TextView all_coupons_btn;
    private TextView my_coupons_btn;

    /**
     * Page numbers start at 1. They are raised before a next-page request so the request asks for
     * the new page, and lowered after that page fails so the next scroll asks for the same page
     * again.
     */
    private int page_all_coupons = 1;
    private int page_my_coupons = 1;
    /**
     * Holds the "result" string of the last take-coupon response; only "succeed" counts as
     * success.
     */
    private String getCouponsResult = "";
    /**
     * True from the start of a next-page request until its refreshed or failed message is handled;
     * while true, the scroll listener starts no further request.
     */
    private Boolean allIsRefreshing = false;
    private Boolean myIsRefreshing = false;
    /**
     * Raised by each clear method. A request captures the value when it starts, and its callbacks
     * return without touching the list if the value has changed since, so a reset cannot be mixed
     * with pages from the previous load.
     */
    private int allCouponsGeneration = 0;
    private int myCouponsGeneration = 0;

    /**
     * Row whose get button was tapped last; GET_COUPONS_SUCCESS updates the row at this index.
     */
    private int allCouponsPosition = 0;
    /**
     * True while the my-coupons tab is selected; onResume uses it to keep the login prompt hidden.
     */
    private Boolean myCouponsCheck = false;
    /**
     * "mycouponid" from the take-coupon response, written into the taken row so its detail URL
     * carries the user's own coupon id.
     */
    private int myCouponId = 0;

    /**
     * Message codes for mHandler. Each request presets its fail code on the message and switches
     * to the success code passed in only after the whole response has been parsed.
     */
    private static final int GET_ALL_COUPONS_FAIL = 0;
    private static final int GET_ALL_COUPONS_SUCCESS = 1;
    private static final int GET_MY_COUPONS_FAIL = 2;
    private static final int GET_MY_COUPONS_SUCCESS = 3;
    private static final int GET_COUPONS_FAIL = 4;
    private static final int GET_COUPONS_SUCCESS = 5;
    private static final int ALL_COUPONS_REFRESHED = 6;
    private static final int MY_COUPONS_REFRESHED = 7;


    /**
     * Created when the activity is constructed, so it runs on the looper of that thread. Every
     * view and adapter update after a request goes through here.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
            // Next page of all coupons has arrived. The scroll listener took the footer off when
            // the page started, so it is put back only while items remain. Example: total 12,
            // after page 2 the size is 10 < 12 and the footer returns; after page 3 the size is 12
            // and it stays off.
            case ALL_COUPONS_REFRESHED:
                // With an empty list this whole branch is skipped, including the reset of
                // allIsRefreshing.
                if (!allCouponsList.isEmpty()) {
                    allCouponsLVAdapter.notifyDataSetChanged();
                    if (allCouponsList.size() < allTotalCount) {
                        coupons_all_lv.addFooterView(mViewFooter);
                        footerload.setVisibility(View.GONE);
                        more_tv.setVisibility(View.VISIBLE);
                    } else if (coupons_all_lv.getFooterViewsCount() > 0) {
                        coupons_all_lv.removeFooterView(mViewFooter);
                    }
                    // allIsRefreshing is cleared here, after a failed page and in clearAllCoupons.
                    // Clearing it lets the scroll listener start the next page.
                    allIsRefreshing = false;
                }
                break;
            // First page after a reset of all coupons; this is the only place that hides the
            // loading layout shown by onResume.
            case GET_ALL_COUPONS_SUCCESS:
                theme_loading_layout.setVisibility(View.GONE);
                allCouponsLVAdapter.notifyDataSetChanged();

                // Uses isLogin as set by the response just parsed.
                if (LogoActivity.login_flag == 1) {
                    if (isLogin == 1
                            && Myshared.getInt("userid", 0) == 0) {
                        coupons_login_tv.setVisibility(View.VISIBLE);
                    } else {
                        coupons_login_tv.setVisibility(View.GONE);
                    }
                } else {
                    coupons_login_tv.setVisibility(View.GONE);
                }

                // The empty view appears only when the first page brought no items.
                if (allCouponsList.isEmpty()) {
                    coupons_empty_tv.setVisibility(View.VISIBLE);
                    coupons_all_lv.setEmptyView(coupons_empty_tv);
                }

                // Drops the footer when the first page already holds everything. Example: total 3
                // with a page size of 5 gives size 3 == 3.
                if (coupons_all_lv.getFooterViewsCount() > 0
                        && allCouponsList.size() == allTotalCount){
                    coupons_all_lv.removeFooterView(mViewFooter);
                }
                break;
            // A failed first page changes nothing here, so the loading layout stays visible. A
            // failed later page restores the footer with the failure text and steps the page back,
            // so the next idle scroll at the footer retries the same page.
            case GET_ALL_COUPONS_FAIL:
                if (page_all_coupons != 1) {
                    if (coupons_all_lv.getFooterViewsCount() <= 0) {
                        coupons_all_lv.addFooterView(mViewFooter);
                    }
                    footerload.setVisibility(View.GONE);
                    more_tv.setVisibility(View.VISIBLE);
                    more_tv.setText(R.string.load_fail);
                    page_all_coupons--;
                    allIsRefreshing = false;
                }
                break;
            // Same as the all-coupons refresh, except that an empty list here shows the empty view
            // instead of doing nothing.
            case MY_COUPONS_REFRESHED:
                if (!myCouponsList.isEmpty()) {
                    myCouponsLVAdapter.notifyDataSetChanged();
                    if (myCouponsList.size() < myTotalCount) {
                        coupons_my_lv.addFooterView(mViewFooter);
                        footerload.setVisibility(View.GONE);
                        more_tv.setVisibility(View.VISIBLE);
                    } else if (coupons_my_lv.getFooterViewsCount() > 0) {
                        coupons_my_lv.removeFooterView(mViewFooter);
                    }
                    myIsRefreshing = false;
                } else {
                    coupons_empty_tv.setVisibility(View.VISIBLE);
                    coupons_my_lv.setEmptyView(coupons_empty_tv);
                }
                break;
            // First page of the user's coupons. Unlike the all-coupons branch, this leaves the
            // loading layout and the login prompt as they are.
            case GET_MY_COUPONS_SUCCESS:
                if (myCouponsList.isEmpty()) {
                    coupons_empty_tv.setVisibility(View.VISIBLE);
                    coupons_my_lv.setEmptyView(coupons_empty_tv);
                }
                myCouponsLVAdapter.notifyDataSetChanged();
                if (coupons_my_lv.getFooterViewsCount() > 0
                        && myCouponsList.size() == myTotalCount){
                    coupons_my_lv.removeFooterView(mViewFooter);
                }
                break;
            case GET_MY_COUPONS_FAIL:
                // Page 1 failures are ignored; later pages restore the footer for a retry and step
                // the page counter back.
                if (page_my_coupons != 1) {
                    if (coupons_my_lv.getFooterViewsCount() <= 0) {
                        coupons_my_lv.addFooterView(mViewFooter);
                    }
                    footerload.setVisibility(View.GONE);
                    more_tv.setVisibility(View.VISIBLE);
                    more_tv.setText(R.string.load_fail);
                    page_my_coupons--;
                    myIsRefreshing = false;
                }
                break;
            // getflag 0 makes getView show the taken image and hide the get button for that row.
            // The stored mycouponid becomes the id in that row's detail URL.
            case GET_COUPONS_SUCCESS:

                if (allCouponsList != null && allCouponsList.size() > 0) {
                    allCouponsList.get(allCouponsPosition).setGetflag(0);
                    allCouponsList.get(allCouponsPosition).setMycouponid(
                            myCouponId);
                    allCouponsLVAdapter.notifyDataSetChanged();
                }
                break;
            case GET_COUPONS_FAIL:
                Toast.makeText(getApplicationContext(),
                        R.string.coupons_get_error, Toast.LENGTH_LONG).show();
                break;
            default:
                break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title bar is removed before setContentView, as requestWindowFeature requires.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setBackgroundDrawable(null);
        this.getWindow().setFlags(0x01000000, 0x01000000);
        setContentView(R.layout.coupons);
        initView();

        // Callers can pass goneBackBtn true to hide the home button; it is shown by default.
        Boolean goneBackBtn = getIntent().getBooleanExtra("goneBackBtn", false);
        if (goneBackBtn) {
            gohome_btn.setVisibility(View.GONE);
        }

        Intent intent = getIntent();
        title_name.setText(intent.getStringExtra("titlename"));
        // Adapters are created here, after initView and before onResume starts any request, so
        // they exist before any handler message is handled.
        allCouponsLVAdapter = new AllCouponsLVAdapter();
        coupons_all_lv.setAdapter(allCouponsLVAdapter);

        myCouponsLVAdapter = new MyCouponsLVAdapter();
        coupons_my_lv.setAdapter(myCouponsLVAdapter);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // Every resume, including a return from the detail or login screen, reloads both lists
        // from page 1, so a coupon taken or a login done elsewhere is reflected.
        clearAllCoupons();
        clearMyCoupons();
        // Stays visible until GET_ALL_COUPONS_SUCCESS hides it.
        theme_loading_layout.setVisibility(View.VISIBLE);
        if (myCouponsCheck) {
            coupons_login_tv.setVisibility(View.GONE);
        }
        // The prompt is updated only while the all-coupons list is showing, using isLogin from the
        // last all-coupons response handled.
        if (coupons_all_lv.isShown()) {
            if (LogoActivity.login_flag == 1) {
                if (isLogin == 1
                        && Myshared.getInt("userid", 0) == 0) {
                    coupons_login_tv.setVisibility(View.VISIBLE);
                } else {
                    coupons_login_tv.setVisibility(View.GONE);
                }
            } else {
                coupons_login_tv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Looks up the views, builds the shared footer, wires the scroll and click listeners of both
     * lists and attaches the footer to each. It must run before the adapters are set and before
     * any request.
     */
    void initView() {
        title_name = (TextView) findViewById(R.id.title_name);
        gohome_btn = (Button) findViewById(R.id.gohome_btn);
        gohome_btn.setOnClickListener(this);
        theme_loading_layout = (LinearLayout) findViewById(R.id.theme_loading_layout);
        coupons_empty_tv = (TextView) findViewById(R.id.coupons_empty_tv);

        // Footer shared by both lists for loading further pages
        mViewFooter = LayoutInflater.from(this).inflate(
                R.layout.list_footer_btn, null);
        more_tv = (TextView) mViewFooter.findViewById(R.id.more_tv);
        more_tv.setText(getResources().getString(R.string.coupons_push_to_get));
        footerload = (LinearLayout) mViewFooter
                .findViewById(R.id.loading_more);
        footerload.setVisibility(View.GONE);

        coupons_all_lv = (ListView) findViewById(R.id.coupons_all_lv);
        // A next page is requested only when scrolling has come to rest, the last visible position
        // is the last adapter position (the footer), the footer is attached and no page request is
        // in flight.
        coupons_all_lv.setOnScrollListener(new OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (allCouponsList == null || allCouponsList.isEmpty()) {

                } else {
                    // List positions count the footer. Example: with 7 items in total, items sit
                    // at 0 to 6 and the footer at 7, so a last visible position of 7 or more means
                    // every item is on screen and the footer is no longer needed.
                    if (view.getLastVisiblePosition() >= allTotalCount) {
                        coupons_all_lv.removeFooterView(mViewFooter);
                    } else {
                        if (coupons_all_lv.getFooterViewsCount() > 0) {
                            if (scrollState == OnScrollListener.SCROLL_STATE_IDLE
                                    && view.getLastVisiblePosition() == view
                                            .getCount() - 1) {
                                if (!allIsRefreshing) {
                                    // Raised before the call, so getAllCoupons sends the new page
                                    // number.
                                    page_all_coupons++;
                                    getAllCoupons(ALL_COUPONS_REFRESHED);
                                    footerload.setVisibility(View.VISIBLE);
                                    more_tv.setVisibility(View.GONE);
                                    allIsRefreshing = true;
                                    // The footer is taken off while the page loads.
                                    // ALL_COUPONS_REFRESHED adds it back only if more items
                                    // remain; a failure adds it back for a retry.
                                    coupons_all_lv.removeFooterView(mViewFooter);
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                    int visibleItemCount, int totalItemCount) {

            }
        });

        // Opens the detail screen for a tapped all-coupons row. Position equal to the list size is
        // the footer, and a count of 1 with a footer attached means only the footer is shown, so
        // both are skipped.
        coupons_all_lv.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                Intent intent = new Intent();
                if ((coupons_all_lv.getFooterViewsCount() <= 0 || coupons_all_lv
                        .getCount() != 1)
                        && position != allCouponsList.size()
                        && allCouponsList != null && allCouponsList.size() > 0) {
                    intent.putExtra("cid", allCouponsList.get(position)
                            .getId());
                    intent.putExtra("time", allCouponsList.get(position)
                            .getTime());
                    intent.putExtra("price", allCouponsList.get(position)
                            .getPrice());
                    intent.putExtra("ctype", allCouponsList.get(position)
                            .getCtype());
                    intent.putExtra("content", allCouponsList.get(position)
                            .getContent());
                    intent.putExtra("titlename", allCouponsList.get(position)
                            .getTitle());
                    // These booleans are true when the stored flag is 0. Example: a row just taken
                    // has getflag 0, so the detail screen gets true.
                    intent.putExtra("getflag", allCouponsList.get(position)
                            .getflag == 0);
                    intent.putExtra("isend", allCouponsList.get(position)
                            .isend == 0);
                    intent.putExtra("isgetover", allCouponsList.get(position)
                            .isgetover == 0);
                    // Coupon info URL handed to the QR code encoder
                    StringBuffer buffer = new StringBuffer(DHotelRestClient.BASE_URL + "app/getCouponinfo.do?");
                    buffer.append("tenantid=" + Utils.channel);
                    buffer.append("&id=" + allCouponsList.get(position).getMycouponid());
                    buffer.append("&systype=android");
                    buffer.append("&macimei=" + Utils.imei);
                    buffer.append("&userid="
                            + Myshared.getInt("userid", 0));

                    String content = buffer.toString();
                    intent.putExtra("ENCODE_DATA", content);
                    // The encoder action and type travel as extras, but setClass names
                    // CouponsDetailActivity, so the intent is delivered to that activity.
                    intent.setAction("com.google.zxing.android.ENCODE");
                    intent.putExtra("ENCODE_TYPE",
                            "TEXT_TYPE");
                    intent.setClass(getApplicationContext(), CouponsDetailActivity.class);
                    startActivity(intent);
                }
            }

        });
        // Attached before onCreate sets the adapter, so the list starts with the load-more footer
        // under an empty adapter.
        coupons_all_lv.addFooterView(mViewFooter);

        coupons_my_lv = (ListView) findViewById(R.id.coupons_my_lv);
        coupons_my_lv.setOnScrollListener(new OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (myCouponsList == null || myCouponsList.isEmpty()) {

                } else {
                    // Same end-of-list test as the all-coupons list, against myTotalCount.
                    if (view.getLastVisiblePosition() >= myTotalCount) {
                        coupons_my_lv.removeFooterView(mViewFooter);
                    } else {
                        if (coupons_my_lv.getFooterViewsCount() > 0) {
                            if (scrollState == OnScrollListener.SCROLL_STATE_IDLE
                                    && view.getLastVisiblePosition() == view
                                            .getCount() - 1) {
                                if (!myIsRefreshing) {
                                    // Raised before the call, so getMyCoupons sends the new page
                                    // number.
                                    page_my_coupons++;
                                    getMyCoupons(MY_COUPONS_REFRESHED);
                                    footerload.setVisibility(View.VISIBLE);
                                    more_tv.setVisibility(View.GONE);
                                    myIsRefreshing = true;
                                    // The footer is taken off while the page loads.
                                    // MY_COUPONS_REFRESHED adds it back only if more items remain;
                                    // a failure adds it back for a retry.
                                    coupons_my_lv.removeFooterView(mViewFooter);
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                    int visibleItemCount, int totalItemCount) {

            }
        });

        // Opens the detail screen for a tapped row of the user's coupons, with the same footer
        // guards as the all-coupons list.
        coupons_my_lv.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                if ((coupons_my_lv.getFooterViewsCount() <= 0 || coupons_my_lv
                        .getCount() != 1)
                        && position != myCouponsList.size()
                        && myCouponsList.size() > 0) {
                    Intent intent = new Intent();
                    intent.putExtra("cid", myCouponsList.get(position)
                            .getId());
                    intent.putExtra("time", myCouponsList.get(position)
                            .getTime());
                    intent.putExtra("price", myCouponsList.get(position)
                            .getPrice());
                    intent.putExtra("ctype", myCouponsList.get(position)
                            .getCtype());
                    intent.putExtra("content", myCouponsList.get(position)
                            .getContent());
                    intent.putExtra("titlename", myCouponsList.get(position)
                            .getTitle());
                    // isused is true when the flag is 1, while isend stays true when its flag is
                    // 0. getflag is always true because every row here already belongs to the
                    // user.
                    intent.putExtra("isused", myCouponsList.get(position)
                            .isused == 1);
                    intent.putExtra("getflag", true);
                    intent.putExtra("isend", myCouponsList.get(position)
                            .isend == 0);
                    // Coupon info URL handed to the QR code encoder
                    StringBuffer buffer = new StringBuffer(DHotelRestClient.BASE_URL + "app/getCouponinfo.do?");
                    buffer.append("tenantid=" + Utils.channel);
                    // Unlike the all-coupons list, this URL uses the coupon's own id.
                    buffer.append("&id=" + myCouponsList.get(position).getId());
                    buffer.append("&systype=android");
                    buffer.append("&macimei=" + Utils.imei);
                    buffer.append("&userid="
                            + Myshared.getInt("userid", 0));

                    String content = buffer.toString();
                    intent.putExtra("ENCODE_DATA", content);
                    intent.setAction("com.google.zxing.android.ENCODE");
                    intent.putExtra("ENCODE_TYPE",
                            "TEXT_TYPE");
                    intent.setClass(getApplicationContext(), CouponsDetailActivity.class);
                    startActivity(intent);
                }
            }

        });
        // Same as the all-coupons list: attached before the adapter is set.
        coupons_my_lv.addFooterView(mViewFooter);

        // Tapping the prompt opens LoginActivity; on return, onResume reloads both lists.
        coupons_login_tv = (TextView) findViewById(R.id.coupons_login_tv);
        coupons_login_tv.setOnClickListener(this);

        my_coupons_btn = (TextView) findViewById(R.id.my_coupons_btn);
        my_coupons_btn.setOnClickListener(this);
        all_coupons_btn = (TextView) findViewById(R.id.all_coupons_btn);
        all_coupons_btn.setOnClickListener(this);
    }

    /**
     * Resets the paging state of all coupons and reloads the first page.
     */
    void clearAllCoupons() {
        page_all_coupons = 1;
        allCouponsGeneration++;
        allIsRefreshing = false;
        allCouponsList.clear();
        allTotalCount = 0;
        // Sent with GET_ALL_COUPONS_SUCCESS so that the first page goes to the branch that hides
        // the loading layout and sets the empty view.
        getAllCoupons(GET_ALL_COUPONS_SUCCESS);
        if (coupons_all_lv.getFooterViewsCount() <= 0) {
            coupons_all_lv.addFooterView(mViewFooter);
        }
    }

    /**
     * Resets the paging state of the user's coupons and reloads the first page.
     */
    void clearMyCoupons() {
        page_my_coupons = 1;
        myCouponsGeneration++;
        myIsRefreshing = false;
        myCouponsList.clear();
        myTotalCount = 0;
        getMyCoupons(GET_MY_COUPONS_SUCCESS);
        if (coupons_my_lv.getFooterViewsCount() <= 0) {
            coupons_my_lv.addFooterView(mViewFooter);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.gohome_btn:
            this.finish();
            break;
        // Switches to the all-coupons list: recomputes the login prompt, hides the empty view,
        // swaps list visibility and tab styles, then reloads from page 1.
        case R.id.all_coupons_btn:
            myCouponsCheck = false;
            if (LogoActivity.login_flag == 1) {
                if (isLogin == 1
                        && Myshared.getInt("userid", 0) == 0) {
                    coupons_login_tv.setVisibility(View.VISIBLE);
                } else {
                    coupons_login_tv.setVisibility(View.GONE);
                }
            } else {
                coupons_login_tv.setVisibility(View.GONE);
            }

            coupons_empty_tv.setVisibility(View.GONE);
            coupons_my_lv.setVisibility(View.GONE);
            coupons_all_lv.setVisibility(View.VISIBLE);
            all_coupons_btn
                    .setBackgroundResource(R.drawable.coupons_tv_selected_bg);
            my_coupons_btn.setBackgroundResource(R.drawable.coupons_tv_bg);
            all_coupons_btn.setTextColor(Color.WHITE);
            my_coupons_btn.setTextColor(Color.GRAY);
            clearAllCoupons();
            if (coupons_all_lv.getFooterViewsCount() <= 0) {
                coupons_all_lv.addFooterView(mViewFooter);
            }
            break;
        // Switches to the user's coupons: hides the empty view and the login prompt, swaps tab
        // styles and lists, then reloads from page 1.
        case R.id.my_coupons_btn:
            coupons_empty_tv.setVisibility(View.GONE);
            myCouponsCheck = true;
            if (coupons_login_tv.isShown() && myCouponsCheck) {
                coupons_login_tv.setVisibility(View.GONE);
            }
            my_coupons_btn
                    .setBackgroundResource(R.drawable.coupons_tv_selected_bg);
            all_coupons_btn.setBackgroundResource(R.drawable.coupons_tv_bg);
            all_coupons_btn.setTextColor(Color.GRAY);
            my_coupons_btn.setTextColor(Color.WHITE);
            coupons_all_lv.setVisibility(View.GONE);
            coupons_my_lv.setVisibility(View.VISIBLE);
            clearMyCoupons();
            if (coupons_my_lv.getFooterViewsCount() <= 0) {
                coupons_my_lv.addFooterView(mViewFooter);
            }
            break;
        case R.id.coupons_login_tv:
            Intent intent = new Intent();
            intent.setClass(getApplicationContext(), LoginActivity.class);
            startActivity(intent);
            break;
        }
    }

    /**
     * Loads the current page of all coupons.
     * 
     * @param id
     *            handler message sent on success
     */
    private void getAllCoupons(final int id) {
        final Message msg = new Message();
        msg.what = GET_ALL_COUPONS_FAIL;
        // Captured now so the callbacks can detect a reset that happens while the request is in
        // flight.
        final int generation = allCouponsGeneration;

        DHotelRequestParams dHotelRequestParams = new DHotelRequestParams();
        // The page is read when the request is built; pageSize is fixed at 5, so page n covers
        // items 5(n-1) to 5n-1.
        dHotelRequestParams.put("pageNo", page_all_coupons + "");
        dHotelRequestParams.put("pageSize", 5 + "");
        dHotelRequestParams.put("macimei", Utils.imei);
        DHotelResponseHandler dHotelResponseHandler = new DHotelResponseHandler() {

            @Override
            public void onSuccess(JSONObject response) {
                Utils.Log(TAG, response.toString());
                // A stale response returns before parsing and sends no message, leaving the new
                // load's state untouched.
                if (generation != allCouponsGeneration) {
                    return;
                }
                try {
                    if (response.has("allcouponlist")) {
                        JSONArray jsonArray = response
                                .getJSONArray("allcouponlist");
                        // Items are appended, so pages accumulate in order of arrival.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            Coupons coupons = new Coupons(
                                    jsonArray.getJSONObject(i));
                            allCouponsList.add(coupons);
                        }
                    }
                    // islogin is read only when totalcount is present and defaults to -1 when
                    // absent.
                    if (response.has("totalcount")) {
                        allTotalCount = response.optInt("totalcount", 0);
                        isLogin = response.optInt("islogin", -1);
                    }
                    msg.what = id;
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    mHandler.sendMessage(msg);
                }
            }

            @Override
            public void onFailure(Throwable error) {
                Utils.Log(TAG, "onFailure");
                if (generation != allCouponsGeneration) {
                    return;
                }
                mHandler.sendMessage(msg);
            }
            // A cached response goes through the same path as a network one, including the
            // generation check.
            @Override
            public void onCacheSuccess(JSONObject response) {
                onSuccess(response);
            }

        };
        // With no network, no request is posted and the fail message is sent at once. On the first
        // page neither the list nor the loading layout changes.
        if (Utils.isNetWork(this)) {
            DHotelRestClient.post(this, "getAllCoupons",
                    dHotelRequestParams, dHotelResponseHandler);
        } else {
            mHandler.sendMessage(msg);
        }
    }

    /**
     * Loads the current page of the user's coupons.
     * 
     * @param id
     *            handler message sent on success
     */
    private void getMyCoupons(final int id) {
        final Message msg = new Message();
        msg.what = GET_MY_COUPONS_FAIL;
        // Captured so the callbacks can drop a response that arrives after clearMyCoupons.
        final int generation = myCouponsGeneration;

        DHotelRequestParams dHotelRequestParams = new DHotelRequestParams();
        dHotelRequestParams.put("pageNo", page_my_coupons + "");
        dHotelRequestParams.put("pageSize", 5 + "");
        dHotelRequestParams.put("macimei", Utils.imei);
        DHotelResponseHandler dHotelResponseHandler = new DHotelResponseHandler() {

            @Override
            public void onSuccess(JSONObject response) {
                Utils.Log(TAG, response.toString());
                // A stale response sends no message and adds nothing.
                if (generation != myCouponsGeneration) {
                    return;
                }
                try {
                    if (response.has("mycouponlist")) {
                        JSONArray jsonArray = response
                                .getJSONArray("mycouponlist");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            Coupons coupons = new Coupons(
                                    jsonArray.getJSONObject(i));
                            myCouponsList.add(coupons);
                        }
                    }
                    if (response.has("totalcount")) {
                        myTotalCount = response.optInt("totalcount", 0);
                    }
                    msg.what = id;
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    mHandler.sendMessage(msg);
                }
            }

            @Override
            public void onFailure(Throwable error) {
                Utils.Log(TAG, "onFailure");
                if (generation != myCouponsGeneration) {
                    return;
                }
                mHandler.sendMessage(msg);
            }
            @Override
            public void onCacheSuccess(JSONObject response) {
                onSuccess(response);
            }
        };
        // Without network the fail message is sent at once; on page 1 the handler ignores it.
        if (Utils.isNetWork(this)) {
            DHotelRestClient.post(this, "getMyCoupons",
                    dHotelRequestParams, dHotelResponseHandler);
        } else {
            mHandler.sendMessage(msg);
        }
    }

    /**
     * Takes the coupon with the given id for the current user.
     * 
     * @param id
     *            coupon id
     */
    private void getCoupons(final int id) {
        final Message msg = new Message();
        msg.what = GET_COUPONS_FAIL;

        DHotelRequestParams dHotelRequestParams = new DHotelRequestParams();
        dHotelRequestParams.put("id", id + "");
        dHotelRequestParams.put("macimei", Utils.imei);
        DHotelResponseHandler dHotelResponseHandler = new DHotelResponseHandler() {

            @Override
            public void onSuccess(JSONObject response) {
                Utils.Log(TAG, response.toString());
                try {
                    if (response.has("takecoupon")) {
                        JSONObject jsonObject = response
                                .optJSONObject("takecoupon");
                        getCouponsResult = jsonObject.optString("result");
                        // Defaults to 0 when the response has no mycouponid.
                        myCouponId = jsonObject.optInt("mycouponid", 0);
                    }
                    // Only the exact string "succeed" switches the message to success; any other
                    // value leaves the fail code.
                    if (getCouponsResult.equals("succeed")) {
                        msg.what = GET_COUPONS_SUCCESS;
                    }
                } finally {
                    mHandler.sendMessage(msg);
                }
            }

            @Override
            public void onFailure(Throwable error) {
                Utils.Log(TAG, "onFailure");
                mHandler.sendMessage(msg);
            }
            @Override
            public void onCacheSuccess(JSONObject response) {
                onSuccess(response);
            }
        };
        if (Utils.isNetWork(this)) {
            DHotelRestClient.post(this, "takeCoupon",
                    dHotelRequestParams, dHotelResponseHandler);
        }
    }

    /**
     * Adapter over allCouponsList. getView inflates a fresh row for each call and picks the badge
     * or get button from the coupon's flags; Holder only groups the looked-up views.
     */
    class AllCouponsLVAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return allCouponsList.size();
        }

        @Override
        public Object getItem(int position) {
            return allCouponsList.isEmpty() ? null : allCouponsList
                    .get(position);
        }

        @Override
        public long getItemId(int position) {
            // The item id is the position.
            return position;
        }

        @Override
        public View getView(final int position, View convertView,
                ViewGroup parent) {
            Holder holder = new Holder();
            View view = View.inflate(getApplicationContext(),
                    R.layout.coupons_list_item, null);

            holder.coupons_item_title = (TextView) view
                    .findViewById(R.id.coupons_item_title);
            holder.coupons_price = (TextView) view
                    .findViewById(R.id.coupons_price);
            holder.coupons_what = (TextView) view
                    .findViewById(R.id.coupons_what);
            holder.coupons_time = (TextView) view
                    .findViewById(R.id.coupons_time);
            holder.coupons_get_btn = (Button) view
                    .findViewById(R.id.coupons_get_btn);
            holder.coupons_count_tv = (TextView) view
                    .findViewById(R.id.coupons_count_tv);
            holder.coupons_isgetover = (TextView) view
                    .findViewById(R.id.coupons_isgetover);
            holder.coupons_get_imge = (ImageView) view
                    .findViewById(R.id.coupons_get_imge);

            if (allCouponsList != null && allCouponsList.size() > 0) {
                holder.coupons_item_title.setText(allCouponsList
                        .get(position).getTitle());
                holder.coupons_price.setText(allCouponsList.get(position)
                        .getPrice());
                // The row is chosen by three flags in turn. isend 1 and getflag 1 and isgetover 1
                // gives a live get button; isgetover other gives the no-more image; getflag other
                // gives the got image; isend other gives the over image. Example: isend 1 with
                // getflag 0 shows the got image.
                if (allCouponsList.get(position).getIsend() == 1) {
                    if (allCouponsList.get(position).getflag == 1) {
                        if (allCouponsList.get(position).getIsgetover() == 1) {
                            holder.coupons_get_btn
                                    .setOnClickListener(new OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            if (allCouponsList != null
                                                    && allCouponsList.size() > 0) {
                                                getCoupons(allCouponsList
                                                        .get(position).getId());
                                                allCouponsPosition = position;
                                            }
                                        }
                                    });
                        } else {
                            holder.coupons_get_btn.setVisibility(View.GONE);
                            holder.coupons_count_tv.setVisibility(View.GONE);
                            holder.coupons_get_imge
                                    .setBackgroundResource(R.drawable.coupons_item_image_no_more);
                            holder.coupons_get_imge.setVisibility(View.VISIBLE);
                            holder.coupons_isgetover.setVisibility(View.GONE);
                        }
                    } else {
                        holder.coupons_get_btn.setVisibility(View.GONE);
                        holder.coupons_count_tv.setVisibility(View.GONE);
                        holder.coupons_get_imge
                                .setBackgroundResource(R.drawable.coupons_item_image_got);
                        holder.coupons_get_imge.setVisibility(View.VISIBLE);
                        holder.coupons_isgetover.setVisibility(View.GONE);
                    }
                } else {
                    holder.coupons_get_btn.setVisibility(View.GONE);
                    holder.coupons_count_tv.setVisibility(View.GONE);
                    holder.coupons_get_imge
                            .setBackgroundResource(R.drawable.coupons_item_image_over);
                    holder.coupons_get_imge.setVisibility(View.VISIBLE);
                    holder.coupons_isgetover.setVisibility(View.GONE);
                }
                holder.coupons_what.setText(allCouponsList.get(position)
                        .getCtype());
                holder.coupons_time
                        .setText(allCouponsList.get(position).getTime());

                // Quantity text is the prefix string, then the circulation value, then the suffix
                // string.
                holder.coupons_count_tv.setText(getResources().getString(
                        R.string.coupons_xianliang)
                        + allCouponsList.get(position).getCirculation()
                        + getResources().getString(
                                R.string.coupons_xianliang_zhang));
            }
            return view;

        }

        class Holder {
            TextView coupons_item_title;
            TextView coupons_price;
            TextView coupons_what;
            TextView coupons_time;
            Button coupons_get_btn;
            TextView coupons_count_tv;
            TextView coupons_isgetover;
            ImageView coupons_get_imge;
        }
    }

    /**
     * Adapter over myCouponsList. The rows have no get button; only a status image that depends on
     * isused and isend.
     */
    class MyCouponsLVAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return myCouponsList.size();
        }

        @Override
        public Object getItem(int position) {
            return myCouponsList.isEmpty() ? null : myCouponsList
                    .get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder = new Holder();
            View view = View.inflate(getApplicationContext(),
                    R.layout.coupons_list_item, null);

            holder.coupons_item_title = (TextView) view
                    .findViewById(R.id.coupons_item_title);
            holder.coupons_price = (TextView) view
                    .findViewById(R.id.coupons_price);
            holder.coupons_what = (TextView) view
                    .findViewById(R.id.coupons_what);
            holder.coupons_time = (TextView) view
                    .findViewById(R.id.coupons_time);
            holder.coupons_get_btn = (Button) view
                    .findViewById(R.id.coupons_get_btn);
            holder.coupons_count_tv = (TextView) view
                    .findViewById(R.id.coupons_count_tv);
            holder.coupons_get_imge = (ImageView) view
                    .findViewById(R.id.coupons_get_imge);

            if (myCouponsList != null && myCouponsList.size() > 0) {
                holder.coupons_item_title.setText(myCouponsList.get(position)
                        .getTitle());
                holder.coupons_price.setText(myCouponsList.get(position)
                        .getPrice());
                holder.coupons_time.setText(myCouponsList.get(position)
                        .getTime());
                holder.coupons_what.setText(myCouponsList.get(position)
                        .getCtype());

                // The get button and quantity are always hidden here, and the image is shown
                // unless cleared below.
                holder.coupons_get_btn.setVisibility(View.GONE);
                holder.coupons_count_tv.setVisibility(View.GONE);
                holder.coupons_get_imge.setVisibility(View.VISIBLE);
                // isused 0 with isend 1 shows no image; isused 0 with any other isend shows the
                // over image; any other isused shows the used image.
                if (myCouponsList.get(position).getIsused() == 0) {
                    if (myCouponsList.get(position).getIsend() == 1) {
                        holder.coupons_get_imge.setVisibility(View.GONE);
                    } else {
                        holder.coupons_get_imge
                                .setBackgroundResource(R.drawable.coupons_item_image_over);
                    }
                } else {
                    holder.coupons_get_imge
                            .setBackgroundResource(R.drawable.coupons_item_image_used);
                }
            }
            return view;
        }

        class Holder {
            TextView coupons_item_title;
            TextView coupons_price;
            TextView coupons_what;
            TextView coupons_time;
            Button coupons_get_btn;
            TextView coupons_count_tv;
            ImageView coupons_get_imge;
        }
    }

}
