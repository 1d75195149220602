package cn.zalbetix.base.common.utils.device;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.Enumeration;

import cn.zalbetix.base.common.utils.Utils;

/**
 * 该类的功能为：设备与 SIM 卡信息。
 * <p>
 * The identifiers guarded by READ_PHONE_STATE (device id, subscriber id, SIM serial) give ""
 * when the permission is missing or the platform no longer hands them to apps.
 */
@SuppressLint({"MissingPermission", "HardwareIds"})
public class DeviceUtils {

    /** 防止工具类被实例化 */
    private DeviceUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * The first IPv4 address of an up, non-loopback interface, e.g. "192.168.1.5"; "" when there
     * is none.
     */
    public static String getIP() {
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            if (interfaces == null) {
                return "";
            }
            for (NetworkInterface networkInterface : Collections.list(interfaces)) {
                if (!networkInterface.isUp() || networkInterface.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * The Wi-Fi MAC address as the kernel reports it (/sys/class/net/wlan0/address), e.g.
     * "02:00:00:00:00:00"; "" when it cannot be read.
     */
    public static String getCmdMacAddress() {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/sys/class/net/wlan0/address"));
            String line = reader.readLine();
            return line == null ? "" : line.trim();
        } catch (IOException e) {
            return "";
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /** The IMSI, the subscriber's unique id. */
    public static String getSubscriberId() {
        try {
            return nonNull(getTelephonyManager().getSubscriberId());
        } catch (SecurityException e) {
            return "";
        }
    }

    /** The SIM card's serial number. */
    public static String getSimSerialNumber() {
        try {
            return nonNull(getTelephonyManager().getSimSerialNumber());
        } catch (SecurityException e) {
            return "";
        }
    }

    /** The SIM provider's name (service provider name). */
    public static String getSimOperatorName() {
        return nonNull(getTelephonyManager().getSimOperatorName());
    }

    /** The SIM provider's MCC+MNC code, e.g. "46000". */
    public static String getSimOperator() {
        return nonNull(getTelephonyManager().getSimOperator());
    }

    /** The ISO country code of the SIM provider, e.g. "cn". */
    public static String getSimCountryIso() {
        return nonNull(getTelephonyManager().getSimCountryIso());
    }

    /** TelephonyManager.PHONE_TYPE_NONE (0), _GSM (1), _CDMA (2) or _SIP (3). */
    public static int getPhoneType() {
        return getTelephonyManager().getPhoneType();
    }

    /**
     * The radio technology of the mobile data network as a TelephonyManager.NETWORK_TYPE_*
     * value, e.g. 13 for LTE; NETWORK_TYPE_UNKNOWN (0) when unknown or not permitted.
     */
    public static int getNetworkType() {
        try {
            return getTelephonyManager().getNetworkType();
        } catch (SecurityException e) {
            return TelephonyManager.NETWORK_TYPE_UNKNOWN;
        }
    }

    /** The name of the registered network operator. */
    public static String getNetworkOperatorName() {
        return nonNull(getTelephonyManager().getNetworkOperatorName());
    }

    /**
     * The IMEI/MEID; when the platform refuses it, the ANDROID_ID of this app and user instead.
     */
    public static String getDeviceId() {
        String deviceId = null;
        try {
            deviceId = getTelephonyManager().getDeviceId();
        } catch (SecurityException e) {
            // Refused without READ_PHONE_STATE, and to every app from Android 10 on.
        }
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = Settings.Secure.getString(Utils.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return nonNull(deviceId);
    }

    private static TelephonyManager getTelephonyManager() {
        return (TelephonyManager) Utils.getContext().getSystemService(Context.TELEPHONY_SERVICE);
    }

    private static String nonNull(String str) {
        return str == null ? "" : str;
    }
}
