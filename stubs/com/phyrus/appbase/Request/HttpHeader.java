// Stand-in for the appbase library's HttpHeader: one request header.
package com.phyrus.appbase.Request;

public class HttpHeader {

	public final String name;
	public final String value;

	public HttpHeader(String name, String value) {
		this.name = name;
		this.value = value;
	}
}
