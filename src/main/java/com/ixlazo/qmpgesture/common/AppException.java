/*
 * Serves two roles: an exception that tags a cause with a type constant and an optional HTTP code,
 * and an uncaught-exception handler for the whole process. The factory methods pick the type, and
 * the private constructor appends each new instance's trace to an error log on external storage.
 * As a handler, it prints the crash and builds a report with the app version and device. It then
 * logs that report and shows a dialog on a new Looper thread, whose buttons send the report to the
 * analytics agent and exit the app. It falls back to the previous default handler when no activity
 * is current.
 */
package com.ixlazo.qmpgesture.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;

import com.ixlazo.qmpgesture.R;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.ConnectException;
import java.net.UnknownHostException;
import java.util.Date;

import core.ActivityStack;
import app.config.Constants;

public class AppException extends Exception implements Thread.UncaughtExceptionHandler {

    private static final long serialVersionUID = -3261790237682117251L;

    /**
     * Type codes stored in type and returned by getType; io chooses between NETWORK, IO and RUN,
     * while each other factory uses one fixed code.
     */
    public final static byte TYPE_NETWORK = 0x01;
    public final static byte TYPE_SOCKET = 0x02;
    public final static byte TYPE_HTTP_CODE = 0x03;
    public final static byte TYPE_HTTP_ERROR = 0x04;
    public final static byte TYPE_XML = 0x05;
    public final static byte TYPE_IO = 0x06;
    public final static byte TYPE_RUN = 0x07;
    /**
     * Always true here, so every typed constructor writes to the error log.
     */
    private final static boolean Debug = true;

    private byte type;
    private int code;
    private Thread.UncaughtExceptionHandler mDefaultHandler;    //系统默认的UncaughtException处理类



