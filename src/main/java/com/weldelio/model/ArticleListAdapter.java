/*
 * Shows a list of articles as single title rows and opens the article detail screen when a title
 * is tapped. Row views are recycled through a tag holder.
 */
package com.weldelio.model;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renmero.R;
import com.weldelio.activity.ArticleDetailActivity;

import java.util.ArrayList;

public class ArticleListAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<Article> datas;
	/**
	 * When 1, every row title is recoloured in getView. The adapter never changes this value, so
	 * all rows share one colour.
	 */
	private int sourceType;
	public ArticleListAdapter(Context context,ArrayList<Article> datas, int sourceType) {

		this.context = context;
		this.datas = datas;
		this.sourceType = sourceType;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		// A row is inflated only when there is no view to reuse; the holder stored in its tag
		// avoids repeated findViewById calls.
		if (convertView == null) {

			holder = new Holder();
			convertView = View.inflate(context, R.layout.link_to_artical_lv_item, null);
			holder.name = (TextView) convertView.findViewById(R.id.link_to_article_name);
			convertView.setTag(holder);
		}else {
			holder = (Holder) convertView.getTag();
		}

		final Article article = datas.get(position);
		holder.name.setText(article.getTitle());
		if (sourceType == 1) {
			holder.name.setTextColor(Color.rgb(0x42, 0xda, 0xe1));
		}
		holder.name.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				//	跳转至文章详情页
				if (article.getId() != 0 && !article.getTitle().equals("")) {
					Intent intent = new Intent(context, ArticleDetailActivity.class);
					
					intent.putExtra("id", article.getId());
					intent.putExtra("titlename", article.getTitle());
					context.startActivity(intent);
				}

			}
		});

		return convertView;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public Object getItem(int position) {
		return !datas.isEmpty()? datas.get(position): null;
	}

	@Override
	public int getCount() {
		// A null or empty list reports 0 rows, so the list view asks for no row views.
		return datas != null && !datas.isEmpty()? datas.size(): 0;
	}
	
	class Holder{
		public TextView name;
		
	}

}
