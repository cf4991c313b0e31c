/*
 * Sends blocking HTTP GET and form-encoded POST requests through one shared HttpClient and returns
 * each response body as a string. getHttpClient builds that client on first use under the class
 * lock, with a pooled thread-safe connection manager, HTTP on port 80, HTTPS on port 443, the
 * timeouts below and a retry handler, and both get and post go through it. deinit shuts the pool
 * down and clears the field, so the next request builds a new client. A non-200 status or an I/O
 * failure is thrown as a RuntimeException, while encoding and protocol errors are only logged and
 * yield null.
 */
package rallaren.irm.mobile.util;

import android.util.Log;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.ExecutionContext;
import org.apache.http.protocol.HTTP;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;

public class RestfulHelper {
	public static enum RequestMethod {
		GET, POST, PUT, DELETE;
	};

	/**
	 * Created lazily by getHttpClient and reset to null by deinit; both are synchronized on the
	 * class, so creation and shutdown never interleave.
	 */
	private static HttpClient httpClient;
	private static final String TAG = "RestfulHelper";
	private static final String CHARSET = HTTP.UTF_8;

	private RestfulHelper() {
	}

	private synchronized static HttpClient getHttpClient() {
		if (httpClient == null) {
			final HttpParams httpParams = new BasicHttpParams();
			HttpProtocolParams.setVersion(httpParams, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(httpParams, CHARSET);
			HttpProtocolParams.setUseExpectContinue(httpParams, false);
			// 设置获取连接的最大等待时间
			ConnManagerParams.setTimeout(httpParams, 3000);
			// 设置连接超时时间
			HttpConnectionParams.setConnectionTimeout(httpParams, 60000);
			// 设置读取数据超时时间
			HttpConnectionParams.setSoTimeout(httpParams, 60000);
			// 设置HTTP支持
			final SchemeRegistry registry = new SchemeRegistry();
			registry.register(new Scheme("http", PlainSocketFactory
					.getSocketFactory(), 80));
			registry.register(new Scheme("https", SSLSocketFactory
					.getSocketFactory(), 443));
			// The thread-safe manager pools connections, so get and post calls from different
			// threads can share this one client.
			final ClientConnectionManager manager = new ThreadSafeClientConnManager(
					httpParams, registry);
			httpClient = new DefaultHttpClient(manager, httpParams);
			// executionCount is 1 after the first failed attempt. Returning true up to 3 therefore
			// allows three retries, four attempts in all, and the log reports the retries already
			// made. A request with a body that was already sent is not retried.
			HttpRequestRetryHandler requestRetryHandler = new HttpRequestRetryHandler() {
				
				@Override
				public boolean retryRequest(IOException exception, int executionCount,
						HttpContext context) {
					
					// The request and its sent flag come from the execution context; a missing
					// flag is treated the same as false, which still allows a retry.
					Object req = context.getAttribute(ExecutionContext.HTTP_REQUEST);
					Boolean sent = (Boolean) context.getAttribute(ExecutionContext.HTTP_REQ_SENT);
					boolean isValid = (executionCount <= 3 ? true : false)
							&& (!(req instanceof HttpEntityEnclosingRequest) || sent == null || !sent.booleanValue());
					if (isValid) {
						if (executionCount > 1) {
							LogUtil.w(TAG, "网络请求已经重试" + (executionCount-1) + "次");
						}
					}
					return isValid;
				}
			};		
			((DefaultHttpClient) httpClient).setHttpRequestRetryHandler(requestRetryHandler);
		}
		return httpClient;
	}

	public static String get(String url){
		String result = null;
		try {
			HttpGet request = new HttpGet(url);		
			HttpResponse response; 
			HttpClient client = getHttpClient();
			// execute blocks the calling thread for each attempt, retries included, up to the
			// connection and read timeouts set above.
			response = client.execute(request);
			if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
				// The body is never read on this path, so aborting drops the connection instead of
				// leaving it held by the pool.
				request.abort();
				throw new RuntimeException("请求失败,返回状态码"
						+ response.getStatusLine().getStatusCode());
			}
			
			HttpEntity resEntity = response.getEntity();
			if (resEntity == null) {
				result = null;
			} else{
				// The body is decoded according to the response's own Content-Type; CHARSET only
				// applies to the outgoing request.
				result = EntityUtils.toString(resEntity);
			}
		} catch (UnsupportedEncodingException e) {
			Log.w(TAG, e.getMessage());
		} catch (ClientProtocolException e) {
			Log.w(TAG, e.getMessage());
		} catch (IOException e) {
			Log.e(TAG, e.getMessage());
			throw new RuntimeException(e.getMessage(), e);
		}
		
		return result;
	}
	
	public static String post(String url,List<NameValuePair> formparams){
		String result = null;
		try {
			UrlEncodedFormEntity entity = null;
			if (formparams != null) {
				// A null list sends a POST with no body; otherwise the fields are URL-encoded with
				// the same charset as the client.
				entity = new UrlEncodedFormEntity(formparams,CHARSET);
			}
				
			HttpPost request = new HttpPost(url);
			if (entity != null) {
				request.setEntity(entity);
			}
			HttpResponse response; 
			HttpClient client = getHttpClient();
			response = client.execute(request);
			if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
				// As in get, the unread connection is dropped before the status error is thrown.
				request.abort();
				throw new RuntimeException("请求失败,返回状态码"
						+ response.getStatusLine().getStatusCode());
			}
			
			HttpEntity resEntity = response.getEntity();
			if (resEntity == null) {
				result = null;
			} else{
				result = EntityUtils.toString(resEntity);
			}
		} catch (UnsupportedEncodingException e) {
			Log.w(TAG, e.getMessage());
		} catch (ClientProtocolException e) {
			Log.w(TAG, e.getMessage());
		} catch (IOException e) {
			Log.e(TAG, e.getMessage());
			throw new RuntimeException(e.getMessage(), e);
		}
		
		return result;		
	}
	
	/**
	 * After shutdown the field is cleared, so the next get or post builds a fresh client with the
	 * same settings.
	 */
	public synchronized static void deinit() {
		if (httpClient != null) {
			httpClient.getConnectionManager().shutdown();
			httpClient = null;
		}
	}
}
