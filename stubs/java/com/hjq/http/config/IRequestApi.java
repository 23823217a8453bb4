// Stand-in for the HTTP library's request-API interface: getApi() gives the API path.
package com.hjq.http.config;

public interface IRequestApi {
    String getApi();
}
