/*
 * Declares the app's Retrofit endpoints for the teacher client, including login, classes,
 * comments, attendance, scores, groups, notices and image upload. Each method maps a relative
 * server path to a call. Every method except the upload posts a `Map<String, Object>` as the
 * request body. Through the Gson converter set in NetUtils, that map is sent as a JSON object
 * whose keys are the map's keys. Each method returns an rx `Observable` of a response model. Two
 * paths sit under ParentApp/ (SendMessageCode and GetAbsentReason). The upload uses UploadFile/,
 * and all the others use TeacherApp/. Some Java method names differ from their paths: QueryClass
 * posts to TeacherApp/QueryTeachClass, and WeiXinLogin posts to TeacherApp/TeacherLoginWx. Check
 * the annotation, not the method name, when matching a server route.
 */
package com.selvatro.onetooneteacher.net;

import com.selvatro.onetooneteacher.ui.dianming.model.AddStudentModel;
import com.selvatro.onetooneteacher.ui.dianming.model.DianmingListModel;
import com.selvatro.onetooneteacher.ui.dianming.model.KebiaoModel;
import com.selvatro.onetooneteacher.ui.dianming.model.StudentsianListModel;
import com.selvatro.onetooneteacher.ui.home.model.BanjiListModel;
import com.selvatro.onetooneteacher.ui.home.model.BannerModel;
import com.selvatro.onetooneteacher.ui.home.model.BaoStudentListModel;
import com.selvatro.onetooneteacher.ui.home.model.ClassDetailModel;
import com.selvatro.onetooneteacher.ui.home.model.ClassListModel;
import com.selvatro.onetooneteacher.ui.home.model.DaokeModel;
import com.selvatro.onetooneteacher.ui.home.model.DianpingDetailModel;
import com.selvatro.onetooneteacher.ui.home.model.DianpingListModel;
import com.selvatro.onetooneteacher.ui.home.model.GonggaoModel;
import com.selvatro.onetooneteacher.ui.home.model.HistoryListModel;
import com.selvatro.onetooneteacher.ui.home.model.JiaoanModel;
import com.selvatro.onetooneteacher.ui.home.model.KaoshiModel;
import com.selvatro.onetooneteacher.ui.home.model.KechengDetailModel;
import com.selvatro.onetooneteacher.ui.home.model.LoudakaModel;
import com.selvatro.onetooneteacher.ui.home.model.MobanListModel;
import com.selvatro.onetooneteacher.ui.home.model.OnedayCourseModel;
import com.selvatro.onetooneteacher.ui.home.model.PingjiaListModel;
import com.selvatro.onetooneteacher.ui.home.model.QingjiaReasonModel;
import com.selvatro.onetooneteacher.ui.home.model.QunlistModel;
import com.selvatro.onetooneteacher.ui.home.model.ResultModel;
import com.selvatro.onetooneteacher.ui.home.model.ScoreLisrModel;
import com.selvatro.onetooneteacher.ui.home.model.StudentKaoModel;
import com.selvatro.onetooneteacher.ui.home.model.StudentListModel;
import com.selvatro.onetooneteacher.ui.home.model.UploadImageModel;
import com.selvatro.onetooneteacher.ui.home.model.WeekCourseModel;
import com.selvatro.onetooneteacher.ui.home.model.XiaoquListModel;
import com.selvatro.onetooneteacher.ui.home.model.YuepaikeModel;
import com.selvatro.onetooneteacher.ui.message.model.IsReadModel;
import com.selvatro.onetooneteacher.ui.message.model.QunGonggaoListModel;
import com.selvatro.onetooneteacher.ui.message.model.QunmenberlistModel;
import com.selvatro.onetooneteacher.ui.mine.model.HelpOpinionModel;
import com.selvatro.onetooneteacher.ui.mine.model.HelplistModel;
import com.selvatro.onetooneteacher.ui.mine.model.KexiaoDetailModel;
import com.selvatro.onetooneteacher.ui.mine.model.LoginModel;
import com.selvatro.onetooneteacher.ui.mine.model.MypingModel;
import com.selvatro.onetooneteacher.ui.mine.model.PhoneCodeModel;
import com.selvatro.onetooneteacher.ui.mine.model.XiaokeListModel;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

import rx.Observable;

public interface ApiService {

    //老师登录
    @POST("TeacherApp/TeacherLogin")
    Observable<LoginModel> TeacherLogin(@Body Map<String, Object> params);

    //老师验证码登录
    @POST("TeacherApp/TeacherCodeLogin")
    Observable<LoginModel> TeacherCodeLogin(@Body Map<String, Object> params);

    //获取验证码
    @POST("ParentApp/SendMessageCode")
    Observable<PhoneCodeModel> SendMessageCode(@Body Map<String, Object> params);

