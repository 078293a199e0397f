package com.norribex.t09fsmartcamera.view.dialog;

import androidx.fragment.app.DialogFragment;

/**
 * A loading dialog. SettTemperatureActivity only declares a field of this type and shows its own loading
 * animation instead, so it adds nothing to DialogFragment.
 */
public class IOSLoadingDialog extends DialogFragment {
}
