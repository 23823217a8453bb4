package app.api.request;

import com.hjq.http.config.IRequestApi;

/**
 * Declares no fields; it differs from other requests only by its getApi() string.
 */
public final class LogoutRequest implements IRequestApi {

    @Override
    public String getApi() {
        return "user/logout";
    }
}
