/*
 * Checks that DownloadHelper finds a queued download by its id, and that DownloadBean turns bytes
 * done into a whole percent.
 */
package app.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DownloadHelperTest {

    @Test
    public void enqueuedDownloadIsFoundByItsIdAndUnknownIdsAreNot() {
        Application app = RuntimeEnvironment.getApplication();
        DownloadHelper helper = new DownloadHelper();
        // The returned id is the key that queryDownload is given below.
        long id = helper.enqueueDownload(app, "http://127.0.0.1:1/app.apk", "KOS", "1.0.1");
        DownloadBean bean = helper.queryDownload(app, id);
        assertEquals(id, bean.downId);
        assertEquals("http://127.0.0.1:1/app.apk", bean.url);
        // An id that was never enqueued yields null rather than a bean.
        assertNull(helper.queryDownload(app, id + 1));
    }

    @Test
    public void percentIsTheShareOfBytesDone() {
        assertEquals(25, new DownloadBean(1, null, null, 512, 2048, 0).getPercent());
        // 2047 of 2048 bytes is 99.95 percent, and the expected 99 shows that the value is cut
        // down, not rounded.
        assertEquals(99, new DownloadBean(1, null, null, 2047, 2048, 0).getPercent());
    }
}
