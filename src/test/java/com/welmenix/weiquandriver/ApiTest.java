/*
 * Connects each test's app to a local MockWebServer. The dispatcher wraps per-path answers in an
 * envelope of code, msg and data, serves files raw, and answers 500 for FAIL. The RxJava io
 * scheduler is replaced by one that counts its running tasks. Tests set answers before acting,
 * read what was sent with request, and pump the main looper with idleUntil until a condition
 * holds. The teardown waits for io tasks to end, so no answer lands in the next test, then drops
 * the user and the default EventBus.
 */
package com.welmenix.weiquandriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.routes.ARouter$$Group$$arouter;
import com.alibaba.android.arouter.routes.ARouter$$Group$$user;
import com.welmenix.net.NetClient;
import com.welmenix.user.UserInfo;
import com.welmenix.user.UserInfoManager;
import com.welmenix.util.GsonUtil;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.Scheduler;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Base of the tests: the API answered by MockWebServer on localhost, by path. */
@RunWith(RobolectricTestRunner.class)
public abstract class ApiTest {
    /**
     * As a JUnit rule, the server starts before each test and shuts down after it.
     */
    @Rule
    public final MockWebServer server = new MockWebServer();
    /** path without leading "/" -> the data of the answer (JSON text) */
    protected final Map<String, String> answers = new HashMap<>();
    /** path -> a body served as it is, outside the envelope (files to download) */
    protected final Map<String, String> files = new HashMap<>();
    /** the paths asked for, in order */
    protected final List<String> paths = new CopyOnWriteArrayList<>();
    /** an answer that makes the path fail with HTTP 500 */
    protected static final String FAIL = "HTTP 500";
    /** the io scheduler's threads of this test, and how many of its tasks are under way */
    private final ExecutorService ioThreads = Executors.newCachedThreadPool();
    /**
     * Incremented before the task is handed to the pool and decremented in finally, so it is never
     * 0 while a task is queued but not started, and a throwing task still counts down.
     */
    private final AtomicInteger ioRunning = new AtomicInteger();
    /**
     * Schedulers.from turns the executor lambda into a scheduler, so every task it runs passes
     * through the counter.
     */
    private final Scheduler io = Schedulers.from(task -> {
        ioRunning.incrementAndGet();
        ioThreads.execute(() -> {
            try {
                task.run();
            } finally {
                ioRunning.decrementAndGet();
            }
        });
    });

