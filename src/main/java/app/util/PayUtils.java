package app.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * Alipay client checks and the tip (打赏) by a personal Alipay payment code.
 */
public class PayUtils {

    private static final String ALIPAY_PACKAGE = "com.eg.android.AlipayGphone";

    public static boolean hasAlipay(Context context) {
        try {
            context.getPackageManager().getPackageInfo(ALIPAY_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isAlipayInstalled(Context context) {
        return hasAlipay(context);
    }

    /**
     * Opens the Alipay client on the payment page of the code (the part after
     * https://qr.alipay.com/).
     */
    public static void openAlipay(Context context, String payCode) {
        try {
            String qrCode = Uri.encode("https://qr.alipay.com/" + payCode);
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("alipayqr://platformapi/startapp?saId=10000007&qrcode=" + qrCode));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {

        }
    }

    public static void openAlipayPayment(Context context, String payCode) {
        openAlipay(context, payCode);
    }
}
