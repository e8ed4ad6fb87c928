/*
 * Shows a paged list of articles for one category given by the launching Intent, and opens a
 * detail screen when a row is tapped. onCreate reads the category id, level and title, then
 * getArticles posts a page request. Its response handler appends parsed Article objects to the
 * shared articles list, records the total count, and sends mHandler a Message holding either the
 * requested outcome code or the error code. mHandler then updates the views on the main thread.
 * The first page builds a new MyAdapter, later pages loaded from the footer's "more" text notify
 * it, and page is advanced before a later request and rolled back if it fails.
 */
package com.weldelio.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renmero.R;
import com.weldelio.image.SmartImageView;
import com.weldelio.image.WebImage;
import com.weldelio.model.Article;
import com.weldelio.net.DHotelRequestParams;
import com.weldelio.net.DHotelResponseHandler;
import com.weldelio.net.DHotelRestClient;
import com.weldelio.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ArticlesListActivity extends Activity implements View.OnClickListener,AdapterView.OnItemClickListener {
	protected static final String TAG = "ArticlesListActivity";
	private Button gohome_btn;
	private TextView title_name,empty_view,more_tv;
	private List<Article> articles = new ArrayList<Article>();
	private ListView article_list;
	private MyAdapter myAdapter;
	/**
	 * page is the only request cursor and starts at 1. datasTotal holds the server's totalcount
	 * and is compared with articles.size() to decide whether the footer stays.
	 */
	private int clevel = 0,cid = 0,page = 1,datasTotal;
	private LinearLayout loadingLayout;
	private LinearLayout footerload;
	private View mViewFooter;
	private String categoryName;
	/**
	 * Values carried in msg.what: COMPELETED marks a first load, REFRESHED a "more" load, and
	 * ERROR any failure.
	 */
	private final static int GETARTICLES_AGAIN = 0;
	private final static int GETARTICLES_COMPELETED = 1;
	private final static int GETARTICLES_REFRESHED = 2;
	private final static int GETARTICLES_ERROR = 3;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.article_list);
		initView();
		// Missing extras default to 0, so the request then sends catid and catlevel as "0".
		clevel = getIntent().getIntExtra("clevel", 0);
		cid = getIntent().getIntExtra("cid", 0);
		categoryName = getIntent().getStringExtra("titlename");
		title_name.setText(categoryName);
		article_list.setOnItemClickListener(this);
		// When the caller passes goneBackBtn as true, the button that finishes this screen is
		// hidden.
		Boolean goneBackBtn = getIntent().getBooleanExtra("goneBackBtn", false);
		if(goneBackBtn)
		{
			gohome_btn.setVisibility(View.GONE);
		}
		getArticles(GETARTICLES_COMPELETED);
	}
	
	void initView(){
		gohome_btn = (Button)findViewById(R.id.gohome_btn);
		gohome_btn.setOnClickListener(this);
		title_name = (TextView)findViewById(R.id.title_name);
		empty_view = (TextView)findViewById(R.id.empty_view);
		article_list = (ListView)findViewById(R.id.article_list);
		loadingLayout = (LinearLayout)findViewById(R.id.theme_loading_layout);
		// The footer is attached before any adapter is set, because older ListView versions accept
		// footers only before setAdapter.
		mViewFooter = LayoutInflater.from(this).inflate(
				R.layout.list_footer_btn, null);
		article_list.addFooterView(mViewFooter);
		more_tv = (TextView) mViewFooter.findViewById(R.id.more_tv);
		more_tv.setOnClickListener(this);
		footerload = (LinearLayout) mViewFooter
				.findViewById(R.id.loading_more);
		// The footer starts showing only the "more" text, with its spinner hidden.
		footerload.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.gohome_btn:
			finish();
			break;
		case R.id.more_tv:
			// Hiding the text while the spinner shows stops a second tap during the request. For
			// example, page goes from 1 to 2 and curpage=2 is sent, and an error later puts it
			// back to 1.
			more_tv.setVisibility(View.GONE);
			footerload.setVisibility(View.VISIBLE);
			page = page + 1;
			getArticles(GETARTICLES_REFRESHED);
			break;
		default:
			break;
		}
	}
	
    private void getArticles(final int what) {
    	 DHotelRequestParams dHotelRequestParams = new DHotelRequestParams();
    	 dHotelRequestParams.put("curpage", String.valueOf(page));
    	 dHotelRequestParams.put("pagesize", "15");
    	 dHotelRequestParams.put("catid", String.valueOf(cid));
    	 dHotelRequestParams.put("catlevel", String.valueOf(clevel));
    	 // msg starts as ERROR and switches to the requested code only after the whole response
    	 // parses. A JSONException therefore leaves ERROR, and the finally block sends the message
    	 // in every case.
    	 final Message msg = new Message();
    	 msg.what = GETARTICLES_ERROR;
    	 DHotelResponseHandler dHotelResponseHandler = new DHotelResponseHandler() {
             @Override
             public void onCacheSuccess(JSONObject jsonobject) {
                 onSuccess(jsonobject);
             }

             public void onSuccess(JSONObject response) {
        		 try {
        			 Utils.Log(TAG, response.toString());
        			 // A response without getpagelist adds nothing but still reports success.
        			 // Without totalcount, the previous datasTotal is kept.
        			 if(response.has("getpagelist")){
        				 JSONArray jsonArray = response.getJSONArray("getpagelist");
        				 for (int i = 0; i < jsonArray.length(); i++)
        				 {
        					 JSONObject jsonObject = jsonArray.getJSONObject(i);
        					 Article article = new Article(jsonObject);
        					 articles.add(article);
        				 }
        			 }
        			 if(response.has("totalcount")){
        				 datasTotal = response.optInt("totalcount",0);
        			 }
        			 //数据加载完成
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
         // 调用http请求
         if(Utils.isNetWork(this)){
        	 DHotelRestClient.post(this,"getpagelist", dHotelRequestParams, dHotelResponseHandler);
         }else{
        	 loadingLayout.setVisibility(View.GONE);
        	 empty_view.setVisibility(View.VISIBLE);
        	 article_list.setEmptyView(empty_view);
        	 mHandler.sendMessage(msg);
         }
     }
    
    /**
     * The Handler is built with the activity, on the main thread, so handleMessage can touch
     * views.
     */
    private Handler mHandler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Retries the first-page load only when a network is available, otherwise it shows
			// just the empty view.
			case GETARTICLES_AGAIN:
	        	 if(Utils.isNetWork(ArticlesListActivity.this)){
	        		 loadingLayout.setVisibility(View.VISIBLE);
	        		 article_list.setVisibility(View.VISIBLE);
	        		 getArticles(GETARTICLES_COMPELETED);
	        	 }else{
	        		 loadingLayout.setVisibility(View.GONE);
	        		 article_list.setVisibility(View.GONE);
	        		 empty_view.setVisibility(View.VISIBLE);
	        	 }
				break;
			case GETARTICLES_ERROR:
				// On the first page a failure shows the empty view. On a later page the "more"
				// text comes back with load_fail, and page is decremented so the next tap asks for
				// the same page again. For example, a failed page 3 sets page to 2, and the next
				// tap requests 3.
				if(page == 1){
					loadingLayout.setVisibility(View.GONE);
					empty_view.setVisibility(View.VISIBLE);
					article_list.setEmptyView(empty_view);
				}else{
	        		 footerload.setVisibility(View.GONE);
					 more_tv.setVisibility(View.VISIBLE);
					 more_tv.setText(R.string.load_fail);
					 page = page-1;
				}
				break;
			case GETARTICLES_COMPELETED:
				loadingLayout.setVisibility(View.GONE);
				if(!articles.isEmpty())
				{
					loadingLayout.setVisibility(View.GONE);
					// A fresh adapter is built for each completed first load. It reads the
					// articles list directly.
					myAdapter = new MyAdapter();
					article_list.setAdapter(myAdapter);
					if(article_list.getFooterViewsCount() > 0 )
					{
						// The footer is dropped only when the count equals the total exactly. With
						// totalcount 12 and pagesize 15, the first page brings 12 and no "more"
						// row is left.
						if(articles.size() == datasTotal){
							article_list.removeFooterView(mViewFooter);
						}
					}
				}else{
					// No articles after a first load shows empty_view in place of the list.
					article_list.setEmptyView(empty_view);
				}
				break;
			case GETARTICLES_REFRESHED:
				if(!articles.isEmpty())
				{
					myAdapter.notifyDataSetChanged();
					if(article_list.getFooterViewsCount() > 0 )
					{
						// With totalcount 40, having 30 after page 2 restores the "more" text, and
						// page 3 bringing 40 removes the footer.
						if(articles.size() < datasTotal){
							footerload.setVisibility(View.GONE);
							more_tv.setVisibility(View.VISIBLE);
							Utils.Log(TAG, "\ufffd\ufffd\ufffd\ufffd\ufffd\u053c\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd");
						}else{
							article_list.removeFooterView(mViewFooter);
							Utils.Log(TAG, "\u022b\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u02e3\ufffd\u00fb\ufffd\ufffd\ufffd\ufffd\u077c\ufffd\ufffd\ufffd\ufffd\ufffd\u0635\ufffd");
						}
					}
				}
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * Backed by the activity's articles list, so rows appended by getArticles appear after
	 * notifyDataSetChanged.
	 */
	class MyAdapter extends BaseAdapter{
		@Override
		public int getCount() {
			return articles.isEmpty()?0:articles.size();
		}

		@Override
		public Object getItem(int position) {
			return articles.isEmpty()?null:articles.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = null;
			// A null or empty showpic picks the layout without an image. Otherwise the image
			// layout loads the URL into a SmartImageView with def_icon as the default. Every call
			// inflates a new row, and the holder objects only group the lookups made inside that
			// call.
			String showPic = articles.get(position).getShowpic();
			if(showPic==null||showPic.equals(""))
			{
				Holder2 holder = new Holder2();
				view = View.inflate(ArticlesListActivity.this, R.layout.article_list_item_nopic, null);
				holder.article_title = (TextView) view.findViewById(R.id.article_title);
				holder.article_time = (TextView) view.findViewById(R.id.article_time);
				// Titles go through Html.fromHtml, so markup in them is rendered, not shown as
				// text.
				holder.article_title.setText(Html.fromHtml(articles.get(position).getTitle()));
				// An isshow value of 0 hides the release time. Any other value shows it.
				if(articles.get(position).getIsshow()==0){
					holder.article_time.setVisibility(View.GONE);
				}else{
					holder.article_time.setText(articles.get(position).getReleasetime());
				}
				
			}else{
				Holder1 holder = new Holder1();
				view = View.inflate(ArticlesListActivity.this, R.layout.article_list_item, null);
				holder.article_title = (TextView) view.findViewById(R.id.article_title);
				holder.article_time = (TextView) view.findViewById(R.id.article_time);
				holder.showpic = (SmartImageView) view.findViewById(R.id.showpic);
				holder.article_title.setText(Html.fromHtml(articles.get(position).getTitle()));
				Integer defaultImageResId = R.drawable.def_icon;
				holder. showpic.setImage(new WebImage(showPic),defaultImageResId);
				if(articles.get(position).getIsshow()==0){
					holder.article_time.setVisibility(View.GONE);
				}else{
					holder.article_time.setText(articles.get(position).getReleasetime());
				}
			}
			
			
			return view;
		}
		
		class Holder1{
			TextView article_title,article_time;
			SmartImageView showpic;
		}
		class Holder2{
			TextView article_title,article_time;
		}
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(this,ArticleDetailActivity.class);
		// The footer sits right after the items, so its position equals articles.size() and it
		// fails this check. For example, with 15 articles a tap on the footer at position 15 opens
		// nothing.
		if(position < articles.size()){
			intent.putExtra("id", articles.get(position).getId());		
			intent.putExtra("titlename", categoryName);	
			// The detail screen receives the id plus the category title, the isshow flag and the
			// release time, so it can follow the same show-time rule.
			intent.putExtra("isshow", articles.get(position).getIsshow());
			intent.putExtra("releasetime", articles.get(position).getReleasetime());
			startActivity(intent);
		}
	}
}
