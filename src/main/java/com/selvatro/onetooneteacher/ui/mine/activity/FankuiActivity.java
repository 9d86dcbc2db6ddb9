/*
 * Collects written feedback with up to three optional images and submits it in two stages. With
 * text and no images, requestSave runs at once. With images, each picked file is compressed and
 * all files go up in one multipart upload. Only an upload with code 0 stores the returned image
 * URL in imgString and then calls requestSave. The selection lives in selImageList; picker
 * results, the preview screen and the upload callback all change it, and the adapter is reset to
 * it after each change. A popup offers camera or gallery, and both open the picker limited to the
 * slots still free.
 */
package com.selvatro.onetooneteacher.ui.mine.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.selvatro.onetooneteacher.R;
import com.selvatro.onetooneteacher.base.BaseActivity;
import com.selvatro.onetooneteacher.net.ApiService;
import com.selvatro.onetooneteacher.net.NetUtils;
import com.selvatro.onetooneteacher.net.subsrcibers.ProgressSubscriber;
import com.selvatro.onetooneteacher.net.subsrcibers.SubscriberOnNextListener;
import com.selvatro.onetooneteacher.ui.home.adpter.ChartAdapterA;
import com.selvatro.onetooneteacher.ui.home.model.ResultModel;
import com.selvatro.onetooneteacher.ui.home.model.UploadImageModel;
import com.selvatro.onetooneteacher.ui.mine.adpter.ImagePickerAdapter3;
import com.selvatro.onetooneteacher.utils.GlideImageLoader;
import com.selvatro.onetooneteacher.utils.ShareUtils;
import com.selvatro.onetooneteacher.view.LoadingDialog;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.compress.CompressImageUtil;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;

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

/**
 * 意见反馈
 */
public class FankuiActivity extends BaseActivity implements ImagePickerAdapter3.OnRecyclerViewItemClickListener {

    @BindView(R.id.et_comment)
    EditText etComment;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Grid adapter over selImageList; onItemClick treats position IMAGE_ITEM_ADD as the add cell
     * and any other position as an image index.
     */
    private ImagePickerAdapter3 adapter;
    private ArrayList<ImageItem> selImageList; //当前选择的所有图片
    private int maxImgCount = 3;               //允许选择图片最大数
    /**
     * Created on each submit that has images, then dismissed and set to null by the upload
     * callbacks; the null checks there keep it from being dismissed twice.
     */
    private LoadingDialog mLoading;
    public static final int IMAGE_ITEM_ADD = -1;
    /**
     * Request codes that onActivityResult matches to tell picker results (100) from preview
     * results (101).
     */
    public static final int REQUEST_CODE_SELECT = 100;
    public static final int REQUEST_CODE_PREVIEW = 101;
    //保存所有图片路径的数组
    ArrayList<ImageItem> images = null;
    /**
     * Compressed files waiting for upload, filled by the compress callbacks and turned into
     * multipart parts by filesToMultipartBodyParts1.
     */
    List<File> mListUpload = new ArrayList<>();
    /**
     * Trimmed feedback text, captured on submit and read later by requestSave, which may only run
     * after the asynchronous upload finishes.
     */
    private String content;

    private PopupWindow popupWindow;
    /**
     * Stays null until an upload succeeds, so feedback without images is sent with a null Img
     * value.
     */
    private String imgString;//上传图片返回的数据

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fankui;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ButterKnife.bind(this);
    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected void processLogics(Bundle savedInstanceState) {
        initToolbar();
        // initWidget creates selImageList and the adapter; onViewClicked and the popup both read
        // selImageList, so it has to run before any click reaches them.
        initWidget();
        initImagePicker();
    }

    @Override
    public void onClick(View v) {

    }

    @OnClick(2131296902)
    public void onViewClicked() {
        // Whitespace-only text counts as empty because of the trim and stops the submit with a
        // toast.
        content = etComment.getText().toString().trim();
        if (!TextUtils.isEmpty(content)) {
            // With images the flow is compress, upload, then requestSave; without images the
            // feedback is sent straight away with imgString as it stands.
            if (selImageList.size() > 0) {
                // The dialog covers compression and upload; requestSave's own ProgressSubscriber
                // takes over after that.
                mLoading = new LoadingDialog(mContext);
                //开启加载动画
                mLoading.show();
                compressImages();
            } else {
                requestSave();
            }
        } else {
            showToast("内容不能为空");
        }
    }

    /**
     * Counts finished compressions, successful or failed; when it reaches selImageList.size(),
     * every file is ready, so with 3 images the upload starts on the third callback.
     */
    int index = 0;

