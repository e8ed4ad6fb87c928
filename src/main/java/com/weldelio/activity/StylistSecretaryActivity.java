/*
 * Runs a home screen with a four-entry feature grid, a rotating advertisement pager, a report
 * button and a help popup, most of them behind a paid-access check. Ad data comes from getADP,
 * which posts to the "getADPositionlist" endpoint, fills ADList and sends a Message to mHandler.
 * The handler builds one SmartImageView per ad into imageViews and installs ViewPagerAdapter,
 * which serves those views by index. When more than one ad arrives, myAsyncTask steps currentPos
 * every five seconds, and onPageSelected keeps the indicator, caption and currentPos in step with
 * manual swipes. Back must be pressed twice within five seconds to exit.
 */
package com.weldelio.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renmero.R;
import com.hair.activity.base.BaseActivity;
import com.hair.activity.base.Gadapter;
import com.weldelio.DHotelApplication;
import com.weldelio.image.SmartImageView;
import com.weldelio.image.WebImage;
import com.weldelio.model.Article;
import com.weldelio.model.CategoryInfo;
import com.weldelio.model.Configures;
import com.weldelio.model.PopOfScenic;
import com.weldelio.model.SMSString;
import com.weldelio.net.DHotelRequestParams;
import com.weldelio.net.DHotelResponseHandler;
import com.weldelio.net.DHotelRestClient;
import com.weldelio.util.AppManager;
import com.weldelio.util.Myshared;
import com.weldelio.util.Utils;
import com.weldelio.view.ExpandingListView;
import com.weldelio.view.PageControlView;
import com.solvefen.UpdateDialogActivity;
import com.lordenor.activity.MinePageActivity;
import com.lordenor.activity.ReportActivity;
import com.lordenor.activity.TDCodeActivity;
import com.lordenor.utils.ZmxUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StylistSecretaryActivity extends BaseActivity implements View.OnClickListener,
        ViewPager.OnPageChangeListener {
    protected static final String TAG = "MENUFORSCENICACTIVITY";
    /**
     * Message codes for mHandler. GETADPSUCCESS is 0 because reset passes 0 to getADP as its
     * success code. GETADPERROR is preset on the message and has no case in the handler, so failed
     * loads fall through to default.
     */
    private static final int GETADPSUCCESS = 0;
    private static final int GETADPERROR = 1;
    protected static final int GETARTICLESUCCESS = 0x02;
    private static final int GETARTICLES_ERROR = 0x03;
    private ViewPager menu_for_scenic_vp;
    private PageControlView list_line_pageControl;
    private TextView flipperText;

    private ExpandingListView menu_for_scenic_lv;
    private LinearLayout loadingLayout;
    private TextView empty_text;

    private ViewPagerAdapter viewPagerAdapter;

    private int clevel;
    private int id;
    private int type = 1;
    private int showtype;

    private int page = 1;
    private String titleName;
    private TextView title_name;
    private Button right_btn;
    private Button gohome;
    private LinearLayout showList;
    private int serverButtonId = 1000;
    private List<Article> articles = new ArrayList<Article>();
    /**
     * Gates auto-advance. myAsyncTask only loops if this flag is true when the task starts, and
     * onProgressUpdate only moves the pager while it stays true. reset clears it, and mHandler
     * sets it once more than one ad has loaded.
     */
    private Boolean changeVPItem = false;
    /**
     * Default drawable resource handed to SmartImageView.setImage together with each ad's web
     * image.
     */
    private Integer integer = R.drawable.def_icon;
    /**
     * Ads in server order. Index i here matches page i in imageViews and in the pager, so both
     * lists must be appended in the same order.
     */
    private List<PopOfScenic> ADList = new ArrayList<PopOfScenic>();
    /**
     * Created at most once per activity, so only one auto-advance loop runs; it is cancelled in
     * onDestroy.
     */
    private myAsyncTask asyncTask;
    private int prodcuttype = 1;

    private List<CategoryInfo> datas = new ArrayList<CategoryInfo>();

    private int datasTotal = 0;

    private RelativeLayout viewpager_rl;

    private int width;

    private DisplayMetrics metrics = new DisplayMetrics();
    private int vpHeight;
    private Button gohome_btn;

    /**
     * Index of the page the pager shows. It is written by onPageSelected on the main thread, by
     * myAsyncTask on its background thread, and set back to 0 by reset.
     */
    private int currentPos = 0;
    private Boolean loadingView_vp = false;
    private Boolean loadingView_lv = false;
    private Button login_btn;
    private GridView gird;
    private Gadapter adapter;
    /**
     * Page views for ViewPagerAdapter, one per ADList entry, appended by mHandler.
     */
    public List<SmartImageView> imageViews = new ArrayList<SmartImageView>();
    /**
     * Icons for grid positions 0 to 3, in the same order GirdListener maps those positions to
     * screens.
     */
    int[] images = new int[]{R.drawable.darenku, R.drawable.hudong, R.drawable.modquan,
            R.drawable.myse};
    String[] description = new String[4];
    String titles[] = new String[4];
    private Button helpBtn;
    private TextView text;
    private Context mContext;
    private Button reportBt;
    PopupWindow mPoputWindow;
    private SMSString smsString;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.stylist);
        mContext = this;
        AppManager.getAppManager().addActivity(this);
        Intent intent = getIntent();
        // Each extra falls back to its given default when the caller did not supply it. titlename
        // has no default and may be null.
        clevel = intent.getIntExtra("clevel", 0);
        id = intent.getIntExtra("cid", 1747);
        type = intent.getIntExtra("type", 1);
        showtype = getIntent().getIntExtra("showtype", 0);
        titleName = intent.getStringExtra("titlename");
        AppManager.getAppManager().addActivity(this);
        getWidthPixels();
        initView();

        // The listener is attached after initView because menu_for_scenic_vp is only looked up
        // there; the reverse order would dereference null.
        menu_for_scenic_vp.setOnPageChangeListener(this);

        // Only a checkUpdateFlag of exactly 1 opens the update dialog activity on top of this
        // screen.
        int checkUpdateFlag = intent.getIntExtra("checkUpdateFlag", 0);
        if (checkUpdateFlag == 1) {
            Intent localIntent = new Intent(this, UpdateDialogActivity.class);
            startActivity(localIntent);
        }

    }

    /**
     * Picks a fixed pager height in pixels from bands of screen width. For example, a 720 px wide
     * screen falls in the 600–720 band and gets 531. Widths of 810 or more match no band and leave
     * vpHeight at its previous value, which is 0 on the first call.
     */
    void getWidthPixels() {
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        width = metrics.widthPixels;
        if (width <= 320) {
            vpHeight = 236;
        } else if (width > 320 && width < 500) {
            vpHeight = (int) (354);
        } else if (width >= 500 && width < 600) {
            vpHeight = (int) (398);
        } else if (width >= 600 && width < 721) {
            vpHeight = (int) (531);
        } else if (width >= 721 && width < 770) {
            vpHeight = (int) (566);
        } else if (width >= 770 && width < 810) {
            vpHeight = (int) (590);
        }
    }

    @Override
    @SuppressWarnings("deprecation")
    public void initView() {
        super.initView();

        menu_for_scenic_vp = (ViewPager) findViewById(R.id.menu_for_scenic_vp);
        viewpager_rl = (RelativeLayout) findViewById(R.id.viewpager_rl);
        list_line_pageControl = (PageControlView) findViewById(R.id.list_line_pageControl);

        flipperText = (TextView) findViewById(R.id.flipperText);
        menu_for_scenic_lv = (ExpandingListView) findViewById(R.id.menu_for_scenic_lv);
        loadingLayout = (LinearLayout) findViewById(R.id.theme_loading_layout);
        // The loading layout starts hidden. reset reads its visibility to decide whether a request
        // is already showing progress.
        loadingLayout.setVisibility(View.GONE);
        empty_text = (TextView) findViewById(R.id.empty_text);

        prodcuttype = Configures.getProdcutType(DHotelApplication.getContext());
        title_name = (TextView) findViewById(R.id.title_name);
        title_name.setText(titleName);
        right_btn = (Button) findViewById(R.id.right_btn);
        gohome = (Button) findViewById(R.id.gohome_btn);
        gohome.setVisibility(View.GONE);
        reportBt = (Button) findViewById(R.id.zmx_stylistsecretary_report);
        reportBt.setVisibility(View.VISIBLE);
        reportBt.setOnClickListener(this);
        login_btn = (Button) findViewById(R.id.login_btn);
        gird = (GridView) findViewById(R.id.gridView1);
        // A transparent selector removes the default highlight drawn behind a pressed grid cell.
        gird.setSelector(new ColorDrawable(Color.TRANSPARENT));
        GirdListener glistener = new GirdListener();
        gird.setOnItemClickListener(glistener);
        // Gadapter receives three parallel arrays, where grid position i uses index i of each.
        adapter = new Gadapter(titles, images, description, StylistSecretaryActivity.this);
        gird.setAdapter(adapter);
        helpBtn = (Button) findViewById(R.id.indext_login_help);
        helpBtn.setOnClickListener(this);
    }

    public void goHome(View v) {
        finish();
    }

    @Override
    public void setValue() {
        super.setValue();

    }

    /**
     * Restarts the ad pager. It first pauses auto-advance, then either asks the user to wait while
     * the loading layout shows, or requests ads with success code 0 and rewinds currentPos.
     * Fetched ads are appended to ADList and imageViews.
     */
    private void reset() {
        changeVPItem = false;
        if (loadingLayout.getVisibility() == View.VISIBLE) {
            Toast.makeText(getApplicationContext(), R.string.loading_wait, 1000).show();
        } else {
            getADP(0);
            currentPos = 0;
        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_btn:
                // Paid-access gate, repeated across these handlers. Any stored "quanxian" other
                // than "1", including a missing value that reads as "", opens ShouFeiActivity with
                // request code 0 instead of the chosen screen.
                if (!Myshared.getString("quanxian", "").equals("1")) {
                    Intent in = new Intent();
                    in.putExtra("titlename", "收费提示");
                    in.setClass(mContext, ShouFeiActivity.class);
                    startActivityForResult(in, 0);
                } else {
                    // With access granted, an empty stored token means the user is not logged in,
                    // so LoginActivity opens; otherwise the user settings screen opens.
                    String tokenString = Myshared.getString("token", "");
                    if (tokenString.length() == 0) {
                        Intent intent = new Intent();
                        intent.setClass(StylistSecretaryActivity.this, LoginActivity.class);
                        startActivity(intent);
                    } else {
                        Intent in = new Intent(StylistSecretaryActivity.this, UserSetActivity.class);
                        startActivity(in);
                    }
                }
                break;
            case R.id.right_btn:
                if (!Myshared.getString("quanxian", "").equals("1")) {
                    Intent in = new Intent();
                    in.putExtra("titlename", "收费提示");
                    in.setClass(mContext, ShouFeiActivity.class);
                    startActivityForResult(in, 0);
                } else {
                    Intent in = new Intent();
                    in.putExtra("titlename", "更多");
                    in.setClass(StylistSecretaryActivity.this, MoreStyActivity.class);
                    startActivity(in);
                }
                break;
            case R.id.zmx_stylistsecretary_report:
                // The "zmx" preferences hold one boolean per user id, keyed by the id's decimal
                // string; with no stored userid the key is "1". A true value means this user
                // already submitted, so only a dialog is shown.
                SharedPreferences sharedPreferences = getSharedPreferences("zmx", Context.MODE_PRIVATE);
                Boolean isTijiao = sharedPreferences.getBoolean(Myshared.getInt("userid", 1) + "", false);
                if (!isTijiao) {
                    Intent intent4 = new Intent(StylistSecretaryActivity.this, ReportActivity.class);
                    intent4.putExtra("data", 1);
                    startActivity(intent4);
                } else {
                    Utils.showDialogs(mContext, "您已经提交过了！");
                }
                break;
            case R.id.indext_login_help:
                // The rotate animation plays on the help button as the popup opens.
                helpBtn.startAnimation(AnimationUtils.loadAnimation(this, R.anim.btn_xuanzhuan));
                popWind();
                break;

            default:
                break;

        }
    }


    /**
     * Builds a fresh popup with three shortcut icons on every call. A background drawable combined
     * with focusable lets a touch outside the popup or the back key dismiss it. The popup sits at
     * the bottom-right of the help button's window, 40 px from the right edge and the button's
     * height plus 70 px from the bottom.
     */
    public void popWind() {
        View v = LayoutInflater.from(this).inflate(R.layout.activity_zmx_indexlogin_dialog, null);
        mPoputWindow = new PopupWindow(v, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mPoputWindow.setBackgroundDrawable(new BitmapDrawable());
        mPoputWindow.setFocusable(true);
        mPoputWindow.setAnimationStyle(R.style.popuStyle);
        mPoputWindow.showAtLocation(helpBtn, Gravity.BOTTOM | Gravity.RIGHT, 40, helpBtn.getHeight() + 70);
        ImageView homeView = (ImageView) v.findViewById(R.id.zmx_indexlogin_dialog_home);
        ImageView moreView = (ImageView) v.findViewById(R.id.zmx_indexlogin_dialog_more);
        ImageView scanView = (ImageView) v.findViewById(R.id.zmx_indexlogin_dialog_scancode);
        homeView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only the home shortcut passes through the paid-access gate; the more and scan
                // shortcuts open their screens directly.
                if (!Myshared.getString("quanxian", "").equals("1")) {
                    Intent in = new Intent();
                    in.putExtra("titlename", "收费提示");
                    in.setClass(mContext, ShouFeiActivity.class);
                    startActivityForResult(in, 0);
                } else {
                    Intent inte = new Intent(StylistSecretaryActivity.this, MinePageActivity.class);
                    inte.putExtra("data", ZmxUtils.MINE_PAGE);
                    startActivity(inte);
                }
            }
        });
        moreView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent ms = new Intent();
                ms.putExtra("titlename", "更多");
                ms.setClass(StylistSecretaryActivity.this, MiShu2Activity.class);
                startActivity(ms);

            }
        });
        scanView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivity(new Intent(StylistSecretaryActivity.this, TDCodeActivity.class));


            }
        });


    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int arg0) {
        // Keeps the indicator and caption on the page the user swiped to. The bounds check guards
        // the caption lookup against a position ADList does not cover. Storing currentPos lets
        // auto-advance continue from the chosen page.
        list_line_pageControl.generatePageControl(arg0);

        if (arg0 < ADList.size()) {
            flipperText.setText(ADList.get(arg0).getAdname());
        }
        currentPos = arg0;
    }


    /**
     * Serves prebuilt ad views. Page i is imageViews[i], added to the pager on instantiate and
     * removed on destroy, while the count comes from ADList, so the two lists must stay the same
     * length.
     */
    class ViewPagerAdapter extends PagerAdapter {

        @Override
        public void startUpdate(View arg0) {

        }

        @Override
        public void destroyItem(View v, int position, Object arg2) {
            ((ViewPager) v).removeView(imageViews.get(position));
        }

        @Override
        public void finishUpdate(View arg0) {

        }

        @Override
        public int getCount() {
            return ADList.size();
        }

        @Override
        public Object instantiateItem(View v, int position) {
            ((ViewPager) v).addView(imageViews.get(position));
            PopOfScenic adp = null;
            adp = ADList.get(position);
            // Returning the view itself as the page key is what lets isViewFromObject compare by
            // identity.
            return imageViews.get(position);
        }

        @Override
        public boolean isViewFromObject(View v, Object arg1) {
            return v == arg1;
        }

        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {

        }

        @Override
        public Parcelable saveState() {
            // Returning null means the adapter contributes nothing to the pager's saved state.
            return null;
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

    }


    @Override
    protected void onDestroy() {
        // cancel(true) interrupts the background thread, waking Thread.sleep with an
        // InterruptedException that doInBackground catches, which ends the loop.
        if (asyncTask != null) {
            asyncTask.cancel(true);
        }
        super.onDestroy();
    }

    // Advances the ad pager every five seconds while auto-flipping is on.
    private final class myAsyncTask extends AsyncTask<String, String, String> {
        /**
         * Runs up to 1000000 steps of five seconds each and wraps currentPos; with three ads it
         * goes 1, 2, 0, 1 and so on. The flag is read only once, on entry, so clearing it later
         * stops visible paging through onProgressUpdate but not the loop itself.
         */
        @Override
        protected String doInBackground(String... params) {
            try {
                if (changeVPItem) {
                    for (int i = 0; i < 1000000; i++) {
                        Thread.sleep(5000);
                        if (currentPos < ADList.size() - 1) {
                            currentPos = currentPos + 1;
                        } else {
                            currentPos = 0;
                        }
                        // publishProgress hands each step to onProgressUpdate on the main thread,
                        // where the pager may be touched.
                        publishProgress(currentPos + "");
                    }
                }
                return currentPos + "";
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
            // Re-checking the flag lets a pause from reset take effect at the next tick without
            // cancelling the task.
            if (changeVPItem) {
                menu_for_scenic_vp.setCurrentItem(currentPos);
            }
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
        }
    }


    /**
     * The handler is created during activity construction on the main thread, so messages from the
     * network callbacks do their view work there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case GETADPSUCCESS:
                    // The indicator count is set before the empty check, so an empty result still
                    // sets it to 0.
                    list_line_pageControl.setCount(ADList.size());
                    if (!ADList.isEmpty()) {

                        Iterator<PopOfScenic> iter = ADList.iterator();
                        while (iter.hasNext()) {
                            PopOfScenic info = iter.next();

                            // Builds one image view per ad in ADList order, so page i shows ad i.
                            // Both lists are appended on each load and stay aligned index for
                            // index.
                            SmartImageView image = new SmartImageView(
                                    getApplicationContext());

                            image.setScaleType(ImageView.ScaleType.FIT_XY);
                            image.setImage(
                                    new WebImage(info.getShowpic()),
                                    integer);
                            imageViews.add(image);
                            System.out.println("imageViews--" + imageViews.size());
                        }
                        if (ADList.size() > 0) {
                            list_line_pageControl.generatePageControl(0);
                            flipperText.setText(ADList.get(0).getAdname());
                            menu_for_scenic_vp.setCurrentItem(0);

                        }

                        // A new adapter is installed after the views are built so the pager reads
                        // the current count.
                        viewPagerAdapter = new ViewPagerAdapter();
                        viewPagerAdapter.notifyDataSetChanged();
                        menu_for_scenic_vp.setAdapter(viewPagerAdapter);
                        // Auto-advance only starts with two or more pages. The null check keeps a
                        // later load from starting a second task.
                        if (ADList.size() > 1) {
                            changeVPItem = true;
                            if (asyncTask == null) {
                                asyncTask = new myAsyncTask();
                                asyncTask.execute();
                            }
                        }

                    }

                    break;

                case GETARTICLESUCCESS:
                    // setValue runs only once articles exist; an empty list leaves the loading
                    // layout as it is.
                    if (articles.size() > 0) {
                        loadingLayout.setVisibility(View.GONE);
                        setValue();
                    }
                    break;
                case GETARTICLES_ERROR:
                    break;
                default:
                    break;
            }
        }
    };

    private void getADP(final int what) {

        DHotelRequestParams dHotelRequestParams = new DHotelRequestParams();
        dHotelRequestParams.put("showtype", "2");
        // The message starts as GETADPERROR, so a failure or a JSON error reaches the handler with
        // that code. Only a fully parsed response replaces it with the caller's what.
        final Message msg = new Message();
        msg.what = GETADPERROR;
        DHotelResponseHandler dHotelResponseHandler = new DHotelResponseHandler() {
            @Override
            public void onCacheSuccess(JSONObject jsonobject) {
                // A cached response is parsed exactly like a live one.
                onSuccess(jsonobject);
            }

            @Override
            public void onSuccess(JSONObject jsonobject) {
                Utils.Log(TAG, jsonobject.toString());
                try {
                    // A response without "adlist" still counts as success and adds no ads. A JSON
                    // error part-way keeps the ads parsed so far in ADList but reports
                    // GETADPERROR.
                    if (jsonobject.has("adlist")) {
                        JSONArray array = jsonobject.getJSONArray("adlist");
                        for (int i = 0; i < array.length(); i++) {
                            PopOfScenic adp = new PopOfScenic(
                                    array.getJSONObject(i));
                            ADList.add(adp);
                        }
                    }
                    msg.what = what;

                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // finally sends the message even when parsing throws.
                    mHandler.sendMessage(msg);
                }
            }


            @Override
            public void onFailure(Throwable throwable) {
                mHandler.sendMessage(msg);
            }
        };
        // Without a network, no request is made and no message is sent; only the loading layout is
        // hidden.
        if (Utils.isNetWork(StylistSecretaryActivity.this)) {
            DHotelRestClient.post(this, "getADPositionlist", dHotelRequestParams,
                    dHotelResponseHandler);
        } else {
            loadingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Grid taps pass the paid-access gate first. With access, positions 0 to 3 each open their own
     * screen with a title extra, and position 2 also passes type 1. Any other position does
     * nothing.
     */
    public class GirdListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> adapterview, View view,
                                int position, long row) {
            if (!Myshared.getString("quanxian", "").equals("1")) {
                Intent in = new Intent();
                in.putExtra("titlename", "收费提示");
                in.setClass(mContext, ShouFeiActivity.class);
                startActivityForResult(in, 0);
            } else {
                switch (position) {

                    case 0:
                        Intent in = new Intent();
                        in.putExtra("titlename", "会员库");
                        in.setClass(mContext, DaRenKuSortListActivity.class);
                        startActivity(in);

                        break;
                    case 1:

                        Intent intent = new Intent();
                        intent.putExtra("titlename", "发友圈");
                        intent.setClass(StylistSecretaryActivity.this, FaYouQuanActivity.class);
                        startActivity(intent);
                        break;

                    case 2:

                        Intent in1 = new Intent();
                        in1.putExtra("titlename", "摩登圈");
                        in1.putExtra("type", 1);
                        in1.setClass(mContext, ModermActivity.class);
                        startActivity(in1);
                        break;

                    case 3:

                        Intent in3 = new Intent();
                        in3.putExtra("titlename", "小秘书");
                        in3.setClass(StylistSecretaryActivity.this, MiShuActivity.class);

                        startActivity(in3);
                        break;

                }
            }
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Two-press exit. The first press, or any press more than 5000 ms after the last recorded
        // one, shows the exit hint and records the time. A second press within 5000 ms closes the
        // app through AppManager and finishes this activity. Only the first ACTION_DOWN counts,
        // and every back event returns true, so the default back handling never runs.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN
                    && event.getRepeatCount() == 0) {
                if ((System.currentTimeMillis() - time) > 5000) {
                    Toast.makeText(this, R.string.exit, Toast.LENGTH_SHORT)
                            .show();
                    time = System.currentTimeMillis();
                } else {
                    AppManager.getAppManager().AppExit(this);
                    finish();
                }
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Time of the last recorded back press in ms. Starting at 0 makes the first press always show
     * the hint.
     */
    private long time = 0;

}