    /**
     * Reached only through getAppExceptionHandler; it captures whichever handler is the default at
     * this moment, and uncaughtException later falls back to it.
     */
    private AppException() {
        super();
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    public static AppException getAppExceptionHandler() {
        return new AppException();
    }

    /**
     * UnknownHostException and ConnectException are themselves IOExceptions, so they are tested
     * first: a ConnectException gives TYPE_NETWORK, a FileNotFoundException gives TYPE_IO, and a
     * NullPointerException falls through to run and gives TYPE_RUN.
     */
    public static AppException io(Exception e) {
        if (e instanceof UnknownHostException || e instanceof ConnectException) {
            return new AppException(TYPE_NETWORK, 0, e);
        } else if (e instanceof IOException) {
            return new AppException(TYPE_IO, 0, e);
        }
        return run(e);
    }

    /**
     * No cause is passed, so saveErrorLog records this exception's own trace, and code keeps the
     * HTTP status.
     */
    public static AppException http(int code) {
        return new AppException(TYPE_HTTP_CODE, code, null);
    }

    public static AppException http(Exception e) {
        return new AppException(TYPE_HTTP_ERROR, 0, e);
    }

    public static AppException socket(Exception e) {
        return new AppException(TYPE_SOCKET, 0, e);
    }

    public static AppException xml(Exception e) {
        return new AppException(TYPE_XML, 0, e);
    }

    public static AppException run(Exception e) {
        return new AppException(TYPE_RUN, 0, e);
    }

    /**
     * super(excp) keeps the cause; code is 0 for every factory except http(int).
     */
    private AppException(byte type, int code, Exception excp) {
        super(excp);
        this.type = type;
        this.code = code;
        if (Debug) {
            // Runs during construction, so creating any typed instance writes to storage on the
            // calling thread.
            saveErrorLog(excp);
        }
    }

    public int getCode() {
        return this.code;
    }

    /**
     * Returns the byte constant widened to int, e.g. TYPE_HTTP_CODE as 3.
     */
    public int getType() {
        return this.type;
    }

    /**
     * Appends a dated separator and the stack trace (of the cause, or of this exception when it has
     * none) to Constants.ROOT_PATH + "Log/errorlog.txt".
     * It does nothing when external storage isn't mounted, and any failure is printed and
     * swallowed so logging never throws.
     */
    public void saveErrorLog(Exception excp) {
        String errorlog = "errorlog.txt";
        String savePath = "";
        String logFilePath = "";
        FileWriter fw = null;
        PrintWriter pw = null;
        try {
            // 判断是否挂载了SD卡
            String storageState = Environment.getExternalStorageState();		
            if(storageState.equals(Environment.MEDIA_MOUNTED)){
                savePath = Constants.ROOT_PATH + "Log/";
                File file = new File(savePath);
                if(!file.exists()){
                    file.mkdirs();
                }
                logFilePath = savePath + errorlog;
            }
            // 没有挂载SD卡，无法写文件
            if(logFilePath == ""){
                return;
            }
            File logFile = new File(logFilePath);
            if (!logFile.exists()) {
                logFile.createNewFile();
            }
            // true opens the file in append mode, so entries pile up across runs.
            fw = new FileWriter(logFile, true);
            pw = new PrintWriter(fw);
            pw.println("--------------------"+(new Date().toString())+"---------------------");
            (excp != null ? excp : this).printStackTrace(pw);
            pw.close();
            fw.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closes again in case an exception skipped the closes inside the try.
            if (pw != null) pw.close();
            if (fw != null) {
                try {
                    fw.close();
                } catch (IOException e) {
                }
            }
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // The default handler is used only when handleException declines, that is, for a null
        // throwable or when no activity is current.
        if (!handleException(ex) && mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }

    private boolean handleException(Throwable ex) {
        if (ex == null) {
            return false;
        }
        System.out.println(ex.getMessage());
        StringBuffer sb = new StringBuffer();
        StackTraceElement[] elements = ex.getStackTrace();
        for (int i = 0; i < elements.length; i++) {
            sb.append(elements[i].toString() + "\n");
        }
        System.out.println(sb.toString());

        // The dialog needs an activity context; without one, the crash goes to the default
        // handler.
        final Context context = ActivityStack.getInstance().currentActivity();
        if (context == null) {
            return false;
        }

        final String crashReport = getCrashReport(context, ex);
        // Wrapping the report as a message puts it after the exception class name in the log,
        // followed by the frames of this method.
        saveErrorLog(new Exception(crashReport));
        new Thread() {
            public void run() {
                // The new thread gets its own Looper so the dialog can be built and receive
                // clicks; Looper.loop then blocks this thread until the app exits.
                Looper.prepare();
                sendAppCrashReport(context, crashReport);
                Looper.loop();
            }
        }.start();
        return true;
    }

    /**
     * Both buttons report the crash to the analytics agent and exit through the activity stack;
     * the positive one first opens a chooser for an email that carries the report as its text.
     */
    public static void sendAppCrashReport(final Context context, final String crashReport) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setIcon(android.R.drawable.ic_dialog_info);
        builder.setTitle(R.string.app_error);
        builder.setMessage(R.string.app_error_message);
        builder.setPositiveButton(R.string.submit_report, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent i = new Intent(Intent.ACTION_SEND);
                i.setType("message/rfc822"); // 设置邮件格式
                i.putExtra(Intent.EXTRA_EMAIL, new String[] { "report@feedback.example" }); // 接收人
                i.putExtra(Intent.EXTRA_SUBJECT, "全面屏 - 错误报告"); // 主题
                i.putExtra(Intent.EXTRA_TEXT, crashReport);
                context.startActivity(Intent.createChooser(i, "发送错误报告"));
                MobclickAgent.reportError(context, crashReport);
                ActivityStack.getInstance().exitApp(context);
            }
        });
        builder.setNegativeButton(R.string.cancle, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                MobclickAgent.reportError(context, crashReport);
                dialog.dismiss();
                ActivityStack.getInstance().exitApp(context);
            }
        });
        builder.show();
    }

    /* 获取APP崩溃异常报告
     */
    private String getCrashReport(Context ctx, Throwable ex) {
        PackageInfo pinfo = null;
        try {
            PackageManager pm = ctx.getPackageManager();
            pinfo = pm.getPackageInfo(ctx.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace(System.err);
        }

        // Without package info, an empty one gives a first line of "Version: null(0)".
        if (pinfo == null) {
            pinfo = new PackageInfo();
        }
        StringBuffer exceptionStr = new StringBuffer();
        exceptionStr.append("Version: " + pinfo.versionName + "("+pinfo.versionCode + ")\n");
        exceptionStr.append("Android: " + android.os.Build.VERSION.RELEASE + "(" + android.os.Build.MODEL + ")\n");
        exceptionStr.append("Exception: " + ex.getMessage() + "\n");
        StackTraceElement[] elements = ex.getStackTrace();
        for (int i = 0; i < elements.length; i++) {
            exceptionStr.append(elements[i].toString() + "\n");
        }
        return exceptionStr.toString();
    }


}
