/*
 * Stand-in for ksoap2's HttpTransportSE: posts a SOAP 1.1 envelope over HttpURLConnection and
 * reads the reply. An HTTP error or a SOAP Fault is an IOException, unreadable XML an
 * XmlPullParserException.
 */
package org.ksoap2.transport;

import android.util.Xml;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class HttpTransportSE {
    private final String url;
    private final int timeout;

    public HttpTransportSE(String url) {
        this(url, 20000);
    }

    public HttpTransportSE(String url, int timeout) {
        this.url = url;
        this.timeout = timeout;
    }

    public void call(String soapAction, SoapEnvelope envelope) throws IOException, XmlPullParserException {
        byte[] request = ((SoapSerializationEnvelope) envelope).toXml().getBytes(StandardCharsets.UTF_8);
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
            connection.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
            connection.setFixedLengthStreamingMode(request.length);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(request);
            }
            int status = connection.getResponseCode();
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            if (in == null) {
                throw new IOException("HTTP " + status);
            }
            try {
                envelope.bodyIn = parse(in);
            } catch (XmlPullParserException e) {
                if (status < 400) {
                    throw e;
                }
            } finally {
                in.close();
            }
            if (status >= 400) {
                throw new IOException("HTTP " + status);
            }
        } finally {
            connection.disconnect();
        }
    }

    /** Reads the Body: a Fault is thrown, else the first child of the response element. */
    private static Object parse(InputStream in) throws XmlPullParserException, IOException {
        XmlPullParser parser = Xml.newPullParser();
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
        parser.setInput(in, null);
        int depthOfBody = -1;
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            if (depthOfBody < 0) {
                if ("Body".equals(parser.getName()) && SoapEnvelope.ENV.equals(parser.getNamespace())) {
                    depthOfBody = parser.getDepth();
                }
            } else if (parser.getDepth() == depthOfBody + 1 && "Fault".equals(parser.getName())) {
                throw new SoapFault(faultString(parser));
            } else if (parser.getDepth() == depthOfBody + 2) {
                return new SoapPrimitive(parser.nextText());
            }
        }
        if (depthOfBody < 0) {
            throw new XmlPullParserException("No SOAP Body in the reply");
        }
        return null;
    }

    private static String faultString(XmlPullParser parser) throws XmlPullParserException, IOException {
        int depth = parser.getDepth();
        while (parser.next() != XmlPullParser.END_DOCUMENT && parser.getDepth() >= depth) {
            if (parser.getEventType() == XmlPullParser.START_TAG && "faultstring".equals(parser.getName())) {
                return parser.nextText();
            }
        }
        return "SOAP Fault";
    }
}
