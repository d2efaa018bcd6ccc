/*
 * Sends a form or JSON body by POST on the calling thread, parses the XML reply into a DOM and
 * passes it to parseXML, which fills result and notice. Subclasses override parseXML, call super
 * first, then read extra tags. Network, HTTP error and parse failures reach the caller as
 * exceptions.
 */
package com.evdazo.f3.android.util;

import android.content.ContentValues;

import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * 同步 POST 请求，服务器以 XML 应答，如
 * &lt;Response&gt;&lt;Result&gt;true&lt;/Result&gt;&lt;Notice&gt;...&lt;/Notice&gt;...&lt;/Response&gt;。
 * 子类重写 parseXML 读取其它节点。
 */
public class Response {
	private boolean result;
	private String notice;

	public Response execute(String url, ContentValues params) throws Exception {
		StringBuilder body = new StringBuilder();
		// Null values are skipped and the rest are URL-encoded as UTF-8, so {a:"x y", b:null}
		// becomes a=x+y.
		for (Map.Entry<String, Object> entry : params.valueSet()) {
			if (entry.getValue() != null) {
				body.append(body.length() > 0 ? "&" : "")
						.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
			}
		}
		return post(url, "application/x-www-form-urlencoded", body.toString());
	}

	public Response execute(String url, JSONObject params) throws Exception {
		return post(url, "application/json", params.toString());
	}

	private Response post(String url, String contentType, String body) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(10 * 1000);
			conn.setReadTimeout(10 * 1000);
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", contentType + "; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(body.getBytes("UTF-8"));
			out.close();
			// getInputStream throws an IOException on an HTTP error status, so such replies never
			// reach parseXML.
			InputStream in = conn.getInputStream();
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
			in.close();
			return parseXML(doc);
		} finally {
			// Runs even when writing, reading or parsing throws.
			conn.disconnect();
		}
	}

	public Response parseXML(Document doc) {
		getDefaultNode(doc, this);
		return this;
	}

	protected void getDefaultNode(Document doc, Response res) {
		// "true" in any letter case counts as success, while a missing Result tag yields null and
		// so false.
		res.setResult("true".equalsIgnoreCase(getNodeByTagName(doc, "Result")));
		res.setNotice(getNodeByTagName(doc, "Notice"));
	}

	/**
	 * @return 第一个名为 tagName 的节点的文本，没有该节点时为 null
	 */
	protected String getNodeByTagName(Document doc, String tagName) {
		NodeList nodes = doc.getElementsByTagName(tagName);
		// Matches the tag anywhere in the document; getTextContent joins the text of all its
		// descendants.
		return nodes.getLength() > 0 ? nodes.item(0).getTextContent() : null;
	}

	public boolean isResult() {
		return result;
	}

	public void setResult(boolean result) {
		this.result = result;
	}

	public String getNotice() {
		return notice;
	}

	public void setNotice(String notice) {
		this.notice = notice;
	}
}
