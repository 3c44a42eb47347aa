/*
 * Robolectric tests of the mini-game APK download. One runs the whole path from DownloadManager
 * through HXDownloadService to the installer intent; the other resumes a partly written file with
 * FileDownloader alone. Both compare the result byte by byte with GameServer.downloadByte, using
 * the shared server from setUp.
 */
package com.qq.e.o.minigame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import download.http.DownloadListener;
import download.http.DownloadTask;
import download.http.FileDownloader;
import gamestandin.GameServer;

/** A mission's APK download through DownloadManager, HXDownloadService and FileDownloader. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

    /**
     * Path of the file on the game server; assertWhole expects it to be 204800 bytes long.
     */
    private static final String PATH = "download/demo-app.apk";
    private GameServer server;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        server = GameServer.shared();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static void assertWhole(File file) throws Exception {
        byte[] bytes = Files.readAllBytes(file.toPath());
        assertEquals(204800, bytes.length);
        // Each byte is checked at its own index, so a resume that restarts from 0 or skips a range
        // fails at the first wrong position, for example "byte 1000".
        for (int i = 0; i < bytes.length; i++) {
            assertEquals("byte " + i, GameServer.downloadByte(PATH, i), bytes[i]);
        }
    }

    /** Whether this process still holds the file open (its descriptors in /proc/self/fd). */
    private static boolean isOpen(File file) throws Exception {
        // Each entry in /proc/self/fd is a link to whatever that descriptor has open, so this
        // check needs a Linux-style /proc.
        for (File fd : new File("/proc/self/fd").listFiles()) {
            try {
                // The link target is compared with the canonical path because the links resolve to
                // real paths. A descriptor that closes between listing and reading throws, and it
                // is counted as not open.
                if (Files.readSymbolicLink(fd.toPath()).equals(file.getCanonicalFile().toPath())) {
                    return true;
                }
            } catch (java.io.IOException closedMeanwhile) {
            }
        }
        return false;
    }

    @Test
    public void downloadThroughTheServiceThenInstall() throws Exception {
        Application app = activity.getApplication();
        ShadowApplication shadowApp = shadowOf(app);
        shadowApp.grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The service is created by hand and its binder is registered for its component name, so a
        // bind from DownloadManager reaches this same instance.
        ServiceController<HXDownloadService> service = Robolectric.buildService(HXDownloadService.class).create();
        shadowApp.setComponentNameAndServiceForBindService(new ComponentName(app, HXDownloadService.class),
                service.get().onBind(null));

        DownloadManager manager = new DownloadManager(activity);
        manager.downloadWithPermission(server.getUrl() + PATH, "demo-app.apk");
        Intent started = shadowApp.getNextStartedService();
        while (started != null && started.getAction() == null) {   // the bind
            started = shadowApp.getNextStartedService();
        }
        // The download request is the started intent with this action; it is then handed to the
        // service by hand, because Robolectric only records started services.
        assertEquals("com.multithreaddownload.demo:action_download", started.getAction());
        service.withIntent(started).startCommand(0, 1);

        // the completion broadcast reaches HXDownloadReceiver, which opens the installer
        final Intent[] install = new Intent[1];
        // The download finishes on another thread, so the test polls until the receiver has
        // started the installer activity.
        HXGameSDKTest.await(() -> (install[0] = shadowApp.getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The APK must be complete in DownloadManager.downloadDir, and the service must have
        // stopped after the download.
        assertWhole(new File(DownloadManager.downloadDir, "demo-app.apk"));
        assertNotNull(shadowApp.getNextStoppedService());
    }

    @Test
    public void aResumedDownloadIsWhole() throws Exception {
        File dir = activity.getCacheDir();
        // A 1000-byte part file plus downloadedBytes of 1000 and a known length of 204800 put
        // FileDownloader in resume state, with 203800 bytes still to fetch.
        File part = new File(dir, "part.apk");
        FileOutputStream out = new FileOutputStream(part);
        out.write(new byte[1000]);
        out.close();
        DownloadTask task = new DownloadTask(server.getUrl() + PATH, dir.getPath() + "/", "part.apk");
        task.contentLength = 204800;
        task.downloadedBytes = 1000;
        final String[] error = new String[1];
        // run is called directly, and the checks right after it assume the download has ended by
        // the time it returns; only onError is recorded, so null means no error was reported.
        new FileDownloader(task).run(new DownloadListener() {
            @Override
            public void onProgress(DownloadTask t, long currentPos, int progress) {
            }

            @Override
            public void onCompleted(DownloadTask t) {
            }

            @Override
            public void onError(String msg) {
                error[0] = msg;
            }
        });
        assertEquals(null, error[0]);
        assertWhole(part);
        // The file must also be closed by then; a stream left open after completion would still
        // show in /proc/self/fd.
        assertFalse("the downloaded file is still open", isOpen(part));
    }
}
