/*
 * Volley request that decodes the response body with Gson into objType. A null parameter map makes
 * it a GET; otherwise it is a POST whose body is the map, form-URL-encoded. Each request waits up
 * to 30 seconds with no retries. Decode failures become Volley errors, and decoded objects pass
 * through deliverResponse to the listener.
 */
package rallaren.irm.mobile.controller;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.Map;

@SuppressWarnings("rawtypes")
public class GsonRequest<T>  extends Request<T> {
	
	private static final int DEFAULT_MAX_RETRIES = 0;
	private static final int DEFAULT_TIMEOUT_MS =  30000;
	private static final float DEFAULT_BACKOFF_MULT = 1f;
	
	
	private final Gson mGson;
	private final Type objType;
	private final Response.Listener<T> mListener;
	private final Map<String, String> params;

    public GsonRequest(String url, Map<String, String> params,  
            Type objType, Response.Listener<T> listener,  
            Response.ErrorListener errorListener) {  
        super(params==null?Method.GET:Method.POST, url, errorListener);  
        // With zero retries the backoff multiplier has no effect.
        this.setRetryPolicy(new DefaultRetryPolicy(DEFAULT_TIMEOUT_MS,   
        	    DEFAULT_MAX_RETRIES, DEFAULT_BACKOFF_MULT));
        this.objType = objType;  
        mListener = listener;  
        this.mGson = new Gson(); 
        if (params == null) {
        	this.params = null;
        } else {
        	this.params = params;
        }
    }
    
	@Override
	protected void deliverResponse(T response) {
		mListener.onResponse(response);
	}

	@Override
	protected Response<T> parseNetworkResponse(NetworkResponse response) {
		Response resp;
		try {
			// The charset comes from the Content-Type header, falling back to Volley's default
			// when none is named.
			String jsonString = new String(response.data,
					HttpHeaderParser.parseCharset(response.headers));
			// Prints the URL and raw body to standard output on every response.
			System.out.println(this.getUrl()+"\n"+jsonString);
			resp = Response.success(mGson.fromJson(jsonString, objType),
						HttpHeaderParser.parseCacheHeaders(response));
			
		} catch (UnsupportedEncodingException e) {
			// Both decoding failures become ParseError, which Volley routes to the error listener
			// instead of deliverResponse.
			return Response.error(new ParseError(e));
		} catch (JsonSyntaxException e) {
			return Response.error(new ParseError(e));
		}
			return resp;
	}

	/**
	 * Both parameter hooks return the same map, so older and newer Volley paths see identical form
	 * data.
	 */
	@Override
	  protected Map<String, String> getPostParams() throws AuthFailureError {  
	           return params;  
	       }

	@Override  
	protected Map<String, String> getParams() throws AuthFailureError {  
	          return params;  
	}
	
	
	
	@Override
    public byte[] getPostBody() throws AuthFailureError {  
        Map<String, String> params = getPostParams();  
        if (params != null && params.size() > 0) {  
            return encodeParameters(params, getPostParamsEncoding());  
        }  
        return null;  
        }
	

	/**
	 * Example: {a=1, b="x y"} encodes as "a=1&b=x+y", since URLEncoder turns a space into '+'.
	 * Pair order follows the map's iteration order.
	 */
	private byte[] encodeParameters(Map<String, String> params, String paramsEncoding) {  
        StringBuilder encodedParams = new StringBuilder();  
		try {  
		    for (Map.Entry<String, String> entry : params.entrySet()) {  
		        encodedParams.append(URLEncoder.encode(entry.getKey(), paramsEncoding));  
		        encodedParams.append('=');  
		        encodedParams.append(URLEncoder.encode(entry.getValue(), paramsEncoding));  
		        encodedParams.append('&');  
		    }
		    // drop the trailing '&'
		    if(encodedParams.length()>0){
		    	 String valueString= encodedParams.substring(0, encodedParams.length()-1);  
			    return valueString.toString().getBytes(paramsEncoding);
		    }else{
		    	return encodedParams.toString().getBytes(paramsEncoding);
		    }
		} catch (UnsupportedEncodingException uee) {  
		       // Rethrown unchecked because the surrounding Volley method signatures do not
		       // declare this exception.
		       throw new RuntimeException("Encoding not supported: " + paramsEncoding, uee);  
		}  
    }

}
