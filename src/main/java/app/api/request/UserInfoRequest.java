package app.api.request;

import com.hjq.http.config.IRequestApi;

/**
 * Declares no fields; nothing beyond the getApi() string is carried.
 */
public final class UserInfoRequest implements IRequestApi {

    @Override
    public String getApi() {
        return "user/info";
    }
}
