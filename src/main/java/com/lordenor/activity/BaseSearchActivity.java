/*
 * Wires up a shared search bar for subclasses that call initView1 after setting a layout
 * containing the listed view ids, and override searchMethd to receive the trimmed query. Text
 * changes switch between the voice and scan controls (blank field) and the delete and search
 * controls (non-blank field), while focus changes swap the underline image in jixianImgv. The
 * voice icon launches the platform speech recognizer only if some activity resolves its intent.
 * onActivityResult then lists the recognized phrases in a dialog, and the chosen phrase fills the
 * field.
 */
package com.lordenor.activity;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.renmero.R;
import com.hair.activity.base.BaseActivity;
import com.weldelio.util.Utils;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
public class BaseSearchActivity extends BaseActivity {
	/**
	 * Context handed to Utils.showDialogs when no speech recognizer is installed.
	 */
	protected Context basecontext;
	protected LinearLayout historyLayout,resultLayout;
	protected ImageView voiceImgv, deleteImgv,jixianImgv;
	protected Button serchScanleBt,serchSerchBt;
	protected EditText searchEditText;
	protected List<String> historyList;
	
	// 语音识别
    protected int VOICE_RECOGNITION_REQUEST_CODE = 1022;

	/**
	 * Must run after the content view is set, since every view is looked up by id and given a
	 * listener with no null check.
	 */
	public void initView1() {
		voiceImgv = (ImageView) findViewById(R.id.base_search_voice);
		deleteImgv = (ImageView) findViewById(R.id.base_search_delete);

		jixianImgv = (ImageView) findViewById(R.id.search_jixian);
		
		serchScanleBt = (Button) findViewById(R.id.search_scanle);
		serchSerchBt = (Button) findViewById(R.id.search_search);

		searchEditText = (EditText) findViewById(R.id.search_edt);

		deleteImgv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				searchEditText.setText("");
			}
		});
		
		serchSerchBt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The query is trimmed before it is handed on, so "  tea " arrives as "tea" and a
				// blank field arrives as "".
				searchMethd(searchEditText.getText().toString().trim());
			}
		});

		// 添加语音识别
		voiceImgv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try {
					// 1.检测是否有语音识别引擎
					// 2.有
					PackageManager pm = getPackageManager();
					// Asking PackageManager first means a device without any recognizer shows a
					// dialog instead of attempting the launch; the catch still covers a launch
					// that fails anyway.
					List<ResolveInfo> activities = pm.queryIntentActivities(
							new Intent("android.speech.action.RECOGNIZE_SPEECH"), 0);
					if (activities.size() != 0) {

						voiceImgv.setEnabled(true);

						Intent intent = new Intent(
								"android.speech.action.RECOGNIZE_SPEECH");
						// Requests free-form recognition with a spoken prompt; the result comes
						// back through onActivityResult under VOICE_RECOGNITION_REQUEST_CODE.
						intent.putExtra("android.speech.extra.LANGUAGE_MODEL",
								"free_form");
						intent.putExtra("android.speech.extra.PROMPT", "开始语音");
						startActivityForResult(intent,
								VOICE_RECOGNITION_REQUEST_CODE);

					} else {
						// 3.没有
						Utils.showDialogs(basecontext, "当前语音识别设备不可用...");
					}

				} catch (ActivityNotFoundException e) {
					e.printStackTrace();
					Toast.makeText(getApplicationContext(), "找不到语音设备",
							Toast.LENGTH_LONG).show();
				}
			}
		});

		searchEditText
				.setOnFocusChangeListener(new View.OnFocusChangeListener() {

					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						
						// Gaining focus does not look at the current text, so the delete icon
						// stays hidden even over existing text until the next edit fires
						// onTextChanged.
						if (hasFocus){
							voiceImgv.setVisibility(View.VISIBLE);
							deleteImgv.setVisibility(View.GONE);
							jixianImgv.setImageResource(R.drawable.tb_bg_login_input_hl);
						}
							
						else{
							serchScanleBt.setVisibility(View.GONE);
							serchSerchBt.setVisibility(View.GONE);
							jixianImgv.setImageResource(R.drawable.tb_bg_login_input_normal);
						}
							
					}
				});

		searchEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Whitespace-only text counts as empty: "   " shows the voice and scan controls
				// and hides delete and search.
				if (!s.toString().trim().equals("")) {
					voiceImgv.setVisibility(View.GONE);
					deleteImgv.setVisibility(View.VISIBLE);
					serchScanleBt.setVisibility(View.GONE);
					serchSerchBt.setVisibility(View.VISIBLE);
				} else {
					voiceImgv.setVisibility(View.VISIBLE);
					deleteImgv.setVisibility(View.GONE);
					serchScanleBt.setVisibility(View.VISIBLE);
					serchSerchBt.setVisibility(View.GONE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		serchScanleBt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clearing focus also runs the focus listener, which hides both buttons, and then
				// the soft keyboard is dismissed.
				searchEditText.clearFocus();
				InputMethodManager imm = (InputMethodManager) getSystemService(
						Context.INPUT_METHOD_SERVICE);// 隐藏键盘
				imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);

			}
		});

	}
	
	/**
	 * Hook for subclasses; the base version does nothing with the query.
	 */
	protected void searchMethd(String msg){}
	
	 @Override
	    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	        // Only successful recognizer results are handled; a cancelled recognition shows
	        // nothing, and super is called in every case.
	        if (requestCode == VOICE_RECOGNITION_REQUEST_CODE
	                && resultCode == RESULT_OK) {
	            final ArrayList<String> results = data
	                    .getStringArrayListExtra("android.speech.extra.RESULTS");
	            new AlertDialog.Builder(this).setTitle("语音提示")
	                    .setItems(results.toArray(new String[results.size()]),
	                            new DialogInterface.OnClickListener() {

	                                @Override
	                                public void onClick(DialogInterface dialog,
	                                        int which) {
	                                    // The dialog item index maps straight back into results,
	                                    // so the tapped phrase is the one copied into the field.
	                                    String resultString = results.get(which);
	                                    searchEditText.setText(resultString);
	                                    searchEditText.findFocus();
	                                    // Places the caret after the last character of the
	                                    // inserted phrase.
	                                    searchEditText.setSelection(searchEditText.length());
	                                }
	                            }).setNegativeButton("取消", null).show();
	        }
	        super.onActivityResult(requestCode, resultCode, data);
	    }
}
