/*
 * Static helpers that a host app, apparently driven from Unity through
 * CommonUtils.sendUnityMessage, uses to read device, package and network details, format dates,
 * save media and open store pages. init stores the Application, and almost every other method
 * reaches the system through getApplication. Before init, getApplication falls back to reflection,
 * so those methods still work if that lookup succeeds. Most device queries catch their own
 * exceptions and return a fixed fallback such as "", "0", "unknown" or false. The save and share
 * methods report their outcome to a caller-named callback as "0" for done, "1" for app not found
 * or "2" for a missing or uncopied file.
 */
package com.qq.tools;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.os.Vibrator;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ToolsUtil {

    private static final String TAG = "DeviceUtil";
    /**
     * Set once by init. getApplication checks this first and uses reflection only while it is
     * still null.
     */
    private static Application application;
    private static boolean mDebug = false;
    /**
     * Store package names in priority order. jumpToCommentCN targets the first one that
     * isAppInstall reports as present.
     */
    private static List<String> ShopMarketName = new ArrayList<>(Arrays.asList("com.xiaomi.market",
            "com.huawei.appmarket", "com.oppo.market", "com.bbk.appstore"));
    /**
     * Per-thread "yyyy-MM-dd" formatter with Locale.CHINA, created lazily by getDateFormat,
     * because SimpleDateFormat is not safe to share across threads.
     */
    private static ThreadLocal<SimpleDateFormat> DateLocal = new ThreadLocal<>();
    /**
     * Created on first use by initShareField and then shared by shareInstagram and shareNative.
     */
    private static ShareToBaseAction shareToAction;

    public static void init(Context context) {
        // This runs before `application` is assigned, so getApplication() inside it resolves
        // through its reflective fallbacks. Any failure to read the metadata leaves debug logging
        // off.
        mDebug = readValueFromManifestForDebugModel("DEBUG_MODEL");
        Loggers.enableDebug(mDebug);
        // Assigned after the manifest read above, so during that read getApplication still takes
        // its reflective path.
        application = (Application) context.getApplicationContext();
        // If the native library cannot be loaded, UnsatisfiedLinkError leaves init here, but
        // application has already been set above.
        System.loadLibrary("msaoaidsec");
        // A null context only gets logged. application stays null, and later calls fall back to
        // reflection.
        if (application == null) {
            Log.e("ads", "DeviceUtil application 不能为空");
        }
    }

    /**
     * Replaces any earlier listener. Only the most recently set listener is kept in the static
     * field.
     */
    public static void setGDPRListener(ShowGDPRListener listener) {
        showGDPRListener = listener;
    }

    private static ShowGDPRListener showGDPRListener;

    public interface ShowGDPRListener {
        void onGDPRResult(int result);
    }

    /**
     * Class.forName either returns a non-null class or throws, so this is true exactly when the
     * class loads. Loading also runs its static initializers. Only ClassNotFoundException is
     * caught, so an initializer failure propagates to the caller.
     */
    public static boolean checkClass(String clsName) {
        Class cls;
        try {
            cls = Class.forName(clsName);
        } catch (ClassNotFoundException e) {
            Loggers.LogE("checkClass  = false" + e);
            e.printStackTrace();
            return false;
        }
        return cls != null;
    }

    /**
     * Full date-time pattern in the device's default locale. toDate uses it, so date-only strings
     * fail to parse there.
     */
    @SuppressLint("SimpleDateFormat")
    private static final ThreadLocal<SimpleDateFormat> dateFormat = new ThreadLocal<SimpleDateFormat>() {
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        }
    };


    /**
     * Date-only pattern. is24Hour formats both instants with it and compares the two strings.
     */
    @SuppressLint("SimpleDateFormat")
    private static final ThreadLocal<SimpleDateFormat> dateOnlyFormat = new ThreadLocal<SimpleDateFormat>() {
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd");
        }
    };


    /**
     * The default locale's country code is matched case-insensitively against countryArr. For
     * example, "de" or "DE" gives true, and an empty country gives false.
     */
    public static boolean checkGDPRCountry() {
        String country = Locale.getDefault().getCountry();
        Loggers.LogE("checkGDPRCountry" + country);
        return useLoop(countryArr, country);
    }

    private static final String[] countryArr = {
            "BE", "BG", "CZ", "DK", "DE", "EE", "IE", "GR", "ES", "FR", "HR", "IT", "CY", "LV", "LT",
            "LU", "HU", "MT", "NL", "AT", "PL", "PT", "RO", "SI", "SK", "FI", "SE", "GB", "UK"};

    /**
     * Linear scan using equalsIgnoreCase. A null targetValue never matches, so it returns false.
     */
    private static boolean useLoop(String[] arr, String targetValue) {
        for (String s : arr) {
            if (s.equalsIgnoreCase(targetValue)) {
                return true;
            }
        }
        return false;
    }

    private static void initShareField() {

        if (shareToAction == null) {
            shareToAction = new ShareToBaseAction();
        }
    }

    /**
     * A SIM counts as present when its operator code is non-empty. A null service or any other
     * exception also yields false.
     */
    @SuppressLint("WrongConstant")
    private static boolean hasSim(Context context) {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return !TextUtils.isEmpty(telephonyManager.getSimOperator());
        } catch (Exception ignored) {
        }
        return false;
    }


    /**
     * Null or empty input checks WRITE_EXTERNAL_STORAGE. Below API 23, permissions are granted at
     * install, so the result is always true there.
     */
    public static boolean checkPermission(String per) {
        if (TextUtils.isEmpty(per)) {
            per = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        }
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || ToolsUtil.getApplication().checkSelfPermission(per) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Uses request code 2, and the answer arrives in the activity's onRequestPermissionsResult.
     * Below API 23 nothing is requested.
     */
    public static void requestPermission(Activity activity, String per) {
        if (TextUtils.isEmpty(per)) {
            per = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.requestPermissions(new String[]{per}, 2);
        }
    }


    public static void showToast(Activity context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Returns the Settings.Secure ANDROID_ID, or "" if the lookup throws.
     */
    @SuppressLint("HardwareIds")
    public static String getAndroidId() {
        try {
            return Settings.Secure.getString(getApplication().getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            return "";
        }

    }


    /**
     * 渠道名
     *
     * @param context
     * @return 如果没有获取成功，那么返回值为空
     */
    public static String getChannelName(Activity context, String channelTag) {
        // Reads meta-data under channelTag from this package's manifest. A missing key leaves "".
        // A null metaData bundle throws inside the try, which is logged, and "" is returned.
        PackageManager packageManager = context.getPackageManager();
        String channelName = "";
        try {
            ApplicationInfo appInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = appInfo.metaData;
            if (bundle.getString(channelTag) != null) {
                channelName = bundle.getString(channelTag);
            }
        } catch (Exception e) {
            Log.e("===", "getChannelName: " + e);
            e.printStackTrace();
        }
        return channelName;
    }


    /**
     * Returns the label the PackageManager resolves for this app, as a string. Any Throwable while
     * resolving it is logged and gives null.
     */
    public static String getAppName() {
        if (getApplication().getApplicationContext() == null) {
            return null;
        }
        try {
            PackageManager packageManager = getApplication().getApplicationContext().getPackageManager();
            return String.valueOf(packageManager.getApplicationLabel(getApplication().getApplicationContext().getApplicationInfo()));
        } catch (Throwable e) {
            Loggers.LogE("getAppName >> e:" + e.toString());
        }
        return null;
    }

    @SuppressLint("WrongConstant")
    public static String getNetworkOperatorName() {
        // "unknown" stays when there is no SIM, when the code matches none of the three groups
        // below, or when a lookup throws.
        String networkOperatorName = "unknown";
        try {
            if (ToolsUtil.hasSim(ToolsUtil.getApplication())) {
                TelephonyManager manager = (TelephonyManager) ToolsUtil.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
                String operator = manager.getSimOperator();
                // Each group of SIM operator codes maps to one fixed carrier name. A code must
                // appear literally in one of these lists to be named.
                if ("46001".equals(operator) || "46006".equals(operator) || "46009".equals(operator)) {
                    networkOperatorName = "中国联通";
                } else if ("46000".equals(operator) || "46002".equals(operator) || "46004".equals(operator) || "46007".equals(operator)) {
                    networkOperatorName = "中国移动";
                } else if ("46003".equals(operator) || "46005".equals(operator) || "46011".equals(operator)) {
                    networkOperatorName = "中国电信";
                }
            }
        } catch (Exception ignored) {
        }
        return networkOperatorName;
    }


    /**
     * Returns 1 only when the installer package is com.android.vending. A null context, another
     * installer, no recorded installer or any exception gives 0.
     */
    public static int ifGp(Context context) {
        if (context == null) {
            return 0;
        }
        try {
            return "com.android.vending".equals(context.getPackageManager().getInstallerPackageName(context.getPackageName())) ? 1 : 0;
        } catch (Exception ignored) {

        }
        return 0;
    }


    public static String getGpsAdId() {
        try {
            PackageManager pm = getApplication().getPackageManager();
            pm.getPackageInfo("com.android.vending", 0);
        } catch (Exception ignored) {
        }
        return "";

    }

    /**
     * Falls back to "zh" only if reading the default locale throws.
     */
    public static String getSystemLanguage() {
        try {
            return Locale.getDefault().getLanguage();
        } catch (Exception e) {
            return "zh";
        }
    }

    /**
     * Falls back to "CN" only if reading the default locale throws.
     */
    public static String getSystemCountry() {
        try {
            return Locale.getDefault().getCountry();
        } catch (Exception e) {
            return "CN";
        }
    }

    /**
     * While DownLoadTask reports a download in progress, only a toast is shown, so a second
     * DownloadService start is avoided. The URL travels as the intent's data. The toast and the
     * service start both use the activity DownLoadTask holds, which registerDownloadApk supplies.
     */
    private static void downloadApk(String url) {
        if (DownLoadTask.instance().downLoadState()) {
            Toast.makeText(DownLoadTask.instance().getActivity(), "下载中！", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(DownLoadTask.instance().getActivity(), "开始下载", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(DownLoadTask.instance().getActivity(), DownloadService.class);
            intent.setData(Uri.parse(url));
            DownLoadTask.instance().getActivity().startService(intent);
        }
    }

    public static void registerDownloadApk(Activity activity) {
        DownLoadTask.instance().registerDownloadApk(activity);
    }

    private static TextView mAppName;
    private static ImageView mAppIcon;
    private static ImageView mBackgroundIcon;

    /**
     * Empty key, missing PackageManager, missing meta-data or any exception all give "". A key
     * absent from an existing bundle gives null, because Bundle.getString returns null for it.
     */
    public static String readValueFromManifestToString(String paramKey) {
        String value = "";
        if (!TextUtils.isEmpty(paramKey)) {
            try {
                PackageManager packageManager = ToolsUtil.getApplication().getApplicationContext().getPackageManager();
                if (packageManager != null) {
                    Bundle bundle = packageManager.getApplicationInfo(
                            ToolsUtil.getApplication().getPackageName(), PackageManager.GET_META_DATA).metaData;
                    if (bundle != null) {
                        value = bundle.getString(paramKey);
                    }
                }
            } catch (Exception ignored) {
            }
        }
        return value;
    }

    /**
     * A missing key yields false. When the manifest has no meta-data at all, the bundle is null
     * and the NullPointerException is caught, so the method returns false too.
     */
    public static boolean readValueFromManifestForDebugModel(String paramKey) {
        PackageManager packageManager = ToolsUtil.getApplication().getApplicationContext().getPackageManager();
        try {
            Bundle bundle = packageManager.getApplicationInfo(
                    ToolsUtil.getApplication().getApplicationContext().getPackageName(), PackageManager.GET_META_DATA).metaData;
            return bundle.getBoolean(paramKey, false);
        } catch (Exception e) {
            return false;
        }
    }

    public static String getVersionName() {
        if (getApplication() == null) {
            return "";
        }
        String versionName = "";
        try {
            PackageManager packageManager = getApplication().getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(getApplication().getPackageName(), 0);
            versionName = packageInfo.versionName;

        } catch (PackageManager.NameNotFoundException e) {
            Loggers.LogE("getVersionName", e);
        }
        return versionName;
    }

    /**
     * Reads the int versionCode field, and returns 0 if the package lookup fails.
     */
    public static int getVersionCode() {
        int versionCode = 0;
        try {
            PackageManager packageManager = getApplication().getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(getApplication().getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * Scans every package the system lists to this app and compares names case-insensitively. On
     * newer Android versions, package visibility rules limit that list.
     */
    public static boolean isAppInstall(String pkgName) {
        List<PackageInfo> packageList = getApplication().getPackageManager().getInstalledPackages(0);
        for (int i = 0; i < packageList.size(); i++) {
            PackageInfo packageInfo = packageList.get(i);
            if (packageInfo.packageName.equalsIgnoreCase(pkgName)) {
                return true;
            }
        }
        return false;
    }

    @SuppressLint("WrongConstant")
    public static boolean isPowerSave() {
        boolean providerEnabled;
        try {
            LocationManager locationManager = (LocationManager) getApplication().getSystemService(Context.LOCATION_SERVICE);
            providerEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception e) {
            return false;
        }

        return !providerEnabled;
    }

    @SuppressLint({"MissingPermission", "WrongConstant"})
    @SuppressWarnings("deprecation")
    public static String getIMEI() {
        String imei = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) getApplication().getSystemService(Context.TELEPHONY_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                imei = telephonyManager.getImei();
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                imei = telephonyManager.getDeviceId();
            }
        } catch (Exception ignored) {

        }
        return imei;
    }

    /**
     * Formats epoch milliseconds as a calendar day in the device's default time zone, so one
     * instant can give different days in different zones.
     */
    public static String getDate2String(long milSecond) {
        Date date = new Date(milSecond);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return format.format(date);
    }


    /**
     * Parses a "yyyy-MM-dd" string to midnight local time in milliseconds. Because date starts as
     * now, an unparseable string returns the current time instead.
     */
    public static long getString2Date(String dateTime) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Date date = new Date();
        try {
            date = format.parse(dateTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.getTime();
    }


    /**
     * Same as getString2Date but expects "yyyy-MM-dd HH:mm:ss". A parse failure likewise returns
     * the current time in milliseconds.
     */
    public static long getString3Date(String dateTime) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Date date = new Date();
        try {
            date = format.parse(dateTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.getTime();
    }

    /**
     * Lines are appended without their line breaks, which suits single-object JSON. On an
     * IOException the text read so far, possibly empty, is returned.
     */
    public static String getJsonStr(String fileName, Context mContext) {
        StringBuilder stringBuilder = new StringBuilder();
        AssetManager assetManager = mContext.getAssets();
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(assetManager.open(fileName)))) {
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            Loggers.LogE("eventconfig 文件异常转换");
        }
        return stringBuilder.toString();
    }

    /**
     * Returns 0 on success and -1 on any exception. The target is created or overwritten. The loop
     * stops when read returns -1 at end of file.
     */
    private static int copyFile(File sourceFile, File targetFile) {
        try (InputStream in = new FileInputStream(sourceFile); OutputStream out = new FileOutputStream(targetFile)) {
            int byteread; // 读取的字节数
            byte[] buffer = new byte[1024];
            while ((byteread = in.read(buffer)) > 0) {
                out.write(buffer, 0, byteread);
            }
        } catch (Exception e) {
            Log.e(TAG, "copyFile: " + e.getMessage());
            return -1;
        }

        return 0;
    }

    @SuppressLint("WrongConstant")
    public static void saveToAlbum(String gameObjectStr, String callbackMethod, String path, int type) {
        int sdkVersion = Build.VERSION.SDK_INT;
        Log.d(TAG, "filePath === " + path + "Build code = " + sdkVersion);
        String model = Build.MODEL;
        if (sdkVersion > Build.VERSION_CODES.P && !model.contains("Pixel")) {
            if (checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                if (type == 0) {
                    FileUtils.saveImage(getApplication(), new File(path));
                    CommonUtils.sendUnityMessage(gameObjectStr, callbackMethod, "0");
                } else if (type == 1) {
                    FileUtils.saveVideo(getApplication(), new File(path));
                    CommonUtils.sendUnityMessage(gameObjectStr, callbackMethod, "0");
                }
            } else {
                checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        } else {
            if (checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                if (type == 0) {
                    // The target name is the source's last path segment. For example,
                    // "/a/b/shot.png" becomes "<external root>/shot.png", and an existing file of
                    // that name is overwritten.
                    File storePath = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Uri.parse(path).getLastPathSegment());
                    File sourceFile = new File(path);
                    ArrayList<String> pathList = new ArrayList<>();
                    ArrayList<String> mimeList = new ArrayList<>();
                    // Only a successful copy is scanned and reported as "0". A copy failure
                    // reports "2", and no scan is started.
                    if (copyFile(sourceFile, storePath) == 0) {
                        pathList.add(storePath.getAbsolutePath());
                        mimeList.add(getPhotoMimeType(path));
                        SingleMediaScanner singleMediaScanner = new SingleMediaScanner(getApplication(), pathList, mimeList);
                        singleMediaScanner.scanFile();
                        CommonUtils.sendUnityMessage(gameObjectStr, callbackMethod, "0");
                    } else {
                        CommonUtils.sendUnityMessage(gameObjectStr, callbackMethod, "2");
                    }
                } else if (type == 1) {

                    File storePath = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Uri.parse(path).getLastPathSegment());
                    File sourceFile = new File(path);
                    ArrayList<String> pathList = new ArrayList<>();
                    ArrayList<String> mimeList = new ArrayList<>();
                    if (copyFile(sourceFile, storePath) == 0) {
                        pathList.add(storePath.getAbsolutePath());
                        // The video route always tags the copy as video/mp4, whatever the source's
                        // extension.
                        mimeList.add("video/mp4");
                        SingleMediaScanner singleMediaScanner = new SingleMediaScanner(getApplication(), pathList, mimeList);
                        singleMediaScanner.scanFile();
                        CommonUtils.sendUnityMessage(gameObjectStr, callbackMethod, "0");
                    } else {
                        CommonUtils.sendUnityMessage(gameObjectStr, callbackMethod, "2");
                    }
                }
            } else {
                checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        }
    }

    /**
     * Matches suffixes without the dot, after lowercasing. "photo.PNG" gives image/png, and an
     * unlisted suffix such as "webp" keeps the image/jpeg default.
     */
    private static String getPhotoMimeType(String path) {
        String mimeType = "image/jpeg";
        String lowerPath = path.toLowerCase();
        if (lowerPath.endsWith("jpg") || lowerPath.endsWith("jpeg")) {
            mimeType = "image/jpeg";
        } else if (lowerPath.endsWith("png")) {
            mimeType = "image/png";
        } else if (lowerPath.endsWith("gif")) {
            mimeType = "image/gif";
        }
        return mimeType;
    }


    /**
     * 获取设备类型
     *
     * @return 大屏设备返回 "pad"，否则返回 "phone"
     */
    public static String isTablet() {
        // The mask keeps only the size bits of screenLayout. LARGE and XLARGE give "pad", while
        // SMALL, NORMAL and UNDEFINED give "phone".
        int screenType = getApplication().getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK;
        return screenType >= Configuration.SCREENLAYOUT_SIZE_LARGE ?
                "pad" : "phone";

    }

    /**
     * From API 21 on, any 64-bit ABI counts. Earlier versions read just the first line of
     * /proc/cpuinfo and look for "aarch64".
     */
    public static boolean is64bit() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return Build.SUPPORTED_64_BIT_ABIS.length > 0;
        } else {
            try {
                BufferedReader in = new BufferedReader(new FileReader("/proc/cpuinfo"));
                String line = in.readLine();
                in.close();
                return line.contains("aarch64");
            } catch (IOException ignored) {
            }
        }
        return false;
    }

    /**
     * Runs getprop for the primary ABI. "x86" and "x86_64" both give "x86", and both 32- and
     * 64-bit ARM ABIs give "armeabi-v7a". Anything else, or a failed command, gives "armeabi".
     */
    public static String getCpuType() {
        String cpuType = "armeabi";
        try {
            String type = new BufferedReader(new InputStreamReader(Runtime.getRuntime().exec("getprop ro.product.cpu.abi").getInputStream())).readLine();
            if (type.contains("x86")) {
                cpuType = "x86";
            } else if (type.contains("armeabi-v7a") || type.contains("arm64-v8a")) {
                cpuType = "armeabi-v7a";
            } else {
                cpuType = "armeabi";
            }
        } catch (Exception ignored) {
        }
        return cpuType;
    }

    @SuppressLint("SimpleDateFormat")
    public static String getStringDate() {
        Date currentTime = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return formatter.format(currentTime);
    }

    /**
     * Creates the formatter for this thread on first use and then reuses it for that thread.
     */
    private static SimpleDateFormat getDateFormat() {
        if (null == DateLocal.get()) {
            DateLocal.set(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA));
        }
        return DateLocal.get();
    }


    /**
     * Parses with the full date-time pattern and returns null instead of throwing when parsing
     * fails.
     */
    private static Date toDate(String dateStr) {
        try {
            return dateFormat.get().parse(dateStr);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * 获取CPU核心数
     */
    public static int getNumberOfCPUCores() {
        // Returns the number of processors available to the JVM, or 0 if that call throws.
        try {
            return Runtime.getRuntime().availableProcessors();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 是否是同一天
     */
    public static boolean isTheSameDay(Date date1, String date2) {
        // Compares year, month and day in the default time zone. date2 goes through getDate, so an
        // unparseable date2 is compared as the current moment.
        Calendar calDateA = Calendar.getInstance();
        Calendar calDateB = Calendar.getInstance();
        calDateA.setTime(date1);
        calDateB.setTime(getDate(date2));
        return calDateA.get(Calendar.YEAR) == calDateB.get(Calendar.YEAR)
                && calDateA.get(Calendar.MONTH) == calDateB.get(Calendar.MONTH)
                && calDateA.get(Calendar.DAY_OF_MONTH) == calDateB.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 将字符串转成日期，解析失败时返回当前时间
     */
    @SuppressLint("SimpleDateFormat")
    public static Date getDate(String dateStr) {
        // Any exception is swallowed, including one from a null input, so the fallback covers null
        // as well.
        Date date = new Date();
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            date = sdf.parse(dateStr);
        } catch (Exception ignored) {
        }
        return date;
    }

    /**
     * True only when both dates fall in the same calendar year and the parsed day-of-year is
     * exactly one less than today's. For example, day 99 against today's day 100 gives true. An
     * unparseable string throws ParseException to the caller.
     */
    private static boolean isYesterday(String sDate) throws ParseException {
        boolean isYesterday = false;
        Calendar todayCal = Calendar.getInstance();
        todayCal.setTime(new Date(System.currentTimeMillis()));
        Calendar otherCal = Calendar.getInstance();
        Date tempDate = getDateFormat().parse(sDate);
        if (null == tempDate) {
            return false;
        }
        otherCal.setTime(tempDate);
        int timeGap = otherCal.get(Calendar.YEAR) - todayCal.get(Calendar.YEAR);
        switch (timeGap) {
            case 0:
                isYesterday = otherCal.get(Calendar.DAY_OF_YEAR) - todayCal.get(Calendar.DAY_OF_YEAR) == -1;
                break;
            default:
                isYesterday = false;
        }
        return isYesterday;
    }

    /**
     * 是否是今天
     */
    private static boolean is24Hour(String dateStr) {
        // 如果时间不合法
        Date date = toDate(dateStr);
        // Input must match "yyyy-MM-dd HH:mm:ss". A string that fails to parse is treated as
        // today, so this returns true.
        if (date == null) return true;
        Calendar currentCalendar = Calendar.getInstance();
        String currentDate = dateOnlyFormat.get().format(currentCalendar.getTime());
        String dateTimeDate = dateOnlyFormat.get().format(date);
        // 只比较日期部分
        return currentDate.equals(dateTimeDate);
    }

    /**
     * 获取安卓ID
     */
    @SuppressLint("HardwareIds")
    public static String getDeviceId() {
        // Same ANDROID_ID lookup as getAndroidId, with "" when it throws.
        String id = "";
        try {
            id = Settings.Secure.getString(ToolsUtil.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception ignored) {

        }
        return id;
    }

    /**
     * 获取电池电量
     */
    @SuppressLint("WrongConstant")
    public static String getBatteryLevel() {
        // API 21 and up read the capacity percent directly. Older versions read the sticky battery
        // broadcast, since registerReceiver with a null receiver returns the last
        // ACTION_BATTERY_CHANGED intent without registering. level*100/scale uses integer
        // division, so 45 of 50 gives "90". Any exception leaves "".
        String electricity = "";
        try {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                BatteryManager manager = (BatteryManager) ToolsUtil.getApplication().getSystemService(Context.BATTERY_SERVICE);
                int battery = manager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
                electricity = battery + "";
            } else {
                ContextWrapper contextWrapper = new ContextWrapper(ToolsUtil.getApplication().getApplicationContext());
                // 获取电池信息
                Intent batteryInfoIntent = contextWrapper.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
                // 获取当前电量
                int level = batteryInfoIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
                // 获取总电量
                int scale = batteryInfoIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
                int battery = level * 100 / scale;
                electricity = battery + "";
            }
        } catch (Exception ignored) {

        }
        return electricity;
    }


    /**
     * 获取总内存
     */
    @SuppressLint("WrongConstant")
    public static String getTotalMemory() {
        // Formats ActivityManager's total RAM with forMateFileSize, and returns "0" if the query
        // throws.
        String memorySize;
        try {
            ActivityManager am = (ActivityManager) getApplication().getSystemService(Activity.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(info);
            memorySize = forMateFileSize(getApplication(), info.totalMem);
        } catch (Exception e) {
            return "0";
        }
        return memorySize;
    }

    /**
     * 获取总空间
     */
    public static String getAvailTotalSpace() {
        // Total size of the data partition is block size times block count. For example, 4096-byte
        // blocks × 1,000,000 blocks = 4,096,000,000 bytes, which is then formatted. Any exception
        // returns "0".
        String memorySize;
        try {
            File path = Environment.getDataDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSizeLong();
            long totalBlocks = stat.getBlockCountLong();
            long totalSize = blockSize * totalBlocks;
            memorySize = forMateFileSize(getApplication(), totalSize);
        } catch (Exception e) {
            return "0";
        }
        return memorySize;
    }

    /**
     * Same as getTotalMemory, but reports availMem, the memory currently available, instead of
     * total RAM.
     */
    @SuppressLint("WrongConstant")
    public static String getAvailMemory() {
        String memorySize;
        try {
            ActivityManager am = (ActivityManager) getApplication()
                    .getSystemService(Activity.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(info);
            // 将获取的内存大小规格化
            memorySize = forMateFileSize(getApplication(), info.availMem);
        } catch (Exception e) {
            return "0";
        }
        return memorySize;
    }

    /**
     * 获取可用空间
     */
    public static String getAvailSpace() {
        // Multiplies block size by the blocks available to apps, which can be fewer than the free
        // blocks. Any exception returns "0".
        String memorySize;
        // 获得数据分区的可用大小
        try {
            File path = Environment.getDataDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSizeLong();
            long availableBlocks = stat.getAvailableBlocksLong();
            long availableSize = blockSize * availableBlocks;
            memorySize = forMateFileSize(getApplication(), availableSize);
        } catch (Exception e) {
            return "0";
        }
        return memorySize;
    }

    /**
     * The unit base, rounding and localized unit text all come from android.text.format.Formatter
     * for the given context.
     */
    public static String forMateFileSize(Context context, long size) {
        return Formatter.formatFileSize(context, size);
    }

    /**
     * 获取APN类型
     */
    @SuppressLint("WrongConstant")
    public static String getAPNType() {
        // Wi-Fi gives "WIFI", and mobile networks are graded by subtype. Any other transport, no
        // active network or an exception leaves "未知". Every mobile subtype not listed as 5G, 4G or
        // 3G ends as "2G".
        String apnType = "未知";
        try {
            ConnectivityManager connxManager = (ConnectivityManager) getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connxManager.getActiveNetworkInfo();
            if (networkInfo == null) {
                return "未知";
            }
            int netType = networkInfo.getType();
            if (netType == ConnectivityManager.TYPE_WIFI) {
                apnType = "WIFI";
            } else if (netType == ConnectivityManager.TYPE_MOBILE) {
                int netSubtype = networkInfo.getSubtype();
                TelephonyManager mTelephony = (TelephonyManager) getApplication().getSystemService(Context.TELEPHONY_SERVICE);
                if (netSubtype == TelephonyManager.NETWORK_TYPE_NR) {
                    apnType = "5G";
                } else if (netSubtype == TelephonyManager.NETWORK_TYPE_LTE) {
                    apnType = "4G";
                }
                //For 3g UMTS/HSDPA/HSUPA/HSPA/HSPA+/EVDO
                else if (netSubtype == TelephonyManager.NETWORK_TYPE_UMTS ||
                        netSubtype == TelephonyManager.NETWORK_TYPE_HSDPA ||
                        netSubtype == TelephonyManager.NETWORK_TYPE_HSUPA ||
                        netSubtype == TelephonyManager.NETWORK_TYPE_HSPA ||
                        netSubtype == TelephonyManager.NETWORK_TYPE_HSPAP ||
                        netSubtype == TelephonyManager.NETWORK_TYPE_EVDO_0 ||
                        netSubtype == TelephonyManager.NETWORK_TYPE_EVDO_A ||
                        netSubtype == TelephonyManager.NETWORK_TYPE_EVDO_B) {
                    apnType = "3G";
                }
                //For 2.5g GPRS
                else if (netSubtype == TelephonyManager.NETWORK_TYPE_GPRS ||
                        netSubtype == TelephonyManager.NETWORK_TYPE_EDGE) {
                    apnType = "2G";
                } else if (netSubtype == TelephonyManager.NETWORK_TYPE_CDMA && !mTelephony.isNetworkRoaming()) {
                    apnType = "2G";
                } else {
                    apnType = "2G";
                }
            }
        } catch (Exception ignored) {

        }
        return apnType;
    }

    /**
     * Returns this app's own package name as reported by its PackageInfo, or "" if the lookup
     * throws.
     */
    public static String getPackageName() {
        try {
            PackageManager manager = getApplication().getPackageManager();
            PackageInfo info = manager.getPackageInfo(getApplication().getPackageName(), 0);
            return info.packageName;
        } catch (Exception e) {
            return "";
        }
    }


    /**
     * 将内容复制到剪切板
     */
    @SuppressLint("WrongConstant")
    public static void copyStringToClipboard(String content) {
        // Replaces the current primary clip with unlabeled plain text. Nothing happens if the
        // clipboard service is unavailable.
        ClipboardManager manager = (ClipboardManager) ToolsUtil.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        if (manager != null) {
            ClipData clipData = ClipData.newPlainText(null, content);
            manager.setPrimaryClip(clipData);
        }
    }

    /**
     * Lookup order is the stored field, then the hidden ActivityThread.currentApplication, then
     * AppGlobals.getInitialApplication, both through reflection. Null is returned only after all
     * three fail, and most callers dereference the result directly.
     */
    public static Application getApplication() {
        if (application != null) {
            return application;
        }
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            Log.e("Ads", "getApplication error" + e.getMessage());
        }

        try {
            return (Application) Class.forName("android.app.AppGlobals")
                    .getMethod("getInitialApplication").invoke(null);
        } catch (Exception e) {
            Log.e("Ads", "getApplication error" + e.getMessage());
        }

        return null;
    }

    /**
     * 分享本地视频到 Instagram
     */
    public static void shareInstagram(String gameObjectStr, String callbackMethod, String path) {
        // Sends "1" when no matching app is found and "2" when the file is missing. "0" is sent as
        // soon as the share request has been handed off, not after sharing finishes.
        initShareField();
        IAppInfo appInfo = shareToAction.getCustomizeApp(ToolsUtil.getApplication().getApplicationContext(), "instagram.android", "video/*");
        if (appInfo == null) {
            //未安装
            CommonUtils.sendUnityMessage(gameObjectStr, callbackMethod, "1");
        } else {
            File file = new File(path);
            if (file.exists()) {
                shareToAction.shareImageToCustomizeApp(ToolsUtil.getApplication().getApplicationContext(), appInfo, file.getAbsolutePath(), "video");
                CommonUtils.sendUnityMessage(gameObjectStr, callbackMethod, "0");
            } else {
                CommonUtils.sendUnityMessage(gameObjectStr, callbackMethod, "2");
            }
        }
    }

    /**
     * An empty or null title becomes "Tell Friend". The callback codes are "0" when the file
     * exists and "2" when it does not.
     */
    public static void shareNative(String gameObjectStr, String callbackMethod, String path, String shareTitle) {
        initShareField();
        File mFile = new File(path);
        if (mFile.exists()) {
            String filePath = mFile.getAbsolutePath();
            shareToAction.shareWithLocal(getApplication().getApplicationContext(), TextUtils.isEmpty(shareTitle) ? "Tell Friend" : shareTitle, filePath);
            CommonUtils.sendUnityMessage(gameObjectStr, callbackMethod, "0");
        } else {
            CommonUtils.sendUnityMessage(gameObjectStr, callbackMethod, "2");
        }

    }

    @SuppressLint({"WrongConstant"})
    public static void jumpToCommentGP() {
        Uri marketUri = Uri.parse("market://details?id=" + getPackageName());
        Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
        marketIntent.setPackage("com.android.vending");
        marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ToolsUtil.getApplication().startActivity(marketIntent);
    }

    @SuppressLint({"WrongConstant"})
    public static void jumpToCommentCN() {
        String packageName = getPackageName();
        String marketName = "";
        for (String marketPkgName : ShopMarketName) {
            if (isAppInstall(marketPkgName)) {
                marketName = marketPkgName;
                break;
            }
        }
        if (!TextUtils.isEmpty(marketName)) {
            try {
                Uri marketUri = Uri.parse("market://details?id=" + packageName);
                Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
                marketIntent.setPackage(marketName);
                marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getApplication().startActivity(marketIntent);
            } catch (Exception e) {
                Loggers.LogE("open shop failed", e.getMessage());
            }
        } else {
            Uri marketUri = Uri.parse("market://details?id=" + packageName);
            Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
            marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                getApplication().startActivity(marketIntent);
            } catch (ActivityNotFoundException e) {
                Loggers.LogE("open shop failed", e.getMessage());
            }
        }
    }

    @SuppressLint("WrongConstant")
    public static void vibrator(long milliseconds) {
        Vibrator vibrator = (Vibrator) getApplication().getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.vibrate(milliseconds);
        } else {
            Loggers.LogE("当前设备不支持震动功能");
        }
    }

    /**
     * 将 assets 中的文件复制到指定路径
     */
    public static int copyFile(String assetName, String targetPath) {
        // Overloads the private file copy, but reads from the app's assets. Returns 0 on success
        // or -1 on any exception, including a missing asset, and creates or overwrites targetPath.
        try (InputStream in = getApplication().getAssets().open(assetName); OutputStream out = new FileOutputStream(targetPath)) {
            int byteread; // 读取的字节数
            byte[] buffer = new byte[1024];
            while ((byteread = in.read(buffer)) > 0) {
                out.write(buffer, 0, byteread);
            }
            out.flush();
        } catch (Exception e) {
            Log.e(TAG, "copyFile: " + e.getMessage());
            return -1;
        }

        return 0;
    }


    /**
     * Delegates to init, so each call reads the manifest flag again, loads the native library
     * again and replaces the stored Application.
     */
    public static void setApplication(Context application) {
        ToolsUtil.init(application);
    }
}
