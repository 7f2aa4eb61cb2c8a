package com.elneria.app.presentation.presenter.share;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;
import com.umeng.update.c_2;
import com.elneria.app.AppConfig;
import com.elneria.app.R;
import com.elneria.app.library.utils.DeviceUtil;
import com.elneria.app.library.utils.LogUtils;
import com.elneria.app.library.utils.ToastUtils;
import com.elneria.app.presentation.view.activitys.MainActivity;
import com.elneria.app.presentation.view.activitys.setting.SettingActivity;

/**
 * Update check through the Umeng update service: the version it answers is compared with the
 * app's own, and a newer one is offered in a dialog whose "update now" opens the download link.
 * The check on start (nowUpData) says nothing otherwise; the one from the settings
 * (updata) also tells the user that the app is up to date, or that no answer came.
 */
public class UpdataPresenter {

    private static final String TAG = "UpdataPresenter";

    private UpdataPresenter() {
    }

    /**
     * Quiet check when the main screen opens.
     */
    public static void nowUpData(MainActivity activity) {
        check(activity, false);
    }

    /**
     * Check asked for in the settings.
     */
    public static void updata(SettingActivity activity) {
        check(activity, true);
    }

    private static void check(final Activity activity, final boolean manual) {
        // The service's own dialog is off; the answer is shown here.
        c_2.c(false);
        c_2.a(new UmengUpdateListener() {
            @Override
            public void onUpdateReturned(int status, UpdateResponse response) {
                showUpdateResult(activity, status, response, manual);
            }
        });
        c_2.c(activity);
    }

    /**
     * Shows the answer of an update check; manual tells a check the user asked for, which also
     * reports "up to date" and "no answer".
     */
    public static void showUpdateResult(Activity activity, int status, UpdateResponse response, boolean manual) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (status != c_2.STATUS_ANSWERED || response == null) {
            if (manual) {
                ToastUtils.showShortToast(activity, R.string.UMBreak_Network);
            }
            return;
        }
        String current = currentVersion(activity);
        if (compareVersions(response.version, current) > 0) {
            showUpdateDialog(activity, response);
        } else if (manual) {
            ToastUtils.showShortToast(activity, R.string.UMUpdateCheck);
        }
        LogUtils.i(TAG, "newest " + response.version + ", installed " + current);
    }

    /**
     * The installed version name, or the build's own when the package cannot be read.
     */
    private static String currentVersion(Activity activity) {
        String name = DeviceUtil.getVersionName(activity);
        return TextUtils.isEmpty(name) ? AppConfig.versionName : name;
    }

    /**
     * Compares dotted versions part by part as numbers ("3.0.10" is newer than "3.0.4"); a
     * missing part counts as 0 and a part that is no number as 0.
     */
    static int compareVersions(String a, String b) {
        String[] pa = a == null ? new String[0] : a.trim().split("\\.");
        String[] pb = b == null ? new String[0] : b.trim().split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            int va = i < pa.length ? number(pa[i]) : 0;
            int vb = i < pb.length ? number(pb[i]) : 0;
            if (va != vb) {
                return va < vb ? -1 : 1;
            }
        }
        return 0;
    }

    private static int number(String part) {
        String digits = part.replaceAll("[^0-9].*$", "");
        try {
            return digits.length() == 0 ? 0 : Integer.parseInt(digits);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static void showUpdateDialog(final Activity activity, final UpdateResponse response) {
        StringBuilder text = new StringBuilder();
        text.append(activity.getString(R.string.UMNewVersion)).append(response.version);
        if (!TextUtils.isEmpty(response.updateLog)) {
            text.append("\n\n").append(activity.getString(R.string.UMUpdateContent)).append('\n')
                    .append(response.updateLog);
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.UMUpdateTitle)
                .setMessage(text.toString())
                .setPositiveButton(R.string.UMUpdateNow, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        download(activity, response.path);
                    }
                })
                .setNegativeButton(R.string.UMNotNow, null)
                .show();
    }

    private static void download(Activity activity, String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(path)));
        } catch (ActivityNotFoundException e) {
            LogUtils.e(TAG, "no app opens " + path);
        }
    }
}
