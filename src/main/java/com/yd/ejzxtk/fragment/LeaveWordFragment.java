/*
 * Runs the feedback form: a four-column grid of chosen pictures followed by an add tile, a text
 * field, and a submit button that uploads the pictures before sending the feedback. The images
 * list holds local file paths plus the DEFAULT_ADD marker, which is kept at the end while fewer
 * than four entries remain. Popup choices, camera results, album results and CloseImageEvent
 * removals all edit that one list and then notify AddImgAdapter. Submitting with pictures
 * compresses and uploads each one on a background thread, joins the returned values with commas
 * into imgStr, and only then calls submitFeedBack on the UI thread.
 */
package com.yd.ejzxtk.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.awen.photo.photopick.bean.PhotoResultBean;
import com.awen.photo.photopick.controller.PhotoPickConfig;
import com.mcxtzhang.commonadapter.rv.OnItemClickListener;
import com.yd.common.Global;
import com.yd.common.PrefsUtil;
import com.yd.common.custom.SolveEditTextScrollClash;
import com.yd.common.ui.BaseLazyFragment;
import com.yd.common.utils.CameraPhotoUtil;
import com.yd.common.utils.EventBusUtil;
import com.yd.common.utils.FileUtil;
import com.yd.common.utils.ImageUtils;
import com.yd.common.utils.IntentUtil;
import com.yd.common.utils.MyToast;
import com.yd.common.utils.UploadUtil;
import com.yd.ejzxtk.R;
import com.yd.ejzxtk.activity.mine.FeedBackListActivity;
import com.yd.ejzxtk.adapter.AddImgAdapter;
import com.yd.ejzxtk.api.APIManager;
import com.yd.ejzxtk.event.CloseImageEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 意见反馈
 */

public class LeaveWordFragment extends BaseLazyFragment {
    /**
     * Shared with AddImgAdapter, so each change to it is followed by notifyDataSetChanged to keep
     * the grid in step.
     */
    List<String> images = new ArrayList<>();
    private AddImgAdapter mAdapter;

    @BindView(R.id.rv_upload_pic)
    RecyclerView rvUploadPic;
    @BindView(R.id.tv_right)
    TextView tv_right;
    @BindView(R.id.et_content)
    EditText etContent;

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    private PopupWindow popupWindow;

    /**
     * Marker entry in images that stands for the add tile rather than a file path.
     */
    public static final String DEFAULT_ADD = "DEFAULT_ADD";

    /**
     * Passed as pos to mean append rather than replace; its value lies far above any index this
     * small list reaches, so it cannot match a real position.
     */
    static final int ADD_PHOTO = 2001;

    /**
     * 调用系统相机的请求码
     */
    public static final int REQUEST_PICK = 9162;

    private File file;
    /**
     * Kept in a field because the camera result arrives later in onActivityResult, which resolves
     * the shot from this uri.
     */
    Uri fileUri;

    /**
     * Filled by the upload thread and joined into imgStr, which submitFeedBack sends; upload
     * resets both before each run.
     */
    List<String> uploadImgs = new ArrayList<>();

    String imgStr = "";

    @Override
    protected int getContentLayout() {
        return R.layout.activity_feed_back;
    }

