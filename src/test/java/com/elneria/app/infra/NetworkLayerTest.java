/*
 * Serves every request from a local HTTP server that answers with the text held in body and counts
 * requests in hits. For each test the api.root system property is pointed at that server and
 * restored afterwards. fetch sets the reply, registers an Outcome listener, turns caching off,
 * starts the DAO and waits until either callback has fired. A single test method runs the three
 * checks in a fixed order, and the cache check resets hits first so earlier requests don't count.
 */
package com.elneria.app.infra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.elneria.app.AppTestBase;
import com.elneria.app.module.netwock.BazaarGetDao;
import com.elneria.app.presentation.model.dto.label.TagDto;
import com.elneria.library.base.datainterface.BaseLoadListener;
import com.elneria.library.base.datainterface.IDao;
import com.elneria.library.base.datainterface.impl.support.Result;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The app's GET DAO against a server answering fixed envelopes: the parse types, the error
 * paths and the GET cache. The app's URL names a host of its own; api.root points it here.
 */
public class NetworkLayerTest extends AppTestBase {

    private static final String URL = "https://api.app.example/3.0.4/index.php";
    private HttpServer envelopes;
    /**
     * Incremented on the server's handler thread and read by the test thread, hence atomic; body
     * is volatile for the same reason.
     */
    private final AtomicInteger hits = new AtomicInteger();
    private volatile String body;
    private String root;

    @Before
    public void serveEnvelopes() throws IOException {
        // Port 0 lets the system choose a free port, read back later through getAddress; a backlog
        // of 0 uses the system default.
        envelopes = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Every path gets status 200, so failures come only from the envelope's content. For the
        // empty reply a length of 0 makes the JDK server use chunked encoding, and closing the
        // stream without writing ends an empty body.
        envelopes.createContext("/", exchange -> {
            hits.incrementAndGet();
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        envelopes.start();
        // The earlier value is saved so stop() can put it back.
        root = System.getProperty("api.root");
        System.setProperty("api.root", "http://127.0.0.1:" + envelopes.getAddress().getPort());
    }

    @After
    public void stop() {
        System.setProperty("api.root", root);
        envelopes.stop(0);
    }

    /**
     * Records which callback fired; idleUntil polls these fields, and on the error paths done
     * stays null.
     */
    private static class Outcome extends BaseLoadListener {
        IDao.ResultType done;
        Result error;

        @Override
        public void onComplete(IDao.ResultType resultType) {
            done = resultType;
        }

        @Override
        public void onError(Result result) {
            error = result;
        }
    }

    private Outcome fetch(BazaarGetDao<TagDto> dao, String reply) {
        body = reply;
        Outcome outcome = new Outcome();
        dao.registerListener(outcome);
        // Caching off makes every fetch reach the server, so replies set here can't be answered by
        // an earlier cached one.
        dao.isRequestCache(false);
        dao.putParams("c", "tag");
        dao.startTask();
        idleUntil("the reply", () -> outcome.done != null || outcome.error != null);
        return outcome;
    }

    @Test
    public void envelopesAreParsedFailuresCarryTheirCodesAndGetsAreCached() {
        // The order matters only for the last check, which resets hits and then expects exactly 1
        // and 2.
        listAndObjectEnvelopesAreParsed();
        failuresReachTheListenerWithTheirCodes();
        aRepeatedGetIsServedFromTheCacheUntilItExpires();
    }

    private void listAndObjectEnvelopesAreParsed() {
        BazaarGetDao<TagDto> list = new BazaarGetDao<>(URL, TagDto.class, BazaarGetDao.ARRAY_DATA);
        // ARRAY_DATA reads data as a list and pageData into the page: two tags come back and
        // pageTotal is 2.
        Outcome outcome = fetch(list, "{\"status\":1,\"code\":0,\"pageData\":{\"page\":1,\"pageTotal\":2,\"dataTotal\":3},"
                + "\"data\":[{\"id\":\"7\",\"name\":\"chess\"},{\"id\":\"8\",\"name\":\"go\"}]}");
        assertEquals(IDao.ResultType.SUCCESS, outcome.done);
        assertEquals(2, list.getList().size());
        assertEquals("go", list.getList().get(1).getName());
        assertEquals(2, list.getPage().getPageTotal());

        // ARRAY_DATA_CHUNK reads data as a single object, reached through getData.
        BazaarGetDao<TagDto> one = new BazaarGetDao<>(URL, TagDto.class, BazaarGetDao.ARRAY_DATA_CHUNK);
        fetch(one, "{\"status\":1,\"code\":0,\"pageData\":{\"page\":1},\"data\":{\"id\":\"9\",\"name\":\"art\"}}");
        assertEquals("art", one.getData().getName());
    }

    private void failuresReachTheListenerWithTheirCodes() {
        BazaarGetDao<TagDto> refused = new BazaarGetDao<>(URL, TagDto.class, BazaarGetDao.ARRAY_DATA_STATUS);
        // A status of 0 goes to onError carrying the envelope's own code, 2105 here.
        assertEquals(2105, fetch(refused, "{\"status\":0,\"code\":2105,\"msg\":\"wrong password\"}").error.getCode());

        BazaarGetDao<TagDto> noPage = new BazaarGetDao<>(URL, TagDto.class, BazaarGetDao.ARRAY_DATA);
        // A list envelope lacking pageData and an empty body both end in onError with the code
        // 100092.
        assertEquals(100092, fetch(noPage, "{\"status\":1,\"code\":0,\"data\":[]}").error.getCode());

        BazaarGetDao<TagDto> empty = new BazaarGetDao<>(URL, TagDto.class, BazaarGetDao.ARRAY_DATA);
        Outcome outcome = fetch(empty, "");
        assertEquals(100092, outcome.error.getCode());
        assertNull(outcome.done);
    }

    private void aRepeatedGetIsServedFromTheCacheUntilItExpires() {
        hits.set(0);
        body = "{\"status\":1,\"code\":0,\"pageData\":{\"page\":1},\"data\":[{\"id\":\"1\"}]}";
        // Two separate DAOs with the same parameters and caching on; the second is answered from
        // the cache, so the server counts one hit.
        for (int i = 0; i < 2; i++) {
            BazaarGetDao<TagDto> dao = new BazaarGetDao<>(URL, TagDto.class, BazaarGetDao.ARRAY_DATA);
            Outcome outcome = new Outcome();
            dao.registerListener(outcome);
            dao.isRequestCache(true);
            dao.putParams("c", "cached");
            dao.startTask();
            idleUntil("the reply", () -> outcome.done != null);
        }
        assertEquals(1, hits.get());

        BazaarGetDao<TagDto> expired = new BazaarGetDao<>(URL, TagDto.class, BazaarGetDao.ARRAY_DATA);
        expired.isRequestCache(true);
        // A TTL of 0 makes the cached reply too old to use, so this request reaches the server and
        // hits becomes 2.
        expired.setCacheTTL(0);
        Outcome outcome = new Outcome();
        expired.registerListener(outcome);
        expired.putParams("c", "cached");
        expired.startTask();
        idleUntil("the reply", () -> outcome.done != null);
        assertEquals(2, hits.get());
    }
}