    /**
     * 图片压缩
     */
    private void compressImages() {
        // Reset on each submit so a count from an earlier run cannot start the upload early, and
        // mListUpload is cleared so old files are not sent again.
        index = 0;
        mListUpload.clear();
        CompressConfig config = new CompressConfig.Builder()
                .setMaxSize(2048 * 1024)//图片压缩到2MB以内
                .setMaxPixel(1024)
                .create();
        Log.e("长度111", "" + selImageList.size());
        CompressImageUtil ciu = new CompressImageUtil(mContext, config);//mContext 为Context对象
        if (selImageList != null && selImageList.size() > 0) {
            for (int i = 0; i < selImageList.size(); i++) {
                // Each callback appends one file and increments index, and the upload starts from
                // whichever callback brings index up to the list size.
                ciu.compress(selImageList.get(i).path, new CompressImageUtil.CompressListener() {
                    @Override
                    public void onCompressSuccess(String imgPath) {
                        mListUpload.add(new File(imgPath));
                        index++;
                        if (index == selImageList.size()) {
                            requestSavePicture();
                            Log.e("来了吗111", "来了111");
                        }
                    }

                    @Override
                    public void onCompressFailed(String imgPath, String msg) {
                        // A failed compression still contributes a file built from the path the
                        // callback reports, so one failure does not stall the count.
                        mListUpload.add(new File(imgPath));
                        index++;
                        if (index == selImageList.size()) {
                            requestSavePicture();
                        }
                    }
                });
            }

        }
    }


