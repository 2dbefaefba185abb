/*
 * Stand-in for ksoap2's SoapFault: a SOAP Fault in a reply, raised by the transport as an
 * IOException, which every caller already turns into its fallback string.
 */
package org.ksoap2;

import java.io.IOException;

public class SoapFault extends IOException {
    public SoapFault(String faultstring) {
        super(faultstring);
    }
}