    @Before
    public void pointApiAtServer() {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Drops the leading slash and the query, so "/api/x.ns?a=1" keys as "api/x.ns".
                String path = request.getPath().replaceFirst("^/", "").replaceFirst("\\?.*", "");
                paths.add(path);
                // FAIL is checked before files, so it wins for a path in both maps.
                if (FAIL.equals(answers.get(path))) {
                    return new MockResponse().setResponseCode(500);
                }
                if (files.containsKey(path)) {
                    return new MockResponse().setBody(files.get(path));
                }
                // A path with no answer still succeeds, as null data in a 200 envelope.
                String data = answers.containsKey(path) ? answers.get(path) : "null";
                return new MockResponse().setHeader("Content-Type", "application/json")
                        .setBody("{\"code\":200,\"msg\":\"成功\",\"data\":" + data + "}");
            }
        });
        // The rule has already started the server, so its address is known and set as the base for
        // the app's requests.
        NetClient.setBaseUrl(server.url("/").toString());
        // Every Schedulers.io() use now runs on the counted pool of this test.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> io);
        // the main screen's returns tab loads the reasons in the background: a null list would fail it and tell so
        answers.put("api/v2/delivery/reasons.ns", "[]");
        registerRoutes();
    }

    /**
     * The host's part: ARouter finds its generated route groups (its own services' too) by scanning dex, which
     * Robolectric has not. ARouter is static and keeps its first Application, so it is set up again on this one.
     */
    public static void registerRoutes() {
        ARouter.getInstance().destroy();
        ARouter.init(RuntimeEnvironment.getApplication());
        ARouter.getInstance().addRouteGroup(new ARouter$$Group$$arouter());
        ARouter.getInstance().addRouteGroup(new ARouter$$Group$$user());
        ReflectionHelpers.callStaticMethod(ARouter.class.getClassLoader(),
                "com.alibaba.android.arouter.launcher._ARouter", "afterInit"); // picks up the interceptor service
    }

    @After
    public void logout() throws Exception {
        settle(); // in this test and from its server, not in the next
        // The default io scheduler is restored before the pool shuts down. Shutdown lets running
        // tasks finish but takes no new ones.
        RxJavaPlugins.setIoSchedulerHandler(null);
        ioThreads.shutdown();
        UserInfoManager.getInstance().clearData();
        shadowOf(Looper.getMainLooper()).idle(); // re-arms ButterKnife's click debouncer, static across tests
        // the screens of a test are never destroyed: their subscribers would answer the next test's events
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
    }

    protected void login() {
        // Stores a user directly, so no login request goes out.
        UserInfoManager.getInstance().setUserInfo(GsonUtil.parseJson(
                "{\"token\":\"t1\",\"userName\":\"张三\",\"tel\":\"13800000000\"}", UserInfo.class));
    }

    /** Answers every path with its data in the API server stand-in, stubs/server/data.json. */
    protected void answerAsStandIn() throws Exception {
        // The relative path resolves against the working directory, which must be the module root.
        String json = new String(Files.readAllBytes(Paths.get("stubs/server/data.json")), StandardCharsets.UTF_8);
        for (Map.Entry<String, JsonElement> e : JsonParser.parseString(json).getAsJsonObject().entrySet()) {
            // Each value is kept as JSON text with every {base} replaced by the server's address,
            // so URLs in the data point back at this server.
            answers.put(e.getKey().replaceFirst("^/", ""), e.getValue().toString().replace("{base}", server.url("/").toString()));
        }
    }

    /** The row at the position in a laid-out list, or its view with the id (0: the row itself). */
    protected static View row(RecyclerView list, int position, int id) {
        // Throws NullPointerException if the position is not laid out, since
        // findViewHolderForAdapterPosition returns null then.
        View item = list.findViewHolderForAdapterPosition(position).itemView;
        return id == 0 ? item : item.findViewById(id);
    }

    /** Waits for the toast of a failed request and checks that it left no loading dialog showing. */
    protected void failureShown() throws Exception {
        idleUntil(() -> "网络异常，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("网络异常，请稍后重试", ShadowToast.getTextOfLatestToast());
        // Checks every dialog shown so far, so a loading dialog left open by the failed request
        // fails the test.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog instanceof ProgressDialog && dialog.isShowing());
        }
        ShadowToast.reset(); // a later failure must bring its own toast
    }

    /** Runs the main looper until the condition holds (requests run on io threads), at most 10 s. */
    protected void idleUntil(Callable<Boolean> condition) throws Exception {
        long deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(10);
        // The condition is checked before each idle, and the 10 ms sleep lets io threads deliver.
        // Reaching the deadline returns without failing and leaves the caller's assertion to
        // report it.
        while (!condition.call() && System.nanoTime() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // The final idle runs whatever the last answer posted, even when the condition held on
        // entry. idleUntil(() -> true) thus drains the looper once.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the requests under way have ended and the app has taken their answers, at most 10 s. */
    protected void settle() throws Exception {
        idleUntil(() -> {
            // Idling inside the condition lets the main-thread work posted by finishing tasks run
            // before the count is read.
            shadowOf(Looper.getMainLooper()).idle();
            return ioRunning.get() == 0;
        });
    }

    /** The form fields or query of the next request to the given path (skipping others), decoded; runs the main looper meanwhile. */
    protected String request(String path) throws Exception {
        long deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(10);
        for (RecordedRequest r; System.nanoTime() < deadline; shadowOf(Looper.getMainLooper()).idle()) {
            // takeRequest hands out requests in arrival order, so requests to other paths are
            // consumed and lost. Matching is by prefix, so "api/x" also matches "api/x2".
            if ((r = server.takeRequest(10, TimeUnit.MILLISECONDS)) != null && r.getPath().replaceFirst("^/", "").startsWith(path)) {
                // Query and body are joined with & before decoding, so a contains check on
                // "name=value" works for GET and POST alike.
                return URLDecoder.decode(r.getPath() + "&" + r.getBody().readUtf8(), "UTF-8");
            }
        }
        // Reached only after 10 s with no matching request.
        throw new AssertionError("no request to " + path);
    }
}
