/*
 * An interceptor receives a Chain holding the current request and can proceed with that or another
 * request to get a Response.
 */
package inflater;

public interface Interceptor {
    Response intercept(Chain chain);

    public interface Chain {
        InflateRequest getRequest();

        Response proceed(InflateRequest inflateRequest);
    }
}
