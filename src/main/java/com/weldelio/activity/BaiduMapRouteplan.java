/*
 * Shows the step-by-step detail of a route plan delivered as a serialized list of Route objects in
 * the "route" extra. onCreate slides the screen in from the right and posts a message, and
 * mHandler then fills the summary line, the distance, the start header and the destination footer,
 * and attaches ItemAdapter for the steps. The back key and the backmap button both go through
 * hideApp, which slides the view out, then sets RESULT_OK and finishes.
 */
package com.weldelio.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.renmero.R;
import com.weldelio.model.Route;
import com.weldelio.util.AnimationHelper;

import java.util.List;

public class BaiduMapRouteplan extends Activity implements View.OnClickListener {

	private View allview;
	private TextView routeContent, routePrice, topCon, footCon;
	private ImageView leftIco, iv, footIcn;
	private ListView routeDetial;
	/**
	 * Read in onCreate; the handler uses the first element for the distance and mode icon, so the
	 * list must be non-empty.
	 */
	private List<Route> rp;
	private Intent intent;
	private Button backmap;
	private Message msg;
	private View foot, top;
	private static final int MSG = 5;
	/**
	 * Runs after onCreate has returned, since the message is queued on the main thread's looper;
	 * by then the views and rp are set.
	 */
	private Handler mHandler = new Handler() {

		public void handleMessage(Message msg) {

			switch (msg.what) {
			case MSG:
				// Summary reads as the "my position" text, the map transition text, and the
				// destination from the "finalAddressStr" extra.
				routeContent
						.setText(getString(R.string.map_mypos)
								+ getString(R.string.map_rrans_biaoshi)
								+ getIntent()
										.getStringExtra("finalAddressStr"));
				footCon.setText(getIntent()
						.getStringExtra("finalAddressStr"));
				footIcn.setImageResource(R.drawable.icon_nav_end);
				footIcn = (ImageView) foot.findViewById(R.id.po);
				footCon.setTextSize(20);
				iv.setImageResource(R.drawable.icon_nav_start);
				// Route type 1 gets the car icon; every other type gets the walking icon.
				routePrice.setText(rp.get(0).getDistance());
				if (rp.get(0).getRouteType() == 1) {
					leftIco.setBackgroundResource(R.drawable.icon_nav_car);
				} else {
					leftIco.setBackgroundResource(R.drawable.icon_nav_foot);
				}
				topCon.setTextSize(20);
				topCon.setText(R.string.map_mypos);
				routeDetial.setAdapter(new ItemAdapter(rp));

				break;
			default:
				break;
			}
		}
	};

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.routeplan_detial);
		allview = findViewById(R.id.allview);
		allview.startAnimation(AnimationHelper.inFromRightAnimation());
		initView();
		intent = getIntent();
		rp = (List<Route>) intent.getSerializableExtra("route");
		msg = new Message();
		msg.what = MSG;
		mHandler.sendMessage(msg);
	}

	private void initView() {
		routeDetial = (ListView) findViewById(R.id.routplan_List);
		leftIco = (ImageView) findViewById(R.id.leftImg);
		routeContent = (TextView) findViewById(R.id.routeContent);
		routePrice = (TextView) findViewById(R.id.routePrice);
		backmap = (Button) findViewById(R.id.backmap);
		backmap.setOnClickListener(this);
		// Header and footer reuse the step row layout, so the start and destination look like
		// steps with their own icons.
		foot = getLayoutInflater().inflate(R.layout.routeplan_detial_item,
				null);
		top = getLayoutInflater().inflate(R.layout.routeplan_detial_item, null);
		footCon = (TextView) foot.findViewById(R.id.content);
		footIcn = (ImageView) foot.findViewById(R.id.po);
		iv = (ImageView) top.findViewById(R.id.po);
		topCon = (TextView) top.findViewById(R.id.content);
		routeDetial.addFooterView(foot);
		routeDetial.addHeaderView(top);

	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backmap:
			hideApp();
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press of the back key is handled here, so the exit animation runs instead
		// of an immediate finish; repeats and other keys go to the default handling.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getRepeatCount() == 0) {
			hideApp();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Set while the exit animation runs so a second tap or back press does not start it again.
	 */
	private boolean isrun = false;

	private void hideApp() {
		if (allview.getVisibility() == View.VISIBLE) {
			Animation hideAction = AnimationHelper.outToRightAnimation();

			hideAction.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					allview.setVisibility(View.GONE);
					isrun = !isrun;
					setResult(RESULT_OK);
					finish();
				}
			});
			// isrun is flipped here and again in onAnimationEnd, so it is true only while the exit
			// animation runs.
			if (!isrun) {
				allview.startAnimation(hideAction);
				isrun = !isrun;
			}
		}
	}

	public class ItemAdapter extends BaseAdapter {
		private List<Route> routeList;

		public ItemAdapter(List<Route> routeList) {

			this.routeList = routeList;
		}

		public int getCount() {
			return routeList.size();
		}

		public Object getItem(int pos) {
			return routeList.get(pos);
		}

		public long getItemId(int pos) {
			return 0;
		}

		public View getView(int pos, View view, ViewGroup parent) {
			AdapterHolder holder;
			if (view == null) {
				view = getLayoutInflater().inflate(
						R.layout.routeplan_detial_item, parent, false);

				holder = new AdapterHolder();

				holder.Info = (TextView) view.findViewById(R.id.content);
				holder.Image = (ImageView) view.findViewById(R.id.po);
				view.setTag(holder);
			} else {
				holder = (AdapterHolder) view.getTag();
			}
			Route route = routeList.get(pos);
			String result = route.getStepContent();

			holder.Image.setImageResource(R.drawable.icon_nav_node);
			// The first hyphen, if it is not the first character, is replaced by a mode word: the
			// walk string for type 3, the drive string for type 1, and nothing for other types.
			// "A-B" with type 3 becomes "A" + walk text + "B"; a hyphen at index 0 is left in
			// place.
			int num = result.indexOf("-");
			if (num > 0) {
				String str = "";
				if (route.getRouteType() == 3)
					str = BaiduMapRouteplan.this
							.getString(R.string.map_walk_adapter);
				else if (route.getRouteType() == 1)
					str = BaiduMapRouteplan.this
							.getString(R.string.map_dirver_adapter);

				result = result.substring(0, num) + str
						+ result.substring(num + 1, result.length());
			}
			holder.Info.setText(result);
			return view;
		}

	}

	private class AdapterHolder {
		public ImageView Image;
		public TextView Info;
	}

}
