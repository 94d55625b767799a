/*
 * Robolectric tests pinning down behaviour that callers depend on in VivoIdSupplier and ToolsUtil.
 * They cover the vivo support flag read from a system property, the OAID read through a content
 * provider, and ToolsUtil's date parsing with its fallback to the current time. They also cover
 * its clipboard, album saving, network generation and store-review helpers. Each test builds its
 * own device state through Robolectric shadows (system properties, package info, permissions,
 * telephony and connectivity), and the ToolsUtil tests other than the date one call ToolsUtil.init
 * on the application first. FakeVivoIdProvider is registered under the authority that
 * VivoIdSupplier queries, so the OAID path runs without a vivo device.
 */
package libraries;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.telephony.TelephonyManager;

import com.qq.tools.ToolsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSystemProperties;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;

import device.identifier.vivo.VivoIdSupplier;

/**
 * The rules callers rely on in the bundled libraries. A plain Application keeps the app's own
 * startup out of it, and com.qq.tools is instrumented so that Robolectric turns ToolsUtil.init's
 * System.loadLibrary into a no-op.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = {"com.qq.tools"})
public class LibraryPiecesTest {

    /** Stands in for vivo's system provider: one row with the OAID in the "value" column. */
    public static class FakeVivoIdProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // A URI whose path doesn't end in /OAID gets an empty cursor that still has the value
            // column, so the supplier finds no row for it.
            MatrixCursor cursor = new MatrixCursor(new String[]{"value"});
            if (uri.getPath().endsWith("/OAID")) {
                cursor.addRow(new Object[]{"oaid-1234"});
            }
            return cursor;
        }

        /**
         * The provider is read-only: the remaining operations do nothing and report no type, no
         * row and no change.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void vivoIsSupportedOnlyForExactlyOne() {
        String key = "persist.sys.identifierid.supported";
        // Only the exact string "1" turns support on; unset and "true" both give false.
        assertFalse(VivoIdSupplier.isSupported());
        ShadowSystemProperties.override(key, "true");
        assertFalse(VivoIdSupplier.isSupported());
        ShadowSystemProperties.override(key, "1");
        assertTrue(VivoIdSupplier.isSupported());
        // The instance method taking a Context gives the same answer once the property is "1".
        assertTrue(new VivoIdSupplier().isSupported(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void vivoReadsOaidFromContentProvider() {
        Context context = RuntimeEnvironment.getApplication();
        // With no provider registered the query finds nothing, yet getOaid still returns an
        // object, and its oaid is null.
        assertNull(new VivoIdSupplier().getOaid(context).oaid);

        Robolectric.setupContentProvider(FakeVivoIdProvider.class, "com.vivo.vms.IdProvider");
        assertEquals("oaid-1234", new VivoIdSupplier().getOaid(context).oaid);
    }

    @Test
    public void dateHelpersRoundTripAndFallBackToNow() {
        // The leap day checks that 29 February 2024 parses and formats back unchanged.
        // getString2Date gives the start of the day, so 13:45:10 on that day is (825 × 60 + 10) ×
        // 1000 = 49,510,000 ms later.
        long day = ToolsUtil.getString2Date("2024-02-29");
        assertEquals("2024-02-29", ToolsUtil.getDate2String(day));
        assertEquals(day + ((13 * 60 + 45) * 60 + 10) * 1000L, ToolsUtil.getString3Date("2024-02-29 13:45:10"));
        // isTheSameDay compares calendar days, so 23:59:59 still matches and the next midnight
        // does not.
        assertTrue(ToolsUtil.isTheSameDay(new Date(day), "2024-02-29 23:59:59"));
        assertFalse(ToolsUtil.isTheSameDay(new Date(day), "2024-03-01 00:00:00"));

        // Unparseable input does not throw: both parsers fall back to the current time, which
        // before and after bracket.
        long before = System.currentTimeMillis();
        long fallback = ToolsUtil.getString2Date("not a date");
        long fallbackDate = ToolsUtil.getDate("2024-02-29").getTime(); // needs a time part
        long after = System.currentTimeMillis();
        assertTrue(fallback >= before && fallback <= after);
        assertTrue(fallbackDate >= before && fallbackDate <= after);
    }

    @Test
    public void initGivesVersionNameAndCopiesToClipboard() {
        Application app = RuntimeEnvironment.getApplication();
        // The version name is written into the package info that Robolectric's PackageManager
        // returns, before init runs; getVersionName then reports it.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "2.5.0";

        ToolsUtil.init(app);

        assertEquals("2.5.0", ToolsUtil.getVersionName());
        ToolsUtil.copyStringToClipboard("invite code 42");
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text must come back as item 0 of the primary clip.
        assertEquals("invite code 42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void savedPictureAndVideoAreScannedAsTheirTypes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ToolsUtil.init(app);
        ShadowBuild.setModel("Pixel 8"); // copied to external storage and scanned
        // The permission and the external directory are set up because saveToAlbum writes the copy
        // there.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Environment.getExternalStorageDirectory().mkdirs();
        File photo = new File(app.getCacheDir(), "photo.png");
        File clip = new File(app.getCacheDir(), "clip.mp4");
        Files.write(photo.toPath(), new byte[]{1});
        Files.write(clip.toPath(), new byte[]{2});
        // 0 saves a picture and 1 a video; the scanner must end up with exactly these two MIME
        // types.
        ToolsUtil.saveToAlbum("Game", "OnSaved", photo.getPath(), 0);
        ToolsUtil.saveToAlbum("Game", "OnSaved", clip.getPath(), 1);
        assertEquals(new HashSet<>(Arrays.asList("image/png", "video/mp4")), ShadowMediaScannerConnection.getSavedMimeTypes());
    }

    @Test
    public void roamingMobileNetworkIsReportedByItsGeneration() {
        Application app = RuntimeEnvironment.getApplication();
        ToolsUtil.init(app);
        // Roaming stays on for every case, so the generation must be reported even while roaming.
        shadowOf(app.getSystemService(TelephonyManager.class)).setIsNetworkRoaming(true);
        int[] types = {TelephonyManager.NETWORK_TYPE_NR, TelephonyManager.NETWORK_TYPE_LTE, TelephonyManager.NETWORK_TYPE_HSPA, TelephonyManager.NETWORK_TYPE_EDGE};
        String[] names = {"5G", "4G", "3G", "2G"};
        for (int i = 0; i < types.length; i++) {
            // Each pass replaces the active network with a connected mobile one of the next type,
            // mapping NR to 5G, LTE to 4G, HSPA to 3G and EDGE to 2G.
            shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                    NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, types[i], true, NetworkInfo.State.CONNECTED));
            assertEquals(names[i], ToolsUtil.getAPNType());
        }
    }

    @Test
    public void storeReviewWithNoStoreInstalledOpensNothing() {
        Application app = RuntimeEnvironment.getApplication();
        ToolsUtil.init(app);
        shadowOf(app).checkActivities(true); // starting an activity that nothing handles throws
        // There is no assertion, so the test passes as long as this call returns normally.
        ToolsUtil.jumpToCommentCN();
    }
}
