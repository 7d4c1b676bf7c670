/*
 * Gives the app one method per server endpoint, and every method follows the same path. It fills
 * an org.json request body, builds an anonymous XBJsonResponse handler, and posts both through
 * MyAsyncHttpClient to Global.HeaderHOST plus "/api" plus a fixed path. When the handler's
 * onMySuccess sees the expected result code, it parses the response's "data" with fastjson into a
 * model, list or value and passes it to the caller's Success callback. Any other code calls
 * Failure and then the handler's showMsg. onMyFailure only forwards the response to Failure. The
 * methods are void and share no state, so callers get results only through the callback they pass
 * in.
 */
package com.yd.ejzxtk.api;

import android.content.Context;

import com.yd.common.Global;
import com.yd.common.network.MyAsyncHttpClient;
import com.yd.common.network.PageInfo;
import com.yd.common.network.XBJsonResponse;
import com.yd.common.utils.MD5;
import com.yd.ejzxtk.model.ApplyDetailsModel;
import com.yd.ejzxtk.model.ApplyModel;
import com.yd.ejzxtk.model.CaseAnalysisModel;
import com.yd.ejzxtk.model.CaseModel;
import com.yd.ejzxtk.model.ClassifyModel;
import com.yd.ejzxtk.model.DayIntroModel;
import com.yd.ejzxtk.model.DepartmentModel;
import com.yd.ejzxtk.model.FeedBackModel;
import com.yd.ejzxtk.model.HomeModel;
import com.yd.ejzxtk.model.LawsClassifyModel;
import com.yd.ejzxtk.model.LawsModel;
import com.yd.ejzxtk.model.LearnPracticeModel;
import com.yd.ejzxtk.model.MyCollectModel;
import com.yd.ejzxtk.model.MyErrorsModel;
import com.yd.ejzxtk.model.MyGradeModel;
import com.yd.ejzxtk.model.PracticeTopicModel;
import com.yd.ejzxtk.model.RankListModel;
import com.yd.ejzxtk.model.RankModel;
import com.yd.ejzxtk.model.SubmitTestModel;
import com.yd.ejzxtk.model.SystemMessageModel;
import com.yd.ejzxtk.model.TestHistoryModel;
import com.yd.ejzxtk.model.TestIntroModel;
import com.yd.ejzxtk.model.TestModel;
import com.yd.ejzxtk.model.UserBean;
import com.yd.ejzxtk.model.adModel;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class APIManager {


    /**
     * Prefix for every endpoint constant that follows. Each constant is built by string
     * concatenation once, when APIManager is initialised, so a later change to Global.HeaderHOST
     * does not reach any of these URLs. The paths are used exactly as written: some end with a
     * slash and some do not, and each string goes to post unchanged.
     */
    private static final String base_url = Global.HeaderHOST+"/api" ;

    /**
     * 发送验证码
     * */
    private static final String url_sms_verification = base_url+"/User/smsVerification";
    /**
     * 注册
     * */
    private static final String url_user_register= base_url+"/User/userRegister";
    /**
     * 忘记密码(找回密码)
     * */
    private static final String url_forget_password= base_url+"/User/forgotPassword/";
    /**
     * 修改密码
     * */
    private static final String url_change_password= base_url+"/User/changePassword/";
    /**
     * 获取banner
     * */
    private static final String url_get_banner= base_url+"/index/v1/";
    /**
     * 获取法律列表
     * */
    private static final String url_get_laws = base_url+"/Laws/v1/";
    /**
     * 获取法律分类
     * */
    private static final String url_get_laws_classify = base_url+"/Laws/classify/";
    /**
     * 获取案例分析分类
     * */
    private static final String url_get_case_analysis = base_url+"/CaseAnalysis/v1/";
    /**
     * 获取案例列表
     * */
    private static final String url_get_case_list = base_url+"/CaseAnalysis/v2/";
    /**
     * 登录
     * */
    private static final String url_login= base_url+"/User/login/";
    /**
     * 修改手机号
     * */
    private static final String url_change_phone= base_url+"/User/changeMobile";
    /**
     * 获取个人信息
     * */
    private static final String url_get_user= base_url+"/User/userInfo/";
    /**
     * 修改个人信息
     * */
    private static final String url_change_user= base_url+"/User/changeInfor/";
    /**
     * 获取部门
     * */
    private static final String url_get_department= base_url+"/User/department/";
    /**
     * 获取系统消息列表
     * */
    private static final String url_get_system_message= base_url+"/Systemmessage/v1/";
    /**
     * 获取系统消息详情(获取此条消息即已读)
     * */
    private static final String url_get_read_system_message= base_url+"/Systemmessage/read/";
    /**
     * 提交反馈
     * */
    private static final String url_add_feedback= base_url+"/Feedback/add/";
    /**
     * 获取反馈列表
     * */
    private static final String url_get_feedback_list= base_url+"/Feedback/v1/";
    /**
     * 获取反馈详情
     * */
    private static final String url_get_feedback_detail= base_url+"/Feedback/detail/";
    /**
     * 获取刷题看板
     * */
    private static final String url_get_exam_banner= base_url+"/Exam/banner/";
    /**
     * 获取考试科目列表
     * */
    private static final String url_get_exam_kemu= base_url+"/Exam/kemu/";
    /**
     * 获取考试题库
     * */
    private static final String url_get_exam_topic= base_url+"/Exam/shiti/";
    /**
     * 收藏题目
     * */
    private static final String url_get_exam_collection= base_url+"/Exam/collection/";
    /**
     * 提交答案
     * */
    private static final String url_get_exam_dati= base_url+"/Exam/dati/";
    /**
     * 获取分类题库
     * */
    private static final String url_get_exam_type= base_url+"/Exam/shitiByType/";
    /**
     * 获取错题
     * */
    private static final String url_get_exam_error= base_url+"/Exam/my_errors/";
    /**
     * 获取收藏列表
     * */
    private static final String url_get_my_collect= base_url+"/Exam/my_collection_shiti/";
    /**
     * 获取收藏题目详细信息
     * */
    private static final String url_get_exam_collect= base_url+"/Exam/my_shiti_detail/";
    /**
     * 获取全部错题
     * */
    private static final String url_get_exam_error_all_timu= base_url+"/Exam/my_errors_allshiti/";
    /**
     * 获取今日错题
     * */
    private static final String url_get_exam_error_today_timu= base_url+"/Exam/my_errors_todayshiti/";
    /**
     * 获取专项错题
     * */
    private static final String url_get_exam_error_subject_timu= base_url+"/Exam/my_errors_shiti/";
    /**
     * 每日提示
     * */
    private static final String url_get_daily_intro= base_url+"/PoliceExam/daily/";
    /**
     * 科目练习
     * */
    private static final String url_get_classify_practice= base_url+"/PoliceExam/kemu/";
    /**
     * 今日答题
     * */
    private static final String url_get_exam_today= base_url+"/PoliceExam/shitiByDaily/";
    /**
     * 题库分类
     * */
    private static final String url_get_exam_classify= base_url+"/PoliceExam/shitiByKemu/";
    /**
     * 获取模拟考试题
     * */
    private static final String url_get_exam_simulate= base_url+"/PoliceExam/shitiByMoni/";
    /**
     * 获取在线考试信息
     * */
    private static final String url_get_test_intro= base_url+"/PoliceExam/shitiByZaixianIntro/";
    /**
     * 获取在线考试题
     * */
    private static final String url_get_exam_online= base_url+"/PoliceExam/shitiByZaixian/";
    /**
     * 提交模拟考试
     * */
    private static final String url_get_exam_simulate_dati= base_url+"/PoliceExam/moniExamDati/";
    /**
     * 提交在线考试
     * */
    private static final String url_get_exam_online_dati= base_url+"/PoliceExam/zaixianExamDati/";
    /**
     * 考试提交
     * */
    private static final String url_get_exam_submit= base_url+"/PoliceExam/examEnd/";
    /**
     * 获取考试成绩列表
     * */
    private static final String url_get_grade_list= base_url+"/Myexam/v1/";
    /**
     * 获取自己考试的成绩
     * */
    private static final String url_get_my_grade= base_url+"/Myexam/exam_intro/";
    /**
     * 获取排名详情
     * */
    private static final String url_get_rank_detail= base_url+"/Myexam/rank_detail/";
    /**
     * 获取排名列表
     * */
    private static final String url_get_rank_list= base_url+"/Myexam/rank_list/";
    /**
     * 获取消息是否已读
     * */
    private static final String url_message_is_read= base_url+"/Systemmessage/reading/";
    /**
     * 获取随机试题
     * */
    private static final String url_get_exam_rand= base_url+"/Exam/shitiByRand/";
    /**
     * 报名
     * */
    private static final String url_get_exam_apply= base_url+"/Applyexam/apply/";
    /**
     * 取消报名
     * */
    private static final String url_get_exam_cancel_apply= base_url+"/Applyexam/cancel/";
    /**
     * 报名列表
     * */
    private static final String url_get_exam_apply_list= base_url+"/Applyexam/lists/";
    /**
     * 报名详情
     * */
    private static final String url_get_exam_apply_detail= base_url+"/Applyexam/detail/";
    /**
     * 获取广告信息
     * */
    private static final String url_get_ad_set= base_url+"/ad/v1";


    /**
     * APIManager declares no instance fields, only static URL constants. Each call builds its own
     * request body and handler, so calls share nothing through this instance.
     */
    private static APIManager manager = null;

    /**
     * Lazy singleton, guarded by synchronized so that two threads calling this at the same moment
     * cannot both create an instance.
     */
    public synchronized static APIManager getInstance() {
        if (manager == null) {
            manager = new APIManager();
        }
        return manager;
    }

    /**
     * Callback shapes for results. Each pairs a Success that gets data, parsed or raw, with a
     * Failure that gets the server JSON unchanged.
     */
    public interface APIManagerInterface {


        interface baseBlock{

            void Success(Context context, JSONObject jsonObject, int code);

            void Failure(Context context, JSONObject jsonObject, int code);
        }


        /**
         * Single-result callback. Methods that declare it raw pass the whole response JSONObject
         * as bean. Typed uses get a fastjson model, the is_read string (getMessageIsRead) or the
         * Integer result code (toApplyExam).
         */
        interface common_object<T> {

            /**
             * bean can be null. If reading "data" throws, the parse is skipped and the request
             * methods still call Success, so implementations must check for null before use.
             */
            void Success(Context context,T bean);

            /**
             * The request methods pass the response they received unchanged, both for an
             * unexpected result code and from onMyFailure.
             */
            void Failure(Context context, JSONObject jsonObject);
        }

        interface no_object {

            void Success(Context context, int code, String message, String sub_message);

            void Failure(Context context, JSONObject jsonObject);
        }

        interface custom_object<T>{

            void Success(Context context, List<T> list1, List<T> list2, List<T> list3, List<T> list4, int code);

            void Failure(Context context, JSONObject jsonObject);
        }

        /**
         * List result parsed from the "data" array.
         */
        interface common_list<T> {

            /**
             * list is null when "data" could not be read from a success response. Otherwise it
             * holds one element per array entry, in array order, and an empty JSON array gives an
             * empty list rather than null.
             */
            void Success(Context context, List<T> list);

            void Failure(Context context, JSONObject jsonObject);
        }

        interface CertSetInfoList<T> {
            void Success(Context context, List<T> list1, List<T> list2, PageInfo pageInfo);

            void Failure(Context context, JSONObject jsonObject);
        }
    }

    /**
     * 获取广告信息(成功码为101)
     * */
    public void getAdSet(final Context context, final APIManager.APIManagerInterface.common_list<adModel> block) {

        // The body carries one fixed field, status "2", which the caller cannot change.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("status","2");
        } catch (JSONException e) {
            // org.json's put throws only for a null key or a non-finite number. Neither is
            // possible with a constant key and a String value, so this catch is not reached here,
            // and the same holds for the similar put blocks below.
            e.printStackTrace();
        }

        XBJsonResponse parseJson = new XBJsonResponse(context) {

            @Override
            public void onMySuccess(JSONObject response, int result) {

                // This endpoint reports success as 101, not 200 as every other method here does.
                if (result == 101) {
                    // Stays null if reading "data" throws, and Success is then still called with
                    // null, not Failure.
                    List<adModel> bean = null;
                    try {
                        // fastjson turns the "data" string into adModel instances. The catch only
                        // covers org.json's JSONException from getString, so a fastjson parse
                        // error, which is its own unchecked exception type, propagates out of
                        // onMySuccess.
                        bean = com.alibaba.fastjson.JSONObject.parseArray(response.getString("data"),adModel.class);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Success gets the list, or null when "data" was missing.
                    block.Success(context,bean);
                } else {
                    // Failure runs first, so the caller reacts before the message is shown. This
                    // branch covers every code other than 101, including 200.
                    block.Failure(context,response);
                    // showMsg comes from the XBJsonResponse handler, since APIManager declares no
                    // such method. It is given the full response.
                    showMsg(context, response);
                }
            }

            @Override
            public void onMyFailure(JSONObject response, int result) {
                // A failure reported through onMyFailure reaches the caller without any showMsg
                // call from this class.
                block.Failure(context,response);
            }
        };
        // post gets the context, URL, body and handler. This method returns at once with nothing,
        // and the outcome reaches the caller only through the handler's callbacks.
        MyAsyncHttpClient.post(context,url_get_ad_set,jsonObject,parseJson);
    }

    /**
     * 0获取验证码
     * */
    public void getVericode (final Context context, String mobile, String type, final APIManager.APIManagerInterface.common_object block){

        // Body for the code request: the number, a derived salt and the type.
        JSONObject jsonObject = new JSONObject();
        try {
            // A null mobile makes org.json drop the key rather than send null. The salt line below
            // would then hash the prefix followed by the text "null".
            jsonObject.put("mobile",mobile);
            // salt is the MD5 of a fixed prefix joined to the mobile number, so it differs for
            // every number. Changing the prefix, the join order or the MD5 helper changes every
            // salt sent.
            jsonObject.put("salt", MD5.getMD5("SALT_PLACEHOLDER"+mobile));
            // type is sent as given, with no check in this method.
            jsonObject.put("type",type);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        XBJsonResponse parseJson = new XBJsonResponse(context) {

            @Override
            public void onMySuccess(JSONObject response, int result) {

                // A 200 result means success for this endpoint.
                if (result == 200) {
                    // Raw common_object, so Success receives the entire response JSONObject, not
                    // only "data". The caller reads whichever fields it needs.
                    block.Success(context,response);
                } else {
                    // Failure before showMsg, the order every method here follows for an
                    // unexpected code.
                    block.Failure(context,response);
                    showMsg(context, response);
                }
            }

            @Override
            public void onMyFailure(JSONObject response, int result) {
                block.Failure(context,response);
            }
        };
        // Uses the SMS verification path, which has no trailing slash.
        MyAsyncHttpClient.post(context,url_sms_verification,jsonObject,parseJson);
    }


    /**
     * 0注册
     * */
    public void register (final Context context, String mobile, String password, String code, final APIManager.APIManagerInterface.common_object<UserBean> block){

        // Registration body: mobile, password and the verification code from getVericode.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobile",mobile);
            // The password is sent as given; this method applies no hashing or check to it.
            jsonObject.put("password",password);
            // The key is "code", the same key forgetPassword and toChangePhone use for their
            // verification code.
            jsonObject.put("code",code);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        XBJsonResponse parseJson = new XBJsonResponse(context) {

            // A field of the handler rather than a local. A new handler is built for each register
            // call, so it starts null every time and stays null when "data" cannot be read.
            private UserBean userBean;
            @Override
            public void onMySuccess(JSONObject response, int result) {

                if (result == 200) {
                    try {
                        // On 200, "data" is parsed as one UserBean, the same type toLogin,
                        // getMyInfo and setInfo return.
                        userBean = com.alibaba.fastjson.JSONObject.parseObject(response.getString("data"), UserBean.class);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Called even when the parse above was skipped, so the bean may be null.
                    block.Success(context,userBean);
                } else {
                    // Any code other than 200 is treated as a failed registration.
                    block.Failure(context,response);
                    showMsg(context, response);
                }
            }

            @Override
            public void onMyFailure(JSONObject response, int result) {
                block.Failure(context,response);
            }
        };
        // Registration path, no trailing slash.
        MyAsyncHttpClient.post(context,url_user_register,jsonObject,parseJson);
    }

    /**
     * 0登录
     * */
    public void toLogin (final Context context, String mobile, String password, final APIManager.APIManagerInterface.common_object<UserBean> block){

        // Login body is just the number and the password.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobile",mobile);
            // Sent as given, like register.
            jsonObject.put("password",password);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        XBJsonResponse parseJson = new XBJsonResponse(context) {

            @Override
            public void onMySuccess(JSONObject response, int result) {

                if (result == 200) {
                    // Local holder. It stays null if reading "data" throws, and that null still
                    // goes to Success.
                    UserBean bean = null;
                    try {
                        // The parsed user is only handed to the callback. This method stores it
                        // nowhere, so keeping the logged-in user is the callback's job.
                        bean = com.alibaba.fastjson.JSONObject.parseObject(response.getString("data"), UserBean.class);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Success gets the parsed user or null.
                    block.Success(context,bean);
                } else {
                    // Wrong credentials or any non-200 code end here, with the server message then
                    // shown.
                    block.Failure(context,response);
                    showMsg(context, response);
                }
            }

            @Override
            public void onMyFailure(JSONObject response, int result) {
                // Transport-level failure: forwarded to the callback without a message.
                block.Failure(context,response);
            }
        };
        // Login path; the handler above is the only place the reply is read.
        MyAsyncHttpClient.post(context,url_login,jsonObject,parseJson);
    }

    /**
     * 0修改手机号
     * */
    public void toChangePhone (final Context context, String mobile, String code, final APIManager.APIManagerInterface.common_object block){

        // Only the new number and its code go in the body; no other user field is sent by this
        // method.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobile",mobile);
            // The same "code" key register uses.
            jsonObject.put("code",code);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        XBJsonResponse parseJson = new XBJsonResponse(context) {

            @Override
            public void onMySuccess(JSONObject response, int result) {

                // Success is decided by code 200 alone.
                if (result == 200) {
                    // Raw callback: the caller gets the full response JSONObject.
                    block.Success(context,response);
                } else {
                    block.Failure(context,response);
                    // Shown after the caller's Failure has run.
                    showMsg(context, response);
                }
            }

            @Override
            public void onMyFailure(JSONObject response, int result) {
                block.Failure(context,response);
            }
        };
        // Phone change path, no trailing slash.
        MyAsyncHttpClient.post(context,url_change_phone,jsonObject,parseJson);
    }

    /**
     * 0找回密码
     * */
    public void forgetPassword (final Context context, String mobile, String password, String vericode, final APIManager.APIManagerInterface.common_object block){

        // Password reset body: number, new password and verification code.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobile",mobile);
            jsonObject.put("password",password);
            // The parameter is named vericode, but the key sent is "code".
            jsonObject.put("code",vericode);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        XBJsonResponse parseJson = new XBJsonResponse(context) {

            // Same per-handler field pattern as register: null for each new request until "data"
            // is parsed.
            private UserBean userBean;
            @Override
            public void onMySuccess(JSONObject response, int result) {

                if (result == 200) {
                    try {
                        // On 200, "data" is parsed as a UserBean. The callback is raw, so any
                        // caller that declares a type only sees Object.
                        userBean = com.alibaba.fastjson.JSONObject.parseObject(response.getString("data"), UserBean.class);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Passes the bean, which may be null, not the whole response as the other raw
                    // callbacks do.
                    block.Success(context,userBean);
                } else {
                    block.Failure(context,response);
                    // The server message for a failed reset is shown after Failure.
                    showMsg(context, response);
                }
            }

            @Override
            public void onMyFailure(JSONObject response, int result) {
                block.Failure(context,response);
            }
        };
        // Forgot-password path.
        MyAsyncHttpClient.post(context,url_forget_password,jsonObject,parseJson);

    }

    /**
     * 0修改密码
     * */
    public void changePassword (final Context context, String password, String confirm_password, final APIManager.APIManagerInterface.common_object block){

        // Both values are sent as given. This method never compares password with
        // confirm_password, so a mismatch is only caught if the caller or the server checks it.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("password",password);
            // No current password or user field is included.
            jsonObject.put("confirm_password",confirm_password);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        XBJsonResponse parseJson = new XBJsonResponse(context) {

            @Override
            public void onMySuccess(JSONObject response, int result) {

                // 200 only counts as success.
                if (result == 200) {
                    // The whole response goes to the raw callback.
                    block.Success(context,response);
                } else {
                    block.Failure(context,response);
                    // Non-200: the message from the server is shown after Failure.
                    showMsg(context, response);
                }
            }

            @Override
            public void onMyFailure(JSONObject response, int result) {
                block.Failure(context,response);
            }
        };
        // Change-password path.
        MyAsyncHttpClient.post(context,url_change_password,jsonObject,parseJson);

    }

    /**
     * 0获取首页信息
     * */
    public void getHome (final Context context, final APIManager.APIManagerInterface.common_object<HomeModel> block){

        // Empty body. No fields are needed, but an object is still posted so post always gets a
        // JSONObject.
        JSONObject jsonObject = new JSONObject();

        XBJsonResponse parseJson = new XBJsonResponse(context) {

            @Override
            public void onMySuccess(JSONObject response, int result) {

                if (result == 200) {
                    // Stays null if "data" is missing, and that null still goes to Success.
                    HomeModel bean = null;
                    try {
                        // "data" is one HomeModel object. Its nested BannerBean type is what
                        // getBanner returns as a list.
                        bean = com.alibaba.fastjson.JSONObject.parseObject(response.getString("data"), HomeModel.class);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Callers must check for null before reading banners.
                    block.Success(context,bean);
                } else {
                    block.Failure(context,response);
                    // Non-200 codes show the server message.
                    showMsg(context, response);
                }
            }

            @Override
            public void onMyFailure(JSONObject response, int result) {
                block.Failure(context,response);
            }
        };
        // Posts to the url_get_banner path, whose reply is parsed above as a whole HomeModel.
        MyAsyncHttpClient.post(context,url_get_banner,jsonObject,parseJson);

    }

    /**
     * 0获取法律列表
     * */
    public void getLaws (final Context context, String keywords, String cid, String page, final APIManager.APIManagerInterface.common_list<LawsModel> block){

        // List filter and paging fields, all Strings.
        JSONObject jsonObject = new JSONObject();
        try {
            // A null keywords or cid makes org.json drop that key instead of sending null, so the
            // server sees the field as absent.
            jsonObject.put("keywords",keywords);
            // page is not converted here; the caller formats it, for example "1" for the first
            // page and "2" for the next.
            jsonObject.put("page",page);
            jsonObject.put("cid",cid);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        XBJsonResponse parseJson = new XBJsonResponse(context) {

            @Override
            public void onMySuccess(JSONObject response, int result) {

                if (result == 200) {
                    // One LawsModel per array element.
                    List<LawsModel> bean = null;
                    try {
                        // "data" must be a JSON array string. An object here would make parseArray
                        // throw a fastjson exception the catch does not handle.
                        bean = com.alibaba.fastjson.JSONObject.parseArray(response.getString("data"), LawsModel.class);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // An empty page gives an empty list, a missing "data" gives null; callers
                    // paging through results should treat both as no more items.
                    block.Success(context,bean);
                } else {
                    block.Failure(context,response);
                    // Shown after Failure for any non-200 code.
                    showMsg(context, response);
                }
            }

            @Override
            public void onMyFailure(JSONObject response, int result) {
                block.Failure(context,response);
            }
        };
        // Law list path.
        MyAsyncHttpClient.post(context,url_get_laws,jsonObject,parseJson);

    }

    /**
     * 0获取法律分类
     * */
    public void getLawsClassify (final Context context, String cid, final APIManager.APIManagerInterface.common_list<LawsClassifyModel> block){

        // cid is the only filter for the category list.
        JSONObject jsonObject = new JSONObject();
        try {
            // A null cid removes the key from the body.
            jsonObject.put("cid",cid);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        XBJsonResponse parseJson = new XBJsonResponse(context) {

            @Override
            public void onMySuccess(JSONObject response, int result) {

                if (result == 200) {
                    // One LawsClassifyModel per element of the "data" array.
                    List<LawsClassifyModel> bean = null;
                    try {
                        // Same fastjson array parse as the other list endpoints.
                        bean = com.alibaba.fastjson.JSONObject.parseArray(response.getString("data"), LawsClassifyModel.class);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // null when "data" could not be read.
                    block.Success(context,bean);
                } else {
                    block.Failure(context,response);
                    showMsg(context, response);
                }
            }

            @Override
            public void onMyFailure(JSONObject response, int result) {
                block.Failure(context,response);
            }
        };
        // Law category path.
        MyAsyncHttpClient.post(context,url_get_laws_classify,jsonObject,parseJson);

    }

    /**
     * 0获取案件分析分类
     * */
    public void getCaseAnalysis (final Context context, final APIManager.APIManagerInterface.common_list<CaseAnalysisModel.CatelistBean> block){

        // No request fields.
        JSONObject jsonObject = new JSONObject();

        XBJsonResponse parseJson = new XBJsonResponse(context) {

            @Override
            public void onMySuccess(JSONObject response, int result) {

                if (result == 200) {
                    // Here "data" is one object, and only its catelist reaches the callback.
                    CaseAnalysisModel bean = null;
                    try {
                        // Parses the whole object, then passes on just the category list.
                        bean = com.alibaba.fastjson.JSONObject.parseObject(response.getString("data"), CaseAnalysisModel.class);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // This check sends a missing "data" to Failure instead of Success, unlike most
                    // other methods.
                    if (bean != null) {
                        // The callback receives only the catelist, not the parsed
                        // CaseAnalysisModel.
                        block.Success(context,bean.getCatelist());
                    } else {
                        // Unlike the non-200 branch below, no showMsg is called for this case.
                        block.Failure(context,response);
                    }
                } else {
                    block.Failure(context,response);
                    showMsg(context, response);
                }
            }

            @Override
            public void onMyFailure(JSONObject response, int result) {
                block.Failure(context,response);
            }
        };
        // Category path for the case analyses.
        MyAsyncHttpClient.post(context,url_get_case_analysis,jsonObject,parseJson);

    }

    /**
     * 0获取案件分析列表
     * */
    public void getCaseList (final Context context, String cid, String page, final APIManager.APIManagerInterface.common_list<CaseModel> block){

        // Category id plus page number for the case list.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("cid",cid);
            // As in getLaws, page is a caller-formatted string.
            jsonObject.put("page",page);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        XBJsonResponse parseJson = new XBJsonResponse(context) {

            @Override
            public void onMySuccess(JSONObject response, int result) {

                if (result == 200) {
                    // One CaseModel per array element.
                    List<CaseModel> bean = null;
                    try {
                        // A non-array "data" throws a fastjson exception that is not caught here.
                        bean = com.alibaba.fastjson.JSONObject.parseArray(response.getString("data"), CaseModel.class);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Success with the page, an empty list, or null.
                    block.Success(context,bean);
                } else {
                    block.Failure(context,response);
                    showMsg(context, response);
                }
            }

            @Override
            public void onMyFailure(JSONObject response, int result) {
                block.Failure(context,response);
            }
        };
        // Case list path.
        MyAsyncHttpClient.post(context,url_get_case_list,jsonObject,parseJson);

    }

    /**
     * 0获取个人信息
     * */
    public void getMyInfo (final Context context, final APIManager.APIManagerInterface.common_object<UserBean> block){

        // The body is empty; no user field is sent by this method.
        JSONObject jsonObject = new JSONObject();

        XBJsonResponse parseJson = new XBJsonResponse(context) {

            @Override
            public void onMySuccess(JSONObject response, int result) {

                if (result == 200) {
                    // null unless "data" parses into a UserBean.
                    UserBean bean = null;
                    try {
                        // Same UserBean type that toLogin and register return.
                        bean = com.alibaba.fastjson.JSONObject.parseObject(response.getString("data"), UserBean.class);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // null reaches Success when "data" is absent.
                    block.Success(context,bean);
                } else {
                    block.Failure(context,response);
                    showMsg(context, response);
                }
            }

            @Override
            public void onMyFailure(JSONObject response, int result) {
                block.Failure(context,response);
            }
        };
        // User info path.
        MyAsyncHttpClient.post(context,url_get_user,jsonObject,parseJson);

    }

    /**
     * 0设置个人信息
     * */
    public void setInfo (final Context context, String username, String did, String zid, String avatar, final APIManager.APIManagerInterface.common_object<UserBean> block){

        // All four profile fields are sent on each call.
        JSONObject jsonObject = new JSONObject();
        try {
            // A null argument makes org.json remove that key rather than send null, so leaving a
            // field null omits it from the request.
            jsonObject.put("username",username);
            jsonObject.put("did",did);
            // did and zid are sent exactly as given.
            jsonObject.put("zid",zid);
            // avatar is whatever string the caller passes; this method does no upload.
            jsonObject.put("avatar",avatar);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        XBJsonResponse parseJson = new XBJsonResponse(context) {

            @Override
            public void onMySuccess(JSONObject response, int result) {

                if (result == 200) {
                    // Holds the UserBean parsed from the reply.
                    UserBean bean = null;
                    try {
                        // "data" from a 200 reply becomes a UserBean.
                        bean = com.alibaba.fastjson.JSONObject.parseObject(response.getString("data"), UserBean.class);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The bean comes from the reply's "data", so it may differ from the values
                    // sent.
                    block.Success(context,bean);
                } else {
                    block.Failure(context,response);
                    // Non-200: message shown after Failure.
                    showMsg(context, response);
                }
            }

            @Override
            public void onMyFailure(JSONObject response, int result) {
                block.Failure(context,response);
            }
        };
        // Profile update path.
        MyAsyncHttpClient.post(context,url_change_user,jsonObject,parseJson);

    }

    /**
     * 0获取部门
     * */
    public void getDepartment (final Context context, final APIManager.APIManagerInterface.common_list<DepartmentModel> block){

        // No request fields.
        JSONObject jsonObject = new JSONObject();

        XBJsonResponse parseJson = new XBJsonResponse(context) {

            @Override
            public void onMySuccess(JSONObject response, int result) {

                if (result == 200) {
                    // One DepartmentModel per element.
                    List<DepartmentModel> bean = null;
                    try {
                        // Parsed straight from the "data" array; there is no paging parameter.
                        bean = com.alibaba.fastjson.JSONObject.parseArray(response.getString("data"), DepartmentModel.class);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Success with the list, or null when "data" is missing.
                    block.Success(context,bean);
                } else {
                    block.Failure(context,response);
                    showMsg(context, response);
                }
            }

            @Override
            public void onMyFailure(JSONObject response, int result) {
                block.Failure(context,response);
            }
        };
        // Department list path.
        MyAsyncHttpClient.post(context,url_get_department,jsonObject,parseJson);

    }

    /**
     * 0获取系统消息列表
     * */
    public void getSystemmessage (final Context context, String type, String page, final APIManager.APIManagerInterface.common_list<SystemMessageModel> block){

        // type chooses the message list and page is the caller-formatted page number.
        JSONObject jsonObject = new JSONObject();
        try {
            // A null type removes the key from the body.
            jsonObject.put("type",type);
            jsonObject.put("page",page);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        XBJsonResponse parseJson = new XBJsonResponse(context) {

            @Override
            public void onMySuccess(JSONObject response, int result) {

                if (result == 200) {
                    // One SystemMessageModel per array element.
                    List<SystemMessageModel> bean = null;
                    try {
                        // A missing "data" leaves the list null, and it is still passed to
                        // Success.
                        bean = com.alibaba.fastjson.JSONObject.parseArray(response.getString("data"), SystemMessageModel.class);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Success carries one page of messages.
                    block.Success(context,bean);
                } else {
                    block.Failure(context,response);
                    // Server message shown after Failure on non-200.
                    showMsg(context, response);
                }
            }

            @Override
            public void onMyFailure(JSONObject response, int result) {
                block.Failure(context,response);
            }
        };
        // System message list path.
        MyAsyncHttpClient.post(context,url_get_system_message,jsonObject,parseJson);

    }

    /**
     * 0获取系统消息详情(已读)
     * */
    public void readMessage (final Context context, String aid, final APIManager.APIManagerInterface.common_object block){

        // aid is the only body field.
        JSONObject jsonObject = new JSONObject();
        try {
            // A null aid removes the key, so the request goes out without an identifier.
            jsonObject.put("aid",aid);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        XBJsonResponse parseJson = new XBJsonResponse(context) {

            @Override
            public void onMySuccess(JSONObject response, int result) {

                // 200 means the message was fetched.
                if (result == 200) {
                    // The raw callback receives the full response; the message content is read
                    // from it by the caller.
                    block.Success(context,response);
                } else {
                    block.Failure(context,response);
                    // Non-200: Failure, then the message from the server.
                    showMsg(context, response);
                }
            }

            @Override
            public void onMyFailure(JSONObject response, int result) {
                block.Failure(context,response);
            }
        };
        // Message read path.
        MyAsyncHttpClient.post(context,url_get_read_system_message,jsonObject,parseJson);

    }

    /**
     * 0提交反馈
     * */
    public void submitFeedBack (final Context context, String wenti, String piclist, final APIManager.APIManagerInterface.common_object block){

        // Feedback text and pictures.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("wenti",wenti);
            // piclist is a single String, so several pictures must already be joined into it by
            // the caller; its format is not set here.
            jsonObject.put("piclist",piclist);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        XBJsonResponse parseJson = new XBJsonResponse(context) {

            @Override
            public void onMySuccess(JSONObject response, int result) {

                // 200 marks the feedback as accepted.
                if (result == 200) {
                    // The full response goes to the raw callback.
                    block.Success(context,response);
                } else {
                    block.Failure(context,response);
                    // Shown after Failure.
                    showMsg(context, response);
                }
            }

            @Override
            public void onMyFailure(JSONObject response, int result) {
                block.Failure(context,response);
            }
        };
        // Feedback submit path.
        MyAsyncHttpClient.post(context,url_add_feedback,jsonObject,parseJson);

    }

    /**
     * 0获取反馈列表
     * */
    public void getFeedbackList (final Context context, String page, final APIManager.APIManagerInterface.common_list<FeedBackModel> block){

        // Page number only.
        JSONObject jsonObject = new JSONObject();
        try {
            // A caller-formatted string, such as "1".
            jsonObject.put("page",page);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        XBJsonResponse parseJson = new XBJsonResponse(context) {

            @Override
            public void onMySuccess(JSONObject response, int result) {

                if (result == 200) {
                    // FeedBackModel serves both the list here and the single item in
                    // getFeedBackDetails.
                    List<FeedBackModel> bean = null;
                    try {
                        // Parses the "data" array.
                        bean = com.alibaba.fastjson.JSONObject.parseArray(response.getString("data"), FeedBackModel.class);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Success with the page, an empty list, or null.
                    block.Success(context,bean);
                } else {
                    block.Failure(context,response);
                    showMsg(context, response);
                }
            }

            @Override
            public void onMyFailure(JSONObject response, int result) {
                block.Failure(context,response);
            }
        };
        // Feedback list path.
        MyAsyncHttpClient.post(context,url_get_feedback_list,jsonObject,parseJson);

    }

    /**
     * 0获取反馈详情
     * */
    public void getFeedBackDetails (final Context context, String id, final APIManager.APIManagerInterface.common_object<FeedBackModel> block){

        // id selects one feedback entry.
        JSONObject jsonObject = new JSONObject();
        try {
            // A null id drops the key from the body.
            jsonObject.put("id",id);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        XBJsonResponse parseJson = new XBJsonResponse(context) {

            @Override
            public void onMySuccess(JSONObject response, int result) {

                if (result == 200) {
                    // Here "data" is a single object, not an array as in getFeedbackList.
                    FeedBackModel bean = null;
                    try {
                        // fastjson parseObject into FeedBackModel.
                        bean = com.alibaba.fastjson.JSONObject.parseObject(response.getString("data"), FeedBackModel.class);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The bean may be null if "data" was missing.
                    block.Success(context,bean);
                } else {
                    block.Failure(context,response);
                    showMsg(context, response);
                }
            }

            @Override
            public void onMyFailure(JSONObject response, int result) {
                block.Failure(context,response);
            }
        };
        // Feedback detail path.
        MyAsyncHttpClient.post(context,url_get_feedback_detail,jsonObject,parseJson);

    }

    /**
     * 0获取刷题看板
     * */
    public void getBanner (final Context context, String type, final APIManager.APIManagerInterface.common_list<HomeModel.BannerBean> block){

        // type selects which banner set the server returns.
        JSONObject jsonObject = new JSONObject();
        try {
            // Sent as given.
            jsonObject.put("type",type);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        XBJsonResponse parseJson = new XBJsonResponse(context) {

            @Override
            public void onMySuccess(JSONObject response, int result) {

                if (result == 200) {
                    // The HomeModel.BannerBean type, reused from the home reply.
                    List<HomeModel.BannerBean> bean = null;
                    try {
                        // Here "data" is a bare array of banners rather than part of a HomeModel.
                        bean = com.alibaba.fastjson.JSONObject.parseArray(response.getString("data"), HomeModel.BannerBean.class);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Success with the banners, or null.
                    block.Success(context,bean);
                } else {
                    block.Failure(context,response);
                    showMsg(context, response);
                }
            }

            @Override
            public void onMyFailure(JSONObject response, int result) {
                block.Failure(context,response);
            }
        };
        // Posts to the url_get_exam_banner path, not the home path getHome uses.
        MyAsyncHttpClient.post(context,url_get_exam_banner,jsonObject,parseJson);

    }

    /**
     * 0获取刷题科目
     * */
    public void getSubjectPracticeList (final Context context, String type, String keywords, final APIManager.APIManagerInterface.common_list<LearnPracticeModel> block){

        // Filter fields for the subject list.
        JSONObject jsonObject = new JSONObject();
        try {
            // type and keywords narrow the subject list.
            jsonObject.put("type",type);
            // A null keywords removes the key, so the list is filtered by type alone.
            jsonObject.put("keywords",keywords);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        XBJsonResponse parseJson = new XBJsonResponse(context) {

            @Override
            public void onMySuccess(JSONObject response, int result) {

                if (result == 200) {
                    // One LearnPracticeModel per element.
                    List<LearnPracticeModel> bean = null;
                    try {
                        // Parses the "data" array.
                        bean = com.alibaba.fastjson.JSONObject.parseArray(response.getString("data"), LearnPracticeModel.class);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // null reaches Success if "data" is missing.
                    block.Success(context,bean);
                } else {
                    block.Failure(context,response);
                    showMsg(context, response);
                }
            }

            @Override
            public void onMyFailure(JSONObject response, int result) {
                block.Failure(context,response);
            }
        };
        // Subject list path.
        MyAsyncHttpClient.post(context,url_get_exam_kemu,jsonObject,parseJson);

    }

    /**
     * 0获取练习题题库
     * */
    public void getPracticeTopic (final Context context, String kid, final APIManager.APIManagerInterface.common_list<PracticeTopicModel> block){

        // kid selects the subject whose questions are fetched.
        JSONObject jsonObject = new JSONObject();
        try {
            // Sent as given; null would drop the key.
            jsonObject.put("kid",kid);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        XBJsonResponse parseJson = new XBJsonResponse(context) {

            @Override
            public void onMySuccess(JSONObject response, int result) {

                if (result == 200) {
                    // Each element is one PracticeTopicModel. The same type comes back from every
                    // question-list method below.
                    List<PracticeTopicModel> bean = null;
                    try {
                        // Parsed from the "data" array.
                        bean = com.alibaba.fastjson.JSONObject.parseArray(response.getString("data"), PracticeTopicModel.class);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Success with the questions, or null.
                    block.Success(context,bean);
                } else {
                    block.Failure(context,response);
                    showMsg(context, response);
                }
            }

            @Override
            public void onMyFailure(JSONObject response, int result) {
                block.Failure(context,response);
            }
        };
        // Question bank path.
        MyAsyncHttpClient.post(context,url_get_exam_topic,jsonObject,parseJson);

    }

    /**
     * 0收藏题目
     * */
    public void toCollectTopic(final Context context, String sid, final APIManager.APIManagerInterface.common_object block){

        // The body holds one field.
        JSONObject jsonObject = new JSONObject();
        try {
            // sid is the question to collect.
            jsonObject.put("sid",sid);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        XBJsonResponse parseJson = new XBJsonResponse(context) {

            @Override
            public void onMySuccess(JSONObject response, int result) {

                // 200 means the collect call was accepted.
                if (result == 200) {
                    // The full response goes to the raw callback.
                    block.Success(context,response);
                } else {
                    block.Failure(context,response);
                    // Shown after Failure.
                    showMsg(context, response);
                }
            }

            @Override
            public void onMyFailure(JSONObject response, int result) {
                block.Failure(context,response);
            }
        };
        // Collect path.
        MyAsyncHttpClient.post(context,url_get_exam_collection,jsonObject,parseJson);

    }

    /**
     * 0提交题目答案
     * */

    public void submitTopic(final Context context, String kid, String sid, String is_error, final APIManager.APIManagerInterface.common_object block){

        // The answer record body.
        JSONObject jsonObject = new JSONObject();
        try {
            // kid, sid and is_error record one answer.
            jsonObject.put("kid",kid);
            // Together with kid, sid places the answer in its subject.
            jsonObject.put("sid",sid);
            // is_error is a String supplied by the caller; this method gives no meaning to its
            // value and sends it unchanged.
            jsonObject.put("is_error",is_error);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        XBJsonResponse parseJson = new XBJsonResponse(context) {

            @Override
            public void onMySuccess(JSONObject response, int result) {

                // 200 means the answer was accepted.
                if (result == 200) {
                    // Raw callback: full response.
                    block.Success(context,response);
                } else {
                    block.Failure(context,response);
                    // Non-200: Failure, then the message.
                    showMsg(context, response);
                }
            }

            @Override
            public void onMyFailure(JSONObject response, int result) {
                block.Failure(context,response);
            }
        };
        // Answer submit path for practice mode.
        MyAsyncHttpClient.post(context,url_get_exam_dati,jsonObject,parseJson);

    }

    /**
     * 0提交模拟考试答案
     * */

    public void submitTopicBySimulate(final Context context, String tid, String kid, String sid, final APIManager.APIManagerInterface.common_object block){

        // Body for one answer during a mock exam: exam id tid, subject kid, question sid and a
        // fixed status.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("kid",kid);
            jsonObject.put("sid",sid);
            jsonObject.put("tid",tid);
            // status is always "2" here, as in submitTopicByOnline and getAdSet, and cannot be set
            // by the caller.
            jsonObject.put("status","2");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        XBJsonResponse parseJson = new XBJsonResponse(context) {

            @Override
            public void onMySuccess(JSONObject response, int result) {

                // Same 200 check as the other submits.
                if (result == 200) {
                    // The full response goes to the raw callback.
                    block.Success(context,response);
                } else {
                    block.Failure(context,response);
                    // Shown after Failure.
                    showMsg(context, response);
                }
            }

            @Override
            public void onMyFailure(JSONObject response, int result) {
                block.Failure(context,response);
            }
        };
        // Identical body to submitTopicByOnline; only this target URL differs.
        MyAsyncHttpClient.post(context,url_get_exam_simulate_dati,jsonObject,parseJson);

    }

    /**
     * 0提交在线考试答案
     * */
    public void submitTopicByOnline(final Context context, String tid, String kid, String sid, final APIManager.APIManagerInterface.common_object block){

        // Same four fields as submitTopicBySimulate.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("kid",kid);
            jsonObject.put("sid",sid);
            jsonObject.put("tid",tid);
            // Fixed status value, the same as the mock-exam submit.
            jsonObject.put("status","2");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        XBJsonResponse parseJson = new XBJsonResponse(context) {

            @Override
            public void onMySuccess(JSONObject response, int result) {

                // 200 means the answer was accepted.
                if (result == 200) {
                    // The whole response goes to the raw callback.
                    block.Success(context,response);
                } else {
                    block.Failure(context,response);
                    // Shown after Failure.
                    showMsg(context, response);
                }
            }

            @Override
            public void onMyFailure(JSONObject response, int result) {
                block.Failure(context,response);
            }
        };
        // Online exam answer path.
        MyAsyncHttpClient.post(context,url_get_exam_online_dati,jsonObject,parseJson);

    }

    /**
     * 0获取分类题库
     * */
    public void getPracticeTopicByType (final Context context, String type, String stype, final APIManager.APIManagerInterface.common_list<PracticeTopicModel> block){

        // Two filters: type and stype.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type",type);
            // Both are sent as given; a null value drops that key.
            jsonObject.put("stype",stype);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        XBJsonResponse parseJson = new XBJsonResponse(context) {

            @Override
            public void onMySuccess(JSONObject response, int result) {

                if (result == 200) {
                    // Same PracticeTopicModel list as the other question fetches.
                    List<PracticeTopicModel> bean = null;
                    try {
                        // Parsed from the "data" array.
                        bean = com.alibaba.fastjson.JSONObject.parseArray(response.getString("data"), PracticeTopicModel.class);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Success with the questions, or null.
                    block.Success(context,bean);
                } else {
                    block.Failure(context,response);
                    showMsg(context, response);
                }
            }

            @Override
            public void onMyFailure(JSONObject response, int result) {
                block.Failure(context,response);
            }
        };
        // Questions-by-type path.
        MyAsyncHttpClient.post(context,url_get_exam_type,jsonObject,parseJson);

    }

    /**
     * 0获取今日题目
     * */
    public void getPracticeTopicByToday (final Context context, final APIManager.APIManagerInterface.common_list<PracticeTopicModel> block){

        // No request fields.
        JSONObject jsonObject = new JSONObject();
        XBJsonResponse parseJson = new XBJsonResponse(context) {

            @Override
            public void onMySuccess(JSONObject response, int result) {

                if (result == 200) {
                    // null unless "data" parses.
                    List<PracticeTopicModel> bean = null;
                    try {
                        // One PracticeTopicModel per element.
                        bean = com.alibaba.fastjson.JSONObject.parseArray(response.getString("data"), PracticeTopicModel.class);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Success with the list, or null.
                    block.Success(context,bean);
                } else {
                    block.Failure(context,response);
                    showMsg(context, response);
                }
            }

            @Override
            public void onMyFailure(JSONObject response, int result) {
                block.Failure(context,response);
            }
        };
        // Today's questions path.
        MyAsyncHttpClient.post(context,url_get_exam_today,jsonObject,parseJson);

    }

    /**
     * 0获取科目题目
     * */
    public void getPracticeTopicByClassify (final Context context, String kid, final APIManager.APIManagerInterface.common_list<PracticeTopicModel> block){

        // kid selects the subject.
        JSONObject jsonObject = new JSONObject();
        try {
            // A null kid removes the key.
            jsonObject.put("kid",kid);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        XBJsonResponse parseJson = new XBJsonResponse(context) {

            @Override
            public void onMySuccess(JSONObject response, int result) {

                if (result == 200) {
                    // List of questions for that subject.
                    List<PracticeTopicModel> bean = null;
                    try {
                        // fastjson array parse of "data".
                        bean = com.alibaba.fastjson.JSONObject.parseArray(response.getString("data"), PracticeTopicModel.class);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Success with the list, or null.
                    block.Success(context,bean);
                } else {
                    block.Failure(context,response);
                    showMsg(context, response);
                }
            }

            @Override
            public void onMyFailure(JSONObject response, int result) {
                block.Failure(context,response);
            }
        };
        // Questions-by-subject path under the PoliceExam prefix, not the Exam prefix
        // getPracticeTopic uses.
        MyAsyncHttpClient.post(context,url_get_exam_classify,jsonObject,parseJson);

    }

    /**
     * 0获取随机题目
     * */
    public void getPracticeTopicByRand (final Context context, final APIManager.APIManagerInterface.common_list<PracticeTopicModel> block){

        // No request fields.
        JSONObject jsonObject = new JSONObject();
        XBJsonResponse parseJson = new XBJsonResponse(context) {

            @Override
            public void onMySuccess(JSONObject response, int result) {

                if (result == 200) {
                    // The server picks the questions; this method only parses them.
                    List<PracticeTopicModel> bean = null;
                    try {
                        // One PracticeTopicModel per element.
                        bean = com.alibaba.fastjson.JSONObject.parseArray(response.getString("data"), PracticeTopicModel.class);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Success with the list, or null.
                    block.Success(context,bean);
                } else {
                    block.Failure(context,response);
                    showMsg(context, response);
                }
            }

            @Override
            public void onMyFailure(JSONObject response, int result) {
                block.Failure(context,response);
            }
        };
        // Random questions path.
        MyAsyncHttpClient.post(context,url_get_exam_rand,jsonObject,parseJson);

    }

    /**
     * 0获取全部错题题目
     * */
    public void getPracticeTopicByAllError (final Context context, final APIManager.APIManagerInterface.common_list<PracticeTopicModel> block){

        // No request fields.
        JSONObject jsonObject = new JSONObject();
        XBJsonResponse parseJson = new XBJsonResponse(context) {

            @Override
            public void onMySuccess(JSONObject response, int result) {

                if (result == 200) {
                    // Holds every error question the server returns for this call.
                    List<PracticeTopicModel> bean = null;
                    try {
                        // Parsed from the "data" array.
                        bean = com.alibaba.fastjson.JSONObject.parseArray(response.getString("data"), PracticeTopicModel.class);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Success with the list, or null.
                    block.Success(context,bean);
                } else {
                    block.Failure(context,response);
                    showMsg(context, response);
                }
            }

            @Override
            public void onMyFailure(JSONObject response, int result) {
                block.Failure(context,response);
            }
        };
        // All-errors path.
        MyAsyncHttpClient.post(context,url_get_exam_error_all_timu,jsonObject,parseJson);

    }

    /**
     * 0获取今日错题
     * */
    public void getPracticeTopicByTodayError (final Context context, final APIManager.APIManagerInterface.common_list<PracticeTopicModel> block){

        // No request fields.
        JSONObject jsonObject = new JSONObject();
        XBJsonResponse parseJson = new XBJsonResponse(context) {

            @Override
            public void onMySuccess(JSONObject response, int result) {

                if (result == 200) {
                    // Today's error questions, parsed like the other lists.
                    List<PracticeTopicModel> bean = null;
                    try {
                        // One PracticeTopicModel per element.
                        bean = com.alibaba.fastjson.JSONObject.parseArray(response.getString("data"), PracticeTopicModel.class);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Success with the list, or null.
                    block.Success(context,bean);
                } else {
                    block.Failure(context,response);
                    showMsg(context, response);
                }
            }

            @Override
            public void onMyFailure(JSONObject response, int result) {
                block.Failure(context,response);
            }
        };
        // Today's errors path.
        MyAsyncHttpClient.post(context,url_get_exam_error_today_timu,jsonObject,parseJson);

    }

    /**
     * 0获取专项错题
     * */
    public void getPracticeTopicBySubjectError (final Context context, String kid, final APIManager.APIManagerInterface.common_list<PracticeTopicModel> block){

        // kid selects the subject whose error questions are fetched.
        JSONObject jsonObject = new JSONObject();
        try {
            // A null kid removes the key from the body.
            jsonObject.put("kid",kid);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        XBJsonResponse parseJson = new XBJsonResponse(context) {

            @Override
            public void onMySuccess(JSONObject response, int result) {

                if (result == 200) {
                    // The questions for that subject.
                    List<PracticeTopicModel> bean = null;
                    try {
                        // Parsed from the "data" array.
                        bean = com.alibaba.fastjson.JSONObject.parseArray(response.getString("data"), PracticeTopicModel.class);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Success with the list, or null.
                    block.Success(context,bean);
                } else {
                    block.Failure(context,response);
                    showMsg(context, response);
                }
            }

            @Override
            public void onMyFailure(JSONObject response, int result) {
                block.Failure(context,response);
            }
        };
        // Subject errors path.
        MyAsyncHttpClient.post(context,url_get_exam_error_subject_timu,jsonObject,parseJson);

    }

    /**
     * 0获取我的收藏题目
     * */
    public void getPracticeTopicByCollect (final Context context, String sid, final APIManager.APIManagerInterface.common_list<PracticeTopicModel> block){

        // The body is built empty.
        JSONObject jsonObject = new JSONObject();
        XBJsonResponse parseJson = new XBJsonResponse(context) {

            @Override
            public void onMySuccess(JSONObject response, int result) {

                if (result == 200) {
                    // List of collected questions in full detail.
                    List<PracticeTopicModel> bean = null;
                    try {
                        // Same fastjson array parse as the other question lists.
                        bean = com.alibaba.fastjson.JSONObject.parseArray(response.getString("data"), PracticeTopicModel.class);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Success with the list, or null.
                    block.Success(context,bean);
                } else {
                    block.Failure(context,response);
                    showMsg(context, response);
                }
            }

            @Override
            public void onMyFailure(JSONObject response, int result) {
                block.Failure(context,response);
            }
        };
        // Collected-question detail path.
        MyAsyncHttpClient.post(context,url_get_exam_collect,jsonObject,parseJson);

    }

    /**
     * 0获取所有错题
     * */

    public void getMyErrors(final Context context, final APIManager.APIManagerInterface.common_object<MyErrorsModel> block){

        // No request fields.
        JSONObject jsonObject = new JSONObject();
        XBJsonResponse parseJson = new XBJsonResponse(context) {

            @Override
            public void onMySuccess(JSONObject response, int result) {

                if (result == 200) {
                    // Unlike the error-question fetches above, which return lists, this reads
                    // "data" as one object.
                    MyErrorsModel bean = null;
                    try {
                        // fastjson parseObject into MyErrorsModel.
                        bean = com.alibaba.fastjson.JSONObject.parseObject(response.getString("data"), MyErrorsModel.class);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Success with the model, or null.
                    block.Success(context,bean);
                } else {
                    block.Failure(context,response);
                    showMsg(context, response);
                }
            }

            @Override
            public void onMyFailure(JSONObject response, int result) {
                block.Failure(context,response);
            }
        };
        // Error summary path.
        MyAsyncHttpClient.post(context,url_get_exam_error,jsonObject,parseJson);

    }

    /**
     * 0获取我的收藏列表
     * */

    public void getMyCollect(final Context context, String page, final APIManager.APIManagerInterface.common_list<MyCollectModel> block){

        // Page number only.
        JSONObject jsonObject = new JSONObject();
        try {
            // A caller-formatted string, such as "1".
            jsonObject.put("page",page);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        XBJsonResponse parseJson = new XBJsonResponse(context) {

            @Override
            public void onMySuccess(JSONObject response, int result) {

                if (result == 200) {
                    // One MyCollectModel per element. This list type differs from the
                    // PracticeTopicModel questions the collected-detail fetch returns.
                    List<MyCollectModel> bean = null;
                    try {
                        // Parsed from the "data" array.
                        bean = com.alibaba.fastjson.JSONObject.parseArray(response.getString("data"), MyCollectModel.class);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Success with the page, an empty list, or null.
                    block.Success(context,bean);
                } else {
                    block.Failure(context,response);
                    showMsg(context, response);
                }
            }

            @Override
            public void onMyFailure(JSONObject response, int result) {
                block.Failure(context,response);
            }
        };
        // Collected list path.
        MyAsyncHttpClient.post(context,url_get_my_collect,jsonObject,parseJson);

    }

    /**
     * 0获取每日简介
     * */
    public void getDayIntro(final Context context, final APIManager.APIManagerInterface.common_object<DayIntroModel> block){

        // No request fields.
        JSONObject jsonObject = new JSONObject();

        XBJsonResponse parseJson = new XBJsonResponse(context) {

            @Override
            public void onMySuccess(JSONObject response, int result) {

                if (result == 200) {
                    // One DayIntroModel object.
                    DayIntroModel bean = null;
                    try {
                        // Parsed from the "data" object.
                        bean = com.alibaba.fastjson.JSONObject.parseObject(response.getString("data"), DayIntroModel.class);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Success with the model, or null.
                    block.Success(context,bean);
                } else {
                    block.Failure(context,response);
                    showMsg(context, response);
                }
            }

            @Override
            public void onMyFailure(JSONObject response, int result) {
                block.Failure(context,response);
            }
        };
        // Daily intro path.
        MyAsyncHttpClient.post(context,url_get_daily_intro,jsonObject,parseJson);

    }

    /**
     * 0获取练习分类
     * */
    public void getPracticeClassify (final Context context, final APIManager.APIManagerInterface.common_list<ClassifyModel> block){

        // No request fields.
        JSONObject jsonObject = new JSONObject();

        XBJsonResponse parseJson = new XBJsonResponse(context) {

            @Override
            public void onMySuccess(JSONObject response, int result) {

                if (result == 200) {
                    // One ClassifyModel per element.
                    List<ClassifyModel> bean = null;
                    try {
                        // Parsed from the "data" array.
                        bean = com.alibaba.fastjson.JSONObject.parseArray(response.getString("data"), ClassifyModel.class);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Success with the list, or null.
                    block.Success(context,bean);
                } else {
                    block.Failure(context,response);
                    showMsg(context, response);
                }
            }

            @Override
            public void onMyFailure(JSONObject response, int result) {
                block.Failure(context,response);
            }
        };
        // Subject practice path under the PoliceExam prefix.
        MyAsyncHttpClient.post(context,url_get_classify_practice,jsonObject,parseJson);

    }

    /**
     * 0获取模拟题目
     * */
    public void getSimulateTest(final Context context, final APIManager.APIManagerInterface.common_object<TestModel> block){

        // No fields, so this method cannot ask for a particular mock exam.
        JSONObject jsonObject = new JSONObject();

        XBJsonResponse parseJson = new XBJsonResponse(context) {

            @Override
            public void onMySuccess(JSONObject response, int result) {

                if (result == 200) {
                    // TestModel is the same type getOnlineTest returns.
                    TestModel bean = null;
                    try {
                        // Here "data" is a single object, not a list.
                        bean = com.alibaba.fastjson.JSONObject.parseObject(response.getString("data"), TestModel.class);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Success with the test, or null.
                    block.Success(context,bean);
                } else {
                    block.Failure(context,response);
                    showMsg(context, response);
                }
            }

            @Override
            public void onMyFailure(JSONObject response, int result) {
                block.Failure(context,response);
            }
        };
        // Mock exam path.
        MyAsyncHttpClient.post(context,url_get_exam_simulate,jsonObject,parseJson);

    }

    /**
     * 0获取在线考试试题
     * */
    public void getOnlineTest(final Context context, String tid, final APIManager.APIManagerInterface.common_object<TestModel> block){

        // tid picks the online exam.
        JSONObject jsonObject = new JSONObject();
        try {
            // Sent as given; a null tid drops the key.
            jsonObject.put("tid",tid);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        XBJsonResponse parseJson = new XBJsonResponse(context) {

            @Override
            public void onMySuccess(JSONObject response, int result) {

                if (result == 200) {
                    // One TestModel for the chosen exam.
                    TestModel bean = null;
                    try {
                        // Parsed from the "data" object.
                        bean = com.alibaba.fastjson.JSONObject.parseObject(response.getString("data"), TestModel.class);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Success with the test, or null.
                    block.Success(context,bean);
                } else {
                    block.Failure(context,response);
                    showMsg(context, response);
                }
            }

            @Override
            public void onMyFailure(JSONObject response, int result) {
                block.Failure(context,response);
            }
        };
        // Online exam path.
        MyAsyncHttpClient.post(context,url_get_exam_online,jsonObject,parseJson);

    }

    /**
     * 0获取在线考试信息
     * */
    public void getTestIntro(final Context context, String tid, final APIManager.APIManagerInterface.common_object<TestIntroModel> block){

        // Body with the exam id only.
        JSONObject jsonObject = new JSONObject();
        try {
            // tid selects the exam whose introduction is fetched.
            jsonObject.put("tid",tid);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        XBJsonResponse parseJson = new XBJsonResponse(context) {

            @Override
            public void onMySuccess(JSONObject response, int result) {

                if (result == 200) {
                    // One TestIntroModel.
                    TestIntroModel bean = null;
                    try {
                        // Parsed from the "data" object.
                        bean = com.alibaba.fastjson.JSONObject.parseObject(response.getString("data"), TestIntroModel.class);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Success with the model, or null.
                    block.Success(context,bean);
                } else {
                    block.Failure(context,response);
                    showMsg(context, response);
                }
            }

            @Override
            public void onMyFailure(JSONObject response, int result) {
                block.Failure(context,response);
            }
        };
        // Exam intro path.
        MyAsyncHttpClient.post(context,url_get_test_intro,jsonObject,parseJson);

    }

    /**
     * 0提交考试
     * */
    public void submitTest(final Context context, String tid, String exam_type, String weida_shiti, String cuowu_shiti, String count_shiti, final APIManager.APIManagerInterface.common_object<SubmitTestModel> block){

        // Exam result body.
        JSONObject jsonObject = new JSONObject();
        try {
            // The counts of unanswered, wrong and total questions are sent as strings the caller
            // prepares.
            jsonObject.put("tid",tid);
            // exam_type is sent exactly as given; this method does not check it.
            jsonObject.put("exam_type",exam_type);
            jsonObject.put("weida_shiti",weida_shiti);
            jsonObject.put("cuowu_shiti",cuowu_shiti);
            // For example, with 20 questions of which 3 are unanswered and 2 wrong, the caller
            // sends weida_shiti "3", cuowu_shiti "2" and count_shiti "20". The method neither
            // computes nor checks these values.
            jsonObject.put("count_shiti",count_shiti);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        XBJsonResponse parseJson = new XBJsonResponse(context) {

            @Override
            public void onMySuccess(JSONObject response, int result) {

                if (result == 200) {
                    // One SubmitTestModel from the reply.
                    SubmitTestModel bean = null;
                    try {
                        // Parsed from the "data" object.
                        bean = com.alibaba.fastjson.JSONObject.parseObject(response.getString("data"), SubmitTestModel.class);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Success with the model, or null.
                    block.Success(context,bean);
                } else {
                    block.Failure(context,response);
                    // Non-200: Failure, then the message.
                    showMsg(context, response);
                }
            }

            @Override
            public void onMyFailure(JSONObject response, int result) {
                block.Failure(context,response);
            }
        };
        // Exam end path.
        MyAsyncHttpClient.post(context,url_get_exam_submit,jsonObject,parseJson);

    }

    /**
     * 0获取考试列表
     * */
    public void getGradeList(final Context context, String page, final APIManager.APIManagerInterface.common_list<TestHistoryModel> block){

        // Page number only.
        JSONObject jsonObject = new JSONObject();
        try {
            // Caller-formatted string.
            jsonObject.put("page",page);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        XBJsonResponse parseJson = new XBJsonResponse(context) {

            @Override
            public void onMySuccess(JSONObject response, int result) {

                if (result == 200) {
                    // One TestHistoryModel per element.
                    List<TestHistoryModel> bean = null;
                    try {
                        // Parsed from the "data" array.
                        bean = com.alibaba.fastjson.JSONObject.parseArray(response.getString("data"), TestHistoryModel.class);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Success with the page, an empty list, or null.
                    block.Success(context,bean);
                } else {
                    block.Failure(context,response);
                    showMsg(context, response);
                }
            }

            @Override
            public void onMyFailure(JSONObject response, int result) {
                block.Failure(context,response);
            }
        };
        // Grade list path.
        MyAsyncHttpClient.post(context,url_get_grade_list,jsonObject,parseJson);

    }

    /**
     * 0获取个人考试成绩
     * */
    public void getMyGrade (final Context context, final APIManager.APIManagerInterface.common_object<MyGradeModel> block){

        // No request fields.
        JSONObject jsonObject = new JSONObject();

        XBJsonResponse parseJson = new XBJsonResponse(context) {

            @Override
            public void onMySuccess(JSONObject response, int result) {

                if (result == 200) {
                    // One MyGradeModel.
                    MyGradeModel bean = null;
                    try {
                        // Parsed from the "data" object.
                        bean = com.alibaba.fastjson.JSONObject.parseObject(response.getString("data"), MyGradeModel.class);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Success with the model, or null.
                    block.Success(context,bean);
                } else {
                    block.Failure(context,response);
                    showMsg(context, response);
                }
            }

            @Override
            public void onMyFailure(JSONObject response, int result) {
                block.Failure(context,response);
            }
        };
        // Own grade path.
        MyAsyncHttpClient.post(context,url_get_my_grade,jsonObject,parseJson);

    }

    /**
     * 0我的排名详情
     * */
    public void getMyRank(final Context context, String pid, final APIManager.APIManagerInterface.common_object<RankModel> block){

        // pid is the only body field.
        JSONObject jsonObject = new JSONObject();
        try {
            // Sent as given; a null pid drops the key.
            jsonObject.put("pid",pid);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        XBJsonResponse parseJson = new XBJsonResponse(context) {

            @Override
            public void onMySuccess(JSONObject response, int result) {

                if (result == 200) {
                    // One RankModel.
                    RankModel bean = null;
                    try {
                        // Parsed from the "data" object.
                        bean = com.alibaba.fastjson.JSONObject.parseObject(response.getString("data"), RankModel.class);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Success with the model, or null.
                    block.Success(context,bean);
                } else {
                    block.Failure(context,response);
                    showMsg(context, response);
                }
            }

            @Override
            public void onMyFailure(JSONObject response, int result) {
                block.Failure(context,response);
            }
        };
        // Rank detail path.
        MyAsyncHttpClient.post(context,url_get_rank_detail,jsonObject,parseJson);

    }

    /**
     * 0获取排名列表
     * */
    public void getRankList(final Context context, final APIManager.APIManagerInterface.common_list<RankListModel> block){

        // No request fields.
        JSONObject jsonObject = new JSONObject();

        XBJsonResponse parseJson = new XBJsonResponse(context) {

            @Override
            public void onMySuccess(JSONObject response, int result) {

                if (result == 200) {
                    // One RankListModel per element.
                    List<RankListModel> bean = null;
                    try {
                        // Parsed from the "data" array.
                        bean = com.alibaba.fastjson.JSONObject.parseArray(response.getString("data"), RankListModel.class);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Success with the list, or null.
                    block.Success(context,bean);
                } else {
                    block.Failure(context,response);
                    showMsg(context, response);
                }
            }

            @Override
            public void onMyFailure(JSONObject response, int result) {
                block.Failure(context,response);
            }
        };
        // Rank list path.
        MyAsyncHttpClient.post(context,url_get_rank_list,jsonObject,parseJson);

    }

    /**
     * 0获取系统消息是否已读
     * */
    public void getMessageIsRead(final Context context, String type, final APIManager.APIManagerInterface.common_object<String> block){

        // type selects which messages the read-state check covers.
        JSONObject jsonObject = new JSONObject();
        try {
            // A null type drops the key.
            jsonObject.put("type",type);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        XBJsonResponse parseJson = new XBJsonResponse(context) {

            @Override
            public void onMySuccess(JSONObject response, int result) {

                if (result == 200) {
                    // fastjson's JSONObject, a different class from the org.json response; it is
                    // used only to pull one field out of "data".
                    com.alibaba.fastjson.JSONObject json = null;
                    try {
                        // The "data" string is parsed without a target class.
                        json = com.alibaba.fastjson.JSONObject.parseObject(response.getString("data"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Missing "data" goes to Failure, without showMsg.
                    if (json != null) {
                        // is_read is passed as its raw string. fastjson's getString returns null
                        // when the field is absent, so Success can receive null.
                        block.Success(context,json.getString("is_read"));
                    } else {
                        block.Failure(context,response);
                    }
                } else {
                    block.Failure(context,response);
                    // Non-200: Failure, then the message.
                    showMsg(context, response);
                }
            }

            @Override
            public void onMyFailure(JSONObject response, int result) {
                block.Failure(context,response);
            }
        };
        // Read-state path.
        MyAsyncHttpClient.post(context,url_message_is_read,jsonObject,parseJson);

    }

    /**
     * 0报名(结果码直接回传,200与201不提示)
     * */
    public void toApplyExam (final Context context, String tid, final APIManager.APIManagerInterface.common_object<Integer> block){

        // tid is the exam to apply for.
        JSONObject jsonObject = new JSONObject();
        try {
            // Sent as given.
            jsonObject.put("tid",tid);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        XBJsonResponse parseJson = new XBJsonResponse(context) {

            @Override
            public void onMySuccess(JSONObject response, int result) {

                // The result code is the payload: Success runs for every code that reaches
                // onMySuccess, boxed as an Integer. The caller must check the value rather than
                // assume the application succeeded, and Failure is reached only from onMyFailure.
                block.Success(context,result);
                // For example, a code of 400 first calls Success(400) and then shows the server
                // message, while 201 calls Success(201) and shows nothing.
                if (result != 200 && result != 201) {
                    showMsg(context, response);
                }
            }

            @Override
            public void onMyFailure(JSONObject response, int result) {
                // Only this path calls Failure.
                block.Failure(context,response);
            }
        };
        // Application path.
        MyAsyncHttpClient.post(context,url_get_exam_apply,jsonObject,parseJson);

    }

    /**
     * 0取消报名
     * */
    public void toCancelApply (final Context context, String tid, final APIManager.APIManagerInterface.common_object block){

        // tid is the exam whose application is cancelled.
        JSONObject jsonObject = new JSONObject();
        try {
            // A null tid drops the key.
            jsonObject.put("tid",tid);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        XBJsonResponse parseJson = new XBJsonResponse(context) {

            @Override
            public void onMySuccess(JSONObject response, int result) {

                // 200 means the cancel was accepted.
                if (result == 200) {
                    // The full response goes to the raw callback.
                    block.Success(context,response);
                } else {
                    block.Failure(context,response);
                    // Shown after Failure.
                    showMsg(context, response);
                }
            }

            @Override
            public void onMyFailure(JSONObject response, int result) {
                block.Failure(context,response);
            }
        };
        // Cancel path.
        MyAsyncHttpClient.post(context,url_get_exam_cancel_apply,jsonObject,parseJson);

    }

    /**
     * 0获取报名列表
     * */
    public void getApplyList (final Context context, final APIManager.APIManagerInterface.common_list<ApplyModel> block){

        // No request fields and no paging.
        JSONObject jsonObject = new JSONObject();

        XBJsonResponse parseJson = new XBJsonResponse(context) {

            @Override
            public void onMySuccess(JSONObject response, int result) {

                if (result == 200) {
                    // One ApplyModel per element.
                    List<ApplyModel> bean = null;
                    try {
                        // Parsed from the "data" array.
                        bean = com.alibaba.fastjson.JSONObject.parseArray(response.getString("data"), ApplyModel.class);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Success with the list, or null.
                    block.Success(context,bean);
                } else {
                    block.Failure(context,response);
                    showMsg(context, response);
                }
            }

            @Override
            public void onMyFailure(JSONObject response, int result) {
                block.Failure(context,response);
            }
        };
        // Application list path.
        MyAsyncHttpClient.post(context,url_get_exam_apply_list,jsonObject,parseJson);

    }

    /**
     * 0获取报名详情
     * */
    public void ApplyDetail (final Context context, String tid, final APIManager.APIManagerInterface.common_object<ApplyDetailsModel> block){

        // Body with the exam id only.
        JSONObject jsonObject = new JSONObject();
        try {
            // tid selects the application detail.
            jsonObject.put("tid",tid);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        XBJsonResponse parseJson = new XBJsonResponse(context) {

            @Override
            public void onMySuccess(JSONObject response, int result) {

                if (result == 200) {
                    // One ApplyDetailsModel.
                    ApplyDetailsModel bean = null;
                    try {
                        // Parsed from the "data" object.
                        bean = com.alibaba.fastjson.JSONObject.parseObject(response.getString("data"), ApplyDetailsModel.class);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Success with the model, or null.
                    block.Success(context,bean);
                } else {
                    block.Failure(context,response);
                    // Non-200: Failure, then the message.
                    showMsg(context, response);
                }
            }

            @Override
            public void onMyFailure(JSONObject response, int result) {
                block.Failure(context,response);
            }
        };
        // Application detail path.
        MyAsyncHttpClient.post(context,url_get_exam_apply_detail,jsonObject,parseJson);

    }

}
