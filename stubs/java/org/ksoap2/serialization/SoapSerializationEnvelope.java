/*
 * Stand-in for ksoap2's SoapSerializationEnvelope: writes the request envelope and gives the
 * first child of the reply's response element.
 */
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;

public class SoapSerializationEnvelope extends SoapEnvelope {
    /** .NET style: the method element carries its namespace as the default one, so its
     *  properties are in that namespace too. */
    public boolean dotNet;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    /** The reply's first value, or null when the response element is empty. */
    public Object getResponse() {
        return bodyIn;
    }

    public String toXml() {
        SoapObject request = (SoapObject) bodyOut;
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>")
                .append("<v:Envelope xmlns:v=\"").append(ENV).append("\"><v:Header /><v:Body>");
        String method = dotNet ? request.name : "n0:" + request.name;
        xml.append('<').append(method).append(dotNet ? " xmlns=\"" : " xmlns:n0=\"")
                .append(escape(request.namespace)).append("\">");
        for (PropertyInfo property : request.properties) {
            xml.append('<').append(property.name).append('>')
                    .append(escape(property.value == null ? "" : property.value.toString()))
                    .append("</").append(property.name).append('>');
        }
        return xml.append("</").append(method).append("></v:Body></v:Envelope>").toString();
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
