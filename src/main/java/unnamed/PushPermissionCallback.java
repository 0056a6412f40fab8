package unnamed;

public class PushPermissionCallback implements PermissionHelper.PermissionCallback {

    public final PushSwitchObserver owner;

    public PushPermissionCallback(PushSwitchObserver owner) {
        this.owner = owner;
    }

    /**
     * Progress is shown before the push setting is sent; refusal instead turns the push switch back
     * off.
     */
    @Override
    public void granted() {
        owner.fragment.getBaseActivity().showProgress(
                owner.fragment.getString(2131624772));
        owner.fragment.togglePush();
    }

    @Override
    public void refused() {
        owner.fragment.setPushEnabled(false);
    }
}
