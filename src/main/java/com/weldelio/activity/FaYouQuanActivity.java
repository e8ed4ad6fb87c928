/*
 * Shows a paged, pull-to-refresh list of posts in one category and lets the user like posts,
 * delete their own, open a post's detail and publish. getFaYou requests one page and appends the
 * parsed FaYou objects to fList. Its callback reports back through mHandler with a message whose
 * what is the requested mode, or ADVFAIL on failure, and the handler then updates the adapter, the
 * empty view and whether load-more is enabled. page, fList and totalcount are shared by the
 * loaders and the handler, so callers reset page to 1 and clear fList before a full reload. Likes
 * and deletes follow the same message pattern, and results from the detail screen adjust counts in
 * onActivityResult.
 */
package com.weldelio.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import android.widget.TextView;
import android.widget.Toast;

import com.renmero.R;
import com.hair.activity.base.BaseActivity;
import com.weldelio.image.SmartImageView;
import com.weldelio.model.FaYou;
import com.weldelio.net.DHotelRequestParams;
import com.weldelio.net.DHotelResponseHandler;
import com.weldelio.net.DHotelRestClient;
import com.weldelio.util.AppManager;
import com.weldelio.util.Myshared;
import com.weldelio.util.Utils;
import com.weldelio.view.XListView;
import com.weldelio.view.XListView.IXListViewListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.lordenor.activity.MinePageActivity;
import com.lordenor.utils.ZmxUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发友
 *
 */
