/*
 * Derives hex fingerprints of the app's own signing certificate. Each public getter loads this
 * package's PackageInfo with GET_SIGNATURES, takes only the first entry of the signatures array,
 * and hashes its bytes with one MessageDigest algorithm. The hashing goes through a private helper
 * that feeds bytesToHex. Each getter returns null on failure: a missing package, an empty
 * signatures array, or an algorithm name the provider rejects, and each of these is logged except
 * the empty array. printAppSignatureInfo calls all three getters and logs the results, so it
 * queries the package manager three times.
 */
package com.valrarel.czyapp.wechat;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Log;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 应用签名工具类
 */
public class SignatureUtils {
    private static final String TAG = "SignatureUtils";

    /**
     * 获取应用的MD5签名
     */
    public static String getAppSignatureMD5(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 
                            PackageManager.GET_SIGNATURES);
            
            Signature[] signatures = packageInfo.signatures;
            // Later certificates in the array are never hashed, so a package with several signers
            // yields the fingerprint of the first one only.
            if (signatures.length > 0) {
                return getMD5(signatures[0].toByteArray());
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "获取包信息失败: " + e.getMessage());
        }
        return null;
    }

    /**
     * 获取应用的SHA1签名
     */
    public static String getAppSignatureSHA1(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 
                            PackageManager.GET_SIGNATURES);
            
            Signature[] signatures = packageInfo.signatures;
            if (signatures.length > 0) {
                return getSHA1(signatures[0].toByteArray());
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "获取包信息失败: " + e.getMessage());
        }
        return null;
    }

    /**
     * 获取应用的SHA256签名
     */
    public static String getAppSignatureSHA256(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 
                            PackageManager.GET_SIGNATURES);
            
            Signature[] signatures = packageInfo.signatures;
            if (signatures.length > 0) {
                return getSHA256(signatures[0].toByteArray());
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "获取包信息失败: " + e.getMessage());
        }
        return null;
    }

    /**
     * 打印所有签名信息
     */
    public static void printAppSignatureInfo(Context context) {
        String packageName = context.getPackageName();
        String md5 = getAppSignatureMD5(context);
        String sha1 = getAppSignatureSHA1(context);
        String sha256 = getAppSignatureSHA256(context);

        Log.i(TAG, "=== 应用签名信息 ===");
        Log.i(TAG, "包名: " + packageName);
        // A getter that failed shows up here as the text null.
        Log.i(TAG, "MD5: " + md5);
        Log.i(TAG, "SHA1: " + sha1);
        Log.i(TAG, "SHA256: " + sha256);
        Log.i(TAG, "==================");
    }

    /**
     * 计算MD5
     */
    private static String getMD5(byte[] signature) {
        try {
            // MD5 produces a 16-byte digest, which bytesToHex turns into 32 characters.
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(signature);
            byte[] digest = md.digest();
            return bytesToHex(digest);
        } catch (NoSuchAlgorithmException e) {
            Log.e(TAG, "MD5算法不可用: " + e.getMessage());
        }
        return null;
    }

    /**
     * 计算SHA1
     */
    private static String getSHA1(byte[] signature) {
        try {
            // If the provider accepts this name, the 20-byte digest gives 40 hex characters.
            MessageDigest md = MessageDigest.getInstance("SHA1");
            md.update(signature);
            byte[] digest = md.digest();
            return bytesToHex(digest);
        } catch (NoSuchAlgorithmException e) {
            Log.e(TAG, "SHA1算法不可用: " + e.getMessage());
        }
        return null;
    }

    /**
     * 计算SHA256
     */
    private static String getSHA256(byte[] signature) {
        try {
            // A provider that does not know this name throws NoSuchAlgorithmException, which
            // becomes a logged null; when the name is accepted, the 32-byte digest gives 64
            // characters.
            MessageDigest md = MessageDigest.getInstance("SHA256");
            md.update(signature);
            byte[] digest = md.digest();
            return bytesToHex(digest);
        } catch (NoSuchAlgorithmException e) {
            Log.e(TAG, "SHA256算法不可用: " + e.getMessage());
        }
        return null;
    }

    /**
     * 字节数组转十六进制字符串
     */
    private static String bytesToHex(byte[] bytes) {
        // Each byte becomes exactly two uppercase hex digits with no separator; %X formats a
        // negative byte as its unsigned value, so -1 gives FF and 10 gives 0A.
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02X", b));
        }
        return sb.toString();
    }
}
