/*
 * Runs HttpUtils against the local server from TestServer. The tests cover a relative GET, a form
 * post that is then listed, an upload fetched back by download, and a request to a closed port.
 * Every call answers through a callback. Result records that answer, and its await holds the test
 * until one arrives, so assertions run only after the request has finished.
 */
package com.eldero.android.complat.http;

import com.eldero.android.complat.http.callback.DownloadCallBack;
import com.eldero.android.complat.http.callback.RequestCallBack;
import com.eldero.android.product.TestServer;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import static com.eldero.android.product.TestServer.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HttpUtilsTest extends TestServer {
    /**
     * An RxAppCompatActivity that serves as the lifecycle provider the download is bound to,
     * ending at DESTROY.
     */
    public static class Host extends RxAppCompatActivity {
    }

    private static class Result implements RequestCallBack<String> {
        /**
         * Written by the callback and read by the test while it waits, hence the atomic
         * references.
         */
        final AtomicReference<String> body = new AtomicReference<>();
        final AtomicReference<String> failure = new AtomicReference<>();

        @Override
        public void onSuccess(String result) {
            body.set(result);
        }

        @Override
        public void onFail(int code, String msg) {
            failure.set(code + " " + msg);
        }

        /**
         * Returns the body on success and null on failure; a test that expects failure reads the
         * failure field instead.
         */
        String await() {
            TestServer.await(() -> body.get() != null || failure.get() != null);
            return body.get();
        }
    }

    @Test
    public void relativeGetResolvesAgainstTheServerSetting() throws Exception {
        Result result = new Result();
        // A null parameter value goes into the request without failing it.
        HttpUtils.get("interfaces/splash.do").addParam("flag", "-1").addParam("uuid", null).execute(result);
        JSONObject splash = new JSONObject(result.await());
        assertEquals("2", splash.getString("flag"));
        // Picture links in the answer start with the server's base URL, which shows the relative
        // path was resolved against it.
        assertTrue(splash.getJSONArray("pics").getJSONObject(0).getString("pic").startsWith(server.baseUrl()));
    }

    @Test
    public void postedFormIsStoredAndListed() throws Exception {
        Result submit = new Result();
        // The null contact field is accepted. The second post, with type 1, then lists what the
        // first one stored.
        HttpUtils.post("interfaces/feedback/uploadfeed.do").upForms("content", "页面很好").upForms("contact", null).execute(submit);
        assertEquals("true", new JSONObject(submit.await()).getString("result"));

        Result list = new Result();
        HttpUtils.post("interfaces/feedback/uploadfeed.do").upForms("type", "1").upForms("sendtime", "").execute(list);
        assertEquals("页面很好", new JSONObject(list.await()).getJSONArray("infolist").getJSONObject(0).getString("content"));
    }

    @Test
    public void uploadedFileComesBackThroughDownload() throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "a.jpg");
        // Four known bytes, compared one by one after the round trip.
        Files.write(picture.toPath(), new byte[]{1, 2, 3, 4});
        Result upload = new Result();
        HttpUtils.upload("interfaces/jssdkfileup.do").addParam("siteid", "1").addFile("picfile", picture).execute(upload);
        String link = new JSONObject(upload.await()).getString("picjsonArray");

        // create() leaves the host in a created state, so DESTROY never comes and the download is
        // not cut off.
        LifecycleProvider<ActivityEvent> activity = Robolectric.buildActivity(Host.class).create().get();
        AtomicReference<File> saved = new AtomicReference<>();
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "down/");
        HttpUtils.downLoad(link).setDirName(dir.getPath()).setFileName("b.jpg").execute(activity, ActivityEvent.DESTROY, new DownloadCallBack<File>() {
            @Override
            public void onSuccess(File result) {
                saved.set(result);
            }

            @Override
            public void onFail(int code, String msg) {
            }

            @Override
            public void onProgress(int progress, long total) {
            }
        });
        await(() -> saved.get() != null);
        assertArrayEquals(new byte[]{1, 2, 3, 4}, Files.readAllBytes(saved.get().toPath()));
    }

    @Test
    public void unreachableServerReportsFailure() {
        // Port 1 on the loopback address. init changes the base URL that later relative requests
        // use, so the GET below fails to connect.
        HttpUtils.init("http://127.0.0.1:1/jmportal/");
        Result result = new Result();
        HttpUtils.get("interfaces/splash.do").execute(result);
        result.await();
        // The failure text doubles as the assertion message, so a mismatch shows what was
        // reported.
        assertTrue(result.failure.get(), result.failure.get().contains("网络异常"));
    }
}
