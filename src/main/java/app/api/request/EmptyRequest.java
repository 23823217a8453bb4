package app.api.request;

import com.hjq.http.config.IRequestApi;

/**
 * Declares no fields, so the fixed string from getApi() is the only thing that sets it apart.
 */
public final class EmptyRequest implements IRequestApi {

    @Override
    public String getApi() {
        return "";
    }
}
