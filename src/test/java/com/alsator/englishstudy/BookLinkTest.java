/*
 * Drives the book link button of MainActivity against a local HTTPS search server, checking which
 * link each tap opens and which link is then kept under KOUKOKU_URL. Every test starts the server
 * before building the activity and stops it afterwards. The asserts show that a tap opens the link
 * already stored and then stores a new search result, so in these tests the opened link is one
 * search behind.
 */
package com.alsator.englishstudy;

import static com.alsator.englishstudy.MainActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import books.BooksServer;
import com.sun.net.httpserver.HttpsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The book link, against the Books search stand-in in stubs/server. */
@RunWith(RobolectricTestRunner.class)
public class BookLinkTest {
    /**
     * The two results for the launch keyword, each the book's own address percent-encoded after
     * "?pc=" (":" and "/" become %3A and %2F), in the order the tests expect them stored.
     */
    static final String A = "https://hb.afl.rakuten.co.jp/hgc/YOUR_RAKUTEN_AFFILIATE_ID/?pc=https%3A%2F%2Fbooks.example%2Feigo-tango";
    static final String B = "https://hb.afl.rakuten.co.jp/hgc/YOUR_RAKUTEN_AFFILIATE_ID/?pc=https%3A%2F%2Fbooks.example%2Feigo-bunpou";
    HttpsServer server;
    MainActivity main;
    String first;

    @Before
    public void setUp() throws Exception {
        startServer();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The link stored by the launch itself, before any tap, which the failure cases expect to
        // survive.
        first = main.getprefSETTEIKoukoku("KOUKOKU_URL");
    }

    /** Starts the stand-in with the key that the build made, which the test JVM also trusts. */
    void startServer() throws Exception {
        // The key file that the JVM trusts also serves as the server's key, so the HTTPS client in
        // this JVM accepts the server's certificate.
        server = BooksServer.start(System.getProperty("javax.net.ssl.trustStore"), System.getProperty("javax.net.ssl.trustStorePassword"));
    }

    @After
    public void tearDown() {
        // Stopping with no delay frees port 443 at once, so the next test's setUp can bind it
        // again.
        server.stop(0);
    }

    /** Taps the book link and answers the link that it opened. */
    String tapBookLink() throws InterruptedException {
        // tap waits for the threads the click started, so the search has finished and stored its
        // result before the preference is read.
        tap(main, R.id.buttonKAITOU);
        return shadowOf(main).getNextStartedActivity().getDataString();
    }

    @Test
    public void twoResultsAlternateWhileTheStoredLinkOpens() throws Exception {
        // Trace: the tap opens first and stores A, the next opens A and stores B, the third opens
        // B and stores A again.
        assertEquals(first, tapBookLink());
        assertEquals(A, main.getprefSETTEIKoukoku("KOUKOKU_URL"));
        assertEquals(A, tapBookLink());
        assertEquals(B, main.getprefSETTEIKoukoku("KOUKOKU_URL"));
        assertEquals(B, tapBookLink());
        assertEquals(A, main.getprefSETTEIKoukoku("KOUKOKU_URL"));
    }

    @Test
    public void oneResultIsStored() throws Exception {
        // This keyword matches a single catalogue book, which is then stored.
        main.globals.g_koukokuLink = "数学";
        tapBookLink();
        assertEquals("https://hb.afl.rakuten.co.jp/hgc/YOUR_RAKUTEN_AFFILIATE_ID/?pc=https%3A%2F%2Fbooks.example%2Fsuugaku",
                main.getprefSETTEIKoukoku("KOUKOKU_URL"));
    }

    @Test
    public void noResultOrFailedCallKeepsTheLink() throws Exception {
        // No book matches this keyword, so the stored link stays as it was.
        main.globals.g_koukokuLink = "化学";
        tapBookLink();
        assertEquals(first, main.getprefSETTEIKoukoku("KOUKOKU_URL"));
        main.globals.g_koukokuLink = "英語学習";
        // With the server down the search fails, yet the tap still opens the stored link and
        // leaves it stored.
        server.stop(0);
        assertEquals(first, tapBookLink());
        assertEquals(first, main.getprefSETTEIKoukoku("KOUKOKU_URL"));
        // The field then holds a running server again, which tearDown stops.
        startServer();
    }

    @Test
    public void h25TurnsTheButtonOff() throws Exception {
        // With KOUKOKU_NendGet at "H25" the tap starts no activity at all.
        main.setprefSETTEI("KOUKOKU_NendGet", "H25");
        tap(main, R.id.buttonKAITOU);
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