    /**
     * 上传图片
     */
    private void requestSavePicture() {
        Log.e("网络请求", "lalalalla");
        // Text fields and files travel separately: this map becomes plain-text multipart fields
        // (here Program set to "Dynamic") and the list becomes file parts.
        Map<String, RequestBody> params = new HashMap<>();
        //添加参数
        params.put("Program", RequestBody.create(MediaType.parse("text/plain"), "Dynamic"));
        //添加图片
        List<MultipartBody.Part> partList1 = filesToMultipartBodyParts1(mListUpload);
        // This upload builds its own Retrofit instance with a Gson converter and an RxJava adapter
        // instead of going through NetUtils, so no ProgressSubscriber is involved and the
        // LoadingDialog is the only progress shown.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("server.url", "https://app.example/"))
                .addConverterFactory(GsonConverterFactory.create()) // gon解析对象
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create()) // 支持RxJava
                .build();
        ApiService apiService = retrofit.create(ApiService.class);
        Observable<UploadImageModel> observable = apiService.updateUserImage(params, partList1);
        // The request runs on the io scheduler and the callbacks on the main thread, which lets
        // them touch the dialog, the adapter and toasts directly.
        observable.subscribeOn(Schedulers.io())                // 请求在新的线程中执行
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())       // 请求完成后在主线程更新UI
                .subscribe(new Subscriber<UploadImageModel>() {
                    @Override
                    public void onCompleted() {
                        Log.e("DADADA111", "lalalallala");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The dialog is dismissed and the failure shown. The selection stays, so
                        // the next submit compresses and uploads the images again.
                        Log.e("DADADA222", e.toString());
                        showToast("图片上传失败");
                        if (mLoading != null) {
                            mLoading.dismiss();
                            mLoading = null;
                        }

                    }

                    @Override
                    public void onNext(UploadImageModel uploadResult) {
                        Log.e("DADADA333", "lalalallala————————" + uploadResult.getMessage());
                        // On code 0 the selection is cleared and the grid refreshed before
                        // requestSave, so the same images are not uploaded again; with any other
                        // code only the dialog is dismissed, with no toast and no requestSave.
                        if (uploadResult.getCode() == 0) {

                            selImageList.clear();
                            adapter.setImages(selImageList);
                            // requestSave reads imgString, so it must be set before that call.
                            imgString = uploadResult.getImgUrl();


                            requestSave();
                        }
                        if (mLoading != null) {
                            mLoading.dismiss();
                            mLoading = null;
                        }
                    }

                });
    }

    /**
     * 提交反馈
     */
    private void requestSave() {
        //构建请求数据
        Map<String, Object> parameters = new HashMap<>();
        // content was captured in onViewClicked, and imgString is null unless an upload has
        // succeeded.
        parameters.put("Content", content);
        parameters.put("Img", imgString);
        parameters.put("TeachaerID", ShareUtils.getUserId(mContext));
        Observable observable = NetUtils.apiService.FeedBack(parameters);
        NetUtils.toSubscribe(observable,
                new ProgressSubscriber<ResultModel>(mContext, new SubscriberOnNextListener<ResultModel>() {
                    @Override
                    public void onNext(ResultModel info) {
                        Log.e("requestWeekData", "----okok");
                        // Every onNext, whatever its code, shows the server message and closes the
                        // screen.
                        showToast(info.getMessage());
                        finishActivity();
                    }

                    @Override
                    public void onError(String errMsg) {
                        Log.e("requestWeekData", "----nono");
                        // On failure the screen stays open with the text intact, so it can be sent
                        // again.
                        showToastDelayed(errMsg);
                    }
                }));
    }

    /**
     * Each file becomes one part under the form name "Imgs", with its own file name and an
     * image/jpg media type; two files give two "Imgs" parts, and an empty list gives an empty part
     * list.
     */
    private List<MultipartBody.Part> filesToMultipartBodyParts1(List<File> files) {
        Log.e("哒哒哒哒111", files.size() + "_________");
        List<MultipartBody.Part> parts = new ArrayList<>(files.size());
        for (File file : files) {
            // 创建RequestBody，其中file是文件
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpg"), file);
            // 创建MultipartBody.Part
            MultipartBody.Part part = MultipartBody.Part.createFormData("Imgs", file.getName(), requestBody);
            parts.add(part);
        }
        return parts;
    }

    private void initImagePicker() {
        // ImagePicker is a shared instance, so these settings apply to every picker opened
        // afterwards; showSelectPhoto overwrites the select limit again before each launch.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setSelectLimit(maxImgCount);              //选中数量限制
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setMultiMode(false);                      //单选模式
        imagePicker.setCrop(false);                           //关闭裁剪功能
        imagePicker.setFocusHeight(400);
        imagePicker.setFocusWidth(400);
        imagePicker.setOutPutX(800);
        imagePicker.setOutPutY(800);
    }

    private void initWidget() {
        // The adapter receives this list instance; onActivityResult and the upload callback change
        // it and then pass it back with setImages.
        selImageList = new ArrayList<>();
        adapter = new ImagePickerAdapter3(this, selImageList, maxImgCount);
        rvList.setLayoutManager(new GridLayoutManager(this, 4));
        rvList.setHasFixedSize(true);
        rvList.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(View view, int position) {
        // IMAGE_ITEM_ADD opens the camera/gallery popup; any other position is an index into the
        // adapter's images and opens the preview screen at that image.
        switch (position) {
            case IMAGE_ITEM_ADD:
                showSelectPhoto(view);

                break;
            default:
                //打开预览
                Intent intentPreview = new Intent(this, ImagePreviewDelActivity.class);
                intentPreview.putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, adapter.getImages());
                intentPreview.putExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, position);
                intentPreview.putExtra(ImagePicker.EXTRA_FROM_ITEMS, true);
                // The preview answers with REQUEST_CODE_PREVIEW and RESULT_CODE_BACK, and
                // onActivityResult then replaces the whole selection with the list it returns.
                startActivityForResult(intentPreview, REQUEST_CODE_PREVIEW);
                break;
        }
    }

    private void showSelectPhoto(View view) {
        View contentView = LayoutInflater.from(mContext).inflate(
                R.layout.popu_window, null);
        // A full-screen, focusable popup; tapping rl_hui or tv_quxiao only dismisses it.
        popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setTouchable(true);
        TextView tv_quxiao = contentView.findViewById(R.id.tv_quxiao);
        RecyclerView rel_list = contentView.findViewById(R.id.rel_list);
        tv_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        RelativeLayout rl_hui = contentView.findViewById(R.id.rl_hui);

        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);

        rl_hui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // Row 0 is the camera option and row 1 the gallery option; the click handler branches on
        // these indices, so reordering this list changes what each row does.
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
                    // The limit is the number of free slots, e.g. 3 allowed and 1 already chosen
                    // gives 2; the two branches differ only in the EXTRAS_TAKE_PICKERS extra set
                    // for the camera.
                    ImagePicker.getInstance().setSelectLimit(maxImgCount - selImageList.size());
                    Intent intent = new Intent(FankuiActivity.this, ImageGridActivity.class);
                    intent.putExtra(ImageGridActivity.EXTRAS_TAKE_PICKERS, true);
                    startActivityForResult(intent, REQUEST_CODE_SELECT);
                } else if (i == 1) {

                    ImagePicker.getInstance().setSelectLimit(maxImgCount - selImageList.size());
                    Intent intent = new Intent(FankuiActivity.this, ImageGridActivity.class);
                    startActivityForResult(intent, REQUEST_CODE_SELECT);
                }
            }
        });
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.i("mengdd", "onTouch : ");
                return false;
                // 这里如果返回true的话，touch事件将被拦截
                // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
            }
        });
        // 如果不设置PopupWindow的背景，无论是点击外部区域还是Back键都无法dismiss弹框
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x30000000));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // 设置好参数之后再show
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);

    }


    /**
     * Only RESULT_CODE_ITEMS and RESULT_CODE_BACK are handled. A missing intent or null extra leaves the
     * selection unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picker results add to the current selection, while preview results replace it, because
        // the preview returns the full list after any deletions.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (images != null) {
                    // The picker limit set in showSelectPhoto is what keeps the total at or below
                    // maxImgCount here.
                    selImageList.addAll(images);
                    adapter.setImages(selImageList);
                }

            }
        } else if (resultCode == ImagePicker.RESULT_CODE_BACK) {
            //预览图片返回
            if (data != null && requestCode == REQUEST_CODE_PREVIEW) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
                if (images != null) {
                    selImageList.clear();
                    selImageList.addAll(images);
                    adapter.setImages(selImageList);
                }

            }
        }
    }

    private void initToolbar() {
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.mipmap.ic_back);
        toolbar.setLogo(null);
        toolbar.setTitleTextColor(ContextCompat.getColor(mContext, R.color.baise));
        // Heading reads "Feedback"; the toolbar's own title is blanked so only tvTitle shows it.
        tvTitle.setText("意见反馈");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Closing from the back arrow discards any unsent text and images.
                finishActivity();
                break;
        }

        return super.onOptionsItemSelected(item);
    }
}
