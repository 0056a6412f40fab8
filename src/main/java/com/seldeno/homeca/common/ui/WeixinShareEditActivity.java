/*
 * Activity for editing the share of one camera through a QuickForm list backed by shareModel.
 * initForm builds the form from the injected shareModel before views exist, and afterViews
 * attaches the form to listView and starts loading the share in the background. onShareLoaded
 * copies the server's values into the form when the result code is 0 and installs a value
 * observer. Saving and closing run in the background and return to the main thread with the
 * result. needsCreate records whether saveShare must still send the share to the server.
 */
package com.seldeno.homeca.common.ui;

import android.text.InputType;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.Toast;

import com.seldeno.homeca.common.bean.WeixinShareModel;
import com.seldeno.homeca.common.services.ServiceResult2;
import com.valratix.quickform.element.QButtonElement;
import com.valratix.quickform.element.QDateTimePickerElement;
import com.valratix.quickform.element.QElement;
import com.valratix.quickform.element.QEntryElement;
import com.valratix.quickform.element.QRootElement;
import com.valratix.quickform.element.QSection;
import com.valratix.quickform.lib.QuickFormHelper;
import com.valratix.quickform.model.DateTimeWheelPanType;

import java.util.Calendar;
import java.util.Date;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.OptionsMenuItem;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

import unnamed.QFormFactory;
import unnamed.ShareWebService;
import unnamed.WeixinShareAction;
import unnamed.WeixinShareValueObserver;

