/*
 * Lets a teacher publish a post to chosen classes, made of text plus up to three pictures.
 * `processLogics` sets up the toolbar, the picture grid and the shared `ImagePicker` settings.
 * Pictures come back through `onActivityResult` into `selImageList`, and the class choice comes
 * back the same way into `classIds`. On commit, a post with pictures first compresses them, then
 * uploads them as multipart parts, then passes the returned URL to `requestSave`. A post without
 * pictures goes straight to `requestSave`.
 */
package com.selvatro.onetooneteacher.ui.home.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.selvatro.onetooneteacher.ui.home.adpter.ImagePickerAdapter2;
import com.selvatro.onetooneteacher.ui.home.model.ResultModel;
import com.selvatro.onetooneteacher.ui.home.model.UploadImageModel;
import com.selvatro.onetooneteacher.utils.GlideImageLoader;
import com.selvatro.onetooneteacher.utils.ShareUtils;
import com.selvatro.onetooneteacher.view.LoadingDialog;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.compress.CompressImageUtil;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;
import com.lzy.imagepicker.view.CropImageView;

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
 * The adapter calls `onItemClick` with either `IMAGE_ITEM_ADD` for the add tile or the index of a
 * picked image, and this class handles both cases.
 */
public class DongtaiActivity extends BaseActivity implements ImagePickerAdapter2.OnRecyclerViewItemClickListener  {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_chooseclass)
    TextView tvChooseclass;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.et_comment)
    EditText etComment;
    @BindView(R.id.tv_commit)
    TextView tvCommit;
    private ImagePickerAdapter2 adapter;
    /**
     * `initWidget` passes this same list object to the adapter, so code changes it in place and
     * then calls `setImages` to refresh the grid.
     */
    private ArrayList<ImageItem> selImageList; //当前选择的所有图片
    /**
     * Sets both the adapter capacity and the starting picker limit; `showSelectPhoto` lowers the
     * picker limit to the slots still free.
     */
    private int maxImgCount = 3;               //允许选择图片最大数
    public static final int IMAGE_ITEM_ADD = -1;
    public static final int REQUEST_CODE_SELECT = 100;
    /**
     * The class chooser uses the literal request code 110 instead of one of these constants.
     */
    public static final int REQUEST_CODE_PREVIEW = 101;
    private PopupWindow popupWindow;
    /**
     * Holds the most recent list returned by the picker or the preview screen; it is only read
     * inside `onActivityResult`.
     */
    ArrayList<ImageItem> images = null;
    /**
     * Compressed files, added in the order their callbacks finish rather than the order they were
     * selected.
     */
    List<File> mListUpload = new ArrayList<>();
    private String imgString = "";
    /**
     * An empty value means no class has been chosen yet, and commit refuses to send in that case.
     */
    private String classIds = "";
    private String ids;
    private String names;
    private String content;
    /**
     * Created only on the picture path, and set back to null once the upload succeeds or fails.
     */
    private LoadingDialog mLoading;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dongtai;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // `initToolbar` and `initWidget` use the bound views, so this binding must have run before
        // them.
        ButterKnife.bind(this);
    }

    @Override
    protected void setListeners() {
    }

    @Override
    protected void processLogics(@Nullable Bundle savedInstanceState) {
        initToolbar();
        // Must run before any click or result handling, because it creates `selImageList`, which
        // commit and `onActivityResult` read.
        initWidget();
        initImagePicker();
    }

    @OnClick({R.id.tv_commit, R.id.rl_choose})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_choose:
                Intent intent = new Intent(mContext, DongtaiClassActivity.class);
                // `onActivityResult` accepts the answer only when result code 111 comes back for
                // this request code.
                startActivityForResult(intent, 110);
                break;
            case R.id.tv_commit:
                if (TextUtils.isEmpty(classIds)) {
                    showToast("请先选择班级");
                } else {
                    content = etComment.getText().toString();
                    if (!TextUtils.isEmpty(content)) {
                        // 不带上一条动态的图片
                        imgString = "";
                        // For example, with two images picked this branch shows the dialog, and
                        // the post is only sent after both uploads chain into `requestSave`.
                        if (selImageList.size()>0) {
                            mLoading = new LoadingDialog(mContext);
                            mLoading.show();
                            compressImages();
                        } else {
                            requestSave();
                        }
                    } else {
                        showToast("内容不能为空");
                    }
                }
                break;
        }
    }

    /**
     * Shared by the compression callbacks in `compressImages` to count finished images.
     */
    int index=0;
    private void compressImages() {
        // Without this reset, a second commit would count and upload files left over from the
        // first one.
        index = 0;
        mListUpload.clear();
        // Caps each output at 2 × 1024 × 1024 = 2,097,152 bytes and 1024 pixels.
        CompressConfig config = new CompressConfig.Builder().setMaxSize(2 * 1024 * 1024).
                setMaxPixel(1024).create();
        Log.e("长度111", selImageList.size() + "");
        CompressImageUtil ciu = new CompressImageUtil(mContext, config);
        if (selImageList != null && selImageList.size() > 0) {
            for (int i = 0; i < selImageList.size(); i++) {
                // 全部图片处理完成后再上传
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
                        // A failed compression still adds a file for the path it is given and
                        // still counts, so one failure cannot hold back the upload of the others.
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
     * Sends one text part, "Program" = "Dynamic", plus one part per compressed file. The Retrofit
     * client is built here, with the base URL taken from the `server.url` system property or a
     * default.
     */
    private void requestSavePicture() {
        Log.e("网络请求", "lalalalla");
        Map<String, RequestBody> params = new HashMap<>();
        params.put("Program", RequestBody.create(MediaType.parse("text/plain"), "Dynamic"));
        List<MultipartBody.Part> partList1 = filesToMultipartBodyParts1(mListUpload);
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("server.url", "https://app.school-host.example/"))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create()).build();
        ApiService apiService = retrofit.create(ApiService.class);
        Observable<UploadImageModel> observable = apiService.updateUserImage(params, partList1);
        // The network work runs on the IO scheduler, and results are delivered on the main thread,
        // so the toast and grid updates below run on the UI thread.
        observable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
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
                        Log.e("DADADA333", "lalalallala————————" + uploadResult.getMessage());
                        // Only code 0 clears the selection, stores the uploaded URL and goes on to
                        // send the post. Any other code just closes the dialog without sending.
                        if (uploadResult.getCode() == 0) {
                            selImageList.clear();
                            adapter.setImages(selImageList);
                            imgString = uploadResult.getImgUrl();
                            requestSave();
                        }
                        // Closed here even though `requestSave` has only just started, because
                        // that call shows its own progress through `ProgressSubscriber`.
                        if (mLoading != null) {
                            mLoading.dismiss();
                            mLoading = null;
                        }
                    }
                });
    }

    /**
     * Each file becomes an "Imgs" form part named after the file and typed image/jpg; an empty
     * list yields no parts.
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
     * Sends the post itself. `classIds` and `content` are set in `onViewClicked` before this runs.
     * `imgString` holds the uploaded URL, or "" when there are no images.
     */
    private void requestSave() {
        // The key names are sent exactly as written, so any change here must match the server.
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("ClassID", classIds);
        parameters.put("Content", content);
        parameters.put("Img", imgString);
        parameters.put("TeachaerID", ShareUtils.getUserId(mContext));
        Observable observable = NetUtils.apiService.SendDynamic(parameters);
        // On success the server's message is shown as a toast. On failure the error text is shown
        // through `showToastDelayed`.
        NetUtils.toSubscribe(observable, new ProgressSubscriber<>(mContext, new SubscriberOnNextListener<ResultModel>() {
            @Override
            public void onNext(ResultModel info) {
                Log.e("requestWeekData", "----okok");
                showToast(info.getMessage());
            }

            @Override
            public void onError(String errMsg) {
                Log.e("requestWeekData", "----nono");
                showToastDelayed(errMsg);
            }
        }));
    }

    private void initWidget() {
        selImageList = new ArrayList<>();
        adapter = new ImagePickerAdapter2(this, selImageList, maxImgCount);
        // A four-column grid of picked images.
        rvList.setLayoutManager(new GridLayoutManager(this, 4));
        rvList.setHasFixedSize(true);
        rvList.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    private void initImagePicker() {
        // `ImagePicker` is a single shared instance, so these settings stay in effect for later
        // picker screens until something changes them.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());
        imagePicker.setShowCamera(true);
        imagePicker.setCrop(false);
        imagePicker.setSaveRectangle(true);
        imagePicker.setSelectLimit(maxImgCount);
        imagePicker.setMultiMode(true);
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);
        imagePicker.setFocusWidth(800);
        imagePicker.setFocusHeight(800);
        imagePicker.setOutPutX(1000);
        imagePicker.setOutPutY(1000);
    }

    @Override
    public void onItemClick(View view, int position) {
        // The add tile opens the camera/album chooser, and any real image position opens the
        // preview.
        switch (position) {
            case IMAGE_ITEM_ADD:
                showSelectPhoto(view);
                break;
            default:
                //打开预览
                Intent intentPreview = new Intent(this, ImagePreviewDelActivity.class);
                // The preview receives the adapter's current list and the tapped index, and it
                // returns its possibly shortened list with `RESULT_CODE_BACK`.
                intentPreview.putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, adapter.getImages());
                intentPreview.putExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, position);
                intentPreview.putExtra(ImagePicker.EXTRA_FROM_ITEMS, true);
                startActivityForResult(intentPreview, REQUEST_CODE_PREVIEW);
                break;
        }
    }

    private void showSelectPhoto(View view) {
        View contentView = LayoutInflater.from(mContext).inflate(
                R.layout.popu_window, null);

        // A full-screen, focusable popup offering two choices: row 0 opens the camera and row 1
        // opens the album.
        popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setTouchable(true);
        TextView tv_quxiao = (TextView) contentView.findViewById(R.id.tv_quxiao);
        RecyclerView rel_list = (RecyclerView) contentView.findViewById(R.id.rel_list);

        tv_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        List<String> data = new ArrayList<>();
        data.add("拍照");
        data.add("相册");
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rel_list.setLayoutManager(layoutManager);
        // This local adapter hides the grid's `adapter` field inside this method.
        ChartAdapterA adapter = new ChartAdapterA(R.layout.xzxuanxiang_item, data);
        rel_list.setAdapter(adapter);
        rel_list.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                popupWindow.dismiss();
                if (i == 0) {
                    // Only the free slots can be chosen. For example, with a maximum of 3 and 1
                    // already picked, the limit becomes 3 − 1 = 2.
                    ImagePicker.getInstance().setSelectLimit(maxImgCount - selImageList.size());
                    Intent intent = new Intent(DongtaiActivity.this, ImageGridActivity.class);
                    // This extra makes the picker open the camera directly instead of the album
                    // grid.
                    intent.putExtra(ImageGridActivity.EXTRAS_TAKE_PICKERS, true);
                    startActivityForResult(intent, REQUEST_CODE_SELECT);
                } else if (i == 1) {
                    ImagePicker.getInstance().setSelectLimit(maxImgCount - selImageList.size());
                    Intent intent = new Intent(DongtaiActivity.this, ImageGridActivity.class);
                    startActivityForResult(intent, REQUEST_CODE_SELECT);
                }
            }
        });

        popupWindow.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.i("popup", "onTouch : ");
                return false;
                // 这里如果返回true的话，touch事件将被拦截
                // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
            }
        });
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x30000000));
        // 设置好参数之后再show
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // Attached to the window's decor view at the bottom edge, so it covers the whole screen.
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }


    @Override
    public void onClick(View v) {

    }

    /**
     * RESULT_CODE_ITEMS comes back from the picker and appends the new images. RESULT_CODE_BACK
     * comes back from the preview and replaces the whole list, because images may have been
     * deleted there. The adapter holds the same list, and `setImages` refreshes it after each
     * change.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (images != null) {
                    selImageList.addAll(images);
                    adapter.setImages(selImageList);
                }
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_BACK) {
            if (data != null && requestCode == REQUEST_CODE_PREVIEW) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
                if (images != null) {
                    selImageList.clear();
                    selImageList.addAll(images);
                    adapter.setImages(selImageList);
                }
            }
        }
        // Checked separately from the picker branches above, since the class chooser returns its
        // own result code 111.
        if (requestCode == 110 && resultCode == 111) {
            // Replaces any earlier choice entirely. `classIds` feeds the "ClassID" parameter, and
            // `names` is only displayed.
            classIds = data.getStringExtra("Ids");
            names = data.getStringExtra("Names");
            tvChooseclass.setText(names);
        }
    }

    private void initToolbar() {
        // The toolbar's own title is blanked so that only `tvTitle` shows the heading.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.mipmap.ic_back);
        toolbar.setLogo(null);
        toolbar.setTitleTextColor(ContextCompat.getColor(mContext, R.color.baise));
        tvTitle.setText("动态");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // The navigation icon set in `initToolbar` reports itself as `android.R.id.home`, and
            // tapping it closes this screen.
            case android.R.id.home:
                finishActivity();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
