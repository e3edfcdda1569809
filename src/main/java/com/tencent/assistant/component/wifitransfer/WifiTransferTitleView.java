/*
 * Inflates the title layout into itself and shows the transfer state through one status text, a
 * receiving indicator and a create-hotspot button. Clicks go to a single listener: the create
 * button maps to onCreateHotspotClick, and every other click routed here, which is only the back
 * view, maps to onBackClick. The show methods and reset set the status text and decide whether the
 * create button is visible, while setUsers only replaces the text with a user count.
 */
package com.tencent.assistant.component.wifitransfer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.assistant.wifihotspot.wifisocket.jce.UserInfo;
import com.tencent.qrom.tms.appstore.R;

import java.util.ArrayList;

/**
 * Title bar of the transfer screen: back, connection state, a receiving mark; once disconnected, the hotspot can be
 * created again.
 */
public class WifiTransferTitleView extends LinearLayout implements View.OnClickListener {

    public interface IWifiTransferTitleViewListener {
        void onCreateHotspotClick();

        void onBackClick();
    }

    private final TextView status;
    private final View receiving;
    private final View create;
    private IWifiTransferTitleViewListener listener;

    public WifiTransferTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.wifi_transfer_title, this);
        status = (TextView) findViewById(R.id.wifi_title_status);
        receiving = findViewById(R.id.wifi_title_receiving);
        create = findViewById(R.id.wifi_title_create);
        // Back and create share this view as their click handler, and onClick tells them apart by
        // comparing the view with create.
        findViewById(R.id.wifi_title_back).setOnClickListener(this);
        create.setOnClickListener(this);
    }

    public void setListener(IWifiTransferTitleViewListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // The listener is called without a null check, so setListener must run before the first
        // click.
        if (v == create) {
            listener.onCreateHotspotClick();
        } else {
            listener.onBackClick();
        }
    }

    public void showHotspotCreated() {
        show(R.string.wifi_state_hotspot_created, false);
    }

    public void showConnected() {
        show(R.string.wifi_state_connected, false);
    }

    /** Disconnected: the hotspot can be created again. */
    public void showDisconnected() {
        show(R.string.wifi_state_disconnected, true);
    }

    public void reset() {
        show(R.string.wifi_state_idle, false);
        setReceiving(false);
    }

    public void setReceiving(boolean on) {
        receiving.setVisibility(on ? VISIBLE : GONE);
    }

    public void setUsers(ArrayList<UserInfo> users) {
        // The count comes from users.size(), so users must not be null; the create button keeps
        // whatever visibility the last show call gave it.
        status.setText(getContext().getString(R.string.wifi_state_users, users.size()));
    }

    /**
     * Every state method goes through here so the text and the create button change together; only
     * showDisconnected passes true.
     */
    private void show(int text, boolean canCreate) {
        status.setText(text);
        create.setVisibility(canCreate ? VISIBLE : GONE);
    }
}
