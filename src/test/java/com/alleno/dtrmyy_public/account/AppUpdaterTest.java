/*
 * Drives the in-app update flow from the login screen against a StubServer that advertises version
 * 2, named "1.1", with a small text file as the APK. Each test opens LoginActivity, answers the
 * MaterialDialog that offers the update, and then checks the download under external storage. A
 * file the package manager cannot read as an APK is deleted and a failure toast is shown. A file
 * whose package name or signature differs from this app's is also deleted. Only a matching file
 * yields an install intent through the FileProvider. setUp reseeds the server and mounts external
 * storage before every test.
 */
package com.alleno.dtrmyy_public.account;

import static com.alleno.dtrmyy_public.TestSupport.click;
import static com.alleno.dtrmyy_public.TestSupport.server;
import static com.alleno.dtrmyy_public.TestSupport.start;
import static com.alleno.dtrmyy_public.TestSupport.waitFor;
import static com.alleno.dtrmyy_public.TestSupport.waitForToast;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Environment;
import android.os.Looper;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alleno.dtrmyy_public.module.login.LoginActivity;
import com.alleno.stubserver.StubServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class AppUpdaterTest {
    /**
     * Must equal the app's own package name, because the download path, the FileProvider authority
     * and the installed-package lookup all use it.
     */
    private static final String PACKAGE = "com.alleno.dtrmyy_public";
    /**
     * An arbitrary signature that the signature test gives to the installed package. Downloads are
     * compared against it by equality only.
     */
    private static final Signature APP_KEY = new Signature(new byte[]{1, 2, 3});
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private StubServer server;
    private File apk;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = server();
        app = RuntimeEnvironment.getApplication();
        // The tests expect the download at a path under Environment.getExternalStorageDirectory(),
        // so storage is reported as mounted before any test starts.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        apk = folder.newFile("app.apk");
        // The served file holds plain text, so with no declared archive info it cannot be read as
        // a package. The first test relies on this to reach the failure path.
        Files.write(apk.toPath(), "apk bytes".getBytes(StandardCharsets.UTF_8));
        // Advertises versionCode 2, name "1.1" and a change note, and serves apk as the file to
        // download. theSameVersionOffersNothing undoes this with reset.
        server.setLatestVersion(2, "1.1", "修复问题", apk);
    }

    private static File download() {
        // The place the tests expect the updater to store the file: download/<package>/ under
        // external storage, named from the 1217patient_ prefix and the advertised version name
        // "1.1".
        return new File(Environment.getExternalStorageDirectory(), "download/" + PACKAGE + "/1217patient_1.1.apk");
    }

    /** Waits for the update dialog and answers "更新". */
    private static void acceptUpdate() throws Exception {
        // The dialog appears only after the version check returns, so the wait needs both the
        // dialog type and its showing state. A dialog left over from an earlier round is no longer
        // showing and does not end the wait.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog().isShowing());
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("检测到新版本 1.1", dialog.getTitleView().getText().toString());
        assertEquals("更新内容：\n修复问题", dialog.getContentView().getText().toString());
        click(dialog.getActionButton(DialogAction.POSITIVE));
    }

    @Test
    public void aNewerVersionIsDownloadedAndADownloadThatIsNoApkDeleted() throws Exception {
        LoginActivity login = start(LoginActivity.class, null);
        acceptUpdate();
        // The storage permission is not granted in this test, so accepting the update makes the
        // activity request it. The test then answers that request as the system would.
        ShadowActivity.PermissionsRequest request = shadowOf(login).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
        login.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});

        // No archive info was declared for this download, so the test expects it to be rejected
        // after the whole file arrives.
        waitForToast("更新失败");
        MaterialDialog progress = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("软件更新", progress.getTitleView().getText().toString());
        // A progress of 100 shows the whole file was fetched before the check failed, so the
        // failure is not a network one.
        assertEquals(100, progress.getCurrentProgress());
        assertFalse(progress.isShowing());
        assertFalse(download().exists());
    }

    /**
     * Opens the login screen and accepts its update offer. Robolectric's package parser cannot read
     * an APK's signature, so each round declares what the downloaded file holds; the app's own
     * package carries APP_KEY. Returns the install intent, or null when the update failed.
     */
    private Intent updateWith(String packageName, Signature key) throws Exception {
        PackageInfo archive = new PackageInfo();
        archive.packageName = packageName;
        archive.signatures = new Signature[]{key};
        // Registers archive info for exactly the path download() returns. A file stored anywhere
        // else would be read without it.
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(download().getPath(), archive);
        // The toast count is taken before starting, so the wait below can tell a new failure toast
        // from toasts left by earlier rounds in the same test.
        int toasts = ShadowToast.shownToastCount();
        start(LoginActivity.class, null);
        acceptUpdate();
        final Intent[] started = new Intent[1];
        // Ends on whichever comes first: an activity start, which is the install intent, or a new
        // toast, which is the failure. The assignment inside the condition keeps the intent that
        // ended the wait, and it stays null on failure.
        waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null || ShadowToast.shownToastCount() > toasts);
        return started[0];
    }

    @Test
    public void onlyThisAppSignedWithItsKeyIsInstalled() throws Exception {
        // Granting the permission up front skips the permission request, so updateWith goes
        // straight from accepting the offer to the download.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Gives the installed package the key that each downloaded archive is compared against.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(PACKAGE).signatures = new Signature[]{APP_KEY};

        // Three rounds run in order. The first has the same package but another key, and the
        // second has the same key but another package. Both must end with no install and with the
        // download removed. The third matches on both and installs.
        assertNull(updateWith(PACKAGE, new Signature(new byte[]{9, 9, 9})));
        assertEquals("更新失败", ShadowToast.getTextOfLatestToast());
        assertFalse(download().exists());
        assertNull(updateWith("com.example.other", APP_KEY));
        assertFalse(download().exists());

        Intent install = updateWith(PACKAGE, APP_KEY);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // A content URI under the authority <package>.fileprovider with a download path segment,
        // together with the read-grant flag checked next, lets the installer open the file.
        assertEquals("content://" + PACKAGE + ".fileprovider/download/1217patient_1.1.apk", install.getDataString());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The stored file must match the served bytes exactly, so a truncated or altered download
        // fails here.
        assertArrayEquals(Files.readAllBytes(apk.toPath()), Files.readAllBytes(download().toPath()));
    }

    @Test
    public void theSameVersionOffersNothing() throws Exception {
        server.reset(); // back to the seed's version 1, the app's own versionCode
        LoginActivity login = start(LoginActivity.class, null);
        // With the server's versionCode no longer newer than the app's, the test expects this
        // check to answer with the 已是最新版本 toast.
        AppUpdater.checkUpdate(login, true);
        waitForToast("已是最新版本");
        // Draining the main looper lets any dialog posted after the toast appear before the test
        // checks that none did.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog() instanceof MaterialDialog);
    }
}
