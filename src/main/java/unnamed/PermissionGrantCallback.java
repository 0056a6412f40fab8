package unnamed;

public class PermissionGrantCallback implements PermissionHelper.PermissionCallback {

    public final PushSwitchObserver owner;

    public PermissionGrantCallback(PushSwitchObserver owner) {
        this.owner = owner;
    }

    /**
     * Progress is shown before the push check starts; refusal instead turns the push switch back
     * off.
     */
    @Override
    public void granted() {
        owner.fragment.getBaseActivity().showProgress(
                owner.fragment.getString(2131624772));
        owner.fragment.startPushCheck();
    }

    @Override
    public void refused() {
        owner.fragment.setPushChecked(false);
    }
}
