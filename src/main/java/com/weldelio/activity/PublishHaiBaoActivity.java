/*
 * Lets the user fill up to three image slots from the gallery or the camera and upload the chosen
 * files as a product or project post. Tapping a slot records its view id in intImage and opens the
 * source chooser; onActivityResult decodes the chosen file into that slot and records its path in
 * picList, keeping one path per slot through slotPaths. The done button starts a worker thread
 * that Base64-encodes every listed file, joins them with commas and posts them to an endpoint
 * picked by the type extra. The outcome comes back through mHandler, which dismisses the progress
 * dialog and, on success, sets a result code and closes the screen.
 */
package com.weldelio.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.renmero.R;
import com.hair.activity.base.BaseActivity;
import com.weldelio.net.DHotelRestClient;
import com.weldelio.util.AppManager;
import com.weldelio.util.Base64;
import com.weldelio.util.HttpRequester;
import com.weldelio.util.HttpRespons;
import com.weldelio.util.Myshared;
import com.weldelio.util.Utils;
import com.tencent.mm.sdk.openapi.IWXAPI;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PublishHaiBaoActivity extends BaseActivity implements View.OnClickListener {
    /*defined for log*/
    protected static final String TAG = "PublishActivity";
    /* Http message code */
    private static final int SUCCESS = 0;
    private static final int ERROR = 1;

    private static String CONSUMER_KEY = "";
    private static String CONSUMER_SECRET = "";

    private EditText pub_title;
    private Button right_btn;
    private Gallery gallery1;
    private File mPhotoFile;
    private Context mContext;
    private TextView title;

    private int datasTotal;
    private ProgressDialog pDialog;
    private EditText edit;
    private Bitmap myBitmap;

    private byte[] mContent;
    private ImageView tenxunImg, xinlangImg, weixinImg, getImage, getImage2, getImage3;
    private List<Map<String, Object>> shareList = new ArrayList<Map<String, Object>>();
    private boolean tenxunflag = false, xinlangflag, weixinflag;

    private String shareTitle, content, weibowords;
    private String description;
    private int productid;
    private int what;
    private IWXAPI api;
    private String TencentKey = "";
    private String TencentSecret = "";
    private String APP_ID = "";
    private ProgressDialog dlgProgress;
    private int favoritestype;
    /**
     * Built on the main thread together with the activity, so messages posted from the upload
     * thread are handled on the main thread, where dialogs and finish() may be touched. On success
     * a type of 1 returns result code 400 and a type of 2 returns 500 to the caller; type 0
     * finishes with no result set.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SUCCESS:
                    dlgProgress.dismiss();

                    Toast.makeText(mContext, "发布成功", Toast.LENGTH_LONG).show();
                    if (type != 0) {
                        if (type == 1) {
                            setResult(400);
                        } else if (type == 2) {
                            setResult(500);
                        }
                    }

                    finish();
                    break;

                // Failure keeps the screen open with picList untouched, so pressing the done
                // button again re-encodes and resends the same files.
                case ERROR:
                    dlgProgress.dismiss();
                    Toast.makeText(mContext, "发布失败", 2000).show();
                    break;

            }
        }
    };
    private Uri uri;
    private String filestr = "";
    /**
     * Paths to upload, in the order they were picked; readyPublish encodes them in this order.
     */
    private ArrayList<String> picList = new ArrayList<String>();
    /**
     * Maps a slot's view id to the path now shown in that slot, so picking that slot again can
     * take its old path out of picList.
     */
    private Map<Integer, String> slotPaths = new HashMap<Integer, String>();
    private String titlename;
    /**
     * type comes from the launching intent: 1 posts a product, 2 a project; for any other value
     * readyPublish leaves the URL empty.
     */
    private int catid = 1, type;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.publish);
        titlename = this.getIntent().getStringExtra("titlename");
        AppManager.getAppManager().addActivity(this);
        // Both extras fall back to defaults when absent: catid to 1 and type to 0.
        catid = this.getIntent().getIntExtra("catid", 1);
        type = this.getIntent().getIntExtra("type", 0);
        mContext = this;
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        favoritestype = 3;
        right_btn = (Button) this.findViewById(R.id.right_btn);
        right_btn.setVisibility(View.VISIBLE);
        right_btn.setOnClickListener(this);
        right_btn.setText("完成");
        title = (TextView) this.findViewById(R.id.title_name);
        title.setText(titlename);

        pub_title = (EditText) this.findViewById(R.id.pub_title);
        edit = (EditText) this.findViewById(R.id.editText1);
        // The title and text inputs are hidden; the post consists of images only, and publish does
        // not send the text.
        pub_title.setVisibility(View.GONE);
        edit.setVisibility(View.GONE);

        gallery1 = (Gallery) this.findViewById(R.id.gallery1);


        tenxunImg = (ImageView) this.findViewById(R.id.tenxun);
        tenxunImg.setOnClickListener(this);

        xinlangImg = (ImageView) this.findViewById(R.id.xinlang);
        xinlangImg.setOnClickListener(this);

        weixinImg = (ImageView) this.findViewById(R.id.weixin);
        weixinImg.setOnClickListener(this);

        getImage = (ImageView) this.findViewById(R.id.getImage1);
        getImage2 = (ImageView) this.findViewById(R.id.getImage2);
        getImage3 = (ImageView) this.findViewById(R.id.getImage3);

        getImage.setOnClickListener(this);
        getImage2.setOnClickListener(this);
        getImage3.setOnClickListener(this);
    }

    public void goHome(View v) {
        this.finish();
    }

    @Override
    public void setValue() {
        super.setValue();
        pub_title.setText("");
        edit.setText("");
        getImage.setImageResource(R.drawable.addimage);
    }

    /**
     * Item 1 launches the camera with a newly created empty file under the DCIM camera folder as
     * output and request code 1; picPath is set before launch because the camera result carries no
     * path. Any other item opens a JPEG picker with request code 0. An exception while creating
     * the file is swallowed and no camera opens.
     */
    @SuppressWarnings("deprecation")
    private void showCaDialog() {
        final CharSequence[] items = {getResources().getString(R.string.pic),
                getResources().getString(R.string.cane)};
        AlertDialog dlg = new AlertDialog.Builder(this).setTitle(getResources().getString(R.string.choose)).setItems(items,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int item) {

                        if (item == 1) {
                            try {
                                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                                picPath = "mnt/sdcard/DCIM/Camera/" + getPhotoFileName();
                                mPhotoFile = new File(picPath);
                                if (!mPhotoFile.exists()) {
                                    mPhotoFile.createNewFile();
                                }
                                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mPhotoFile));
                                startActivityForResult(intent, 1);
                            } catch (Exception e) {
                            }
                        } else {
                            Intent getImage = new Intent(Intent.ACTION_GET_CONTENT);
                            getImage.addCategory(Intent.CATEGORY_OPENABLE);
                            getImage.setType("image/jpeg");
                            startActivityForResult(getImage, 0);
                        }
                    }
                }).create();
        dlg.show();
    }

    private String getPhotoFileName() {
        Date date = new Date(System.currentTimeMillis());
        // The quoted IMG is literal text, so names come out as IMG_ followed by the date as
        // yyyyMMdd, an underscore and the time as HHmmss, with .jpg appended.
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        return dateFormat.format(date) + ".jpg";
    }

    /**
     * Hand-off between the chooser, onActivityResult and readyPublish: holds the newest chosen
     * path until it is moved into picList, after which it is reset to empty.
     */
    private String picPath = "";
    private Integer integer = R.drawable.def_icon;
    /**
     * View id of the slot being filled; onActivityResult looks the ImageView up again by this id.
     */
    private int intImage;

    // 返回值
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        this.getContentResolver();
        // Gallery result: the content URI is resolved to a file path through the media DATA
        // column, and only paths ending in jpg or png are accepted. Any other path, a null cursor
        // or an exception shows alert() without setting picPath, so nothing is added to the list.
        if (requestCode == 0) {
            if (data != null) {
                try {
                    Uri originalUri = data.getData();
                    Log.e(TAG, "uri = " + originalUri);
                    try {
                        String[] pojo = {MediaStore.Images.Media.DATA};
                        Cursor cursor = managedQuery(originalUri, pojo, null, null, null);
                        if (cursor != null) {
                            this.getContentResolver();
                            int colunm_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                            cursor.moveToFirst();
                            String path = cursor.getString(colunm_index);
                            if (path != null && (path.endsWith("jpg") || path.endsWith("png"))) {
                                picPath = path;
                                if (originalUri != null && !originalUri.equals("")) {
                                    BitmapFactory.Options option = new BitmapFactory.Options();
                                    // 返回的Bitmap是Bitmap压缩后的大小
                                    option.inSampleSize = 4;
                                    // A sample size of 4 keeps every fourth pixel in each
                                    // direction, so a 4000×3000 photo becomes a 1000×750 preview
                                    // bitmap; the uploaded file is still read at full size.
                                    myBitmap = BitmapFactory.decodeFile(picPath, option);
                                    getImage = (ImageView) this.findViewById(intImage);
                                    getImage.setImageBitmap(myBitmap);
                                } else {
                                    getImage.setImageResource(R.drawable.def_icon);
                                }
                            } else {
                                alert();
                            }
                        } else {
                            alert();
                        }
                    } catch (Exception e) {
                        alert();
                    }

                } catch (Exception e) {
                    System.out.println(e.getMessage());
                }
            }

        } else if (requestCode == 1) {
            // Camera cancelled: picPath, set before launch, is cleared and the method returns
            // before the list update, so the empty file made for the camera is not added.
            if (resultCode != RESULT_OK) {
                picPath = "";
                return;
            }
            try {
                super.onActivityResult(requestCode, resultCode, data);

                BitmapFactory.Options option = new BitmapFactory.Options();
                // 返回的Bitmap是Bitmap压缩后的大小
                option.inSampleSize = 4;
                myBitmap = BitmapFactory.decodeFile(picPath, option);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // If decoding failed the default icon is shown instead, but picPath is still set and
            // is added to the list below.
            if (myBitmap != null && !myBitmap.equals("")) {
                getImage = (ImageView) this.findViewById(intImage);
                getImage.setImageBitmap(myBitmap);
            } else {
                getImage.setImageResource(R.drawable.def_icon);

            }

        }
        // Every result that left a path in picPath adds one entry; a slot picked again has its
        // earlier path replaced. picPath is cleared so the next result cannot add it twice.
        if (!picPath.equals("") && picPath != null) {
            // Picking A and then B for slot 1 leaves picList as [B]; on a slot's first pick
            // slotPaths has no entry, so remove(null) takes nothing out.
            picList.remove(slotPaths.get(intImage));
            slotPaths.put(intImage, picPath);
            picList.add(picPath);
            picPath = "";
        }
        Log.i(TAG, "picList-->" + picList.size());
    }

    /**
     * Confirming the dialog clears picPath.
     */
    private void alert() {
        Dialog dialog = new AlertDialog.Builder(this)
                .setTitle(getResources().getString(R.string.alert))
                .setMessage(getResources().getString(R.string.alertmessage))
                .setPositiveButton(getResources().getString(R.string.sure),
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                picPath = "";
                            }
                        }).create();// 创建
        dialog.show();
    }

    /**
     * Decodes the whole array, with options when given; returns null for null bytes, and
     * BitmapFactory itself returns null for data it cannot decode.
     */
    public static Bitmap getPicFromBytes(byte[] bytes, BitmapFactory.Options opts) {
        if (bytes != null)
            if (opts != null) {
                return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, opts);
            } else {
                return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            }
        return null;
    }

    /**
     * 从流中读取字节
     *
     * @param inStream 输入流
     * @return 字节数组
     * @throws Exception
     */
    public static byte[] readStream(InputStream inStream) throws Exception {
        // Copies in 1024-byte chunks until read returns -1, then closes both the buffer and the
        // input stream, so the caller must not use inStream afterwards.
        byte[] buffer = new byte[1024];
        int len = -1;
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        while ((len = inStream.read(buffer)) != -1) {
            outStream.write(buffer, 0, len);
        }
        byte[] data = outStream.toByteArray();
        outStream.close();
        inStream.close();
        return data;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.getImage1:
                // Filling slot 1 reveals slot 2 only for type 0, while slot 2 always reveals slot
                // 3. Each slot tap records its id before the chooser opens, so the result lands in
                // that slot.
                intImage = R.id.getImage1;
                if (type == 0) {
                    getImage2.setVisibility(View.VISIBLE);
                }
                showCaDialog();
                break;
            case R.id.getImage2:
                getImage3.setVisibility(View.VISIBLE);
                intImage = R.id.getImage2;
                showCaDialog();
                break;
            case R.id.getImage3:

                intImage = R.id.getImage3;
                showCaDialog();
                break;
            case R.id.right_btn:
                if (catid != 4) {
                    checkContent();
                } else {
                    checkContent();
                }
                break;

        }
    }

    private void checkContent() {
        // At least one picked image is required. The upload runs on a new thread because it does
        // network I/O; the progress dialog stays up until mHandler dismisses it.
        if (picList.size() > 0) {
            dlgProgress = ProgressDialog.show(this, null, "发布中...", true);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // A Looper is prepared for the worker thread but loop() is never called, so
                    // the thread ends once readyPublish returns.
                    Looper.prepare();
                    readyPublish();

                }
            }).start();
        } else {
            Utils.showDialogs(mContext, "请选择一张图片");
        }
    }

    private void readyPublish() {
        filestr = "";
        // Each path is read whole into a buffer sized by available(), encoded and followed by a
        // comma; a file that fails to open or read is logged and skipped. picPath serves as the
        // loop variable, so afterwards it holds the last listed path.
        for (int i = 0; i < picList.size(); i++) {
            picPath = picList.get(i);
            Log.i(TAG, "----picPath-->---" + picPath);
            if (!picPath.equals("") && picPath != null) {
                try {
                    File file = new File(picPath);
                    if (file != null) {
                        InputStream is = new FileInputStream(file);

                        byte[] bytes = new byte[is.available()];
                        is.read(bytes);
                        filestr += new Base64().encode(bytes) + ",";
                        is.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    Log.i(TAG, "图片转换异常");
                }
            } else {
                filestr = "";
            }
        }
        // Drops the trailing comma: two files give "X,Y," and become "X,Y"; when nothing was
        // encoded filestr stays empty.
        filestr = filestr.equals("") ? "" : filestr
                .substring(0, filestr.length() - 1);
        String url = "";
        if (type == 1) {
            url = DHotelRestClient.BASE_URL + "app/addproduct.do";
        } else if (type == 2) {
            url = DHotelRestClient.BASE_URL + "app/addproject.do";
        }
        publish(url);
    }

    private void publish(String url) {
        Message msg = new Message();
        // The message starts as ERROR and becomes SUCCESS only when the response JSON has result
        // equal to "ok"; a null response is reported as ERROR.
        msg.what = ERROR;
        try {
            content = edit.getText().toString();
            Utils.getNumFromTel();
            HashMap<String, String> params = new HashMap<String, String>();
            // The user id comes from shared preferences, with 0 when none is stored.
            params.put("userid", Myshared.getInt("userid", 0) + "");
            // Products send the encoded list as p together with systype and tenantid; projects
            // send it as projects and nothing else besides userid.
            if (type == 1) {
                params.put("p", filestr);
                params.put("systype", "android");
                params.put("tenantid", Utils.channel + "");
            } else if (type == 2) {
                params.put("projects", filestr);
            }

            HttpRequester conn = new HttpRequester();
            HttpRespons operator = conn.sendPost(url, params);
            if (operator != null) {
                operator.getCode();
                JSONObject object = new JSONObject(operator.getContent());
                if (object.has("result")) {
                    if (object.optString("result").equals("ok")) {
                        msg.what = SUCCESS;
                    }
                }
                // The optional totalcount from the response is stored in datasTotal, with 0 when
                // it cannot be read as a number.
                if (object.has("totalcount")) {
                    datasTotal = object.optInt("totalcount", 0);
                }
            }
            mHandler.sendMessage(msg);
        } catch (IOException e) {
            // Both caught failures still post ERROR, so the progress dialog is dismissed and the
            // user sees the failure toast.
            e.printStackTrace();
            mHandler.sendMessage(msg);
        } catch (JSONException e) {
            e.printStackTrace();
            mHandler.sendMessage(msg);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destoryImage();
    }

    /**
     * Only the most recently decoded bitmap is held in myBitmap, so earlier slot previews are not
     * recycled here.
     */
    private void destoryImage() {
        if (myBitmap != null) {
            myBitmap.recycle();
            myBitmap = null;
        }
    }

}
