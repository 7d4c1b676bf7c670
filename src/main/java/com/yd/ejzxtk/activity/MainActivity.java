/*
 * Hosts the app's three tabs (test, leave word, mine) in a view pager, switched by radio buttons
 * without animation. On start it sizes a spacer view to the status bar height and opens a message
 * screen if launched with a "type" extra. It also stores ad codes from the server in preferences
 * and asks for storage and camera permissions. Pressing back once shows a hint, and a second press
 * within two seconds closes the app and ends the process.
 */
package com.yd.ejzxtk.activity;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.yd.common.PrefsUtil;
import com.yd.common.adapter.MainAdapter;
import com.yd.common.custom.NoScrollViewPager;
import com.yd.common.ui.BaseActivity;
import com.yd.common.utils.IntentUtil;
import com.yd.ejzxtk.R;
import com.yd.ejzxtk.activity.home.SystemMessageActivity;
import com.yd.ejzxtk.activity.policetest.TestNoticeActivity;
import com.yd.ejzxtk.api.APIManager;
import com.yd.ejzxtk.fragment.LeaveWordFragment;
import com.yd.ejzxtk.fragment.MineFragment;
import com.yd.ejzxtk.fragment.PoliceTestFragment;
import com.yd.ejzxtk.model.adModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 主界面：考试、留言、我的三个页面
 */
public class MainActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks{
    @BindView(R.id.view)
    View view;

    @BindView(R.id.vp_main)
    NoScrollViewPager vpMain;
    @BindView(R.id.rb_mine)
    RadioButton rbMine;

    PoliceTestFragment policeTestFragment;//考试
    LeaveWordFragment leaveWordFragment;//留言
    MineFragment mineFragment;//我的
    @BindView(R.id.rb_jk)
    RadioButton rb_jk;
    /**
     * Request code passed to EasyPermissions, used to match the answer in the permission
     * callbacks.
     */
    private static final int RC_PERMISSIONS=123;
    String[] perms ={Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA};


    @Override
    protected int getContentLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        hideState(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The cast requires the spacer's parent to be a LinearLayout; its height becomes the
            // status bar height so content starts below the bar.
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) view.getLayoutParams();
            linearParams.height = PrefsUtil.getStatusBarHeight(this);
            view.setLayoutParams(linearParams);
            view.setBackgroundResource(R.color.main_color);
            setAndroidNativeLightStatusBar(MainActivity.this,false);
        }
        // Checks the first tab so the radio group matches page 0, which is selected below.
        rb_jk.setChecked(true);
        policeTestFragment=new PoliceTestFragment();
        leaveWordFragment=new LeaveWordFragment();
        mineFragment=new MineFragment();


        // The list order fixes the page indices used by onViewClicked and selMine: 0 test, 1 leave
        // word, 2 mine.
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(policeTestFragment);
        fragmentList.add(leaveWordFragment);
        fragmentList.add(mineFragment);
        vpMain.setAdapter(new MainAdapter(getSupportFragmentManager(), fragmentList));
        vpMain.setCurrentItem(0, false);
        // A limit of 5 exceeds the three pages, so every fragment stays alive once created instead
        // of being torn down when off screen.
        vpMain.setOffscreenPageLimit(5);


        // "1" opens system messages and "2" opens test notices on top of this screen; a missing or
        // other value opens nothing.
        if (getIntent().getStringExtra("type")!=null){
            if (getIntent().getStringExtra("type").equals("1")){
                IntentUtil.get().goActivity(MainActivity.this, SystemMessageActivity.class);//系统消息
            }else if (getIntent().getStringExtra("type").equals("2")){
                IntentUtil.get().goActivity(MainActivity.this, TestNoticeActivity.class);//考试通知
            }
        }

        APIManager.getInstance().getAdSet(this, new APIManager.APIManagerInterface.common_list<adModel>() {
            @Override
            public void Success(Context context, List<adModel> list) {
                // Each ad's codeId is stored under its adType in the "adConfig" preferences; a
                // repeated adType keeps the last value, and a failure leaves stored values
                // unchanged.
                SharedPreferences sp = getSharedPreferences("adConfig", Context.MODE_PRIVATE);
                for (int i = 0; i < list.size(); i++) {
                    adModel ad = list.get(i);
                    sp.edit().putString(ad.getAdType(), ad.getCodeId()).commit();
                    Log.d(ad.getAdType(), ad.getCodeId());
                }
            }

            @Override
            public void Failure(Context context, JSONObject response) {
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void initEvent() {

        // Asks only if at least one of the two permissions is missing.
        requireSomePermission();

        vpMain.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Every page change reapplies the same spacer and status bar styling that initView
                // sets.
                view.setVisibility(View.VISIBLE);
                view.setBackgroundResource(R.color.main_color);
                setAndroidNativeLightStatusBar(MainActivity.this,false);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

    }



    private void requireSomePermission() {
        if (!EasyPermissions.hasPermissions(this, perms)) {
            EasyPermissions.requestPermissions(this, "申请权限",
                    RC_PERMISSIONS, perms);
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the answer to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Both callbacks are empty, so granting or denying changes nothing on this screen.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
    }


    /**
     * 按两次退出程序的标志
     */
    private long mExitTime;

    /**
     * 监听Back键按下事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first event of a press counts, so holding back is not a second press; returning
        // true keeps the default back action from closing the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            exit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 退出应用程序
     */
    private void exit() {
        // Example: a first press at 10000 ms (mExitTime 0) shows the hint and stores 10000; a
        // press at 11500 is 1500 ms later, at most 2000, so the app exits.
        if ((System.currentTimeMillis() - mExitTime) > 2000) {
            Toast.makeText(this, "再按一次退出应用", Toast.LENGTH_SHORT).show();
            mExitTime = System.currentTimeMillis();
        } else {
            finish();
            // Ends the whole process after finishing, not just this activity.
            System.exit(0);
        }
    }

    /**
     * Lets other screens jump to the mine tab; the pager and the radio button are both updated so
     * they stay in sync.
     */
    public void selMine(){
        vpMain.setCurrentItem(2, false);
        rbMine.setChecked(true);
    }

    @OnClick({R.id.rb_jk, R.id.rb_ly,R.id.rb_mine})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rb_jk:
                vpMain.setCurrentItem(0, false);
                break;
            case R.id.rb_ly:
                vpMain.setCurrentItem(1, false);
                break;
            case R.id.rb_mine:
                vpMain.setCurrentItem(2, false);
                break;
        }
    }
    @Override
    protected void onRestoreInstanceState( Bundle savedInstanceState){
        // An exception while restoring state is logged and swallowed instead of crashing the
        // screen.
        try {
            super.onRestoreInstanceState(savedInstanceState);
        } catch (Exception e) {
            Log.e("TAG", "onRestoreInstanceState: "+e.getMessage() );
        }
    }


}
