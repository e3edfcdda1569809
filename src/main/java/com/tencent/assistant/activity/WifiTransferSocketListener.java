/*
 * Receives transfer events from the WiFi hotspot layer and mirrors them on the WiFi transfer
 * activity: user lists, hotspot, link and connection states, and each file's progress, success,
 * failure, cancellation, error and removal. Items in the transfer view are keyed by the file id
 * string, so every callback for one file must pass the same id. It also decides whether an
 * incoming file is taken, refused for lack of space or treated as already received. For connection
 * requests it shows an accept/reject dialog. Several callbacks check for the transfer view first,
 * while some need the title view to exist.
 */
package com.tencent.assistant.activity;

import android.widget.Toast;

import com.tencent.assistant.DialogConfig;
import com.tencent.assistant.utils.DialogFactory;
import com.tencent.assistant.utils.FileIntentUtils;
import com.tencent.assistant.utils.FileSizeUtils;
import com.tencent.assistant.utils.FileUtil;
import com.tencent.assistant.wifihotspot.TransferEventListener;
import com.tencent.assistant.wifihotspot.wifisocket.jce.UserInfo;
import com.tencent.qrom.tms.appstore.R;

import java.util.ArrayList;

class WifiTransferSocketListener implements TransferEventListener {

	final WifiTransferActivity activity;
	
