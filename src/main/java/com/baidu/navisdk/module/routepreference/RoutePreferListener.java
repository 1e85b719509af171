package com.baidu.navisdk.module.routepreference;

/**
 * Choices made in the route preference panel.
 */
public interface RoutePreferListener {

    /**
     * @param isChange            whether the preference differs from the one before
     * @param selectedPreferValue the preference bit set now chosen
     */
    void onItemSelected(boolean isChange, int selectedPreferValue);

    void onCancel();

    void onDefaultPreferDismissed(boolean isChangeDefaultPrefer);

    void onDefaultPreferChanged(boolean isChange, int selectedDefaultPrefer);

    void onDismiss();
}
