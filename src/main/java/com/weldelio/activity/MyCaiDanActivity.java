/*
 * Edits a user's list of project names and prices as a column of two-field rows, then submits the
 * list to the server. On start, getCaiDanInfo posts a project-list request. Its callbacks fill
 * proList and send a message to mHandler, which sets size and calls setValue, so init inflates one
 * prefilled row per project or two blank rows. The add button appends rows, and the right button
 * turns every named row into projectStr and posts it from a worker thread through publish. Results
 * come back as mHandler messages that dismiss the progress dialog and either finish the activity
 * or clear projectStr.
 */
package com.weldelio.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.renmero.R;
import com.hair.activity.base.BaseActivity;
import com.weldelio.model.Project;
import com.weldelio.net.DHotelRequestParams;
import com.weldelio.net.DHotelResponseHandler;
import com.weldelio.net.DHotelRestClient;
import com.weldelio.util.AppManager;
import com.weldelio.util.HttpRequester;
import com.weldelio.util.HttpRespons;
import com.weldelio.util.Myshared;
import com.weldelio.util.Utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyCaiDanActivity extends BaseActivity implements View.OnClickListener {

	private TextView title;
	private Button right_btn, gohome_btn;
	private LinearLayout top;
	private LinearLayout all;
	private String titlename;
	private TextView shanchang;
	private EditText shanchangtext;
	private Context mContext;
	/**
	 * Every row view added by init or addView, in display order; checkSub reads the fields from
	 * these.
	 */
	private ArrayList<View> viewList = new ArrayList<View>();
	private View[] viewArray;
	private LinearLayout layout;
	private Dialog customDialog;
	private Button add;
	private ListView btn_Spinner;
	private View v;
	private String[] items = { "长发", "中发", "短发", "BOB", "男发" };
	/**
	 * Indices into items ticked in the choice dialog, in the order they were ticked; kept across
	 * dialog openings.
	 */
	private ArrayList<Integer> list = new ArrayList<Integer>();
	private String shanchangText;// 存储选择的擅长项目
	private int size;// 控件的个数
	String picPath = "";// 头像的路径
	private String sexStr, userNameStr, birthdayStr, phoneStr, positionStr,
			shopStr;// 存储从上个页面获得是数据
	private MyCaiDanActivity ac;
	/**
	 * Built up by checkSub and wrapped in brackets by publish; the ERROR branch resets it so a
	 * retry does not append the same rows twice.
	 */
	private String projectStr = "";// 要提交的caidan
	private static final int SUCCESS = 0;
	private static final int ERROR = 1;
	private static final int GETPROSUS = 2;
	private static final int GETPROERROE = 3;
	protected static final String TAG = "HairInfo2Activity";
	private AlertDialog dlgProgress;
	private String filestr;
	private ArrayList<Project> proList = new ArrayList<Project>();

	/**
	 * Created on the main thread, so handleMessage runs there; this is how results from the
	 * network callbacks and the worker thread reach the views.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case SUCCESS:
				dlgProgress.dismiss();
				Toast.makeText(mContext, "提交成功", 3000).show();
				finish();
				break;
			case ERROR:
				dlgProgress.dismiss();
				Toast.makeText(mContext, "失败", Toast.LENGTH_LONG).show();
				projectStr = "";
				break;
			case GETPROSUS:
				// size decides how many rows init inflates: one per loaded project, or two empty
				// rows when none came back.
				if (proList.size() > 0) {
					size = proList.size();
					setValue();
				} else {
					size = 2;
					setValue();
				}
				break;
			case GETPROERROE:
				// 加载列表时可能还没有显示进度框
				if (dlgProgress != null) {
					dlgProgress.dismiss();
				}
				Toast.makeText(mContext, "失败", Toast.LENGTH_LONG).show();
				break;
			}
		};
	};

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.info2);
		titlename = getIntent().getStringExtra("titlename");
		picPath = getIntent().getStringExtra("icon");
		AppManager.getAppManager().addActivity(this);
		sexStr = getIntent().getStringExtra("sex");
		userNameStr = getIntent().getStringExtra("username");
		birthdayStr = getIntent().getStringExtra("birthday");
		phoneStr = getIntent().getStringExtra("phone");
		positionStr = getIntent().getStringExtra("position");
		shopStr = getIntent().getStringExtra("shop");
		// The request starts before initView, but its result arrives as a Handler message that is
		// handled only after onCreate returns, so all and layout already exist when setValue runs.
		getCaiDanInfo(GETPROSUS);
		initView();
	};

	public void initView() {
		super.initView();
		mContext = this;
		ac = this;
		title = (TextView) findViewById(R.id.title_name);
		title.setText(titlename);
		right_btn = (Button) findViewById(R.id.right_btn);
		right_btn.setVisibility(View.VISIBLE);
		right_btn.setText("完成");
		gohome_btn = (Button) findViewById(R.id.gohome_btn);
		gohome_btn.setVisibility(View.VISIBLE);
		gohome_btn.setOnClickListener(this);
		shanchang = (TextView) findViewById(R.id.shanchang);
		shanchangtext = (EditText) findViewById(R.id.shanchangtext);
		shanchangtext.setInputType(InputType.TYPE_NULL);
		shanchangtext.setOnClickListener(this);
		shanchangtext.setVisibility(View.GONE);
		top = (LinearLayout) findViewById(R.id.top);
		top.setVisibility(View.GONE);
		all = (LinearLayout) findViewById(R.id.all);
		add = (Button) findViewById(R.id.add);
		shanchang.setOnClickListener(this);
		add.setOnClickListener(this);
		gohome_btn.setOnClickListener(this);
		right_btn.setOnClickListener(this);
		shanchang.setOnClickListener(this);
		// 初始化控件
		LinearLayout.LayoutParams pp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// Container for all rows; init and addView add rows to it and then place it inside all.
		layout = new LinearLayout(mContext);
		layout.setLayoutParams(pp);
		layout.setOrientation(LinearLayout.VERTICAL);
	};

	// 初始化控件
	private void init() {
		// Clearing both containers lets init rebuild the rows from scratch each time it runs.
		all.removeAllViews();
		layout.removeAllViews();
		viewArray = new View[size];
		for (int i = 0; i < size; i++) {
			viewArray[i] = getLayoutInflater().inflate(R.layout.info2_item,
					null);
			Holder holder = new Holder(viewArray[i]);
			// When projects were loaded, size equals proList.size(), so get(i) stays in range.
			if (proList.size() > 0) {
				holder.ed1.setText(proList.get(i).getName());
				holder.ed2.setText(proList.get(i).getPricel());
			}
			viewList.add(viewArray[i]);
			layout.addView(viewArray[i]);
		}
		all.addView(layout);
	}

	public void setValue() {
		super.setValue();
		init();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.gohome_btn:
			finish();
			break;
		case R.id.right_btn:
			Log.i("HairInfo2Activity", "提交");
			boolean sub = checkSub();
			if (sub) {
				// mHandler dismisses this dialog on SUCCESS or ERROR; publish sends ERROR for a
				// null response, an IOException or a JSONException.
				dlgProgress = ProgressDialog.show(this, null, "提交...", true);
				new Thread(new Runnable() {
					@Override
					public void run() {
						// Gives this worker thread its own Looper before doSubmit runs the
						// blocking HTTP post off the main thread.
						Looper.prepare();
						doSubmit();
					}
				}).start();
			}
			break;
		case R.id.shanchang:
			// Cleared first because the dialog's confirm handler appends to it.
			shanchangText = "";
			chooseDialog();
			break;
		case R.id.shanchangtext:
			shanchangText = "";
			chooseDialog();
			break;
		case R.id.add:
			addView();
			break;
		default:
			break;
		}
	}

	// 检查填写
	private boolean checkSub() {
		// Returns true whenever at least one row exists, even if every name is blank; rows with an
		// empty name are skipped. For rows (Cut, 30) and (empty, empty), projectStr gains
		// {Cut=30}, and publish later sends [{Cut=30},].
		if (viewList.size() > 0) {
			for (int i = 0; i < viewList.size(); i++) {
				Holder holder = new Holder(viewList.get(i));
				if (holder.ed1.getText().toString().length() != 0) {
					String prices = "";
					prices = holder.ed2.getText().toString();
					projectStr = projectStr + "{"
							+ holder.ed1.getText().toString() + "=" + prices
							+ "},";
				}
			}
			Log.i(TAG, "填写的项目价目表" + projectStr);
			return true;
		}
		return false;
	}

	private void addView() {
		// 控件数量大于10个不能再添加
		if (size > 10) {
			Toast.makeText(mContext, "不可添加了", 3000).show();
		} else {
			// Only the new slot of this fresh array is filled; earlier rows stay reachable through
			// viewList and layout.
			viewArray = new View[size + 1];
			viewArray[size] = getLayoutInflater().inflate(
					R.layout.info2_item, null);
			LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// Each added row sits in its own wrapper LinearLayout inside layout.
			LinearLayout newlayout = new LinearLayout(mContext);
			newlayout.setLayoutParams(p);
			newlayout.addView(viewArray[size]);
			viewList.add(viewArray[size]);
			layout.addView(newlayout);
			all.removeAllViews();
			all.addView(layout);
			size++;
		}
	}

	// 选择擅长
	private void chooseDialog() {
		// All boxes start unticked each time the dialog opens, while list keeps indices from
		// earlier openings.
		boolean[] flags = new boolean[items.length];
		for (int i = 0; i < flags.length; i++) {
			flags[i] = false;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setMultiChoiceItems(items, flags,
				new DialogInterface.OnMultiChoiceClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which,
							boolean isChecked) {
						if (isChecked) {
							list.add(which);
						} else {
							list.remove(Integer.valueOf(which));
						}
					}
				});
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Labels are joined without a separator, in the order their indices sit in list.
				for (int i = 0; i < list.size(); i++) {
					shanchangText += items[list.get(i)];
				}
				shanchangtext.setText(shanchangText);
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		builder.create().show();
	}

	public void doSubmit() {
		// 给服务器提交信息
		String url = DHotelRestClient.BASE_URL + "app/addproject.do";
		publish(url);
	}

	/**
	 * Runs on the worker thread. msg starts as ERROR and becomes SUCCESS only when the response
	 * body is JSON whose result field equals ok, so a null response or either caught exception
	 * reports failure.
	 */
	private void publish(String url) {
		Message msg = new Message();
		msg.what = ERROR;
		try {
			Utils.getNumFromTel();
			Map<String, String> params = new HashMap<String, String>();
			params.put("userid",
					String.valueOf(Myshared.getInt("userid", 0)));
			params.put("projects", "[" + projectStr + "]");
			HttpRequester request = new HttpRequester();
			HttpRespons hr = request.sendPost(url, params);
			if (null != hr) {
				hr.getCode();
				JSONObject jo = new JSONObject(hr.getContent());
				if (jo.has("result")) {
					if (jo.has("result")) {
						if (jo.optString("result").equals("ok")) {
							msg.what = SUCCESS;
						}
					}
				}
			}
			mHandler.sendMessage(msg);
		} catch (IOException e) {
			e.printStackTrace();
			mHandler.sendMessage(msg);
		} catch (JSONException e) {
			e.printStackTrace();
			mHandler.sendMessage(msg);
		}
	}

	/**
	 * what is the message code sent after a successful parse; the message starts as GETPROERROE.
	 */
	void getCaiDanInfo(final int what) {
		DHotelRequestParams params = new DHotelRequestParams();
		final Message msg = new Message();
		msg.what = GETPROERROE;
		DHotelResponseHandler resHander = new DHotelResponseHandler() {
			private int datasTotal;

			// Cached responses go through the same parsing, so they also append to proList.
			public void onCacheSuccess(JSONObject response) {
				onSuccess(response);
			};

			@Override
			public void onSuccess(JSONObject response) {
				try {
					Utils.Log("HairInfo2Activity", response.toString());
					if (response.has("projectlist")) {
						JSONArray jna = response.getJSONArray("projectlist");
						for (int i = 0; i < jna.length(); i++) {
							JSONObject jso = jna.getJSONObject(i);
							Project pro = new Project(jso);
							proList.add(pro);
						}
					}
					if (response.has("totalcount")) {
						datasTotal = response.optInt("totalcount", 0);
					}
					// Reached only when parsing threw no JSONException; the finally block sends
					// the message either way, so a parse failure still delivers GETPROERROE.
					msg.what = what;
				} catch (JSONException e) {
					e.printStackTrace();
				} finally {
					mHandler.sendMessage(msg);
				}
			}

			@Override
			public void onFailure(Throwable arg0) {
				mHandler.sendMessage(msg);
			}
		};
		// With no network, no request is made and no message is sent, so no rows are built.
		if (Utils.isNetWork(this)) {
			DHotelRestClient.post(this, DHotelRestClient.GETPROJECTLIST,
					params, resHander);
		}
	}

	// 便于初始化数据
	class Holder {
		/**
		 * ed1 holds a project name and ed2 its price, as init and checkSub use them.
		 */
		private EditText ed1, ed2;

		Holder(View v) {
			ed1 = (EditText) v.findViewById(R.id.ed1);
			ed2 = (EditText) v.findViewById(R.id.ed2);
		}
	}
}
