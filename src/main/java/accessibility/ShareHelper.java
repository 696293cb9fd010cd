package accessibility;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixlazo.qmpgesture.R;
import com.ixlazo.qmpgesture.common.AppContext;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;

import app.config.Constants;
import app.target.ResourceTarget;
import app.transform.ImageTransformation;
import app.transition.ResourceTransition;
import app.util.BitmapUtil;

public class ShareHelper {

    /**
     * 分享到微信时使用的场景，区分两种分享形式
     */
    private static int sceneType;

    /**
     * 唯一标记
     * 用于区分不同的webpage操作
     */
    private static String uniqueTag(String type) {
        // Millisecond time makes the tag unique per call; with type "webpage" the result looks
        // like "webpage" plus the current millis.
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * 背景图片
     * SDK>=17
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static void loadBackground(Activity activity, String url, final View customView) {
        // Glide refuses to load into a destroyed activity, so we stop here; isDestroyed needs API
        // 17.
        if (activity == null || activity.isDestroyed())
            return;

        RequestOptions options = RequestOptions.bitmapTransform(new ImageTransformation(23, 1));

        Glide.with(activity).load(url)
                .apply(options)
                .placeholder(R.mipmap.iconbg)
                .into(new ResourceTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, ResourceTransition<? super Drawable> transition) {
                        // getCurrent picks the active frame when the loaded drawable is a
                        // container.
                        customView.setBackground(resource.getCurrent());
                    }
                });
    }

    /**
     * 加载图片
     * <p>
     * SDK>=17
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static void loadImage(Activity activity, String url, ImageView customView, int substituteId) {
        if (activity == null || activity.isDestroyed())
            return;

        Glide.with(activity).load(url)
                .error(substituteId)
                .into(customView);
    }

    /**
     * 分享到QQ
     * @param qqShareUiListener qq分享回调
     * @param shareUrl 分享的目标链接
     */
    public static void shareToQQ(Activity activity, IUiListener qqShareUiListener, String shareUrl) {
        // The QQ keys below, such as title, imageUrl, targetUrl, summary and appName, are the
        // names the Tencent SDK reads, so they must stay as written.
        Tencent tencent = Tencent.createInstance(Constants.QQ_APP_ID, activity.getApplicationContext());
        Bundle params = new Bundle();
        params.putString("title", "全面屏，重新定义虚拟按键");
        params.putString("imageUrl", "http://cdn.example/2019/04/26/ca09d5974041638080ca8ffebcd236b4.png");
        params.putString("targetUrl", shareUrl);
        params.putString("summary", "1、上滑回到桌面；\n" +
                "2、左右滑动切换近期任务；\n" +
                "3、屏幕边缘向内侧滑动返回上一级。\n" +
                "全面屏，重新定义安卓虚拟按键。");
        params.putString("appName", "全面屏");
        tencent.shareToQQ(activity, params, qqShareUiListener);
    }

    /**
     * 分享到QQ空间
     */
    public static void shareToQzone(Activity activity, IUiListener qqZoneShareUiListener, String shareUrl) {
        Tencent tencent = Tencent.createInstance(Constants.QQ_APP_ID, activity.getApplicationContext());
        Bundle params = new Bundle();
        // Qzone takes a list of image URLs rather than the single string that shareToQQ uses.
        params.putInt("req_type", 1);
        params.putString("title", "全面屏，重新定义虚拟按键");
        params.putString("summary", "1、上滑回到桌面；\n" +
                "2、左右滑动切换近期任务；\n" +
                "3、屏幕边缘向内侧滑动返回上一级。\n" +
                "全面屏，重新定义安卓虚拟按键。");
        params.putString("targetUrl", shareUrl);
        ArrayList<String> imageUrls = new ArrayList<String>();
        for (int i = 0; i < 1; i++) {
            imageUrls.add("http://cdn.example/2019/04/26/ca09d5974041638080ca8ffebcd236b4.png");
        }
        params.putStringArrayList("imageUrl", imageUrls);
        tencent.shareToQzone(activity, params, qqZoneShareUiListener);
    }

    /**
     * 以会话场景分享网页到微信
     * @param downloadUrl 分享的网页链接
     */
    public static void shareToWeChatSession(Context context, String downloadUrl) {
        // The field keeps the last scene chosen; shareWebPage reads its parameter, not the field.
        sceneType = SendMessageToWX.Req.WXSceneSession;
        shareWebPage(context, downloadUrl, sceneType);
    }

    /**
     * 以朋友圈场景分享网页到微信
     * @param downloadUrl 分享的网页链接
     */
    public static void shareToWeChatTimeline(Context context, String downloadUrl) {
        sceneType = SendMessageToWX.Req.WXSceneTimeline;
        shareWebPage(context, downloadUrl, sceneType);
    }

    /**
     * 用系统分享面板分享
     * @param shareUrl 分享的链接
     */
    public static void shareMore(Activity activity, String shareUrl) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, "全面屏，重新定义虚拟按键\n" + shareUrl);
        activity.startActivity(Intent.createChooser(intent, "分享到"));
    }

    /**
     * 分享一个网页
     *
     * @param sceneType 微信分享场景
     */
    private static void shareWebPage(Context context, String webpageUrl, int sceneType) {
        WXWebpageObject webPageObject = new WXWebpageObject();
        webPageObject.webpageUrl = webpageUrl;
        WXMediaMessage msg = new WXMediaMessage(webPageObject);
        msg.title = "全面屏，重新定义虚拟按键";
        msg.description = "1、上滑回到桌面；\n" +
                "2、左右滑动切换近期任务；\n" +
                "3、屏幕边缘向内侧滑动返回上一级。\n" +
                "全面屏，重新定义安卓虚拟按键。";
        Bitmap thumb = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
        // Scaled to 150 by 150 before encoding so the thumbnail stays small; the source bitmap is
        // freed as soon as the copy exists.
        Bitmap thumbClip = Bitmap.createScaledBitmap(thumb, 150, 150, true);
        thumb.recycle();

        msg.thumbData = BitmapUtil.toByteArray(thumbClip, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // transaction 用于区分不同的分享请求
        req.transaction = uniqueTag("webpage");
        req.message = msg;
        req.scene = sceneType;
        // Sent through the WeChat API object held by the app context, which must already be
        // registered.
        AppContext.getInstance().wxApi.sendReq(req);
    }


}
