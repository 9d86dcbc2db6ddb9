/*
 * Runs the lesson evaluation screen, where a teacher scores a student with two star bars, writes a
 * comment of up to 500 characters, attaches up to three images and submits. Intent extras identify
 * the class session and the student, and requestInfo fills the class labels and supplies classID.
 * Submitting with images goes through compressImages, then requestSavePicture, then
 * requestSaveComment. The shared index, mListUpload, selImageList and imgString carry state
 * between those steps; without images the submit calls requestSaveComment directly.
 * onActivityResult merges results from the template, content, picker and preview screens back into
 * the fields these requests read.
 */
package com.selvatro.onetooneteacher.ui.home.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.selvatro.onetooneteacher.ui.home.adpter.ImagePickerAdapter1;
import com.selvatro.onetooneteacher.ui.home.model.ClassDetailModel;
import com.selvatro.onetooneteacher.ui.home.model.ResultModel;
import com.selvatro.onetooneteacher.ui.home.model.UploadImageModel;
import com.selvatro.onetooneteacher.utils.DateUtils;
import com.selvatro.onetooneteacher.utils.GlideImageLoader;
import com.selvatro.onetooneteacher.utils.ShareUtils;
import com.selvatro.onetooneteacher.view.LoadingDialog;
import com.selvatro.onetooneteacher.view.StarBar;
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
 * 课程评价
 */
