/*
 * Checks the update screen that the login screen opens on a first start once the StandInServer
 * publishes a newer version. A normal update (type 0) starts a background DownloadManager request,
 * returns the UpdateInfo as its result and finishes. A forced update (type 1) hides cancel, shows
 * progress on the confirm button and then offers to install the package. The Robolectric download
 * shadow lets the tests count requests and set a request's status. setUp enqueues one unrelated
 * download before each test.
 */
package com.lanrirex.kosapp.ui.setting;

import static com.lanrirex.kosapp.ServerSupport.await;
import static com.lanrirex.kosapp.ServerSupport.lastToast;
import static com.lanrirex.kosapp.ServerSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.lanrirex.kosapp.R;
import com.lanrirex.kosapp.ServerSupport;
import com.lanrirex.kosapp.data.InfoCache;
import com.lanrirex.kosapp.ui.login.LoginNewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;

import java.util.Arrays;

import app.core.common.util.download.UpdateInfo;
import app.download.DownloadHelper;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class UpdateActivityTest {

    private StandInServer server;
    /**
     * Shadow of the application's DownloadManager; its request count includes the download
     * enqueued in setUp.
     */
    private ShadowDownloadManager downloads;

    @Before
    public void setUp() throws Exception {
        server = ServerSupport.start();
        downloads = shadowOf((DownloadManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.DOWNLOAD_SERVICE));
        // Robolectric's download service numbers from 0, which the app reads as "none yet".
        new DownloadHelper().enqueueDownload(RuntimeEnvironment.getApplication(), "http://127.0.0.1/other", "", "");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens the login screen as on a first start and returns the update screen it opened. */
    private UpdateActivity firstOpen() throws Exception {
        // Marking the next open as the first makes LoginNewActivity run its update check. After
        // settle(), a null next Intent means it opened nothing, which the once-a-day check relies
        // on.
        InfoCache.putIsFirstOpen(true);
        LoginNewActivity login = Robolectric.buildActivity(LoginNewActivity.class).setup().get();
        settle();
        Intent next = ServerSupport.next(login);
        if (next == null) return null;
        assertEquals(UpdateActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(UpdateActivity.class, next).setup().get();
    }

    @Test
    public void aNormalUpdateDownloadsInTheBackgroundAndRemindsOnceADay() throws Exception {
        // The two notes in the publication become two rows in the list, and type 0 keeps the
        // cancel button visible.
        server.app.publish("9.9", 0, Arrays.asList("新增车场监控", "修复问题"));
        UpdateActivity update = firstOpen();
        assertEquals(2, ((RecyclerView) update.findViewById(R.id.list)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, update.findViewById(R.id.tvCancel).getVisibility());
        update.findViewById(R.id.tvConfirm).performClick();
        assertEquals(update.getString(R.string.update_start), lastToast());
        // Two requests are expected: the one from setUp plus the app's own update download.
        assertEquals(2, downloads.getRequestCount());
        assertEquals(Activity.RESULT_OK, shadowOf(update).getResultCode());
        // The result bean carries the id of the app's own request, read back here as downId.
        UpdateInfo started = shadowOf(update).getResultIntent().getParcelableExtra("bean");
        assertTrue(started.downId != 0);
        assertTrue(update.isFinishing());

        // A second first-open in the same test opens no update screen, so the normal update is not
        // offered again.
        assertNull(firstOpen());
    }

    @Test
    public void aForcedUpdateShowsProgressThenInstalls() throws Exception {
        // With type 1 there is no cancel button, and the screen stays open to show the download.
        server.app.publish("9.9", 1, Arrays.asList("必须更新"));
        UpdateActivity update = firstOpen();
        assertEquals(View.GONE, update.findViewById(R.id.tvCancel).getVisibility());
        Button confirm = update.findViewById(R.id.tvConfirm);
        confirm.performClick();
        // The request is looked up by the bean's downId so the test can set its status the way the
        // download manager would.
        DownloadManager.Request request = downloads.getRequest(update.bean.downId);
        ShadowDownloadManager.ShadowRequest progress = shadowOf(request);
        progress.setStatus(DownloadManager.STATUS_RUNNING);
        // (Robolectric's download cursor reports no byte counts, so the share shows as 0%.)
        await(() -> confirm.getText().toString().endsWith("%"));
        // While the download is running, the confirm button shows a percentage and is disabled.
        assertTrue(!confirm.isEnabled());
        // A successful status changes the label to hyenaInstall. Clicking it starts ACTION_VIEW
        // with the Android package-archive MIME type.
        progress.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        await(() -> update.getString(R.string.hyenaInstall).equals(confirm.getText().toString()));
        confirm.performClick();
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }
}