	WifiTransferSocketListener(WifiTransferActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onUserListChanged(ArrayList<UserInfo> user) {
		if (activity.transferView != null) {
			activity.transferView.setUserList(user);
		}
	}

	@Override
	public void onHotspotStateChanged(boolean enabled) {
		if (enabled && activity.titleView != null) {
			activity.titleView.showHotspotCreated();
		} else if (activity.titleView != null) {
			activity.titleView.showDisconnected();
		}
	}

	@Override
	public void onConnectionStateChanged(boolean connected) {
		// On a lost connection, the views, title and manager are reset only if a transfer view
		// exists. The connection-closed toast shows in every case.
		if (!connected) {
			if (activity.transferView != null) {
				activity.transferView.reset();
				activity.transferView.clearItems();
				activity.titleView.reset();
				activity.transferManager.reset();
			}
			activity.showToast(activity.getString(R.string.wifi_connect_close));
		}
	}

	@Override
	public void onLinkStateChanged(boolean linked) {
		if (linked) {
			if (activity.titleView != null) {
				activity.titleView.showConnected();
			}
		} else if (activity.titleView != null) {
			activity.titleView.showDisconnected();
		}
	}

	@Override
	public void onReceiveStart(String strFileId, String strRemoteFilePath,
			String strLocalFileName) {
		activity.titleView.setReceiving(true);
	}

	@Override
	public void onReceiveFailed(String strFileId, String strRemoteFilePath,
			String strLocalFileName, byte operateType) {
		// Only operate type 2 adds the long wifi_user_disk_full toast. Every failure still marks
		// the item with its type and clears the receiving flag.
		if (operateType == 2) {
			Toast.makeText(activity.getBaseContext(),
					activity.getString(R.string.wifi_user_disk_full),
					Toast.LENGTH_LONG).show();
		}
		if (activity.transferView != null) {
			activity.transferView.markFailed(strFileId, operateType);
		}
		activity.titleView.setReceiving(false);
	}

	@Override
	public void onReceiveSuccess(String strFileId, String savePath, String fileName,
			String fileExt, String fromUser) {
		if (activity.transferView != null) {
			activity.transferView.markReceived(strFileId, savePath);
		}
		// After a success, the receiving flag follows the manager, so it stays on while the
		// manager still reports a receive.
		activity.titleView.setReceiving(activity.transferManager.isReceiving());
		// fileExt must be non-null. Only jpg, gif, png, jpeg and bmp, compared case-sensitively,
		// are inserted as images; for example, png gives the mime type image/png.
		if (fileExt.equals("jpg") || fileExt.equals("gif")
				|| fileExt.equals("png") || fileExt.equals("jpeg")
				|| fileExt.equals("bmp")) {
			String mimetype = "image/" + fileExt;
			// 通知图片
			FileIntentUtils.insertImage(activity.getContentResolver(), savePath,
					fileName, mimetype);
		}
	}
	@Override
	public void onReceiveProgress(String strFileId, long remote_offset, long file_size) {
		if (activity.transferView != null) {
			activity.transferView.updateProgress(strFileId, remote_offset, file_size);
		}
	}
	@Override
	public void onReceiveCancelled(String strFileId) {
		if (activity.transferView != null) {
			activity.transferView.markCancelled(strFileId);
		}
		activity.titleView.setReceiving(activity.transferManager.isReceiving());
	}
	@Override
	public byte onReceiveRequest(String strFileId, String strFilePath,
			String strLocalFileName, String category,
			String fromUser, long fileSize) {
		// The returned status stays 1 for a new file. It becomes 2 when space is short and 4 when
		// a matching received file already exists.
		byte op_status = 1;
		long availableAreaSize = FileSizeUtils.getAvailableSize();
		// A file needs 20 MiB free beyond its own size. For example, a 5 MiB file needs at least
		// 26214400 bytes (25 MiB) available.
		if (availableAreaSize < fileSize + 20 * 1024 * 1024) {
			op_status = 2;
			Toast.makeText(activity.getBaseContext(),
					activity.getString(R.string.wifi_self_disk_full),
					Toast.LENGTH_LONG).show();
			activity.titleView.setReceiving(false);
		} else {
			// When FileUtil finds a file by path, category and size, the item is shown as already
			// received at the found path.
			final String strPathfile = FileUtil.findReceivedFile(strFilePath,
					category, fileSize);
			if (strPathfile != null) {// 已经接收过
				if (activity.transferView != null) {
					activity.transferView.addItem(strFileId, strLocalFileName, fromUser,
							category, fileSize);
					activity.transferView.setItemPath(strFileId, strPathfile);
					activity.transferView.markReceived(strFileId, strPathfile);
				}
				op_status = 4;
				activity.titleView.setReceiving(false);
			} else {// 未接收过
				if (activity.transferView != null) {
					activity.transferView.addItem(strFileId, strLocalFileName, fromUser,
							category, fileSize);
					// A new file's item gets the request's file path until a success supplies the
					// save path.
					activity.transferView.setItemPath(strFileId, strFilePath);
				}
			}
		}
		return op_status;
	}
	@Override
	public void onConnectedUsersChanged(ArrayList<UserInfo> users) {
		if (activity.titleView != null) {
			// The manager's user count is updated only while a title view exists.
			activity.transferManager.setUserCount(users.size());
			activity.titleView.setUsers(users);
			// Only the hotspot's owner is left with no link, and its hotspot is still open
			if (!activity.transferManager.isConnected()) {
				activity.titleView.showHotspotCreated();
			}
		}
	}

	// 邀请连接等待回调处理
	@Override
	public void onInviteResult(boolean accepted) {
		if (activity.transferView != null) {
			if (accepted) {
				activity.transferView.showTransferPage();
			} else {
				// A rejected invite runs these steps in order: cancel the invite, show a toast,
				// disconnect, then reset the view and the manager.
				activity.transferManager.cancelInvite();
				activity.showToast(activity.getString(R.string.wifi_connect_reject));
				activity.transferManager.disconnect();
				activity.transferView.reset();
				activity.transferManager.reset();
			}
		}
	}

	@Override
	public void onReceiveError(String fileid, String neterror) {
		if (activity.transferView != null) {
			activity.transferView.markError(fileid, neterror);
		}
		activity.titleView.setReceiving(activity.transferManager.isReceiving());
	}

	@Override
	public void onConnectRequest(final UserInfo userInfo) {
		if (userInfo != null) {
			// A null user info is ignored. Otherwise the title and text are filled with the user's
			// watchword and device model, and the dialog is shown as modal.
			DialogConfig dialog = new WifiTransferRequestDialog(this, userInfo);
			dialog.title = activity.getString(R.string.wifi_connet_request_title,
					userInfo.watchword);
			dialog.leftButtonText = activity.getString(R.string.wifi_alert_reject);
			dialog.rightButtonText = activity.getString(R.string.wifi_alert_agree);
			dialog.content = activity.getString(R.string.wifi_connect_request_info,
					userInfo.deviceModel);
			dialog.modal = true;
			DialogFactory.showDialog(dialog);
		}
	}

	@Override
	public void onFileRemoved(String strFileId) {
		if (activity.transferView != null) {
			activity.transferView.removeItem(strFileId);
		}
	}
}