    @Override
    protected void initView() {
        etContent.setOnTouchListener(new SolveEditTextScrollClash(etContent));
        // Registered here as well as in onResume, which checks isRegistered so that the second
        // call does not register twice.
        EventBusUtil.register(this);
        tv_right.setText("历史反馈");
        tv_right.setVisibility(View.VISIBLE);
        tvTitle.setText("意见反馈");
        ivBack.setVisibility(View.GONE);
        initAdapter();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {

    }

    void initAdapter() {
        // The list starts with only the add tile, and the submit handler reads that one-entry
        // state as no pictures attached.
        images.add(DEFAULT_ADD);
        mAdapter = new AddImgAdapter(getContext(), images, R.layout.item_add_image);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);
        rvUploadPic.setLayoutManager(gridLayoutManager);
        rvUploadPic.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                // Tapping the add tile appends new pictures; tapping a picture passes its position
                // so that a new pick replaces it.
                if (images.get(position).equals(DEFAULT_ADD)) {
                    showPhotoPopupWindow(ADD_PHOTO);
                } else {
                    showPhotoPopupWindow(position);
                }
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                return false;
            }
        });
    }

    private void showPhotoPopupWindow(final int pos) {
        // 弹出popupWindow前，设个背景色
        backgroundAlpha(0.5f);
        View popupWindow_view = getLayoutInflater().inflate(R.layout.photo, null, false);
        popupWindow = new PopupWindow(popupWindow_view,
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
        popupWindow.setAnimationStyle(R.style.popWindowAnimation);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        // 设置按钮的点击事件
        popupWindow.showAtLocation(popupWindow_view, Gravity.BOTTOM, 0, 0);
        TextView tv_quxiao = (TextView) popupWindow_view.findViewById(R.id.tv_quxiao);
        TextView tv_paizhao = (TextView) popupWindow_view.findViewById(R.id.tv_paizhao);
        TextView tv_huan = (TextView) popupWindow_view.findViewById(R.id.tv_huan);
        tv_huan.setText("添加图片");
        tv_paizhao.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 1 is the camera and type 2 the album; pos is passed through unchanged so
                // the result knows whether to append or replace.
                takePhoto(1, pos);
                backgroundAlpha(1f);
                popupWindow.dismiss();
                // Clearing the field after dismissal lets the backdrop handler's null check see
                // that no popup is open.
                popupWindow = null;
            }
        });
        TextView tv_xiangce = (TextView) popupWindow_view.findViewById(R.id.tv_xiangce);
        tv_xiangce.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhoto(2, pos);
                backgroundAlpha(1f);
                popupWindow.dismiss();
                popupWindow = null;
            }
        });
        popupWindow_view.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    backgroundAlpha(1f); //0.0-1.0
                    popupWindow.dismiss();
                    popupWindow = null;
                }

            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f); //0.0-1.0
            }
        });
    }

    void takePhoto(int type, int pos) {
        // If either permission is missing, both are requested with request code 1 and the chosen
        // camera or album action is not run in this call.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA,}, 1);

        } else {
            if (type == 1) {
                camera(pos);
            } else if (type == 2) {
                photo(pos);
            }

        }

    }

    void photo(final int pos) {
        new PhotoPickConfig.Builder(getActivity())
                .pickMode(PhotoPickConfig.MODE_MULTIP_PICK)
                .maxPickSize(5 - images.size())
                .showCamera(false)
                .setOriginalPicture(true)
                .setOnPhotoResultCallback(new PhotoPickConfig.Builder.OnPhotoResultCallback() {

                    @Override
                    public void onResult(PhotoResultBean result) {
                        // A cancelled or empty pick returns without touching the list.
                        if (result.getPhotoLists() == null || result.getPhotoLists().isEmpty()) {
                            return;
                        } else {
                            if (pos == ADD_PHOTO) {
                                // Append path: the tile is removed, the picks go after the
                                // existing pictures, and the tile returns only while fewer than
                                // four entries result.
                                images.remove(DEFAULT_ADD);
                                images.addAll(result.getPhotoLists());
                                if (images.size() < 4) {
                                    images.add(DEFAULT_ADD);
                                }
                                mAdapter.notifyDataSetChanged();
                            } else {
                                // Replace path, e.g. [a, b, ADD] with pos 0 and picks [x]: remove
                                // a gives [b, ADD], dropping the tile gives [b], inserting at 0
                                // gives [x, b], and size 2 < 4 adds the tile back as [x, b, ADD].
                                images.remove(pos);
                                images.remove(DEFAULT_ADD);
                                images.addAll(pos, result.getPhotoLists());
                                if (images.size() < 4) {
                                    images.add(DEFAULT_ADD);
                                }
                                mAdapter.notifyDataSetChanged();
                            }

                        }

                    }
                })
                .build();
    }

    private int changePos;//代表修改了哪位的照片
    void camera(int pos) { // create Intent to take a picture and return control to the calling application
        // pos and fileUri are kept in fields because onActivityResult needs both when the camera
        // returns later.
        changePos = pos;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        fileUri = CameraPhotoUtil.getOutputMediaFileUri(); // create a file to save the image

        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri); // set the image file name

        // start the image capture Intent
        startActivityForResult(intent, REQUEST_PICK);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // No intent or one without a uri means the camera wrote to fileUri through EXTRA_OUTPUT.
        // Otherwise the path is resolved from the returned content URI through the DATA column.
        if (requestCode == REQUEST_PICK && resultCode == Activity.RESULT_OK) {
            if (data == null || data.getData() == null) {
                // 照片位置
                file = new File(FileUtil.getPath(getContext(), fileUri));
            } else {
                String imagePath = FileUtil.getPath(getContext(), data.getData());
                // A uri that gives no path leaves the shot where the camera was asked to write it.
                file = new File(imagePath != null ? imagePath : FileUtil.getPath(getContext(), fileUri));
            }
            // Appending moves the tile behind the new shot, e.g. [a, ADD] becomes [a, shot, ADD];
            // replacing swaps one entry in place, so the list length and tile stay as they were.
            if (changePos == ADD_PHOTO) {
                images.remove(DEFAULT_ADD);
                images.add(file.getPath());
                if (images.size() < 4) {
                    images.add(DEFAULT_ADD);
                }
                mAdapter.notifyDataSetChanged();
            } else {

                images.remove(changePos);
                images.add(changePos, file.getPath());
                mAdapter.notifyDataSetChanged();
            }

        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseEvent(CloseImageEvent event) {
        // pos is a list index taken through remove(int), not a path; the add tile is put back only
        // if it had been dropped at the four-picture limit, and it goes at the end.
        images.remove(event.pos);
        if (!images.contains(DEFAULT_ADD)) {
            images.add(DEFAULT_ADD);
        }
        mAdapter.notifyDataSetChanged();
    }

    void upload(final List<String> imagePaths) {
        // The caller passes images itself, so the marker is removed before the thread starts and
        // the loop walks only real paths.
        images.remove(DEFAULT_ADD);
        imgStr = "";
        uploadImgs.clear();
        showBlackLoading();
        new Thread(new Runnable() {


            @Override
            public void run() {

                // Each picture is compressed into a new output file, announced to the media
                // scanner, and posted with the user id; a reply with code 200 adds its data value
                // to uploadImgs.
                for (String filesrc : imagePaths) {
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("uid", PrefsUtil.getUserId(getContext()));

                    String targetPath = CameraPhotoUtil.getOutputMediaFileUri().getPath();
                    filesrc = ImageUtils.compressImage(filesrc, targetPath);
                    File file = new File(filesrc);
                    Uri uri = Uri.fromFile(file);
                    getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                    String s = UploadUtil.uploadFile(file, Global.HeaderHOST + "/api/Index/upload", map);

                    Log.e("TAG", "run: " + s);
                    JSONObject json;
                    try {
                        json = new JSONObject(s);
                        int code = json.getInt("code");
                        // The first reply that is not 200, or that cannot be parsed, ends the run:
                        // imgStr is cleared, the add tile is restored with a toast on the UI
                        // thread, and no feedback is sent.
                        if (code == 200) {
                            uploadImgs.add(json.getString("data"));
                        } else {
                            hideProgressDialog();
                            imgStr = "";
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    restoreAddTile();
                                    MyToast.showToast(getContext(), "图片上传失败");
                                }
                            });
                            return;
                        }
                    } catch (Exception e) {
                        hideProgressDialog();
                        imgStr = "";
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                restoreAddTile();
                                MyToast.showToast(getContext(), "图片上传失败");
                            }
                        });
                        e.printStackTrace();
                        return;
                    }

                }
                hideProgressDialog();
                // Joins with a trailing comma and then cuts the last character, e.g. ["a", "b"]
                // gives "a,b," and then "a,b"; an empty path list skips the send.
                if (uploadImgs.size() != 0) {
                    for (String str : uploadImgs) {
                        imgStr = imgStr + str + ",";
                    }
                    imgStr = imgStr.substring(0, imgStr.length() - 1);
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            submitFeedBack();
                        }
                    });
                }

            }
        }).start();
    }

    /**
     * Puts back the add tile taken out for an upload after a failed upload or send, while fewer than
     * four pictures remain.
     */
    void restoreAddTile() {
        // With four pictures the list stays without the tile, which matches the limit used when
        // pictures are added.
        if (!images.contains(DEFAULT_ADD) && images.size() < 4) {
            images.add(DEFAULT_ADD);
            mAdapter.notifyDataSetChanged();
        }
    }

    void submitFeedBack() {
        showBlackLoading();
        // The text is sent as typed, with no check made here; imgStr is empty when the direct path
        // from the submit button is taken.
        APIManager.getInstance().submitFeedBack(getContext(), etContent.getText().toString(), imgStr, new APIManager.APIManagerInterface.common_object() {
            @Override
            public void Success(Context context, Object model) {
                hideProgressDialog();
                MyToast.showToast(context, "反馈成功");
                // Success resets the form to its starting state: only the add tile, no uploaded
                // values, and empty text.
                images.clear();
                images.add(DEFAULT_ADD);
                uploadImgs.clear();
                imgStr = "";
                mAdapter.notifyDataSetChanged();
                etContent.setText("");
            }

            @Override
            public void Failure(Context context, JSONObject response) {
                hideProgressDialog();
                // Failure keeps the pictures and text so the user can submit again; only the tile
                // that upload removed is put back.
                restoreAddTile();
            }
        });

    }

    @OnClick({R.id.btn_submit, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                // A single entry is the add tile on its own, so no pictures are attached and the
                // feedback is sent without uploading.
                if (images.size() == 1) {
                    submitFeedBack();
                } else {
                    upload(images);
                }

                break;
            case R.id.tv_right:
                IntentUtil.get().goActivity(getContext(), FeedBackListActivity.class);
                break;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // The check keeps this from registering a second time after initView has already
        // registered on first display.
        if (!EventBusUtil.isRegistered(this)) {
            EventBusUtil.register(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistered while another screen is on top, so a picture closed on the 意见反馈
        // screen (same event) does not also remove one from this form; onResume registers again.
        if (EventBusUtil.isRegistered(this)) {
            EventBusUtil.unregister(this);
        }
    }
}
