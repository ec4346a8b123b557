// Stand-in for the Rakuten Books search API (BooksBook/Search/20130522), which can't be reached from
// here: an HTTPS server on 127.0.0.1:443 that searches catalogue.tsv beside it (title, sales, URL) for
// titles containing `title`, best sellers first, and answers `hits` items of page `page` in the API's
// XML shape, each item's affiliateUrl made from the request's affiliateId and the book's own URL.
// Start: java -cp target/test-classes books.BooksServer KEYSTORE PASSWORD (from the project's root).
package books;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class BooksServer {

    public static HttpsServer start(String keyStore, String password) throws Exception {
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStore)) {
            keys.load(in, password.toCharArray());
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, password.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keyManagers.getKeyManagers(), null, null);
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/services/api/BooksBook/Search/20130522", BooksServer::search);
        server.start();
        return server;
    }

    /**
     * Every answer is XML, sorted by sales, with only count and Items, whatever format, sort or
     * applicationId is sent; the real API answers JSON unless told otherwise, sorts in its
     * standard order by default, requires an applicationId, and also returns page, hits, first,
     * last and pageCount.
     */
    static void search(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        for (String pair : exchange.getRequestURI().getRawQuery().split("&")) {
            String[] nameValue = pair.split("=", 2);
            query.put(nameValue[0], nameValue.length > 1 ? URLDecoder.decode(nameValue[1], "UTF-8") : "");
        }
        List<String[]> found = new ArrayList<>();
        for (String line : Files.readAllLines(Paths.get("stubs/server/books/catalogue.tsv"))) {
            String[] book = line.split("\t");
            if (book[0].contains(query.get("title"))) {
                found.add(book);
            }
        }
        found.sort(Comparator.comparingInt((String[] book) -> -Integer.parseInt(book[1])));
        // hits and page are not limited here, unlike the API, which allows 1 to 30 hits.
        int hits = Integer.parseInt(query.get("hits"));
        int first = Math.min((Integer.parseInt(query.get("page")) - 1) * hits, found.size());
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<root><count>" + found.size() + "</count><Items>");
        for (String[] book : found.subList(first, Math.min(first + hits, found.size()))) {
            xml.append("<Item><affiliateUrl>https://hb.afl.rakuten.co.jp/hgc/").append(URLEncoder.encode(query.get("affiliateId"), "UTF-8"))
                    .append("/?pc=").append(URLEncoder.encode(book[2], "UTF-8")).append("</affiliateUrl></Item>");
        }
        byte[] body = xml.append("</Items></root>").toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/xml; charset=UTF-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws Exception {
        start(args[0], args[1]);
    }
}
