/*
 * Profile screen that shows the avatar, name, phone and position from stored preferences, lets the
 * user change them, and submits the result. Avatar: the header row opens a popup, takePhoto checks
 * permissions and opens the camera or gallery with request 100, then onActivityResult previews the
 * image and upLoadImage compresses and uploads it on a worker thread, leaving the server's
 * returned path in headStr. Position: the position row starts SelectDepartmentActivity with
 * request 10, and result code 10 brings back zid, did and a display name. The "完成" button runs
 * setInfo, which sends the name field with did, zid and headStr as they stand at that moment.
 */
package com.yd.ejzxtk.activity.mine;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.yd.common.Global;
import com.yd.common.PrefsUtil;
import com.yd.common.custom.CircleImageView;
import com.yd.common.ui.BaseActivity;
import com.yd.common.utils.ActivityManager;
import com.yd.common.utils.CameraPhotoUtil;
import com.yd.common.utils.FileUtil;
import com.yd.common.utils.ImageUtils;
import com.yd.common.utils.IntentUtil;
import com.yd.common.utils.MyToast;
import com.yd.common.utils.UploadUtil;
import com.yd.ejzxtk.R;
import com.yd.ejzxtk.activity.account.LoginActivity;
import com.yd.ejzxtk.api.APIManager;
import com.yd.ejzxtk.model.UserBean;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 个人信息页
 */

public class MyInfoActivity extends BaseActivity {