public class  FaYouQuanActivity extends BaseActivity implements OnItemClickListener,
        OnScrollListener, IXListViewListener, OnClickListener {
    /**
     * Adapter over fList. setValue replaces it on the initial load, so the handler and click
     * listeners read this field each time rather than keeping their own reference.
     */
    private     MyAdapter  m_myAdapter  ;
    /**
     * Posts shown in the list, in server order. Each page is appended, and a refresh, a delete or
     * an empty-view tap clears the list before reloading. onItemClick and onActivityResult also
     * read it by index.
     */
    ArrayList<FaYou> fList  = new ArrayList<FaYou>();
    protected   ArrayList<String>   pList   = new ArrayList<String>() ;
    private     View                toptitle    ;
    // 图片显示选项
    private DisplayImageOptions options;
    private     Context             mContext    ;       
    /**
     * One request code is shared by the detail, publish and payment screens, and onActivityResult
     * does not check it.
     */
    private static  final   int     requestCode = 0x000 ;
    protected static final  String  TAG         = "CollectDoctorActivity";
    // 缺省的图片
    private     Integer     integer     = R.drawable.def_icon   ;
    private     Integer     integericon = R.drawable.login_200  ;
    private XListView lv;
    private     int     page    = 1 ;
    /**
     * Posts liked on this screen, keyed by list position as a string, so a second tap on the same
     * row shows a dialog instead of sending another like.
     */
    private     HashMap<String, Boolean>   zanTag  = new  HashMap<String, Boolean>()   ;
    private     TextView    empty_view ;    //  没数据时候提示的view

    private static HashMap<Integer, Boolean> isSelected = new HashMap<Integer, Boolean>();

    //  消息类型
    private static final int        ADVFAIL     = 0x001     ;
    protected static final int      ADVSUCCES   = 0x000     ;
    protected static final int      REMOVESUCCESS   = 0x002 ;
    private static final int        REMOVEFAIL      = 0x003 ;
    protected static final int      LOADMORE    = 0x004     ;
    protected static final int      REFRESH    = 0x005     ;
    private static final int        ZAN_FAIL    = 333       ;
    private static final int        ZAN_SUCCESS = 444       ;
    private             String      titlename;
    private             LinearLayout loadingLayout  ;
    private             Button  gohome_btn  ;
    private             Button  right_btn   ;
    /**
     * Post count from the server's "total" field. It is compared with fList.size() to decide
     * whether pull-to-load-more stays enabled.
     */
    private int totalcount;
    /**
     * Receives results from the network callbacks. msg.what selects the UI update; msg.arg1 holds
     * the requested mode for loads and the post id for likes.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
            case ADVSUCCES:
                // Only the initial load (and a reload after a delete or an empty-view tap) comes
                // through ADVSUCCES. setValue builds a new adapter when there are posts. REFRESH and
                // LOADMORE instead notify m_myAdapter, which initView creates before any load.
                loadingLayout.setVisibility(View.GONE);
                setValue();
                break;
            // Failed and offline loads land here with the requested mode in arg1. For LOADMORE the
            // page is stepped back: page 2 is shown, the pull raises page to 3, the request fails,
            // page returns to 2, and the next pull asks for page 3 again.
            case ADVFAIL:
                loadingLayout.setVisibility(View.GONE);
                if (msg.arg1 == LOADMORE) {
                    page -- ;
                }
                // The refresh and load-more indicators stop whether or not anything loaded.
                onLoad();
                break;
            // After a confirmed delete the whole list is reloaded from page 1 through ADVSUCCES
            // rather than removing the row locally.
            case REMOVESUCCESS:
                Toast.makeText(mContext, "删除成功！", Toast.LENGTH_SHORT).show();
                loadingLayout.setVisibility(View.VISIBLE);
                page = 1 ;
                fList.clear();
                getFaYou(0);
                break ;
            case REMOVEFAIL:
                Toast.makeText(mContext, "删除失败！", Toast.LENGTH_SHORT).show();
                break;
            // LOADMORE and REFRESH are handled the same way. The new posts are already in fList,
            // so notifying the existing adapter is enough.
            case LOADMORE:
                loadingLayout.setVisibility(View.GONE);
                if (fList.size() > 0) {
                    empty_view.setVisibility(View.GONE);
                    m_myAdapter.notifyDataSetChanged();
                    // Example: with a total of 40 and 30 posts loaded, load-more stays on; once 40
                    // are loaded it is turned off.
                    if(totalcount > fList.size()){
                        lv.setPullLoadEnable(true);
                    }else{
                        lv.setPullLoadEnable(false);
                    }
                } else {
                    empty_view.setVisibility(View.VISIBLE);
                    lv.setEmptyView(empty_view);
                }
                onLoad();
                break;
            case REFRESH:
                loadingLayout.setVisibility(View.GONE);
                if (fList.size() > 0) {
                    empty_view.setVisibility(View.GONE);
                    m_myAdapter.notifyDataSetChanged();
                    if(totalcount > fList.size()){
                        lv.setPullLoadEnable(true);
                    }else{
                        lv.setPullLoadEnable(false);
                    }
                } else {
                    empty_view.setVisibility(View.VISIBLE);
                    lv.setEmptyView(empty_view);
                }
                onLoad();
                break ;
            // A like that failed (an answer other than "ok", a parse error or a failure callback)
            // undoes the count raised in the click handler. The post whose id equals arg1 has its
            // count lowered by one.
            case ZAN_FAIL:
                try {
                    Toast.makeText(mContext, "已赞", 3000).show();
                    for (FaYou f : fList) {
                        if (Integer.parseInt(f.getId()) == msg.arg1) {
                            f.setNum(f.getNum() - 1);
                            break;
                        }
                    }
                    m_myAdapter.notifyDataSetChanged();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                break ;
            }
        };
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, which looks up the title bar, list and loading
        // views in it.
        setContentView(R.layout.askwait);
        // The title text comes from the launching intent, and initTitleBar shows it.
        titlename   = getIntent().getStringExtra("titlename");
        AppManager.getAppManager().addActivity(this);
        initView();
        // initView must run first because the handler and getFaYou touch loadingLayout, lv and
        // empty_view. Passing 0 (ADVSUCCES) makes the first result go through setValue, which
        // builds a new m_myAdapter when there are posts.
        getFaYou(0);
    }

    // 分类的类型
    private int clevel = 1 ;
    private int cid = 4 ;
    @Override
    public void initView() {
        super.initView();
        // The loading, empty-address and failure images all use the default icon. Images are
        // cached in memory and on disk and decoded as RGB_565.
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.def_icon).showImageForEmptyUri(R.drawable.def_icon).showImageOnFail(R.drawable.def_icon).cacheInMemory(true).cacheOnDisc(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
        imageLoader.init(ImageLoaderConfiguration.createDefault(FaYouQuanActivity.this));   //调用前先初始化
        mContext = this ;
        initTitleBar();
        toptitle = findViewById(R.id.toptitle);
        toptitle.setVisibility(View.VISIBLE);
        // 没数据的时候加载的view
        empty_view = (TextView) findViewById(R.id.empty_view);
        loadingLayout = (LinearLayout) findViewById(R.id.theme_loading_layout);
        loadingLayout.setVisibility(View.VISIBLE);
        lv = (XListView) findViewById(R.id.app_List);
        empty_view.setOnClickListener(this);
        lv.setOnItemClickListener(this);
        lv.setOnScrollListener(this);
        // Pull-to-refresh is on from the start. Load-more stays off until a response reports more
        // posts than are loaded.
        lv.setPullLoadEnable(false);
        lv.setPullRefreshEnable(true);
        lv.setXListViewListener(this);
        // An empty adapter is attached now, so REFRESH and LOADMORE can notify it even when the
        // first load found nothing.
        m_myAdapter = new MyAdapter();
        lv.setAdapter(m_myAdapter);
    }

    public void goHome(View v) {
        finish();
    }

    /**
     * 标题栏按钮事件
     */
    private void initTitleBar() {
        TextView titleName = (TextView) findViewById(R.id.title_name);
        titleName.setText(titlename);
        // Both title buttons are shown. The right one becomes the publish button that onClick
        // handles.
        gohome_btn = (Button) findViewById(R.id.gohome_btn);
        gohome_btn.setVisibility(View.VISIBLE);
        right_btn = (Button) findViewById(R.id.right_btn);
        right_btn.setVisibility(View.VISIBLE);
        right_btn.setText("发布")   ;
        right_btn.setOnClickListener(this);
    }

    @Override
    public void setValue() { // 调用页面取值
        super.setValue();
        // Only ADVSUCCES results reach this point. With posts, a fresh adapter is attached. With
        // none, the empty view is shown and registered as the list's empty view.
        if (fList.size() > 0) {
            empty_view.setVisibility(View.GONE);
            m_myAdapter = new MyAdapter();
            lv.setAdapter(m_myAdapter);
            if(totalcount > fList.size()){
                lv.setPullLoadEnable(true);
            }else{
                lv.setPullLoadEnable(false);
            }
        } else {
            empty_view.setVisibility(View.VISIBLE);
            lv.setEmptyView(empty_view);
        }
    }
    /**
     * Scrolling needs no handling here; paging is driven by the list's onLoadMore callback.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
    }

    /**
     * 列表项视图
     */
    class Holder {
        SmartImageView  icon        = null ;
        TextView        customer    = null ;
        TextView        time        = null ;
        TextView        titleinfo   = null ;
        SmartImageView  pic         = null ;
        SmartImageView  pic1    = null ;
        SmartImageView  pic2    = null ;
        TextView        delect      = null ;
        TextView        num         = null ;
        TextView        pnum        = null ;
        LinearLayout    zanLayouth  = null ;
        ImageView       isaudit     = null ;
        Holder(View view) {
            icon        = (SmartImageView) view.findViewById(R.id.icon);
            customer    = (TextView) view.findViewById(R.id.customer);
            time        = (TextView) view.findViewById(R.id.time);
            titleinfo   = (TextView) view.findViewById(R.id.titleinfo);
            pic         = (SmartImageView) view.findViewById(R.id.pic);
            pic1        = (SmartImageView) view.findViewById(R.id.pic1);
            pic2        = (SmartImageView) view.findViewById(R.id.pic2);
            delect      = (TextView) view.findViewById(R.id.delect);
            num         = (TextView) view.findViewById(R.id.num);
            pnum        = (TextView) view.findViewById(R.id.pnum);
            zanLayouth  = (LinearLayout) view.findViewById(R.id.zmx_zan_loyout);
            isaudit     = (ImageView) view.findViewById(R.id.isaudit);
        }
    }

    public class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return fList.size();
        }
        @Override
        public Object getItem(int position) {
            return fList.get(position);
        }
        @Override
        public long getItemId(int position) {
            return position;
        }
        @Override
        public View getView(final int position, View row, ViewGroup parent) {
            Holder holder ;
            // A recycled row already carries its Holder in the tag. A new row is inflated only
            // when the list offers none.
            if (row == null) {
                row = getLayoutInflater().inflate(R.layout.fayouitem, null);
                holder = new Holder(row)   ;
                row.setTag(holder);
            } else {
                holder = (Holder) row.getTag();
            }
            final FaYou q   = (FaYou) getItem(position);
            imageLoader.displayImage(q.getShowpic(), holder.icon, options);
            // Tapping the avatar opens the author's page, passing OTHER_PAGE and the author's user
            // id.
            holder.icon.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext,MinePageActivity.class);
                    intent.putExtra("data", ZmxUtils.OTHER_PAGE);
                    intent.putExtra("fbId", q.getUserid());
                    mContext.startActivity(intent);
                }
            });
            holder.customer.setText(q.getRealname());
            // Like and comment counts are shown in parentheses, so 5 likes reads "(5)".
            holder.num.setText("("+q.getNum()+")");
            holder.time.setText(q.getCreatetime());
            holder.titleinfo.setText(q.getTitle());
            holder.pnum.setText("("+q.getPnum()+")");
            try {
                // The audit badge appears only when getIsaudit() returns 1. Any other value hides
                // it, which also clears the badge left on a recycled row.
                if (q.getIsaudit()==1) {
                    holder.isaudit.setVisibility(View.VISIBLE);
                }else {
                    holder.isaudit.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The listener captures position, so zanTag and the count update refer to this row's
            // index as it was bound.
            holder.zanLayouth.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The count is raised and redrawn at once, before the server answers, and
                        // ZAN_FAIL lowers it again. ZAN_SUCCESS has no case in the handler, so a
                        // success keeps the raised count.
                        if (zanTag.get(""+position) != null && zanTag.get(""+position)) {
                            Utils.showDialogs(mContext, "本次已经赞过，请别重复点击");
                        }else{
                            zanTag.put(""+position, true);
                            doZan(Integer.parseInt(fList.get(position).getId()));
                            int zanc = fList.get(position).getNum();
                            fList.get(position).setNum(++zanc);
                            m_myAdapter.notifyDataSetChanged();
                        }
                    } catch (NumberFormatException e1) {
                        e1.printStackTrace();
                    }catch(Exception e2){             
                    }
                }
            });
            // Delete is offered only when the post's author id equals the stored user id, which is
            // read as 1 when none is stored. Both branches set the visibility because rows are
            // recycled.
            if (Integer.parseInt(q.getUserid()) == Myshared.getInt("userid", 1)) {//自己发表，可删除
                holder.delect.setVisibility(View.VISIBLE);
                holder.delect.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Deleting asks for confirmation. Only the positive button calls
                        // removeArtical, and a success there reloads the list.
                        new AlertDialog.Builder(FaYouQuanActivity.this)
                        .setTitle("确定删除")
                        .setIcon(android.R.drawable.ic_dialog_info)
                        .setPositiveButton("确定",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                            int which) {
                                        removeArtical(REMOVESUCCESS,q.getId()) ;
                                    }
                                })
                                .setNegativeButton("取消",
                                        new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                            int which) {
                                    }
                                }).show();
                    }
                });
            }else {//别人发表，不可删除
                holder.delect.setVisibility(View.GONE);
            }
            // There are three image slots. A post with 2 images hides pic2, a post with 1 hides
            // pic1 and pic2, and a post with none hides all three. Inside the loop, every slot
            // after the first is shown again when it has an image; images past the third are not
            // shown.
            SmartImageView[] view = { holder.pic, holder.pic1, holder.pic2 };
            if (q.getTitleinfo().size() > 2) {
                view[0].setVisibility(View.VISIBLE);
                view[1].setVisibility(View.VISIBLE);
                view[2].setVisibility(View.VISIBLE);
            } else if (q.getTitleinfo().size() > 1) {
                view[0].setVisibility(View.VISIBLE);
                view[2].setVisibility(View.GONE);
            } else if (q.getTitleinfo().size() > 0) {
                view[0].setVisibility(View.VISIBLE);
                view[1].setVisibility(View.GONE);
                view[2].setVisibility(View.GONE);
            } else {
                view[0].setVisibility(View.GONE);
                view[1].setVisibility(View.GONE);
                view[2].setVisibility(View.GONE);
            }
            // Images are loaded into the slots in address order. The loop also stops at
            // view.length, so there is never an index past the third slot.
            for (int i = 0; i < q.getTitleinfo().size() && i < view.length; i++) {
                imageLoader.displayImage(q.getTitleinfo().get(i), view[i],options);
                if (i > 0) {
                    view[i].setVisibility(View.VISIBLE);
                }
                // The empty listener makes the image clickable, so a tap on it is taken by the
                // image instead of opening the post's detail through onItemClick.
                view[i].setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                    }
                });
            }
            return row;
        }
    }
    /**
     * Index in fList of the post opened from onItemClick, used by onActivityResult. It stays -1
     * until a post is opened.
     */
    private int checkId = -1    ;
    @Override
    public void onRefresh() {
        // Clearing fList and notifying first makes the old rows disappear while the spinner shows.
        // The response then refills page 1 through REFRESH.
        page = 1 ;
        fList.clear();
        if (m_myAdapter != null) {
            m_myAdapter.notifyDataSetChanged();
        }
        loadingLayout.setVisibility(View.VISIBLE);
        getFaYou(REFRESH);
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions run one ahead of fList indices, so list position 1 maps to fList index 0.
        // The post and its like count are passed to the detail screen.
        position = position - 1;
        checkId = position  ;
        Intent intent = new Intent() ;
        intent.putExtra("titlename","发友圈") ;
        intent.putExtra("datas", fList.get(position)) ;
        intent.putExtra("num", fList.get(position).getNum()) ;
        startActivityForResult(intent.setClass(mContext, FaYouQuanDetailActivity.class), requestCode);
    }
    @Override
    public void onLoadMore() {
        // The page is advanced before the request. ADVFAIL with arg1 LOADMORE steps it back if the
        // load fails.
        page ++ ;
        getFaYou(LOADMORE);
    }   
    // 停止刷新控件
    private void onLoad() {
        lv.stopRefresh();
        lv.stopLoadMore();
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // Tapping the empty-view text retries a full load from page 1 through ADVSUCCES.
        case R.id.empty_view:
            page = 1 ;
            fList.clear();
            loadingLayout.setVisibility(View.VISIBLE);
            getFaYou(0);
            break;
        case R.id.right_btn:
            // Publishing requires the stored "quanxian" value to be exactly "1". Otherwise,
            // including when nothing is stored, the payment notice screen opens instead.
            if (Myshared.getString("quanxian", "").equals("1")) {
                Intent intent = new Intent() ;
                intent.putExtra("titlename", "发友圈发布") ;
                // catid 4 equals cid, the category this list loads.
                intent.putExtra("catid", 4) ;
                intent.putExtra("x", 1)     ;
                intent.putExtra("y", 1)     ;
                intent.putExtra("type", 1)  ;
                intent.setClass(mContext, PublishCutActivity.class);
                startActivityForResult(intent, requestCode);
            } else {
                Intent intent = new Intent() ;
                intent.putExtra("titlename", "收费提示") ;
                intent.setClass(mContext, ShouFeiActivity.class);
                startActivityForResult(intent, requestCode);
            }
            break ;
        }
    }
    /**
     * 友友圈数据 
     */
    private void getFaYou(final int what) {
        // Requests one page of 15 posts in category cid for the stored user id. The what argument
        // becomes the message sent on success and is placed in arg1 for failures.
        DHotelRequestParams dHotelRequestParams = new DHotelRequestParams();
        dHotelRequestParams.put("pageno", page+"")        ;
        dHotelRequestParams.put("pagesize", "15")               ;
        dHotelRequestParams.put("catid", cid+"");   // 分类
        dHotelRequestParams.put("usertype", "1")    ;
        dHotelRequestParams.put("huserid", Myshared.getInt("userid", 1)+"") ;
        // msg starts as ADVFAIL and switches to what only after parsing finishes. A JSONException
        // therefore still sends a failure with the requested mode in arg1, and the finally block
        // sends the message in every case.
        final Message msg = new Message();
        msg.what = ADVFAIL;
        msg.arg1 = what;
        DHotelResponseHandler dHotelResponseHandler = new DHotelResponseHandler() {

            @Override
            public void onCacheSuccess(JSONObject jsonobject) {
                // A cached response is parsed exactly like a fresh one, and its posts are appended
                // to fList the same way.
                onSuccess(jsonobject);
            }

            @Override
            public void onSuccess(JSONObject response) {
                try {
                    Utils.Log(TAG, response.toString());
                    // A missing "gradelist" adds nothing but still counts as success. A missing
                    // "total" keeps the previous totalcount.
                    if (response.has("gradelist")) {
                        JSONArray jna = response.getJSONArray("gradelist");
                        for (int i = 0; i < jna.length(); i++) {
                            JSONObject jso = jna.getJSONObject(i);
                            FaYou   fy  = new FaYou(jso);
                            fList.add(fy) ;
                        }
                    }   
                    if(response.has("total")){
                        totalcount = response.optInt("total", 0);
                    }
                    msg.what = what;
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    mHandler.sendMessage(msg);
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                mHandler.sendMessage(msg);
            }
        };
        // The request goes out only when a network is available.
        if(Utils.isNetWork(this)){
            DHotelRestClient.post(mContext, DHotelRestClient.PAGELISTFOUR, dHotelRequestParams,
                    dHotelResponseHandler);
        }else{
            // When offline, no request is made and ADVFAIL is posted, as for a failed request. The
            // spinner is hidden and the list is left as it is.
            loadingLayout.setVisibility(View.GONE);
            mHandler.sendMessage(msg);
        }
    }
    //  页面回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode 100 updates counts. The "zan" and "pinlun" extras are added to the
        // opened post's like and comment counts, so 5 likes plus a zan of 1 shows "(6)". A null
        // data or a checkId past the end of fList throws, is caught here, and leaves the list
        // unchanged.
        if(resultCode == 100){
            try {
                System.out.println("onActivityResult:"+data.getIntExtra("zanCount", 0)+"~~"+data.getIntExtra("plCount", 0));
                if (checkId != -1) {
                    int zanc    = fList.get(checkId).getNum()   ;
                    int plc = fList.get(checkId).getPnum()  ;
                    fList.get(checkId).setNum(data.getIntExtra("zan", 0)+zanc)  ;
                    fList.get(checkId).setPnum(data.getIntExtra("pinlun", 0)+plc)   ;
                    m_myAdapter.notifyDataSetChanged();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 删除友友圈
     */
    private void removeArtical(final int what,String id) {
        // Deletes the post with this id. msg starts as REMOVEFAIL and becomes what only when
        // "result" equals "ok"; any other answer or a failure callback sends REMOVEFAIL.
        DHotelRequestParams dHotelRequestParams = new DHotelRequestParams();
        dHotelRequestParams.put("id", id + "");
        final Message msg = new Message();
        msg.what = REMOVEFAIL;
        DHotelResponseHandler dHotelResponseHandler = new DHotelResponseHandler() {

            @Override
            public void onCacheSuccess(JSONObject jsonobject) {
                onSuccess(jsonobject);
            }

            @Override
            public void onSuccess(JSONObject response) {
                try {
                    Utils.Log(TAG, response.toString());
                    if (response.has("result")) {
                        String result = response.optString("result");
                        if (result.equals("ok")) {
                            msg.what = what;
                        }
                    }
                } finally {
                    mHandler.sendMessage(msg);
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                mHandler.sendMessage(msg);
            }
        };
        if(Utils.isNetWork(this)){
            DHotelRestClient.post(mContext, DHotelRestClient.DELPAGE, dHotelRequestParams, dHotelResponseHandler);
        }else{
            // Offline, no request or message is sent, so neither toast appears; only the spinner
            // is hidden.
            loadingLayout.setVisibility(View.GONE);
        }
    }
    private void doZan(int productid){
        DHotelRequestParams dHotelRequestParams = new DHotelRequestParams();
        dHotelRequestParams.put("productid", productid+"");
        dHotelRequestParams.put("favoritestype","3");
        // msg carries the post id in arg1 so that ZAN_FAIL can find the post whose count it must
        // lower.
        final Message msg = new Message();
        msg.what = ZAN_FAIL;
        msg.arg1 = productid;
        DHotelResponseHandler dHotelResponseHandler = new DHotelResponseHandler() {
            @Override
            public void onCacheSuccess(JSONObject jsonobject) {
                onSuccess(jsonobject);
            }
            @Override
            public void onSuccess(JSONObject jsonobject) {
                try {
                    Utils.Log(TAG,jsonobject.toString());
                    if (jsonobject.has("result")) {
                        String result = jsonobject.optString("result");
                        // Only a "result" of "ok" becomes ZAN_SUCCESS. Any other result, an
                        // exception or onFailure sends ZAN_FAIL.
                        if (result.equals("ok")) {
                            msg.what = ZAN_SUCCESS;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }finally{
                    mHandler.sendMessage(msg);
                }
            }

            @Override
            public void onFailure(Throwable throwable) {        
                mHandler.sendMessage(msg);
            }
        };

        if (Utils.isNetWork(this)) {
            DHotelRestClient.post(this, DHotelRestClient.ADDCOUNT,
                    dHotelRequestParams, dHotelResponseHandler);
        } else {
            // Offline, only a toast is shown and no message is sent, so the count raised in the
            // click handler stays as it is.
            Toast.makeText(getApplicationContext(), R.string.net_store,
                    1000).show();
        }
    }
}
