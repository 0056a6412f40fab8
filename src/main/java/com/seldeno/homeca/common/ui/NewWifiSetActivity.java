/*
 * Runs a three-step Wi-Fi setup screen: an intro, then the current network's SSID with a password
 * field, then a QR code carrying those credentials. The step field drives everything: nextButton
 * advances or acts on it, and updateStepView shows the panel for its value. onResume loads the
 * current Wi-Fi, and on Android P and later it first requests location permissions through a
 * callback. When the phone is not on Wi-Fi, a dialog offers the system Wi-Fi settings.
 */
package com.seldeno.homeca.common.ui;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import antistatic.spinnerwheel.WheelVerticalView;

import com.avast.android.dialogs.fragment.SimpleDialogFragment;
import com.avast.android.dialogs.iface.IPositiveButtonDialogListener;
import com.seldeno.homeca.common.bean.NetworkProber;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.ixtevan.sjkd.xk.R;
import com.hikvision.wifi.configuration.BaseUtil;
import com.valratix.quickform.helper.PickerHelper;

import java.nio.charset.Charset;
import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import unnamed.WifiSecurity;
import unnamed.QrCodeGenerator;
import unnamed.SecurityPickListener;
import unnamed.ArrayWheelAdapter;
import unnamed.LinkSpanListener;
import unnamed.PermissionResultCallback;
import unnamed.EnterKeyActionListener;

@EActivity(2131361827)
public class NewWifiSetActivity extends BaseActivity implements IPositiveButtonDialogListener {


    @ViewById public Button nextButton;
    @ViewById public ImageView introImage;
    @ViewById(R.id.link_text) public TextView linkText;
    @ViewById(R.id.ssid_text) public TextView ssidText;
    @ViewById(R.id.security_text) public TextView securityText;
    @ViewById(R.id.password) public EditText passwordEdit;
    @ViewById public RelativeLayout stepTwoLayout;
    @ViewById public LinearLayout stepThreeLayout;
    @ViewById(R.id.qr_code_image) public ImageView qrImage;
    @ViewById(R.id.title_text) public TextView titleText;

    /**
     * Current wizard step, from 1 to 3.
     */
    public int step = 1;
    /**
     * Index into securityOptions. It sets the text shown in securityText and the picker's starting
     * item.
     */
    public int securityIndex = 0;
    public String [] securityOptions;
    /**
     * Saved network whose SSID matches the connected one, or null; generateQrCode reads its
     * security type.
     */
    public WifiConfiguration currentConfig = null;

