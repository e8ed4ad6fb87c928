/*
 * Lets the user pick one option in each of four button groups (the 发质, 发量, 脸型 and 自然 groups) and
 * returns the choices to the caller. Each tap goes through onClick, which records the option's
 * index and calls select(); select() highlights that button, resets the rest of its group and
 * copies the button's label into that group's string field. getData() packs the four labels and
 * four indexes into an Intent. The right-hand title button returns it with result code 111, while
 * goHome and the back key return it with 100.
 */
package com.weldelio.activity;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.renmero.R;
import com.hair.activity.base.BaseActivity;
import com.weldelio.util.AppManager;

public class ShiHeReQunActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Index of the chosen option in each group, 0 to 2 (0 to 4 for intface). Starting at 0 matches
     * the first button that init() highlights, so the defaults agree with the screen before any
     * tap.
     */
    private int intface = 0,intfaliang = 0,intfazhi = 0,intziran = 0;
    /**
     * Labels of the chosen buttons, kept in step with the int indexes by select() and returned by
     * getData().
     */
    private String faceStr,faliangStr,fazhiStr,ziranStr;

    private Button gohome_btn;
    private Button right_btn;
    private Button ruan,putong,ying,duo,putong2,shao,fang,yuan,gua,xin,chang,wu,qingwei,qiang;
    private CharSequence titlename;
    /**
     * Text colors of an unselected button, used by select() to restore every button it resets.
     */
    private ColorStateList normalTextColors;

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shihe);
        titlename = getIntent().getStringExtra("titlename");
		AppManager.getAppManager().addActivity(this);
		initView();
		setValue();
	}
	
	@Override
	public void initView() {
		super.initView();
        initTitleBar();
		
		ruan = (Button) findViewById(R.id.ruan);
		putong = (Button) findViewById(R.id.putong);
		ying = (Button) findViewById(R.id.ying);
		
		duo = (Button) findViewById(R.id.duo);
		putong2 = (Button) findViewById(R.id.putong2);
		shao = (Button) findViewById(R.id.shao);
		
		yuan = (Button) findViewById(R.id.yuan);
		fang = (Button) findViewById(R.id.fang);
		gua = (Button) findViewById(R.id.gua);
		xin = (Button) findViewById(R.id.xin);
		chang = (Button) findViewById(R.id.chang);
		
		wu = (Button) findViewById(R.id.wu);
		qingwei = (Button) findViewById(R.id.qingwei);
		qiang = (Button) findViewById(R.id.qiang);
		
		ruan.setOnClickListener(this);
		putong.setOnClickListener(this);
		ying.setOnClickListener(this);
		duo.setOnClickListener(this);
		putong2.setOnClickListener(this);
		shao.setOnClickListener(this);
		yuan.setOnClickListener(this);
		fang.setOnClickListener(this);
		gua.setOnClickListener(this);
		xin.setOnClickListener(this);
		chang.setOnClickListener(this);
		wu.setOnClickListener(this);
		qingwei.setOnClickListener(this);
		qiang.setOnClickListener(this);

		// This must be read before init(), because init() calls select(), which restores buttons
		// to these colors and would otherwise get no value.
		normalTextColors = ruan.getTextColors();
		init();
	}
	
	@Override
	public void setValue() {
		super.setValue();
	}

    private void initTitleBar() {
        TextView titleName = (TextView) findViewById(R.id.title_name);
        titleName.setText(titlename);

        gohome_btn = (Button) findViewById(R.id.gohome_btn);
        gohome_btn.setVisibility(View.VISIBLE);

        right_btn = (Button) findViewById(R.id.right_btn);
        right_btn.setVisibility(View.VISIBLE);
        right_btn.setText("完成");
        // A tap on this button reaches onClick's right_btn case, which finishes with result code
        // 111.
        right_btn.setOnClickListener(this);
    }

    public void goHome(View v) {
        // Code 100 marks leaving without pressing the completion button, but the current
        // selections are still returned.
        setResult(100, getData());
        finish();
    }

    public void init() {
        // These literals are overwritten right away by the select() calls below, which copy the
        // highlighted buttons' labels.
        fazhiStr = "软";
        faliangStr = "多";
        faceStr = "圆脸";
        ziranStr = "无";

        // Highlights the first option of each group. The second argument picks which string field
        // receives the label, and 0 fills unused id slots for the three-button groups.
        select(R.id.ruan, 0, R.id.putong, R.id.ying, 0, 0);
        select(R.id.duo, 1, R.id.putong2, R.id.shao, 0, 0);
        select(R.id.yuan, 2, R.id.fang, R.id.gua, R.id.xin, R.id.chang);
        select(R.id.wu, 3, R.id.qingwei, R.id.qiang, 0, 0);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.right_btn:
                // Code 111 separates a completed selection from the 100 sent on home or back; both
                // carry the same extras.
                setResult(111, getData());
                finish();
                break;
            // 发质
            case R.id.ruan:
                intfazhi = 0;
                select(R.id.ruan, 0, R.id.putong, R.id.ying, 0, 0);
                break;
            case R.id.putong:
                intfazhi = 1;
                select(R.id.putong, 0, R.id.ruan, R.id.ying, 0, 0);
                break;
            case R.id.ying:
                intfazhi = 2;
                select(R.id.ying, 0, R.id.putong, R.id.ruan, 0, 0);
                break;
            // 发量
            case R.id.duo:
                intfaliang = 0;
                select(R.id.duo, 1, R.id.putong2, R.id.shao, 0, 0);
                break;
            case R.id.putong2:
                intfaliang = 1;
                select(R.id.putong2, 1, R.id.duo, R.id.shao, 0, 0);
                break;
            case R.id.shao:
                intfaliang = 2;
                select(R.id.shao, 1, R.id.putong2, R.id.duo, 0, 0);
                break;
            // 脸型
            case R.id.yuan:
                intface = 0;
                select(R.id.yuan, 2, R.id.fang, R.id.gua, R.id.xin, R.id.chang);
                break;
            case R.id.fang:
                intface = 1;
                select(R.id.fang, 2, R.id.gua, R.id.yuan, R.id.xin, R.id.chang);
                break;
            case R.id.gua:
                intface = 2;
                select(R.id.gua, 2, R.id.yuan, R.id.fang, R.id.xin, R.id.chang);
                break;
            case R.id.xin:
                // For example, tapping xin sets intface to 3, paints xin as chosen, resets gua,
                // yuan, fang and chang, and stores xin's label in faceStr.
                intface = 3;
                select(R.id.xin, 2, R.id.gua, R.id.yuan, R.id.fang, R.id.chang);
                break;
            case R.id.chang:
                intface = 4;
                select(R.id.chang, 2, R.id.gua, R.id.yuan, R.id.fang, R.id.xin);
                break;
            // 自然
            case R.id.wu:
                intziran = 0;
                select(R.id.wu, 3, R.id.qingwei, R.id.qiang, 0, 0);
                break;
            case R.id.qingwei:
                intziran = 1;
                select(R.id.qingwei, 3, R.id.wu, R.id.qiang, 0, 0);
                break;
            case R.id.qiang:
                intziran = 2;
                select(R.id.qiang, 3, R.id.qingwei, R.id.wu, 0, 0);
                break;

            default:
                break;
        }
    }
    private Intent getData(){
        // Each group is returned twice, as its button label under a plain key and as its index
        // under a key prefixed with "int".
        Intent intent = new Intent();
        intent.putExtra("fazhi", fazhiStr);
        intent.putExtra("faliang", faliangStr);
        intent.putExtra("face", faceStr);
        intent.putExtra("ziran", ziranStr);
        intent.putExtra("intfazhi", intfazhi);
        intent.putExtra("intfaliang", intfaliang);
        intent.putExtra("intface", intface);
        intent.putExtra("intziran", intziran);
        return intent;
    }
    /**
     * 0 发质,1 发量,2 脸型,3 自然
     */
    void select(int id, int flag, int id2, int id3, int id4, int id5) {
        // id2 and id3 are always reset. id4 and id5 are looked up only when flag is 2, so the 0
        // placeholders passed by the other groups are never used.
        Button btn = (Button) findViewById(id);
        btn.setBackgroundResource(R.drawable.right_largrbg_index);
        btn.setTextColor(getResources().getColor(R.color.white));

        Button btn2 = (Button) findViewById(id2);
        btn2.setBackgroundResource(R.drawable.right_largrbg_hover);
        btn2.setTextColor(normalTextColors);

        Button btn3 = (Button) findViewById(id3);
        btn3.setBackgroundResource(R.drawable.right_largrbg_hover);
        btn3.setTextColor(normalTextColors);

        if (flag == 2) {
            Button btn4 = (Button) findViewById(id4);
            btn4.setBackgroundResource(R.drawable.right_largrbg_hover);
            btn4.setTextColor(normalTextColors);

            Button btn5 = (Button) findViewById(id5);
            btn5.setBackgroundResource(R.drawable.right_largrbg_hover);
            btn5.setTextColor(normalTextColors);
        }

        // A flag outside 0 to 3 would only repaint the buttons and store no label.
        switch (flag) {
            case 0:
                fazhiStr = btn.getText().toString();
                break;
            case 1:
                faliangStr = btn.getText().toString();
                break;
            case 2:
                faceStr = btn.getText().toString();
                break;
            case 3:
                ziranStr = btn.getText().toString();
                break;

            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Only the first key-down of a back press acts, so holding the key does not call setResult
        // and finish again. The method returns false for every key.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {

            setResult(100, getData());
            finish();
        }
        return false;
    }
}
