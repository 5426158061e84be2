/*
 * Runs HeliumRequest jobs over HttpURLConnection on a fixed pool of worker threads. A
 * RequestRunnable wraps one request: performRequest has the request fill its body, sends it, and
 * returns the response bytes or throws for failures. run turns that outcome into an onSuccess or
 * onError call on the request's listener, on the pool thread. Each error carries a numeric
 * HttpError code: 2 for I/O or parse failures, 3 for 204, 5 for other non-2xx statuses.
 */
package com.chartboost.heliumsdk.impl

import java.io.BufferedInputStream
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.UUID
import java.util.concurrent.Executor
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import org.json.JSONException
import org.json.JSONObject

/**
 * A utility class for performing network requests based on the
 * [HeliumRequest] job requests.
 */
internal class RequestExecutor {

    @JvmField
    val executor: Executor

    init {
        // Four core and four maximum threads with an unbounded deque, so extra requests wait in
        // the queue instead of adding threads; the 10 second keep-alive doesn't apply to core
        // threads because core timeout isn't enabled.
        val threadPoolExecutor = ThreadPoolExecutor(
            4, 4, 10, TimeUnit.SECONDS,
            LinkedBlockingDeque<Runnable>()
        )
        // Starts all four threads now, so the first request doesn't wait for a thread to be
        // created.
        threadPoolExecutor.prestartAllCoreThreads()
        executor = threadPoolExecutor
    }

    /**
     * Thrown for an HTTP response without a successful status code. Holds the status code,
     * an error message and the body contents of the response.
     */
    class HttpStatusException(
        val statusCode: Int, val errorMessage: String, body: ByteArray?
    ) : Exception() {
        val responseBody: ByteArray

        init {
            // A null body becomes an empty array, so run can test isNotEmpty without a null check.
            responseBody = body ?: ByteArray(0)
        }
    }

    class RequestRunnable(val request: HeliumRequest) : Runnable {

