/*
 * Stand-in for the ksoap2 library (org.ksoap2), which no registry here serves: a small SOAP 1.1
 * envelope, written from the app's calls alone.
 */
package org.ksoap2;

public class SoapEnvelope {
    public static final int VER11 = 110;
    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    public int version;
    /** The request body: the method element with its properties. */
    public Object bodyOut;
    /** The reply body: the method's response element, read by the transport. */
    public Object bodyIn;

    public SoapEnvelope(int version) {
        this.version = version;
    }
}