    //修改密码
    @POST("TeacherApp/UpdatePwd")
    Observable<ResultModel> UpdatePwd(@Body Map<String, Object> params);

    //老师端班级列表
    @POST("TeacherApp/QueryTeachClass")
    Observable<ClassListModel> QueryClass(@Body Map<String, Object> params);

    //老师端查询班型详情
    @POST("TeacherApp/QueryClassDetail")
    Observable<ClassDetailModel> QueryClassDetail(@Body Map<String, Object> params);

    //老师端查询历史点评列表(根据班级)
    @POST("TeacherApp/QueryClassComment")
    Observable<HistoryListModel> QueryClassComment(@Body Map<String, Object> params);

    //老师端查询历史点评列表（根据学生）
    @POST("TeacherApp/QueryCommentByStudent")
    Observable<PingjiaListModel> QueryCommentByStudent(@Body Map<String, Object> params);

    //老师端查询课程详情
    @POST("TeacherApp/QueryCoureDetail")
    Observable<KechengDetailModel> QueryCoureDetail(@Body Map<String, Object> params);

    //老师端查点评详情
    @POST("TeacherApp/QueryCommentDetail")
    Observable<DianpingDetailModel> QueryCommentDetail(@Body Map<String, Object> params);

    //根据学生查班级点评详情
    @POST("TeacherApp/QuertClassCommentByStudent")
    Observable<DianpingDetailModel> QuertClassCommentByStudent(@Body Map<String, Object> params);

    //老师端查询点评列表
    @POST("TeacherApp/QueryComment")
    Observable<DianpingListModel> QueryComment(@Body Map<String, Object> params);

    //查询学生
    @POST("TeacherApp/QueryStudent")
    Observable<BaoStudentListModel> QueryStudent(@Body Map<String, Object> params);

    //查找学生列表
    @POST("TeacherApp/FindStudentList")
    Observable<AddStudentModel> FindStudentList(@Body Map<String, Object> params);

    //查询一天班课
    @POST("TeacherApp/QuerySomedayClassOpen")
    Observable<OnedayCourseModel> QuerySomedayClassOpen(@Body Map<String, Object> params);

    //获取老师班课列表
    @POST("TeacherApp/QueryClassOpen")
    Observable<WeekCourseModel> QueryClassOpen(@Body Map<String, Object> params);

    //获取老师考试列表
    @POST("TeacherApp/QueryExam")
    Observable<KaoshiModel> QueryExam(@Body Map<String, Object> params);

    //老师端查询到课
    @POST("TeacherApp/QueryAttendance")
    Observable<DaokeModel> QueryAttendance(@Body Map<String, Object> params);

    //老师端查询课表
    @POST("TeacherApp/QueryClass_d")
    Observable<KebiaoModel> QueryClass_d(@Body Map<String, Object> params);

    //老师端查询校区
    @POST("TeacherApp/QueryCampus")
    Observable<XiaoquListModel> QueryCampus(@Body Map<String, Object> params);

    //老师端查询漏打卡
    @POST("TeacherApp/QueryLeakFilling")
    Observable<LoudakaModel> QueryLeakFilling(@Body Map<String, Object> params);

    //老师端添加点评
    @POST("TeacherApp/AddComments")
    Observable<ResultModel> AddComments(@Body Map<String, Object> params);

    //获取请假理由
    @POST("ParentApp/GetAbsentReason")
    Observable<QingjiaReasonModel> GetAbsentReason(@Body Map<String, Object> params);

    //老师端获取自己的评价
    @POST("TeacherApp/GetTeacherEvaluate")
    Observable<MypingModel> GetTeacherEvaluate(@Body Map<String, Object> params);

    //老师端更换头像
    @POST("TeacherApp/EditTeacherHeadPortrait")
    Observable<ResultModel> EditTeacherHeadPortrait(@Body Map<String, Object> params);

    //老师端查询月排课
    @POST("TeacherApp/QueryMonthClass")
    Observable<YuepaikeModel> QueryMonthClass(@Body Map<String, Object> params);

    //老师端查询学生详情
    @POST("TeacherApp/QueryStudentDetail")
    Observable<StudentListModel> QueryStudentDetail(@Body Map<String, Object> params);

    //老师端获取班级
    @POST("TeacherApp/GetClassByTeacherId")
    Observable<BanjiListModel> GetClassByTeacherId(@Body Map<String, Object> params);

    //老师端向班级添加学生
    @POST("TeacherApp/AddStudentToClass")
    Observable<ResultModel> AddStudentToClass(@Body Map<String, Object> params);

    //老师端反馈意见
    @POST("TeacherApp/FeedBack")
    Observable<ResultModel> FeedBack(@Body Map<String, Object> params);

