/*
 * Lets the user pick cameras to link to the device named by the deviceSerial extra. initData runs
 * after injection; it loads the user and filters the personal cameras into cameraList. Picking a
 * row or the options item calls bindCameras, which sends FaceServerApi.settrapassociate off the UI
 * thread and passes the result to onBindResult on the UI thread.
 */
package com.seldeno.homeca.common.ui;

import android.text.TextUtils;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.seldeno.homeca.common.bean.CameraInfo;
import com.seldeno.homeca.common.bean.User;
import com.seldeno.homeca.common.services.ServiceResult2;
import com.ixtevan.sjkd.xk.HomecaApplication_;
import com.ixtevan.sjkd.xk.R;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

import unnamed.CameraListAdapter;
import unnamed.FaceServerApi;

@EActivity(R.layout.dkb_link_camera_activity)
@OptionsMenu(R.menu.dkb_link_camera_activity_option)
public class DkbLinkListActivity extends BaseActivity {
    public BaseAdapter cameraAdapter;
    @ViewById
    public ListView cameraListView;
    @Extra
    public String deviceSerial;
    /**
     * Its index order matches the list rows, so listviewItemClicked reads the camera at the
     * clicked position.
     */
    public List<CameraInfo> cameraList = new ArrayList();
    public User user;

    @Background
    public void bindCameras(List<String> cameraList) {
        onBindResult(FaceServerApi.settrapassociate(this.user.getUsername(), this.deviceSerial, cameraList));
    }

    @UiThread
    public void onBindResult(ServiceResult2<String> ret) {
        // A result that arrives after the activity has started finishing is dropped.
        if (!isFinishing()) {
            dismissProgress();
            // Code 0 is success: the activity reports RESULT_OK (-1) to its caller and closes.
            if (ret.getCode() == 0) {
                Toast.makeText(this, R.string.query_result_ok, 0).show();
                setResult(-1);
                finish();
                return;
            }
            // On failure the server message is shown, or a generic failure text when that message
            // is empty, and the screen stays open for another try.
            Toast.makeText(this, TextUtils.isEmpty(ret.getMsg()) ? getString(R.string.query_result_failure) : ret.getMsg(), 0).show();
        }
    }

    @AfterViews
    public void afterViews() {
        this.cameraListView.setAdapter(this.cameraAdapter);
    }

    @AfterInject
    public void initData() {
        this.user = HomecaApplication_.instance.getUser_2();
        // only plain personal cameras can be linked
        for (CameraInfo camera : HomecaApplication_.instance.getCameraInfoList(CameraInfo.CameraType.PERSONAL)) {
            if (!(camera.isDkb() || camera.isQdb() || camera.isTxb() || camera.isTransDev())) {
                this.cameraList.add(camera);
            }
        }
        this.cameraAdapter = new CameraListAdapter(this);
    }

    @OptionsItem({2131230850})
    public void bindAllCameras() {
        // Sends an empty list rather than any camera's getCamerain value.
        bindCameras(new ArrayList());
    }

    @ItemClick
    public void listviewItemClicked(int pos) {
        List<String> list = new ArrayList();
        list.add(((CameraInfo) this.cameraList.get(pos)).getCamerain());
        bindCameras(list);
    }
}