@EActivity(2131361997)
@OptionsMenu(2131427331)
public class WeixinShareEditActivity
        extends BaseActivity
{
    /**
     * Must be non-null when the activity starts, since initForm reads and writes it before
     * anything else.
     */
    @Extra
    public WeixinShareModel shareModel;
    @OptionsMenuItem
    public MenuItem shareMenuItem;

    @ViewById
    public ListView listView;
    public QRootElement rootElement = QFormFactory.createRoot();
    public QuickFormHelper formHelper = new QuickFormHelper();
    /**
     * True until a load succeeds; while true, saveShare sends the form to the server, and
     * afterwards it only shows the saved message.
     */
    public boolean needsCreate = true;

    @AfterViews
    public void afterViews() {
        // The helper must be initialized before the load starts, because onShareLoaded calls
        // refreshListView on it.
        formHelper.init(this, listView, rootElement);
        showProgress(this.getString(2131624808));
        loadShareInBackground();
    }

    @Background
    public void loadShareInBackground() {
        // Runs off the main thread with the user and camera from the injected model; the result is
        // handed to onShareLoaded, which runs on the main thread.
        ServiceResult2<WeixinShareModel> result =
                ShareWebService.getShare(this.shareModel.getUserCelId(),
                                         this.shareModel.getCameraIn());
        this.onShareLoaded(result);
    }

    @UiThread
    public void onShareLoaded(
            ServiceResult2<WeixinShareModel> result)
    {
        // The activity may have closed during the network call; in that case nothing is updated.
        if (isFinishing())
            return;
        dismissProgress();
        // Only code 0 replaces the model and form values; otherwise the form keeps what initForm
        // put in, and the observer below is installed in both cases.
        if (result.getCode() == 0) {
            shareModel = result.getData();
            needsCreate = false;
            if (shareMenuItem != null)
                shareMenuItem.setVisible(true);
            // These keys must match the ones set in initForm, or the lookup does not find the
            // element.
            QEntryElement el =
                    (QEntryElement) rootElement.elementWithKey("CameraName");
            el.setValue(shareModel.getCameraName());
            el =
                    (QEntryElement) rootElement
                            .elementWithKey("SharePassword");
            // A missing password is shown as an empty entry, the same rule initForm uses.
            el.setValue(shareModel.getSharePassword() == null ? "" : shareModel
                    .getSharePassword());
            QDateTimePickerElement ele =
                    (QDateTimePickerElement) rootElement.elementWithKey("EndTime");
            ele.setValue(shareModel.getEndTime());
            formHelper.refreshListView();
        }
        WeixinShareValueObserver observer =
                new WeixinShareValueObserver(this);
        this.rootElement.setValueObserver(observer);
    }

    @AfterInject
    public void initForm() {
        // A single section holds all fields and the button, in display order.
        QSection section = new QSection();
        rootElement.addSection(section);
        QElement el =
                new QEntryElement(getString(2131624909), shareModel
                        .getCameraName() == null ? "" : shareModel
                        .getCameraName());
        section.addElement(el);
        el.setKey("CameraName");
        // The ".+" pattern makes the field required, and simpleCheckItems in saveShare enforces it
        // before any save.
        el.setRegExp(".+");
        el = new QEntryElement(getString(2131624910), shareModel
                .getSharePassword() == null ? "" : shareModel
                .getSharePassword());
        section.addElement(el);
        el.setKey("SharePassword");
        ((QEntryElement) el).setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // Start time is reset to the moment the form is built, and becomes the earliest end time
        // allowed by the picker.
        shareModel.setStartTime(new Date());
        Calendar c = Calendar.getInstance();
        // c is 24 hours after now; it is the default end time when none is set and the latest end
        // time the picker allows, e.g. built at 10:00, the end defaults to and is capped at 10:00
        // the next day.
        c.add(Calendar.DAY_OF_MONTH, 1);
        if (shareModel.getEndTime() == null)
            shareModel.setEndTime(c.getTime());
        el =
                new QDateTimePickerElement(getString(2131624912),
                                           DateTimeWheelPanType.DateTime, shareModel
                                                   .getEndTime());
        section.addElement(el);
        el.setKey("EndTime");
        el.setRegExp(".+");
        ((QDateTimePickerElement) el)
                .setMinDate(shareModel.getStartTime());
        ((QDateTimePickerElement) el).setMaxDate(c.getTime());
        el = new QButtonElement(getString(2131624352));
        section.addElement(el);
        // The button's action is bound to this activity, and it is the only form element with an
        // action.
        el.setAction(new WeixinShareAction(this));
    }

    public void showSavedMessage() {
        String msg =
                this.getString(2131624929, this.shareModel
                        .getId());
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    @Background
    public void saveShareInBackground() {
        // Copies the form into shareModel first, then a null id selects addShare and any existing
        // id selects modifyShare.
        rootElement.fetchValueInToObject(shareModel);
        ServiceResult2<String> result =
                shareModel.getId() == null ? ShareWebService
                        .addShare(shareModel) : ShareWebService
                        .modifyShare(shareModel);
        this.onShareSaved(result);
    }

    @Background
    public void closeShareInBackground() {
        // The close result's code and message are passed on to handleServiceResult without further
        // checks here.
        ServiceResult2<String> result = ShareWebService.closeShare(shareModel.getId());
        this.handleServiceResult(result.getCode(), result.getMsg());
    }

    @UiThread
    public void onShareSaved(
            ServiceResult2<String> result)
    {
        if (isFinishing())
            return;
        dismissProgress();
        if (result.getCode() == 0) {
            // An empty data string keeps the current id, so showSavedMessage still formats the id
            // already held.
            if (!TextUtils.isEmpty(result.getData()))
                shareModel.setId(result.getData());
            showSavedMessage();
        } else {
            this.handleServiceResult(result.getCode(), result.getMsg());
        }
    }

    public void saveShare() {
        // Nothing happens when a required field fails its pattern check.
        if (formHelper.simpleCheckItems()) {
            if (needsCreate) {
                showProgress(getString(2131625129));
                saveShareInBackground();
            } else {
                // After a successful load the share already exists, so no request is sent and only
                // the message is shown.
                showSavedMessage();
            }
        }
    }

    @OptionsItem
    public void onCloseShareClicked() {
        // Progress is shown before the background call, and handleServiceResult receives the
        // outcome.
        showProgress(getString(2131624208));
        this.closeShareInBackground();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Hidden while the share has no id; onShareLoaded shows the item again after a successful
        // load.
        if (TextUtils.isEmpty(shareModel.getId()))
            this.shareMenuItem.setVisible(false);
        return super.onCreateOptionsMenu(menu);
    }
}
