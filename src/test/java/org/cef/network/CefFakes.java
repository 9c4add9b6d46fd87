/*
 * Supplies CefRequest and CefResponse subclasses for tests. Request is read-only: it returns the
 * URL, method and headers given to its constructor, ignores its setters, and gives zero or null
 * from the other getters. Response keeps status, MIME type and headers in fields, so values set by
 * the code under test can be read back. Its error and status text setters and setHeaderMap do
 * nothing.
 */
package org.cef.network;

import java.util.HashMap;
import java.util.Map;
import org.cef.handler.CefLoadHandler;

/** Request and response objects without the native browser, for tests (their constructors are package-private). */
public final class CefFakes {
  public static class Request extends CefRequest {
    private final String url;
    private final String method;
    /**
     * The map is kept by reference, so later changes to the caller's map show through
     * getHeaderByName and getHeaderMap.
     */
    private final Map<String, String> headers;

    public Request(String url, String method, Map<String, String> headers) {
      this.url = url;
      this.method = method;
      this.headers = headers;
    }

    @Override public String getURL() { return url; }
    @Override public String getMethod() { return method; }
    /**
     * Copies every header into the caller's map, replacing entries of the same name already there.
     */
    @Override public void getHeaderMap(Map<String, String> map) { map.putAll(headers); }
    @Override public CefPostData getPostData() { return null; }
    @Override public void dispose() { }
    @Override public long getIdentifier() { return 0; }
    /**
     * Reports read-only, which matches setters that change nothing.
     */
    @Override public boolean isReadOnly() { return true; }
    @Override public void setURL(String url) { }
    @Override public void setMethod(String method) { }
    @Override public void setReferrer(String url, ReferrerPolicy policy) { }
    @Override public String getReferrerURL() { return null; }
    @Override public ReferrerPolicy getReferrerPolicy() { return null; }
    @Override public void setPostData(CefPostData postData) { }
    /**
     * The lookup follows the key rules of whichever map was passed in.
     */
    @Override public String getHeaderByName(String name) { return headers.get(name); }
    @Override public void setHeaderByName(String name, String value, boolean overwrite) { }
    @Override public void setHeaderMap(Map<String, String> headerMap) { }
    @Override public void set(String url, String method, CefPostData postData, Map<String, String> headerMap) { }
    @Override public int getFlags() { return 0; }
    @Override public void setFlags(int flags) { }
    @Override public String getFirstPartyForCookies() { return null; }
    @Override public void setFirstPartyForCookies(String url) { }
    @Override public ResourceType getResourceType() { return null; }
    @Override public TransitionType getTransitionType() { return null; }
  }

  public static class Response extends CefResponse {
    /**
     * Public so tests can seed or inspect headers directly. HashMap keys are case-sensitive, so
     * "Content-Type" and "content-type" are two separate entries.
     */
    public final Map<String, String> headers = new HashMap<>();
    /**
     * Status starts at 0 and the MIME type at null until they are set.
     */
    private int status;
    private String mimeType;

    @Override public int getStatus() { return status; }
    @Override public void setStatus(int status) { this.status = status; }
    @Override public String getMimeType() { return mimeType; }
    @Override public void setMimeType(String mimeType) { this.mimeType = mimeType; }
    @Override public String getHeaderByName(String name) { return headers.get(name); }
    /**
     * Stores the value under the name and replaces any earlier one, whatever overwrite says.
     */
    @Override public void setHeaderByName(String name, String value, boolean overwrite) { headers.put(name, value); }
    @Override public void dispose() { }
    @Override public boolean isReadOnly() { return false; }
    @Override public CefLoadHandler.ErrorCode getError() { return null; }
    @Override public void setError(CefLoadHandler.ErrorCode errorCode) { }
    @Override public String getStatusText() { return null; }
    @Override public void setStatusText(String statusText) { }
    /**
     * Copies every stored header into the caller's map, so headers set through setHeaderByName or
     * the public field are seen.
     */
    @Override public void getHeaderMap(Map<String, String> headerMap) { headerMap.putAll(headers); }
    @Override public void setHeaderMap(Map<String, String> headerMap) { }
  }
}