    @BindView(R.id.civ_header)
    CircleImageView civHeader;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_name)
    EditText etName;
    /**
     * Starts as the stored avatar path (set in initView), so saving without a new picture resends
     * the current one; only a successful upload replaces it.
     */
    String headStr = "";
    /**
     * Set by camera() and read back in onActivityResult when the result carries no uri.
     */
    Uri fileUri;
    private PopupWindow popupWindow;
    @BindView(R.id.tv_szgw)
    TextView tvSzgw;
    /**
     * Loaded from preferences in initInfo and overwritten only by a position-picker result.
     */
    String did = "";
    String zid = "";

    @Override
    protected int getContentLayout() {
        return R.layout.activity_my_info;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        hideState(true, true);
        headStr = PrefsUtil.getString(this, "avatar");
        tvTitle.setText("个人信息");
        tvRight.setText("完成");
        initInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on every resume so a phone number changed in preferences while this screen was
        // in the background shows on return.
        tvPhone.setText(PrefsUtil.getString(this, "mobile"));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initEvent() {

    }

    /**
     * 初始化个人信息
     */
    void initInfo() {
        did = PrefsUtil.getString(this, "did");
        zid = PrefsUtil.getString(this, "zid");
        tvPhone.setText(PrefsUtil.getString(this, "mobile"));
        etName.setText(PrefsUtil.getString(this, "username"));
        tvSzgw.setText(PrefsUtil.getString(this, "gangwei"));
        // The stored avatar is a path that is appended to Global.HeaderHOST to form the image
        // address.
        ImageUtils.setHeaderImage(this, civHeader, Global.HeaderHOST + PrefsUtil.getString(this, "avatar"));
    }

    /**
     * popupwindow
     */
    private void showPhotoPopupWindow() {
        // Each way of closing the popup restores alpha to 1, either directly or through the
        // dismiss listener below.
        backgroundAlpha(0.5f);//设置屏幕透明度
        View view = getLayoutInflater().inflate(R.layout.photo, null, false);
        popupWindow = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // 设置popWindow弹出窗体的动画效果
        popupWindow.setAnimationStyle(R.style.popWindowAnimation);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        TextView tv_quxiao = view.findViewById(R.id.tv_quxiao);
        final TextView tv_paizhao = view.findViewById(R.id.tv_paizhao);
        TextView tv_huan = view.findViewById(R.id.tv_huan);
        tv_huan.setText("更换图片");
        tv_paizhao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //拍照
                takePhoto(1);
                backgroundAlpha(1f);
                popupWindow.dismiss();
                // Cleared after dismissing so the backdrop click handler's null check skips a
                // popup that is already closed.
                popupWindow = null;
            }
        });
        final TextView tv_xiangce = view.findViewById(R.id.tv_xiangce);
        tv_xiangce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //选择相册
                takePhoto(2);
                backgroundAlpha(1f);
                popupWindow.dismiss();
                popupWindow = null;
            }
        });
        // The popup fills the whole screen, so a tap on its root view outside the buttons closes
        // it.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    backgroundAlpha(1f);
                    popupWindow.dismiss();
                    popupWindow = null;
                }
            }
        });
        // Covers dismissals that don't go through the handlers above, such as an outside touch or
        // the back key.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });

    }

    /**
     * 设置屏幕背景透明
     */
    @Override
    public void backgroundAlpha(float bgAlpha) {
        // The alpha is set on this activity's own window attributes, dimming the page behind the
        // popup.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    /**
     * 点击事件监听
     */
    @OnClick({R.id.iv_back, R.id.ll_xgmm, R.id.tv_logout, R.id.tv_right, R.id.ll_gw,
            R.id.ll_header, R.id.ll_phone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back://返回
                finish();
                break;
            case R.id.ll_xgmm://修改密码
                IntentUtil.get().goActivity(this, ChangeLoginPsdActivity.class);
                break;
            case R.id.tv_logout:
                //退出登录 返回登录界面
                JPushInterface.stopPush(this);
                PrefsUtil.removeUser(this);
                ActivityManager.getInstance().exit();
                IntentUtil.get().goActivity(this, LoginActivity.class);
                break;
            case R.id.tv_right://修改
                setInfo();
                break;
            case R.id.ll_gw://修改岗位
                // Request code 10 is matched in onActivityResult; SelectDepartmentActivity relays
                // the position result with result code 10.
                IntentUtil.get().goActivityResult(this, SelectDepartmentActivity.class, 10);
                break;
            case R.id.ll_header://修改头像
                showPhotoPopupWindow();
                break;
            case R.id.ll_phone://修改手机号
                IntentUtil.get().goActivity(this, ChangePhoneActivity.class);
                break;
        }
    }

    /**
     * 选取头像时调用相机或相册
     *
     * @param type 1 为拍照，其他为相册
     */
    void takePhoto(int type) {
        // 动态获取相机及sd卡读写权限
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            //拍照方式选取头像
            if (type == 1) {
                // Both permissions must already be granted; if either is missing both are
                // requested with code 1 and no picker opens on this call.
                camera();
            } else {
                //从相册选取
                photo();
            }
        }
        else {

            // 申请一个（或多个）权限，并提供用于回调返回的获取码（用户定义）
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 1);

        }
    }

    /**
     * 调用相机
     */
    void camera() {
        //拍照
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        //注意此时的URI用于指示照相后照片存放的路径
        fileUri = CameraPhotoUtil.getOutputMediaFileUri();
        // With EXTRA_OUTPUT set the camera writes to fileUri and returns no uri, which is how
        // onActivityResult tells a photo from a gallery pick.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        // Shares request code 100 with the gallery pick.
        startActivityForResult(intent, 100);
    }

    /**
     * 调用相册
     */
    void photo() {
        //打开图库
        Intent intent = new Intent(
                Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, 100);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Camera and gallery share request code 100; a data Intent with a uri means a gallery
        // pick, otherwise it is a camera shot saved at fileUri.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            // Every path from here has to hide this loading view: the null-path branch hides it at
            // once, and the other paths rely on upLoadImage's thread.
            showBlackLoading();
            if (data != null && data.getData() != null) {
                // FileUtil.getPath turns the picked content uri into a file path; if it can't, the
                // pick is dropped with no upload.
                String imagePath = FileUtil.getPath(this, data.getData());
                if (imagePath == null) {
                    hideProgressDialog();
                    return;
                }
                ImageUtils.setHeaderImage(MyInfoActivity.this, civHeader, imagePath);
                upLoadImage(imagePath);
            } else {
                //拍照返回
                upLoadImage(fileUri.getPath());
                // The camera wrote its photo to fileUri, so that file path is both uploaded and
                // previewed.
                ImageUtils.setHeaderImage(MyInfoActivity.this, civHeader, fileUri.getPath());
            }

        }
        //岗位
        else if (requestCode == 10 && resultCode == 10) {
            if (data != null) {
                zid = data.getStringExtra("zid");
                did = data.getStringExtra("did");
                tvSzgw.setText(data.getStringExtra("name"));
            }
        }
    }

    /**
     * 上传图片
     */
    public void upLoadImage(final String filesrc) {
        // The upload blocks on network I/O, so it runs off the main thread; the failure path posts
        // its UI changes back with runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<>();
                map.put("uid", PrefsUtil.getUserId(MyInfoActivity.this));
                // A fresh output path from CameraPhotoUtil is the compression target, and the file
                // at the path compressImage returns is what gets uploaded.
                String c_path = CameraPhotoUtil.getOutputMediaFileUri().getPath();
                final String finalSrc = ImageUtils.compressImage(filesrc, c_path);
                File file = new File(finalSrc);
                final Uri imageUri = Uri.fromFile(file);
                // The media scan broadcast makes the compressed file visible to other apps that
                // read media.
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, imageUri));
                // The user id goes along as a form field with the file.
                String result = UploadUtil.uploadFile(file, Global.HeaderHOST + "/api/Index/upload", map);


                Log.e("TAG", "run: " + result);
                try {
                    hideProgressDialog();
                    // The response must be JSON with a "data" string holding the new avatar path;
                    // any exception here, such as a non-JSON body or a missing key, falls into the
                    // catch.
                    JSONObject jsonObj = new JSONObject(result);
                    headStr = jsonObj.getString("data");


                } catch (Exception e) {
                    //上传失败，恢复原头像
                    hideProgressDialog();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Puts back the stored avatar so the preview doesn't show a picture
                            // the server never received.
                            ImageUtils.setImageUrlDefaultPlaceholder(MyInfoActivity.this, civHeader, Global.HeaderHOST + PrefsUtil.getString(MyInfoActivity.this, "avatar"));
                            MyToast.showToast(MyInfoActivity.this, "图片上传失败");
                        }
                    });
                    e.printStackTrace();
                }
            }
        }).start();

    }

    /**
     * 设置个人信息
     */
    private void setInfo() {
        showBlackLoading();
        // headStr, did and zid hold whatever the upload and position flows last set, or the stored
        // values if the user changed neither.
        APIManager.getInstance().setInfo(this, etName.getText().toString(), did, zid, headStr, new APIManager.APIManagerInterface.common_object<UserBean>() {
            @Override
            public void Success(Context context, UserBean model) {
                // The returned user is stored before closing, so the screens that read preferences
                // see the new name, position and avatar.
                PrefsUtil.setUser(context, model);
                hideProgressDialog();
                finish();
            }

            @Override
            public void Failure(Context context, JSONObject response) {
                hideProgressDialog();
            }
        });
    }

}
