package app.core.kit.common.http.params;

import app.http.RequestBody;

/**
 * 请求参数（不带请求头）: the parameters of a request that ApiRequests.post sends with the API
 * headers.
 */
public class HttpParams extends RequestBody {
}
