/*
 * Stand-in for the payment gateway that the SDK calls, which can't be had here. It is an in-process
 * HTTPS server on 127.0.0.1:443; the build points every gateway host name at this machine (a hosts
 * file) and makes its certificate trusted. Transactions live in memory, and every answer is worked
 * out from the request. Nothing is paid unless the test's own call says so.
 */
package gateway;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renvelor.trupay.pgtrupaylib.utils.ErrorMSG;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Predicate;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class Gateway {

    /** Fee, in percent of the requested amount, for each payment mode that carries one. */
    private static final Map<String, BigDecimal> FEE_PERCENT = Map.of("CARD", new BigDecimal("2.00"), "IB", new BigDecimal("1.50"));
    private static final String MERCHANT_VPA = "krinashop@gateway";

    /** One payment at the gateway. */
    public static final class Transaction {
        public final long id;
        public final String orderNo;
        public final String requestId;
        public final BigDecimal amount;
        public final String mode;
        public final String paymentReference;
        /** The net-banking bank that pays, or null. */
        public volatile String bankId;
        volatile int paymentStatus = 0;
        volatile int requestStatus = 2;
        volatile String description = "Pending";
        volatile String errorCode;
        volatile boolean approved;

        Transaction(long id, String orderNo, String requestId, BigDecimal amount, String mode) {
            this.id = id;
            this.orderNo = orderNo;
            this.requestId = requestId;
            this.amount = amount;
            this.mode = mode;
            this.paymentReference = "PR" + id;
        }

        public int paymentStatus() {
            return paymentStatus;
        }

        public int requestStatus() {
            return requestStatus;
        }
    }

    private static Gateway instance;

    private final Map<Long, Transaction> transactions = new ConcurrentHashMap<>();
    private final AtomicLong ids = new AtomicLong(7001000);
    private final AtomicLong ticketIds = new AtomicLong(500);

    /** Starts the server once per process and gives it. */
    public static synchronized Gateway start() {
        if (instance == null) {
            try {
                instance = new Gateway();
            } catch (Exception e) {
                throw new IllegalStateException("gateway stand-in did not start", e);
            }
        }
        return instance;
    }

    private Gateway() throws Exception {
        char[] password = "changeit".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("gateway.keyStore"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keys.getKeyManagers(), null, null);
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "gateway");
            thread.setDaemon(true);
            return thread;
        }));
        server.createContext("/", this::handle);
        server.start();
    }

    /** The test's own call: the bank step of this transaction will be paid. */
    public void approve(long transactionId) {
        transactions.get(transactionId).approved = true;
    }

    /**
     * The payer's UPI app pays the transaction named by the link's tr, when the link's am is its
     * amount; otherwise the payment is declined. Gives whether it was paid.
     */
    public boolean payUpi(String tr, String am) {
        Transaction transaction = newest(candidate -> candidate.paymentReference.equals(tr));
        if (transaction == null) {
            return false;
        }
        boolean paid = new BigDecimal(am).compareTo(transaction.amount) == 0;
        settle(transaction, paid, paid ? null : "Amount does not match the collect request");
        return paid;
    }

    /** The bank's late answer for a transaction, as a test sets it. */
    public void bankAnswer(long transactionId, int paymentStatus, int requestStatus) {
        Transaction transaction = transactions.get(transactionId);
        transaction.paymentStatus = paymentStatus;
        transaction.requestStatus = requestStatus;
    }

    public Transaction transaction(long transactionId) {
        return transactions.get(transactionId);
    }

    /** The newest transaction of an order number, or null. */
    public Transaction latest(String orderNo) {
        return newest(transaction -> transaction.orderNo.equals(orderNo));
    }

    private Transaction newest(Predicate<Transaction> matching) {
        Transaction found = null;
        for (Transaction transaction : transactions.values()) {
            if (matching.test(transaction) && (found == null || transaction.id > found.id)) {
                found = transaction;
            }
        }
        return found;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        try {
            if (path.contains("/bank/")) {
                bankPage(exchange, Long.parseLong(path.substring(path.lastIndexOf('/') + 1)), body);
                return;
            }
            String authorization = exchange.getRequestHeaders().getFirst("Authorization");
            // Any non-empty bearer token passes here, unlike the real gateway, which checks the
            // token it is given rather than only its presence.
            if (authorization == null || !authorization.startsWith("Bearer ") || authorization.substring(7).trim().isEmpty()) {
                JsonObject error = new JsonObject();
                error.addProperty("error", "invalid_token");
                send(exchange, 401, error);
                return;
            }
            JsonObject request = body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
            JsonObject answer;
            if (path.endsWith("/v1/sdk/payForService")) {
                answer = payForService(request, exchange.getRequestHeaders().getFirst("Host"));
            } else if (path.matches(".*/v1/sdk/txn/[^/]+/[^/]+/2")) {
                answer = status(find(request));
            } else if (path.endsWith("/v1/sdk/calculateCommission")) {
                answer = commission(request);
            } else if (path.endsWith("/v1/netbanking/listofbanks")) {
                answer = banks();
            } else if (path.endsWith("/v1/sdk/cancelTxn")) {
                answer = cancel(request);
            } else if (path.endsWith("/v1/support/ticket/create")) {
                answer = ticket(request);
            } else {
                send(exchange, 404, failure("NOTFOUND", "No such endpoint: " + path));
                return;
            }
            send(exchange, 200, answer);
        } catch (RuntimeException e) {
            send(exchange, 400, failure("BADREQ", e.toString()));
        }
    }

    private JsonObject payForService(JsonObject request, String host) {
        BigDecimal amount;
        try {
            amount = new BigDecimal(request.get("requestedAmount").getAsString());
        } catch (RuntimeException e) {
            amount = null;
        }
        if (amount == null || amount.compareTo(BigDecimal.ONE) < 0) {
            return failure("TR002", ErrorMSG.getErrorMessage("TR002"));
        }
        String mode = request.has("bankAccount") && request.get("bankAccount").isJsonObject() ? "CARD"
                : request.has("netbankingId") ? "IB" : "UPI";
        long id = ids.incrementAndGet();
        Transaction transaction = new Transaction(id, text(request, "merchantTransactionRefNumber"), text(request, "requestId"), amount, mode);
        transaction.bankId = text(request, "netbankingId");
        transactions.put(id, transaction);

        JsonObject data = new JsonObject();
        data.addProperty("trupayTransactionId", id);
        data.addProperty("paymentReference", transaction.paymentReference);
        data.addProperty("amount", amount);
        data.addProperty("paymentStatus", transaction.paymentStatus);
        JsonObject toAccount = new JsonObject();
        toAccount.addProperty("virtualAddress", MERCHANT_VPA);
        data.add("toAccount", toAccount);
        JsonObject paymentData = new JsonObject();
        paymentData.addProperty("url", "https://" + host + "/gateway/bank/" + id);
        paymentData.addProperty("data", "txnid=" + id + "&amount=" + amount.toPlainString() + "&mode=" + mode);
        data.add("paymentData", paymentData);
        JsonObject answer = success();
        answer.add("data", data);
        return answer;
    }

    private void bankPage(HttpExchange exchange, long id, String form) throws IOException {
        Transaction transaction = transactions.get(id);
        boolean named = transaction != null && form.contains("txnid=" + id);
        boolean paid = named && transaction.approved;
        if (named) {
            // No bank sign-in or OTP page is served; the outcome rests only on the test's approve
            // call, whereas a real net-banking step is decided by the bank after the payer signs
            // in.
            settle(transaction, paid, paid ? null : "Declined by the bank");
        }
        byte[] page = (paid ? "Payment successful" : "Payment declined").getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(paid ? 200 : 402, page.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(page);
        }
    }

    private static void settle(Transaction transaction, boolean paid, String declineReason) {
        transaction.paymentStatus = paid ? 1 : 2;
        transaction.requestStatus = paid ? 1 : 3;
        transaction.description = paid ? "Success" : declineReason;
        transaction.errorCode = paid ? null : "DECLINED";
    }

    private Transaction find(JsonObject request) {
        String reference = text(request, "trupayRefNumber");
        if (reference != null && !reference.isEmpty()) {
            return transactions.get(Long.parseLong(reference));
        }
        String orderNo = text(request, "transactionRefNumber");
        return orderNo == null || orderNo.isEmpty() ? null : latest(orderNo);
    }

    private JsonObject status(Transaction transaction) {
        if (transaction == null) {
            return failure("TXNNOTFOUND", "No such transaction");
        }
        JsonObject data = new JsonObject();
        data.addProperty("trupayRefNumber", transaction.id);
        data.addProperty("trupayTransactionId", transaction.id);
        data.addProperty("transactionRefNumber", transaction.orderNo);
        data.addProperty("requestedAmount", transaction.amount);
        data.addProperty("paymentStatus", transaction.paymentStatus);
        data.addProperty("requestStatus", transaction.requestStatus);
        data.addProperty("description", transaction.description);
        data.addProperty("errorCode", transaction.errorCode);
        if (transaction.paymentStatus == 1) {
            data.addProperty("paymentGatewayReferenceNumber", "PG" + transaction.id);
        }
        JsonObject answer = success();
        answer.add("data", data);
        return answer;
    }

    private JsonObject commission(JsonObject request) {
        BigDecimal percent = FEE_PERCENT.get(text(request, "selectedPaymentMode"));
        if (percent == null) {
            return failure("NOFEE", "No fee for this payment mode");
        }
        BigDecimal amount = new BigDecimal(request.get("requestedAmount").getAsString());
        BigDecimal fee = amount.multiply(percent).divide(new BigDecimal(100), 2, RoundingMode.HALF_UP);
        JsonObject data = new JsonObject();
        data.addProperty("amount", amount);
        data.addProperty("convenienceFeeAmount", fee);
        data.addProperty("totalDisplayAmount", amount.add(fee));
        JsonObject answer = success();
        answer.add("data", data);
        return answer;
    }

    private JsonObject banks() {
        try (InputStream in = Gateway.class.getResourceAsStream("banks.json")) {
            JsonArray list = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonArray();
            JsonObject answer = success();
            answer.add("data", list);
            return answer;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private JsonObject cancel(JsonObject request) {
        String requestId = text(request, "requestId");
        Transaction cancelled = newest(transaction -> transaction.requestId != null && transaction.requestId.equals(requestId));
        if (cancelled == null) {
            return failure("TXNNOTFOUND", "No transaction for this request id");
        }
        cancelled.paymentStatus = 2;
        cancelled.requestStatus = 3;
        cancelled.description = "Cancelled by user";
        return status(cancelled);
    }

    private JsonObject ticket(JsonObject request) {
        String name = text(request, "custName");
        String mobile = text(request, "custMobile");
        if (name == null || name.trim().isEmpty() || mobile == null || mobile.trim().isEmpty()) {
            return failure("TKT001", "Name and mobile number are needed for a ticket");
        }
        JsonObject data = request.deepCopy();
        data.addProperty("id", ticketIds.incrementAndGet());
        JsonObject answer = success();
        answer.add("data", data);
        return answer;
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static JsonObject success() {
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        answer.addProperty("responseCode", "200MERSUCC");
        answer.addProperty("responseMessage", "Success");
        return answer;
    }

    private static JsonObject failure(String code, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("success", false);
        answer.addProperty("responseCode", code);
        answer.addProperty("responseMessage", message);
        return answer;
    }

    private static void send(HttpExchange exchange, int code, JsonObject answer) throws IOException {
        byte[] bytes = new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