        fun performRequest(request: HeliumRequest): ByteArray? {
            val url = URL(request.url)
            val connection = url.openConnection() as HttpURLConnection

            var requestBodyBytes: ByteArray? = null
            var output: OutputStream? = null
            var responseCode: Int
            var requestBody: String?
            var responseBodyBytes = ByteArray(0)
            var reader: InputStream? = null

            // Must run before the body is read below, since prepare is where subclasses fill the
            // body.
            request.prepare()

            connection.apply {
                // A connect or read timeout throws an IOException, which run reports with code 2.
                connectTimeout = 10000
                readTimeout = 10000
                useCaches = false
                doInput = true
                requestMethod = request.method
            }

            // POST/Send request body to the connection.
            if (request.body != null && request.method.equals("POST")) {
                connection.doOutput = true
                requestBody = request.body.toString()
                requestBodyBytes = requestBody.toByteArray()
                // Sets the exact byte count, which must be done before the output stream is
                // opened.
                connection.setFixedLengthStreamingMode(requestBodyBytes.size)
                connection.addRequestProperty("Content-Type", "application/json; charset=utf-8")
                connection.addRequestProperty("Accept", "application/json; charset=utf-8")

                // Add Helium generate session id to the header if it doesn't exist
                synchronized(HeliumGlobals) {
                    // The lock makes concurrent pool threads share one generated session id
                    // instead of each creating its own.
                    if (HeliumGlobals.sessionId == null) {
                        HeliumGlobals.sessionId = UUID.randomUUID().toString()
                    }
                }

                connection.addRequestProperty(
                    "X-Helium-SessionID", HeliumGlobals.sessionId
                )

                try {
                    // Exceptions from writing propagate to run; only failures when closing the
                    // stream are ignored.
                    output = DataOutputStream(connection.outputStream)
                    output.write(requestBodyBytes)
                } finally {
                    try {
                        output?.close()
                    } catch (e: IOException) {
                        // Ignore
                    }
                }
            }

            // Reading the code sends the request if needed and blocks until the status line
            // arrives.
            responseCode = connection.responseCode

            // Didn't expect -1
            if (responseCode == -1) {
                throw IOException("Could not retrieve response code from HttpUrlConnection.")
            }
            if (responseCode == HttpURLConnection.HTTP_NO_CONTENT) {
                // A 204 is thrown before any body read; run turns it into an onError with code 3.
                throw HttpStatusException(responseCode, "No bids for this auction", ByteArray(0))
            }

            // Informational, no content and not modified responses carry no body.
            if (!(responseCode in 100..199 ||
                        responseCode == HttpURLConnection.HTTP_NO_CONTENT ||
                        responseCode == HttpURLConnection.HTTP_NOT_MODIFIED)
            ) {
                // We have content.  Get the input stream.
                reader = try {
                    connection.inputStream
                } catch (e: IOException) {
                    // inputStream throws for 4xx and 5xx statuses, so the error stream is used to
                    // still capture the server's error body.
                    connection.errorStream
                }

                // We got something from the stream.
                reader?.let { inputStream ->
                    val bufferedStream = BufferedInputStream(inputStream)
                    val bytes = ByteArrayOutputStream()
                    val buffer = ByteArray(4096)
                    // Copies the stream in 4096-byte chunks until read returns -1.
                    while (true) {
                        val count = bufferedStream.read(buffer)
                        if (-1 == count) {
                            break
                        }
                        bytes.write(buffer, 0, count)
                    }
                    responseBodyBytes = bytes.toByteArray()
                }
                try {
                    reader?.close()
                } catch (e: IOException) {
                    // Ignore if already closed.
                }

                // Only a 2xx status code is parsed as a result.
                if (responseCode < 200 || responseCode >= 300) {
                    // Handle invalid response code with what should be an error message string.  It is up to the
                    // caller to decide what to do if the server returns an error.
                    val errorBody = String(responseBodyBytes)
                    // An error body that isn't JSON, including an empty one, makes this
                    // constructor throw JSONException, which run's final catch reports as code 2.
                    // For example, a 500 with body {"message":"x"} throws HttpStatusException(500,
                    // "x", body).
                    val json = JSONObject(errorBody)
                    val errorMessage = json.optString("message", "Network Error")
                    throw HttpStatusException(responseCode, errorMessage, responseBodyBytes)
                }
            }
            // For 1xx and 304 this is the empty array, which run then turns into onSuccess with an
            // empty JSONObject.
            return responseBodyBytes
        }

        override fun run() {
            try {
                performRequest(request)?.let {
                    try {
                        val response = JSONObject(String(it))
                        request.listener.onSuccess(request, response)
                    } catch (e: JSONException) {
                        // For example, an empty or non-JSON body
                        request.listener.onSuccess(request, JSONObject())
                    }
                } ?: run {
                    request.listener.onError(request, HttpError("Payload is null", 1))
                }
            } catch (e: IOException) {
                // Covers the -1 status, timeouts and connection failures.
                request.listener.onError(
                    request,
                    HttpError("Exception while parsing the response: ${e.message} ", 2)
                )
            }  catch (e: HttpStatusException) {
                if(e.statusCode == HttpURLConnection.HTTP_NO_CONTENT) {
                    request.listener.onError(request,
                        HttpError("No Content", 3)
                    )
                } else {
                    val errorMessage = if  (e.responseBody.isNotEmpty()) {
                        try {
                            // For example, a 500 with a JSON body yields "x : 500: content
                            // :{...}", reported with code 5.
                            e.errorMessage + " : " + e.statusCode +
                                    ": content :" + JSONObject(String(e.responseBody))
                        } catch (e: JSONException) {
                            request.listener.onError(request,
                                HttpError("Empty response body: ${e.message} ", 2)
                            )
                            // Returns from run itself, so the code 5 error below isn't also sent.
                            return
                        }
                    } else {
                        ""
                    }
                    // An empty error body leaves errorMessage blank, giving "Network Exception:  "
                    // with code 5.
                    request.listener.onError(
                        request, HttpError("Network Exception: $errorMessage ", 5)
                    )
                }
            } catch (e: Exception) {
                request.listener.onError(
                    request,
                    HttpError("Exception thrown while parsing the response: ${e.message} ", 2)
                )
            }
        }
    }
}
