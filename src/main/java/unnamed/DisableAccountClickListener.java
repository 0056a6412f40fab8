/*
 * Handles a click on the disable-account dialog. Unless the checkbox is checked the click does
 * nothing; otherwise the fragment is dismissed and then, if a listener is set, it gets
 * privacyFragmentPositive.
 */
package unnamed;

import android.view.View;

import com.seldeno.homeca.common.ui.DisableAccountFragment;

public class DisableAccountClickListener implements android.view.View.OnClickListener
{
    public final DisableAccountFragment fragment;

    public DisableAccountClickListener(DisableAccountFragment disableaccountfragment)
    {
        fragment = disableaccountfragment;
    }

    public void onClick(View view)
    {
        if (fragment.checkBox.isChecked())
        {
            fragment.dismiss();
            if (fragment.listener != null)
            {
                fragment.listener.privacyFragmentPositive();
            }
        }
    }
}
