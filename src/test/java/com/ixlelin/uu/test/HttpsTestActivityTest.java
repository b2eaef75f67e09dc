/*
 * Robolectric tests of HttpsTestActivity.connect against a local HTTPS StubServer. The tests point
 * connect at that server through the uu.https.url system property, and the truststore and client
 * key it uses are files under CacheFileUtil.rootPath. connect returns the page when both sides
 * accept each other. It gives null when the server's certificate is for another host or when the
 * client key is not one the server trusts.
 */
package com.ixlelin.uu.test;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ixlelin.uu.common.util.CacheFileUtil;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.Provider;
import java.security.Security;

import javax.net.ssl.SSLContext;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import uustub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class HttpsTestActivityTest {
    private HttpsServer server;

    /**
     * Robolectric puts Conscrypt first among the security providers, and the JDK's own TLS classes (the
     * stub server's) then fail to initialise: initialise them once with Conscrypt taken out for a moment.
     */
    @Before
    public void startServer() throws Exception {
        // Conscrypt's index is kept so it can be put back at the same place.
        Provider[] providers = Security.getProviders();
        int conscrypt = -1;
        for (int i = 0; i < providers.length; i++) {
            if (providers[i].getName().equals("Conscrypt")) {
                conscrypt = i;
            }
        }
        if (conscrypt >= 0) {
            Security.removeProvider("Conscrypt");
        }
        try {
            SSLContext context = SSLContext.getInstance("TLS", "SunJSSE");
            // Null arguments take the default key and trust managers. Creating an engine makes the
            // JDK's TLS classes initialise while Conscrypt is absent.
            context.init(null, null, null);
            context.createSSLEngine();
        } finally {
            if (conscrypt >= 0) {
                Security.insertProviderAt(providers[conscrypt], conscrypt + 1);
            }
        }
        // Port 0 takes a free port, and the server keys come from stubs/keys.
        server = StubServer.https(0, new File("stubs/keys"));
        // connect reads this property, so a test can send it to another server, as the host test
        // does.
        System.setProperty("uu.https.url", "https://127.0.0.1:" + server.getAddress().getPort() + "/uu/index.jsp");
        new File(CacheFileUtil.rootPath).mkdirs();
        // Every test needs the truststore, while the client key differs per test, so each test
        // copies its own.
        copyKey("client.truststore", "client.truststore");
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private static void copyKey(String from, String to) throws Exception {
        // REPLACE_EXISTING lets each test overwrite the key that an earlier test copied.
        Files.copy(new File("stubs/keys", from).toPath(), new File(CacheFileUtil.rootPath, to).toPath(), StandardCopyOption.REPLACE_EXISTING);
    }

    @Test
    public void connectReturnsThePageThatNamesTheClient() throws Exception {
        copyKey("client.p12", "client.p12");
        String page = new HttpsTestActivity().connect();
        // The server's page echoes the client certificate's subject, so CN=uu-client shows which
        // key was presented.
        assertTrue(page, page.contains("Hello CN=uu-client"));
    }

    @Test
    public void aTrustedServerWhoseCertificateNamesAnotherHostGetsNoAnswer() throws Exception {
        copyKey("client.p12", "client.p12");
        File keys = new File("target/tmp/elsewhere-keys");
        keys.mkdirs();
        // The folder gets elsewhere.p12 as the server key together with the usual server trust
        // store, so the server still trusts the client.
        Files.copy(new File("stubs/keys/elsewhere.p12").toPath(), new File(keys, "server.p12").toPath(), StandardCopyOption.REPLACE_EXISTING);
        Files.copy(new File("stubs/keys/server-trust.p12").toPath(), new File(keys, "server-trust.p12").toPath(), StandardCopyOption.REPLACE_EXISTING);
        HttpsServer elsewhere = StubServer.https(0, keys);
        System.setProperty("uu.https.url", "https://127.0.0.1:" + elsewhere.getAddress().getPort() + "/uu/index.jsp");
        try {
            // null means connect got no page from a server whose certificate is for another host.
            assertNull(new HttpsTestActivity().connect());
        } finally {
            // This server is stopped in finally, because stopServer only stops the server from
            // setup.
            elsewhere.stop(0);
        }
    }

    @Test
    public void aClientTheServerDoesNotTrustGetsNoPage() throws Exception {
        // stranger.p12 is copied under the name connect reads, so the client presents a key the
        // server's trust store does not accept.
        copyKey("stranger.p12", "client.p12");
        assertNull(new HttpsTestActivity().connect());
    }
}
