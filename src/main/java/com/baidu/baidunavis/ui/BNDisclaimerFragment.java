/*
 * Shows a disclaimer page built from DisclaimerData passed in the arguments under "disclaimer". If
 * the key is missing or holds another type, the page goes back and returns no view. Confirm and
 * cancel from DisclaimerController pass through a forwarder, which first closes the page and then
 * calls the static listener set with setDisclaimerListener. onDestroy clears that listener, so a
 * caller must set it again before each showing.
 */
package com.baidu.baidunavis.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.baiduauto.base.BaseMiddlePage;
import com.baidu.mapframework.app.map.LayerSwitcher;
import com.baidu.navisdk.ui.disclaimer.base.DisclaimerController;
import com.baidu.navisdk.ui.disclaimer.base.DisclaimerData;
import com.baidu.navisdk.ui.disclaimer.base.DisclaimerListener;

public class BNDisclaimerFragment extends BaseMiddlePage {
  public static final String BN_DISCLAIMER_KEY = "disclaimer";

  /**
   * The listener is static, so it is shared by every instance and must be set before the page
   * opens.
   */
  public static void setDisclaimerListener(DisclaimerListener listener) {
    BNDisclaimerFragment.disclaimerListener = listener;
  }

  private static DisclaimerListener disclaimerListener = null;

  @Override
  public LayerSwitcher layerSwitcher() {
    return super.layerSwitcher();
  }

  @Override
  public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                           Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);
    View panel;
    Bundle arg = getArguments();
    if (arg == null || !arg.containsKey(BN_DISCLAIMER_KEY)) {
      panel = null;
    } else {
      DisclaimerData model = null;
      // The instanceof test rejects both a null value and a value of any other type, and both
      // cases leave model null.
      if (arg.getSerializable(BN_DISCLAIMER_KEY) instanceof DisclaimerData) {
        model = (DisclaimerData) arg.getSerializable(BN_DISCLAIMER_KEY);
      }
      if (model == null) {
        panel = null;
      } else {
        // The controller is given the forwarder rather than the caller's listener, so every
        // confirm or cancel closes this page first.
        DisclaimerController controller = new DisclaimerController(model, disclaimerForwarder);
        panel = controller.createView(getActivity());
      }
    }
    if (panel == null) {
      // Every failed path ends here: no arguments, no key, or data that is not DisclaimerData.
      goBack();
    }
    return panel;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // After the page is destroyed, the static field no longer points at the caller's listener, so
    // any later forwarder call is skipped.
    disclaimerListener = null;
  }

  private final DisclaimerListener disclaimerForwarder = new DisclaimerListener() {
    @Override
    public void onConfirm() {
      // The page closes before the caller is told, on confirm and on cancel alike.
      goBack();
      if (disclaimerListener != null) {
        disclaimerListener.onConfirm();
      }
    }
    @Override
    public void onCancel() {
      goBack();
      if (disclaimerListener != null) {
        disclaimerListener.onCancel();
      }
    }
  };
}
