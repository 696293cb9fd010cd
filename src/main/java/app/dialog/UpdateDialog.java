/*
 * Shows an app-update prompt and, on confirmation, downloads the APK and opens the system
 * installer. show records the download URL, opens the user-agreement dialog if it was never
 * accepted, then builds a dialog that cannot be cancelled and whose buttons initDialogViews wires
 * by dialog type. A confirm click deletes any earlier APK and its .temp file and calls
 * downloadApk. Its listener updates a progress notification with id 2 and, when the download
 * completes, calls installApk on a fixed path. getInstance keeps one shared instance until
 * dismissDialog clears it.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import app.util.NotificationHelper;
import app.util.PreferenceHelper;

import com.ixlazo.qmpgesture.R;
import com.ixlazo.qmpgesture.common.AppContext;
import com.ixlazo.qmpgesture.view.activity.BaseFragmentActivity;
import com.ixlazo.qmpgesture.view.dialog.UserAgreementDialog;

import download.DownloadInfo;
import download.DownloadListener;
import download.DownloadRequest;

import java.io.File;

import app.config.Constants;

public class UpdateDialog implements View.OnClickListener {
    /**
     * Shared by getInstance and reset only in dismissDialog. Until then, a getInstance call with
     * another activity still returns the instance bound to the first activity.
     */
    private static UpdateDialog instance;
    Dialog dialog;
    private TextView cancelButton, confirmButton, titleView;
    private BaseFragmentActivity activity;
    /**
     * Set by show and read when the confirm button starts the download.
     */
    String downloadUrl = null;

    public UpdateDialog(BaseFragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * Synchronized so that concurrent first calls create only one instance; the activity argument
     * is used only when the instance is created.
     */
    public static synchronized UpdateDialog getInstance(BaseFragmentActivity activity) {
        if (instance == null) {
            instance = new UpdateDialog(activity);
        }
        return instance;
    }

    /**
     * Must run after show creates dialog, because types 1 and 2 attach a key listener to it. Type
     * 2 wires both buttons and sets the title. Type 1 hides cancel, so confirm is the only way
     * out. Any other value hides confirm, relabels cancel as the only button that closes the
     * dialog, and leaves the layout's own title.
     */
    private void initDialogViews(View dialogRoot, String title, int dialog_type) {
        confirmButton = dialogRoot.findViewById(R.id.request);
        cancelButton = dialogRoot.findViewById(R.id.tv_cancel);
        titleView = dialogRoot.findViewById(R.id.title);

        if (dialog_type == 2) {
            confirmButton.setOnClickListener(this);
            cancelButton.setOnClickListener(this);
            titleView.setText(title);
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        }
                    }
                    // Returning false leaves the back key to the dialog, and because show calls
                    // setCancelable(false), back does not close it.
                    return false;
                }
            });
        } else if (dialog_type == 1) {
            cancelButton.setVisibility(View.GONE);
            confirmButton.setOnClickListener(this);
            titleView.setText(title);
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        }
                    }
                    return false;
                }
            });

        } else {
            confirmButton.setOnClickListener(this);
            cancelButton.setOnClickListener(this);
            confirmButton.setVisibility(View.GONE);
            cancelButton.setText("好的");
        }

    }

    /**
     * 安装APK
     *
     * @param context
     * @param filename
     */
    private void installApk(Context context, String filename) {
        // Clears the app-wide downloading flag before handing the file to the installer.
        AppContext.getInstance().setDownloading(false);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // From API 24 (N) a raw file Uri cannot be given to another app, so a FileProvider content
        // Uri is built. Its authority is the package name plus ".fileprovider", and the read grant
        // lets the installer open the file.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            File apkFile = new File(filename);
            Uri contentUri = FileProvider.getUriForFile(
                    context
                    , AppContext.getInstance().getPackageName() + ".fileprovider", apkFile);
            //这里是包名+".fileprovider"的形式，要和配置的一致
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);    // 添加这一句表示对目标应用临时授权该Uri所代表的文件
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            // Below API 24 a plain file Uri is passed and no Uri grant is added.
            intent.setDataAndType(Uri.fromFile(new File(filename))
                    , "application/vnd.android.package-archive");
        }
        context.startActivity(intent);
    }

    /**
     * Recursive: a directory's entries are deleted first, then the directory itself at the end; a
     * path that does not exist is ignored.
     */
    public void deleteFile(File file) {
        if (file.exists()) {
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                File files[] = file.listFiles();
                for (int i = 0; i < files.length; i++) {
                    this.deleteFile(files[i]);
                }
            }
            file.delete();
        }
    }

    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            instance = null;
        }
    }


    /**
     * The path passed here must equal the one onCompleted rebuilds from DOWNLOAD_DIR and the app
     * name, because the installer is opened on that rebuilt path and not on path.
     */
    public void downloadApk(String url, String path) {
        DownloadRequest.getInstance()
                .create(url)
                .setPath(path)
                .setListener(new DownloadListener() {
                    @Override
                    protected void onBlockComplete(DownloadInfo downloadInfo) {
                    }

                    @Override
                    protected void onConnected(DownloadInfo downloadInfo, String content, boolean overwritten, int duration, int size) {
                    }

                    @Override
                    protected void onProgress(DownloadInfo info, int currentLength, int totalLength) {
                        // 100L makes the product a long, so large byte counts do not overflow int.
                        // For example, 30,000,000 bytes times 100 is 3,000,000,000, past the int
                        // limit; with a total of 40,000,000 the result is 75.
                        int updateInt = (int) (currentLength * 100L / totalLength);
                        // Notification id 2 is the same id that onError and onCompleted cancel, so
                        // the progress entry is removed when either ends the download.
                        NotificationHelper.showProgress(activity.getResources().getString(R.string.app_name), "下载" + updateInt + "%", 2, "全面屏下载服务", updateInt, 100);
                    }

                    @Override
                    protected void onError(DownloadInfo info, Throwable throwable) {
                        NotificationHelper.cancel(2);
                        AppContext.showToast("下载失败");
                    }

                    @Override
                    protected void onCompleted(DownloadInfo downloadInfo) {
                        NotificationHelper.cancel(2);
                        String filename = Constants.DOWNLOAD_DIR + activity.getString(R.string.app_name) + ".apk";
                        installApk(activity, filename);

                    }

                    @Override
                    protected void onPaused(DownloadInfo info, int code, int msg) {
                    }

                    @Override
                    protected void onWarn(DownloadInfo downloadInfo) {

                    }

                    @Override
                    protected void onPending(DownloadInfo downloadInfo, int i, int i1) {
                    }

                    @Override
                    protected void onRetry(DownloadInfo downloadInfo, Throwable throwable, int i, int i1) {
                    }
                })
                .start()
        ;
    }


    public void show(int dialog_type, String msg, String downloadUrl) {
        // The URL is recorded in AppContext before the agreement check. The update dialog is built
        // and shown whether or not the agreement dialog also appears.
        AppContext.getInstance().setDownloadUrl(downloadUrl);
        if(!PreferenceHelper.getInstance().getBoolean(Constants.KEY_AGREED, false)){
            UserAgreementDialog userAgreementDialog = new UserAgreementDialog(activity);
            userAgreementDialog.show();
        }
        this.downloadUrl = downloadUrl;
        dialog = new Dialog(activity, R.style.Dialog_Fullscreen);
        View dialogRoot = LayoutInflater.from(activity).inflate(R.layout.dialog_version, null);
        dialog.setContentView(dialogRoot);

        // Called after the dialog exists and its content is set, since it finds the buttons in
        // dialogRoot and sets a key listener on dialog.
        initDialogViews(dialogRoot, msg, dialog_type);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setType(WindowManager.LayoutParams.TYPE_APPLICATION);
        // Cannot be cancelled: back or a touch outside does not close it, so only the buttons
        // wired in initDialogViews do.
        dialog.setCancelable(false);
        final WindowManager.LayoutParams attributes = dialogWindow.getAttributes();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        int screenHeight = activity.getResources().getDisplayMetrics().heightPixels;
        attributes.height = screenHeight;
        int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        // Width is 80% of the screen, so a 1080-pixel-wide display gives (int) 864.0 = 864; the
        // height is the full screen height.
        attributes.width = (int) (screenWidth * 0.8);
        dialogWindow.setAttributes(attributes);
        dialog.show();
        // The dismiss listener is attached after show and does nothing.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                dialog.dismiss();
                break;

            case R.id.request:
                // The download starts only when the agreement was accepted and the activity
                // reports storage permission; in every case the dialog closes afterwards.
                if(PreferenceHelper.getInstance().getBoolean(Constants.KEY_AGREED, false)) {
                    if(activity.checkStoragePermission(activity)) {
                        String filename = Constants.DOWNLOAD_DIR;
                        // Both the old APK and its .temp file are removed, so the download writes
                        // to a path where no earlier file of either kind is left.
                        deleteFile(new File(filename + activity.getString(R.string.app_name) + ".apk"));
                        deleteFile(new File(filename + activity.getString(R.string.app_name) + ".apk" + ".temp"));
                        downloadApk(downloadUrl, filename + activity.getString(R.string.app_name) + ".apk");
                    }
                }
                dialog.dismiss();
                break;
        }
    }


}