    //老师端查询反馈意见
    @POST("TeacherApp/GetFeedback")
    Observable<HelplistModel> GetFeedback(@Body Map<String, Object> params);

    //老师端发布动态
    @POST("TeacherApp/SendDynamic")
    Observable<ResultModel> SendDynamic(@Body Map<String, Object> params);

    //老师端发送教学报告
    @POST("TeacherApp/SendTeachingReport")
    Observable<ResultModel> SendTeachingReport(@Body Map<String, Object> params);

    //老师端群发教学报告
    @POST("TeacherApp/SendTeachingReportToAllStudent")
    Observable<ResultModel> SendTeachingReportToAllStudent(@Body Map<String, Object> params);

    //老师端查询分数
    @POST("TeacherApp/QueryScore")
    Observable<ScoreLisrModel> QueryScore(@Body Map<String, Object> params);

    //老师端查询成绩班级列表
    @POST("TeacherApp/QueryScoreClass")
    Observable<ClassListModel> QueryScoreClass(@Body Map<String, Object> params);

    //老师录入学生分数
    @POST("TeacherApp/AddStudentScore")
    Observable<ResultModel> AddStudentScore(@Body Map<String, Object> params);

    //老师端查询成绩录入
    @POST("TeacherApp/QueryScoreEntry")
    Observable<StudentKaoModel> QueryScoreEntry(@Body Map<String, Object> params);

    //老师端获取消课列表
    @POST("TeacherApp/ClassAway")
    Observable<XiaokeListModel> ClassAway(@Body Map<String, Object> params);

    //老师端获取消课详情
    @POST("TeacherApp/ClassAwayDetail")
    Observable<KexiaoDetailModel> ClassAwayDetail(@Body Map<String, Object> params);

    //老师端获取广告图
    @POST("TeacherApp/GetBanner")
    Observable<BannerModel> GetBanner(@Body Map<String, Object> params);

    //老师端获取公告列表
    @POST("TeacherApp/QueryNotice")
    Observable<GonggaoModel> QueryNotice(@Body Map<String, Object> params);

    //老师端获取学生意见
    @POST("TeacherApp/GetStudentOpinion")
    Observable<HelpOpinionModel> GetStudentOpinion(@Body Map<String, Object> params);

    //老师端获取教案
    @POST("TeacherApp/GetTeachingPlans")
    Observable<JiaoanModel> GetTeachingPlans(@Body Map<String, Object> params);

    //老师端查询模板列表
    @POST("TeacherApp/QueryTemplate")
    Observable<MobanListModel> QueryTemplate(@Body Map<String, Object> params);

    //老师端添加模板
    @POST("TeacherApp/AddTemplate")
    Observable<ResultModel> AddTemplate(@Body Map<String, Object> params);

    //老师端绑定微信
    @POST("TeacherApp/TeacherBindWx")
    Observable<ResultModel> TeacherBindWx(@Body Map<String, Object> params);

    //老师端微信登录
    @POST("TeacherApp/TeacherLoginWx")
    Observable<LoginModel> WeiXinLogin(@Body Map<String, Object> params);

    //老师端获取班群
    @POST("TeacherApp/GetTeacherGroup")
    Observable<QunlistModel> GetTeacherGroup(@Body Map<String, Object> params);

    //获取群成员
    @POST("TeacherApp/GetGroupMember")
    Observable<QunmenberlistModel> GetGroupMember(@Body Map<String, Object> params);

    //获取群公告
    @POST("TeacherApp/GetGroupNotice")
    Observable<QunGonggaoListModel> GetGroupNotice(@Body Map<String, Object> params);

    //添加群公告
    @POST("TeacherApp/AddGroupNotice")
    Observable<ResultModel> AddGroupNotice(@Body Map<String, Object> params);

    //获取公告阅读情况
    @POST("TeacherApp/GetNoticeReadSituation")
    Observable<IsReadModel> GetNoticeReadSituation(@Body Map<String, Object> params);

    //开启充值课时上课
    @POST("TeacherApp/ChargingClassOpen")
    Observable<ResultModel> ChargingClassOpen(@Body Map<String, Object> params);

    //老师点名学生列表
    @POST("TeacherApp/GetClassOpenStudent")
    Observable<StudentsianListModel> GetClassOpenStudent(@Body Map<String, Object> params);

    //老师点名日历
    @POST("TeacherApp/GetClassOpenByTeacher")
    Observable<DianmingListModel> GetClassOpenByTeacher(@Body Map<String, Object> params);



    /**
     * 上传图片
     */
    @Multipart
    @POST("UploadFile/UploadImg")
    Observable<UploadImageModel> updateUserImage(@PartMap Map<String, RequestBody> params, @Part List<MultipartBody.Part> parts);



}
