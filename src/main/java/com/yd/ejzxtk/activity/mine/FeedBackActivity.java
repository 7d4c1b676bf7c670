/*
 * Collects written feedback plus up to four pictures and submits them. The images list drives a
 * 4-column grid and holds picture paths followed, while there is room, by the DEFAULT_ADD
 * placeholder that shows as the add tile. Tapping a tile opens a camera-or-gallery popup, and the
 * result arrives in the picker callback or in onActivityResult, where it is inserted or swapped in
 * by position. Submitting with pictures first compresses and uploads each one on a worker thread,
 * joins the returned data values into imgStr, and only then posts the text; without pictures, the
 * text is posted at once. A CloseImageEvent from the EventBus removes a picture.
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
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
import com.yd.common.ui.BaseActivity;
import com.yd.common.utils.CameraPhotoUtil;
import com.yd.common.utils.EventBusUtil;
import com.yd.common.utils.FileUtil;
import com.yd.common.utils.ImageUtils;
import com.yd.common.utils.IntentUtil;
import com.yd.common.utils.MyToast;
import com.yd.common.utils.UploadUtil;
import com.yd.ejzxtk.R;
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

public class FeedBackActivity extends BaseActivity {
	@BindView(R.id.tv_title)
	TextView tvTitle;
	@BindView(R.id.et_content)
	EditText etContent;
	@BindView(R.id.rv_upload_pic)
	RecyclerView rvUploadPic;
	/**
	 * Built over the images list. Each change to that list below is followed by
	 * notifyDataSetChanged.
	 */
	private AddImgAdapter mAdapter;
	public static final String DEFAULT_ADD = "DEFAULT_ADD";//默认
	@BindView(R.id.tv_right)
	TextView tv_right;

	/**
	 * Sentinel passed as the position when the add tile was tapped. Grid positions stay far below
	 * 2001, so it never collides with a picture slot.
	 */
	static final int ADD_PHOTO = 2001;   //点击添加图片
	private PopupWindow popupWindow;
	public static final int REQUEST_PICK = 9162;    //相机
	/**
	 * Kept in a field because the camera result arrives later in onActivityResult, which needs to
	 * know the slot.
	 */
	private int changePos;  //点击了第几个图片进行修改
	private File file;
	/**
	 * The location the camera is asked to write its shot to. onActivityResult falls back to it
	 * when the result intent carries no usable uri.
	 */
	Uri fileUri;
	List<String> images = new ArrayList<>();
	List<String> uploadImgs = new ArrayList<>();//上传好的图片
	/**
	 * Comma-joined upload results sent with the feedback. It is reset at the start of each upload
	 * and on upload failure.
	 */
	String imgStr = "";

	@Override
	protected int getContentLayout() {
		return R.layout.activity_feed_back;
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		hideState(true, true);
		etContent.setOnTouchListener(new SolveEditTextScrollClash(etContent));
		// Registered here and, if needed, again in onResume; unregistered in onDestroy.
		EventBusUtil.register(this);
		tv_right.setText("历史反馈");
		tv_right.setVisibility(View.VISIBLE);
		tvTitle.setText("意见反馈");
		initAdapter();
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
	}

	@Override
	protected void initEvent() {
	}

	void initAdapter() {
		// The list starts with only the add tile, so images.size() == 1 means no picture was
		// chosen. The submit button relies on this.
		images.add(DEFAULT_ADD);
		mAdapter = new AddImgAdapter(this, images, R.layout.item_add_image);
		GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
		rvUploadPic.setLayoutManager(gridLayoutManager);
		rvUploadPic.setAdapter(mAdapter);
		mAdapter.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(ViewGroup parent, View view, Object item, int position) {
				// Compares by value against the placeholder. A picture tile passes its own
				// position, so the pick replaces that picture.
				if (images.get(position).equals(DEFAULT_ADD)) {
					showPhotoPopupWindow(ADD_PHOTO);
				} else {
					showPhotoPopupWindow(position);
				}
			}

			@Override
			public boolean onItemLongClick(ViewGroup parent, View view, Object item, int position) {
				return false;
			}
		});
	}

	private void showPhotoPopupWindow(final int pos) {
		// The background goes to half alpha while the popup is up, and each way of closing the
		// popup sets it back to 1.
		backgroundAlpha(0.5f);
		View popupWindow_view = getLayoutInflater().inflate(R.layout.photo,
				null, false);
		popupWindow = new PopupWindow(popupWindow_view, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, true);
		popupWindow.setAnimationStyle(R.style.popWindowAnimation);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setTouchable(true);
		popupWindow.showAtLocation(popupWindow_view, Gravity.BOTTOM, 0, 0);
		TextView tv_quxiao = popupWindow_view.findViewById(R.id.tv_quxiao);
		TextView tv_paizhao = popupWindow_view.findViewById(R.id.tv_paizhao);
		TextView tv_huan = popupWindow_view.findViewById(R.id.tv_huan);
		tv_huan.setText("添加图片");
		tv_paizhao.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				takePhoto(1,pos);
				backgroundAlpha(1f);
				popupWindow.dismiss();
				// popupWindow is set to null after each close; the background click listener
				// checks for null before dismissing.
				popupWindow = null;

			}
		});

		TextView tv_xiangce = popupWindow_view.findViewById(R.id.tv_xiangce);
		tv_xiangce.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				takePhoto(2,pos);
				backgroundAlpha(1f);
				popupWindow.dismiss();
				popupWindow = null;

			}
		});
		popupWindow_view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if (popupWindow != null && popupWindow.isShowing()) {
					backgroundAlpha(1f);
					popupWindow.dismiss();
					popupWindow = null;
				}
			}
		});
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			//在dismiss中恢复透明度
			public void onDismiss() {
				backgroundAlpha(1f);
			}
		});
	}

	/**
	 * type 1 opens the camera, 2 opens the gallery.
	 */
	void takePhoto(int type,int pos) {
		// Both camera and storage permissions are needed for either action. If either is missing,
		// both are requested with request code 1 and the chosen action is not carried out in this
		// call, so the user has to choose again.
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
			//具有权限
			if (type == 1) {
				camera(pos);
			} else if (type == 2) {
				photo(pos);
			}
		} else {
			//不具有获取权限，需要进行权限申请
			ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 1);
		}

	}

	/**
	 * 相册
	 *
	 * @param
	 */
	void photo(final int pos) {
		// With the placeholder counted, 5 - images.size() is the number of free slots.
		new PhotoPickConfig.Builder(this)
				.pickMode(PhotoPickConfig.MODE_MULTIP_PICK)//单张还是多张
				.maxPickSize(5-images.size())
				.showCamera(false)
				.setOriginalPicture(true)
				.setOnPhotoResultCallback(new PhotoPickConfig.Builder.OnPhotoResultCallback() {
					@Override
					public void onResult(PhotoResultBean result) {
						// A missing or empty pick leaves the grid untouched.
						if (result.getPhotoLists() == null || result.getPhotoLists().isEmpty()) {
							return;
						}
						// Adding, for example: [a, ADD] with x and y picked becomes [a, x, y],
						// then size 3 < 4 brings the tile back as [a, x, y, ADD]. Reaching four
						// pictures leaves the tile off.
						if (pos == ADD_PHOTO) {
							images.remove(DEFAULT_ADD);
							images.addAll(result.getPhotoLists());
							if (images.size() < 4) {
								images.add(DEFAULT_ADD);
							}
							mAdapter.notifyDataSetChanged();
						} else {
							// The tapped picture is removed by index and the placeholder by value,
							// then the pick is inserted at that index. For example, [a, b, ADD]
							// with b replaced by x and y gives [a, x, y, ADD].
							images.remove(pos);
							images.remove(DEFAULT_ADD);
							images.addAll(pos, result.getPhotoLists());
							if (images.size() < 4) {
								images.add(DEFAULT_ADD);
							}
							mAdapter.notifyDataSetChanged();
						}

					}
				})
				.build();

	}

	/**
	 * 相机
	 */
	void camera(int pos) {
		changePos = pos;
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// A fresh output uri is made on each call and kept in fileUri for onActivityResult.
		fileUri = CameraPhotoUtil.getOutputMediaFileUri();
		intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
		startActivityForResult(intent, REQUEST_PICK);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the camera request is handled here; the gallery reports through the picker's
		// callback instead.
		if (requestCode == REQUEST_PICK && resultCode == Activity.RESULT_OK) {
			//照相
			if (data == null || data.getData() == null) {
				// With no uri in the result, the path comes from the uri the camera was told to
				// write to.
				file = new File(FileUtil.getPath(this, fileUri));
			} else {
				String imagePath = FileUtil.getPath(this, data.getData());
				// A uri that gives no path leaves the shot where the camera was asked to write it.
				file = new File(imagePath != null ? imagePath : FileUtil.getPath(this, fileUri));
			}
			if (changePos == ADD_PHOTO) {
				images.remove(DEFAULT_ADD);
				images.add(file.getPath());
				if (images.size() < 4) {
					images.add(DEFAULT_ADD);
				}
				mAdapter.notifyDataSetChanged();
			} else {
				// Replacing swaps the path in place and leaves the add tile where it is.
				images.remove(changePos);
				images.add(changePos, file.getPath());
				mAdapter.notifyDataSetChanged();

			}


		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onCloseEvent(CloseImageEvent event) {
		// After a removal, the add tile comes back if it was missing, which is the case when the
		// list held four pictures.
		images.remove(event.pos);
		if (!images.contains(DEFAULT_ADD)) {
			images.add(DEFAULT_ADD);
		}
		mAdapter.notifyDataSetChanged();
	}

	void upload(final List<String> paths) {
		// The placeholder is taken out of images, which is also the paths list passed in, so the
		// loop only sees picture paths. restoreAddTile puts the placeholder back on failure.
		images.remove(DEFAULT_ADD);
		imgStr = "";
		uploadImgs.clear();
		showBlackLoading();
		new Thread(new Runnable() {
			@Override
			public void run() {
				for (String filesrc : paths) {
					Map<String, String> map = new HashMap<>();
					// Each upload carries the user id under "uid".
					map.put("uid", PrefsUtil.getUserId(FeedBackActivity.this));
					/**
					 * 图片压缩
					 */
					String targetPath = CameraPhotoUtil.getOutputMediaFileUri().getPath();
					// Each picture is compressed into a new output file. That file, not the
					// original, is announced to the media scanner and uploaded.
					String compressImage = ImageUtils.compressImage(filesrc,targetPath);
					File file = new File(compressImage);
					Uri uri = Uri.fromFile(file);
					sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));

					String result = UploadUtil.uploadFile(file, Global.HeaderHOST + "/api/Index/upload", map);
					Log.e("TAG", "run: " + result );
					try {
						JSONObject json = new JSONObject(result);
						// A 200 code keeps the returned data value. Any other code, or an
						// exception while reading the reply, stops the whole upload, clears imgStr
						// and restores the tile, so no feedback is posted.
						if (json.getInt("code") == 200) {
							uploadImgs.add(json.getString("data"));
						} else {
							hideProgressDialog();
							imgStr = "";
							// restoreAddTile notifies the adapter and the toast is shown, both of
							// which must happen on the main thread, so they are posted there from
							// the worker.
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									restoreAddTile();
									MyToast.showToast(FeedBackActivity.this,"图片上传失败");
								}
							});
							return;
						}

					} catch (Exception e) {
						hideProgressDialog();
						imgStr = "";
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								restoreAddTile();
								MyToast.showToast(FeedBackActivity.this,"图片上传失败");
							}
						});
						e.printStackTrace();
						return;
					}
				}
				hideProgressDialog();
				// Every failure has already returned and each success adds one value, so an empty
				// list here means there were no paths, and nothing is posted.
				if (uploadImgs.size()==0) {  //未添加图片
					return;
				} else {        //已添加图片
					for (String str : uploadImgs) {
						imgStr += str + ",";
					}
					// Drops the trailing comma: results a and b build "a,b," and end as "a,b".
					imgStr = imgStr.substring(0, imgStr.length() - 1);
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// The post is moved back to the main thread before the API is called.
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
		if (!images.contains(DEFAULT_ADD) && images.size() < 4) {
			images.add(DEFAULT_ADD);
			mAdapter.notifyDataSetChanged();
		}
	}

	void submitFeedBack() {
		showBlackLoading();
		APIManager.getInstance().submitFeedBack(this, etContent.getText().toString(), imgStr, new APIManager.APIManagerInterface.common_object() {
			@Override
			public void Success(Context context, Object model) {
				hideProgressDialog();
				MyToast.showToast(context, "反馈成功");
				finish();
			}

			@Override
			public void Failure(Context context, JSONObject response) {
				hideProgressDialog();
				// A failed post puts the add tile back so pictures can be changed. The next submit
				// uploads the pictures again, since they are still in images.
				restoreAddTile();
			}
		});
	}

	@OnClick({R.id.iv_back, R.id.btn_submit, R.id.tv_right})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.iv_back:
				finish();
				break;
			case R.id.btn_submit:
				// Size 1 means only the add tile is present. Otherwise the pictures go through
				// upload, which then submits.
				if (images.size() == 1) {
					submitFeedBack();
				} else {
					upload(images);
				}
				break;
			case R.id.tv_right:
				IntentUtil.get().goActivity(this, FeedBackListActivity.class);
				break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Guarded by isRegistered because initView has already registered on the first start.
		if (!EventBusUtil.isRegistered(this)) {
			EventBusUtil.register(this);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (EventBusUtil.isRegistered(this)) {
			EventBusUtil.unregister(this);
		}
	}
}
