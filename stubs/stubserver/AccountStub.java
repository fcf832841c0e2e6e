package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import java.io.IOException;

/** Placeholder: answers 404 until its issue writes it. */
public class AccountStub implements HttpHandler {
    @Override
    public void handle(HttpExchange exchange) throws IOException {
        StubServer.sendJson(exchange, 404, "{}");
    }
}
