/*
 * Hosts the app's four bottom tabs, swaps their fragments in one frame, and runs a profile-picture
 * flow that a broadcast starts. On resume it re-checks the tab saved in xiabiao, logs in to the
 * Easemob chat client with the stored ID, and requests the teacher's group list so that groups
 * missing locally are fetched. A "HEADIMG" broadcast opens a popup offering camera or gallery. The
 * picked image returns in onActivityResult, is compressed and uploaded as multipart, and the
 * returned URL is saved through a second request. Success is announced with a "HEADIMGOK"
 * broadcast and cached in ShareUtils, and the receiver lives from initView until onDestroy.
 */
package com.selvatro.onetooneteacher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.selvatro.onetooneteacher.base.BaseActivity;
import com.selvatro.onetooneteacher.base.BaseApplication;
import com.selvatro.onetooneteacher.net.ApiService;
import com.selvatro.onetooneteacher.net.NetUtils;
import com.selvatro.onetooneteacher.net.subsrcibers.ProgressSubscriber;
import com.selvatro.onetooneteacher.net.subsrcibers.SubscriberOnNextListener;
import com.selvatro.onetooneteacher.ui.dianming.fragment.DianmingFragment;
import com.selvatro.onetooneteacher.ui.home.adpter.ChartAdapterA;
import com.selvatro.onetooneteacher.ui.home.fragment.HomeFragment;
import com.selvatro.onetooneteacher.ui.home.model.QunlistModel;
import com.selvatro.onetooneteacher.ui.home.model.ResultModel;
import com.selvatro.onetooneteacher.ui.home.model.UploadImageModel;
import com.selvatro.onetooneteacher.ui.message.fragment.MessageFragment;
import com.selvatro.onetooneteacher.ui.mine.activity.LoginActivity;
import com.selvatro.onetooneteacher.ui.mine.activity.firstlogin.LoginFirstActivity;
import com.selvatro.onetooneteacher.ui.mine.fragment.MineFragment;
import com.selvatro.onetooneteacher.utils.GlideImageLoader;
import com.selvatro.onetooneteacher.utils.MPermissionUtils;
import com.selvatro.onetooneteacher.utils.ShareUtils;
import com.selvatro.onetooneteacher.utils.TipsToast;
import com.selvatro.onetooneteacher.view.LoadingDialog;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.compress.CompressImageUtil;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MainActivity extends BaseActivity {
    /**
     * Tab fragments by index: 0 home, 1 dianming, 2 message, 3 mine. initFragment fills the list
     * and the tab listener indexes it, so this order must match the radio cases.
     */
    List<Fragment> fragments = new ArrayList<>();
    @BindView(R.id.rb_home)
    RadioButton rbHome;
    @BindView(R.id.rb_bang)
    RadioButton rbBang;
    @BindView(R.id.rb_find)
    RadioButton rbFind;
    @BindView(R.id.rb_mine)
    RadioButton rbMine;
    @BindView(R.id.rg_content)
    RadioGroup rgContent;
    @BindView(R.id.mframe)
    FrameLayout mframe;
    Fragment currentFragment; //记录当前显示的fragment
    /**
     * Index in fragments of the last tab actually shown. Only the tab listener writes it, and
     * onResume reads it to re-check the matching button, where 1 means rb_find and 2 means
     * rb_bang.
     */
    private int xiabiao = 0;//记录底部选择下标

    HomeFragment homeFragment;
    DianmingFragment dianmingFragment;
    MessageFragment messageFragment;
    MineFragment mineFragment;
    /**
     * A single toast that showTips creates on first use and then reuses.
     */
    TipsToast tipsToast;
    /**
     * Photo-source popup, built anew by each showSelectPhoto call and dismissed by its cancel
     * text, by the rl_hui view or by a list choice.
     */
    private PopupWindow popupWindow;
    /**
     * Spinner shown while a picked image is compressed and uploaded. Both upload outcomes dismiss
     * it and set it to null.
     */
    private LoadingDialog mLoading;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        setSwipeBack(false);
        // Stays registered for the activity's lifetime so that a HEADIMG broadcast can open the
        // photo popup. onDestroy removes it.
        registBoradcast();
    }

    /**
     * Must pair with registBoradcast, because unregistering a receiver that is not registered
     * throws IllegalArgumentException.
     */
    private void unregisterReceiver() {
        mContext.unregisterReceiver(updateReceiver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("注销广播CX", "注销广播--我执行了");
        unregisterReceiver();
        // Any logout exception is swallowed so that teardown always completes.
        try {
            EMClient.getInstance().logout(true);
        } catch (Exception e1) {
        }
    }

    private void registBoradcast() {
        Log.e("注册广播CX", "注册广播--我执行了");
        IntentFilter intentFilter = new IntentFilter();
        // This is the only action in the filter, so the receiver is driven by this action alone.
        intentFilter.addAction("HEADIMG");
        mContext.registerReceiver(updateReceiver, intentFilter);
    }

    /**
     * Connects other screens to the photo flow: on the HEADIMG action it opens the source popup
     * over this activity.
     */
    private final BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.e("DADADADAD", "ffffff");
            if (action.equals("HEADIMG")) {
                showSelectPhoto();
            }
        }
    };

    @Override
    protected void setListeners() {
        rgContent.setOnCheckedChangeListener(new OnMyCheckListener());
    }


    @Override
    protected void processLogics(Bundle savedInstanceState) {
        // 初始化4个Fragment
        initFragment();
        initImagePicker();
        initWidget();

        // On a fresh start only. After recreation the fragment manager restores its fragments
        // itself, so this initial add is skipped.
        if (savedInstanceState == null) {
            // Set before rbHome is checked, so a listener call fired by that check finds a current
            // fragment and replaces the frame's content instead of adding to it.
            currentFragment = fragments.get(0);  //当前显示的为第一项
            addFirstFragment(fragments.get(0));
            rbHome.setChecked(true);
            // 第一次使用：先用验证码登录
            if (!ShareUtils.getDiyici(mContext).equals("false")) {
                // Reached for any stored value other than exactly "false".
                openActivity(LoginFirstActivity.class);
            }
        }

        // Screen size in pixels is kept both in BaseApplication statics and in preferences for
        // other code to read.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        BaseApplication.screenW = dm.widthPixels;
        BaseApplication.screenH = dm.heightPixels;
        ShareUtils.setAppWidth(mContext, dm.widthPixels);
        ShareUtils.setAppHeight(mContext, dm.heightPixels);
        // Requests storage write access with request code 1. A grant needs nothing here, and a
        // denial shows the tips dialog.
        MPermissionUtils.requestPermissionsResult(this, 1,
                new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new MPermissionUtils.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {

                    }

                    @Override
                    public void onPermissionDenied() {
                        MPermissionUtils.showTipsDialog(MainActivity.this);
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Restores the button of the last shown tab. Checking a button that is already checked
        // fires no change, so the fragment is swapped only if the checked state actually moves.
        if (xiabiao == 0) {
            rbHome.setChecked(true);
        } else if (xiabiao == 1) {
            rbFind.setChecked(true);
        } else if (xiabiao == 2) {
            rbBang.setChecked(true);
        } else {
            rbMine.setChecked(true);
        }
        Log.e("环信ID", ShareUtils.getEasemobID(mContext));
        Log.e("环信ID", "2555565454");
        // A chat login is attempted only when an Easemob ID is stored. The group list is requested
        // only when one is stored.
        if (!ShareUtils.getEasemobID(mContext).equals("")) {
            // The callbacks only log or hand off. On failure the SDK message is kept in
            // huanxinstate and the code is posted to handler, which shows the toast on the main
            // thread.
            EMClient.getInstance().login(ShareUtils.getEasemobID(mContext), "YOUR_EASEMOB_PASSWORD", new EMCallBack() {//回调
                @Override
                public void onSuccess() {
                    // After login, the cached user name and head image are saved again under the
                    // keys userName and userHeadImg.
                    ShareUtils.setParam(mContext, "userName", ShareUtils.getUserName(mContext));
                    ShareUtils.setParam(mContext, "userHeadImg", ShareUtils.getHeadimg(mContext));
                    Log.e("环信登录", "登录成功");
                }

                @Override
                public void onError(final int code, final String message) {
                    Log.e("环信登录", "登录失败" + code + " , " + message);
                    // Stored before the message is sent, so handleMessage reads the message from
                    // this failure.
                    huanxinstate = message;
                    handler.sendEmptyMessage(code);

                }

                @Override
                public void onProgress(int progress, String status) {

                }
            });
        }

        if (!ShareUtils.getEasemobID(mContext).equals("")) {
            requestQunList();
        }
    }

    /**
     * Asks the server for the logged-in teacher's groups through the shared NetUtils service. On
     * success each row is checked against the chat SDK, and errors are only logged.
     */
    private void requestQunList() {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("TeacherId", ShareUtils.getUserId(mContext));
        Observable observable = NetUtils.apiService.GetTeacherGroup(parameters);
        NetUtils.toSubscribe(observable, new ProgressSubscriber<QunlistModel>(mContext,
                new SubscriberOnNextListener<QunlistModel>() {
                    @Override
                    public void onNext(QunlistModel info) {
                        Log.e("Tuijian", "----okok");
                        List<QunlistModel.RowsBean> rows = info.getRows();
                        CheckQuninfo(rows);
                    }

                    @Override
                    public void onError(String errMsg) {
                        Log.e("Tuijian", "----nono");
                    }
                }, false)
        );
    }

    /**
     * For each row, looks up the group in the chat SDK's local group manager. Only when the group
     * is absent does it ask the server asynchronously, and neither callback uses the result here.
     * An empty row list does nothing.
     */
    private void CheckQuninfo(List<QunlistModel.RowsBean> rows) {
        for (int i = 0; i < rows.size(); i++) {
            String lineGroupId = rows.get(i).getLineGroupId();

            final EMGroup group = EMClient.getInstance().groupManager().getGroup(lineGroupId);
            if (group == null) {
                EMClient.getInstance().groupManager().asyncGetGroupFromServer(lineGroupId, new EMValueCallBack<EMGroup>() {

                    @Override
                    public void onSuccess(EMGroup emGroup) {
                    }

                    @Override
                    public void onError(int i, String s) {
                        Log.e("群名字1111", "qunmingzi");
                    }
                });
            }
        }
    }

    /**
     * Builds new fragments on every call, so a second call would append another four and shift
     * nothing. The insertion order defines the tab indices.
     */
    private void initFragment() {
        homeFragment = new HomeFragment();
        dianmingFragment = new DianmingFragment();
        messageFragment = new MessageFragment();
        mineFragment = new MineFragment();

        fragments.add(homeFragment);
        fragments.add(dianmingFragment);
        fragments.add(messageFragment);
        fragments.add(mineFragment);
    }

    /**
     * 添加内容fragment
     */
    private void addContent(Fragment fragment) {
        // Picks the transaction from two flags. With a current fragment set it always replaces the
        // frame's content. With none, a fragment not yet added is added and an added one is shown.
        // Example: after startup currentFragment is home, so tapping mine replaces home with mine.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (!fragment.isAdded()) { // 先判断是否被add过
            if (currentFragment != null) {
                ft.replace(R.id.mframe, fragment);
            } else {
                ft.add(R.id.mframe, fragment);
            }
        } else {
            if (currentFragment != null) {
                ft.replace(R.id.mframe, fragment);
            } else {
                ft.show(fragment); // 显示下一个
            }
        }
        // commit is asynchronous and throws IllegalStateException if called after the activity has
        // saved its state.
        ft.commit();
    }


    /**
     * Adds without checking anything. It is used only on a fresh start, when the frame holds
     * nothing yet.
     */
    private void addFirstFragment(Fragment fragment) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.mframe, fragment);
        ft.commit();
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * 点击两次退出
     */

    private long exitTime = 0;

    /**
     * Exit needs two back presses less than 2000 ms apart. exitTime starts at 0, so the first
     * press always shows the tip. Example: presses at 0 ms and 1500 ms finish the activity, while
     * presses at 0 and 2500 show the tip again and restart the window.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                showTips(R.drawable.tips_smile, "再按一次退出程序");
                exitTime = System.currentTimeMillis();
            } else {
                finish();
            }
            // Consuming the key keeps the base class from handling back as well.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * 显示自定义toast
     */
    private void showTips(int iconResId, String tips) {
        // Reuses one toast. Below ICE_CREAM_SANDWICH the previous one is cancelled first. A newly
        // made toast already carries tips, and setText after show updates a reused one.
        if (tipsToast != null) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                tipsToast.cancel();
            }
        } else {
            tipsToast = TipsToast.makeText(getApplication()
                    .getBaseContext(), tips, Toast.LENGTH_SHORT);
        }
        tipsToast.show();
        tipsToast.setIcon(iconResId);
        tipsToast.setText(tips);
    }


    // 底部按钮的监听
    private class OnMyCheckListener implements RadioGroup.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {

            // Only a successful switch updates currentFragment and xiabiao. A login redirect leaves both
            // unchanged.
            switch (group.getCheckedRadioButtonId()) {
                case R.id.rb_home:
                    addContent(fragments.get(0));
                    currentFragment = fragments.get(0);
                    xiabiao = 0;
                    break;
                case R.id.rb_find:
                    // An empty user ID bars these two tabs and opens login instead. The radio
                    // button still shows as checked until onResume re-checks the button for
                    // xiabiao.
                    if (ShareUtils.getUserId(mContext).equals("")) {
                        openActivity(LoginActivity.class);
                    } else {
                        addContent(fragments.get(1));
                        currentFragment = fragments.get(1);
                        xiabiao = 1;
                    }
                    break;
                case R.id.rb_bang:
                    if (ShareUtils.getUserId(mContext).equals("")) {
                        openActivity(LoginActivity.class);
                    } else {
                        addContent(fragments.get(2));
                        currentFragment = fragments.get(2);
                        xiabiao = 2;
                    }
                    break;
                case R.id.rb_mine:
                    addContent(fragments.get(3));
                    currentFragment = fragments.get(3);
                    xiabiao = 3;
                    break;
            }
        }
    }

    /**
     * Request code that ties the picker launch to onActivityResult.
     */
    public static final int REQUEST_CODE_SELECT1 = 1001;
    /**
     * Images from the latest pick. compressImages iterates over them, and a successful upload
     * clears them.
     */
    private ArrayList<ImageItem> selImageList1;//当前选择的图片

    /*设置图片选择*/
    private int maxImgCount = 1;

    private void initWidget() {
        selImageList1 = new ArrayList<>();
    }

    /**
     * Configures the shared ImagePicker singleton for one image with cropping, a 500x500 px focus
     * frame and a 1000x1000 px output. showSelectPhoto calls it again, so these settings are
     * applied anew before each pick.
     */
    private void initImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setSelectLimit(maxImgCount);    //选中数量限制
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setMultiMode(false);
        imagePicker.setCrop(true);        //允许裁剪（单选才有效）   true
        imagePicker.setFocusHeight(500);
        imagePicker.setFocusWidth(500);
        imagePicker.setOutPutX(1000);//保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);//保存文件的高度。单位像素
    }

    private void showSelectPhoto() {
        initImagePicker();
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.popu_window, null);
        // MATCH_PARENT both ways, so the popup covers the window. tv_quxiao and rl_hui both
        // dismiss it.
        popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setTouchable(true);
        TextView tv_quxiao = (TextView) contentView.findViewById(R.id.tv_quxiao);
        RecyclerView rel_list = (RecyclerView) contentView.findViewById(R.id.rel_list);
        tv_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        RelativeLayout rl_hui = (RelativeLayout) contentView.findViewById(R.id.rl_hui);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        rl_hui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        // List position picks the source: 0 takes a photo and 1 opens the album. The click handler
        // depends on this order.
        List<String> data = new ArrayList<>();
        data.add("拍照");
        data.add("相册");
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rel_list.setLayoutManager(layoutManager);
        ChartAdapterA adapter = new ChartAdapterA(R.layout.xzxuanxiang_item, data);
        rel_list.setAdapter(adapter);
        rel_list.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                popupWindow.dismiss();
                if (i == 0) {
                    ImagePicker.getInstance().setSelectLimit(maxImgCount);
                    Intent intent = new Intent(mContext, ImageGridActivity.class);
                    // Asks the picker to start with the camera. The album branch leaves this extra
                    // out.
                    intent.putExtra(ImageGridActivity.EXTRAS_TAKE_PICKERS, true);
                    startActivityForResult(intent, REQUEST_CODE_SELECT1);
                } else if (i == 1) {
                    ImagePicker.getInstance().setSelectLimit(maxImgCount);
                    Intent intent = new Intent(mContext, ImageGridActivity.class);
                    startActivityForResult(intent, REQUEST_CODE_SELECT1);
                }
            }
        });

        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.i("popuptouch", "onTouch : ");
                return false;
                // 这里如果返回true的话，touch事件将被拦截
                // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
            }
        });
        // A semi-transparent black background dims the screen behind the popup.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x30000000));
        // Anchored to the decor view at the bottom, with zero offsets.
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * The raw picker result. Only its copy in selImageList1 drives the upload.
     */
    ArrayList<ImageItem> images = null;
    /**
     * Compressed files, or original files when compression fails, collected by compressImages and
     * sent by requestSvaePic.
     */
    List<File> mListUpload1 = new ArrayList<>();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker's RESULT_CODE_ITEMS is handled. A cancel or any other result code falls
        // through silently.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            // With that result code, missing data or a different request code shows a toast
            // instead.
            if (data != null && requestCode == REQUEST_CODE_SELECT1) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (images != null) {

                    // Replaces rather than appends, so only the latest pick is compressed.
                    selImageList1.clear();
                    selImageList1.addAll(images);
                    String path = images.get(0).path;

                    // A new loading dialog for each pick. The upload callbacks dismiss it.
                    mLoading = new LoadingDialog(mContext);
                    mLoading.show();
                    compressImages();
                }
            } else {
                Toast.makeText(mContext, "没有数据", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Resets the counter and the output list, then compresses each selected image with a 2 MB cap
     * (2*1024*1024 = 2097152 bytes) and a 1024 px limit. Callbacks may arrive in any order. Each
     * one adds a file and increments index, and the callback that brings index up to the list size
     * starts the upload. Example: with one image, the first callback sets index to 1 and uploads.
     */
    private void compressImages() {
        index = 0;
        mListUpload1.clear();
        //调用方式
        CompressConfig config = new CompressConfig.Builder()
                .setMaxSize(2 * 1024 * 1024)
                .setMaxPixel(1024)
                .create();
        Log.e("长度111", selImageList1.size() + "");

        CompressImageUtil ciu = new CompressImageUtil(mContext, config);
        if (selImageList1 != null && selImageList1.size() > 0) {
            for (int i = 0; i < selImageList1.size(); i++) {
                ciu.compress(selImageList1.get(i).path, new CompressImageUtil.CompressListener() {
                    @Override
                    public void onCompressSuccess(String imgPath) {//压缩成功后调用，返回压缩后的图片文件
                        mListUpload1.add(new File(imgPath));
                        index++;
                        if (index == selImageList1.size()) {
                            //要调用上传临证的接口了
                            requestSvaePic();
                            Log.e("来了吗111", "来了111");
                        }
                    }

                    @Override
                    public void onCompressFailed(String imgPath, String msg) {//压缩失败后调用，返回原图路径及失败信息
                        // A failed compression still counts. The original file is queued so the
                        // upload still starts.
                        mListUpload1.add(new File(imgPath));
                        index++;
                        if (index == selImageList1.size()) {
                            requestSvaePic();
                        }
                    }
                });
            }
        }
    }

    /**
     * Count of compression callbacks received for the current batch, reset by compressImages.
     */
    int index = 0;

    /**
     * Uploads the queued files as multipart parts plus a Program text part of UserHeadImg. It uses
     * a Retrofit instance built just for this call, whose base URL comes from the server.url
     * system property or a fixed default. The request runs on the io scheduler and results are
     * handled on the main thread.
     */
    private void requestSvaePic() {
        Log.e("网络请求", "lalalalla");
        Map<String, RequestBody> params = new HashMap<>();
        params.put("Program", RequestBody
                .create(MediaType.parse("text/plain"), "UserHeadImg"));
        List<MultipartBody.Part> partList1 = filesToMultipartBodyParts1(mListUpload1);
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("server.url", "https://upload.example/"))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        ApiService apiService = retrofit.create(ApiService.class);
        Observable<UploadImageModel> observable = apiService.updateUserImage(params, partList1);
        observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UploadImageModel>() {
                    @Override
                    public void onCompleted() {
                        Log.e("DADADA111", "lalalallala");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("DADADA222", e.toString());
                        showToast("图片上传失败");
                        if (mLoading != null) {
                            mLoading.dismiss();
                            mLoading = null;
                        }
                    }

                    @Override
                    public void onNext(UploadImageModel uploadResult) {
                        Log.e("DADADA333", "lalalallala——————————" + uploadResult.getMessage());
                        showToast(uploadResult.getMessage());
                        // Only code 0 counts as success: the selection is cleared and the returned
                        // URL goes to requestChangeInfo. The server message is toasted either way.
                        if (uploadResult.getCode() == 0) {
                            selImageList1.clear();
                            String imgUrl = uploadResult.getImgUrl();
                            requestChangeInfo(imgUrl);
                        }
                        // Dismissed after any response, success or not.
                        if (mLoading != null) {
                            mLoading.dismiss();
                            mLoading = null;
                        }
                    }
                });
    }

    /**
     * Builds one form part per file, each under the field name Imgs with the file's own name and
     * an image/jpg type. An empty list yields no parts.
     */
    private List<MultipartBody.Part> filesToMultipartBodyParts1(List<File> files) {
        Log.e("哒哒哒哒111", files.size() + "_________");
        List<MultipartBody.Part> parts = new ArrayList<>(files.size());
        for (File file : files) {
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpg"), file);
            MultipartBody.Part part = MultipartBody.Part.createFormData("Imgs", file.getName(), requestBody);
            parts.add(part);
        }
        return parts;
    }

    /**
     * Last chat login error message, read by handler.
     */
    private String huanxinstate;

    /**
     * Created with the activity, so it runs on the main looper and can show toasts for the chat
     * SDK callback. msg.what carries the login error code: 200 is ignored and any other code shows
     * huanxinstate.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 200:
                    break;
                default:
                    showToast(huanxinstate);
                    break;
            }
            return false;
        }
    });

    /**
     * Second step after the upload: saves the new URL as the teacher's head portrait. On code 0 it
     * broadcasts HEADIMGOK with the URL under IMGURL and caches it through ShareUtils.setHeadimg.
     * Otherwise the server message is toasted, and request errors get a delayed toast.
     */
    private void requestChangeInfo(String imgurl) {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("TeacherId", ShareUtils.getUserId(mContext));
        parameters.put("HeadPortrait", imgurl);
        Observable observable = NetUtils.apiService.EditTeacherHeadPortrait(parameters);
        NetUtils.toSubscribe(observable, new ProgressSubscriber<ResultModel>(mContext,
                new SubscriberOnNextListener<ResultModel>() {
                    @Override
                    public void onNext(ResultModel info) {
                        Log.e("GetUserInfor", "----okok");
                        if (info.getCode() == 0) {
                            Intent intent = new Intent("HEADIMGOK");
                            intent.putExtra("IMGURL", imgurl);
                            sendBroadcast(intent);
                            ShareUtils.setHeadimg(mContext, imgurl);
                        } else {
                            showToast(info.getMessage());
                        }
                    }

                    @Override
                    public void onError(String errMsg) {
                        Log.e("GetUserInfor", "----nono");
                        showToastDelayed(errMsg);
                    }
                })
        );
    }
}
