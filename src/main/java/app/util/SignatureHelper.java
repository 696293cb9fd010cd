/*
 * Computes, once at construction, the SHA-1 fingerprint of the first certificate this app package
 * is signed with, as colon-separated uppercase hex. It hands back that cached string on request.
 */
package app.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.ByteArrayInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

public class SignatureHelper {

  private String signature     = null;
  private String pendingSignature = null;

  private Context         context;


  public SignatureHelper(Context context) {
    this.context = context;
    signature = computeSignature();
  }

  private String toHex(byte[] sha1) {
    StringBuilder b = new StringBuilder(2 * sha1.length);
    for (int i = 0; i < sha1.length; i++) {
      // toHexString sign-extends negative bytes (-1 becomes ffffffff), so only the last two digits
      // are kept. Single digits such as a get a leading zero, giving 0A.
      String a = Integer.toHexString(sha1[i]);
      int l = a.length();
      if (l == 1) a = "0" + a;
      if (l > 2)  a = a.substring(l-2, l);
      b.append(a.toUpperCase());
      // Colons go only between pairs, so a 20-byte SHA-1 digest yields 59 characters.
      if (i < sha1.length-1) b.append(':');
    }
    return b.toString();
  }

  public String getSignature() {
    return this.signature;
  }

  public String computeSignature() {
    PackageManager pm = context.getPackageManager();
    String packageName = context.getPackageName();
    PackageInfo packageInfo = null;
    try {
      packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    // Only the first entry of the signing certificates is used.
    byte[] certBytes = packageInfo.signatures[0].toByteArray();
    ByteArrayInputStream in=new ByteArrayInputStream(certBytes);

    CertificateFactory cf = null;
    try {
      cf = CertificateFactory.getInstance("X509");
    } catch (Exception e) {
      e.printStackTrace();
    }
    X509Certificate cert = null;
    try {
      // The certificate is parsed so that its DER encoding can be hashed below.
      cert = (X509Certificate) cf.generateCertificate(in);
    } catch (Exception e) {
      e.printStackTrace();
    }

    String signature = null;
    try {
      signature = toHex(MessageDigest.getInstance("SHA1").digest(cert.getEncoded()));
    } catch (NoSuchAlgorithmException e) {
      e.printStackTrace();
    } catch (CertificateEncodingException e) {
      e.printStackTrace();
    }
    return signature;
  }


}