public class PingjiaActivity extends BaseActivity implements ImagePickerAdapter1.OnRecyclerViewItemClickListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.tv_banji)
    TextView tvBanji;
    @BindView(R.id.tv_teacher)
    TextView tvTeacher;
    @BindView(R.id.tv_course)
    TextView tvCourse;
    @BindView(R.id.tv_student)
    TextView tvStudent;
    @BindView(R.id.starBar1)
    StarBar starBar1;
    @BindView(R.id.starBar2)
    StarBar starBar2;
    @BindView(R.id.rl_normal)
    RelativeLayout rlNormal;
    @BindView(R.id.rl_bianji)
    RelativeLayout rlBianji;
    @BindView(R.id.rl_content)
    RelativeLayout rlContent;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.tv_savemoban)
    TextView tvSavemoban;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    @BindView(R.id.rl_mengban)
    RelativeLayout rlMengban;

    private PopupWindow popupWindow;
    private int maxImgCount = 3;               //允许选择图片最大数
    /**
     * Position value that onItemClick treats as the add tile rather than as an image index.
     */
    public static final int IMAGE_ITEM_ADD = -1;
    /**
     * The same value is used as the request code for NormalPingActivity, so onActivityResult tells
     * the two apart by result code.
     */
    public static final int REQUEST_CODE_SELECT = 100;
    /**
     * Request code for ImagePreviewDelActivity; its result replaces the whole selection.
     */
    public static final int REQUEST_CODE_PREVIEW = 101;
    private ArrayList<ImageItem> selImageList; //当前选择的图片
    private ImagePickerAdapter1 adapter;
    private String classOpenId;
    private String studentId;
    private String studentName;
    private String classContent;
    @BindView(R.id.tv_textnum)
    TextView tvTextnum;
    @BindView(R.id.iviv)
    ImageView iviv;
    /**
     * Whole-star scores written by the star bar listeners and sent as ClassScore and WorkScore.
     */
    private int course, homework;
    private String content, courseContent;
    /**
     * imgString holds the image URL returned by the upload until requestSaveComment succeeds and
     * clears it.
     */
    private String classID, imgString;
    @BindView(R.id.tv_tohome)
    TextView tvTohome;
    @BindView(R.id.tv_toother)
    TextView tvToother;
    /****
     * 图片上传
     ***/
    private LoadingDialog mLoading;

    /**
     * Last list returned by the picker or preview screen; onActivityResult copies it into
     * selImageList.
     */
    ArrayList<ImageItem> images = null;
    /**
     * Compressed files waiting for upload, cleared at the start of every compressImages run so a
     * retry does not send earlier files again.
     */
    List<File> mListUpload = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pingjia;
    }

    /**
     * Character cap enforced by the text watcher and shown in the counter.
     */
    int MAX_NUM = 500;

    @Override
    protected void initView(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        // getStringExtra yields null for a missing extra, and such nulls are passed on to the
        // requests and the student label unchanged.
        classOpenId = getIntent().getStringExtra("ClassOpenId");
        studentId = getIntent().getStringExtra("StudentId");
        studentName = getIntent().getStringExtra("StudentName");
        classContent = getIntent().getStringExtra("ClassContent");
        tvStudent.setText(studentName);
    }

    @Override
    protected void setListeners() {
        starBar1.setOnStarChangeListener(new StarBar.OnStarChangeListener() {
            @Override
            public void onStarChange(float mark) {
                // The cast truncates, so a mark of 3.5 would become 3; setIntegerMark(true) in
                // processLogics keeps the marks whole.
                course = (int) mark;
            }
        });
        starBar2.setOnStarChangeListener(new StarBar.OnStarChangeListener() {
            @Override
            public void onStarChange(float mark) {
                homework = (int) mark;
            }
        });
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.e("输入的内容", s.toString());
                // Deleting inside afterTextChanged fires the watcher again, and the second pass
                // sees exactly MAX_NUM characters and deletes nothing. Pasting 520 characters
                // leaves 500, and the counter reads 500/500.
                if (s.length() > MAX_NUM) {
                    s.delete(MAX_NUM, s.length());
                }
                tvTextnum.setText(s.length() + "/" + MAX_NUM);
            }

        });
    }

    /**
     * initWidget must create selImageList and the grid adapter before any picker result or submit
     * reads them. requestInfo returns at once and fills its fields later.
     */
    @Override
    protected void processLogics(Bundle savedInstanceState) {
        initToolbar();
        requestInfo();
        starBar1.setIntegerMark(true);
        starBar2.setIntegerMark(true);
        initWidget();
        initImagePicker();
    }

    /**
     * Configures the shared ImagePicker singleton; showSelectPhoto later overwrites the select
     * limit with the remaining slot count before each pick.
     */
    private void initImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setSelectLimit(maxImgCount);
        imagePicker.setImageLoader(new GlideImageLoader());
        imagePicker.setMultiMode(false);
        imagePicker.setCrop(false);
        imagePicker.setFocusHeight(400);
        imagePicker.setFocusWidth(400);
        imagePicker.setOutPutX(800);
        imagePicker.setOutPutY(800);
    }

    /**
     * The adapter gets the same selImageList instance that picker results, preview results and a
     * successful upload change. Each change is followed by setImages to refresh the grid.
     */
    private void initWidget() {
        selImageList = new ArrayList<>();
        adapter = new ImagePickerAdapter1(this, selImageList, maxImgCount);
        // Three columns fit the three allowed images on one row.
        rvList.setLayoutManager(new GridLayoutManager(this, 3));
        rvList.setHasFixedSize(true);
        rvList.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    /**
     * Loads class details for classOpenId. On code 0 it fills the class, teacher and course labels
     * and stores classID for requestSaveComment; a nonzero code leaves the labels untouched and
     * shows no message.
     */
    private void requestInfo() {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("OpenID", classOpenId);
        Observable observable = NetUtils.apiService.QueryClassDetail(parameters);
        NetUtils.toSubscribe(observable, new ProgressSubscriber<>(mContext, new SubscriberOnNextListener<ClassDetailModel>() {
            @Override
            public void onNext(ClassDetailModel info) {
                Log.e("Jifen", "----okok");
                if (info.getCode() == 0) {
                    ClassDetailModel.RowsBean rows = info.getRows();
                    tvBanji.setText(rows.getClassName());
                    tvTeacher.setText(rows.getTeacherName());
                    tvCourse.setText(rows.getCourseName());
                    courseContent = rows.getClassContent();
                    classID = rows.getClassID();
                }
            }

            @Override
            public void onError(String errMsg) {
                Log.e("Jifen", "----nono");
                showToastDelayed(errMsg);
            }
        }));
    }

    /**
     * Left empty; view clicks reach onViewClicked through the ButterKnife OnClick binding.
     */
    @Override
    public void onClick(View v) {
    }

    @OnClick({R.id.tv_tohome, R.id.tv_toother, R.id.rl_history, R.id.rl_content, R.id.rl_normal, R.id.tv_sure, R.id.tv_savemoban})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // NeirongActivity edits the class content, and result code 112 under request 110
            // replaces classContent.
            case R.id.rl_content:
                Intent intent2 = new Intent(mContext, NeirongActivity.class);
                intent2.putExtra("ClassContent", classContent);
                startActivityForResult(intent2, 110);
                break;
            // Template picker; result code 101 under request 100 puts the chosen text into the
            // comment box.
            case R.id.rl_normal:
                Intent intent = new Intent(mContext, NormalPingActivity.class);
                startActivityForResult(intent, 100);
                break;
            case R.id.rl_history:
                openActivity(DianpingHistoryActivity.class);
                break;
            // Overlay button shown after a successful submit: it hides the overlay and leaves the
            // screen.
            case R.id.tv_toother:
                rlMengban.setVisibility(View.GONE);
                finishActivity();
                break;
            // Other overlay button: it hides the overlay and opens the evaluation history instead
            // of finishing.
            case R.id.tv_tohome:
                rlMengban.setVisibility(View.GONE);
                openActivity(DianpingHistoryActivity.class);
                break;
            case R.id.tv_sure:
                String neirong = etContent.getText().toString().trim();
                // The trimmed text must be non-empty, so whitespace-only input is rejected before
                // any dialog appears.
                if (TextUtils.isEmpty(neirong)) {
                    showToast("评价不能为空");
                    return;
                }
                showDialog("提示", "是否确认提交评价？", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            // With images, the loading dialog stays up through compression and
                            // upload, and requestSavePicture's callbacks dismiss it. Without
                            // images, the comment is saved with whatever imgString currently
                            // holds.
                            if (selImageList.size() > 0) {
                                mLoading = new LoadingDialog(mContext);
                                mLoading.show();
                                compressImages();
                            } else {
                                requestSaveComment();
                            }
                        }
                    }
                });
                break;
            case R.id.tv_savemoban:  //保存为模板
                String moban = etContent.getText().toString().trim();
                if (TextUtils.isEmpty(moban)) {
                    showToast("模板不能为空");
                    return;
                }
                showDialog("提示", "是否需要保存为模板？", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Saves the current trimmed text as a template only after the user
                        // confirms.
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            requestSaveMoban();
                        }
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Count of finished compressions, success or failure, compared with selImageList.size() to
     * detect when every image is done.
     */
    int index = 0;

    /***
     * 图片批量压缩
     */
    private void compressImages() {
        // Resetting both the counter and the list lets a repeated submit start from zero.
        index = 0;
        mListUpload.clear();
        // Caps compression at 2 * 1024 * 1024 = 2097152 for size and 1024 for pixels.
        CompressConfig config = new CompressConfig.Builder().setMaxSize(2 * 1024 * 1024).setMaxPixel(1024).create();
        Log.e("长度111", "" + selImageList.size());
        CompressImageUtil ciu = new CompressImageUtil(mContext, config);

        if (selImageList != null && selImageList.size() > 0) {
            for (int i = 0; i < selImageList.size(); i++) {
                // Each image gets its own callback; files are appended in callback order, which
                // need not match selection order.
                ciu.compress(selImageList.get(i).path, new CompressImageUtil.CompressListener() {
                    @Override
                    public void onCompressSuccess(String imgPath) {
                        mListUpload.add(new File(imgPath));
                        index++;
                        // With three images, whichever callback arrives third raises index to 3
                        // and triggers the single upload.
                        if (index == selImageList.size()) {
                            requestSavePicture();
                            Log.e("来了吗111", "来了111");
                        }
                    }

                    @Override
                    public void onCompressFailed(String imgPath, String msg) {
                        // A failed compression still counts and adds the path the callback
                        // reports, so one failure neither stalls the upload nor drops the image.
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
     * Sends every file in mListUpload in one multipart request, using a Retrofit instance built
     * here rather than NetUtils. On code 0 the returned URL becomes imgString and the comment is
     * saved. On any other code or an error the selection is kept, so the next submit compresses
     * and uploads again.
     */
    private void requestSavePicture() {
        // 执行网络请求
        Log.e("网络请求", "lalalalla");
        Map<String, RequestBody> params = new HashMap<>();
        // 这里演示添加一个参数
        params.put("Program", RequestBody.create(MediaType.parse("text/plain"), "Dynamic"));
        List<MultipartBody.Part> partList1 = filesToMultipartBodyParts1(mListUpload);
        // The base URL comes from the server.url system property, falling back to the given
        // default when it is unset.
        Retrofit retrofit = new Retrofit.Builder().baseUrl(System.getProperty("server.url", "https://api.example/")).addConverterFactory(GsonConverterFactory.create()).addCallAdapterFactory(RxJavaCallAdapterFactory.create()).build();
        ApiService apiService = retrofit.create(ApiService.class);
        Observable<UploadImageModel> observable = apiService.updateUserImage(params, partList1);
        // Network work runs on the IO scheduler and callbacks run on the main thread, so the views
        // and the dialog can be touched inside them.
        observable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<UploadImageModel>() {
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
                Log.e("DADADA333", "lalalallala" + "————————" + uploadResult.getMessage());
                if (uploadResult.getCode() == 0) {
                    // Clearing the selection means a later submit skips the upload and goes
                    // straight to requestSaveComment, which then sends the imgString kept from
                    // this upload until the comment is saved.
                    selImageList.clear();
                    adapter.setImages(selImageList);
                    imgString = uploadResult.getImgUrl();
                    requestSaveComment();
                }
                // Dismissed whatever the result code; nulling the field lets a later submit create
                // a fresh dialog.
                if (mLoading != null) {
                    mLoading.dismiss();
                    mLoading = null;
                }
            }

        });
    }

    /**
     * Wraps each file as a form part named Imgs, with its file name and the image/jpg type,
     * keeping the list order.
     */
    private List<MultipartBody.Part> filesToMultipartBodyParts1(List<File> files) {
        Log.e("哒哒哒哒111", files.size()+"_________");
        List<MultipartBody.Part> parts = new ArrayList<>(files.size());
        for (File file : files) {

            RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpg"), file);
            MultipartBody.Part part = MultipartBody.Part.createFormData("Imgs", file.getName(), requestBody);
            parts.add(part);
        }
        return parts;
    }

    /**
     * course and homework stay 0 if a star bar was never touched. classID stays null unless
     * requestInfo returned code 0. ClassContent is the value from the launching intent, or the
     * text edited in NeirongActivity.
     */
    private void requestSaveComment() {
        // Sends the scores, the trimmed text, the image URL, the current time, the user id and the
        // class content as one map.
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("ClassID", classID);
        parameters.put("OpenID", classOpenId);
        parameters.put("StudentID", studentId);
        parameters.put("WorkScore", homework);
        parameters.put("ClassScore", course);
        parameters.put("ContentStr", etContent.getText().toString().trim());
        parameters.put("ImgUrl", imgString);
        parameters.put("ATime", DateUtils.getCurrentTime());
        parameters.put("CreateUserID", ShareUtils.getUserId(mContext));
        parameters.put("ClassContent", classContent);
        Observable observable = NetUtils.apiService.AddComments(parameters);
        NetUtils.toSubscribe(observable, new ProgressSubscriber<>(mContext, new SubscriberOnNextListener<ResultModel>() {
            @Override
            public void onNext(ResultModel info) {
                Log.e("Jifen", "----okok");
                if (info.getCode() == 0) {
                    // Success shows the overlay offering to leave or open history; the server
                    // message is toasted whether or not the code is 0.
                    rlMengban.setVisibility(View.VISIBLE);
                    // 下一条点评不带这条的图片
                    imgString = null;
                }
                showToast(info.getMessage());
            }

            @Override
            public void onError(String errMsg) {
                Log.e("Jifen", "----nono");
                showToastDelayed(errMsg);
            }
        }));
    }

    /**
     * Posts the trimmed comment text as a template for the current user. Code 0 shows a fixed
     * success toast, and any other code shows the server message.
     */
    private void requestSaveMoban() {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("TeachaerID", ShareUtils.getUserId(mContext));
        parameters.put("Content", etContent.getText().toString().trim());
        Observable observable = NetUtils.apiService.AddTemplate(parameters);
        NetUtils.toSubscribe(observable, new ProgressSubscriber<>(mContext, new SubscriberOnNextListener<ResultModel>() {
            @Override
            public void onNext(ResultModel info) {
                Log.e("Jifen", "----okok");
                if (info.getCode() == 0) {
                    showToast("保存成功");
                } else {
                    showToast(info.getMessage());
                }
            }

            @Override
            public void onError(String errMsg) {
                Log.e("Jifen", "----nono");
                showToastDelayed(errMsg);
            }
        }));
    }

    /**
     * Position IMAGE_ITEM_ADD opens the source chooser. Any other position is used as the start
     * index into adapter.getImages() for the preview screen.
     */
    @Override
    public void onItemClick(View view, int position) {
        switch (position) {
            case IMAGE_ITEM_ADD:
                //打开选择,本次允许选择的数量
                showSelectPhoto(view);
                break;
            default:
                //打开预览
                Intent intentPreview = new Intent(this, ImagePreviewDelActivity.class);
                intentPreview.putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, adapter.getImages());
                intentPreview.putExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, position);
                intentPreview.putExtra(ImagePicker.EXTRA_FROM_ITEMS, true);
                startActivityForResult(intentPreview, REQUEST_CODE_PREVIEW);
                break;
        }
    }

    /**
     * Shows a full-screen popup at the bottom listing two image sources; the cancel text and the
     * rl_hui area both dismiss it.
     */
    private void showSelectPhoto(View v) {
        View contentView = LayoutInflater.from(mContext).inflate(
                R.layout.popu_window, null);
        // pop布局，宽，高
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setTouchable(true);
        TextView tv_quxiao = (TextView) contentView.findViewById(R.id.tv_quxiao);
        RecyclerView rel_list = (RecyclerView) contentView.findViewById(R.id.rel_list);
        tv_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        RelativeLayout rl_hui = (RelativeLayout) contentView.findViewById(R.id.rl_hui);
        popupWindow.setOutsideTouchable(true);

        popupWindow.setFocusable(true);
        rl_hui.setOnClickListener(new View.OnClickListener() {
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
        // This local adapter shadows the image grid field, so only the popup list uses it.
        ChartAdapterA adapter = new ChartAdapterA(R.layout.xzxuanxiang_item, data);
        rel_list.setAdapter(adapter);
        rel_list.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                popupWindow.dismiss();
                // Item 0 opens the grid with the camera flag set, and item 1 opens it for album
                // selection; both return under REQUEST_CODE_SELECT.
                if (i == 0) {
                    // Limits the pick to the free slots: with one image already chosen, the limit
                    // is 3 - 1 = 2.
                    ImagePicker.getInstance().setSelectLimit(maxImgCount - selImageList.size());
                    Intent intent = new Intent(PingjiaActivity.this, ImageGridActivity.class);
                    intent.putExtra(ImageGridActivity.EXTRAS_TAKE_PICKERS, true);
                    startActivityForResult(intent, REQUEST_CODE_SELECT);
                } else if (i == 1) {
                    ImagePicker.getInstance().setSelectLimit(maxImgCount - selImageList.size());
                    Intent intent = new Intent(PingjiaActivity.this, ImageGridActivity.class);
                    startActivityForResult(intent, REQUEST_CODE_SELECT);
                }
            }
        });
        // 设置好参数之后再show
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
        // 上述背景用于处理点击外部区域事件
        popupWindow.setOutsideTouchable(true);
        // 设置外部可触摸
        popupWindow.setFocusable(true);
        // 获取焦点
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Routes each returned result by request and result code. Picker results append to the
     * selection, while preview results replace it entirely, so images deleted in preview disappear
     * from the grid.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 101 separates the template result from picker results that also come back
        // under request code 100.
        if (requestCode == 100 && resultCode == 101) {
            String stringChoose = data.getExtras().getString("StringChoose");
            etContent.setText(stringChoose);
        }
        // The text returned by NeirongActivity replaces classContent, which is sent with the
        // comment.
        if (requestCode == 110 && resultCode == 112) {
            classContent = data.getExtras().getString("etContent");
        }
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            //添加图片返回
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (images != null) {
                    // New picks are appended, so the selection grows up to the limit set in
                    // showSelectPhoto.
                    selImageList.addAll(images);
                    adapter.setImages(selImageList);
                }
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_BACK) {
            //预览图片返回
            if (data != null && requestCode == REQUEST_CODE_PREVIEW) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
                if (images != null) {
                    // The preview screen returns the full remaining list, so the selection is
                    // rebuilt from it rather than appended to.
                    selImageList.clear();
                    selImageList.addAll(images);
                    adapter.setImages(selImageList);
                }
            }
        }

    }

    /**
     * Clears the toolbar title so that only tvTitle shows the heading, and adds the back icon that
     * onOptionsItemSelected handles.
     */
    private void initToolbar() {
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        // 返回按钮
        toolbar.setNavigationIcon(R.mipmap.ic_back);
        // Logo
        toolbar.setLogo(null);
        toolbar.setTitleTextColor(ContextCompat.getColor(mContext, R.color.baise));
        tvTitle.setText("点评");
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The navigation icon arrives as android.R.id.home and closes the screen.
            case android.R.id.home:
                finishActivity();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