    /**
     * The link text is a plain lead string followed by a clickable part, and LinkMovementMethod is
     * required for the span's click to fire. The three security labels are loaded here, so
     * securityIndex must stay within 0 to 2.
     */
    @AfterViews
    public void afterViews() {
        SpannableStringBuilder builder = new SpannableStringBuilder(getString(2131624222));
        int start = builder.length();
        builder.append(getString(2131624223));
        builder.setSpan(new LinkSpanListener(this), start, builder.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        linkText.setMovementMethod(LinkMovementMethod.getInstance());
        linkText.setText(builder);
        securityOptions = new String[] {getString(2131624318), getString(2131624319), getString(2131624317)};
        securityText.setText(securityOptions[securityIndex]);
        passwordEdit.setOnEditorActionListener(new EnterKeyActionListener());
    }

    /**
     * Step 1 moves straight to 2. Step 2 leaves the step change to generateQrCode, which advances
     * to 3 only after a QR code is made, so an empty SSID keeps the user on step 2. Step 3
     * finishes the activity.
     */
    @Click
    public void nextButton() {
        switch (step) {
            case 1:
                step++;
                break;
            case 2:
                generateQrCode();

                break;
            case 3:
                finish();
                break;
        }
        updateStepView();

    }

    /**
     * Values other than 1 to 3 leave visibility unchanged, and only step 3 sets a title.
     */
    public void updateStepView() {
        switch (step) {
            case 3:
                introImage.setVisibility(View.GONE);
                stepTwoLayout.setVisibility(View.GONE);
                stepThreeLayout.setVisibility(View.VISIBLE);
                titleText.setText(2131624860);
                break;
            case 2:
                introImage.setVisibility(View.GONE);
                stepTwoLayout.setVisibility(View.VISIBLE);
                stepThreeLayout.setVisibility(View.GONE);
                break;
            case 1:
                introImage.setVisibility(View.VISIBLE);
                stepTwoLayout.setVisibility(View.GONE);
                stepThreeLayout.setVisibility(View.GONE);
                break;
        }
    }

    @AfterInject
    public void initNetworkInfo() {
        BaseUtil.getMaskIpAddress(this);
    }

    /**
     * Compares each saved network's SSID, with quotes removed, against the connected SSID; if
     * several match, the last one wins. The SSID label is filled only on a match, so an unmatched
     * network leaves it as it was and generateQrCode may then reject it. The dialog uses request
     * code 1, which onPositiveButtonClicked maps to the Wi-Fi settings screen.
     */
    public void loadCurrentWifi() {
        if (NetworkProber.isWifi(this)) {
            final WifiManager wifiManager = (WifiManager) getApplicationContext()
                    .getSystemService(WIFI_SERVICE);
            List<WifiConfiguration> networks = wifiManager.getConfiguredNetworks();
            String ssid = BaseUtil.getWifiSSID(this);
            currentConfig = null;
            for (int i = 0; i < networks.size(); i++) {
                WifiConfiguration wifiConfiguration = networks.get(i);
                if (wifiConfiguration.SSID.replace("\"", "").equals(ssid)) {
                    currentConfig = wifiConfiguration;
                }
            }
            if (currentConfig != null) {
                ssidText.setText(BaseUtil.getWifiSSID(this));
            }
        } else {
            SimpleDialogFragment.createBuilder(this, getSupportFragmentManager())
                    .setRequestCode(1)
                    .setTitle(2131625085)
                    .setMessage(2131624595)
                    .setPositiveButtonText(2131624352).show();
        }
    }

    /**
     * Without a password the payload holds only the SSID; with one it adds a type and the
     * password. The type comes from currentConfig, not from the picker: "WEP" stays WEP and
     * anything else becomes WPA. For example, SSID Home with password pw1 gives
     * "WIFI:S:Home;T:WPA;P:pw1;".
     */
    public void generateQrCode() {
        String ssid = ssidText.getText().toString();
        if (TextUtils.isEmpty(ssid)) {
            Toast.makeText(this, 2131625204, Toast.LENGTH_SHORT).show();
            return;
        }
        String password = passwordEdit.getText().toString();
        String wifiData = "";
        if (TextUtils.isEmpty(password)) {
            wifiData = String.format("WIFI:S:%s;", ssid);
        } else {
            String wep = "WEP";
            String wpa = "WPA";
            String security = WifiSecurity.newInstance().getWifiConfigurationSecurity(currentConfig);
            wifiData = String.format("WIFI:S:%s;T:%s;P:%s;",
                    ssid, security.equals(wep) ? wep : wpa,
                    password);
        }
        String.format("code: %s", wifiData);
        // Makes a square code sized to the screen width less 100 pixels, e.g. 980 by 980 on a
        // screen 1080 pixels wide.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int width = dm.widthPixels - 100;
        // Text that ISO-8859-1 cannot hold (e.g. a Chinese name) is encoded as UTF-8.
        String charset = Charset.forName("ISO-8859-1").newEncoder().canEncode(wifiData) ? "ISO-8859-1" : "UTF-8";
        Bitmap bitmap = QrCodeGenerator
                .createQRCodeBitmap(wifiData, width, width, charset, ErrorCorrectionLevel.H, "2",
                        Color.BLACK, Color.WHITE);
        qrImage.setImageBitmap(bitmap);
        step++;
        updateStepView();
    }

    /**
     * The wheel is non-cyclic and starts on the current choice; SecurityPickListener receives the
     * pick.
     */
    @Click
    public void showSecurityPicker() {
        final WheelVerticalView wheelView = new WheelVerticalView(this, null,
                antistatic.spinnerwheel.R.attr.abstractWheelViewStyle);
        wheelView.setViewAdapter(new ArrayWheelAdapter<>(this, securityOptions));
        wheelView.setCurrentItem(securityIndex);
        wheelView.setCyclic(false);
        PickerHelper.showAlert(this, wheelView, new SecurityPickListener(this), null);
    }

    /**
     * Request code 1001 signals updateTask, and every code, including 1 and 1001, is also passed
     * to permissionHelper. Code 1 comes from the not-on-Wi-Fi dialog and opens the system Wi-Fi
     * settings.
     */
    @Override
    public void onPositiveButtonClicked(int requestCode) {
        if (requestCode == 1001) {
            updateTask.signal();
        }
        permissionHelper.onPositiveButtonClicked(requestCode);
        if (requestCode == 1) {
            startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
        }
    }

    /**
     * Runs on every return to the screen, so the SSID is re-read after the user changes networks
     * or comes back from settings. From Android P on, location permission gates reading the
     * network, and PermissionResultCallback handles the outcome.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            checkSelfPermission(new String[]{
                    Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION
            }, true, new PermissionResultCallback(this));
        } else {
            loadCurrentWifi();
        }
    }
}
