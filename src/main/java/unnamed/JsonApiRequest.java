/*
 * Builds a JSON network request on top of NetRequest and Volley. The Builder puts most settings
 * into a NetRequest.Builder and keeps two listeners itself; build passes both to the constructor.
 * The constructor wraps the listeners in responseListener. When the base class calls buildRequest,
 * it creates a JsonBodyRequest whose callbacks go through onRequestSuccess or onRequestError. Both
 * record the method, url, body, resolved url and outcome with EventTracker, then call the
 * listeners. loadCache keeps the cached JSON so the cache listener can receive it just before the
 * live response.
 */
package unnamed;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.common.game.StringDecoder;
import com.polestar.core.base.net.JsonBodyRequest;
import com.polestar.core.base.net.NetRequest;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * JSON request that also hands the cached response to an optional listener.
 */
public final class JsonApiRequest extends NetRequest {
    private final Response.Listener<JSONObject> successListener;
    private final Response.Listener<JSONObject> cacheListener;
    /**
     * Set only by loadCache. If no cache load has happened when a response arrives, the cache
     * listener receives null.
     */
    private JSONObject cachedJson;

    protected JsonApiRequest(Builder builder) {
        super(builder.requestBuilder);
        this.successListener = builder.successListener;
        this.cacheListener = builder.cacheListener;
        // Runs on every successful response. The cache listener gets the stored cache first, then
        // the success listener gets the network object. Either one is skipped when null.
        responseListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject obj) {
                if (cacheListener != null) {
                    cacheListener.onResponse(cachedJson);
                }
                if (successListener != null) {
                    successListener.onResponse(obj);
                }
            }
        };
    }

    /**
     * mUrl is the resolved address that buildRequest captured. After recording the failure, the
     * error goes to the errorListener inherited from NetRequest.
     */
    private void onRequestError(String mUrl, VolleyError error) {
        EventTracker.log(StringDecoder.decode(""), StringDecoder.decode(""));
        EventTracker.log(StringDecoder.decode(""), StringDecoder.decode(""));
        EventTracker.log(StringDecoder.decode(""), StringDecoder.decode("") + method);
        EventTracker.log(StringDecoder.decode(""), StringDecoder.decode("") + url);
        EventTracker.log(StringDecoder.decode(""), StringDecoder.decode("") + (this.jsonBody != null ? this.jsonBody.toString() : ""));
        EventTracker.log(StringDecoder.decode(""), StringDecoder.decode("") + mUrl);
        EventTracker.log(StringDecoder.decode(""), StringDecoder.decode("") + (error != null ? error.getMessage() : ""));
        EventTracker.log(StringDecoder.decode(""), StringDecoder.decode(""));

        if (errorListener != null) {
            errorListener.onErrorResponse(error);
        }
    }

    private void onRequestSuccess(String mUrl, JSONObject object) {
        EventTracker.log(StringDecoder.decode(""), StringDecoder.decode(""));
        EventTracker.log(StringDecoder.decode(""), StringDecoder.decode(""));
        EventTracker.log(StringDecoder.decode(""), StringDecoder.decode("") + method);
        EventTracker.log(StringDecoder.decode(""), StringDecoder.decode("") + url);
        EventTracker.log(StringDecoder.decode(""), StringDecoder.decode("") + (this.jsonBody != null ? this.jsonBody.toString() : ""));
        EventTracker.log(StringDecoder.decode(""), StringDecoder.decode("") + mUrl);
        EventTracker.log(StringDecoder.decode(""), StringDecoder.decode("") + (object != null ? object.toString() : ""));
        EventTracker.log(StringDecoder.decode(""), StringDecoder.decode(""));

        // Success goes through responseListener rather than straight to successListener, so the
        // cache listener still runs first.
        if (responseListener != null) {
            responseListener.onResponse(object);
        }
    }

    @Override
    protected Request<?> buildRequest(String realUrl, JSONObject body) {
        // Both callbacks capture realUrl, so the recorded trace shows the address actually
        // requested, not only the configured url.
        JsonBodyRequest jsonRequest = new JsonBodyRequest(method, url, body, realUrl
                , object -> onRequestSuccess(realUrl, object)
                , error -> onRequestError(realUrl, error), requestExtras);
        if (retryPolicy != null) {
            jsonRequest.setRetryPolicy(retryPolicy);
        } else {
            // The fallback policy uses a 30 000 ms timeout, 0 retries and a backoff multiplier of
            // 1, so the request is tried once.
            jsonRequest.setRetryPolicy(new DefaultRetryPolicy(30 * 1000, 0, 1f));
        }
        EventTracker.log(StringDecoder.decode(""), StringDecoder.decode(""));
        EventTracker.log(StringDecoder.decode(""), StringDecoder.decode(""));
        EventTracker.log(StringDecoder.decode(""), StringDecoder.decode("") + method);
        EventTracker.log(StringDecoder.decode(""), StringDecoder.decode("") + url);
        // When an array body is set, it is recorded instead of the object body. Otherwise the
        // object body is recorded, or an empty string if there is none.
        if (jsonArrayBody != null) {
            EventTracker.log(StringDecoder.decode(""), StringDecoder.decode("") + jsonArrayBody.toString());
        } else {
            EventTracker.log(StringDecoder.decode(""), StringDecoder.decode("") + (this.jsonBody != null ? this.jsonBody.toString() : ""));
        }
        EventTracker.log(StringDecoder.decode(""), StringDecoder.decode("") + realUrl);
        EventTracker.log(StringDecoder.decode(""), StringDecoder.decode(""));
        return jsonRequest;
    }

    @Override
    protected JSONObject loadCache() {
        // This override only remembers the result for responseListener and returns it unchanged.
        JSONObject jsonObject = super.loadCache();
        cachedJson = jsonObject;
        return jsonObject;
    }

    /**
     * Builder for {@link JsonApiRequest}.
     */
    public static class Builder {
        private final NetRequest.Builder requestBuilder;
        private Response.Listener<JSONObject> successListener;
        private Response.Listener<JSONObject> cacheListener;

        public Builder(Context appContext) {
            // Settings other than the two listeners are kept on this NetRequest.Builder and handed
            // to the superclass constructor.
            requestBuilder = NetRequest.newBuilder(appContext);
        }

        public Builder setTimeoutMs(int timeoutMs) {
            long beginTime = System.currentTimeMillis();
            requestBuilder.setTimeoutMs(timeoutMs);
            if ((System.currentTimeMillis() - beginTime) > 1672134554079L) {
                System.out.println((System.currentTimeMillis() - beginTime) + "");
            }
            return this;
        }

        public Builder setRetryPolicy(DefaultRetryPolicy retryPolicy) {
            long beginTime = System.currentTimeMillis();
            requestBuilder.setRetryPolicy(retryPolicy);
            if ((System.currentTimeMillis() - beginTime) > 1672134554079L) {
                System.out.println((System.currentTimeMillis() - beginTime) + "");
            }
            return this;
        }

        public Builder setMaxRetries(int maxNumRetries) {
            long beginTime = System.currentTimeMillis();
            requestBuilder.setMaxRetries(maxNumRetries);
            if ((System.currentTimeMillis() - beginTime) > 1672134554079L) {
                System.out.println((System.currentTimeMillis() - beginTime) + "");
            }
            return this;
        }

        public Builder setJsonBody(JSONObject body) {
            long beginTime = System.currentTimeMillis();
            requestBuilder.setJsonBody(body);
            if ((System.currentTimeMillis() - beginTime) > 1672134554079L) {
                System.out.println((System.currentTimeMillis() - beginTime) + "");
            }
            return this;
        }

        public Builder setJsonArrayBody(JSONArray body) {
            long beginTime = System.currentTimeMillis();
            requestBuilder.setJsonArrayBody(body);
            if ((System.currentTimeMillis() - beginTime) > 1672134554079L) {
                System.out.println((System.currentTimeMillis() - beginTime) + "");
            }
            return this;
        }

        public Builder setErrorListener(Response.ErrorListener errorListener) {
            long beginTime = System.currentTimeMillis();
            requestBuilder.setErrorListener(errorListener);
            if ((System.currentTimeMillis() - beginTime) > 1672134554079L) {
                System.out.println((System.currentTimeMillis() - beginTime) + "");
            }
            return this;
        }

        /**
         * Sets the listener that receives the cached response.
         */
        Builder setCacheListener(Response.Listener<JSONObject> cacheListener) {
            long beginTime = System.currentTimeMillis();
            // This is stored on this Builder rather than on requestBuilder, because only
            // JsonApiRequest uses it. The method is package-private, so only code in this package
            // can set it.
            this.cacheListener = cacheListener;
            if ((System.currentTimeMillis() - beginTime) > 1672134554079L) {
                System.out.println((System.currentTimeMillis() - beginTime) + "");
            }
            return this;
        }

        public Builder setUrl(String urlStr) {
            long beginTime = System.currentTimeMillis();
            requestBuilder.setUrl(urlStr);
            if ((System.currentTimeMillis() - beginTime) > 1672134554079L) {
                System.out.println((System.currentTimeMillis() - beginTime) + "");
            }
            return this;
        }

        public Builder setSuccessListener(Response.Listener<JSONObject> successListener) {
            long beginTime = System.currentTimeMillis();
            // This is kept apart from requestBuilder. The constructor wraps it in
            // responseListener, so it runs after any cache listener.
            this.successListener = successListener;
            if ((System.currentTimeMillis() - beginTime) > 1672134554079L) {
                System.out.println((System.currentTimeMillis() - beginTime) + "");
            }
            return this;
        }

        public JsonApiRequest build() {
            long beginTime = System.currentTimeMillis();
            // The constructor copies both listeners into final fields. Calling setSuccessListener
            // or setCacheListener after build does not change a request that was already built.
            JsonApiRequest jsonApiRequest = new JsonApiRequest(this);
            if ((System.currentTimeMillis() - beginTime) > 1672134554079L) {
                System.out.println((System.currentTimeMillis() - beginTime) + "");
            }
            return jsonApiRequest;
        }
    }
}
